/*
 * Runs the start window of a production test tool: a fixed-size frame with Preferences and "Test
 * airco production" buttons, an Exit button, File and Info menus and a status panel at the bottom.
 * The constructor builds every component first and then picks the opening status text from the
 * platform setting in SystemPreferences. Pressing the test button may unmount USB on platform 1,
 * then shows a single reused Productiontest_TestWindow and disables the button until
 * setenablestatusbuttons turns it back on. The Exit button, the Exit menu item and shutdownProgram
 * all go through exitWindow, which asks for confirmation and reports how many documents
 * PublishEngine still has to send.
 */
package nl.bravania.testers.production;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import nl.bravania.common.AboutWindow;
import nl.bravania.common.ReleasenotesWindow;
import nl.bravania.common.Util;
import nl.bravania.common.panels.StatusPanel;
import nl.bravania.drivers.RPI.MountClass;
import nl.bravania.drivers.io.PublishEngine;
import nl.bravania.oldstart.StartWindowInterface;
import nl.bravania.preferences.PreferencesWindowSingleWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;

import start.StarterInterface;

/**
 * Implements both start interfaces so that other code can write the status line, turn the test
 * button on or off, and end the program through this frame.
 */
public class StartWindowProductionTest extends javax.swing.JFrame  implements StartWindowInterface, StarterInterface {

	private static final long serialVersionUID = 5562310801690248132L;

	
	/**
     * Constructor of the class
     */
    public StartWindowProductionTest() {
        // Must run before setTextStatusLabel, because the status panel that receives the text is
        // only created inside initComponents; reversing the order would dereference a null field.
        initComponents();
        // Replaces the title set inside initComponents, because this line runs after it.
        setTitle("Opticlimate monitor v0.12.2 Production");
        // A platform value of exactly 1 gets the black "check the configuration" prompt; any other
        // value gets the red prompt asking for preferences.
        if (SystemPreferences.getInstance().get_platform1() != 1) {
            setTextStatusLabel("Please set your preferences or analyse or analyse", Color.RED);
        } else {
            setTextStatusLabel("Please check the configuration (in preferences) or analyse", Color.BLACK);
        }
        // Loads the icon through the class loader, whose resource paths have no leading slash,
        // unlike the Class.getResource call for the title image.
        setIconImage (getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
        // Disposes the shared AboutWindow instance once this frame has been built.
        AboutWindow.getInstance().dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        titlepanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        exitButton = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        preferencesButton = new javax.swing.JButton();
        startWindowStatusPanel1 = new StatusPanel();
        testAircoProductionButton1 = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        exitjMenuItem = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        AboutjMenuItem = new javax.swing.JMenuItem();
        releasenotesjMenuItem = new javax.swing.JMenuItem();
        manualjMenuItem = new javax.swing.JMenuItem();

        // Closing the frame from its title bar ends the JVM directly, without the confirmation
        // that exitWindow shows.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Airco snif");
        setLocation(new Point(0, 0));
        setResizable(false);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        titlepanel.setBackground(new java.awt.Color(0, 0, 0));
        titlepanel.setMaximumSize(new java.awt.Dimension(32767, 40));
        titlepanel.setMinimumSize(new java.awt.Dimension(100, 40));
        titlepanel.setPreferredSize(new java.awt.Dimension(867, 40));

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        GroupLayout titlepanelLayout = new GroupLayout(titlepanel);
        titlepanel.setLayout(titlepanelLayout);
        // Puts the image at the left, followed by a gap that prefers 136 pixels and can stretch to
        // fill the rest of the width; the vertical gap of 0 leaves the height to the panel's fixed
        // 40-pixel size.
        titlepanelLayout.setHorizontalGroup(
            titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.LEADING,titlepanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                
                .addGap(0, 136, Short.MAX_VALUE))
        );
        titlepanelLayout.setVerticalGroup(
            titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.LEADING,titlepanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanel1.add(titlepanel, java.awt.BorderLayout.NORTH);

        jPanel3.setBackground(new java.awt.Color(230, 230, 230));
        jPanel3.setMaximumSize(new java.awt.Dimension(32767, 50));
        jPanel3.setMinimumSize(new java.awt.Dimension(100, 50));
        jPanel3.setPreferredSize(new java.awt.Dimension(401, 50));

        exitButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        exitButton.setText("Exit");
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Keeps the Exit button at the left edge; the trailing gap prefers 374 pixels and can
        // grow, pushing any extra width to the right of the button.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitButton)
                .addContainerGap(374, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitButton)
                .addContainerGap())
        );

        jPanel1.add(jPanel3, java.awt.BorderLayout.SOUTH);

