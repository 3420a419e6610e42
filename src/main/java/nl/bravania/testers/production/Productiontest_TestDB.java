/*
 * Holds the one test record for the device under test and lets the rest of the program read and
 * fill it through a single shared object. data stays null until init runs, so init has to be
 * called before any getter or setter. init also replaces any earlier record and stores the
 * machine's MAC address in it. Most methods copy one value into or out of a field of the record.
 * addSnapshotData timestamps readings and appends them to the day list or the night list, and the
 * last-snapshot getters read the end of those lists.
 */
package nl.bravania.testers.production;

import java.net.InetAddress;
import java.net.NetworkInterface;

import nl.bravania.testers.testpack.AircoTest_TestData;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class Productiontest_TestDB {
	/**
	 * Shared object, null until the first getInstance call creates it.
	 */
	private static Productiontest_TestDB instance = null;

	/**
	 * Snapshot type codes for addSnapshotData. Any value other than snapshot_day is filed as
	 * night.
	 */
	public final static int snapshot_day = 0;
	public final static int snapshot_night = 1;

	/**
	 * The current record. It is null before init and replaced by a new one on each init call.
	 */
	private AircoTest_TestData data;

	/**
	 * singleton pattern
	 */
	public static Productiontest_TestDB getInstance() {
		if (instance == null)
			instance = new Productiontest_TestDB();

		return instance;
	}

	/**
	 * private constructor (for singleton pattern)
	 */
	private Productiontest_TestDB() {

	}

	/**
	 * Starts a fresh record, so every value set before this call is dropped.
	 */
	public void init() {
		data = new AircoTest_TestData();

		// load mac-address in hex format
		try {
			InetAddress ip;

			// If no network interface has this address, network is null and the call below throws.
			// The catch then leaves macaddress at the new record's default.
			ip = InetAddress.getLocalHost();
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);

			// A null result also ends up in the catch, through mac.length.
			byte[] mac = network.getHardwareAddress();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				// Each byte becomes two uppercase hex digits, with '-' only between bytes. For
				// example, bytes 0x00, 0x1A and (byte) 0xFF give "00-1A-FF".
				sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
			}

			data.macaddress = sb.toString();

		} catch (Exception e) {
			// Errors are only printed, so init always returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * returns the data of the device
	 */
	public AircoTest_TestData getData() {	
		// Returns the live record, not a copy, so changes made through the setters show up in what
		// callers already hold.
		return data;
	}

	// *********************************
	// Get/set data of the device
	// *********************************
	public void setTestEngineer(String v) {
		data.testedBy = v;
	}

	public void setBrazerA(String v) {
		data.brazerABy = v;
	}

	public void setBrazerB(String v) {
		data.brazerBBy = v;
	}

	public void setBrazerC(String v) {
		data.brazerCBy = v;
	}

	public void setBrazerD(String v) {
		data.brazerDBy = v;
	}

	public String GetTestEngineer() {
		return data.testedBy;
	}

	public String GetBrazerA() {
		return data.brazerABy;
	}

	public String GetBrazerB() {
		return data.brazerBBy;
	}

	public String GetBrazerC() {
		return data.brazerCBy;
	}

	public String GetBrazerD() {
		return data.brazerDBy;
	}

	public void setTestDate(long l) {
		data.testedDate = l;
	}

	public ItemDescriptionDataHolder getItemDescriptionDataHolder() {
		return data.getItemDescriptionDataHolder();
	}

	public void setItemDescriptionDataHolder(ItemDescriptionDataHolder descriptionholder){
		data.setItemDescriptionDataHolder(descriptionholder);
	}
	
	
	public long getStatusTimeStamp() {
		return data.statusTimeStamp;
	}

	public String getStatusCurrent() {
		return data.statusCurrent;
	}

	public void setManoMeter(double value) {
		data.presureManoMPa = value;
	}

	public void setHeaterKm3(double value) {
		data.heaterKm3 = value;
	}

	public void setHeaterKm4(double value) {
		data.heaterKm4 = value;
	}

	public void setHeaterKm5(double value) {
		data.heaterKm5 = value;
	}

	public void setNitrogenpresuretest(double value) {
		data.nitrogenpresuretestMPa = value;
	}
	
	public void SetSensorsOnRightPosistion(boolean b){
		data.sensorsOnRightPosistion = b;
	}
	
	public void SetAi03conntosensor08(boolean b){
		data.isai03conntempsensor08 = b;
	}	
	
	public void SetAi04conntosensor03(boolean b){
		data.isai04conntempsensor03 = b;
	}
	
	public void SetAi08conntosensorsuctionevap(boolean b){
		data.isai08tempsensorsuctionevapin = b;
	}
	
	public void SetDo06_do08twisted(boolean b){
		data.isdo06tandd08twisted = b;
	}
	
	public void SetD30is27(boolean b){
		data.isd30_27 = b;
	}
	
	public void SetD31is1(boolean b){
		data.isd31_1 = b;
	}
	
	public void SetOutdoorsensorputonelbow(boolean b){
		data.outdoorsensoronelbowwithinsolation = b;
	}
	
	public void SetGasleagageAfterRemovingQuickcouplers(boolean b){
		data.coupleremoved = b;
	}
	
	public void SetRefriAmount(double value){
		data.refriAmount = value;
	}
	
	public void SetsoftwareVersion(String text){
		data.sotwareversion = text;
	}
		
	public void SetFanLowSpeed(double convertvalue){		
		data.fanspeedlow = convertvalue;
	}
	
	public void SetFanMidSpeed(double convertvalue){
		data.fanspeedmid = convertvalue;
	}
	
	public void SetFanHighSpeed(double convertvalue){
		data.fanspeedhigh = convertvalue;
	}
	
	public void Setarefanspeedsok(boolean selected){
		data.arefanspeedsok = selected;
	}
	
	public void Setisclockrunning(boolean selected){
		data.isclockrunning = selected;
	}
	
	public void Setishightemperatureprotectionworkingproperly(boolean selected){
		data.ishightemperatureprotectionworkingproperly = selected;
	}
	
	public void Setvibration(double text){
		data.vibration = text;
	}
	
	
	public void setfillinbyhand_T1(double value) {
		data.fillinbyhand_T1 = value;
	}

	public void setfillinbyhand_T2(double value) {
		data.fillinbyhand_T2 = value;
	}

	public void setfillinbyhand_T3(double value) {
		data.fillinbyhand_T3 = value;
	}

	public void setfillinbyhand_T4(double value) {
		data.fillinbyhand_T4 = value;
	}

	public void setfillinbyhand_T5(double value) {
		data.fillinbyhand_T5 = value;
	}

	public void setfillinbyhand_T6(double value) {
		data.fillinbyhand_T6 = value;
	}

	public SnapshotTestData getLastSnapshotDay() {
		// Returns the newest day snapshot. With an empty list the index is -1, which a List
		// rejects with IndexOutOfBoundsException.
		return data.daydatalist.get(data.daydatalist.size() - 1);
	}

	public SnapshotTestData getLastSnapshotNight() {
		// Same rule as getLastSnapshotDay, applied to the night list.
		return data.nightdatalist.get(data.nightdatalist.size() - 1);
	}

	/**
	 * Keeps the passed object itself and overwrites its time with the current time in
	 * milliseconds.
	 */
	public void addSnapshotData(SnapshotTestData tmpdata, int typeofsnapshot) {
		// add time to snapshot
		tmpdata.time = System.currentTimeMillis();

		if (typeofsnapshot == Productiontest_TestDB.snapshot_day)
			data.daydatalist.add(tmpdata);
		else
			data.nightdatalist.add(tmpdata);
	}

	public String get_remarks() {	
		return data.remarkpoints;
	}

	public void set_remarks(String text) {
		data.remarkpoints = text;
	}
	
	public String get_measurepoints() {
		return data.measurepoints;
	}

	public void set_measurepoints(String text) {
		data.measurepoints = text;
	}
}
