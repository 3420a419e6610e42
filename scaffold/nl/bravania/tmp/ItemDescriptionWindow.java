// Placeholder so the first commit compiles; replaced by the real class in issue "Single log, preferences window, model picker, analyser, release notes".
package nl.bravania.tmp;

import javax.swing.JFrame;

public class ItemDescriptionWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public ItemDescriptionWindow(ItemDescriptionParrentInterface parent, int itemNr, boolean askSerial, boolean second, int typeofdevice) {
		throw new UnsupportedOperationException("placeholder");
	}
}
