/*
 * Keeps all per-device state in one object: a description holder, port map and connection holder,
 * the current and last TransportData, a list of registered windows, log-to-disk and
 * monitor-to-disk handles, error flags and previous totals. Nothing here acts on that state beyond
 * guarded list updates and a counter; other classes read and set it through the accessors.
 * MonitorDiskEngine, for example, reads get_monitordiskdata and get_ItemDescriptionDataHolder,
 * creates and attaches missing holders in startMonitor, and detaches the monitor holder with
 * set_monitordata(null) when its file cannot be opened.
 */
package nl.bravania.drivers.transport;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class MultiTransportHolder {
  
    /**
     * Starts null; MonitorDiskEngine.startMonitor puts a new ItemDescriptionDataHolder here when
     * it finds none, because it builds the device directory from get_airconame.
     */
    private ItemDescriptionDataHolder itemdescriptionholder;
    public ItemDescriptionDataHolder  get_ItemDescriptionDataHolder () { return itemdescriptionholder;}
    public void    set_ItemDescriptionDataHolder (ItemDescriptionDataHolder h) { itemdescriptionholder = h;}
  
  
    private PortMap portmap;
    public PortMap get_portmap () { return portmap;}
    public void    set_portmap (PortMap p) { portmap = p;}
    
    
    
    private boolean poll_statusboolean = false;
    public boolean get_poll_statusboolean () { return poll_statusboolean;}
    public void    set_poll_statusboolean (boolean b) { poll_statusboolean = b;}
    
    private MultiTransportEngine.MultiTransportConnectionHolder connectionHolder;
    public MultiTransportEngine.MultiTransportConnectionHolder get_connectionHolder () { return connectionHolder;}
    /**
     * The setter is named set_modbusconnectionHolder while the getter is get_connectionHolder;
     * both use this one field.
     */
    public    void    set_modbusconnectionHolder (MultiTransportEngine.MultiTransportConnectionHolder holder) { connectionHolder = holder;}
    
    private TransportData transportdata = null;
    public TransportData get_transportdata () { return transportdata;}
    
    public MultiTransportHolder ()
    {
        // Only the constructor assigns transportdata and there is no setter, so get_transportdata
        // returns the same object for the holder's whole life.
        transportdata = new TransportData();
    }
    
    private final ArrayList <DataTransportInterface> mainwindowArray = new ArrayList <DataTransportInterface>();
    public ArrayList <DataTransportInterface> get_mainwindows () { return mainwindowArray;}
    /**
     * A window already present by equals is ignored, so each window appears at most once however
     * often it registers.
     */
    public void register_mainwindow (DataTransportInterface win)
    {
        //Check if its not registered twice then, by design bad.
        for(int index=0;index<mainwindowArray.size(); index++)
        {
            final DataTransportInterface  ob_fromlist = mainwindowArray.get(index);
            if ( ob_fromlist.equals(win))
            {
                return;
            }
        }
        mainwindowArray.add(win);
    }
    
    /**
     * Removes the first registered entry equal to win and then closes win; a window that was never
     * registered is neither removed nor closed.
     */
    public void release_mainwindow (DataTransportInterface win)
    {
        if (mainwindowArray == null || mainwindowArray.isEmpty())
            return;
  
        //Remove and close the window when it is registered.
        for(int index=0;index<mainwindowArray.size(); index++)
        {
            final DataTransportInterface  ob_fromlist = mainwindowArray.get(index);
            if ( ob_fromlist.equals(win))
            {
                if (win != null)
                    mainwindowArray.remove(win);
                
                if (win != null)
                    win.close();

                // Returning right after the removal keeps the loop from running on with indices
                // shifted by the removed element.
                return;
            }
        }
        
        
    }
    
    
    
    
    //------------------------------------------------------------------------ Some vars for log to file.
    //The file object holding the logged data.
    private File logdatatodisk_file = null;
    public File get_logdatatodisk_file () { return logdatatodisk_file;}
    
    //Filewriteobject so we can write the logged data to the file.
    private PrintWriter logdatatodisk_fileoutputwriter = null;
    public PrintWriter get_logdatatodisk_fileoutputwriter () { return logdatatodisk_fileoutputwriter;}

    /**
     * Starts at 0, grows by one per upone_ call and returns to 0 on reset_; this class compares it
     * to no limit, so the caller decides when it is reached.
     */
    private int logdatatodisk_counterWriteAlwaystodiskWhen1minute = 0;
    public int get_logdatatodisk_counterWriteAlwaystodiskWhen1minute () { return logdatatodisk_counterWriteAlwaystodiskWhen1minute;}
    
    private boolean logdatatodisk_statusboolean = false;
    public boolean get_logdatatodisk_statusboolean () { return logdatatodisk_statusboolean;}
    /**
     * The setter carries a trailing 2 in its name; there is no set_logdatatodisk_statusboolean.
     */
    public void    set_logdatatodisk_statusboolean2 (boolean b) { logdatatodisk_statusboolean = b;}
    public void    set_logdatatodisk_file (File file) { logdatatodisk_file = file;}
    public void    set_logdatatodisk_fileoutputwriter (PrintWriter pw) { logdatatodisk_fileoutputwriter = pw;}

    //------------------------------------------------------------------------ Some monitor holder.
    private MonitorDiskDataHolder monitordiskdata;
    /**
     * A null monitor holder makes MonitorDiskEngine.writeData skip this device; startMonitor
     * creates and attaches one when it is missing.
     */
    public MonitorDiskDataHolder get_monitordiskdata () { return monitordiskdata;}
    public void set_monitordata (MonitorDiskDataHolder m) { monitordiskdata = m;}

    private ErrorDiskDataHandlerEngine errordiskdata;
    public ErrorDiskDataHandlerEngine get_errordiskdata () { return errordiskdata;}
    public void set_errordiskdata (ErrorDiskDataHandlerEngine m) { errordiskdata = m;}

    //------------------------------------ Functions and data for the log to disk.
    public void reset_logdatatodisk_counterWriteAlwaystodiskWhen1minute () {logdatatodisk_counterWriteAlwaystodiskWhen1minute = 0;}
    public void upone_logdatatodisk_counterWriteAlwaystodiskWhen1minute () {logdatatodisk_counterWriteAlwaystodiskWhen1minute += 1;}
    

    
    /**
     * These previous totals start at 0 and are only stored and returned here; the analog total is
     * a double, the other four are ints.
     */
    private int previouscoilsTotal = 0;
    private int previousdigitalTotal = 0;
    private int previousvalueHoldingTotal = 0;
    private int previousvalueInputTotal = 0;
    private double previousvalueAnalalogTotal = 0;
    
    public void set_previouscoilsTotal (int value)
    {
        previouscoilsTotal = value;
    }
    public void set_previousdigitalTotal (int value)
    {
        previousdigitalTotal = value;
    }
    public void set_previousvalueHoldingTotal (int value)
    {
        previousvalueHoldingTotal = value;
    }   
    public void set_previousvalueInputTotal (int value)
    {
        previousvalueInputTotal = value;
    }
    public void set_previousvalueAnalalogTotal ( double value)
    {
        previousvalueAnalalogTotal = value;
    }
    
    public int get_previouscoilsTotal ()
    {
        return previouscoilsTotal;
    }
    public int get_previousdigitalTotal ()
    {
        return previousdigitalTotal;
    }
    public int get_previousvalueHoldingTotal ()
    {
        return previousvalueHoldingTotal;
    }   
    public int get_previousvalueInputTotal ()
    {
        return previousvalueInputTotal;
    }
    public double get_previousvalueAnalalogTotal ()
    {
        return previousvalueAnalalogTotal;
    }
    

    
    private boolean receiveActivity = false;
    public boolean get_receiveActivity () { return receiveActivity;}
    
    /**
     * Both error flags start false by Java's default and lastStatus starts at 0, until a caller
     * sets them.
     */
    private boolean didalreadysenderrortoconsole;
    public boolean get_didalreadysenderrortoconsole () { return didalreadysenderrortoconsole;}

    private int lastStatus = 0;
    public int get_lastStatus () { return lastStatus;}
    
    private boolean cansenderrortouser;
    public boolean get_cansenderrortouser () { return cansenderrortouser;}
    
    public void set_receiveActivity (boolean value)
    {
        receiveActivity = value;
    }
    public void set_didalreadysenderrortoconsole (boolean value)
    {
        didalreadysenderrortoconsole = value;
    }

    public void set_lastStatus (int value)
    {
        lastStatus = value;
    }
    
    public void set_cansenderrortouser (boolean value)
    {
        cansenderrortouser = value;
    }
    
    
    /**
     * Separate from transportdata: this reference starts null and is replaced only through the
     * setter, so readers must handle null before the first set.
     */
    private TransportData last_transportdata = null;
    public TransportData get_last_transportdata () { return last_transportdata;}
    public void set_last_transportdata (TransportData l) { last_transportdata = l;}
    

}
