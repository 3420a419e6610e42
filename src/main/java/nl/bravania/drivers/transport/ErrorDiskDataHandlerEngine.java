package nl.bravania.drivers.transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.bravania.common.Util;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;

import start.Start;

/**
 * 
 * Controller class that save monitor data into a tmp file
 * When an error is detected the tmp files (20 min before, 10 min after) are put into one big file and saved to disk
 * 
 */
public class ErrorDiskDataHandlerEngine
{
	/**
	 * Holds the error status of each of the first 20 digital inputs
	 * 
	 * The resulting errortable
	 *    DI0 0
	 * 	  DI1 1
	 *    .  2
	 *    .  ....
	 *    .  19
	 */
	private final int[] errortable;

	/*
	 * List of all the tmp monitor data
	 */
	private final ArrayList<ErrorDiskData> tempfileslist;

	/**
	 * Per-input states kept in errortable. testForAnError only ever moves an entry between
	 * errordisk_noerror and errordisk_error.
	 */
	public static final int errordisk_noerror = 0;	
	public static final int errordisk_error = 1;
	public static final int errordisk_resolvederror = 2;

	/*
	 * The time interval of each monitor tempfile
	 */
	private final long iterfaltime = 300000;

	/*
	 * Time after an error is detected to save to disk
	 */
	private final long timeaftererrortostore = 600000;
	/*
	 * Time before an error is detected to save to disk
	 */
	private final long timebeforerrortostore = 1200000;

	private MultiTransportHolder airco;

	/*
	 * Time of the error
	 */
	private long timeoferror =0;

	/**
	 * Active monitor tmp file
	 */
	private ErrorDiskData currentErrorDiskData;




	/**
	 * All 20 inputs start as errordisk_noerror and no error is pending (timeoferror 0).
	 * openErrorLogger must run before writeData, because writeData reads currentErrorDiskData.
	 */
	public ErrorDiskDataHandlerEngine()
	{
		Start.logger.fatal("Constructor ErrorDiskDataHandlerEngine");

		this.errortable = new int[20];
		for(int i = 0 ;i < errortable.length;i++)
		{
			this.errortable[i] = 0;
		}

		this.tempfileslist = new ArrayList<ErrorDiskData>();
		timeoferror =0;
	}

	public void openErrorLogger(MultiTransportHolder airco)
	{
		Start.logger.fatal("opening error logger");
		this.airco = airco;
		createNewTempfile();
	}


