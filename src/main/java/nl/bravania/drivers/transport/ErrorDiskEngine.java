package nl.bravania.drivers.transport;

import nl.bravania.common.Util;
import nl.bravania.preferences.SystemPreferences;

/**
 * A singleton
 * 
 * Implements the MultiTransportObserverInterface for data from the MultiTransportEngine
 *
 */
public class ErrorDiskEngine implements MultiTransportObserverInterface
{
	/**
	 * Instance of this Singleton
	 */
	private static ErrorDiskEngine instance;


	/**
	 * Get the instance of this Singleton
	 */
	public static ErrorDiskEngine getInstance()
	{
		// The first call creates the instance, and the constructor registers it as an observer of
		// MultiTransportEngine.
		if(instance == null)
		{
			instance = new ErrorDiskEngine();
		}
		return instance;
	}

	/**
	 * Does nothing if getInstance was never called.
	 */
	public static void shutdownerrorlogger(MultiTransportHolder airco)
	{
		if(instance != null)
		{
			instance.stopErrorLogger(airco);
		}
	}

	
	/**
	 * Constructor
	 * Adds this to the MultiTransportEngine's observerlist
	 */
	private ErrorDiskEngine()
	{
		MultiTransportEngine.getInstance().addObserver(this);
	}

	/**
	 * Method to start error logging to disk
	 */
	public void startErrorLogger(MultiTransportHolder airco)
	{
		if(airco == null)
		{
			System.err.println("No airco found at startErrorLogger");
			return;
		}
		
		// With an empty monitor data path, the process exits with status 0 after
		// Util.errorHandler.
		if(SystemPreferences.getInstance().prefs_get_monitordatapath().equals(""))
		{
			Util.errorHandler("No valid montor at error path entered.\nPlease set a corrent one in the preferences.\nRestart needed.");
			System.exit(0);
		}
		else
		{
			/*
			 * Get the error disk data out of the airco.
			 */
			ErrorDiskDataHandlerEngine errordiskdata = airco.get_errordiskdata();
			/*
			 * No  errordisk_data yet, create one
			 */
			if(errordiskdata == null)
			{
				// One handler per airco, kept on the airco and reused on later starts. Each
				// openErrorLogger call starts a new temp file.
				errordiskdata = new ErrorDiskDataHandlerEngine();
				airco.set_errordiskdata(errordiskdata);
			}
			errordiskdata.openErrorLogger(airco);
		}
	}

	/**
	 * Implementation of MultiTransportObserverInterface
	 */
	@Override
	public void pushdataDirect(TransportData data)
	{
		if(data == null)
		{
			return;
		}
		this.writeData(data);
	}


	/**
	 * Passes the transport data to the error disk data of its airco
	 * @param transportdata
	 */
	private void writeData(TransportData transportdata)
	{

		MultiTransportHolder airco = transportdata.get_deviceMultiTransportHolder();
		ErrorDiskDataHandlerEngine errordiskdata = airco.get_errordiskdata();
		// Samples for aircos whose error logger was never started are dropped.
		if(errordiskdata == null)
		{
			return;
		}
		errordiskdata.writeData(transportdata);
	}

	public void stopErrorLogger(MultiTransportHolder airco)
	{
		ErrorDiskDataHandlerEngine errordiskdata = airco.get_errordiskdata();
		if(errordiskdata != null)
		{
			errordiskdata.closeErrorLogger();
		}
	}
}
