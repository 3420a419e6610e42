/*
 * Mutable pair of a status code, starting at 0, and a name, starting at "-".
 */
package nl.bravania.common;

public class ErrorStatusClass {
    
    public int currentStatus = 0;
    public String name = "-";
}
