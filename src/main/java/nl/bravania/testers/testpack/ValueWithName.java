/*
 * Pairs a reading with the name TestSuite uses to look it up.
 */
package nl.bravania.testers.testpack;

public class ValueWithName {
    public ValueWithName(double newValue,String newName) {
        value = newValue;
        valuename = newName;
    }

    public double value = 0;
    public String valuename = "";
}
