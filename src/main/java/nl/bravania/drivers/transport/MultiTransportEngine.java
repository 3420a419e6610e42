/*
 * Keeps Modbus RTU serial connections and the devices addressed on them, polls each device into a
 * TransportData record, and passes good results to observers, attached windows and a rotary
 * buffer. Connection holders are keyed by serial port name and shared by every device holder on
 * that port, while device holders are keyed by port name plus Modbus address. Writes are not sent
 * at once: writeCoil and writeHoldingregister only enqueue a delay object, and the thread started
 * in the constructor drains the queue, waits until the port's poll-busy flag clears and silences
 * polling for the requested delay before writing. A device must first be registered through
 * openDevicePort, directly or through set_StatusPolling, because every other lookup finds nothing
 * for an unknown port and address. Coupled pairs copy a sensor's first two input registers,
 * divided by ten, into the sensor fields of the coupled device's data.
 */
package nl.bravania.drivers.transport;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import modbus.ModbusMaster;
import modbus.ModbusMasterFactory;
import modbus.exception.ModbusIOException;
import modbus.net.ModbusConnectionRTU;
import modbus.serial.SerialPort;
import modbus.serial.SerialUtils;

import nl.bravania.common.Util;
import nl.bravania.drivers.RPI.AnalogEngine;
import nl.bravania.drivers.RPI.RPIcontrol;
import nl.bravania.preferences.ProgressWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.OurTimertask;

import start.Start;

public class MultiTransportEngine implements Runnable {
    
    /**
     * Neither of these two delays is read inside this class; the write methods take a delay of
     * this kind as the polling-silence period in milliseconds.
     */
    public static final int delayinmsfortimeoutsendingcommands_multitransport = 2000;//timeout between two requests
    public static final int delayinmsfortimeoutsendingcommands_wathcdog = 2000;//timeout between two requests
    /**
     * Used in openrs485Port both as the master's response timeout and as the connection's read
     * timeout, in milliseconds.
     */
    public static final int timeoutmodbus = 1000; //NOTE 1 sec
    
    //singleton:
    private static MultiTransportEngine instance;
    
    /**
     * The first call constructs the engine, which also initialises the rotary buffer engine and
     * starts the write-queue thread; every later call returns that same object.
     */
    public static MultiTransportEngine getInstance() {
        if (instance == null) {
            instance = new MultiTransportEngine();
        }
        
        return instance;
    }
    /**
     * Per-device status codes: polldata stores error_none or error_failedToLog and passes
     * error_none or error_connectionlost to windows, and get_errorStatus returns
     * error_failedtofindairco when no device matches.
     */
    public static final int error_none = 0;
    public static final int error_failedToLog = 1;
    public static final int error_rs485PortFailed = 2; //cant open, cant send etc.
    public static final int error_failedtofindairco = 10;
    public static final int error_connectionlost = 22; //check RS485 line, or airco
    /**
     * Serial framing used together with 9600 baud and no parity when the RTU master is created.
     */
    private final int data_bits = 8;
    private final int stop_bits = 1;
    
    /**
     * Per-port state shared by every device holder on the same serial port: the master, its
     * connection, the open flag and the busy flag. Creating a holder starts an OurTimertask named
     * after the port, and closeRS485Port is what stops it.
     */
    public class MultiTransportConnectionHolder {
        public String serialportname = "";
        public ModbusMaster modbusmaster;
        public ModbusConnectionRTU modbusconnection;
        /**
         * Set by polldata for its whole read sequence and cleared at its end; the write thread
         * polls this flag in 100 ms steps and only writes once it is false.
         */
        public boolean pollIsBusyDonotFireAgain = false;
        private final OurTimertask timertask;
        public String id = "_";
        public boolean portopen = false;
        
        /**
         * The timer task is started in the constructor, so each holder created also has a running
         * task until closeRS485Port stops it.
         */
        public MultiTransportConnectionHolder(String _serialnm) {
            serialportname = _serialnm;
            timertask = new OurTimertask(_serialnm);
            timertask.start();
        }
        
        /**
         * Forwards to the port's timer task; the write thread calls this with the delay from the
         * queued write so polling stays quiet around the write.
         */
        public void setPollingSilentDueSending(int delayinms) {
            timertask.setPollingSilentDueSending(delayinms);
        }
    }
    private boolean keeponrunning = false;
    /**
     * A concurrent queue, because writes are enqueued by callers on other threads while the engine
     * thread polls it.
     */
    private final Queue<MultiTransportDelayObject> delayedQueue;
    private final ArrayList<MultiTransportObserverInterfaceHolder> interfaceholders;
    /**
     * Type codes stored in MultiTransportDelayObject.type and dispatched on in run().
     */
    public static final int writeCoil = 1;
    public static final int writeHoldingRegister = 2;
    private final ArrayList<MultiTransportConnectionHolder> multiTransportConnectionHolderArrayList;
    private final ArrayList<MultiTransportHolder> multiTransportAircoHolderArrayList;
    
