/*
 * Probes serial ports for modbus slaves and keeps what it finds. scanAllPorts opens each usable
 * port at 9600 baud, 8 data bits, 1 stop bit and no parity, and asks addresses 0 to 15 first for a
 * coil and then for three input registers. Each answer is recorded in mappedPorts as a PortMap of
 * airco or sensor type, and every scan clears that list first. Each ModbusMaster the scan creates
 * is also kept in registerModbusses, so closeAllPorts can close both lists. Progress goes to the
 * logger, to an optional label and, when a label was given and a screen exists, to a lazily built
 * info window.
 */
package nl.bravania.preferences.portmapper;

import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.swing.JLabel;

import modbus.ModbusMaster;
import modbus.ModbusMasterFactory;
import modbus.net.ModbusConnectionRTU;
import modbus.serial.SerialPort;
import modbus.serial.SerialUtils;

import nl.bravania.common.Util;

import start.Start;

/**
 * Use to scan for available modbus ports.
 * All serial ports on the computer are scanned for modbus addresses; every
 * address that answers as an airco or as a temperature/RH sensor is mapped.
 */
public class PortScanner{

	//the mapped airco items.
	private ArrayList<PortMap> mappedPorts = null;
	/**
	 * Single shared scanner, created on the first getInstance call.
	 */
	private static PortScanner instance = null;
	/**
	 * Stays null when no graphics environment is available, which keeps the info window from ever
	 * being shown.
	 */
	private GraphicsDevice[] devices=null;
	private ArrayList knownmodbusses;
	
	public static PortScanner getInstance(){
		if(instance==null){
			instance = new PortScanner();
		}
		return instance;
	}
	
	private PortScanner(){
		try {
			devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		} catch (Exception e) {
			System.out.println("Did not found GFX env");
		}
		
		mappedPorts = new ArrayList<PortMap>(1);
	}
	private PortmapInfoWindow infowindow=null;

	private static final int modbus_data_bits = 8;


	private static final int modbus_stop_bits = 1;



	/**
	 * Every message is logged. The window is used only when the latest scanAllPorts call got a
	 * non-null label, so after scanAllPorts(null) even ping messages reach only the log. The
	 * window is built and updated on the event dispatch thread and reused across messages.
	 */
	private void addScandatatologwindow(final String data){
		Start.logger.fatal(data);
		if(progresslabel==null){
			return;
		}

		if(devices!=null){
			EventQueue.invokeLater(new Runnable(){
				@Override
				public void run() {
					if(infowindow==null){
						infowindow = new PortmapInfoWindow();
					}
					infowindow.setVisible(true);
					infowindow.toFront();
					infowindow.addScandatatologwindow(data);
				}});	
		}
	}

	public void closeWindowIfAvailble(){
		if(infowindow!=null){
			infowindow.dispose();
		}
	}


	/**
	 * Inclusive upper bound, so 16 addresses, 0 to 15, are tried on each port.
	 */
	private final int maxAddressModbusAddres =15;
	private JLabel progresslabel;

	/**
	 * Connection of the port being scanned, reset before probing. After the scan it still holds
	 * the last port's connection.
	 */
	private ModbusConnectionRTU con ;



