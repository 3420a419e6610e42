package nl.bravania.common.panels;

public interface DatafieldGetter {

	/**
	 * The value the panel holds, as it is written to the controller.
	 */
	public int getValue();
}
