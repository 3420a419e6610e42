package nl.bravania.drivers.transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import nl.bravania.common.Util;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import start.Start;

/**
 * Singleton observer that writes each device's transport data as XML to
 * <monitorpath>/<airconame>/current1.mon. It rotates the file into current2.mon, so each device
 * keeps at most two monitor files.
 */
public class MonitorDiskEngine implements MultiTransportObserverInterface{
    
    private static MonitorDiskEngine instance = null;

    /**
     * The constructor registers with MultiTransportEngine, so only this first call adds the
     * observer.
     */
    public static MonitorDiskEngine getInstance ()
    {
        if (instance == null)
        {
          instance = new MonitorDiskEngine ();
        }
        return instance;
    }
    
    /**
     * Does nothing when the engine was never created, so calling this at shutdown creates and
     * registers no instance.
     */
    public static void shutdownmonitor (MultiTransportHolder airco)
    {
        if (instance != null)
            instance.stopMonitor(airco);
    }
    
    //----------------------------------------------------------------- Constructor of the class.
    private MonitorDiskEngine ()
    {
        
        //register at the multiengine, we wanna receive the data from it.
        MultiTransportEngine.getInstance().addObserver(this);
    }
    
    //--------------------------------------------------------------- When there is data, then this methode will be called.
    @Override
    public void pushdataDirect(TransportData data) {
        
        // Null data is dropped without writing.
        if (data == null)
        {
            return;
        }
        
        writeData (data);
        
    }
    
    //--------------------------------------------------------------- Writing of the monitor data.
    private void writeData (final TransportData transportdata)
    {
        // Devices whose MonitorDiskDataHolder has not been set by startMonitor are skipped, so
        // data arriving earlier is not written.
        final MultiTransportHolder airco = transportdata.get_deviceMultiTransportHolder();
        final MonitorDiskDataHolder monitordata = airco.get_monitordiskdata();

        //---------------------------------------- First checks.
        if (monitordata == null)
            return;

       // Cycling happens before writing, so this record goes into the freshly opened current1.mon.
       if ( monitordata.isIt_imeToCycle())
       {
            cycleFile(airco);
       }
       
        //------------------------------------------------------------------------------------------- Write data.
        String xmldatatowrite = CommonLogPro.transportdataToXML(transportdata);

        monitordata.get_monitordatatodisk_fileoutputwriter().print(xmldatatowrite);
        // Flushed after every record, so the file holds everything up to the last record.
        monitordata.get_monitordatatodisk_fileoutputwriter().flush();
        xmldatatowrite = null;
    }
    
    //----------------------------------------------------------- Start the monitor afer connected en the valid directory.
    public void startMonitor (MultiTransportHolder airco)
    {
        // Sets up the holder and directory only once per device. Every call opens current1.mon
        // again from empty.
        if (airco == null)
        {
            System.err.println("No airco found at startMonitor");
            return;
        }

        //---------------------------------------------------- Check if an monitor path exists in prefs.
        if (SystemPreferences.getInstance().prefs_get_monitordatapath().equals(""))
        {
            // An empty monitor path ends the whole program with exit code 0 after showing the
            // message.
            Util.errorHandler("No valid montor path entered.\nPlease set a corrent one in the preferences.\nRestart needed.");
            System.exit(0);
            return;
        }
        
        //--------------------------------------------------- Checked if there is an MonitorDiskDataHolder within the MultiTransportHolder
        MonitorDiskDataHolder monitordata = airco.get_monitordiskdata();
        if (monitordata == null)
        {
            monitordata = new MonitorDiskDataHolder();
            
            String monitordirectory = SystemPreferences.getInstance().prefs_get_monitordatapath();
            final File monitordirectoryFile = new File(monitordirectory);
            // mkdirs also creates any missing parent levels. Its result is not checked.
            if (monitordirectoryFile.exists() == false)
                monitordirectoryFile.mkdirs();
            
            Start.logger.fatal("Monitordirectory is: " +  monitordirectory);
            
            //Check if there is an Itemdataholder
            if ( airco.get_ItemDescriptionDataHolder() == null)
            {
                // The device name below is read from this holder, so a fresh default holder is set
                // rather than failing on null.
                Start.logger.fatal("Error there seems no get_ItemDescriptionDataHolder");
                airco.set_ItemDescriptionDataHolder(new ItemDescriptionDataHolder());
            }
            
            //Dir avaiable, add name of the device.
            String workdirectory = monitordirectory +"/"+ airco.get_ItemDescriptionDataHolder().get_airconame();
            final File workdirectoryFile = new File(workdirectory);
            if (workdirectoryFile.exists() == false)
                workdirectoryFile.mkdirs();
            
            // This is the same path as workdirectory, built again from the preferences.
            final String directory = SystemPreferences.getInstance().prefs_get_monitordatapath() + "/" + airco.get_ItemDescriptionDataHolder().get_airconame();
            monitordata.set_directory(directory);
           
            // Storing the holder is what makes writeData start writing for this device.
            airco.set_monitordata(monitordata);
        }
        
        //------------------------------------------------------------------ open file.
        openMonitor(airco);
        
    }
    
