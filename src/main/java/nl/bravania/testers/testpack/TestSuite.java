/*
 * Evaluates snapshot readings against configured CheckParameter limits and turns the results into
 * label text, colour and tooltip. testDataSnapshot copies the readings into a list of named
 * values, runs testValue per channel and writes status, difference and remark back into the
 * snapshot. addErrorPropsToLabel later reads those fields to decorate a JLabel, and
 * getStatusDependingSnapshots reduces a day and a night snapshot to one pass or fail code.
 * Parameters are looked up by name suffix and values by exact name, so the names used in the calls
 * must line up with both.
 */
package nl.bravania.testers.testpack;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;

import nl.bravania.configuration.CheckParameter;

public class TestSuite {

    /**
     * These are the status codes stored in SnapshotTestData. The label helpers give text and
     * colour only to 0 to 3, and getStatusDependingSnapshots treats anything above 1 as failure.
     */
    public static final int status_na = -1;
    public static final int status_ok = 0;
    public static final int status_notPreferedButInLimit = 1;
    public static final int status_tolow = 2;
    public static final int status_tohigh = 3;
    public static final int status_busy = 98;
    public static final int status_failed = 99;


    public TestSuite() {
    }

    /**
     * Picks the status and builds the tooltip from the snapshot fields matching name, then sets
     * text and colour from that status. Recognised names are ai01 to ai08, tmp1, tmp2, lp and hp;
     * any other name leaves status 0 and tooltip "-", so the label reads "ok" in green. For
     * example, t_ai03_status_ 3 with diff 1.5 and remark "should lower then: 40.0" gives red "to
     * high" with tooltip "Difference: 1.5 should lower then: 40.0".
     */
    public static void addErrorPropsToLabel(String name,JLabel label,SnapshotTestData snapshot) {



        int status = 0;
        String tooltipLB = "-";
        switch (name) {
            case "ai01":
                status = snapshot.t_ai01_status_;
                tooltipLB = "Difference: " + snapshot.t_ai01_diff_ + " " + snapshot.t_ai01_remark;
                break;
            case "ai02":
                status = snapshot.t_ai02_status_;
                tooltipLB = "Difference: " + snapshot.t_ai02_diff_ + " " + snapshot.t_ai02_remark;
                break;
            case "ai03":
                status = snapshot.t_ai03_status_;
                tooltipLB = "Difference: " + snapshot.t_ai03_diff_ + " " + snapshot.t_ai03_remark;
                break;
            case "ai04":
                status = snapshot.t_ai04_status_;
                tooltipLB = "Difference: " + snapshot.t_ai04_diff_ + " " + snapshot.t_ai04_remark;
                break;
            case "ai05":
                status = snapshot.t_ai05_status_;
                tooltipLB = "Difference: " + snapshot.t_ai05_diff_ + " " + snapshot.t_ai05_remark;
                break;
            case "ai06":
                status = snapshot.t_ai06_status_;
                tooltipLB = "Difference: " + snapshot.t_ai06_diff_ + " " + snapshot.t_ai06_remark;
                break;
            case "ai07":
                status = snapshot.t_ai07_status_;
                tooltipLB = "Difference: " + snapshot.t_ai07_diff_ + " " + snapshot.t_ai07_remark;
                break;
            case "ai08":
                status = snapshot.t_ai08_status_;
                tooltipLB = "Difference: " + snapshot.t_ai08_diff_ + " " + snapshot.t_ai08_remark;
                break;
            case "tmp1":
                status = snapshot.tmp1_status;
                tooltipLB = "Difference: " + snapshot.tmp1_diff_ + " " + snapshot.tmp1_remark;
                break;
            case "tmp2":
                status = snapshot.tmp2_status;
                tooltipLB = "Difference: " + snapshot.tmp2_diff_ + " " + snapshot.tmp2_remark;
                break;
            case "lp":
                status = snapshot.lowPresure_status;
                tooltipLB = "Difference: " + snapshot.lowPresure_diff_ + " " + snapshot.lowPresure_remark;
                break;
            case "hp":
                status = snapshot.highpresure_status;
                tooltipLB = "Difference: " + snapshot.highpresure_diff_ + " " + snapshot.highpresure_remark;
                break;
        }
        label.setText(getTextDependingstatus(status));
        label.setForeground(getColorDependingstatus(status));
        label.setToolTipText(tooltipLB);
    }

