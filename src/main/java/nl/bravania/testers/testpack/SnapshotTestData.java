/*
 * Holds one timed set of channel readings together with the verdict for each: a status, a
 * difference from the limit and a remark. TestSuite.testDataSnapshot writes these and
 * TestSuite.addErrorPropsToLabel reads them back to decorate labels. Statuses start at -1, equal
 * to TestSuite.status_na, so a reading that was never evaluated can be told apart from one that
 * passed with 0.
 */
package nl.bravania.testers.testpack;

public class SnapshotTestData {
    public long time = 0;
    public double t_ai01_ ;
    public int t_ai01_status_ = -1;
    public double t_ai01_diff_ = 0;
    public String t_ai01_remark = "";
    public double t_ai02_ ;
    public int t_ai02_status_ = -1;
    public double t_ai02_diff_ = 0;
    public String t_ai02_remark = "";
    public double t_ai03_ ;
    public int t_ai03_status_ = -1;
    public double t_ai03_diff_ = 0;
    public String t_ai03_remark = "";
    public double t_ai04_ ;
    public int t_ai04_status_ = -1;
    public double t_ai04_diff_=0;
    public String t_ai04_remark = "";
    public double t_ai05_ ;
    public int t_ai05_status_ = -1;
    public double t_ai05_diff_=0;
    public String t_ai05_remark = "";
    public double t_ai06_ ;
    public int t_ai06_status_ = -1;
    public double t_ai06_diff_=0;
    public String t_ai06_remark = "";
    public double t_ai07_ ;
    public int t_ai07_status_ = -1;
    public double t_ai07_diff_=0;
    public String t_ai07_remark = "";
    public double t_ai08_ ;
    public int t_ai08_status_ = -1;
    public double t_ai08_diff_=0;
    public String t_ai08_remark = "";

    /**
     * TestSuite evaluates this reading under the name "tmp1", which is why its verdict fields use
     * the tmp1 prefix rather than the field name.
     */
    public double t_text ;
    public int tmp1_status = -1;
    public double tmp1_diff_ = 0;
    public String tmp1_remark = "";


    /**
     * TestSuite evaluates this reading under the name "tmp2", so its verdict fields carry that
     * prefix.
     */
    public double r_RH ;
    public int tmp2_status = -1;
    public double tmp2_diff_ = 0;
    public String tmp2_remark = "";

    public double lowPresure ;
    public int lowPresure_status = -1;
    public double lowPresure_diff_ = 0;
    public String lowPresure_remark = "";
    public double highpresure ;
    public int highpresure_status = -1;
    public double highpresure_diff_ = 0;
    public String highpresure_remark = "";

    public double superheat ;
    public int superheat_status = -1;
    public double superheat_diff_ = 0;
    public String superheat_remark = "";
    public double subcool ;
    public int subcool_status = -1;
    public double subcool_diff_ = 0;
    public String subcool_remark = "";

    public double lptemp ;
    public double hptemp ;
    public double superheat_testo ;
    public double subcool_testo ;
    public boolean isvalid = false;
}
