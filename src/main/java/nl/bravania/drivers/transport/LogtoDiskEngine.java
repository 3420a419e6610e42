/*
 * Writes each device's polled transport data as XML records to a per-device log file. The single
 * instance registers with the MultiTransportEngine as an observer, so pushdataDirect receives
 * every push, and writeData writes only while the device holder's logging flag is set and a writer
 * is present. StartLogging creates the file under the log path and a device-name subdirectory,
 * writes the XML header and opening root element, and sets the flag. stopLogging writes a
 * stop-time element and the closing root tag, closes the writer and clears the flag. Change
 * detection between pushes relies on section totals stored on the holder.
 */
package nl.bravania.drivers.transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

import nl.bravania.preferences.SystemPreferences;

import start.Start;

/**
 * A singleton
 * 
 * Implements the MultiTransportObserverInterface for data from the MultiTransportEngine
 *
 */
public class LogtoDiskEngine implements MultiTransportObserverInterface
{
	/**
	 * Instance of this Singleton
	 */
	private static LogtoDiskEngine instance;


	/**
	 * Get the instance of this Singleton
	 */
	public static LogtoDiskEngine getInstance()
	{
		// The first call creates the instance, and its constructor registers it with the engine,
		// so no data is received until getInstance has been called once.
		if(instance == null)
		{
			instance = new LogtoDiskEngine();
		}
		return instance;
	}
	
	/**
	 * Provides a exit point.
	 * If there is no instance of this class
	 * Exit equales do nothing
	 */
	public static void shutdownlogging(MultiTransportHolder airco)
	{
		Start.logger.fatal("shutdownlogging received");
		// Reads the field directly instead of calling getInstance, so a shutdown never creates an
		// instance or registers a new observer.
		if(instance != null)
		{
			instance.stopLogging(airco);
		}
	}

	
	
	private LogtoDiskEngine()
	{
		MultiTransportEngine.getInstance().addObserver(this);
	}