    //---------------------------------------------------------------- Open file, start reecording.
    private void openMonitor (final MultiTransportHolder airco){
        final MonitorDiskDataHolder monitordata = airco.get_monitordiskdata();
        
        if (monitordata == null)
        {
            return;
        }
        
        try
        {
            // FileOutputStream without append truncates any existing current1.mon.
            final String filename = monitordata.get_directory()+"/current1.mon";
            final File file = new File(filename);
            // The file is set before the writer is created. If creating the writer fails, the new
            // file is stored but the previous writer stays.
            monitordata.set_monitordatatodisk_file(file);
            monitordata.set_monitordatatodisk_fileoutputwriter( new PrintWriter(new FileOutputStream(file)));
            String xmldata = CommonLogPro.opendataToXML(airco, "MTLOG", false);

            
            monitordata.get_monitordatatodisk_fileoutputwriter().print(xmldata);
            monitordata.get_monitordatatodisk_fileoutputwriter().flush();
            // The timer is reset only after the header is written, so the cycle interval counts
            // from this open.
            monitordata.reset_durationTimerMonitor();
            xmldata = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Without an open file the holder is detached, so writeData skips this device until
            // startMonitor is called again.
            airco.set_monitordata(null);
        }
    }
    
    //---------------------------------------------------------------------------------- Closing file, stop reecording.
    private void closeMonitor (final MultiTransportHolder airco)
    {

        // Writes the closing XML and a line break, then closes the writer. It cannot be printed to
        // again until openMonitor sets a new one.
        final MonitorDiskDataHolder monitordata = airco.get_monitordiskdata();
        
        
        if (monitordata != null)
        {
            try
            {
                String xmldata = CommonLogPro.closedataToXML();

                monitordata.get_monitordatatodisk_fileoutputwriter().print ( xmldata );
                monitordata.get_monitordatatodisk_fileoutputwriter().println();
                monitordata.get_monitordatatodisk_fileoutputwriter().flush();
                monitordata.get_monitordatatodisk_fileoutputwriter().close();
                xmldata = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Order matters here: delete current2.mon, close current1.mon with its footer, rename it to
     * current2.mon, then open a new current1.mon.
     */
    private void cycleFile (final MultiTransportHolder airco)
    {
        final MonitorDiskDataHolder monitordata = airco.get_monitordiskdata();
        
        if (monitordata == null)
        {
            return;
        }
        // The flag is set true for the whole rotation and false only after the new file is open.
        monitordata.disablemonotor = true;
        final String filename2 = monitordata.get_directory()+"/current2.mon";
        final File oldestFile = new File(filename2);
        // The old current2.mon is deleted first because File.renameTo can fail when the target
        // already exists.
        if (oldestFile.exists() ==true)
            oldestFile.delete();
        //-------------------------------------------------------------- Stop old.
        closeMonitor(airco);
        
        //Create 2nd file with the name current2.
        final File file2 = new File(filename2);
        
        //We know that the current monitor has an other name, so we have to change it first.
        //Ok get a handle from the recent file in the monitordata.
        final File latest = monitordata.get_monitordatatodisk_file();
        //Change the filename to current2.
        latest.renameTo(file2);
        
        //--------------------------------------------------------- open a new one.
        openMonitor (airco);

        monitordata.disablemonotor = false;

        Start.logger.fatal("Monitor cycled ");
    }

    /**
     * Only the file is closed; the holder stays attached to the device.
     */
    public void stopMonitor (MultiTransportHolder airco)
    {
        closeMonitor(airco);
    }
}
