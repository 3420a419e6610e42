/*
 * Holds one named check's low, high and preferred values, each paired with an empty flag and a
 * connected name, plus tolerance, kind and description, with no logic.
 */
package nl.bravania.configuration;

public class CheckParameter {
	
	public String name = "";
	public double lowlimitValue;
	/**
	 * The empty flags start false and the doubles start at 0.0, so a limit left unassigned reads
	 * as a present 0.0 unless its flag is set.
	 */
	public boolean lowlimitValueEmpty = false;
	public String lowconnectedToName;
	public double highlimitValue;
	public boolean highlimitValueEmpty = false;
	public String highconnectedToName;
	public double preferedValue;
	public boolean preferedValueEmpty = false;
	public String preferconnectedToName;
	public double tollerancePercentage;
	public String kind;
	public String description;
	
	
	public CheckParameter()	{
		
	}


}
