package nl.bravania.drivers.transport;

import nl.bravania.preferences.portmapper.PortMap;

/**
 * Pairs a sensor port map with the port map of its coupled airco, together with the latest four
 * sensor values.
 */
public class CoupledPortmaps {
	
	public 		PortMap     	portMapOfSensor   	   = null;   // Port map from the sensor
	public 		PortMap		 	portMapOfCoupledAirco  = null;   // Port map from the coupled airco
	
	public 		double    		sensordata0         = 0.0;
	public 		double    		sensordata1         = 0.0;
	public 		double    		sensordata2         = 0.0;
	public 		double    		sensordata3         = 0.0;
	
	public		boolean			firstDataRotationIsDone						= false;
	
	public CoupledPortmaps(PortMap sensorPortMap, PortMap coupledAircoPortMap) {
		portMapOfSensor         = sensorPortMap;
		portMapOfCoupledAirco   = coupledAircoPortMap;
	}
	
	/**
	 * True when the argument couples the same sensor to the same airco, by port map names. A null
	 * argument or null map throws NullPointerException.
	 */
	public boolean isTheSame(CoupledPortmaps coupledportmaps) {
		if (portMapOfSensor.getName().equals(coupledportmaps.portMapOfSensor.getName())
				&& portMapOfCoupledAirco.getName().equals(coupledportmaps.portMapOfCoupledAirco.getName())) {
			return true;
		}
		return false;
	}
	
}
