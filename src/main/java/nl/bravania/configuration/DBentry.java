/*
 * Holds one catalogue variant, identified by four strings, plus references to its day and night
 * test parameter lists, which may be shared or null.
 */
package nl.bravania.configuration;

import java.util.ArrayList;

public class DBentry {

	public String							model	= "";
	public String							type	= "";
	public String							capacity	= "";
	public String							addition	= "";
	public ArrayList<CheckParameter>		dayparameters;
	public ArrayList<CheckParameter>		nightparameters;

	DBentry(String _model, String _type, String _capacity, String _addition,
			ArrayList day, ArrayList night) {
		model = _model;
		type = _type;
		capacity = _capacity;
		addition = _addition;
		dayparameters = day;
		nightparameters = night;

	}
}
