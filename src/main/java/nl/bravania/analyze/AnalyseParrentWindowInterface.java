/*
 * Lets the analyse window read the parent's log panel structures and ask the parent to close it.
 */
package nl.bravania.analyze;

import nl.bravania.oldstart.LogPanelStructureHolder;

public interface AnalyseParrentWindowInterface {

	LogPanelStructureHolder getLogPanelStructureHolder();

	void closeAnalyseWindow();
	

}