	public void scanAllPorts(final JLabel _progresslabel){
		// The label is kept for later log calls as well, not only for this scan.
		progresslabel=_progresslabel;
		addScandatatologwindow("###########################");
		addScandatatologwindow("Starting new modbus scan....");
		// Results from any earlier scan are dropped, so the list reflects only this run.
		mappedPorts.clear();
		long starttime = System.currentTimeMillis();

		String[] serialports = SerialUtils.getPortList();

		if(serialports.length==0){
			addScandatatologwindow("No serial ports are found");
		}

		//we scan all ports to check if they are modbus.
		for (String serialportname : serialports) {
			addScandatatologwindow("Serial port found: "+serialportname);
			if(serialportname.endsWith("AMA0")){
				//skip the bluetooth port
				addScandatatologwindow("can't use bluetooth 'AMA0' on a RPi");
			}else if(serialportname.contains("ttyS")){
				addScandatatologwindow("can't use 'TTYSx'");
			}else{

				try {
					
					final ModbusMaster modbusmaster = ModbusMasterFactory.createModbusMasterRTU(serialportname, SerialPort.BaudRate.BAUD_RATE_9600, modbus_data_bits, modbus_stop_bits, SerialPort.Parity.NONE);	
					// Registered before the null check, so closeAllPorts will try to close this
					// master whatever happens next.
					this.registerModbus(modbusmaster);
					
					
					if(modbusmaster!=null){

						// Short response timeout, since most addresses will not answer. The two
						// 500 pauses around the reset give the line time before the first request.
						modbusmaster.setResponseTimeout(50);
						modbusmaster.open();

						addScandatatologwindow("Scanning on serialport: "+serialportname+" for a modbus device");

						con = modbusmaster.getConnection();
						Util.sleep(500);
						con.reset();
						Util.sleep(500);

						for (int slaveId=0; slaveId <= maxAddressModbusAddres; ++slaveId) {
							if(progresslabel!=null){
								progresslabel.setText("Scanning: "+serialportname+" @ "+slaveId);
							}
							// A coil read that returns without an exception marks an airco. Any
							// exception moves on to the sensor test for the same address.
							try{	
								//try an airco read.
								modbusmaster.readCoils(slaveId, 0, 1);
								addScandatatologwindow("port: "+serialportname+" @ "+slaveId+" Found an Airco ");
								
								PortMap portmap = new PortMap(serialportname, slaveId,PortMap.typeOfPort_airco);
								portmap.modbusmaster=modbusmaster;
								
								mappedPorts.add(portmap);
								
								Util.sleep(250);
							}catch(Exception e2){ 
								//now check if it's a temperature/RH sensor
								try {
								// A sensor must return at least three registers, with the first
								// two in the range 0 to 1000. For example, readings of 455 and 210
								// map the address, but 1200 does not.
								int[] data = modbusmaster.readInputRegisters(slaveId, 0, 3);

								if(data!=null && data.length>=3){
									int RH = data[0];

									//values outside 0 to 1000 are not valid.
									if(RH<0 || RH>1000 || data[1]<0 || data[1]>1000){
										addScandatatologwindow("port: "+serialportname+" @ "+slaveId+" - ");
									}else{

										addScandatatologwindow("port: "+serialportname+" @ "+slaveId+" Found a Temp RH sensor ");
										PortMap portmap = new PortMap(serialportname, slaveId,PortMap.typeOfPort_rhtempsensor);
										portmap.modbusmaster=modbusmaster;
										
										mappedPorts.add(portmap);
									}

								}

								addScandatatologwindow("port: "+serialportname+" @ "+slaveId+" - "); 
									
								} catch (Exception e3) {
									addScandatatologwindow("port: "+serialportname+" @ "+slaveId+" - ");
								}							
							}
						}
						// Closed once all 16 addresses have been tried; the PortMaps made above
						// hold this same master object.
						modbusmaster.close();
					}
				} catch (Exception e) {

					// A failure anywhere in this port's scan ends that port, and the loop goes on
					// with the next one.
					e.printStackTrace();
				}
			}
		}

		// Only reports the ports where nothing was mapped to stdout; nothing else is done with
		// them.
		for (String serialportname : serialports) {

			if(!isThisPortMapedAsAircoModbus(serialportname)){ 
				System.out.println("trying: "+serialportname);
			}
		}



		addScandatatologwindow("Finshed in: "+(System.currentTimeMillis()-starttime)+" ms");
	}


	/**
	 * Returns true for any mapped device on the port, airco or sensor, since the type is not
	 * checked.
	 */
	private boolean isThisPortMapedAsAircoModbus(final String serialname){
		if(mappedPorts==null || mappedPorts.isEmpty()){
			return false;
		}
		for (int index = 0; index < mappedPorts.size(); index++) {
			final PortMap p = mappedPorts.get(index);
			if(p.getConnectionPort().equals(serialname)){
				return true;
			}
		}
		return false;
	}

	//a reference is kept to the modbusmasters made and coupled to a serial port,
	//so they can all be closed again.
	private final ArrayList<ModbusMaster> registerModbusses=new ArrayList<ModbusMaster>();
	
	/**
	 * A master already in the list, as judged by equals, is not added twice.
	 */
	private void registerModbus(final ModbusMaster busttoregister){
		for(int index=0;index<registerModbusses.size();index++){
			final ModbusMaster busInArray = registerModbusses.get(index);
			if(busInArray!=null && busInArray.equals(busttoregister)){
				return;
			}
		}
		registerModbusses.add(busttoregister);
	}


