package nl.bravania.multi.airco;

import nl.bravania.tmp.ItemDescriptionDataHolder;

/**
 * This is an instance of a device iot how the remote control talks to this
 * device. Type of connection, credentials, coupled to another device. Etc.
 */
public class ControlDataMutilpePreferencesHolder {

    /**
     * Starts empty, so a new holder counts as not coupled to any device.
     */
    public boolean acd_enabled = false;
    public String acd_name = "XX";
    private String acd_typeofconnection = "";
    private String acd_connection = "";
    private String acd_username = "";
    private String acd_passwd = "";
    public String acd_modelname = "-";
    private String acd_coupledTo = "";
    public ItemDescriptionDataHolder acd_itemdescriptionholder = new ItemDescriptionDataHolder();

    private int deviceType = 0;

    public int get_deviceType() {
        return this.deviceType;
    }

    public void set_deviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private boolean acs_rpiEnabled = false;

    public boolean get_acs_rpiEnabled() {
        return this.acs_rpiEnabled;
    }

    public void set_acs_rpiEnabled(boolean value) {
        this.acs_rpiEnabled = value;
    }

    public String get_TypeOfConnection() {
        return this.acd_typeofconnection;
    }

    /**
     * Setters store the value as given, without checks. A null passed in replaces the empty-string
     * default and is returned as null.
     */
    public void set_TypeOfConnection(String _acd_typeofconnection) {
        this.acd_typeofconnection = _acd_typeofconnection;
    }

    public String get_Connection() {
        return this.acd_connection;
    }

    public void set_Connection(String _acd_connection) {
        this.acd_connection = _acd_connection;
    }

    /**
     * Sets the connection and both credentials together. The one-argument overload leaves the
     * stored username and password unchanged.
     */
    public void set_Connection(String _acd_connection, String _un, String _pw) {
        this.acd_connection = _acd_connection;
        this.acd_username = _un;
        this.acd_passwd = _pw;
    }

    public String get_Username() {
        return this.acd_username;
    }

    public String get_Password() {
        return this.acd_passwd;
    }

    public void set_Username(String _acd_username) {
        this.acd_username = _acd_username;
    }

    public void set_Password(String _acd_passwd) {
        this.acd_passwd = _acd_passwd;
    }

    public void set_connectionCoupledTo(String cct) {
        acd_coupledTo = cct;
    }

    /**
     * cct = connection coupled to. Return the name of the device it is coupled to. empty = not coupled 
     * @return cct
     */
    public String get_connectionCoupledTo() {
        return acd_coupledTo;
    }

}
