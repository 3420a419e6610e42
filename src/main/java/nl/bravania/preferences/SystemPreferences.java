/*
 * Keeps the datalogger's settings in the per-user java.util.prefs node of this package and hands
 * them out through one lazily created instance. The constructor compares a stored version string
 * with a hard-coded one and, when they differ, removes a fixed list of keys with resetPrefs. It
 * then copies often-used values (polling time, paths, status flags, serial port and Modbus id)
 * into fields, so those getters read memory while their setters update both the field and the
 * store. Chart selections, camera settings, calibration values and the per-port check settings
 * keyed by PortMap name are read from or written to the store on every call. The platform, the
 * Modbus timing values and the CH4 type live only in memory and return to their defaults on
 * restart.
 */
package nl.bravania.preferences;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import nl.bravania.common.Util;
import nl.bravania.multi.airco.ControlDataMutilpePreferencesHolder;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import start.Start;

/**
 *
 * This preference storer is used to store all the setting which are used on the system.
 */

public class SystemPreferences {

    /**
     * Created on the first getInstance call and then reused for the rest of the run.
     */
    private static SystemPreferences instance = null;
    /**
     * User-scoped preference node for this class's package; every key in this class is stored
     * directly in this one node.
     */
    private final Preferences prefs;

    /**
     * Working-mode codes; 4 is skipped and setmode uses 10, so these values are not usable as a
     * dense array index.
     */
    public static final int workingmode_monitor = 0;
    public static final int workingmode_production = 1;
    public static final int workingmode_repairandtest = 2;
    public static final int workingmode_logheadless = 3;
    public static final int workingmode_setmode = 10;
    /**
     * Platform ids double as indexes into platform_str, so 0 maps to "PC" and 1 to "Raspberry PI".
     */
    public static final int platform_pc = 0;
    public static final int platform_rpi = 1;

    private static final String[] platform_str = {"PC", "Raspberry PI"};

    /**
     * Compares case-insensitively against the Raspberry PI label only, so "raspberry pi" gives
     * platform_rpi and any other text, including "", gives platform_pc. A null argument throws
     * NullPointerException, because equalsIgnoreCase is called on it.
     */
    public static int getPlatformIdDependingPlatformstr(String plafformst) {
        if (plafformst.equalsIgnoreCase(platform_str[1])) {
            return platform_rpi;
        } else {
            return platform_pc; // would be strange.
        }
    }

    /**
     * Returns the class's own array rather than a copy, so writing into it changes what
     * prefs_getPlatformStr returns.
     */
    public static String[] prefs_getPlatform_str_array() {
        return platform_str;
    }

    /**
     * Held only in memory: set_platform does not write to the store, so every new run starts at
     * platform_pc.
     */
    private int platform1 = 0; // default is PC

    public void set_platform(int platform) {
        this.platform1 = platform;
    }

    public int get_platform1() {
        return this.platform1;
    }

    /**
     * Uses the platform id as an array index; only 0 and 1 are valid, and any other value set
     * through set_platform makes this throw ArrayIndexOutOfBoundsException.
     */
    public String prefs_getPlatformStr() {
        return platform_str[get_platform1()];
    }

    /**
     * Lazy creation without locking; the first caller pays for the constructor, which reads the
     * whole store and may clear it.
     */
    public static SystemPreferences getInstance() {
        if (instance == null) {
            instance = new SystemPreferences();
        }
        return instance;
    }

    private SystemPreferences() {
        // prefs must be assigned before anything else here, because getVersion, resetPrefs and
        // every load below read through it.
        prefs = Preferences.userNodeForPackage(getClass());
        // A fresh store has no "version" key, so this yields "0", which never matches the expected
        // string and forces a reset on first start.
        String version = getVersion();

        // The reset runs before the fields are loaded, so after a version change the loads below
        // see only defaults for the removed keys.
        if (!version.equals("v0.12.2")) {
            //clear the registry (so, the history)
            //set it to new version
            resetPrefs();
            // Writing the new version afterwards makes the reset happen once per version change,
            // not on every start.
            setVersion("v0.12.2");
        }
        //set preferences

        pollingtime = prefs.getInt("pollingtime", 1000);
        // Field initializers run before this constructor body, so these assignments override them;
        // the defaults here are the values actually in effect.
        monitortimemin = prefs.getInt("monitortimemin", 20);
        nroffdatapoints = prefs.getInt("nroffdatapoints", 1200);

        // The existence of the mount point only changes the defaults: a path already stored under
        // logdatapath or monitordatapath still wins over it.
        File usbmedia = new File("/media/usbstick");
        if (usbmedia.exists()) {
            logdataPath = prefs.get("logdatapath", "/media/usbstick");
            monitordataPath = prefs.get("monitordatapath", "/media/usbstick");
        } else {
            // Without the mount point both paths default to the empty string.
            logdataPath = prefs.get("logdatapath", "");
            monitordataPath = prefs.get("monitordatapath", "");
        }

        pdfPath = prefs.get("pdfpath", "");
        // The stored key is "filterrpi", shared with prefs_setRPiFiler.
        filerrpi = prefs.getBoolean("filterrpi", false);
        statusPanelVisible = prefs.getBoolean("statusPanelVisible", true);
        // The effective default for statusCamera is false, because this read replaces the field's
        // initializer value of true.
        statusCamera = prefs.getBoolean("statusCamera", false);
        statusWatchdog = prefs.getBoolean("statusWatchdog", true);
        externalcontrol = prefs.getBoolean("externalcontrol",false);
        // The serial port defaults to /dev/ttyUSB0 and the Modbus id to 1; prefs_setSerialPortName
        // and prefs_setModbusID later change this same PortMap object, so code holding a reference
        // sees the change.
        portmap = new PortMap(prefs.get("serialportname", "/dev/ttyUSB0"), prefs.getInt("modbusid", 1), 0);
        // Loads the preferred item description eagerly, so get_prefered_itemDescriptionDataHolder
        // normally finds it already built.
        initpreferedAirc();
    }

    public String getVersion() {
        return prefs.get("version", "0");
    }

    public void setVersion(String version) {
        prefs.put("version", version);
    }

