/*
 * Builds the launcher frame that opens the monitor window, the single-log window and the log
 * analysis window, and acts as their parent through the two interfaces it implements. The
 * constructor lays out the Swing components, hides the File menu items that launch external
 * programs unless the platform is 1, and then disposes the about window. Button and menu listeners
 * go through small handler methods into the open, shutdown and launch helpers. The monitor and
 * single-log windows are created lazily on the event thread and exclude each other: opening one
 * disables the other's button until that child calls back through multiwindowIsClosed or
 * closeSingleLogWindow. Child windows also get a lazily built LogPanelStructureHolder from this
 * frame, and can ask it to stop logging or to exit.
 */
package nl.bravania.multi.airco;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import nl.bravania.analyze.AnalyseParrentWindowInterface;
import nl.bravania.analyze.GraphAnalyse_DataAnalyseWindow;
import nl.bravania.common.AboutWindow;
import nl.bravania.common.ReleasenotesWindow;
import nl.bravania.common.Util;
import nl.bravania.drivers.RPI.MountClass;
import nl.bravania.oldstart.ConstantStruct;
import nl.bravania.oldstart.LogPanelStructureHolder;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.singleLogger.SingleLog;

import start.StarterInterface;

public class StartMultipleMonitor extends javax.swing.JFrame implements
		AnalyseParrentWindowInterface, StarterInterface {

	private static final long serialVersionUID = -2851693913390134321L;

	/**
	 * initComponents must run first, because it creates the menu items hidden below; the title set
	 * here replaces the one set inside initComponents.
	 */
	public StartMultipleMonitor() {
		initComponents();
		setTitle("Opticlimate monitor v0.12.2 Monitor");
		// Any platform value other than 1 hides both File items that start programs from /usr/bin,
		// leaving only Exit in that menu.
		if (SystemPreferences.getInstance().get_platform1() != 1)
		// file manager and system log options only on platform 1
		{
			openloglocationMenuItem.setVisible(false);
			opensystemlogMenuItem.setVisible(false);
		}
		// The class loader resolves names from the classpath root, so this path has no leading
		// slash, while Class.getResource in initComponents needs the leading slash to reach the
		// same root.
		setIconImage(this.getToolkit().getImage(
				this.getClass().getClassLoader()
						.getResource("resources/images/icon.png")));

		// Disposes the AboutWindow instance returned by getInstance once this frame is fully
		// built.
		AboutWindow.getInstance().dispose();
	}

	/**
	 * Creates every component, wires each button and menu item to its handler method, and nests
	 * the panels: title image at the top, the two bordered button panels in the centre and the
	 * Exit bar at the bottom of jPanel1, which in turn fills the content pane.
	 */
	private void initComponents() {
		jMenuItem1 = new javax.swing.JMenuItem();
		jPanel1 = new javax.swing.JPanel();
		titlePanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		mainPanel = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		openMultijButton1 = new javax.swing.JButton();
		singleLogButton = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		analyseWindowButton = new javax.swing.JButton();
		bottemPanel = new javax.swing.JPanel();
		exitButton = new javax.swing.JButton();
		jMenuBar1 = new javax.swing.JMenuBar();
		jMenu1 = new javax.swing.JMenu();
		openloglocationMenuItem = new javax.swing.JMenuItem();
		opensystemlogMenuItem = new javax.swing.JMenuItem();
		exitjMenuItem = new javax.swing.JMenuItem();
		jMenu2 = new javax.swing.JMenu();
		AboutjMenuItem = new javax.swing.JMenuItem();
		releasenotesjMenuItem = new javax.swing.JMenuItem();
		manualjMenuItem = new javax.swing.JMenuItem();

		jMenuItem1.setText("jMenuItem1");

		// Closing the frame with the window button ends the JVM at once, without the confirmation
		// dialog that the Exit button and Exit menu item show through shutdownProgram.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Airco snif");
		setLocation(new java.awt.Point(0, 0));
		setResizable(false);

		jPanel1.setBackground(new java.awt.Color(255, 255, 255));
		jPanel1.setLayout(new java.awt.BorderLayout());

		titlePanel.setBackground(new java.awt.Color(0, 0, 0));

		jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/resources/images/air.png"))); // NOI18N

		javax.swing.GroupLayout titlePanelLayout = new javax.swing.GroupLayout(
				titlePanel);
		titlePanel.setLayout(titlePanelLayout);
		// The label gets a fixed width of 447 pixels and the gap after it takes up any extra
		// space, so the image is not stretched.
		titlePanelLayout
				.setHorizontalGroup(titlePanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								titlePanelLayout
										.createSequentialGroup()
										.addComponent(jLabel1,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												447,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE)));
		titlePanelLayout.setVerticalGroup(titlePanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				titlePanelLayout.createSequentialGroup().addComponent(jLabel1)
						.addGap(0, 0, 0)));

		jPanel1.add(titlePanel, java.awt.BorderLayout.PAGE_START);

		mainPanel.setBackground(new java.awt.Color(255, 255, 255));

		jPanel3.setBackground(new java.awt.Color(255, 255, 255));
		jPanel3.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(204, 204, 204)));

		openMultijButton1.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		openMultijButton1.setText("Open Monitor window");
		openMultijButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMultijButton1ActionPerformed(evt);
			}
		});

		singleLogButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		singleLogButton.setText("Single log");
		singleLogButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				singleLogButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(
				jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		// Both buttons share one left-aligned column, and the trailing gap of at least 238 pixels
		// keeps the panel wider than the buttons alone.
		jPanel3Layout
				.setHorizontalGroup(jPanel3Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel3Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																openMultijButton1)
														.addComponent(
																singleLogButton))
										.addContainerGap(238, Short.MAX_VALUE)));
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout.createSequentialGroup().addContainerGap()
						.addComponent(openMultijButton1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(singleLogButton).addContainerGap()));

		jPanel4.setBackground(new java.awt.Color(255, 255, 255));
		jPanel4.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(204, 204, 204)));

		analyseWindowButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		analyseWindowButton.setText("Analyse log file");
		analyseWindowButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						analyseWindowButtonActionPerformed(evt);
					}
				});

		javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(
				jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel4Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(analyseWindowButton)
										.addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel4Layout.createSequentialGroup().addContainerGap()
						.addComponent(analyseWindowButton).addContainerGap()));

		javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(
				mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// Both bordered panels stretch to the same width between the container gaps, while
		// vertically each keeps its preferred height with an unrelated gap between them.
		mainPanelLayout
				.setHorizontalGroup(mainPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								mainPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(
																jPanel4,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jPanel3,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		mainPanelLayout
				.setVerticalGroup(mainPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								mainPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												jPanel3,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												jPanel4,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		jPanel1.add(mainPanel, java.awt.BorderLayout.CENTER);

		bottemPanel.setBackground(new java.awt.Color(230, 230, 230));
		// Minimum, maximum and preferred heights are all 50, so the bottom bar keeps that height
		// inside BorderLayout.SOUTH whatever the frame width.
		bottemPanel.setMaximumSize(new java.awt.Dimension(32767, 50));
		bottemPanel.setMinimumSize(new java.awt.Dimension(100, 50));
		bottemPanel.setPreferredSize(new java.awt.Dimension(401, 50));

		exitButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		exitButton.setText("Exit");
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout bottemPanelLayout = new javax.swing.GroupLayout(
				bottemPanel);
		bottemPanel.setLayout(bottemPanelLayout);
		bottemPanelLayout
				.setHorizontalGroup(bottemPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								bottemPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(exitButton)
										.addContainerGap(377, Short.MAX_VALUE)));
		bottemPanelLayout.setVerticalGroup(bottemPanelLayout
				.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						bottemPanelLayout.createSequentialGroup()
								.addContainerGap().addComponent(exitButton)
								.addContainerGap()));

		jPanel1.add(bottemPanel, java.awt.BorderLayout.SOUTH);

		jMenu1.setText("File");

		openloglocationMenuItem.setText("Open filemanager on log location");
		openloglocationMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						openloglocationMenuItemActionPerformed(evt);
					}
				});
		jMenu1.add(openloglocationMenuItem);

		opensystemlogMenuItem.setText("Open systemlog");
		opensystemlogMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						opensystemlogMenuItemActionPerformed(evt);
					}
				});
		jMenu1.add(opensystemlogMenuItem);

		exitjMenuItem.setText("Exit");
		exitjMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitjMenuItemActionPerformed(evt);
			}
		});
		jMenu1.add(exitjMenuItem);

		jMenuBar1.add(jMenu1);

		jMenu2.setText("Info");

		AboutjMenuItem.setText("About");
		AboutjMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AboutjMenuItemActionPerformed(evt);
			}
		});
		jMenu2.add(AboutjMenuItem);

		releasenotesjMenuItem.setText("Release notes");
		releasenotesjMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						releasenotesjMenuItemActionPerformed(evt);
					}
				});
		jMenu2.add(releasenotesjMenuItem);

		manualjMenuItem.setText("Manual");
		manualjMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				manualjMenuItemActionPerformed(evt);
			}
		});
		jMenu2.add(manualjMenuItem);

		jMenuBar1.add(jMenu2);

		setJMenuBar(jMenuBar1);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// jPanel1 fills the whole content pane in both directions, so the frame size follows the
		// preferred size of its three nested panels.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1,
						javax.swing.GroupLayout.Alignment.TRAILING,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// pack sizes the frame from the preferred sizes set above; because setResizable(false) was
		// called earlier, that size stays fixed.
		pack();
	}

	/**
	 * Created on the first openAnalyseWindow call and then kept, so every later open reuses the
	 * same window object.
	 */
	private GraphAnalyse_DataAnalyseWindow analysewindow = null;
	private javax.swing.JMenuItem AboutjMenuItem;
	private javax.swing.JButton analyseWindowButton;
	private javax.swing.JPanel bottemPanel;
	private javax.swing.JButton exitButton;
	private javax.swing.JMenuItem exitjMenuItem;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenu jMenu2;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JMenuItem manualjMenuItem;
	private javax.swing.JButton openMultijButton1;
	private javax.swing.JMenuItem openloglocationMenuItem;
	private javax.swing.JMenuItem opensystemlogMenuItem;
	private javax.swing.JMenuItem releasenotesjMenuItem;
	private javax.swing.JButton singleLogButton;
	private javax.swing.JPanel titlePanel;

	/**
	 * Builds the window on the calling thread only the first time; showing and raising it are
	 * queued on the event dispatch thread.
	 */
	private void openAnalyseWindow() {
		if (analysewindow == null) {
			analysewindow = new GraphAnalyse_DataAnalyseWindow(this);
		}
		EventQueue.invokeLater(() -> {
            analysewindow.setVisible(true);
            analysewindow.toFront();
        });
	}

	/**
	 * Disposes the analysis window but keeps the reference, so a later openAnalyseWindow shows the
	 * same instance again; this frame is then raised.
	 */
	@Override
	public void closeAnalyseWindow() {
		analysewindow.dispose();
		this.toFront();
	}

	/**
	 * With withoutdialog true the JVM exits at once; otherwise an OK/Cancel confirmation is shown
	 * first.
	 */
	@Override
	public void shutdownProgram(boolean withoutdialog) {
		if (withoutdialog) {
			System.exit(0);
		} else {

			int response = JOptionPane.showConfirmDialog(this,
					"Really close this OpticlimateMonitor?", "Close application",
					JOptionPane.OK_CANCEL_OPTION);
			// Only OK, which returns 0, exits; Cancel returns 2 and closing the dialog returns -1,
			// so in both cases the program keeps running.
			if (response == 0) {
				System.exit(0);
			}
		}

	}

	private void analyseWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {
		openAnalyseWindow();
	}

	private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
		shutdownProgram(false);
	}

	private void exitjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		shutdownProgram(false);
	}

	private void AboutjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		//noinspection ResultOfObjectAllocationIgnored
		new AboutWindow(false,true );
	}

	private void releasenotesjMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Reads the bundled release note text into one buffer, decodes it with the platform
		// default charset and shows it in a new ReleasenotesWindow on every click.
		try {
			ReleasenotesWindow releasewindow = new ReleasenotesWindow();

			try (InputStream resourcestream = getClass().getResourceAsStream(
					"/resources/documents/releasenote.txt")) {

			byte buf[] = new byte[resourcestream.available()];
			new DataInputStream(resourcestream).readFully(buf);
			String releasenotestring = new String(buf);
			releasewindow.settext(releasenotestring);

			releasewindow.setVisible(true);
			}
		} catch (Exception e) {
			// If the resource is absent the stream is null, the read throws and the exception is
			// only printed, so the window is built but never shown.
			e.printStackTrace();
		}

	}

	private void manualjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			// copy the bundled pdf manual to a temp file and open it with the desktop viewer
			if (Desktop.isDesktopSupported()) {
				Desktop desktop;
				desktop = Desktop.getDesktop();
				ClassLoader loader = getClass().getClassLoader();

				try (InputStream resource = loader.getResourceAsStream("resources/documents/manual.pdf")) {
					// A new temp file is made on each click and removed when the JVM exits; the
					// PDF is copied to disk because Desktop.open takes a file, not a classpath
					// stream.
					File file = File.createTempFile("tmp_manual", ".pdf");
					file.deleteOnExit();
					try (OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[256];
						int bytesRead;
						// Copies in chunks of up to 256 bytes until read returns -1 at the end of
						// the stream.
						while ((bytesRead = resource.read(buffer)) != -1) {
							out.write(buffer, 0, bytesRead);
						}
					}
					desktop.open(file);
				}
			}
		} catch (Exception re) {
			// Any failure here, such as a missing resource giving a null stream, no registered
			// viewer or an I/O error, ends in this single error message.
			Util.errorHandler("Unable to open manual");
		}
	}

	private void openMultijButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		openMulti();
	}

	private void singleLogButtonActionPerformed(java.awt.event.ActionEvent evt) {
		openSingleLog();
	}

	private void openloglocationMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		openloglocation();
	}

	private void opensystemlogMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		openlog4jlog();
	}

	/**
	 * Mounts the USB drive, waits one second, then starts the pcmanfm file manager with -d on the
	 * configured log data path; start does not wait for pcmanfm to finish, and a launch failure is
	 * only printed.
	 */
	private void openloglocation() {
		// mount usb
		MountClass.getInstance().mountUSBonRPI();
		Util.sleep(1000); // time for OS to mount it
		try {

			new ProcessBuilder("/usr/bin/pcmanfm", "-d",
					SystemPreferences.getInstance().prefs_get_logdatapath()).start(); // open file manager
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens opticlimatemonitor.log from the log4j directory in leafpad, using the fixed /usr/bin
	 * path; as in openloglocation, the process is not awaited and a launch failure is only
	 * printed.
	 */
	private void openlog4jlog() {
		try {
			new ProcessBuilder("/usr/bin/leafpad",
					ConstantStruct.getInstance().get_log4jpath() + "/opticlimatemonitor.log").start(); // open leafpad
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both child windows stay null until first opened and are then reused; stoplog depends on that
	 * null to skip windows that were never opened.
	 */
	private MultipleMonitorParrenWindow multi = null;
	private SingleLog single;
	private LogPanelStructureHolder logPanelStructureHolder;

	/**
	 * On the event thread, creates or reuses the monitor window, resets its preferences button,
	 * shows it and disables the Single log button until multiwindowIsClosed is called.
	 */
	private void openMulti() {

		EventQueue.invokeLater(() -> {
            if (multi == null) {
                multi = new MultipleMonitorParrenWindow(StartMultipleMonitor.this);
            }
            multi.resetPrefencesButton();
            multi.setVisible(true);
            singleLogButton.setEnabled(false);
        });
	}

	/**
	 * Mirrors openMulti for the single-log window: while it is open the Open Monitor window button
	 * is disabled, and closeSingleLogWindow enables it again.
	 */
	private void openSingleLog() {
		EventQueue.invokeLater(() -> {
            if (single == null) {
                single = new SingleLog(StartMultipleMonitor.this);
            }
            single.setVisible(true);
            openMultijButton1.setEnabled(false);
        });
	}

	/**
	 * Called when the single-log window closes; it re-enables the button that openSingleLog
	 * disabled.
	 */
	public void closeSingleLogWindow() {
		openMultijButton1.setEnabled(true);
	}

	/**
	 * Called when the monitor window closes; it re-enables the Single log button that openMulti
	 * disabled.
	 */
	public void multiwindowIsClosed() {
		singleLogButton.setEnabled(true);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public LogPanelStructureHolder getLogPanelStructureHolder() {
		// Builds the holder once, always initialised with isWatercoolded true, and returns the
		// same cached instance to every later caller.
		if (logPanelStructureHolder == null) {
			logPanelStructureHolder = new LogPanelStructureHolder();
			boolean isWatercoolded = true;
			logPanelStructureHolder.initdata(isWatercoolded);
		}
		
		return logPanelStructureHolder;
	}
	
	/**
	 * Forwards the stop to each child window that has been created; a window that was never opened
	 * is null and is skipped.
	 */
	@Override
	public void stoplog() {

		if (single != null) {
			single.stoplog();
		}

		if (multi != null) {
			multi.stoplog();
		}
	}
}
