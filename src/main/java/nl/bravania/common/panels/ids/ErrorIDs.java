/*
 * Bundles a function name, an address and tooltip text, all set by the constructor and read as
 * public fields.
 */
package nl.bravania.common.panels.ids;

/**
 * The Class ErrorIDs.
 */
public class ErrorIDs
{
	/**
	 * The only constructor overwrites these defaults, storing whatever it is given, null included.
	 */
	public String function = "";
	public int address = 0;
	public String tooltiptxt = "";

	public ErrorIDs(String function, int address, String tooltiptxt)
	{
		super();
		this.function = function;
		this.address = address;
		this.tooltiptxt = tooltiptxt;
	}

}
