/*
 * Lets code toggle a window's status buttons and set its status label.
 */
package nl.bravania.oldstart;

import java.awt.Color;

public interface StartWindowInterface {

	void setenablestatusbuttons(boolean enabled);

	void setTextStatusLabel(String text, Color color);

}
