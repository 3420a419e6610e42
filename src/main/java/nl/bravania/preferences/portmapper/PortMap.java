/*
 * Describes one modbus device found on a serial line: its port name, slave address, device type
 * and the ModbusMaster used to reach it. getName and the first constructor share the "port @
 * address" text form, so a name can be turned back into a PortMap.
 */
package nl.bravania.preferences.portmapper;

import modbus.ModbusMaster;

public class PortMap {
	
	/**
	 * -1 marks an address that has not been set yet.
	 */
	private int connection_address=-1;
	private String connection_port="";


	
	public ModbusMaster modbusmaster;
	
	public boolean rpiEnabled = false;

	public int typeOfDevice = 0; //zero is the normal airco.
	public final static int typeOfPort_airco=0;
	public final static int typeOfPort_rhtempsensor=1;

	/**
	 * Parses text through PortScanner; for example "COM3 @ 5" gives port "COM3" and address 5.
	 */
	public PortMap(final String acd_connection, final int type) {
		connection_port = PortScanner.getInstance().get_selectedConnectionPort(acd_connection);
		connection_address = PortScanner.getInstance().getIDofSelectedport(acd_connection);
		typeOfDevice = type;
	}
	
	public PortMap(final String serialpn, final int slaveId,final int type){
		connection_port = serialpn;
		connection_address=slaveId;
		typeOfDevice = type;
	}
	
	public int getTypeOfDevice(){
		return typeOfDevice;
	}

	/**
	 * Indicates which serial port is used or which com port is used.
	 */
	public String getConnectionPort(){
		return connection_port;
	}
	
	public void setConnectionPort(final String connectionPort){
		this.connection_port = connectionPort;
	}

	public int getConnectionAddress(){
		return connection_address;
	}
	
	public void setConnectionAddress(final int address){
		this.connection_address = address;
	}


	/**
	 * Example: port "COM3" with address 5 gives "COM3 @ 5".
	 */
	public String getName(){
		String returnString="";
		returnString += connection_port+" @ "+connection_address;
		return returnString;
	}

	/**
	 * Compares only port and address; type and master are ignored. A null argument throws
	 * NullPointerException.
	 */
	public boolean isPortTheSame(final PortMap portmap) {
		if(portmap.connection_address==connection_address && portmap.connection_port.equals(connection_port)){
			return true;
		}
		return false;
	}

}