    /**
     * Removes a fixed list of keys; keys not named here, such as monitortimemin,
     * statusPanelVisible, statusCamera, statusWatchdog, externalcontrol, the camera settings, the
     * axis ranges and the per-port check keys, keep their stored values. Removing a key that does
     * not exist is harmless.
     */
    public void resetPrefs() {
        System.out.println("Clearing prefs!");
        // An exception from any remove stops the remaining removals; it is printed and not
        // rethrown, so the constructor still goes on to write the new version.
        try {
            prefs.remove("workingmode");
            prefs.remove("pollingtime");
            prefs.remove("nroffdatapoints");
            prefs.remove("logdatapath");
            prefs.remove("monitordatapath");
            prefs.remove("pdfpath");
            prefs.remove("filterrpi");
            prefs.remove("serialportname");
            prefs.remove("pollingtime");
            prefs.remove("nroffdatapoints");
            prefs.remove("modbusid");
            prefs.remove("issensornew");
            prefs.remove("isT2aRH");
            prefs.remove("filterrpi");
            prefs.remove("getServerAddressToPublishDataTo");
            prefs.remove("name");
            prefs.remove("id");
            prefs.remove("analyzeDirectory");

            prefs.remove("aio1_ckb");
            prefs.remove("ai01_color");
            prefs.remove("aio2_ckb");
            prefs.remove("ai02_color");
            prefs.remove("aio3_ckb");
            prefs.remove("ai03_color");
            prefs.remove("aio4_ckb");
            prefs.remove("ai04_color");
            prefs.remove("aio5_ckb");
            prefs.remove("ai05_color");
            prefs.remove("aio6_ckb");
            prefs.remove("ai06_color");
            prefs.remove("aio7_ckb");
            prefs.remove("ai07_color");
            prefs.remove("aio8_ckb");
            prefs.remove("ai08_color");
            prefs.remove("T1_ckb");
            prefs.remove("T1_color");
            prefs.remove("T2_ckb");
            prefs.remove("T2_color");
            prefs.remove("LPTempCalc_ckb");
            prefs.remove("LPTempCalc_color");
            prefs.remove("HPTempCalc_ckb");
            prefs.remove("HPTempCalc_color");
            prefs.remove("hp_ckb");
            prefs.remove("hp_color");
            prefs.remove("lp_ckb");
            prefs.remove("lp_color");
            prefs.remove("subcool_chk");
            prefs.remove("subcool_color");
            prefs.remove("superheat_chk");
            prefs.remove("superheat_color");
            prefs.remove("dig_alarm_chk");
            prefs.remove("dig_alarm_color");
            prefs.remove("dig_mode_chk");
            prefs.remove("dig_modecolor");
            prefs.remove("dig_superdehumidity_chk");
            prefs.remove("dig_superdehumidity_color");
            prefs.remove("dig_compressor_chk");
            prefs.remove("dig_compressorcolor");
            prefs.remove("dig_coolingpump_chk");
            prefs.remove("dig_coolingpump_color");
            prefs.remove("dig_photocell_chk");
            prefs.remove("dig_photocell_color");
            prefs.remove("dig_fanspeed_chk");
            prefs.remove("dig_fanspeed_color");

            // Slots acd1 to acd10 are cleared, but only these ten keys per slot. The type,
            // coupledTo, username, password and deviceType keys written by
            // putAircoControlDataMutilpePreferencesHolders keep their values.
            for (int i = 0; i < 10; i++) {
                // Slot numbering starts at 1, so i = 0 gives the prefix "acd1" and i = 9 gives
                // "acd10", matching the keys written by
                // putAircoControlDataMutilpePreferencesHolders.
                String suffix = "acd" + (i + 1);
                prefs.remove(suffix + "_acd_enabled");
                prefs.remove(suffix + "_acd_name");
                prefs.remove(suffix + "_acd_connection");
                prefs.remove(suffix + "_acd_rpi");
                prefs.remove(suffix + "_itemModel");
                prefs.remove(suffix + "_itemType");
                prefs.remove(suffix + "_itemCapacity");
                prefs.remove(suffix + "_itemAddition");
                prefs.remove(suffix + "_itemBatch");
                prefs.remove(suffix + "_itemSerialnr");
            }

            // These unprefixed keys hold the preferred item description read by initpreferedAirc;
            // after removal it falls back to its built-in defaults.
            prefs.remove("_itemModel");
            prefs.remove("_itemType");
            prefs.remove("_itemCapacity");
            prefs.remove("_itemAddition");
            prefs.remove("_itemBatch");
            prefs.remove("_itemSerialnr");

            // Clears calibration ids 0 to 9 only; values stored under higher ids survive a reset.
            for (int i = 0; i < 10; i++) {
                prefs.remove("rpiCalib_" + i);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Polling time of modbus

    private int pollingtime = 1000;

    /**
     * Returns the cached value; the stored key is read only once, in the constructor.
     */
    public int prefs_getPollingtime() {
        return pollingtime;
    }

    /**
     * Updates the cached field and the store together, so the getter reflects the change
     * immediately and it survives a restart; no range check is done.
     */
    public void prefs_setPollingtime(int valueI) {
        pollingtime = valueI;
        prefs.putInt("pollingtime", pollingtime);
    }

    /**
     * The constructor overwrites this from the store, with 1200 as the default.
     */
    private int nroffdatapoints = 1200;

    public int prefs_getNrOffDatapoints() {
        return nroffdatapoints;
    }

    public void prefs_setNrOffDatapoints(int valueI) {
        nroffdatapoints = valueI;
        prefs.putInt("nroffdatapoints", nroffdatapoints);
    }

    //Monitor time

    private int monitortimemin = 20;

    public int prefs_getMonitortime() {
        return monitortimemin;
    }

    /**
     * Stored in the cache and in the store; the value is not validated, so zero or negative values
     * are kept as given.
     */
    public void prefs_setMonitortime(int valueI) {
        monitortimemin = valueI;
        prefs.putInt("monitortimemin", monitortimemin);
    }

    /**
     * Built once in the constructor and never replaced, so callers may hold on to it.
     */
    private PortMap portmap = null; 

    public PortMap prefs_getPortMap() {
        return portmap;
    }

    /**
     * Changes the live PortMap first and then persists the name; the stored name is what the
     * constructor uses on the next start.
     */
    public void prefs_setSerialPortName(String serialnm) {
        portmap.setConnectionPort(serialnm);
        prefs.put("serialportname", serialnm);
    }

    /**
     * Same pattern as the port name: the live PortMap gets the new address, and modbusid keeps it
     * for the next start.
     */
    public void prefs_setModbusID(int modbusID) {
        portmap.setConnectionAddress(modbusID);
        prefs.putInt("modbusid", modbusID);
    }

    private String logdataPath = "";

    public String prefs_get_logdatapath() {
        return logdataPath;
    }

    /**
     * Persisted under logdatapath, so a value set here overrides the USB-stick default on later
     * starts.
     */
    public void prefs_set_logdatapath(String path) {
        logdataPath = path;
        prefs.put("logdatapath", logdataPath);
    }


    private String monitordataPath = "";

    public String prefs_get_monitordatapath() {
        return monitordataPath;
    }

    public void prefs_set_monitordatapath(String path) {
        monitordataPath = path;
        prefs.put("monitordatapath", monitordataPath);
    }

    /**
     * Shares the monitor path, so changing prefs_set_monitordatapath also moves where error data
     * is written; there is no separate key for it.
     */
    public String prefs_get_errordatapath() {
        return monitordataPath; // errors go to the same folder as the real monitor.
    }

    private String pdfPath = "";

    public String prefs_get_pdfpath() {
        return pdfPath;
    }

    public void prefs_set_pdfpath(String path) {
        pdfPath = path;
        prefs.put("pdfpath", pdfPath);
    }

    /**
     * Not cached: the getter reads the store each time, so a change here is visible immediately.
     */
    public void prefs_set_ispressuresensornew(boolean isNew) {
        prefs.putBoolean("issensornew", isNew);
    }

    /**
     * Defaults to false when the key has never been written or was removed by resetPrefs.
     */
    public boolean prefs_get_ispressuresensornew() {
        return prefs.getBoolean("issensornew", false); // default is the old one.
    }

    public void prefs_set_isT2aRH(boolean isT2aRH) {
        prefs.putBoolean("isT2aRH", isT2aRH);
    }

    /**
     * Like the pressure-sensor flag, this reads the store on every call and defaults to false.
     */
    public boolean prefs_get_isT2aRH() {
        return prefs.getBoolean("isT2aRH", false); // default is T2AT and not T2ARH
    }

    /**
     * Prints three settings to standard output; the id line reads the store through
     * prefs_get_locationid.
     */
    public void prefs_printPreferences() {
        System.out.println("platform: " + prefs_getPlatformStr());
        System.out.println("is sensor new: " + prefs_get_ispressuresensornew());
        System.out.println("id: " + prefs_get_locationid());
        System.out.println("");
    }

	//RPi filter

    private boolean filerrpi = false;

    /**
     * Writes the store before the field; either order gives the same result, since nothing else
     * runs between the two.
     */
    public void prefs_setRPiFiler(boolean enabled) {
        prefs.putBoolean("filterrpi", enabled);
        this.filerrpi = enabled;
    }

    /**
     * Returns the field loaded from "filterrpi" in the constructor, false by default.
     */
    public boolean prefs_getRPiFilter() {
        return this.filerrpi;
    }

    /* Visibility of the different status indicators on the lower panel. */
    private boolean statusPanelVisible = true; //default it must be there.

    /**
     * Persisted under "statusPanelVisible"; the constructor's default is true.
     */
    public void prefs_setStatusPanelVisible(boolean visible) {
        prefs.putBoolean("statusPanelVisible", visible);
        this.statusPanelVisible = visible;
    }

    public boolean prefs_getStatusPanelVisible() {
        return this.statusPanelVisible;
    }

    /* Visibility of the camera status indicator on the lower panel. */
    private boolean statusCamera = true;

    /**
     * Persisted under "statusCamera"; on the next start the constructor reads it back with false
     * as the default.
     */
    public void prefs_setStatusCamera(boolean enabled) {
        prefs.putBoolean("statusCamera", enabled);
        this.statusCamera = enabled;
    }

    public boolean prefs_getStatusCamera() {
        return this.statusCamera;
    }
    //watchdog
    private boolean statusWatchdog = true; //default on

    /**
     * Persisted under "statusWatchdog", which defaults to true when it has never been written.
     */
    public void prefs_setStatusWatchdog(boolean enabled) {
        prefs.putBoolean("statusWatchdog", enabled);
        this.statusWatchdog = enabled;
    }

    public boolean prefs_getStatusWatchdog() {
        return this.statusWatchdog;
    }


    /**
     * Reads the store each call; both server-address getters use the same key and default, so they
     * always return the same value.
     */
    public String prefs_getServerAddressToPublishProductionDataTo() {
        return prefs.get("getServerAddressToPublishDataTo", "https://www.dataserver.example/Connector/DataHandler");
    }

    /**
     * No setter for this key exists here, so the stored value can only be removed, by resetPrefs,
     * which brings back the default.
     */
    public String prefs_getServerAddressToPublishRepairDataTo() {
        return prefs.get("getServerAddressToPublishDataTo", "https://www.dataserver.example/Connector/DataHandler"); 
    }

    /* Name of the datalogger*/
    public void prefs_setName(String name) {
        // A name containing '&' is reported through Util.errorHandler and not stored, so the
        // previously stored name, or the default, stays in effect. A null name throws
        // NullPointerException at contains.
        if(name.contains("&"))
        {
            Util.errorHandler("Please use an other name. This name gives a conflict inthe XML datalog\n" +
                    "Name is not used!");
            return;
        }
        // Only reached when the name has no '&'; no other characters are checked.
        prefs.put("name", name);
    }

    public String prefs_getName() {
        return prefs.get("name", "TestAirco");
    }

    /* ID of the datalogger, or location*/
    public void prefs_setID(String location) {
       // Same '&' rule as prefs_setName: the location is rejected, the error is reported, and the
       // old id is kept.
       if(location.contains("&"))
        {
            Util.errorHandler("Please use an other location. This name gives a conflict inthe XML datalog\n" +
                    "Name is not used!");
            return;
        }
       prefs.put("id", location);
    }

    /**
     * Reads the store each call; this is the value prefs_printPreferences shows on its id line.
     */
    public String prefs_get_locationid() {
        return prefs.get("id", "Company HQ");
    }

    /**
     * Returns "" when no directory has been stored or after resetPrefs has removed the key.
     */
    public String get_analyzeDirectory() {
        String analyzeDir = prefs.get("analyzeDirectory", "");
        return analyzeDir;
    }

    public void set_analyzeDirectory(String analyzeDirectory) {
        prefs.put("analyzeDirectory", analyzeDirectory);
    }


    /**
     * Builds a new selection object on every call, so changes to it are stored only when it is
     * passed to prefs_setSelctionClass. Every visibility flag defaults to true and every axis
     * range to 0..100 with autoscale on.
     */
    public ChartCommon_Prefs_SelectionClass prefs_getSelctionClass() {
        ChartCommon_Prefs_SelectionClass selectionclass = new ChartCommon_Prefs_SelectionClass();
        selectionclass.aio1_ckb = prefs.getBoolean("aio1_ckb", true);
        // Colours are stored as the int from Color.getRGB, which includes alpha in the top byte.
        // new Color(int) ignores those bits, so black stored as 0xFF000000 (-16777216) reads back
        // as opaque black, and the default 0x000000 also gives opaque black.
        selectionclass.ai01_color = new Color(prefs.getInt("ai01_color", 0x000000));
        selectionclass.aio2_ckb = prefs.getBoolean("aio2_ckb", true);
        selectionclass.ai02_color = new Color(prefs.getInt("ai02_color", 0x848484));
        selectionclass.aio3_ckb = prefs.getBoolean("aio3_ckb", true);
        selectionclass.ai03_color = new Color(prefs.getInt("ai03_color", 0xff00ff));
        selectionclass.aio4_ckb = prefs.getBoolean("aio4_ckb", true);
        selectionclass.ai04_color = new Color(prefs.getInt("ai04_color", 0xff));
        selectionclass.aio5_ckb = prefs.getBoolean("aio5_ckb", true);
        selectionclass.ai05_color = new Color(prefs.getInt("ai05_color", 0xffff));
        selectionclass.aio6_ckb = prefs.getBoolean("aio6_ckb", true);
        selectionclass.ai06_color = new Color(prefs.getInt("ai06_color", 0x40ff00));
        selectionclass.aio7_ckb = prefs.getBoolean("aio7_ckb", true);
        selectionclass.ai07_color = new Color(prefs.getInt("ai07_color", 0xffff00));
        selectionclass.aio8_ckb = prefs.getBoolean("aio8_ckb", true);
        selectionclass.ai08_color = new Color(prefs.getInt("ai08_color", 0xff8000));
        // The field names differ from the keys: text_ckb and text_color use the "T1_" keys, and
        // rh_ckb and rh_color use the "T2_" keys; prefs_setSelctionClass uses the same mapping.
        selectionclass.text_ckb = prefs.getBoolean("T1_ckb", true);
        selectionclass.text_color = new Color(prefs.getInt("T1_color", 0xff0000));
        selectionclass.rh_ckb = prefs.getBoolean("T2_ckb", true);
        selectionclass.rh_color = new Color(prefs.getInt("T2_color", 0xff8000));
        selectionclass.LPTempCalc_ckb = prefs.getBoolean("LPTempCalc_ckb", true);
        selectionclass.LPTempCalc_color = new Color(prefs.getInt("LPTempCalc_color", 0x006400));
        selectionclass.HPTempCalc_ckb = prefs.getBoolean("HPTempCalc_ckb", true);
        selectionclass.HPTempCalc_color = new Color(prefs.getInt("HPTempCalc_color", 0x000000));
        selectionclass.hp_ckb = prefs.getBoolean("hp_ckb", true);
        selectionclass.hp_color = new Color(prefs.getInt("hp_color", 0x848484));
        selectionclass.lp_ckb = prefs.getBoolean("lp_ckb", true);
        selectionclass.lp_color = new Color(prefs.getInt("lp_color", 0xff00ff));
        selectionclass.subcool_chk = prefs.getBoolean("subcool_chk", true);
        selectionclass.subcool_color = new Color(prefs.getInt("subcool_color", 0xff));
        selectionclass.superheat_chk = prefs.getBoolean("superheat_chk", true);
        selectionclass.superheat_color = new Color(prefs.getInt("superheat_color", 0xffff));
        selectionclass.dig_alarm_chk = prefs.getBoolean("dig_alarm_chk", true);
        selectionclass.dig_alarm_color = new Color(prefs.getInt("dig_alarm_color", 0x000000));
        selectionclass.dig_humidistat_chk = prefs.getBoolean("dig_humidistat_chk", true);
        selectionclass.dig_humidistatcolor = new Color(prefs.getInt("dig_humidistatcolor", 0x00ffff));
        selectionclass.dig_mode_chk = prefs.getBoolean("dig_mode_chk", true);
        selectionclass.dig_modecolor = new Color(prefs.getInt("dig_modecolor", 0x848484));
        selectionclass.dig_superdehumidity_chk = prefs.getBoolean("dig_superdehumidity_chk", true);
        selectionclass.dig_superdehumidity_color = new Color(prefs.getInt("dig_superdehumidity_color", 0xff00ff));
        selectionclass.dig_compressor_chk = prefs.getBoolean("dig_compressor_chk", true);
        selectionclass.dig_compressorcolor = new Color(prefs.getInt("dig_compressorcolor", 0xff));
        selectionclass.dig_coolingpump_chk = prefs.getBoolean("dig_coolingpump_chk", true);
        selectionclass.dig_coolingpump_color = new Color(prefs.getInt("dig_coolingpump_color", 0xffff));
        selectionclass.dig_photocell_chk = prefs.getBoolean("dig_photocell_chk", true);
        selectionclass.dig_photocell_color = new Color(prefs.getInt("dig_photocell_color", 0x40ff00));
        selectionclass.dig_fanspeed_chk = prefs.getBoolean("dig_fanspeed_chk", true);
        selectionclass.dig_fanspeed_color = new Color(prefs.getInt("dig_fanspeed_color", 0xffff00));

        // Each of the four axis groups stores an autoscale flag with min and max bounds; the
        // bounds are not checked, so min may exceed max.
        selectionclass.autoscale_Tabs = prefs.getBoolean("autoscale_Tabs", true);
        selectionclass.min_Tabs = prefs.getDouble("min_Tabs", 0);
        selectionclass.max_Tabs = prefs.getDouble("max_Tabs", 100);

        selectionclass.autoscale_Trel = prefs.getBoolean("autoscale_Trel", true);
        selectionclass.min_Trel = prefs.getDouble("min_Trel", 0);
        selectionclass.max_Trel = prefs.getDouble("max_Trel", 100);

        selectionclass.autoscale_Pres = prefs.getBoolean("autoscale_Pres", true);
        selectionclass.min_Pres = prefs.getDouble("min_Pres", 0);
        selectionclass.max_Pres = prefs.getDouble("max_Pres", 100);

        selectionclass.autoscale_Hum = prefs.getBoolean("autoscale_Hum", true);
        selectionclass.min_Hum = prefs.getDouble("min_Hum", 0);
        selectionclass.max_Hum = prefs.getDouble("max_Hum", 100);

        return selectionclass;
    }

    /**
     * Writes every field of the given object. Every colour must be non-null, because getRGB is
     * called on each; an exception part way through leaves the earlier keys already written.
     */
    public void prefs_setSelctionClass(ChartCommon_Prefs_SelectionClass selectionclass) {
        prefs.putBoolean("aio1_ckb", selectionclass.aio1_ckb);
        // Stores the full ARGB int; the alpha byte is dropped again when prefs_getSelctionClass
        // builds the Color.
        prefs.putInt("ai01_color", selectionclass.ai01_color.getRGB());
        prefs.putBoolean("aio2_ckb", selectionclass.aio2_ckb);
        prefs.putInt("ai02_color", selectionclass.ai02_color.getRGB());
        prefs.putBoolean("aio3_ckb", selectionclass.aio3_ckb);
        prefs.putInt("ai03_color", selectionclass.ai03_color.getRGB());
        prefs.putBoolean("aio4_ckb", selectionclass.aio4_ckb);
        prefs.putInt("ai04_color", selectionclass.ai04_color.getRGB());
        prefs.putBoolean("aio5_ckb", selectionclass.aio5_ckb);
        prefs.putInt("ai05_color", selectionclass.ai05_color.getRGB());
        prefs.putBoolean("aio6_ckb", selectionclass.aio6_ckb);
        prefs.putInt("ai06_color", selectionclass.ai06_color.getRGB());
        prefs.putBoolean("aio7_ckb", selectionclass.aio7_ckb);
        prefs.putInt("ai07_color", selectionclass.ai07_color.getRGB());
        prefs.putBoolean("aio8_ckb", selectionclass.aio8_ckb);
        prefs.putInt("ai08_color", selectionclass.ai08_color.getRGB());
        // The keys must match those read in prefs_getSelctionClass: text_* goes to "T1_" and rh_*
        // goes to "T2_".
        prefs.putBoolean("T1_ckb", selectionclass.text_ckb);
        prefs.putInt("T1_color", selectionclass.text_color.getRGB());
        prefs.putBoolean("T2_ckb", selectionclass.rh_ckb);
        prefs.putInt("T2_color", selectionclass.rh_color.getRGB());

        prefs.putBoolean("LPTempCalc_ckb", selectionclass.LPTempCalc_ckb);
        prefs.putInt("LPTempCalc_color", selectionclass.LPTempCalc_color.getRGB());
        prefs.putBoolean("HPTempCalc_ckb", selectionclass.HPTempCalc_ckb);
        prefs.putInt("HPTempCalc_color", selectionclass.HPTempCalc_color.getRGB());

        prefs.putBoolean("hp_ckb", selectionclass.hp_ckb);
        prefs.putInt("hp_color", selectionclass.hp_color.getRGB());
        prefs.putBoolean("lp_ckb", selectionclass.lp_ckb);
        prefs.putInt("lp_color", selectionclass.lp_color.getRGB());
        prefs.putBoolean("subcool_chk", selectionclass.subcool_chk);
        prefs.putInt("subcool_color", selectionclass.subcool_color.getRGB());
        prefs.putBoolean("superheat_chk", selectionclass.superheat_chk);
        prefs.putInt("superheat_color", selectionclass.superheat_color.getRGB());
        prefs.putBoolean("dig_alarm_chk", selectionclass.dig_alarm_chk);
        prefs.putInt("dig_alarm_color", selectionclass.dig_alarm_color.getRGB());
        prefs.putBoolean("dig_mode_chk", selectionclass.dig_mode_chk);
        prefs.putInt("dig_modecolor", selectionclass.dig_modecolor.getRGB());
        prefs.putBoolean("dig_humidistat_chk", selectionclass.dig_humidistat_chk);
        prefs.putInt("dig_humidistatcolor", selectionclass.dig_humidistatcolor.getRGB());

        prefs.putBoolean("dig_superdehumidity_chk", selectionclass.dig_superdehumidity_chk);
        prefs.putInt("dig_superdehumidity_color", selectionclass.dig_superdehumidity_color.getRGB());
        prefs.putBoolean("dig_compressor_chk", selectionclass.dig_compressor_chk);
        prefs.putInt("dig_compressorcolor", selectionclass.dig_compressorcolor.getRGB());
        prefs.putBoolean("dig_coolingpump_chk", selectionclass.dig_coolingpump_chk);
        prefs.putInt("dig_coolingpump_color", selectionclass.dig_coolingpump_color.getRGB());
        prefs.putBoolean("dig_photocell_chk", selectionclass.dig_photocell_chk);
        prefs.putInt("dig_photocell_color", selectionclass.dig_photocell_color.getRGB());
        prefs.putBoolean("dig_fanspeed_chk", selectionclass.dig_fanspeed_chk);
        prefs.putInt("dig_fanspeed_color", selectionclass.dig_fanspeed_color.getRGB());

        // The axis ranges are written as doubles and read back with getDouble under the same keys.
        prefs.putBoolean("autoscale_Tabs", selectionclass.autoscale_Tabs);
        prefs.putDouble("min_Tabs", selectionclass.min_Tabs);
        prefs.putDouble("max_Tabs", selectionclass.max_Tabs);

        prefs.putBoolean("autoscale_Trel", selectionclass.autoscale_Trel);
        prefs.putDouble("min_Trel", selectionclass.min_Trel);
        prefs.putDouble("max_Trel", selectionclass.max_Trel);

        prefs.putBoolean("autoscale_Pres", selectionclass.autoscale_Pres);
        prefs.putDouble("min_Pres", selectionclass.min_Pres);
        prefs.putDouble("max_Pres", selectionclass.max_Pres);

        prefs.putBoolean("autoscale_Hum", selectionclass.autoscale_Hum);
        prefs.putDouble("min_Hum", selectionclass.min_Hum);
        prefs.putDouble("max_Hum", selectionclass.max_Hum);
    }

    /**
     * Cache of the ten controller slots; null until it is first read or stored, after which it
     * holds the same list object.
     */
    private ArrayList<ControlDataMutilpePreferencesHolder> mutipleAircoDataHolderList;

    /**
     * Builds one holder per slot from keys prefixed "acd1" to "acd10"; a slot that was never
     * stored comes back disabled, named "RC" plus its number, with model "-" and empty strings
     * elsewhere.
     */
    private ArrayList<ControlDataMutilpePreferencesHolder> getControlDataMutilpePreferencesHoldersAtStartup() {
        // The 8 is only an initial capacity; the loop adds ten entries and the list grows to hold
        // them.
        ArrayList<ControlDataMutilpePreferencesHolder> returnVector = new ArrayList<>(8);
        for (int i = 0; i < 10; i++) {
            String suffix = "acd" + (i + 1);
            ControlDataMutilpePreferencesHolder ac = new ControlDataMutilpePreferencesHolder();
            ac.acd_enabled = prefs.getBoolean(suffix + "_acd_enabled", false);
            // Example: the slot at i = 2 uses the prefix "acd3" and defaults its name to "RC3".
            ac.acd_name = prefs.get(suffix + "_acd_name", "RC" + (i + 1));
            ac.set_Connection(prefs.get(suffix + "_acd_connection", ""));
            ac.set_connectionCoupledTo(prefs.get(suffix + "_acd_coupledTo", ""));
            ac.set_TypeOfConnection(prefs.get(suffix + "_acd_type", ""));
            ac.set_Username(prefs.get(suffix + "_acd_username", ""));
            ac.set_Password(prefs.get(suffix + "_acd_password", ""));
            ac.set_acs_rpiEnabled(prefs.getBoolean(suffix + "_acd_rpi", false));
            ac.set_deviceType(prefs.getInt(suffix + "_acd_deviceType", 0));
            // Each slot gets its own description holder, so changing one slot's description does
            // not affect another.
            ac.acd_itemdescriptionholder = new ItemDescriptionDataHolder();
            ac.acd_itemdescriptionholder.setItemModel(prefs.get(suffix + "_itemModel", "-"));
            ac.acd_itemdescriptionholder.setItemType(prefs.get(suffix + "_itemType", ""));
            ac.acd_itemdescriptionholder.setItemCapacity(prefs.get(suffix + "_itemCapacity", ""));
            ac.acd_itemdescriptionholder.setItemAddition(prefs.get(suffix + "_itemAddition", ""));
            ac.acd_itemdescriptionholder.setItemBatch(prefs.get(suffix + "_itemBatch", ""));
            ac.acd_itemdescriptionholder.setItemSerialFullNr(prefs.get(suffix + "_itemSerialnr", ""));
            returnVector.add(ac);
        }
        return returnVector;
    }

    /**
     * Loads the slots from the store only on the first call; later calls return the same cached
     * list, so callers that edit its holders change the cache but not the store.
     */
    public ArrayList<ControlDataMutilpePreferencesHolder> get_controlDataMutilpePreferencesHolders() {
        if (mutipleAircoDataHolderList == null) {
            mutipleAircoDataHolderList = getControlDataMutilpePreferencesHoldersAtStartup();
        }
        return mutipleAircoDataHolderList;
    }

    /**
     * Writes slot i of the given list under the prefix "acd" + (i + 1) and puts that same object
     * into the cache. The list may hold at most ten entries, because set fails past the cached
     * ten. No value written with put may be null.
     */
    public void putAircoControlDataMutilpePreferencesHolders(ArrayList<ControlDataMutilpePreferencesHolder> aircolist) {
        // The cache must be filled before the loop, because set(i, ac) needs an existing index.
        if (mutipleAircoDataHolderList == null) {
            mutipleAircoDataHolderList = getControlDataMutilpePreferencesHoldersAtStartup(); // first call is always on startup.

        }
        for (int i = 0; i < aircolist.size(); i++) {
            // Index 0 is written as "acd1_...", the same numbering that
            // getControlDataMutilpePreferencesHoldersAtStartup reads back.
            String suffix = "acd" + (i + 1);
            ControlDataMutilpePreferencesHolder ac = aircolist.get(i);
            prefs.putBoolean(suffix + "_acd_enabled", ac.acd_enabled);
            prefs.put(suffix + "_acd_name", ac.acd_name);
            prefs.put(suffix + "_acd_connection", ac.get_Connection());
            prefs.put(suffix + "_acd_type", ac.get_TypeOfConnection());
            prefs.put(suffix + "_acd_coupledTo", ac.get_connectionCoupledTo());
            prefs.putInt(suffix + "_acd_deviceType", ac.get_deviceType());
            prefs.put(suffix + "_acd_username", ac.get_Username());
            prefs.put(suffix + "_acd_password", ac.get_Password());
            prefs.putBoolean(suffix + "_acd_rpi", ac.get_acs_rpiEnabled());
            prefs.put(suffix + "_itemModel", ac.acd_itemdescriptionholder.getItemModel());
            prefs.put(suffix + "_itemType", ac.acd_itemdescriptionholder.getItemType());
            prefs.put(suffix + "_itemCapacity", ac.acd_itemdescriptionholder.getItemCapacity());
            prefs.put(suffix + "_itemAddition", ac.acd_itemdescriptionholder.getItemAddition());
            prefs.put(suffix + "_itemBatch", ac.acd_itemdescriptionholder.getItemBatch());
            prefs.put(suffix + "_itemSerialnr", ac.acd_itemdescriptionholder.getItemSerialFullNr());
            // Stores the caller's object itself in the cache, so later edits to it are visible
            // through get_controlDataMutilpePreferencesHolders without being persisted.
            mutipleAircoDataHolderList.set(i, ac);
        }
        // Logs at fatal level on every store.
        Start.logger.fatal("Stored AircoControlDataMutilpePreferencesHolders");
    }

    /**
     * Preferred item description, shared by reference with callers of the getter;
     * set_prefered_itemDescriptionDataHolder updates it in place.
     */
    private ItemDescriptionDataHolder prefered_itemDescription;

    /**
     * Reads the unprefixed "_item" keys, each with its own built-in default, into a new holder;
     * this replaces any holder handed out earlier.
     */
    private void initpreferedAirc() {

        prefered_itemDescription = new ItemDescriptionDataHolder();
        prefered_itemDescription = new ItemDescriptionDataHolder();
        prefered_itemDescription.setItemModel(prefs.get("_itemModel", "Pro3"));
        prefered_itemDescription.setItemType(prefs.get("_itemType", "Water cooled"));
        prefered_itemDescription.setItemCapacity(prefs.get("_itemCapacity", "15000"));
        prefered_itemDescription.setItemAddition(prefs.get("_itemAddition", "INV"));
        prefered_itemDescription.setItemBatch(prefs.get("_itemBatch", "K"));
        prefered_itemDescription.setItemSerialFullNr(prefs.get("_itemSerialnr", "12345678"));

    }

    /**
     * The null check is a fallback only, because the constructor already calls initpreferedAirc.
     */
    public ItemDescriptionDataHolder get_prefered_itemDescriptionDataHolder() {
        if (prefered_itemDescription == null) {
            initpreferedAirc();

        }
        return prefered_itemDescription;
    }

    /**
     * Copies each field into the existing holder instead of replacing it, so references returned
     * earlier by the getter see the new values.
     */
    public void set_prefered_itemDescriptionDataHolder(ItemDescriptionDataHolder itemdescriptionholder) {
        prefered_itemDescription.setItemModel(itemdescriptionholder.getItemModel());
        prefered_itemDescription.setItemType(itemdescriptionholder.getItemType());
        prefered_itemDescription.setItemCapacity(itemdescriptionholder.getItemCapacity());
        prefered_itemDescription.setItemAddition(itemdescriptionholder.getItemAddition());
        prefered_itemDescription.setItemBatch(itemdescriptionholder.getItemBatch());
        prefered_itemDescription.setItemSerialFullNr(itemdescriptionholder.getItemSerialFullNr());

        // Persists from the updated holder, so the store and the shared holder end up with the
        // same six values.
        prefs.put("_itemModel", prefered_itemDescription.getItemModel());
        prefs.put("_itemType", prefered_itemDescription.getItemType());
        prefs.put("_itemCapacity", prefered_itemDescription.getItemCapacity());
        prefs.put("_itemAddition", prefered_itemDescription.getItemAddition());
        prefs.put("_itemBatch", prefered_itemDescription.getItemBatch());
        prefs.put("_itemSerialnr", prefered_itemDescription.getItemSerialFullNr());
    }

    /**
     * One double per data id under "rpiCalib_" plus the id; an id that was never set, or was
     * cleared by resetPrefs (ids 0 to 9 only), gives 0.0.
     */
    public double prefs_get_RPICalibrateValue(int dataID) {
        return prefs.getDouble("rpiCalib_" + dataID, 0.0d);
    }

    public void prefs_set_RPICalibrateValue(int dataID, double calibrateValue) {
        prefs.putDouble("rpiCalib_" + dataID, calibrateValue);
    }


    /**
     * Writes all five camera keys on each call; no value may be null, since Preferences.put
     * rejects null values.
     */
    public void set_cameraSettings(boolean usbcam, String urladress, String username, String password, String type) {
        prefs.putBoolean("cam_usbtype", usbcam);
        prefs.put("cam_urladress", urladress);
        prefs.put("cam_username", username);
        prefs.put("cam_password", password);
        prefs.put("cam_type", type);
    }


    /**
     * Defaults to true, so a fresh store selects the USB camera; the other camera getters default
     * to "".
     */
    public boolean get_cameraSettingsIsItUSB() {
        return prefs.getBoolean("cam_usbtype", true);
    }

    public String get_cameraSettingsURL() {
        return (String) prefs.get("cam_urladress", "");
    }

    public String get_cameraSettingsUsername() {
        return (String) prefs.get("cam_username", "");
    }

    public String get_cameraSettingsPassword() {
        return (String) prefs.get("cam_password", "");
    }

    public String get_cameraSettingsType() {
        return (String) prefs.get("cam_type", "");
    }

    /**
     * Channel-4 type codes used by typeCH4 and CH4typeholder.typeCH4.
     */
    public static final int ch4type_temperature = 0;
    public static final int ch4type_pressure = 1;
    public static final int ch4type_rh = 2;

    /**
     * Held only in memory; setCh4type changes it without writing to the store, so it is back to
     * temperature after a restart.
     */
    private int typeCH4 = ch4type_temperature;

    /**
     * Inner (non-static) class pairing a PortMap with its own channel-4 type; instances are made
     * through getCH4typeholder so that one PortMap maps to one holder.
     */
    public class CH4typeholder {
        public PortMap p;
        public int typeCH4 = ch4type_temperature;

        public CH4typeholder(PortMap portmap) {
            this.p = portmap;
        }

    }

    /**
     * Created on first use by getCH4typeholder; never persisted.
     */
    private ArrayList<CH4typeholder> chtypeholdersList;

    /**
     * Returns this instance's single typeCH4 value; it is a separate value from the typeCH4 kept
     * in each CH4typeholder.
     */
    public int getCh4type(PortMap portmap) {
        return typeCH4;
    }

    /**
     * No range check: any int is stored, not only the three ch4type constants.
     */
    public void setCh4type(int type, PortMap portmap) {
        typeCH4 = type;
    }

    /**
     * Finds a holder by linear search with PortMap.equals and creates and keeps a new one on a
     * miss, so repeated calls with an equal PortMap return the same holder. A holder with a null p
     * in the list would throw NullPointerException here.
     */
    public CH4typeholder getCH4typeholder(PortMap portmap) {
        if (chtypeholdersList == null) {
            chtypeholdersList = new ArrayList<>();
        }
        // The list only grows; holders are never removed, so the search cost rises with each
        // distinct PortMap seen.
        for (int i = 0; i < chtypeholdersList.size(); i++) {
            CH4typeholder holderinlist = chtypeholdersList.get(i);
            if (holderinlist.p.equals(portmap)) {
                return holderinlist;
            }
        }
        // The new holder starts at ch4type_temperature.
        CH4typeholder newHlder = new CH4typeholder(portmap);
        chtypeholdersList.add(newHlder);
        return newHlder;
    }

    /**
     * Per-port keys add portmap.getName() to the base name; for a port named "P1" the key is
     * "performMemoryCheckP1". Preferences keys are limited to 80 characters, so with the longest
     * base name here (41 characters) names over 39 characters throw IllegalArgumentException.
     */
    public boolean get_performMemoryCheck(PortMap portmap) {
        return prefs.getBoolean("performMemoryCheck"+portmap.getName(), false);
    }

    public void set_performMemoryCheck(PortMap portmap, boolean enabled) {
        prefs.putBoolean("performMemoryCheck"+portmap.getName(), enabled);
    }

    /**
     * Defaults to true, unlike the memory check, which defaults to false.
     */
    public boolean get_performEvapOutCheck(PortMap portmap) {
        return prefs.getBoolean("performEvapOutCheck"+portmap.getName(), true);
    }

    /**
     * Writes the "performEvapOutCheck" key that get_performEvapOutCheck reads, despite the shorter
     * method name.
     */
    public void set_performEvapCheck(PortMap portmap, boolean enabled) {
        prefs.putBoolean("performEvapOutCheck"+portmap.getName(), enabled);
    }

    public boolean get_performEvaparatorCheck(PortMap portmap) {
        return prefs.getBoolean("performEvaparatorCheck"+portmap.getName(), true);
    }

    public void set_performEvaparatorCheck(PortMap portmap, boolean enabled) {
        prefs.putBoolean("performEvaparatorCheck"+portmap.getName(), enabled);
    }

    public boolean get_performDiff_OFF_Check(PortMap portmap) {
        return prefs.getBoolean("performDiffOFFCheck"+portmap.getName(), true);
    }

    public void set_performDiff_OFF_Check(PortMap portmap, boolean enabled) {
        prefs.putBoolean("performDiffOFFCheck"+portmap.getName(), enabled);
    }

    public boolean get_performDiff_ON_Check(PortMap portmap) {
        return prefs.getBoolean("performDiffONCheck"+portmap.getName(), true);
    }

    public void set_performDiff_ON_Check(PortMap portmap, boolean enabled) {
        prefs.putBoolean("performDiffONCheck"+portmap.getName(), enabled);
    }


    /**
     * Per-port integer threshold, 100 by default; the setter stores any value without checks.
     */
    public int get_tresholdMemoryCheck(PortMap portmap) {
        return prefs.getInt("tresholdMemoryCheck"+portmap.getName(), 100);
    }

    public void set_tresholdMemoryCheck(PortMap portmap, int threshold) {
        prefs.putInt("tresholdMemoryCheck"+portmap.getName(), threshold);
    }

    /**
     * Paired with set_evapTempTripvalue, which writes the same "evapOutTempTripvalue" key.
     */
    public double get_evapOutTempTripvalue(PortMap portmap) {
        return prefs.getDouble("evapOutTempTripvalue"+portmap.getName(), 18d);
    }

    /**
     * Setter for get_evapOutTempTripvalue; the names differ but the key is the same.
     */
    public void set_evapTempTripvalue(PortMap portmap, double tripValue) {
        prefs.putDouble("evapOutTempTripvalue"+portmap.getName(), tripValue);
    }

    public double get_evaparatorTempTripvalue(PortMap portmap) {
        return prefs.getDouble("evaparatorTempTripvalue"+portmap.getName(), -1d);
    }

    public void set_evaparatorTempTripvalue(PortMap portmap, double tripValue) {
        prefs.putDouble("evaparatorTempTripvalue"+portmap.getName(), tripValue);
    }

    public double get_diff_OFF_TempTripvalue(PortMap portmap) {
        return prefs.getDouble("diffOFFTempTripvalue"+portmap.getName(), 10d);
    }

    public void set_diff_OFF_TempTripvalue(PortMap portmap, double tripValue) {
        prefs.putDouble("diffOFFTempTripvalue"+portmap.getName(), tripValue);
    }

    public double get_diff_ON_TempTripvalue(PortMap portmap) {
        return prefs.getDouble("diffONTempTripvalue"+portmap.getName(), 18d);
    }

    public void set_diff_ON_TempTripvalue(PortMap portmap, double tripValue) {
        prefs.putDouble("diffONTempTripvalue"+portmap.getName(), tripValue);
    }

    /**
     * Reads "evapTimeMinCompressorOnAfterModechange", which is written by
     * set_evapTimeMinCompressorOnAfterModechange; the default is 6.
     */
    public double get_evapOutTimeMinCompressorOnAfterModechange(PortMap portmap) {
        return prefs.getDouble("evapTimeMinCompressorOnAfterModechange"+portmap.getName(), 6d);
    }

    /**
     * Counterpart of get_evapOutTimeMinCompressorOnAfterModechange.
     */
    public void set_evapTimeMinCompressorOnAfterModechange(PortMap portmap, double minutes) {
        prefs.putDouble("evapTimeMinCompressorOnAfterModechange"+portmap.getName(), minutes);
    }

    public double get_diff_OFF_TimeMinCompressorOnAfterModechange(PortMap portmap) {
        return prefs.getDouble("diffOFFTimeMinCompressorOnAfterModechange"+portmap.getName(), 5d);
    }

    public void set_diff_OFF_TimeMinCompressorOnAfterModechange(PortMap portmap, double minutes) {
        prefs.putDouble("diffOFFTimeMinCompressorOnAfterModechange"+portmap.getName(), minutes);
    }

    public double get_diff_ON_TimeMinCompressorOnAfterModechange(PortMap portmap) {
        return prefs.getDouble("diffONTimeMinCompressorOnAfterModechange"+portmap.getName(), 1d);
    }

    public void set_diff_ON_TimeMinCompressorOnAfterModechange(PortMap portmap, double minutes) {
        prefs.putDouble("diffONTimeMinCompressorOnAfterModechange"+portmap.getName(), minutes);
    }

    /**
     * Paired with set_evapCompressorFlipTime through the "evapOutCompressorFlipTime" key; every
     * flip-time getter defaults to 20.
     */
    public int get_evapOutCompressorFlipTime(PortMap portmap) {
        return prefs.getInt("evapOutCompressorFlipTime"+portmap.getName(), 20);
    }

    /**
     * Setter for get_evapOutCompressorFlipTime; it uses the same key despite the shorter name.
     */
    public void set_evapCompressorFlipTime(PortMap portmap, int flipTime) {
        prefs.putInt("evapOutCompressorFlipTime"+portmap.getName(), flipTime);
    }

    public int get_evaparatorCompressorFlipTime(PortMap portmap) {
        return prefs.getInt("evaparatorCompressorFlipTime"+portmap.getName(), 20);
    }

    public void set_evaparatorCompressorFlipTime(PortMap portmap, int flipTime) {
        prefs.putInt("evaparatorCompressorFlipTime"+portmap.getName(), flipTime);
    }

    //diff
    public int get_diff_OFF_CompressorFlipTime(PortMap portmap) {
        // The diff ON and OFF flip times use separate keys per port, and both default to 20.
        return prefs.getInt("diffOFFCompressorFlipTime"+portmap.getName(), 20);
    }

    public void set_diff_OFF_CompressorFlipTime(PortMap portmap, int flipTime) {
        prefs.putInt("diffOFFCompressorFlipTime"+portmap.getName(), flipTime);
    }

    public int get_diff_ON_CompressorFlipTime(PortMap portmap) {
        return prefs.getInt("diffONCompressorFlipTime"+portmap.getName(), 20);
    }

    public void set_diff_ON_CompressorFlipTime(PortMap portmap, int flipTime) {
        prefs.putInt("diffONCompressorFlipTime"+portmap.getName(), flipTime);
    }
    /* extrenal controll. On the datalogger it is possible to activate extern control.*/
    private boolean externalcontrol = false;

    /**
     * Persisted under "externalcontrol" and cached; the constructor reads it back with false as
     * the default.
     */
    public void prefs_setExtcontrol(boolean enabled) {
        prefs.putBoolean("externalcontrol", enabled);
        this.externalcontrol = enabled;
    }

    public boolean prefs_getExtcontrol() {
        return this.externalcontrol;
    }


    /**
     * Held in memory only; the setter does not write to the store, so each start begins at 5.
     */
    private int modbustTimeoutBetweensReadTypes = 5;

    public int get_modbustTimeoutBetweensReadTypes() {
        return modbustTimeoutBetweensReadTypes;
    }

    public void set_modbustTimeoutBetweensReadTypes(int timeout){
        modbustTimeoutBetweensReadTypes = timeout;
    }

    /**
     * Memory only, like the other Modbus timing values; it starts at 100 on every run.
     */
    private int modbustTimeoutAftersendingWhenbusIsIdle = 100;

    public int get_modbustTimeoutAftersendingWhenbusIsIdle() {
        return modbustTimeoutAftersendingWhenbusIsIdle;
    }


    public void set_modbustTimeoutAftersendingWhenbusIsIdle(int timeout){
        modbustTimeoutAftersendingWhenbusIsIdle = timeout;
    }


    /**
     * Memory only; it starts at 1000 on every run, and the setter accepts any int.
     */
    private int modbusTimeintervalSendingCommands = 1000;
    public void set_modbusTimeintervalSendingCommands(int interval){
        modbusTimeintervalSendingCommands = interval;
    }

    public int get_modbusTimeintervalSendingCommands(){
        return modbusTimeintervalSendingCommands;
    }
}
