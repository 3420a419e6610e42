/*
 * Builds a release notes window with a black banner holding an image at the top, a read-only
 * scrolled text area in the middle and a Close button below; settext fills the text area.
 */
package nl.bravania.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Shows the release notes read-only, laid out as CommonTest_RemarksWindow: the title banner,
 * the text, and a Close button.
 */
public class ReleasenotesWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * 25 rows by 70 columns give the preferred size that pack uses for the scrolled text.
	 */
	private final JTextArea releasenotesTextArea = new JTextArea(25, 70);

	public ReleasenotesWindow() {
		// Closing disposes only this window and gives no exit request.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Release notes");
		// The icon is looked up through the class loader without a leading slash, and the banner
		// through the class with one; both resolve from the same resource root.
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));

		JPanel titlepanel = new JPanel(new BorderLayout());
		titlepanel.setBackground(Color.black);
		titlepanel.add(new JLabel(new ImageIcon(getClass().getResource("/resources/images/air.png"))), BorderLayout.WEST);

		releasenotesTextArea.setEditable(false);
		JScrollPane scrollpane = new JScrollPane(releasenotesTextArea);
		scrollpane.setBorder(BorderFactory.createTitledBorder("Release notes"));

		JButton closeButton = new JButton("Close");
		// Style 0 is plain.
		closeButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		closeButton.addActionListener(evt -> dispose());
		JPanel bottompanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottompanel.setBackground(Color.white);
		bottompanel.add(closeButton);

		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(scrollpane, BorderLayout.CENTER);
		getContentPane().add(bottompanel, BorderLayout.SOUTH);
		pack();
	}

	public void settext(String text) {
		releasenotesTextArea.setText(text);
		// Moving the caret back to 0 after setText makes long notes open at their first line.
		releasenotesTextArea.setCaretPosition(0);
	}
}