	@Override
	public void pushdataDirect(TransportData transportdata)
	{
		// writeData dereferences the data straight away, so null pushes must stop here.
		if(transportdata == null)
		{
			return;
		}
		
		this.writeData(transportdata);
	}

	
	private void writeData(TransportData transportdata)
	{
		MultiTransportHolder airco=transportdata.get_deviceMultiTransportHolder();
		if(airco==null)
		{
			return;
		}
		// The flag is set only after StartLogging has opened the file and written the header, so a
		// failed start leaves pushes ignored.
		if (airco.get_logdatatodisk_statusboolean() && airco.get_logdatatodisk_fileoutputwriter() != null)
		{
			boolean docoils = false;

			// A section is marked for writing when its total differs from the total stored on the
			// holder at the previous push; the new total is stored at once so the next push
			// compares against it.
			int currentvalueCoilTotal = TransportCalculations.totalOfBitvectors(transportdata.coils);
			if(airco.get_previouscoilsTotal() != currentvalueCoilTotal)
			{
				docoils = true;
				airco.set_previouscoilsTotal(currentvalueCoilTotal);
			}
			
			boolean dodig = false;
			int currentvalueDigitalTotal = TransportCalculations.totalOfBitvectors(transportdata.digInp);
			if( airco.get_previousdigitalTotal() != currentvalueDigitalTotal)
			{
				dodig = true;
				airco.set_previousdigitalTotal(currentvalueDigitalTotal);
			}
			
			/*
			 * Input registers are always written
			 */
			boolean doinputregisters = true;

			boolean doholdingregisters = false;
			int currentvalueHoldingTotal = TransportCalculations.totalOfHoldingregisters(transportdata.holdingRegisters);
			if( airco.get_previousvalueHoldingTotal() != currentvalueHoldingTotal)
			{				
				doholdingregisters = true;
				airco.set_previousvalueHoldingTotal(currentvalueHoldingTotal);
			}	
			
			
			boolean doanalog = false;
			double currentvalueAnalogTotal = TransportCalculations.totalOfAnalogregisters(transportdata.analogData);
			if( airco.get_previousvalueAnalalogTotal() != currentvalueAnalogTotal)
			{				
				doanalog = true;
				airco.set_previousvalueAnalalogTotal(currentvalueAnalogTotal);
			}
			// The counter grows on every logged push and is reset only when a record is written.
			airco.upone_logdatatodisk_counterWriteAlwaystodiskWhen1minute();

			// Because doinputregisters is true, this condition holds on every push, so each push
			// writes a record with the input section plus whichever other sections changed.
			if(airco.get_logdatatodisk_counterWriteAlwaystodiskWhen1minute() >= 60 || docoils || dodig || doinputregisters || doholdingregisters || doanalog)
			{
				// Example: if only the coil total changed, the record holds the ident, input, coil
				// and sensors elements.
				String xmldatatowrite = transportdataToXML(transportdata, docoils, dodig, doinputregisters, doholdingregisters, doanalog);
				airco.get_logdatatodisk_fileoutputwriter().print(xmldatatowrite);
				airco.get_logdatatodisk_fileoutputwriter().flush();
				airco.reset_logdatatodisk_counterWriteAlwaystodiskWhen1minute();
				xmldatatowrite = null;
			}
		}
	}
	
	
	public void StartLogging(MultiTransportHolder airco)
	{
		// An already active log is left untouched, so a second start does not reopen and truncate
		// the file.
		if(!airco.get_logdatatodisk_statusboolean())
		{
			// Totals restart at zero, so a section whose first total is also zero is not written
			// in the first record.
			airco.set_previousdigitalTotal(0);
			airco.set_previouscoilsTotal(0);
			airco.set_previousvalueHoldingTotal(0);
			airco.set_previousvalueAnalalogTotal(0);

			long currentSystemtime = System.currentTimeMillis();
			
			String logdirectory = SystemPreferences.getInstance().prefs_get_logdatapath();
			File logdirectoryFile = new File(logdirectory);
			if(!logdirectoryFile.exists())
			{
				// mkdirs also creates any missing parent levels. The same holds for the airco
				// subdirectory below.
				logdirectoryFile.mkdirs();
			}
			
			// Concatenating the File uses its path string.
			String workdirectory = logdirectoryFile + "/" + airco.get_ItemDescriptionDataHolder().get_airconame();
			File workdirectoryFile = new File(workdirectory);
			if(!workdirectoryFile.exists())
			{
				workdirectoryFile.mkdirs();
			}
			
			String filename = workdirectory + "/" + "log_" + new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(currentSystemtime) + ".log";
			
			Start.logger.fatal("Going to log to: " + filename);
			airco.set_logdatatodisk_file(new File(filename));
		
			try 
			{
				File file = airco.get_logdatatodisk_file();
				// FileOutputStream without append truncates any existing file of that name.
				airco.set_logdatatodisk_fileoutputwriter(new PrintWriter(new FileOutputStream(file)));

				StringBuilder xmldata = new StringBuilder();
				// Opens the bravania root element; stopLogging writes the matching closing tag.
				xmldata.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
				xmldata.append("<!--\n");
				xmldata.append("-->\n");
				xmldata.append("\n");
				xmldata.append("<bravania>\n");
				xmldata.append("\n");
				
				xmldata.append("\t<info");
				xmldata.append(" version = \"v0.12.2\"");
				xmldata.append(" timestart = \"" + new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(currentSystemtime) + "\"");
				xmldata.append(" polling = \"" + SystemPreferences.getInstance().prefs_getPollingtime() + "\" ");
				// The device name goes through escapeXmlAttribute before it is placed inside the
				// quoted attribute.
				xmldata.append(" airconame = \"" + CommonLogPro.escapeXmlAttribute(String.valueOf(airco.get_ItemDescriptionDataHolder().get_airconame())) + "\" ");
				xmldata.append(" location = \"" + SystemPreferences.getInstance().prefs_get_locationid() + "\" ");
				xmldata.append(" platfporm = \"" + SystemPreferences.getInstance().prefs_getPlatformStr() + "\" ");
				xmldata.append(" psensornew = \"" + SystemPreferences.getInstance().prefs_get_ispressuresensornew() + "\" ");
				xmldata.append(" isT2aRH = \"" + SystemPreferences.getInstance().prefs_get_isT2aRH() + "\" ");
				
				xmldata.append(" type = \"" +  "rtlog" + "\"");

				xmldata.append("/>");
				xmldata.append("\n");
				xmldata.append("\n");
				

				airco.get_logdatatodisk_fileoutputwriter().print(xmldata.toString());
				airco.get_logdatatodisk_fileoutputwriter().flush();
				// Logging is marked active only after the header is written and flushed; an
				// exception in any earlier step leaves it inactive.
				airco.set_logdatatodisk_statusboolean2(true);
				xmldata = null;
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void stopLogging(MultiTransportHolder airco)
	{
		// When logging is not active nothing is written, but the flag is still cleared below.
		if (airco.get_logdatatodisk_statusboolean())
		{
			String time = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(System.currentTimeMillis());
			try 
			{
				StringBuilder xmldata = new StringBuilder();
				xmldata.append("\t<info timestop = \"" + time + "\"/>");
				
				xmldata.append("\n");
				xmldata.append("</bravania>\n");
			
			
				airco.get_logdatatodisk_fileoutputwriter().print(xmldata.toString());
				// Ends the file with a line separator after the closing root tag.
				airco.get_logdatatodisk_fileoutputwriter().println();				
				airco.get_logdatatodisk_fileoutputwriter().flush();
				airco.get_logdatatodisk_fileoutputwriter().close();

				Start.logger.fatal("Log closed ");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Cleared in every case, so writeData ignores later pushes until StartLogging runs again.
		airco.set_logdatatodisk_statusboolean2(false);
	}
	
	private String transportdataToXML(TransportData transportdata, boolean docoils, boolean dodig, boolean doinputregisters, boolean doholdingregs, boolean doanalog)
	{
		// pushdataDirect already filters null, so this branch only guards other callers.
		if(transportdata == null)
		{
			return "";
		}
		StringBuilder xmldata = new StringBuilder();

		xmldata.append("\t<key>\n");
		String time = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(transportdata.time);
		xmldata.append("\t\t<ident time = \"" + time + "\" />\n");

		if(doinputregisters)
		{
			xmldata.append("\t\t<input ");
			// Each element becomes an attribute named by prefix and index, so the count follows
			// the array length; for registers {12, 7} this gives input i0="12" i1="7" />.
			for(int i= 0 ; i < transportdata.inputRegisters.length; i++)
			{
				xmldata.append("i" + i + "=\"" + transportdata.inputRegisters[i] + "\" ");
			}
			xmldata.append("/>\n");
		}
		

		if(dodig)
		{
			xmldata.append("\t\t<dig ");
			for(int i= 0 ; i < transportdata.digInp.length;i++)
			{
				xmldata.append("d" + i + "=\"" + transportdata.digInp[i] + "\" ");
			}
			xmldata.append("/>\n");					
		}

		if(docoils)
		{
			xmldata.append("\t\t<coil ");
			for(int i= 0 ; i < transportdata.coils.length;i++)
			{
				xmldata.append("c" + i + "=\"" + transportdata.coils[i] + "\" ");
			}
			xmldata.append("/>\n");					
		}
		
		if(doholdingregs)
		{
			xmldata.append("\t\t<hold ");
			for(int i= 0 ; i < transportdata.holdingRegisters.length;i++)
			{
				xmldata.append("h" + i + "=\"" + transportdata.holdingRegisters[i] + "\" ");
			}
			xmldata.append("/>\n");					
		}

		if(doanalog)
		{
			xmldata.append("\t\t<analog ");
			for(int i= 0 ; i < transportdata.analogData.length;i++)
			{
				xmldata.append("a" + i + "=\"" + transportdata.analogData[i] + "\" ");
			}
			xmldata.append("/>\n");					
		}
		
		// Sensor values are written in every record, whatever the change flags say.
		xmldata.append("\t\t<sensors ");
		xmldata.append("s0=\"" + transportdata.sensorvalue0 + "\" ");
		xmldata.append("s1=\"" + transportdata.sensorvalue1 + "\" ");
		xmldata.append("s2=\"" + transportdata.sensorvalue2 + "\" ");
		xmldata.append("s3=\"" + transportdata.sensorvalue3 + "\" ");
		xmldata.append("/>\n");					
		xmldata.append("\t</key>\n");
				
		return xmldata.toString();
	}



}
