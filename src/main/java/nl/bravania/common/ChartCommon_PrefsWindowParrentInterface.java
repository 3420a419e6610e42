/*
 * Contract a preferences window uses to read and apply a parent chart window's channel selection.
 */
package nl.bravania.common;

import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;

public interface ChartCommon_PrefsWindowParrentInterface {
    // Method to get all the settings
    ChartCommon_Prefs_SelectionClass get_selectionclass();

    void setVisibleChannels(ChartCommon_Prefs_SelectionClass selectionClass);

    boolean isthislogwindow();
}