    /**
     * All collections are built before the thread starts, since run() reads delayedQueue from its
     * first cycle.
     */
    private MultiTransportEngine() {
        multiTransportAircoHolderArrayList = new ArrayList<>();
        multiTransportConnectionHolderArrayList = new ArrayList<>();
        interfaceholders = new ArrayList<>();
        RotaryBufferPocessEngine.getInstance().init();
        delayedQueue = new ConcurrentLinkedQueue<>();
        // Must be true before start(), otherwise the loop in run() would see false and end at
        // once.
        keeponrunning = true;
        Thread t = new Thread(this);
        t.setName("Multi transport engine thread");
        t.start();
        
    }
    
    /**
     * Stops disk logging for the device at this port and address; an unknown device is ignored.
     */
    public void shutdownlogging(PortMap _portmap) {
        MultiTransportHolder browsehised_airco = getDevice(_portmap);
        if (browsehised_airco == null) {
            return;
        }
        LogtoDiskEngine.shutdownlogging(browsehised_airco);
    }
    
    /**
     * Stops both the monitor and the error logger of a known device; nothing happens when no
     * device matches.
     */
    public void shutdownmonitor(PortMap _portmap) {
        MultiTransportHolder browsehised_airco = getDevice(_portmap);
        if (browsehised_airco == null) {
            return;
        }
        MonitorDiskEngine.shutdownmonitor(browsehised_airco);
        ErrorDiskEngine.shutdownerrorlogger(browsehised_airco);
    }
    
    /**
     * Reuses the holder already kept for this port or creates and registers a new one, which
     * starts its timer task. A new RTU master is opened only when the port name appears, compared
     * without case, in the system port list. If the port is absent or the list is null or empty,
     * the holder is returned without a new master and portopen left unchanged; after an exception
     * it is returned as well.
     */
    private MultiTransportConnectionHolder openrs485Port(PortMap _portmap) {
        
        MultiTransportConnectionHolder connHolder = getConnection(_portmap);
        try {
            String serialportname = _portmap.getConnectionPort();
            
            if (connHolder == null) {
                connHolder = new MultiTransportConnectionHolder(serialportname);
                multiTransportConnectionHolderArrayList.add(connHolder);
            }
            
            String[] lijst;
            lijst = SerialUtils.getPortList();
            if (lijst != null) {
                if (lijst.length > 0) {
                    
                    // Returns on the first matching name; each name checked before it is logged as
                    // not used.
                    for (int i = 0; i < lijst.length; i++) {
                        String serialPort = lijst[i];
                        if (serialPort.equalsIgnoreCase(_portmap.getConnectionPort())) {
                            // The response timeout is set before open() so the first transaction
                            // already uses it.
                            connHolder.modbusmaster = ModbusMasterFactory.createModbusMasterRTU(serialportname, SerialPort.BaudRate.BAUD_RATE_9600, data_bits, stop_bits, SerialPort.Parity.NONE);
                            
                            connHolder.modbusmaster.setResponseTimeout(timeoutmodbus);
                            
                            connHolder.modbusmaster.open();
                            if (connHolder.modbusmaster != null) {
                                connHolder.modbusconnection = connHolder.modbusmaster.getConnection();
                                connHolder.modbusconnection.setReadTimeout(timeoutmodbus);
                                // The fresh connection is reset before the holder is marked open.
                                connHolder.modbusconnection.reset();
                            } else {
                                Start.logger.fatal("Connection not able to open");
                            }
                            Start.logger.fatal(serialportname + " is open");
                            
                            connHolder.portopen = true;
                            return connHolder;
                            
                        }
                        Start.logger.fatal("not used: " + serialPort);
                    }
                }
            }
            return connHolder;
        } catch (Exception ex) {
            Start.logger.fatal(" failed to open");
            ex.printStackTrace();
        }
        return connHolder;
    }
    
    /**
     * For each device: polling off, port flag cleared, every attached window closed, a 500 ms
     * pause, then its port closed with the short delay. A port shared by two devices is closed for
     * the first; for the second, closeRS485Port finds the same holder with modbusmaster null, so
     * it only stops the timer and sleeps. Both lists are cleared at the end, so a later
     * openDevicePort creates fresh holders.
     */
    public void closeAll(ProgressWindow pw) {
        for (int index = 0; index < multiTransportAircoHolderArrayList.size(); index++) {
            MultiTransportHolder get = multiTransportAircoHolderArrayList.get(index);
            get.set_poll_statusboolean(false);
            get.get_connectionHolder().portopen = false;
            if(get.get_mainwindows() != null){
            for (int indexofwindows = 0; indexofwindows < get.get_mainwindows().size(); indexofwindows++) {
                ((DataTransportInterface)get.get_mainwindows().get(indexofwindows)).close();
            }
            }
            Util.sleep(500);
            // pw may be null, in which case no progress text is shown.
            if(pw != null){
            pw.getProgressLabel().setText("Deattaching: " + get.get_portmap().getName());}
            closeRS485Port(get.get_portmap(), false);
        }
        multiTransportAircoHolderArrayList.clear();
        multiTransportConnectionHolderArrayList.clear();
    }
    
