/*
 * Carries the result of checking one value: a status code, a rounded difference and a remark.
 */
package nl.bravania.testers.testpack;

public class StatusTest {

    private int status = 0;
    private double difference = 0;
    private String remark = "";

    public StatusTest() {
    }

    public void set_remark(String text) {
        this.remark = text;
    }

    public String get_remark() {
        return remark;
    }

    public int get_status() {
        return status;
    }

    public void set_status(int status) {
        this.status = status;
    }

    public double get_difference() {
        return difference;
    }

    /**
     * Keeps one decimal by truncating toward zero, so 2.37 becomes 2.3 and -2.37 becomes -2.3.
     */
    public void set_difference(double difference) {
        difference *=10;
        difference = (int)difference;
        difference /=10;
        this.difference = difference;
    }
}
