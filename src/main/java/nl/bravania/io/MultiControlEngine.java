/*
 * Central singleton used by the web server: it owns the list of registered device control
 * structures, starts and stops the HTTP server, and hands out one connection string at login.
 * Every device request carries that string plus a JSON data string; the string must equal the
 * current one, then the JSON's value object names a port and address that select a registered
 * device. getEncodedPanelData turns that device's status fields and error states into JSON, and
 * each do_*_bt method forwards a button press to the device, answering "OK" or "404". A new login
 * replaces the connection string, so IDs handed out earlier stop matching.
 */
package nl.bravania.io;

import java.util.ArrayList;
import java.util.UUID;

import nl.bravania.common.ErrorStatusClass;
import nl.bravania.multi.airco.Struct_ControlDataAirco;
import nl.bravania.multi.airco.Struct_ControlDataMother;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import start.Start;

public class MultiControlEngine {

	/**
	 * Created by the first getInstance call and shared by every caller for the rest of the
	 * process.
	 */
	private static MultiControlEngine instance = null;
	/**
	 * Filled by addControlDataStruct; lookups by port and address search it in order and take the
	 * first match.
	 */
	private final ArrayList<Struct_ControlDataMother> deviceslist;

	private HttpServer httpserver;

	public static MultiControlEngine getInstance() {
		if (instance == null) {
			instance = new MultiControlEngine();
		}
		return instance;
	}

	private MultiControlEngine() {
		this.deviceslist = new ArrayList<Struct_ControlDataMother>();
	}

