/*
 * Callbacks a colour chooser window uses to return a colour and request closing.
 */
package nl.bravania.common;

import java.awt.Color;

public interface ColorChooserWindowReturnInterface {
    void setSelectedColor(Color color, String id);
    void closeColorChooserWindow();    
}
