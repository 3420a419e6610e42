/*
 * Lets the user pick model, type, capacity and addition from ConfigDB lists for the given device
 * type, with optional batch and serial fields, all prefilled from the parent's holder for item
 * itemNr. Changing model or type refills the capacity list and then the addition list. Changing
 * capacity refills the addition list, and each refill keeps the previous choice when it is still
 * offered. OK and the close box both write the choices into a copy of the holder, hand it back
 * with set_itemDescriptionDataHolder and call closeModelDescriptionWindow. Disposing the window is
 * left to the parent.
 */
package nl.bravania.tmp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.configuration.ConfigDB;

/**
 * The model picker: model, type, capacity and addition chosen from the ConfigDB catalogue, each
 * list following the choice above it, plus the batch and the serial number (4-character prefix
 * and postfix) where the caller asks for them. OK, or closing the window, stores the choice in
 * the parent's holder and tells the parent the window is done.
 */
public class ItemDescriptionWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/** A capacity or addition of "?" matches any in ConfigDB. */
	private static final String any = "?";

	private final ItemDescriptionParrentInterface parent;
	private final int itemNr;
	private final int typeofdevice;
	private final JComboBox<String> modelComboBox = new JComboBox<String>();
	private final JComboBox<String> typeComboBox = new JComboBox<String>();
	private final JComboBox<String> capacityComboBox = new JComboBox<String>();
	private final JComboBox<String> additionComboBox = new JComboBox<String>();
	private final JTextField batchTextField = new JTextField(10);
	private final JTextField serialPrefixTextField = new JTextField(4);
	private final JTextField serialPostfixTextField = new JTextField(10);
	/**
	 * True while fill rebuilds a list. The item changes it makes fire action events, and
	 * refreshAdditions returns early on them instead of refilling mid-rebuild.
	 */
	private boolean filling = false;

	public ItemDescriptionWindow(ItemDescriptionParrentInterface parent, int itemNr, boolean askSerial, boolean second, int typeofdevice) {
		this.parent = parent;
		this.itemNr = itemNr;
		this.typeofdevice = typeofdevice;

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Model");
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				okPressed();
			}
		});

		JPanel titlepanel = new JPanel(new BorderLayout());
		titlepanel.setBackground(Color.black);
		titlepanel.add(new JLabel(new ImageIcon(getClass().getResource("/resources/images/air.png"))), BorderLayout.WEST);

		JPanel formpanel = new JPanel(new GridLayout(0, 2, 5, 5));
		formpanel.setBorder(BorderFactory.createTitledBorder("Model description"));
		addRow(formpanel, "Model", modelComboBox);
		addRow(formpanel, "Type", typeComboBox);
		addRow(formpanel, "Capacity", capacityComboBox);
		addRow(formpanel, "Addition", additionComboBox);
		if (askSerial) {
			addRow(formpanel, "Batch", batchTextField);
			JPanel serialpanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			serialpanel.add(serialPrefixTextField);
			serialpanel.add(serialPostfixTextField);
			addRow(formpanel, "Serial number", serialpanel);
		}

		JButton okButton = new JButton("OK");
		okButton.addActionListener(evt -> okPressed());
		JPanel bottompanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottompanel.add(okButton);

		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(formpanel, BorderLayout.CENTER);
		getContentPane().add(bottompanel, BorderLayout.SOUTH);

		ItemDescriptionDataHolder holder = parent.get_itemDescriptionDataHolder(itemNr);
		// The list listeners are added only after this prefilling, so these fills trigger no
		// refresh.
		fill(modelComboBox, ConfigDB.getInstance().getAllModels(typeofdevice), holder.getItemModel(), false);
		fill(typeComboBox, ConfigDB.getInstance().getAllTypes(typeofdevice), holder.getItemType(), false);
		// Capacities come first because additions depend on the chosen capacity. refreshCapacities
		// already refills additions once with the current (empty) selection, and the next line
		// refills them with the holder's addition.
		refreshCapacities(holder.getItemCapacity());
		refreshAdditions(holder.getItemAddition());
		batchTextField.setText(holder.getItemBatch());
		serialPrefixTextField.setText(holder.getItemSerialPreFix());
		serialPostfixTextField.setText(holder.getItemSerialPostFix());

		// The current capacity is passed as the wish, so after a model change it stays selected if
		// the new model offers it too.
		modelComboBox.addActionListener(evt -> refreshCapacities(selected(capacityComboBox)));
		typeComboBox.addActionListener(evt -> refreshCapacities(selected(capacityComboBox)));
		capacityComboBox.addActionListener(evt -> refreshAdditions(selected(additionComboBox)));
		pack();
	}

	private static void addRow(JPanel panel, String label, java.awt.Component field) {
		panel.add(new JLabel(label));
		panel.add(field);
	}

	private static String selected(JComboBox<String> box) {
		Object item = box.getSelectedItem();
		return item == null ? "" : item.toString();
	}

	/** Fills a list with the choices (and "?" where asked), keeping the wanted one selected if it is there. */
	private void fill(JComboBox<String> box, String[] choices, String wanted, boolean withAny) {
		filling = true;
		// When the wish is not in the list, the first added entry stays selected: "?" for device
		// type 0, else the first catalogue choice. With no entries at all, nothing is selected and
		// selected() gives "".
		box.removeAllItems();
		if (withAny) {
			box.addItem(any);
		}
		for (String choice : choices) {
			box.addItem(choice);
		}
		box.setSelectedItem(wanted);
		filling = false;
	}

	private void refreshCapacities(String wanted) {
		if (filling) {
			return;
		}
		// The "?" entry is added only for device type 0. Additions are refilled afterwards because
		// the capacity selection may have changed.
		fill(capacityComboBox, ConfigDB.getInstance().getAllCapacities(selected(modelComboBox), selected(typeComboBox), typeofdevice), wanted, typeofdevice == 0);
		refreshAdditions(selected(additionComboBox));
	}

	private void refreshAdditions(String wanted) {
		// Reached from the capacity list's listener while fill rebuilds that list. Returning here
		// leaves additions alone until refreshCapacities refills them with the final capacity.
		if (filling) {
			return;
		}
		fill(additionComboBox, ConfigDB.getInstance().getAllAddition(selected(modelComboBox), selected(typeComboBox), selected(capacityComboBox), typeofdevice), wanted, typeofdevice == 0);
	}

	private void okPressed() {
		// Only the copy's setters are called, so the choices reach the parent through
		// set_itemDescriptionDataHolder.
		ItemDescriptionDataHolder holder = parent.get_itemDescriptionDataHolder(itemNr).clone();
		holder.setItemModel(selected(modelComboBox));
		holder.setItemType(selected(typeComboBox));
		holder.setItemCapacity(selected(capacityComboBox));
		holder.setItemAddition(selected(additionComboBox));
		holder.setItemBatch(batchTextField.getText());
		// Prefix and postfix are handed over together, exactly as typed.
		holder.setItemSerialNr(serialPrefixTextField.getText(), serialPostfixTextField.getText());
		parent.set_itemDescriptionDataHolder(holder, itemNr);
		parent.closeModelDescriptionWindow();
	}
}