	public void startMultiControlEngine() {
		// Only one server is kept: a start while one exists does nothing, and a failed start is
		// printed and leaves httpserver null so a later call can try again.
		if (this.httpserver == null) {
			try {
				this.httpserver = new HttpServer();
				Start.logger.fatal("External control browser started");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void stopMultiControlEngine() {
		// Registered devices are dropped too, so they must be added again after a restart.
		this.deviceslist.clear();
		if (this.httpserver != null) {
			this.httpserver.closeAllConnections();
			this.httpserver = null;
			Start.logger.fatal("External control browser stopped");
		}
	}

	public void addControlDataStruct(Struct_ControlDataMother airco) {
		// Judged by equals, so registering the same struct twice keeps a single entry.
		for (int index = 0; index < this.deviceslist.size(); index++) {
			Struct_ControlDataMother struct = this.deviceslist.get(index);
			if (struct.equals(airco)) {
				// Already added
				return;
			}
		}
		this.deviceslist.add(airco);

	}

	public void removeAircoControlDataStruct(Struct_ControlDataMother airco) {
		this.deviceslist.remove(airco);

	}

	private Struct_ControlDataMother getControlDataStruct(String port, int address) {
		for (int index = 0; index < this.deviceslist.size(); index++) {
			Struct_ControlDataMother acd = this.deviceslist.get(index);
			// Both the port string and the numeric address must match; the first device matching
			// both is returned, otherwise null.
			if (acd.get_portmap().getConnectionPort().equals(port)) {
				if (acd.get_portmap().getConnectionAddress() == address) {
					return acd;
				}
			}
		}
		return null;
	}

	public String getconnectionStr() {
		return connectionStr;
	}

	/**
	 * Holds only the newest login's value; each validateLogin call overwrites it.
	 */
	private String connectionStr = "";

	/**
	 * Each call generates a new random UUID, stores it as the current connection string and
	 * returns it.
	 */
	public String validateLogin(String username, String password) {
		// TODO Validate credentians
		this.connectionStr = UUID.randomUUID().toString();
		return this.connectionStr;
	}

	@SuppressWarnings("unchecked")
	public String getDevicesAircoList(String connectionID) {
		// A non-matching connection ID gets the plain text "404" instead of JSON.
		if (this.connectionStr.equals(connectionID)) {
			JSONObject jsonmainobj = new JSONObject();
			// Output shape: {timestamp, datatype:"aircolist", connecteddevices:[{port, address,
			// name, item, serial, screennr}, ...]}, one array entry per registered device in list
			// order.
			jsonmainobj.put("timestamp", System.currentTimeMillis());
			jsonmainobj.put("datatype", "aircolist");
			JSONArray array = new JSONArray();
			for (int i = 0; i < this.deviceslist.size(); i++) {
				Struct_ControlDataMother device = this.deviceslist.get(i);
				JSONObject dataobject = new JSONObject();

				String port = device.get_portmap().getConnectionPort();
				int address = device.get_portmap().getConnectionAddress();
				String name = device.get_acd_itemdescriptionholder().get_airconame();
				String item = device.get_acd_itemdescriptionholder().getItemModelDescription();
				String serial = device.get_acd_itemdescriptionholder().getItemSerialFullNr();
				String screennr = device.get_screennr();

				dataobject.put("port", port);
				dataobject.put("address", address);
				dataobject.put("name", name);
				dataobject.put("item", item);
				dataobject.put("serial", serial);
				dataobject.put("screennr", screennr);

				array.add(dataobject);
			}
			jsonmainobj.put("connecteddevices", array);
			return jsonmainobj.toJSONString();
		} else {
			return "404";
		}
	}

	@SuppressWarnings("unchecked")
	public String getEncodedPanelData(String connectionID, String dataStr) {
		if (this.connectionStr.equals(connectionID)) {

			// Parse the dataStr
			JSONParser parser = new JSONParser();
			try {
				// Expects data like {"datatype":"airocoid","value":{"connectionport":...,
				// "connectionaddress":...}}; json-simple parses a JSON integer as Long, which is
				// why the address is read through a Long cast.
				Object obj = parser.parse(dataStr);
				JSONObject mainObject = (JSONObject) obj;
				String datatypeS = (String) mainObject.get("datatype");
				System.out.println(datatypeS);
				// Any other datatype is answered with "404"; a missing datatype throws here and
				// the catch below also answers "404".
				if (!datatypeS.equals("airocoid")) {
					System.err.println("datatype error");
					return "404";
				}

				JSONObject dataObject = (JSONObject) mainObject.get("value");
				if (dataObject == null) {
					System.err.println("No dataobj found !!!");
				}

				String port = (String) dataObject.get("connectionport");
				int address = ((Long) dataObject.get("connectionaddress")).intValue();

				Struct_ControlDataAirco airco = null;

				// The cast expects the device at that port and address to be an airco structure;
				// any other type throws ClassCastException, which the catch turns into "404".
				airco = (Struct_ControlDataAirco) getControlDataStruct(port, address);
				if (airco == null) {
					return "404";
				}
				
				
				// Result nests as {timestamp, datatype:"paneldata", header:{device,
				// connectionaddress, connectionport, data:{status fields..., errors}}}.
				JSONObject jsonmainobj = new JSONObject();
				jsonmainobj.put("timestamp", System.currentTimeMillis());
				jsonmainobj.put("datatype", "paneldata");
				// Setting the header
				JSONObject headerobject = new JSONObject();
				headerobject.put("device", "airco");
				headerobject.put("connectionaddress", airco.get_portmap().getConnectionAddress());
				headerobject.put("connectionport", airco.get_portmap().getConnectionPort());
				// Setting the data for the panel
				JSONObject dataobject = new JSONObject();
				dataobject.put("actualtemp", airco.acs_actualTemperature);
				dataobject.put("settempnight", airco.acs_setNightTemperature);
				dataobject.put("settempday", airco.acs_setDayTemperature);
				dataobject.put("statuscompressor", airco.acs_statusCompressor);
				dataobject.put("statusoutdoorfan", airco.acs_statusOutdoorFan);
				dataobject.put("statusheater", airco.acs_statusHeater);
				dataobject.put("statusfanspeed", airco.acs_statusFanSpeed);
				dataobject.put("statusfanmode", airco.acs_statusFanMode);
				dataobject.put("statuslightsensorcontrol", airco.acs_statusLightSensorControl);
				dataobject.put("statusstatusmode", airco.acs_statusMode);
				dataobject.put("statusrunning", airco.acs_statusRunning);
				dataobject.put("statusmode", airco.acs_mode);
				dataobject.put("statusmodebysensor", airco.acs_automodebysensor);
				JSONObject currentErrosobj = new JSONObject();
				// Error keys start at 1: with three entries the object holds sizeoferors 3 and
				// keys "1", "2", "3" for error indexes 0 to 2.
				currentErrosobj.put("sizeoferors", airco.getSizeOfErrorStatusArray());
				for (int i = 0; i < airco.getSizeOfErrorStatusArray(); i++) {
					ErrorStatusClass cl = airco.getErrorStatusClass(i);
					currentErrosobj.put("" + (i + 1), cl.currentStatus);
				}
				dataobject.put("errors", currentErrosobj);

				// Putting header and dataobject to the main dataobject
				headerobject.put("data", dataobject);
				jsonmainobj.put("header", headerobject);
				return jsonmainobj.toJSONString();
			} catch (Exception e) {
				e.printStackTrace();
				return "404";
			}

		} else {
			return "404";
		}
	}

	/**
	 * Every do_*_bt method follows this pattern: resolve the device with getAircoStructOutOfData,
	 * call its button method, and answer "OK", or "404" when the ID, JSON or device lookup fails.
	 */
	public String do_automode_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_automode_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	public String do_daymode_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_daymode_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	public String do_nightmode_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_nightmode_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	public String do_uptemp_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_uptemp_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	public String do_downtemp_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_downtemp_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	public String do_reset_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_reset_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	public String do_power_bt(String connectionID, String dataStr) {
		Struct_ControlDataAirco acd = getAircoStructOutOfData(connectionID, dataStr);
		if (acd != null) {
			acd.do_power_bt();
			return "OK";
		} else {
			return "404";
		}
	}

	/**
	 * Same checks as getEncodedPanelData: matching connection ID, JSON datatype "airocoid", then
	 * lookup by port and address; each failure, including a thrown exception, returns null.
	 */
	private Struct_ControlDataAirco getAircoStructOutOfData(String connectionID, String dataStr) {
		if (!this.connectionStr.equals(connectionID)) {
			return null;
		}

		// Parse the dataStr
		JSONParser parser = new JSONParser();
		try {
			Object obj = parser.parse(dataStr);
			JSONObject mainObject = (JSONObject) obj;
			String datatypeS = (String) mainObject.get("datatype");
			System.out.println(datatypeS);
			if (!datatypeS.equals("airocoid")) {
				return null;
			}

			JSONObject dataObject = (JSONObject) mainObject.get("value");
			if (dataObject == null) {
				System.err.println("No dataobj found !!!");
			}

			String port = (String) dataObject.get("connectionport");
			int address = ((Long) dataObject.get("connectionaddress")).intValue();

			Struct_ControlDataAirco airco = (Struct_ControlDataAirco) getControlDataStruct(port, address);
			return airco;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