    /**
     * Stops the port's timer task, waits 2000 ms or 200 ms, then resets and closes the connection.
     * The master is closed in the finally block even if the connection close throws. Returns false
     * when no holder exists for the port or a ModbusIOException occurs; the holder stays in the
     * list either way.
     */
    public boolean closeRS485Port(PortMap _portmap, boolean dolongdelay) {
        MultiTransportConnectionHolder connHolder = getConnection(_portmap);
        if (connHolder == null) {
            return false;
        }
        connHolder.timertask.stop();
        if (dolongdelay) {
            Util.sleep(2000);
        } else {
            Util.sleep(200);
        }
        connHolder.portopen = false;
        
        if (connHolder.modbusmaster != null) {
            try {
                Start.logger.fatal("Closing port");
                try {
                    if (connHolder.modbusconnection != null) {
                        connHolder.modbusconnection.reset();
                        connHolder.modbusconnection.close();
                    }
                } finally {
                    connHolder.modbusmaster.close();
                    // Nulled so that a repeated close skips this whole block.
                    connHolder.modbusmaster = null;
                }
                connHolder.portopen = false;
            } catch (ModbusIOException ex) {
                Start.logger.fatal("ModbusIOException");
                return false;
            }
        }
        return true;
        
    }
    
    /**
     * Recovery after a failed poll: polling is switched off and the port flagged closed, then the
     * connection is reset, fetched again from the master and reset once more, with 750 ms pauses,
     * 2250 ms in total. Exceptions in either step are printed and passed over, so the port flag
     * and polling are switched back on even when both resets fail.
     */
    private void resetRS485port(PortMap portmap, MultiTransportHolder airco) {
        airco.set_poll_statusboolean(false);
        MultiTransportConnectionHolder connHolder = airco.get_connectionHolder();
        connHolder.portopen = false;
        Util.sleep(250 * 3);
        try {
            connHolder.modbusconnection.reset();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        Util.sleep(250 * 3);
        try {
            connHolder.modbusconnection = connHolder.modbusmaster.getConnection();
            connHolder.modbusconnection.reset();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Util.sleep(250 * 3);
        connHolder.portopen = true;
        airco.set_poll_statusboolean(true);
        
    }
    
    /**
     * One poll cycle for the device at this port and address. In order it reads coils, discrete
     * inputs, input registers and holding registers, each starting at 0 with the count from
     * ModbusAccessDispacther, then analog data, sleeping the configured between-types delay after
     * each of the five steps. Any exception marks the device in error, bumps the error counter and
     * runs resetRS485port.
     */
    public void polldata(final PortMap _portmap) {
        
        MultiTransportHolder device = getDevice(_portmap);
        if (device == null) {
            return;
        }
        TransportData transportdata = device.get_transportdata();
        if(transportdata == null){
            return;
        }
        
        transportdata.set_deviceMultiTransportHolder(device);
        
        // Tells the write thread a poll is running; the early return below and the end of the
        // method clear it again.
        device.get_connectionHolder().pollIsBusyDonotFireAgain = true;//lock polling thread
        if(device.get_connectionHolder().modbusconnection == null){
            device.get_connectionHolder().pollIsBusyDonotFireAgain = false;
            return;
        }
        
        if(device.get_mainwindows() != null){
        for (int indexofwindows = 0; indexofwindows < device.get_mainwindows().size(); indexofwindows++) {
                DataTransportInterface dti = (DataTransportInterface)device.get_mainwindows().get(indexofwindows);
                dti.enableReceiveActivity();
                dti.setTextStatusLabel("Polling active", new Color(0,150,0));
            }
        }
        // A closed port is only logged here; each read below checks portopen on its own, so with
        // the port closed none of those fields is assigned in this cycle.
        if(device.get_connectionHolder().portopen == false){
            Start.logger.fatal( "Port is not open!!");
        }
        try {
            if(device.get_connectionHolder().portopen == true){
                device.get_connectionHolder().modbusconnection.reset();
            }
            // Taken before the reads, so the time marks the start of the cycle.
            transportdata.time  = System.currentTimeMillis();
                int nroffcoils = ModbusAccessDispacther.getNrOfCoils(device.get_portmap());
                if (nroffcoils > 0 && device.get_connectionHolder().portopen == true) {
                    transportdata.coils = device.get_connectionHolder().modbusmaster.readCoils(_portmap.getConnectionAddress(), 0, nroffcoils);
                }
                
                Util.sleep(SystemPreferences.getInstance().get_modbustTimeoutBetweensReadTypes());
                
                int nroffdiscreteinps = ModbusAccessDispacther.getNrOffDescreteInputs(device.get_portmap());
                if (nroffdiscreteinps > 0 && device.get_connectionHolder().portopen == true) {
                    transportdata.digInp = device.get_connectionHolder().modbusmaster.readDiscreteInputs(_portmap.getConnectionAddress(), 0, nroffdiscreteinps);
                }
                
                Util.sleep(SystemPreferences.getInstance().get_modbustTimeoutBetweensReadTypes());
                
                int nroffinputregisters = ModbusAccessDispacther.getNrOffInputs(device.get_portmap());
                if (nroffinputregisters > 0 && device.get_connectionHolder().portopen == true) {
                    transportdata.inputRegisters = device.get_connectionHolder().modbusmaster.readInputRegisters(_portmap.getConnectionAddress(), 0, nroffinputregisters);
                }
                
                Util.sleep(SystemPreferences.getInstance().get_modbustTimeoutBetweensReadTypes());
                
                int nroffHoldingregisters = ModbusAccessDispacther.getNrOffnrOffHoldingregisters(device.get_portmap());
                if (nroffHoldingregisters > 0 && device.get_connectionHolder().portopen == true) {
                    transportdata.holdingRegisters = device.get_connectionHolder().modbusmaster.readHoldingRegisters(_portmap.getConnectionAddress(), 0, nroffHoldingregisters);
                }
                
                Util.sleep(SystemPreferences.getInstance().get_modbustTimeoutBetweensReadTypes());
                
                boolean doAnalog = ModbusAccessDispacther.getDoAnalog(device.get_portmap());
                if (doAnalog == true && device.get_connectionHolder().portopen == true) {
                    transportdata.analogData = AnalogEngine.getInstance().get_analogData();
                }
                
                Util.sleep(SystemPreferences.getInstance().get_modbustTimeoutBetweensReadTypes());
                // Set once every step above completes without an exception, whether or not the
                // forward condition below holds.
                transportdata.isValid = true;
            
            // Example: with 0 coils configured and input registers read, the data goes on; with 4
            // coils configured and coils still null, nothing is forwarded and no status changes.
            if (   (transportdata.inputRegisters != null || nroffinputregisters == 0)
                && (transportdata.coils != null || nroffcoils == 0)){
            
            // Caches this device's first two input registers in any pair where it is the sensor,
            // before the next call fills its own data from any pair where it is the coupled
            // device.
            storeDataInSensorWhichIsCoupled(_portmap, transportdata.inputRegisters); //push data to the correct input sensor
            // Returns false only on the first cycle of a coupled device, so that cycle is neither
            // stored as last data, pushed, buffered nor reported.
            boolean toforward = putSensorValueInTransportData_WhichIsCoupled_chenWhenDataIsAdded(_portmap, transportdata); //transportdata will be overwritten with correct data
            if (toforward) {
                device.set_last_transportdata(transportdata);
                for (int index = 0; index < interfaceholders.size(); index++) {
                    MultiTransportObserverInterfaceHolder get1 = interfaceholders.get(index);
                
                    get1.getInterface().pushdataDirect(transportdata);
                }
                
                //Add data to circular buffer
                try {
                    // A clone, not the live object, goes into the buffer; any exception from
                    // cloning or inserting is swallowed and the rest of this path still runs.
                    TransportData clone = transportdata.clone();
                    RotaryBufferPocessEngine.getInstance().insertNewData(clone);
                } catch (Exception e) {
                }
                //toggle receive activity so the GUI shows traffic
                device.set_receiveActivity(!device.get_receiveActivity());
                device.set_lastStatus(error_none);
                
                if(device.get_mainwindows() != null){
                    for (int indexofwindows = 0; indexofwindows < device.get_mainwindows().size(); indexofwindows++) {
                       DataTransportInterface now = (DataTransportInterface)device.get_mainwindows().get(indexofwindows);
                       now.setConnectStatus(error_none);
                    }
                }
                // Cleared so the next failure is reported to the console again.
                device.set_didalreadysenderrortoconsole(false);
                transportdata = null;
            }
            
            }
        }catch (Exception e) {
            e.printStackTrace();
            // Turned back on at the end of resetRS485port.
            device.set_poll_statusboolean(false);
            Start.logger.fatal("I'M IN ERROR " + device.get_portmap().getConnectionPort() + " " + device.get_portmap().getConnectionAddress());
            increase_modbusErrorCounter();
            device.set_lastStatus(error_failedToLog);
            
            if(device.get_mainwindows() != null){
                for (int indexofwindows = 0; indexofwindows < device.get_mainwindows().size(); indexofwindows++) {
                    DataTransportInterface dti = (DataTransportInterface)device.get_mainwindows().get(indexofwindows);
                    dti.setTextStatusLabel("Error with RS485 port", Color.red);
                    dti.setConnectStatus(error_connectionlost);
                    
                }
            }else {
                // Without attached windows the error is logged once, until a successful poll
                // clears didalreadysenderrortoconsole.
                if(device.get_didalreadysenderrortoconsole() == false){
                    device.set_didalreadysenderrortoconsole(true);
                    Start.logger.fatal("Error with RS485 port");
                    if(device.get_cansenderrortouser()){
                        device.set_cansenderrortouser(false);
                    }
                }
            }
            if(transportdata != null){
                transportdata.isValid = false;
            }
            resetRS485port(_portmap, device);
            
        }
        // Reached after both a good cycle and a handled error, so the write thread can go on.
        device.get_connectionHolder().pollIsBusyDonotFireAgain = false;//unlock polling thread
    }     
    
    /**
     * Registers the device on demand with poll_after true, so a new connection on platform setting
     * 1 also starts RPI control. It then sets the polling flag and shows or hides the logging
     * button in each attached window.
     */
    public void set_StatusPolling(boolean polstatus, PortMap _portmap) {
        
        Start.logger.fatal("MultiTransportEngine.set_StatusPolling " + polstatus + " for: " + _portmap.getConnectionPort() + " @ " +  _portmap.getConnectionAddress());
        
        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            airco = openDevicePort(_portmap, true);
            if (airco == null){
                Util.errorHandler("Fatal error, can't find Airco (errorcode 22312");
                return;
                
            }
        }
        
        airco.set_poll_statusboolean(polstatus);
        
        if(airco.get_mainwindows() != null){
            for (int indexofwindows = 0; indexofwindows < airco.get_mainwindows().size(); indexofwindows++) {
                DataTransportInterface dti = (DataTransportInterface)airco.get_mainwindows().get(indexofwindows);
                dti.enableLoggineButton_setVisible(polstatus);
            }
        }
    }
    
    /**
     * Needs a configured log data path: an empty path shows an error and ends the JVM through
     * System.exit(0). Otherwise logging is started or stopped for the device; an unknown device is
     * only logged.
     */
    public void set_StatusLogging(boolean logengine, PortMap _portmap) {
        Start.logger.fatal("MultiTransportEngine.set_StatusLogging " + logengine + " for: " + _portmap.getConnectionPort() + " @ " +  _portmap.getConnectionAddress());

        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            Start.logger.fatal("No airco found");
            return;
        }
        
        if (SystemPreferences.getInstance().prefs_get_logdatapath().equals("")) {
            Util.errorHandler("No valid log path entered.\nPlease set a corrent one in the preferences");
            System.exit(0);
            return;
        }
        
        if (logengine) {
            LogtoDiskEngine.getInstance().StartLogging(airco);
        } else {
            LogtoDiskEngine.getInstance().stopLogging(airco);
        }
    }
    