        mainPanel.setBackground(new java.awt.Color(255, 255, 255));

        preferencesButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        preferencesButton.setText("Preferences");
        preferencesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preferencesButtonActionPerformed(evt);
            }
        });

        // This layout holds only gaps, giving the status panel a preferred size of 420 by 30
        // pixels that can grow.
        GroupLayout startWindowStatusPanel1Layout = new GroupLayout(startWindowStatusPanel1);
        startWindowStatusPanel1.setLayout(startWindowStatusPanel1Layout);
        startWindowStatusPanel1Layout.setHorizontalGroup(
            startWindowStatusPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
        );
        startWindowStatusPanel1Layout.setVerticalGroup(
            startWindowStatusPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        testAircoProductionButton1.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        testAircoProductionButton1.setText("Test airco production");
        testAircoProductionButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testAircoProductionButton1ActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // All three components share one left-aligned column; the status panel is held at its
        // preferred size so it cannot stretch horizontally.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(startWindowStatusPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    
                    .addComponent(preferencesButton)
                    
                    .addComponent(testAircoProductionButton1))
                
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacks Preferences above the test button; the stretchable gap after them pushes the
        // status panel to the bottom of the main panel.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(preferencesButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(testAircoProductionButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                
                .addComponent(startWindowStatusPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel1.add(mainPanel, java.awt.BorderLayout.CENTER);

        jMenu1.setText("File");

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
        releasenotesjMenuItem.addActionListener(new java.awt.event.ActionListener() {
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The outer panel fills the content pane, with a preferred width of 444 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to its components' preferred sizes; since the frame is not resizable,
        // that size stays.
        pack();
    }//GEN-END:initComponents

    private void preferencesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_preferencesButtonActionPerformed
        openPreferencesWindow();
    }//GEN-LAST:event_preferencesButtonActionPerformed
    /**
     * Holds the most recent preferences window so that the next opening can dispose it.
     */
    private PreferencesWindowSingleWindow prefswindow = null;
    private void openPreferencesWindow(){
        // Disposing the earlier window before building a new one keeps at most one preferences
        // window from this frame open.
        if (prefswindow != null) {
            prefswindow.dispose();
        }
        // Builds a new window each time, with this frame as its parent, so it starts from the
        // current stored preferences.
        prefswindow = new PreferencesWindowSingleWindow( this, true, false, false);
        prefswindow.setVisible(true);
        prefswindow.setLocation(100, 100);
    }


    /**
     * Created on the first test-button press and reused after that, so its state carries over
     * between openings.
     */
    private Productiontest_TestWindow productionTest_TestWindow = null;
    private JMenuItem AboutjMenuItem;
    private JButton exitButton;
    private JMenuItem exitjMenuItem;
    private JLabel jLabel1;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel mainPanel;
    private JMenuItem manualjMenuItem;
    private JButton preferencesButton;
    private JMenuItem releasenotesjMenuItem;
    private StatusPanel startWindowStatusPanel1;
    private JButton testAircoProductionButton1;
    private JPanel titlepanel;

    private void openAircoProductionTestWindow() {
        // The port map is read before any waiting or unmounting, and the lambda below uses this
        // copy of the reference.
        PortMap portmap = SystemPreferences.getInstance().prefs_getPortMap();
        // On platform 1 the method sleeps 2000 ms and then unmounts USB. When triggered by the
        // button this runs on the event thread, so the window does not respond during that wait.
        if (SystemPreferences.getInstance().get_platform1() == 1) {
            Util.sleep(2000);
            MountClass.getInstance().unmountUSBonRPI();
        }       
        // Only the first call constructs the test window; later calls reuse the same instance.
        if (productionTest_TestWindow == null) {
            productionTest_TestWindow = new Productiontest_TestWindow(this);
        }    
        // Runs on a later turn of the event thread. The order is: pass the port map and start the
        // window's thread, disable the test button so a second press cannot start another run,
        // show the window, bring it to the front, then call init. The button stays disabled until
        // setenablestatusbuttons(true) is called.
        EventQueue.invokeLater(() -> {
            productionTest_TestWindow.setportmapAndStartThread(portmap);
            testAircoProductionButton1.setEnabled(false);
            productionTest_TestWindow.setVisible(true);
            productionTest_TestWindow.toFront();
            productionTest_TestWindow.init();
        });   
    }

    /**
     * This is the shutdown entry point from StarterInterface. true ends the program without
     * showing a dialog; false behaves like the Exit button.
     */
    @Override
    public void shutdownProgram(boolean withoutdialog) {
        // Both the interface and the buttons share exitWindow, so the confirmation logic lives in
        // one place.
        exitWindow(withoutdialog);
    }

    private void exitWindow(boolean withoutdialog) {
        // true exits with status 0 at once, skipping the pending-data check and the dialog.
        if (withoutdialog) {
            System.exit(0);
        }
        int response;
        // Counts the containers PublishEngine still has queued. A non-zero count adds it to the
        // prompt; for example, 3 gives "There is still data to send" followed by "3 documents".
        int nroffdataneedtosend = PublishEngine.getInstance().get_nrOffContainerToSend();
        if (nroffdataneedtosend != 0) {
            response = JOptionPane.showConfirmDialog(this, 
                    "Really close this OpticlimateMonitor?\n"
                            + "There is still data to send\n" + nroffdataneedtosend + " documents", "Close application", JOptionPane.YES_NO_OPTION);
        } else {
            response = JOptionPane.showConfirmDialog(this, "Really close this OpticlimateMonitor?", "Close application", JOptionPane.YES_NO_OPTION);
        }
        // Any answer other than Yes, including closing the dialog, returns and leaves the program
        // running.
        if (response == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }

    /**
     * The button asks for confirmation, unlike the title-bar close.
     */
    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
        exitWindow(false);
    }//GEN-LAST:event_exitButtonActionPerformed

    private void exitjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitjMenuItemActionPerformed
        // Same confirmation path as the Exit button.
        exitWindow(false);
    }//GEN-LAST:event_exitjMenuItemActionPerformed

    private void AboutjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AboutjMenuItemActionPerformed
        // Each selection builds a new AboutWindow with these flags.
        AboutWindow aboutwindow = new AboutWindow(false,true);
    }//GEN-LAST:event_AboutjMenuItemActionPerformed

    private void releasenotesjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_releasenotesjMenuItemActionPerformed
       try {
            ReleasenotesWindow releasewindow = new ReleasenotesWindow();
            // The stream is closed by try-with-resources. The buffer is sized from available(),
            // and readFully fills exactly that many bytes or throws.
            try (InputStream resourcestream = this.getClass().getResourceAsStream("/resources/documents/releasenote.txt")) {
                byte[] buf = new byte[resourcestream.available()];
                new DataInputStream(resourcestream).readFully(buf);
                // Decodes the bytes with the platform default character set.
                String releasenotestring = new String(buf);
                releasewindow.settext(releasenotestring);
                releasewindow.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//GEN-LAST:event_releasenotesjMenuItemActionPerformed

    private void manualjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_manualjMenuItemActionPerformed
         try {
            // When the desktop API is not supported, the method does nothing and shows no message.
            if (Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                // The manual is copied out of the classpath into a temporary file, because
                // Desktop.open needs a real file and a resource inside a jar has no file path.
                try (InputStream resource = this.getClass().getClassLoader().getResourceAsStream("resources/documents/manual.pdf")) {
                    File file = File.createTempFile("tmp_manual", ".pdf");
                    // The temporary copy is removed when the JVM exits, so each opening leaves one
                    // file until then.
                    file.deleteOnExit(); //on exit delete the file from the filesystem
                    //write it to the file
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Copies in 256-byte chunks until read returns -1; writing only bytesRead
                        // bytes keeps the last partial chunk from carrying stale data.
                        byte[] buffer = new byte[256];
                        int bytesRead;
                        while ((bytesRead = resource.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                    }
                    // The file is opened only after the output stream has closed, so the viewer
                    // sees the complete copy.
                    desktop.open(file);
                }
            }
        } catch (Exception re) {
            // Every failure, whether a missing resource, an I/O error or no application for PDF
            // files, is reported with the same fixed message.
            Util.errorHandler("Unable to open manual");
        }
    }//GEN-LAST:event_manualjMenuItemActionPerformed

    private void testAircoProductionButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_testAircoProductionButton1ActionPerformed
        // Each press goes through openAircoProductionTestWindow, which disables this button until
        // it is enabled again from outside.
        openAircoProductionTestWindow();
    }//GEN-LAST:event_testAircoProductionButton1ActionPerformed

    @Override
    public void setTextStatusLabel(String txt, Color color) {
        // Passes the text and color straight to the status panel at the bottom of the main panel.
        startWindowStatusPanel1.setTextStatusLabel(txt,  color);
    }

    @Override
    public void setenablestatusbuttons(boolean b) {
        // Toggles only the test button; this undoes the disabling done when the test window is
        // opened.
        testAircoProductionButton1.setEnabled(b);
    }

    @Override
    public void stoplog() {
       System.err.println("Not implemented");
    }


}
