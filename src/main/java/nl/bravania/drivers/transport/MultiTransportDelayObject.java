/*
 * Bundles a type code, a modbus address, a value, a PortMap and a millisecond delay; only code in
 * this package can construct it, yet every field stays public and writable.
 */
package nl.bravania.drivers.transport;

import nl.bravania.preferences.portmapper.PortMap;

public class MultiTransportDelayObject {
    
    public int type;
    public int modbusaddress;
    public Object value;
    public PortMap portmap;
    public int delayinmsfortimeoutsendingcommands;
    
    MultiTransportDelayObject (int _type, int _modbusaddress, Object _value, PortMap _portmap, int _delayinmsfortimeoutsendingcommands)
    {
        type = _type;
        modbusaddress = _modbusaddress;
        value = _value;
        portmap = _portmap;
        delayinmsfortimeoutsendingcommands = _delayinmsfortimeoutsendingcommands;
    }
}