	/**
	 * The previous writer is closed, but its file stays in tempfileslist so createerrorlog can
	 * still read it. File.createTempFile adds a unique suffix to the millisecond name. Exceptions
	 * are only printed.
	 */
	private void createNewTempfile()
	{
		String tmpfilename = System.currentTimeMillis() + "";
		File tempFile;
		try {
			if(currentErrorDiskData != null)
			{
				currentErrorDiskData.fileoutputwriter.close();
			}

			this.currentErrorDiskData = new ErrorDiskData();
			currentErrorDiskData.starttime = System.currentTimeMillis();
			tempFile = File.createTempFile(airco.get_ItemDescriptionDataHolder().get_airconame() + "_" + tmpfilename, ".err");
			currentErrorDiskData.file = tempFile;

			currentErrorDiskData.fileoutputwriter = new PrintWriter(new FileOutputStream(tempFile));
			// This second assignment wins, so the 5 minute period counts from after the file is
			// opened.
			currentErrorDiskData.starttime = System.currentTimeMillis();
			this.tempfileslist.add(currentErrorDiskData);
			Start.logger.fatal("creating new tmp file " + tempfileslist.size() + " " + tempFile.getAbsolutePath());

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}


	/*
	 * Write monitor to temp file
	 * Makes temp file of 5 min long
	 */
	public void writeData(TransportData transportdata)
	{
		long currenttime = System.currentTimeMillis();		

		/*
		 * Test for an error or resolved error
		 */
		testForAnError(transportdata);
		/*
		 * More then 10 min after an error flush to disk
		 */
		if(currenttime > this.timeoferror + this.timeaftererrortostore && this.timeoferror != 0)
		{
			// A timeoferror of 0 means no pending error. Once set, the log is built on the first
			// sample more than 600000 ms (10 min) after the error. createerrorlog then resets
			// timeoferror to 0.
			createerrorlog(false);
		}
		/*
		 * New file every 5 min
		 */
		if(currenttime > this.currentErrorDiskData.starttime + this.iterfaltime)
		{
			// Each temp file covers about 300000 ms (5 min). The sample that passes that point
			// goes into the new file.
			createNewTempfile();
		}

		// Written after the rollover, so the sample lands in the current file. Flushing every
		// sample keeps the open file complete for createerrorlog to read.
		String xmldatatowrite = CommonLogPro.transportdataToXML(transportdata);

		currentErrorDiskData.fileoutputwriter.print(xmldatatowrite);
		currentErrorDiskData.fileoutputwriter.flush();
		xmldatatowrite = null;
	}

	/* 
	 * User set shutdown
	 */
	public void closeErrorLogger()
	{
		try 
		{
			if(currentErrorDiskData != null)
			{
				currentErrorDiskData.fileoutputwriter.close();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		/*
		 * Error logger still active. Write to disk
		 * So the error is not lost
		 */
		if(this.timeoferror != 0)
		{
			// forcedWritten true marks a log written at shutdown before the 10 minute after-window
			// had passed.
			createerrorlog(true);
		}
		// Must come after createerrorlog, because cleanup deletes temp files and empties
		// tempfileslist.
		cleanup();
		Start.logger.fatal("closingErrorlogger");
	}



	/*
	 * Makes the error file
	 * 20 min before error
	 * 10 min after error
	 */

	private void createerrorlog(boolean forcedWritten)
	{

		Start.logger.fatal("creating error log");
		try 
		{
			// The name has minute resolution, so a second log for the same id in the same minute
			// overwrites the first. The id is "x" when there is no portmap.
			String dateStr = new SimpleDateFormat("ddMMMyyyy_HHmm").format(System.currentTimeMillis());
			PortMap portmap = airco.get_portmap();
			String id ="x";
			if(portmap != null)
			{
				id = portmap.getConnectionAddress() + "";
			}	

			String errordatadirectory = SystemPreferences.getInstance().prefs_get_errordatapath() + "/" + airco.get_ItemDescriptionDataHolder().get_airconame();
			File errordirfile = new File(errordatadirectory);
			if(!errordirfile.exists())
			{
				// mkdirs also creates any missing parent levels.
				errordirfile.mkdirs();
				Start.logger.fatal("created error dir " + errordatadirectory);
			}

			String workdirectory = errordatadirectory + "/" +"ERRORS";
			File workingdirfile = new File(workdirectory);
			if(!workingdirfile.exists())
			{
				workingdirfile.mkdirs();
				Start.logger.fatal("created working dir "+ workdirectory);
			}

			String filename = workdirectory + "/" + "e" + id + "_" + dateStr + ".err";

			Start.logger.fatal("should goint to write to: " + filename);
			File file = new File(filename);
			try (PrintWriter writer = new PrintWriter(new FileOutputStream(file)))
			{

				String openxmldata = CommonLogPro.opendataToXML(airco, "ERRLOG", forcedWritten);
				writer.write(openxmldata);

				Start.logger.fatal("size of array " + tempfileslist.size());

				// A file is included when its starttime lies strictly between error-1200000 and
				// error+600000 ms. Example: an error at 10,000,000 includes files started between
				// 8,800,000 and 10,600,000. Files are not removed from the list here.
				for(int i = 0 ; i < tempfileslist.size();i++)
				{
					ErrorDiskData edd = this.tempfileslist.get(i);
					long timeoffile = edd.starttime;

					/*
					 * Time of n th file is within bounds
					 */
					if(timeoffile > this.timeoferror -timebeforerrortostore && timeoffile < this.timeoferror + timeaftererrortostore)
					{
						String data = Util.loadASCIIDataFromDDisk(edd.file);
						writer.write(data);
						Start.logger.fatal("added: " + edd.file.getAbsolutePath());
					}
					else
					/*
					 * Out of bounds
					 */
					{
						Start.logger.fatal("discarded: " + edd.file.getAbsolutePath());
					}
				}

				String closexmldata = CommonLogPro.closedataToXML();
				writer.write(closexmldata);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reset even if writing failed. The same error is then not written again, and
		// testForAnError can arm a new one.
		this.timeoferror = 0;
	}

	/*
	 * Tests if there is an error
	 * If there is an error the errortable is changed
	 * If idle the errortable is changed back to errordisk_noerror state
	 */
	private void testForAnError(TransportData transportdata)
	{
		// An error starts only when an input goes true from noerror while no error is pending. An
		// input that goes true during a pending window stays noerror, so if it is still true after
		// the reset it starts a new error. An input that goes false returns to noerror.
		boolean seterror = false;
		if(transportdata != null)
		{
			if(transportdata.digInp != null)
			{
				int siz = transportdata.digInp.length;
				if(siz > 18)
				{
					for(int i = 0; i < 20 && i < siz;i++)
					{
						boolean newdata = transportdata.digInp[i];
						int previousStatus = this.errortable[i];
						if(newdata)
						{
							if(previousStatus == errordisk_noerror)
							{
								if(  this.timeoferror == 0)
								{
									this.errortable[i] = errordisk_error;
									seterror = true;
									try
									{
										// Inputs are logged 1-based.
										Start.logger.fatal("setting time of error : " + airco.get_ItemDescriptionDataHolder().get_airconame() + " " + (i+1) + " " + System.currentTimeMillis());
									}
									catch(Exception e){}
								}				
							}
						}
						else
						{
							if(previousStatus != errordisk_noerror)
							{
								this.errortable[i] = errordisk_noerror;
								try
								{
									Start.logger.fatal("Resetting error: " + airco.get_ItemDescriptionDataHolder().get_airconame() + " " + (i+1));
								}
								catch(Exception e){}
							}
						}
					}
				}
			}
		}
		if(seterror)
		{
			// The time is taken once after the loop, so inputs that trip on the same sample share
			// one error time.
			this.timeoferror = System.currentTimeMillis();
			Start.logger.fatal("Setting time of error: " + this.timeoferror);
		}
	}

	/**
	 * Only temp files started more than 7200000 ms (2 h) ago are deleted. Newer files stay on
	 * disk, but the list is cleared either way.
	 */
	private void cleanup()
	{
		long currenttime = System.currentTimeMillis();
		for(int i= 0 ; i< this.tempfileslist.size();i++)
		{
			ErrorDiskData edd = this.tempfileslist.get(i);
			if(edd.starttime < currenttime -7200000)
			{
				try
				{
					Start.logger.fatal("Deleted tmp file: " + edd.file.getAbsolutePath());
					edd.file.delete();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		this.tempfileslist.clear();
	}
}
