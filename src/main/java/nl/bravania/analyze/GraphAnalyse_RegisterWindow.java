/*
 * Shows the holding-register values of recorded transport data at a chosen moment. init stores the
 * register combobox and textfield descriptions and the sample list. It then fills the date list
 * with the first sample's time, plus every time at which the register sum differs from the last
 * listed one, and shows the first sample. Picking a date parses the text back to milliseconds,
 * finds the sample with that time and rebuilds one panel per described register. init must run
 * before any selection, because the lookups read the lists it stores.
 */
package nl.bravania.analyze;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nl.bravania.common.Util;
import nl.bravania.common.panels.ids.ComboboxID;
import nl.bravania.common.panels.ids.TextfieldID;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;

public class GraphAnalyse_RegisterWindow extends JFrame {

	private JPanel ButtonContainer;
	private JLabel RegistersLabel;
	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane listScrollPane1;
	private JPanel mainPanel1;
	private JPanel registHolderPanel;
	private JScrollPane registersScrollPane1;
	private JLabel selectedTimeLabel;
	private JList<String> selectionDateList;
	private JPanel titlePanel;
	
	/**
	 * Builds all components first, then sets the window icon from an image the class loader finds
	 * on the classpath.
	 */
	public GraphAnalyse_RegisterWindow(GraphAnalyse_DataAnalyseWindow parentWindow) {
		initComponents();
        this.setIconImage(this.getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
	}

	/** This method is called from within the constructor to 
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	
    private void initComponents() {

        mainPanel1 = new JPanel();
        titlePanel = new JPanel();
        RegistersLabel = new JLabel();
        registersScrollPane1 = new JScrollPane();
        registHolderPanel = new JPanel();
        ButtonContainer = new JPanel();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        selectedTimeLabel = new JLabel();
        listScrollPane1 = new JScrollPane();
        selectionDateList = new JList<String>();

        // Closing disposes the frame, and the windowClosed listener below then routes to
        // exitwindow, the same method the Close button uses.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Register window");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        // Main layout: title at the top, scrollable register panels in the center, the date list
        // on the west side, and the Close button with the selected time at the bottom.
        mainPanel1.setBackground(new Color(255, 255, 255));
        mainPanel1.setLayout(new BorderLayout());

        titlePanel.setBackground(new Color(255, 255, 255));

        // Font style 1 is bold; the style 0 used further down is plain.
        RegistersLabel.setFont(new Font("Dialog", 1, 24));
        RegistersLabel.setText("Registers");
        titlePanel.add(RegistersLabel);

        mainPanel1.add(titlePanel, java.awt.BorderLayout.PAGE_START);

        registersScrollPane1.setBackground(new Color(255, 255, 255));

        registHolderPanel.setBackground(new Color(255, 255, 255));
        // A vertical BoxLayout stacks the panels that refreshFields adds, one per row, so they
        // scroll as a single column.
        registHolderPanel.setLayout(new BoxLayout(registHolderPanel, BoxLayout.Y_AXIS));
        registersScrollPane1.setViewportView(registHolderPanel);

        mainPanel1.add(registersScrollPane1, java.awt.BorderLayout.CENTER);

        ButtonContainer.setBackground(new Color(255, 255, 255));
        ButtonContainer.setLayout(new FlowLayout(FlowLayout.LEFT));

        jButton1.setText("Close");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        ButtonContainer.add(jButton1);

        jLabel1.setText("    ");
        ButtonContainer.add(jLabel1);

        jLabel2.setFont(new Font("Dialog", 1, 10));
        jLabel2.setText("Selected time:");
        ButtonContainer.add(jLabel2);

        selectedTimeLabel.setFont(new Font("DejaVu Serif", 0, 12));
        // Placeholder only; refreshFields overwrites it with the time of the sample being shown.
        selectedTimeLabel.setText("jLabel3");
        ButtonContainer.add(selectedTimeLabel);

        mainPanel1.add(ButtonContainer, java.awt.BorderLayout.PAGE_END);

        listScrollPane1.setBackground(new Color(255, 255, 255));

        selectionDateList.setFont(new Font("DejaVu Serif", 0, 10));
        // Single selection means exactly one listed moment drives the register view at a time.
        selectionDateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionDateList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                selectionDateListValueChanged(evt);
            }
        });
        listScrollPane1.setViewportView(selectionDateList);

        mainPanel1.add(listScrollPane1, java.awt.BorderLayout.WEST);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The main panel fills the content pane, starting at 784 by 839 and free to grow in both
        // directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel1, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 839, Short.MAX_VALUE)
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
    	exitwindow();
    }    
	/**
	 * Turns the chosen date string back into a sample. It parses the text into epoch milliseconds
	 * and refreshes the view for each sample whose time equals that value. The text keeps whole
	 * seconds only, so the parsed value always has zero milliseconds.
	 */
	private void selectionDateListValueChanged(ListSelectionEvent evt) {
		// Skips the intermediate events fired while the selection is still changing; only the
		// settled value is looked up.
		if (!evt.getValueIsAdjusting()) {
			try {
				SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
				Date date = dateformat.parse(selectionDateList.getSelectedValue());
				long time = date.getTime();
				// Every sample with exactly that time refreshes the view, so with duplicate times
				// the last match is what stays visible.
				for (int index = 0; index<dataList.size(); index++) {
					TransportData tpd = this.dataList.get(index);
					if (time == tpd.time) {
						refreshFields(tpd);
					}
				}
			} catch (Exception e) {
				// Any exception from the parse or the lookup is only printed, and the panels keep
				// showing the previous sample.
				e.printStackTrace();
			}
		}
	}

	private void formWindowClosed(WindowEvent evt) {
		exitwindow();
	}

	private void exitwindow() {
		this.dispose();
	}
	/**
	 * Rebuilds the register panels for one sample. It walks register addresses from 0 up to the
	 * sample's register count, adding combobox-described registers before textfield-described ones
	 * at each address. Descriptions whose address lies outside that range are never shown.
	 */
	private void refreshFields(TransportData transportdata) {
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		selectedTimeLabel.setText(dateformat.format(transportdata.time));
		int sizeofreg = transportdata.holdingRegisters.length;
		// Clears the old panels first; otherwise each new selection would stack another full set
		// below the previous one.
		registHolderPanel.removeAll();
		for (int addresOfPanel = 0; addresOfPanel < sizeofreg; addresOfPanel++) {
			for (int indexComboboxes = 0; indexComboboxes < this.registerComboBoxArray.size(); indexComboboxes++) {
				ComboboxID combobox = this.registerComboBoxArray.get(indexComboboxes);
				if (combobox.address == addresOfPanel) {
					// A function of "-" marks an unused register, so no panel is created for it.
					if (!combobox.function.equals("-")) {
						GraphAnalyse_RegisterPanel registerpanel = new GraphAnalyse_RegisterPanel();
						registerpanel.setFunction(combobox.function);
						registerpanel.setPostfix("");
						int valueI = transportdata.holdingRegisters[addresOfPanel];
						String valueStr = "-";
						// Maps the raw value to its display text by position in possiblevalue. The
						// last matching entry wins, and "-" stays when nothing matches; for
						// example value 2 with possiblevalue {0,2} shows possibledata[1].
						for (int index = 0; index < combobox.possiblevalue.length; index++) {
							if (combobox.possiblevalue[index] == valueI) {
								valueStr = combobox.possibledata[index];
							}
						}
						registerpanel.setValuetxt(valueStr);
						this.registHolderPanel.add(registerpanel);
					}
				}
			}
			for (int indexTextfield = 0; indexTextfield < this.registerTextfieldArray.size(); indexTextfield++) {
				TextfieldID textfield = this.registerTextfieldArray.get(indexTextfield);
				if (textfield.address == addresOfPanel) {
					if (!textfield.function.equals("-")) {
						GraphAnalyse_RegisterPanel registerpanel = new GraphAnalyse_RegisterPanel();
						registerpanel.setFunction(textfield.function);
						registerpanel.setPostfix(textfield.postfix);
						// textfield.address equals addresOfPanel here, so this reads the same
						// register the loop is visiting.
						int valueI = transportdata.holdingRegisters[textfield.address];
						// convertType 1 marks a temperature, which is converted to a double
						// through TransportCalculations; every other type shows the raw integer.
						if (textfield.convertType == 1) {
							double tempD = TransportCalculations.convertIntToDoubleForTemp(valueI);
							registerpanel.setValuetxt("" + tempD);
						} else {
							registerpanel.setValuetxt("" + valueI);
						}
						this.registHolderPanel.add(registerpanel);
					}
				}
			}
		}
		// Children changed after the panel was laid out, so it must be revalidated and repainted
		// to show the new set.
		registHolderPanel.revalidate();
		registHolderPanel.repaint();
	}
	/**
	 * All three lists are null until init stores them; init keeps the caller's references rather
	 * than copies.
	 */
	private ArrayList<ComboboxID> registerComboBoxArray = null;
	private ArrayList<TextfieldID> registerTextfieldArray = null;
	private ArrayList<TransportData> dataList =null;
	public void init(ArrayList<ComboboxID> comboboxes, ArrayList<TextfieldID> textfields, ArrayList<TransportData> graphData) {
		this.registerComboBoxArray = comboboxes;
		this.registerTextfieldArray = textfields;
		this.dataList = graphData;
		// With no data the date list keeps its empty initial model and no register panels are
		// built.
		if ((graphData == null) || (graphData.isEmpty())) {
			Util.errorHandler("No analysis data is loaded, register window not opened");
		} else {
			DefaultListModel<String> listModel = new DefaultListModel<String>();
			this.selectionDateList.setModel(listModel);
			TransportData firstData = graphData.get(0);
			int previousTotalOfReg = calcTotalValueRegs(firstData);
			SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			listModel.addElement(dateformat.format(firstData.time));
			// only list the moments where the sum of the registers changes
			for (int index=0; index<graphData.size(); index++) {
				TransportData tpd = graphData.get(index);
				int currentTotalOfReg = calcTotalValueRegs(tpd);
				if (currentTotalOfReg != previousTotalOfReg) {
					previousTotalOfReg = currentTotalOfReg;
					listModel.addElement(dateformat.format(tpd.time));
				}
			}
			// Shows the first sample directly, so the view is filled even before any selection
			// event arrives.
			refreshFields(firstData);
			// Selecting row 0 also fires the selection listener, which looks up the first time
			// again and refreshes the same sample.
			this.selectionDateList.setSelectedIndex(0);
		}
	}
	/**
	 * Adds up all holding registers as int, used only to detect when any value changes. For
	 * example, {3,0,4} gives 7; two different register sets with the same sum count as unchanged.
	 */
	public int calcTotalValueRegs(TransportData dat) {
		int returnvalue = 0;
		for (int index=0; index<dat.holdingRegisters.length; index++) {
			returnvalue = returnvalue + dat.holdingRegisters[index];
		}
		return returnvalue;
	}
	
}
