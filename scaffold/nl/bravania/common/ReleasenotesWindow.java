// Placeholder so the first commit compiles; replaced by the real class in issue "Single log, preferences window, model picker, analyser, release notes".
package nl.bravania.common;

import javax.swing.JFrame;

public class ReleasenotesWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public ReleasenotesWindow() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void settext(String text) {
		throw new UnsupportedOperationException("placeholder");
	}
}
