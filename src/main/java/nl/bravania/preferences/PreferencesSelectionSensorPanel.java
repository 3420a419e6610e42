/*
 * One row in the preferences window for the device numbered idnr: a checkbox enables it, a text
 * field holds its name, and labels show connection type, connection, coupled connection and model.
 * The constructor only builds and lays out the widgets, and init then binds the row to its parent
 * window, loads the enabled flag from the parent's ControlDataMutilpePreferencesHolder and fills
 * every label. Each refresh method looks up the holder or item description again through the
 * parent by idnr, so the labels follow the parent's current data. Toggling the checkbox writes the
 * flag back into the holder, and the Set button hands the row to the parent's channel selector.
 */
package nl.bravania.preferences;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import nl.bravania.multi.airco.ControlDataMutilpePreferencesHolder;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class PreferencesSelectionSensorPanel extends javax.swing.JPanel implements PreferencesSelectionInterface{

	/**
	 * Owning window. It is null until init runs, so init must come before any checkbox click or
	 * refresh call, because all of them go through it.
	 */
	private PreferencesWindowMultiWindow parrent;
	/**
	 * Row number shown in IDlb and used as the key for every lookup in the parent.
	 */
	private int idnr;
	/**
	 * Device type given to init; it is only passed on to the channel selector.
	 */
	private int type;
	private JLabel IDlb;
	private JLabel connectionLb;
	private JLabel connectionToAircoLb;
	private JCheckBox enabledCb;
	private JLabel modelLb;
	private JTextField nameTf;
	private JButton setButton;
	private JLabel typeLb;
	
	/**
	 * sensor panel
	 */
	public PreferencesSelectionSensorPanel() {
		initComponents();
	}
	
	/**
	 * The order matters: the checkbox must hold the stored flag before setActivityDependingState
	 * copies it back and before setType and setModel read it. With no holder for idnr the checkbox
	 * keeps whatever state it had, which is unselected for a new panel.
	 */
	public void init(final PreferencesWindowMultiWindow window, final int nr, final int devicetype){
		
		parrent=window;
		idnr = nr;
		this.type = devicetype;
		//get airco data from parrent for current airco nr
		IDlb.setText(""+idnr);
		ControlDataMutilpePreferencesHolder acs = parrent.get_ControlDataMutilpePreferencesHolder(idnr);
		// The checkbox starts from the stored preference, when there is one. setSelected fires no
		// ActionEvent, so enabledCbActionPerformed does not run here.
		if(acs!=null){
			enabledCb.setSelected(acs.acd_enabled);
		}

		setActivityDependingState();
		setModel();
		setType();
		setConnection();
		setConnectionCoupledTo();
	}
	
	private void initComponents() {

		IDlb = new JLabel();
		enabledCb = new JCheckBox();
		nameTf = new JTextField();
		connectionLb = new JLabel();
		modelLb = new JLabel();
		setButton = new JButton();
		typeLb = new JLabel();
		connectionToAircoLb = new JLabel();

		setBackground(Color.white);

		IDlb.setHorizontalAlignment( SwingConstants.RIGHT);
		IDlb.setText("#");

		enabledCb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				enabledCbActionPerformed(evt);
			}
		});

		nameTf.setText("-");

		connectionLb.setText("-");
		// Minimum, preferred and maximum are equal, so the label stays 200 by 18 however long its
		// text is, matching the fixed 200 the horizontal group gives it.
		connectionLb.setMaximumSize(new Dimension(200, 18));
		connectionLb.setMinimumSize(new Dimension(200, 18));
		connectionLb.setPreferredSize(new Dimension(200, 18));

		modelLb.setText("-");
		modelLb.setMaximumSize(new Dimension(200, 18));
		modelLb.setMinimumSize(new Dimension(200, 18));
		modelLb.setPreferredSize(new Dimension(200, 18));

		setButton.setText("Set");
		setButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				setButtonActionPerformed(evt);
			}
		});

		typeLb.setText("-");
		// Same fixed-size rule for the type column, 75 wide.
		typeLb.setMaximumSize(new Dimension(75, 18));
		typeLb.setMinimumSize(new Dimension(75, 18));
		typeLb.setPreferredSize(new Dimension(75, 18));

		connectionToAircoLb.setText("-");
		connectionToAircoLb.setMaximumSize(new Dimension(200, 18));
		connectionToAircoLb.setMinimumSize(new java.awt.Dimension(200, 18));
		connectionToAircoLb.setPreferredSize(new java.awt.Dimension(200, 18));

		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// One horizontal row: id, checkbox, name, type, connection, coupled connection, model,
		// then the button, with fixed widths for the text columns.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(IDlb, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
						.addGap(2, 2, 2)
						.addComponent(enabledCb)
						.addGap(18, 18, 18)
						.addComponent(nameTf, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(typeLb, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(connectionLb, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(connectionToAircoLb, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(modelLb, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(setButton)    
						.addContainerGap())
				);
		// All components share one centred vertical band with a 2 px top gap. The bottom gap runs
		// from 0 to 7 and can stretch, so any extra height goes below the row.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(2, 2, 2)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(IDlb)
								.addComponent(enabledCb)
								.addComponent(nameTf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(modelLb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(setButton)
								.addComponent(connectionToAircoLb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(connectionLb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(typeLb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGap(0, 7, Short.MAX_VALUE))
				);
	}

	/**
	 * set specific airco component dependong on state of the enabled checkbox
	 */
	private void setActivityDependingState(){
		// The Set button and name field can be used only while the row is enabled. The stored flag
		// is synced afterwards even when the checkbox did not change, as happens in init.
		if(enabledCb.isSelected()){
			setButton.setEnabled(true);
			nameTf.setEnabled(true);
		}else{
			setButton.setEnabled(false);
			nameTf.setEnabled(false);
		}
		//update airco data with data
		ControlDataMutilpePreferencesHolder acs = parrent.get_ControlDataMutilpePreferencesHolder(idnr);
		if(acs!=null){
			acs.acd_enabled= enabledCb.isSelected();
		}
	}

	/**
	 * Sends the name as it is currently typed, together with idnr and the device type.
	 */
	private void setButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		parrent.openChannelSelector(idnr, nameTf.getText(),type);
	}

	/**
	 * Runs only on user clicks. The connection labels are not refreshed here because they do not
	 * depend on the checkbox.
	 */
	private void enabledCbActionPerformed(final java.awt.event.ActionEvent evt) {
		setActivityDependingState();
		setType();
		setModel();
	}


	@Override
	public void setStateOf_enabledCb(final boolean state) {
		// Unlike a click, this changes no button, field, label or holder flag; callers must run
		// the refresh methods themselves.
		enabledCb.setSelected(state);
	}

	@Override
	public boolean getStateOf_enabledCb() {
		return enabledCb.isSelected();
	}

	@Override
	public JTextField get_nameTf() {
		return nameTf;
	}

	@Override
	public JLabel get_modelLb() {
		return modelLb;
	}

	@Override
	public JLabel get_typeLb() {
		return typeLb;
	}

	@Override
	public JLabel get_connectionLb() {
		return connectionLb;
	}

	@Override
	public JButton get_setButton() {
		return setButton;
	}

	@Override
	public void setModel() {
		// Shows the model only when the row is enabled and the parent has a description for idnr;
		// otherwise it shows "-".
		final ItemDescriptionDataHolder model = parrent.get_itemDescriptionDataHolder(idnr);
		if(model!=null && enabledCb.isSelected()){
			modelLb.setText(model.getItemModelDescription());
		}else{
			modelLb.setText("-");
		}
	}

	/*
	 * set the type dependong on the type of hardware connection
	 */
	@Override
	public void setType(){
		// Three cases: disabled shows "Disabled" in red; enabled with a holder shows its
		// connection type in black; enabled without a holder shows "-" and leaves the colour as it
		// was, so a row that was red stays red.
		final ControlDataMutilpePreferencesHolder acs = parrent.get_ControlDataMutilpePreferencesHolder(idnr);
		if(!enabledCb.isSelected()){
			typeLb.setText("Disabled");
			typeLb.setForeground(Color.RED);
		}else{
			if(acs!=null){
				typeLb.setText(acs.get_TypeOfConnection());
				typeLb.setForeground(Color.BLACK);
			}else{
				typeLb.setText("-");
			}

		}
	}

	@Override
	public void setConnection() {
		// Ignores the checkbox. With no holder the label keeps its old text and only a message
		// goes to stderr.
		final ControlDataMutilpePreferencesHolder acs = parrent.get_ControlDataMutilpePreferencesHolder(idnr);
		if(acs!=null){
			connectionLb.setText(acs.get_Connection());
		}else{
			System.err.println("connection in selectionpannel==null");
		}
	}
	
	@Override
	public void setConnectionCoupledTo() {
		// Same rule as setConnection, applied to the coupled-to label.
		final ControlDataMutilpePreferencesHolder acs = parrent.get_ControlDataMutilpePreferencesHolder(idnr);
		if(acs!=null){
			connectionToAircoLb.setText(acs.get_connectionCoupledTo());
		}else{
			System.err.println("connection in selectionpannel==null");
		}
	}

	@Override
	public JRadioButton get_extEnabled_rbt() {
		// This panel has no such radio button, so callers always get null here.
		return null;
	}

	@Override
	public JLabel get_coupledToConnectionLb() {
		return connectionToAircoLb;
	}
	
	//reset the gui to a disabled state
	public void reset(){
		// No event fires, so the holder flag, the button, the name field and the other labels keep
		// their values until init or the refresh methods run.
		enabledCb.setSelected(false);
		connectionLb.setText("");
	}
}
