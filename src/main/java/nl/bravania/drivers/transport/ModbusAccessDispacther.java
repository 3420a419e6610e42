package nl.bravania.drivers.transport;

import nl.bravania.preferences.portmapper.PortMap;

// This class gives the sizes of the modbus spaces per device type
public class ModbusAccessDispacther {

	// Get the size of the coil space
	public static int getNrOfCoils(PortMap _portmap) {
		// determine the controller and return the correct size
		int devicetype=_portmap.typeOfDevice; 
		// Only device type 0 has coils (16). Type 1 and unknown types return 0.
		switch(devicetype) {
			case 0:
				return 16;
			case 1:
				return 0;
			default:
				return 0;
		}
	}
	
	// Get the size of the digital inputs space
	public static int getNrOffDescreteInputs(PortMap _portmap) {
		// determine the controller and return the correct size
		int devicetype=_portmap.typeOfDevice; 
		// Type 0 has 33 discrete inputs; ErrorDiskDataHandlerEngine checks only the first 20 of
		// them.
		switch(devicetype) {
			case 0:
				return 33;
			case 1:
				return 0;
			default:
				return 0;
		}
	}
	
	// Get the size of the inputregisters space
	public static int getNrOffInputs(PortMap _portmap) {
		// determine the controller and return the correct size
		int devicetype=_portmap.typeOfDevice; 
		// Input registers are the only space type 1 has (4). Type 0 has 8, and unknown types have
		// 0.
		switch(devicetype) {
			case 0:
				return 8;
			case 1:
				return 4;
			default:
				return 0;
		}
	}

	// Get the size of the holding registers space
	public static int getNrOffnrOffHoldingregisters(PortMap _portmap) {
		// determine the controller and return the correct size
		int devicetype=_portmap.typeOfDevice; 
		// Type 0 has 60 holding registers. Type 1 and unknown types return 0.
		switch(devicetype) {
			case 0:
				return 60;
			case 1:
				return 0;
			default:
				return 0;
		}
	}

	// Get the flag telling to poll the analog space
	public static boolean getDoAnalog(PortMap _portmap) {
		// determine the controller and return the correct flag
		int devicetype=_portmap.typeOfDevice; 
		// Only type 0 polls the analog space.
		switch(devicetype) {
			case 0:
				return true;
			case 1:
				return false;
			default:
				return false;
		}
	}
	

}
