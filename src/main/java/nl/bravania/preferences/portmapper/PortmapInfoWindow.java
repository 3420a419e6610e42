/*
 * Shows a simple log window: a frame holding a scrollable editor pane that grows one line per call
 * to addScandatatologwindow, and a Close button. Both the Close button and the window's close
 * gesture go through exitWindow, which disposes only this frame.
 */
package nl.bravania.preferences.portmapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PortmapInfoWindow extends JFrame
{

	public PortmapInfoWindow()
	{
		initComponents();
		// The icon path has no leading slash because ClassLoader.getResource always resolves from
		// the classpath root.
		setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jPanel1 = new JPanel();
		bottomPanel = new JPanel();
		closeButton = new JButton();
		jScrollPane1 = new JScrollPane();
		jEditorPane1 = new JEditorPane();

		// Closing disposes this frame instead of ending the program, so the windows that opened it
		// keep running.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Log window");
		setLocation(new java.awt.Point(300, 400));
		setMinimumSize(new java.awt.Dimension(500, 400));
		setSize(new java.awt.Dimension(500, 400));
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				formWindowClosing(evt);
			}
		});

		jPanel1.setLayout(new BorderLayout());

		// Alignment 0 is FlowLayout.LEFT, which puts the Close button at the left edge of the
		// bottom strip.
		bottomPanel.setLayout(new FlowLayout(0));

		closeButton.setText("Close");
		closeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});
		bottomPanel.add(closeButton);

		jPanel1.add(bottomPanel, BorderLayout.SOUTH);

		jScrollPane1.setViewportView(jEditorPane1);

		jPanel1.add(jScrollPane1, BorderLayout.CENTER);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE));

		// pack() sizes the frame from the layout's preferred sizes after the explicit setSize
		// above, and the 500 by 400 minimum still bounds it.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void closeButtonActionPerformed(ActionEvent evt)
	{	//GEN-FIRST:event_closeButtonActionPerformed
		exitWindow();
	}//GEN-LAST:event_closeButtonActionPerformed

	private void formWindowClosing(WindowEvent evt)
	{	//GEN-FIRST:event_formWindowClosing
		exitWindow();
	}//GEN-LAST:event_formWindowClosing

    /**
     * Shared end point for the Close button and the window-closing event.
     */
    private void exitWindow() {
      dispose();
    }

	public void addScandatatologwindow(String data)
	{
		// Each call reads back the whole text, appends data plus one newline and sets it again, so
		// the cost grows with the log's length. A null data adds the text "null", following Java
		// string concatenation.
		jEditorPane1.setText(jEditorPane1.getText() + data + "\n");
		// Putting the caret at the end of the text makes the scroll pane follow the newest line.
		jEditorPane1.setCaretPosition(jEditorPane1.getText().length());

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel bottomPanel;
	private JButton closeButton;
	private JEditorPane jEditorPane1;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	// End of variables declaration//GEN-END:variables
}
