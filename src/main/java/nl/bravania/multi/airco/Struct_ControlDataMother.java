package nl.bravania.multi.airco;

import nl.bravania.io.MultiControlEngine;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;

/**
 * Common control data of a monitored unit: enabled flag, screen number, port
 * maps and item descriptions.
 *
 */

public class Struct_ControlDataMother {

    // local class variables
    private boolean acd_enabled = false;

    public boolean get_acd_enabled() {
        return acd_enabled;
    }

    public void set_acd_enabled(boolean b) {
        acd_enabled = b;
    }

    /**
     * This is empty until set_screennr is called. The port maps and the item description holder
     * stay null until they are set.
     */
    private String acd_screennr = "";

    // port numbers
    private PortMap portmap;
    // coupled port numbers
    private PortMap coupled_portmap;

    // its own itemdescriptionholder
    private ItemDescriptionDataHolder acd_itemdescriptionholder;

    /**
     * This constructor sets nothing and registers nothing. Struct_ControlDataAirco does its own
     * registration.
     */
    public Struct_ControlDataMother() {

    }

    public String get_screennr() {
        return acd_screennr;
    }

    public void set_screennr(String s) {
        acd_screennr = s;
    }

    public PortMap get_portmap() {
        return portmap;
    }

    public void set_portmap(PortMap p) {
        portmap = p;
    }

    public PortMap get_coupledPortmap() {
        return coupled_portmap;
    }

    public void set_coupledPortmap(PortMap p) {
        coupled_portmap = p;
    }

    public ItemDescriptionDataHolder get_acd_itemdescriptionholder() {
        return acd_itemdescriptionholder;
    }

    public void set_acd_itemdescriptionholder(ItemDescriptionDataHolder i) {
        acd_itemdescriptionholder = i;
    }

    // unregister this object from the control engine
    public void destroy() {
        // This pairs with the registration in the Struct_ControlDataAirco constructor; the engine
        // tracks the instance until this runs.
        MultiControlEngine.getInstance().removeAircoControlDataStruct(this);
    }
}
