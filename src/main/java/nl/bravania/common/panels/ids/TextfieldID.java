package nl.bravania.common.panels.ids;

/**
 * The Class TextfieldID.
 */
public class TextfieldID
{
	public String function = "";
	public String postfix = "";
	public int address = 0;
	public int convertType = 0;
	public String tooltiptxt = "";
	public int pos = 0;
	/**
	 * min and max can only be read through the getters below. The constructor does not check that
	 * min <= max or that the two are finite.
	 */
	private double min = 0;
	private double max = 0;

	/**
	 * Instantiates a new textfield ID.
	 * @param function the function
	 * @param pos the pos
	 * @param postfix the postfix
	 * @param address the address
	 * @param convertType the convert type
	 * @param tooltiptxt the tooltiptxt
	 * @param min the min
	 * @param max the max
	 */
	public TextfieldID(String function, int pos, String postfix, int address, int convertType, String tooltiptxt, double min,
			double max)
	{
		super();
		this.function = function;
		this.pos = pos;
		this.postfix = postfix;
		this.address = address;
		this.convertType = convertType;
		this.tooltiptxt = tooltiptxt;
		this.min = min;
		this.max = max;
	}

	/**
	 * Returns exactly the min passed to the constructor, or 0 if none was set.
	 */
	public double getMinimum()
	{
		return min;
	}

	public double getMaximum()
	{
		return max;
	}

}
