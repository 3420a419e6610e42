/*
 * Declares a single method that takes a new double value and returns a double.
 */
package nl.bravania.filter;

public interface FilterInterface {

	public double updateValue(double newValue);
}