	/**
	 * Close all mapped modbusports and all registered scanning modbusports
	 */
	public void closeAllPorts(){
		Start.logger.fatal("Close modbusports if any availbe!!");

		//now close all mapped ports
		if(mappedPorts!=null){
			// Close errors are ignored so one failing port does not stop the rest. Scanned masters
			// sit in both lists, so the same master can be closed again below.
			for(int index =0;index < mappedPorts.size();index++){
				try {
					final PortMap pm = mappedPorts.get(index);
					pm.modbusmaster.close();
				} catch (Exception e) {

				}
			}
			mappedPorts.clear();
		
			Util.sleep(200); //give a nap and sleep a bit so serial ports can be released!!!
		}
		
		
		//so now close all scanning ports
		for(int index=0;index<registerModbusses.size();index++){
			final ModbusMaster busInArray = registerModbusses.get(index);
			
			try{
				
				busInArray.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Both lists are empty afterwards, so the next getMappedPorts call triggers a fresh scan.
		registerModbusses.clear();

		Util.sleep(100); //give a nap and sleep a bit so serial ports can be released!!!
	}

	public ArrayList<PortMap> getMappedPorts(){
		// With nothing mapped, a scan runs without a progress label. If it still finds nothing,
		// null is returned, not an empty list. The returned list is the scanner's own, so it
		// changes on the next scan.
		if(mappedPorts.isEmpty()){
			scanAllPorts(null);

			if(mappedPorts.isEmpty()){
				return null;
			}else{
				return mappedPorts;
			}
		}
		return mappedPorts;

	}

	/**
	 * First in scan order: the earliest port in the port list, at its lowest address.
	 */
	public PortMap getFirstPortmap(){
		if(mappedPorts == null || mappedPorts.isEmpty()){
			return null;
		}
		return mappedPorts.get(0);
	}
	
	
	
	/**
	 * Expects "port @ id" with one space after '@'; for example "/dev/ttyUSB0 @ 3" gives 3. A
	 * missing '@', or text after it that is not a number, is logged and gives 0.
	 */
	public int getIDofSelectedport(final String selectedconnection) {
		final int indexofAt=selectedconnection.indexOf("@");
		if(indexofAt!=-1){
			final String idStr = selectedconnection.substring(indexofAt+2, selectedconnection.length());
			try {
				int idI=Integer.parseInt(idStr);
				return idI;
			} catch (Exception e) {
				Start.logger.fatal("Error mapping modbusID, conversion (default 0)"+selectedconnection);
			}
		}else{
			Start.logger.fatal("Error mapping modbusID (default 0)"+selectedconnection);
		}
		return 0;
	}
	
	/**
	 * Cuts one character before '@' to drop the space; for example "/dev/ttyUSB0 @ 3" gives
	 * "/dev/ttyUSB0". Without an '@' it logs and returns "".
	 */
	public String get_selectedConnectionPort(final String selectedconnection) {
		Start.logger.fatal("Asking for: "+selectedconnection);
		final int indexofAt=selectedconnection.indexOf("@");
		if(indexofAt!=-1){
			String serialname = selectedconnection.substring(0, indexofAt-1);

			return serialname;
		}else{
			Start.logger.fatal("Error mapping serial port: "+selectedconnection);
		}
		return "";
	}

	private ModbusMaster getModbusConnectionOutOfPorts(final ArrayList<PortMap> oldports,final String serialportname){
		if(oldports ==null || oldports.isEmpty()){
			return null;
		}

		for(int index=0;index<oldports.size();index++){
			final PortMap pm = oldports.get(index);

			if(pm.getConnectionPort().equals(serialportname)){
				return pm.modbusmaster;
			}
		}

		return null;
	}

	/**
	 * Uses a new, unregistered master to read one input register at the parsed address and closes
	 * it in finally, even if opening or reading throws. Any exception, such as one from an unknown
	 * port, is reported as a failed ping.
	 */
	public void ping(final String connectionStr) {
		addScandatatologwindow("Trying to ping to "+connectionStr);

		try{

			//convert string to serial and ID
			String serialportname = get_selectedConnectionPort(connectionStr);
			int connectionAddress = getIDofSelectedport(connectionStr);

			//create connection.
			ModbusMaster	modbusmaster = ModbusMasterFactory.createModbusMasterRTU(serialportname, SerialPort.BaudRate.BAUD_RATE_9600, modbus_data_bits, modbus_stop_bits, SerialPort.Parity.NONE);	

		
			
			int dat[];
			try{
				modbusmaster.open();
				//now try to read and check if we get a anny response
				dat =modbusmaster.readInputRegisters(connectionAddress, 0, 1);
			}finally{
				modbusmaster.close();
			}
			

			if(dat!=null && dat.length>0){
				addScandatatologwindow("Ping succesfull.. received data");
			}else{
				addScandatatologwindow("Ping failed.. did not got any data returned");
			}
			
		}catch(Exception e){
			addScandatatologwindow("Ping failed.. (probable port doesn't exists??)");
			e.printStackTrace();
		}

	}


}