    /**
     * Codes 0 to 3 get their own text; every other code, including status_na, status_busy and
     * status_failed, falls back to the initial "ok".
     */
    public static String getTextDependingstatus(int status) {
        String returntxt = "ok";
        switch (status) {
            case 0:
                returntxt = "ok";
                break;
            case 1:
                returntxt = "not pre";
                break;
            case 2:
                returntxt = "to low";
                break;
            case 3:
                returntxt = "to high";
                break;
        }

        return returntxt;
    }

    /**
     * Returns green for ok, dark grey for outside the preferred band, and red for both too low and
     * too high; any other code stays black.
     */
    public static Color getColorDependingstatus(int status) {
        Color returncolor = Color.BLACK;
        switch (status) {
            case 0:
                returncolor = new Color(0,140,0);
                break;
            case 1:
                returncolor = Color.DARK_GRAY;
                break;
            case 2:
                returncolor = Color.RED;
                break;
            case 3:
                returncolor =  Color.RED;
                break;
        }

        return returncolor;
    }





    /**
     * Readings are gathered first under fixed names, since testValue resolves both the tested
     * channel and any connected channel from this list. Only ai01 to ai08, superheat and subcool
     * are then evaluated and written back; the tmp1, tmp2 and pressure verdict fields are left as
     * they were.
     */
    public static void testDataSnapshot(SnapshotTestData snapshot,ArrayList<CheckParameter> parameters) {


        ArrayList<ValueWithName> dataArray = new ArrayList<ValueWithName>(1);
        addDataToArray(dataArray,snapshot.t_ai01_,"ai01");
        addDataToArray(dataArray,snapshot.t_ai02_,"ai02");
        addDataToArray(dataArray,snapshot.t_ai03_,"ai03");
        addDataToArray(dataArray,snapshot.t_ai04_,"ai04");
        addDataToArray(dataArray,snapshot.t_ai05_,"ai05");
        addDataToArray(dataArray,snapshot.t_ai06_,"ai06");
        addDataToArray(dataArray,snapshot.t_ai07_,"ai07");
        addDataToArray(dataArray,snapshot.t_ai08_,"ai08");
        addDataToArray(dataArray,snapshot.t_text,"tmp1");
        addDataToArray(dataArray,snapshot.r_RH,"tmp2");
        // Pressure readings are registered under their field names, so a CheckParameter can refer
        // to them by these names as a connected channel.
        addDataToArray(dataArray,snapshot.lowPresure,"lowPresure");
        addDataToArray(dataArray,snapshot.highpresure,"highpresure");
        addDataToArray(dataArray,snapshot.superheat,"superheat");
        addDataToArray(dataArray,snapshot.subcool,"subcool");

        // Each block overwrites the three verdict fields of one channel with the fresh result,
        // replacing the -1 default.
        StatusTest status = testValue("ai01",dataArray, parameters);
        snapshot.t_ai01_status_ = status.get_status();
        snapshot.t_ai01_diff_ = status.get_difference();
        snapshot.t_ai01_remark = status.get_remark();

        status = testValue("ai02",dataArray, parameters);
        snapshot.t_ai02_status_ = status.get_status();
        snapshot.t_ai02_diff_ = status.get_difference();
        snapshot.t_ai02_remark = status.get_remark();

        status = testValue("ai03",dataArray, parameters);
        snapshot.t_ai03_status_ = status.get_status();
        snapshot.t_ai03_diff_ = status.get_difference();
        snapshot.t_ai03_remark = status.get_remark();

        status = testValue("ai04",dataArray, parameters);
        snapshot.t_ai04_status_ = status.get_status();
        snapshot.t_ai04_diff_ = status.get_difference();
        snapshot.t_ai04_remark = status.get_remark();

        status = testValue("ai05",dataArray, parameters);
        snapshot.t_ai05_status_ = status.get_status();
        snapshot.t_ai05_diff_ = status.get_difference();
        snapshot.t_ai05_remark = status.get_remark();

        status = testValue("ai06",dataArray, parameters);
        snapshot.t_ai06_status_ = status.get_status();
        snapshot.t_ai06_diff_ = status.get_difference();
        snapshot.t_ai06_remark = status.get_remark();

        status = testValue("ai07",dataArray, parameters);
        snapshot.t_ai07_status_ = status.get_status();
        snapshot.t_ai07_diff_ = status.get_difference();
        snapshot.t_ai07_remark = status.get_remark();

        status = testValue("ai08",dataArray, parameters);
        snapshot.t_ai08_status_ = status.get_status();
        snapshot.t_ai08_diff_ = status.get_difference();
        snapshot.t_ai08_remark = status.get_remark();

        status = testValue("superheat",dataArray, parameters);
        snapshot.superheat_status = status.get_status();
        snapshot.superheat_diff_ = status.get_difference();
        snapshot.superheat_remark = status.get_remark();

        status = testValue("subcool",dataArray, parameters);
        snapshot.subcool_status = status.get_status();
        snapshot.subcool_diff_ = status.get_difference();
        snapshot.subcool_remark = status.get_remark();
    }

