package nl.bravania.common.panels.ids;

/**
 * The Class ComboboxID.
 * 
 * Represents a combo box.
 */
public class ComboboxID
{
	/** The tooltiptext. */
	public String tooltiptxt = "";

	/** The list of possible values. */
	public String[] possibledata = null;

	/** The list of possible integer values. */
	public int[] possiblevalue = null;

	/** The address. */
	public int address = 0;

	/** The function Of ComboBox. */
	public String function = "";

	/** The position in panel. */
	public int pos = 0;

	/**
	 * Instantiates a new combobox ID.
	 * 
	 * @param function the function
	 * @param pos the pos
	 * @param address the address
	 * @param possibledata the possibledata
	 * @param possiblevalue the possiblevalue
	 * @param tooltiptxt the tooltiptxt
	 */
	public ComboboxID(String function, int pos, int address, String[] possibledata, int[] possiblevalue, String tooltiptxt)
	{
		super();
		this.function = function;
		this.pos = pos;
		// Both arrays are kept by reference, so a caller that changes them later also changes what
		// this ID reports.
		this.possibledata = possibledata;
		this.possiblevalue = possiblevalue;
		this.address = address;
		this.tooltiptxt = tooltiptxt;
	}

	/**
	 * Returns the first entry as the default. It throws NullPointerException if possibledata was
	 * left null, and ArrayIndexOutOfBoundsException if the array is empty.
	 */
	public String getDefaultSelection()
	{
		return possibledata[0];
	}
}