    /**
     * Monitor and error logger are always started or stopped together; an unknown device is
     * ignored.
     */
    public void set_StatusMonitor(boolean monitor, PortMap _portmap) {
        Start.logger.fatal("MultiTransportEngine.set_StatusMonitor " + monitor + " for: " + _portmap.getConnectionPort() + " @ " +  _portmap.getConnectionAddress());

        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            return;
        }
        
        if (monitor) {
            MonitorDiskEngine.getInstance().startMonitor(airco);
            ErrorDiskEngine.getInstance().startErrorLogger(airco);
        } else {
            MonitorDiskEngine.getInstance().stopMonitor(airco);
            ErrorDiskEngine.getInstance().stopErrorLogger(airco);
        }
        
    }
    
    /**
     * The connection holder is shared by every device on the same port. RPI control is started,
     * and rpiEnabled is set, only when this call opens a new connection. When the connection
     * already exists, rpiEnabled is left unchanged. A device already held for this port and
     * address is returned as it is, so polling, logging and its windows stay on one holder.
     */
    public MultiTransportHolder openDevicePort(PortMap portmap, boolean poll_after) {
        // The connection is looked up by port first, so devices at other addresses on the same
        // port reuse one holder.
        Start.logger.fatal("Trying to open AircoPort: " + portmap.getConnectionPort() + " " + portmap.getConnectionAddress());
        MultiTransportConnectionHolder connectionHolder = this.getConnection(portmap);
        if (connectionHolder == null) {
            connectionHolder = openrs485Port(portmap);

            // Only with platform setting 1 and poll_after true is RPI control initialised for this
            // portmap and started.
            if (SystemPreferences.getInstance().get_platform1() == 1 && poll_after) {
                RPIcontrol rpiCTRl = RPIcontrol.getInstance();//always enable airco
                rpiCTRl.init(portmap);
                rpiCTRl.startRPIcontrol(true);
                portmap.rpiEnabled = true;
            }else
                portmap.rpiEnabled = false;
        }
        
        MultiTransportHolder multiTransportHolder = getDevice(portmap);
        if (multiTransportHolder != null) {
            return multiTransportHolder;
        }
        // The new holder gets the shared connection holder and is appended, so getDevice finds it
        // afterwards by port and address.
        multiTransportHolder = new MultiTransportHolder();
        
        multiTransportHolder.set_modbusconnectionHolder(connectionHolder);
        multiTransportHolder.set_portmap(portmap);
        multiTransportAircoHolderArrayList.add(multiTransportHolder);
        return multiTransportHolder;
        
    }
    
    public boolean get_receiveActivity(PortMap _portmap) {
        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            return false;
        }
        return airco.get_receiveActivity();
    }
    
    /**
     * Waits for any poll in progress, asks the timer task to keep polling silent for the given
     * delay, waits again in case a poll started in between, then sleeps the configured idle time.
     * The loops have no timeout, so the write thread stays here as long as the flag remains set.
     */
    private void waitTillBusIsFreeAndSetPollingTempDisabledDueSending(MultiTransportHolder airco, int delayinmsfortimeoutsendingcommands) {
        while (airco.get_connectionHolder().pollIsBusyDonotFireAgain == true) {//wait till bus is free
            Util.sleep(100);
        }
        airco.get_connectionHolder().setPollingSilentDueSending(delayinmsfortimeoutsendingcommands);
        
        while (airco.get_connectionHolder().pollIsBusyDonotFireAgain == true) { //wait till bus is free again
            Util.sleep(100);
        }
        Util.sleep(SystemPreferences.getInstance().get_modbustTimeoutAftersendingWhenbusIsIdle());
    }
    
    /**
     * An observer already present by equals is ignored; otherwise it is wrapped in a new holder
     * and appended.
     */
    public void addObserver(MultiTransportObserverInterface _obse) {
        
        for (int index = 0; index < interfaceholders.size(); index++) {
            MultiTransportObserverInterfaceHolder get = interfaceholders.get(index);
            
            if (get.getInterface().equals(_obse)) {
                
                return;
            }
        }
        interfaceholders.add(new MultiTransportObserverInterfaceHolder(_obse));
        
    }
    
    /**
     * Removes the first holder whose interface equals the given observer; exceptions from removal
     * are swallowed.
     */
    public void removeObserver(MultiTransportObserverInterface _obse) {
        for (int index = 0; index < interfaceholders.size(); index++) {
            MultiTransportObserverInterfaceHolder get = interfaceholders.get(index);
            if (get.getInterface().equals(_obse)) {
                try {
                    interfaceholders.remove(get);
                    return;
                } catch (Exception e) {
                    
                }
            }
        }
    }
    
    public TransportData get_last_transportdata(PortMap _portmap) {
   
        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            return null;
        }
        return airco.get_last_transportdata();
    }
    
    public boolean get_statusLogstatusOfAirco(PortMap _portmap) {
        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            return false;
        }
        return airco.get_logdatatodisk_statusboolean();
    }
    
    public boolean get_statusPollingOfAirco(PortMap _portmap) {
        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            return false;
        }
        return airco.get_poll_statusboolean();
    }
    
    /**
     * Returns error_failedtofindairco when no device is registered for this port and address.
     */
    public int get_errorStatus(PortMap _portmap) {
        MultiTransportHolder airco = getDevice(_portmap);
        if (airco == null) {
            return error_failedtofindairco;
        }
        return airco.get_lastStatus();
    }
    
    /**
     * Only enqueues; the write happens later on the engine thread, whose failures are logged there
     * and not thrown to the caller. If the device is unknown or its port is closed at that time,
     * the write is dropped.
     */
    public void writeCoil(int modbusaddess, boolean status, PortMap _actport, int delayinmsfortimeoutsendingcommands) throws Exception {
        MultiTransportDelayObject mtob = new MultiTransportDelayObject(writeCoil, modbusaddess, status, _actport, delayinmsfortimeoutsendingcommands);
        delayedQueue.add(mtob);
    }
    
    public void writeHoldingregister(int modbusaddess, int data, PortMap _actport, int delayinmsfortimeoutsendingcommands) throws Exception {
        MultiTransportDelayObject mtob = new MultiTransportDelayObject(writeHoldingRegister, modbusaddess, data, _actport, delayinmsfortimeoutsendingcommands);
        delayedQueue.add(mtob);
    }
    
    /**
     * Matches the exact port name, with case, whereas openrs485Port compares the system port list
     * without case.
     */
    private MultiTransportConnectionHolder getConnection(PortMap portmap) {
        for (int index = 0; index < multiTransportConnectionHolderArrayList.size(); index++) {
            MultiTransportConnectionHolder get = multiTransportConnectionHolderArrayList.get(index);
            if (get.serialportname.equals(portmap.getConnectionPort())) {
                return get;
            }
        }
        return null;
    }
    
    /**
     * Returns the first device holder whose port name and address both match, or null.
     */
    public MultiTransportHolder getDevice(PortMap portmap) {
        for (int index = 0; index < multiTransportAircoHolderArrayList.size(); index++) {
            MultiTransportHolder get = multiTransportAircoHolderArrayList.get(index);
            if (get.get_portmap().getConnectionPort().equals(portmap.getConnectionPort())) {
                if (get.get_portmap().getConnectionAddress() == portmap.getConnectionAddress()) {
                    return get;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns null when no devices exist at all, but an empty list when devices exist only on
     * other ports.
     */
    public ArrayList<MultiTransportHolder> getrAircoListWithSerialnm(String serialportloc) {
        if (multiTransportAircoHolderArrayList.isEmpty()) {
            return null;
        }
        ArrayList<MultiTransportHolder> returnarray = new ArrayList<>();
        for (int index = 0; index < multiTransportAircoHolderArrayList.size(); index++) {
            MultiTransportHolder get = multiTransportAircoHolderArrayList.get(index);
            PortMap mypm = get.get_portmap();
            if (mypm.getConnectionPort().equals(serialportloc)) {
                returnarray.add(get);
                
            }
        }
        return returnarray;
    }
    
    /**
     * Only stored and returned here.
     */
    private long duration =  0;
    
    public void setDurationTime(long l){
        duration = l;
    }
    
    public long getDurationTime(){
        return duration;
    }
    
    /**
     * Each cycle sleeps the configured interval, then takes at most one queued write, so writes go
     * out at most one per interval. Writes for unknown devices, missing connection holders or
     * closed ports are dropped, not put back. Coil addresses above 17 and holding register
     * addresses above 61 are rejected with a message.
     */
    @Override
    public void run() {
        
        while (keeponrunning) {
            Util.sleep(SystemPreferences.getInstance().get_modbusTimeintervalSendingCommands());
            if (delayedQueue.isEmpty() == false) {
                
                MultiTransportDelayObject mtob = delayedQueue.poll();
                if (mtob != null) { //found object from delay queue, write happens when free bus is found
                    PortMap _portmap=mtob.portmap;
                    int modbusaddess=mtob.modbusaddress;
                    MultiTransportHolder airco = getDevice(_portmap);
                    
                    if (airco == null) {
                        continue;
                    }
                    
                    if (airco.get_connectionHolder() == null) {
                        continue;
                    }
                    if (airco.get_connectionHolder().portopen == false){
                        continue;
                    }
                    
                    if (mtob.type == writeCoil) { //modbus COIL

                        // Example: coil address 17 is written, 18 is rejected.
                        if(modbusaddess > 17){
                            System.err.println("Coil address to high to write to " + modbusaddess);
                            continue;
                        }
                        // The queued value is cast to Boolean for coils and to Integer for holding
                        // registers.
                        Boolean writv= (Boolean)mtob.value;
                        try {
                            waitTillBusIsFreeAndSetPollingTempDisabledDueSending(airco, mtob.delayinmsfortimeoutsendingcommands);
                            airco.get_connectionHolder().modbusmaster.writeSingleCoil(_portmap.getConnectionAddress(),modbusaddess, writv);
                        } catch (Exception ex) {
                            Start.logger.fatal("Failed to write coil " + ex);
                        }
                    } else if (mtob.type == writeHoldingRegister) { //modbus register
                        
                        if(modbusaddess > 61){
                            System.err.println("Holdingregister address to high to write to " + modbusaddess);
                            continue;
                        }
                        
                        Integer integ = (Integer)mtob.value;
                        
                        try {
                            waitTillBusIsFreeAndSetPollingTempDisabledDueSending(airco, mtob.delayinmsfortimeoutsendingcommands);
                            airco.get_connectionHolder().modbusmaster.writeSingleRegister(_portmap.getConnectionAddress(), modbusaddess, integ);
                        } catch (Exception ex) {
                            Start.logger.fatal("Failed to write holding register " + ex);
                        }
                    } 
                    
                    // Send activity is shown in every window after any attempt, including one
                    // whose write failed.
                    if(airco.get_mainwindows() != null){
                        for (int indexofwindows = 0; indexofwindows < airco.get_mainwindows().size(); indexofwindows++) {
                        DataTransportInterface dti = (DataTransportInterface)airco.get_mainwindows().get(indexofwindows);
                            dti.enableSendActivity();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Sensor and coupled-device portmap pairs, each caching the latest sensor values and whether
     * the coupled device's first cycle has passed.
     */
    private final ArrayList<CoupledPortmaps> coupledobserversList = new ArrayList<>();
    
    public void clearCoupledObservers(){
        coupledobserversList.clear();
    }
    
    /**
     * A pair equal by isTheSame to one in the list is ignored.
     */
    public void addCoupledObserver(         PortMap _portmapOfSensor,
            PortMap _portmapOfCoupledAirco) {
        CoupledPortmaps cpm_tobeadded = new CoupledPortmaps(_portmapOfSensor , _portmapOfCoupledAirco);
        for (int index = 0; index < coupledobserversList.size(); index++) {
            CoupledPortmaps cpm_outOfList = coupledobserversList.get(index);
            if(cpm_outOfList.isTheSame(cpm_tobeadded)){
                return;  }  
        }
        coupledobserversList.add(cpm_tobeadded);
    }
    
    /**
     * Matches by name against the coupled-device side of each pair only; null gives false.
     */
    public boolean doIHaveAcoupledDevice(PortMap cancer){
        if(cancer == null){
            return false;
        }
        for (int index = 0; index < coupledobserversList.size(); index++) {
            CoupledPortmaps cpm_outOfList = coupledobserversList.get(index);
            String nmself = cpm_outOfList.portMapOfCoupledAirco.getName();
            if(cancer.getName().equals(nmself)){
                return true;
            } 
        }
        
        return false;
    }
    
    /**
     * Example: registers [215, 483] give 21.5 and 48.3, stored in every pair whose sensor name
     * matches, with fields 2 and 3 set to 0.0. Fewer than two registers leaves the cached values
     * unchanged.
     */
    private void storeDataInSensorWhichIsCoupled(PortMap p, int[] inputRegisters){
        if(inputRegisters == null || inputRegisters.length < 2){
            return;
        }
        int i1 = inputRegisters[0];
        double tempvalue_coupled = (double) i1 / 10.0;
        int i2 = inputRegisters[1];
        double rhvalue_coupled = (double) i2 / 10.0;

        for (int index = 0; index < coupledobserversList.size(); index++) {
            CoupledPortmaps cpm_outOfList = coupledobserversList.get(index);
            if(cpm_outOfList.portMapOfSensor.getName().equals(p.getName())){
                cpm_outOfList.sensordata0 = tempvalue_coupled;
                cpm_outOfList.sensordata1 = rhvalue_coupled;
                cpm_outOfList.sensordata2 = 0.0;
                cpm_outOfList.sensordata3 = 0.0;
            }
        }
    }
    
    /**
     * Finds the first pair whose coupled-device name equals p's name, skipping pairs with an empty
     * name, and copies its cached sensor values into data. Returns false only the first time that
     * pair is matched and true afterwards; with no match, or a null argument, it returns true.
     */
    private boolean putSensorValueInTransportData_WhichIsCoupled_chenWhenDataIsAdded(PortMap p, TransportData data){
        if(p == null || data == null) return true;
        for (int index = 0; index < coupledobserversList.size(); index++) {
            CoupledPortmaps cpm_outOfList = coupledobserversList.get(index);
            PortMap coupledAirco = cpm_outOfList.portMapOfCoupledAirco;
            if(coupledAirco == null){
                continue;
            }
            if(p.getName().equals(coupledAirco.getName())){
                if(coupledAirco.getName().equals("")){
                    //ignore coupled system without a name
                    continue;
                }
                data.sensorvalue0 = cpm_outOfList.sensordata0;
                data.sensorvalue1 = cpm_outOfList.sensordata1;
                data.sensorvalue2 = cpm_outOfList.sensordata2;
                data.sensorvalue3 = cpm_outOfList.sensordata3;
                //the first round of data is not forwarded
                if(cpm_outOfList.firstDataRotationIsDone == false){
                    cpm_outOfList.firstDataRotationIsDone = true;
                    return false;
                }else {
                    return true;
                }
            }
        }
        return true;
    }
    
    /**
     * Counts failed poll cycles since the last reset_modbusErrorCounter call.
     */
    private long modbus_errorCounter = 0;
    private void increase_modbusErrorCounter() {
        modbus_errorCounter ++;
    }

    public void reset_modbusErrorCounter() {
        modbus_errorCounter = 0;
        
    }
    
    public long get_modbusErrorCounter() {
        return modbus_errorCounter;
    }
    
}
