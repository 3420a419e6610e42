/*
 * Gives access to a log panel's structure and closes the log window.
 */
package nl.bravania.common;

import nl.bravania.oldstart.LogPanelStructureHolder;

public interface LoggerParrentWindowInterface 
{

	public LogPanelStructureHolder getLogPanelStructureHolder();
	public void closeLogWindow();
}