    /**
     * Appends a new entry without checking for duplicates. Because getValueDependingChannelname
     * returns the first entry with a given name, an earlier entry wins. The created entry is also
     * returned.
     */
    public static ValueWithName addDataToArray(ArrayList<ValueWithName> list,double value,String nameofvalue) {
        final ValueWithName valueWithName = new ValueWithName(value,nameofvalue);
        list.add(valueWithName);
        return valueWithName;
    }

    /**
     * Checks in a fixed order: low limit, then high limit, then preferred band. It returns at the
     * first breach, so a value below the low limit never gets a high or preferred verdict. Before
     * comparing, each check may add the value of a connected channel named in the parameter, which
     * makes the test a sum of two readings. Only when every configured check passes is the status
     * ok with difference 0.
     */
    public static StatusTest testValue(String valuename,ArrayList<ValueWithName> dataArray, ArrayList<CheckParameter> parameters) {
        final StatusTest status = new StatusTest();
        final double valueOfTestedChannel = getValueDependingChannelname(valuename, dataArray);
        final CheckParameter parameter = get_checkParameters(valuename, parameters);

        //test low...
        if (parameter.lowlimitValueEmpty == false) {
            // Example: a value of 3.0 with a connected channel reading 2.0 and a low limit of 6.0
            // gives a sum of 5.0, status too low and difference -1.0.
            double testAgainstvalueLow = valueOfTestedChannel;

            if (parameter.lowconnectedToName != null) {
                testAgainstvalueLow += getValueDependingChannelname(parameter.lowconnectedToName,dataArray);
            }
            if (parameter.lowlimitValueEmpty == false) {
                if (testAgainstvalueLow < parameter.lowlimitValue) {
                    // status failed...
                    status.set_status(status_tolow);
                    status.set_difference(testAgainstvalueLow - parameter.lowlimitValue);
                    status.set_remark("should higher then: " + parameter.lowlimitValue);
                    return status;
                }
            }
        }

        //test High...
        if (parameter.highlimitValueEmpty == false) {
            // The difference is positive here; for example, a sum of 42.0 against a limit of 40.0
            // stores 2.0 with status too high.
            double testAgainstvalueHigh = valueOfTestedChannel;

            if (parameter.highconnectedToName != null) {
                testAgainstvalueHigh += getValueDependingChannelname(parameter.highconnectedToName,dataArray);
            }
            if (parameter.highlimitValueEmpty == false) {
                if (testAgainstvalueHigh > parameter.highlimitValue) {
                    // status failed...
                    status.set_status(status_tohigh);
                    status.set_difference(testAgainstvalueHigh - parameter.highlimitValue);
                    status.set_remark("should lower then: " + parameter.highlimitValue);
                    return status;
                }
            }
        }

        //test Prefer...
        if (parameter.preferedValueEmpty == false) {
            // Tolerance is a percentage of the magnitude of the preferred value, so the band is
            // symmetric even for negative targets. Preferred 10 with 20 percent gives 8 to 12, and
            // preferred -5 with 10 percent gives -5.5 to -4.5. A value outside the band that
            // passed the hard limits gets status 1 and the distance to the nearer band edge, so 13
            // against 8 to 12 stores 1.0.
            double testAgainstvaluePrefer = valueOfTestedChannel;

            if (parameter.preferconnectedToName != null) {
                testAgainstvaluePrefer += getValueDependingChannelname(parameter.preferconnectedToName,dataArray);
            }

            double min_low = parameter.preferedValue - (Math.abs(parameter.preferedValue) / 100.0) * ((double) parameter.tollerancePercentage);
            double max_high = parameter.preferedValue + (Math.abs(parameter.preferedValue) / 100.0) * ((double) parameter.tollerancePercentage);

            if (testAgainstvaluePrefer < min_low) {
                status.set_status(status_notPreferedButInLimit);
                status.set_difference(testAgainstvaluePrefer - min_low);
                status.set_remark("should higher then: " + min_low);
                return status;
            }
            if (testAgainstvaluePrefer > max_high) {
                status.set_status(status_notPreferedButInLimit);
                status.set_difference(testAgainstvaluePrefer - max_high);
                status.set_remark("should lower then: " + max_high);
                return status;
            }
        }
        // Everything passed
        status.set_status(status_ok);
        status.set_difference(0);
        return status;
    }

