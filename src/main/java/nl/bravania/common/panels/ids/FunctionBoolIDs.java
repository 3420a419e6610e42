package nl.bravania.common.panels.ids;

public class FunctionBoolIDs
{
	public String functionLabel = ""; // text in the GUI
	public int address = 0; // address of the value
	public String offtext = ""; // text OFF from the button
	public String ontext = ""; // text ON from the button
	public String tooltiptext = "";// description for the button tooltiptext

	/**
	 * The constructor takes the off text before the on text. Swapping those two arguments swaps
	 * the button captions with no error. Values are stored unchecked.
	 */
	public FunctionBoolIDs(String functionLabel, int address, String offtext, String ontext, String tooltiptext)
	{
		super();
		this.functionLabel = functionLabel;
		this.address = address;
		this.offtext = offtext;
		this.ontext = ontext;
		this.tooltiptext = tooltiptext;

	}

}
