/*
 * Holds one detected error's time, number and description.
 */
package nl.bravania.analyze.errorwindow;

public class ErrorHolder {
	public long time = 0;
	public int errornr = -1;
	public String description = "";
}