    /**
     * Scans linearly for an exact, case-sensitive name match and returns the first hit. An unknown
     * name yields 0, which then counts as a real reading of zero in the limit checks and adds
     * nothing when used as a connected channel.
     */
    public static double getValueDependingChannelname(String valuename,ArrayList<ValueWithName> dataArray) {
        for (int index = 0; index < dataArray.size();index++) {
            ValueWithName vwn = dataArray.get(index);
            if (vwn.valuename.equals(valuename)) {
                return vwn.value;
            }
        }
        return 0;
    }

    /**
     * Matches by suffix, so "ai01" finds a parameter whose name ends in ai01 whatever comes before
     * it. The first such entry in list order is returned, and null when none matches.
     */
    public static CheckParameter get_checkParameters(String name ,ArrayList<CheckParameter> parameters) {
        for(int index = 0 ; index < parameters.size();index++) {
            CheckParameter cp = parameters.get(index);
            if (cp.name.endsWith(name)) return cp;
        }
        return null;
    }


    /**
     * Returns status_failed as soon as any of ai01 to ai08, low pressure or high pressure has a
     * status above 1, checking the day snapshot first and then the night snapshot. Status 1
     * (outside the preferred band) and -1 (not evaluated) still count as passing. Superheat,
     * subcool, tmp1 and tmp2 play no part.
     */
    public static int getStatusDependingSnapshots(SnapshotTestData snapshotday,SnapshotTestData snapshotnight) {
        // status_ok = all okay
        // status_failed = a channel is too low or too high
        if (snapshotday.t_ai01_status_ != 0 &&  snapshotday.t_ai01_status_ > 1) return status_failed;
        if (snapshotday.t_ai02_status_ != 0 &&  snapshotday.t_ai02_status_ > 1) return status_failed;
        if (snapshotday.t_ai03_status_ != 0 &&  snapshotday.t_ai03_status_ > 1) return status_failed;
        if (snapshotday.t_ai04_status_ != 0 &&  snapshotday.t_ai04_status_ > 1) return status_failed;
        if (snapshotday.t_ai05_status_ != 0 &&  snapshotday.t_ai05_status_ > 1) return status_failed;
        if (snapshotday.t_ai06_status_ != 0 &&  snapshotday.t_ai06_status_ > 1) return status_failed;
        if (snapshotday.t_ai07_status_ != 0 &&  snapshotday.t_ai07_status_ > 1) return status_failed;
        if (snapshotday.t_ai08_status_ != 0 &&  snapshotday.t_ai08_status_ > 1) return status_failed;
        if (snapshotday.lowPresure_status != 0 &&  snapshotday.lowPresure_status > 1) return status_failed;
        if (snapshotday.highpresure_status != 0 &&  snapshotday.highpresure_status > 1) return status_failed;

        if (snapshotnight.t_ai01_status_ != 0 &&  snapshotnight.t_ai01_status_ > 1) return status_failed;
        if (snapshotnight.t_ai02_status_ != 0 &&  snapshotnight.t_ai02_status_ > 1) return status_failed;
        if (snapshotnight.t_ai03_status_ != 0 &&  snapshotnight.t_ai03_status_ > 1) return status_failed;
        if (snapshotnight.t_ai04_status_ != 0 &&  snapshotnight.t_ai04_status_ > 1) return status_failed;
        if (snapshotnight.t_ai05_status_ != 0 &&  snapshotnight.t_ai05_status_ > 1) return status_failed;
        if (snapshotnight.t_ai06_status_ != 0 &&  snapshotnight.t_ai06_status_ > 1) return status_failed;
        if (snapshotnight.t_ai07_status_ != 0 &&  snapshotnight.t_ai07_status_ > 1) return status_failed;
        if (snapshotnight.t_ai08_status_ != 0 &&  snapshotnight.t_ai08_status_ > 1) return status_failed;
        if (snapshotnight.lowPresure_status != 0 &&  snapshotnight.lowPresure_status > 1) return status_failed;
        if (snapshotnight.highpresure_status != 0 &&  snapshotnight.highpresure_status > 1) return status_failed;

        return status_ok;
    }

}
