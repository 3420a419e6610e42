/*
 * Contract for one row of a preferences list: get and set the enabled checkbox, reach the row's
 * name field, labels and set button, and refresh the type, model and connection labels from stored
 * data.
 */
package nl.bravania.preferences;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public interface PreferencesSelectionInterface {
	public void setStateOf_enabledCb(boolean state);
	public boolean getStateOf_enabledCb();
	public JTextField get_nameTf();
	public JLabel get_typeLb();
	public JLabel get_connectionLb();
	public JLabel get_coupledToConnectionLb();
	public JLabel get_modelLb();
	public JRadioButton get_extEnabled_rbt();
	public JButton get_setButton();
	public void setType();
	public void setModel();
	public void setConnection();
	public void setConnectionCoupledTo();
}
