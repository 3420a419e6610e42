package nl.bravania.drivers.transport;

import java.io.File;
import java.io.PrintWriter;

import nl.bravania.preferences.SystemPreferences;

/**
 *
 * Holds the monitor data file, its writer and the monitor cycle timer
 * 
 */
public class MonitorDiskDataHolder
{
	/**
	 * Directory to write the measured data to
	 */
	private String set_directory = "";

	boolean disablemonotor;

	
	/**
	 * @param directory
	 *            the path to the directory to write the measured data to
	 */
	public void set_directory(String directory)
	{
		this.set_directory = directory;
	}
	
	public String get_directory()
	{
		return set_directory;
	}
	
	
	/*
	 * Monitor data to disk
	 */
	private File monitordatatodisk_file = null;
	private PrintWriter monitordatatodisk_fileoutputwriter = null;

	public File get_monitordatatodisk_file()
	{
		return monitordatatodisk_file;
	}

	public PrintWriter get_monitordatatodisk_fileoutputwriter()
	{
		return monitordatatodisk_fileoutputwriter;
	}

	public void set_monitordatatodisk_file(File f)
	{
		this.monitordatatodisk_file = f;
	}

	public void set_monitordatatodisk_fileoutputwriter(PrintWriter p)
	{
		this.monitordatatodisk_fileoutputwriter = p;
	}
	
	/**
	 * Time at which the next monitor cycle is due
	 */
	private long monitortime_timeToCycle = 0;	

	public void reset_durationTimerMonitor()
	{
		// prefs_getMonitortime is taken as minutes. Example: a value of 5 sets the next cycle
		// 300000 ms from now.
		this.monitortime_timeToCycle = System.currentTimeMillis() + 60000 * SystemPreferences.getInstance().prefs_getMonitortime();		
	}

	/**
	 * monitortime_timeToCycle starts at 0, so this is true until reset_durationTimerMonitor is
	 * first called.
	 */
	public boolean isIt_imeToCycle()
	{	
		long currentTime = System.currentTimeMillis();
		if( currentTime >= this.monitortime_timeToCycle)
		{
			return true;
		}
		return false;
	}
}
