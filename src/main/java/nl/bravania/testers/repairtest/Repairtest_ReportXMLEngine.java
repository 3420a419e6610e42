/*
 * Builds the repair report as one XML string from an AircoTest_TestData record. createXMLData
 * appends a fixed sequence of elements inside a single bravania root element: header, ticket,
 * item, test, modified, repair, status, the last day and night snapshots, other readings and the
 * optional notes. The class is a lazily created singleton that keeps no state of its own, so each
 * call reads only the record it is given, the location preference and the current clock. Free-text
 * values pass through escapeXml before being placed in double-quoted attributes. Dates, numbers,
 * flags, the MAC address and snapshot readings are inserted as their plain string form.
 */
package nl.bravania.testers.repairtest;

import java.text.SimpleDateFormat;

import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.testpack.AircoTest_TestData;

public class Repairtest_ReportXMLEngine
{
	/**
	 * Shared instance; it stays null until the first getInstance call creates it.
	 */
	private static Repairtest_ReportXMLEngine instance = null;

	/**
	 * Returns the shared engine, creating it on the first call.
	 */
	public static Repairtest_ReportXMLEngine getInstance() 
	{
		if (instance == null)	{instance = new Repairtest_ReportXMLEngine();}
	    return instance;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain an engine.
	 */
	private Repairtest_ReportXMLEngine()
	{
	}
	
	//escape the characters that are special inside xml attribute values
	private static String escapeXml(Object value)
	{
		// The ampersand has to be replaced first. Otherwise the ampersands added by the later
		// replacements would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;". A
		// null value becomes the text "null". Apostrophes are left as they are, which works
		// because every attribute here is enclosed in double quotes.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	//create xml
	public String createXMLData(AircoTest_TestData testdata)
	{
		// The pattern uses day-month-year and dashes between hour, minute and second, so the
		// created stamp has no colons; it is formatted in the default time zone of the machine.
		SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
		// The long is boxed and accepted by Format.format as a number of milliseconds since the
		// epoch.
		String createdTimeStamp = sf.format(System.currentTimeMillis());
	
		// The document is built by repeated string concatenation, and the blank lines after each
		// element only affect readability.
		String	xmldata = "";
		xmldata += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		// An empty XML comment block follows the declaration.
		xmldata += "<!--\n";
		xmldata += "-->\n";
		xmldata += "\n";
		xmldata += "<bravania>\n";
		xmldata += "\n";		
		// The version is a fixed literal. The location comes from SystemPreferences, and the MAC
		// address is the one Repairtest_TestDB.init stored on the record, unchanged if that lookup
		// failed.
		xmldata += "	<header origin = \"OpticlimateMonitor\" version = \""+"v0.12.2" + "\" type = \"repair\" location = \""+SystemPreferences.getInstance().prefs_get_locationid()+"\"" + "  created = \""+createdTimeStamp+"\"" + "  macaddress = \""+testdata.macaddress+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// orderDate is a long and is written as its raw number, not formatted like the created
		// stamp.
		xmldata += "	<ticket nr = \""+escapeXml(testdata.orderTicketNr) +"\" customer = \""+escapeXml(testdata.orderCustomer) +"\" invoice = \""+escapeXml(testdata.orderInvoice) +"\" date = \""+testdata.orderDate +"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// Product group and product are fixed to Opticlimate and Airco, and division, exact number
		// and hardware and software versions are always empty. The other values come from the
		// record's ItemDescriptionDataHolder, which must be set, since each getter is called on it
		// directly.
		xmldata += "	<item itemProductGroup =\"Opticlimate\" itemProduct =\"Airco\"" +
				" itemModel =\""+escapeXml(testdata.getItemDescriptionDataHolder().getItemModel()) +"\"" +
				" itemType =\""+escapeXml(testdata.getItemDescriptionDataHolder().getItemType()) +"\"" +
				" itemCapacity =\""+escapeXml(testdata.getItemDescriptionDataHolder().getItemCapacity())+"\"" +
				" itemAddition =\""+escapeXml(testdata.getItemDescriptionDataHolder().getItemAddition()) +"\"" +
				" itemBatch =\""+escapeXml(testdata.getItemDescriptionDataHolder().getItemBatch()) +"\"" +
				" itemDivision =\"\"" +
				" itemExactnr =\"\"" +
				" itemHWversion =\"\"" +
				" itemSWversion =\"\"" +
				" itemSerialnr =\""+escapeXml(testdata.getItemDescriptionDataHolder().getItemSerialFullNr())+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// statusTimeStamp and statusCurrent are written again in the status element below, so both
		// elements carry the same values.
		xmldata += "	<test tester = \""+escapeXml(testdata.testedBy) +"\" testedDate = \""+testdata.testedDate +"\" statusTimeStamp = \""+testdata.statusTimeStamp +"\" statusCurrent = \""+escapeXml(testdata.statusCurrent) +"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// These two fields are filled in when the modification window is closed.
		xmldata += "	<modified modifiedAuthor = \""+escapeXml(testdata.modifiedEngineer) +"\" modifiedDone = \""+escapeXml(testdata.modifiedDone)+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// The same repair engineer and description appear again in the optional element under
		// other attribute names.
		xmldata += "	<repair repairAuthor = \""+escapeXml(testdata.repairEngineer) +"\" repairDone = \""+escapeXml(testdata.repairDone)+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		xmldata += "	<status statusTimeStamp = \""+testdata.statusTimeStamp +"\" statusCurrent = \""+escapeXml(testdata.statusCurrent) +"\"/>";
		xmldata += "\n";
		xmldata += "\n";		
		
		// Calls testdata.getLastSnapshotDay once for each of the 24 attributes: eight sensor
		// values with their statuses, then text, RH, low and high pressure, superheat, subcool and
		// the two Te variants.
		xmldata += "	<snapshotday t_ai01 = \""+testdata.getLastSnapshotDay().t_ai01_+"\" t_ai01_status = \""+testdata.getLastSnapshotDay().t_ai01_status_+"\" t_ai02 = \""+testdata.getLastSnapshotDay().t_ai02_+"\" t_ai02_status = \""+testdata.getLastSnapshotDay().t_ai02_status_+"\" t_ai03 = \""+testdata.getLastSnapshotDay().t_ai03_+"\" t_ai03_status = \""+testdata.getLastSnapshotDay().t_ai03_status_+"\" t_ai04 = \""+testdata.getLastSnapshotDay().t_ai04_+"\" t_ai04_status = \""+testdata.getLastSnapshotDay().t_ai04_status_+"\" t_ai05 = \""+testdata.getLastSnapshotDay().t_ai05_+"\" t_ai05_status = \""+testdata.getLastSnapshotDay().t_ai05_status_+"\" t_ai06 = \""+testdata.getLastSnapshotDay().t_ai06_+"\" t_ai06_status = \""+testdata.getLastSnapshotDay().t_ai06_status_+"\" t_ai07 = \""+testdata.getLastSnapshotDay().t_ai07_+"\" t_ai07_status = \""+testdata.getLastSnapshotDay().t_ai07_status_+"\" t_ai08 = \""+testdata.getLastSnapshotDay().t_ai08_+"\" t_ai08_status = \""+testdata.getLastSnapshotDay().t_ai08_status_+"\" text = \""+testdata.getLastSnapshotDay().t_text+"\" RH = \""+testdata.getLastSnapshotDay().r_RH+"\" lowPresure = \""+testdata.getLastSnapshotDay().lowPresure+"\" highpresure = \""+testdata.getLastSnapshotDay().highpresure+"\" superheat = \""+testdata.getLastSnapshotDay().superheat+"\" subcool = \""+testdata.getLastSnapshotDay().subcool+"\" superheatTe = \""+testdata.getLastSnapshotDay().superheat_testo+"\" subcoolTe = \""+testdata.getLastSnapshotDay().subcool_testo+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		
		// Same 24 attributes in the same order as the day element, taken from the last night
		// snapshot.
		xmldata += "	<snapshotnight t_ai01 = \""+testdata.getLastSnapshotNight().t_ai01_+"\" t_ai01_status = \""+testdata.getLastSnapshotNight().t_ai01_status_+"\" t_ai02 = \""+testdata.getLastSnapshotNight().t_ai02_+"\" t_ai02_status = \""+testdata.getLastSnapshotNight().t_ai02_status_+"\" t_ai03 = \""+testdata.getLastSnapshotNight().t_ai03_+"\" t_ai03_status = \""+testdata.getLastSnapshotNight().t_ai03_status_+"\" t_ai04 = \""+testdata.getLastSnapshotNight().t_ai04_+"\" t_ai04_status = \""+testdata.getLastSnapshotNight().t_ai04_status_+"\" t_ai05 = \""+testdata.getLastSnapshotNight().t_ai05_+"\" t_ai05_status = \""+testdata.getLastSnapshotNight().t_ai05_status_+"\" t_ai06 = \""+testdata.getLastSnapshotNight().t_ai06_+"\" t_ai06_status = \""+testdata.getLastSnapshotNight().t_ai06_status_+"\" t_ai07 = \""+testdata.getLastSnapshotNight().t_ai07_+"\" t_ai07_status = \""+testdata.getLastSnapshotNight().t_ai07_status_+"\" t_ai08 = \""+testdata.getLastSnapshotNight().t_ai08_+"\" t_ai08_status = \""+testdata.getLastSnapshotNight().t_ai08_status_+"\" text = \""+testdata.getLastSnapshotNight().t_text+"\" RH = \""+testdata.getLastSnapshotNight().r_RH+"\" lowPresure = \""+testdata.getLastSnapshotNight().lowPresure+"\" highpresure = \""+testdata.getLastSnapshotNight().highpresure+"\" superheat = \""+testdata.getLastSnapshotNight().superheat+"\" subcool = \""+testdata.getLastSnapshotNight().subcool+"\" superheatTe = \""+testdata.getLastSnapshotNight().superheat_testo+"\" subcoolTe = \""+testdata.getLastSnapshotNight().subcool_testo+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// Holds the MPa pressure fields, the heater readings, the refrigerant amount, the tube
		// meters and the checklist flags set through Repairtest_TestDB. The flags appear as true
		// or false, under shorter attribute names than their fields.
		xmldata += "	<other presureMano = \""+testdata.presureManoMPa+"\" nitrotest = \""+testdata.nitrogenpresuretestMPa+"\" heaterKm3 = \""+testdata.heaterKm3+"\" heaterKm4 = \""+testdata.heaterKm4+"\" heaterKm5 = \""+testdata.heaterKm5+"\" refriAmount = \""+testdata.refriAmount+"\" metersTube = \""+testdata.metersTube+"\" gasleakagetest = \""+testdata.gasleakagetestafterremovalquickcouplers+"\" sensorsright = \""+testdata.sensorsOnRightPosistion+"\" softwareupdate = \""+testdata.softwareupdate+"\" swversion = \""+testdata.sotwareversion+"\" isai08sucevapin = \""+testdata.isai08tempsensorsuctionevapin+"\" isdo06_08 = \""+testdata.isdo06tandd08twisted+"\" isd30_27 = \""+testdata.isd30_27+"\" isd31_1 = \""+testdata.isd31_1+"\" outdoorsensorch = \""+testdata.outdoorsensoronelbowwithinsolation+"\" isai03_08 = \""+testdata.isai03conntempsensor08+"\" isai04_03 = \""+testdata.isai04conntempsensor03+"\"/>";
		xmldata += "\n";
		// Holds the free-text measure and remark notes, plus the repair data again.
		xmldata += "	<optional measurepoints = \""+escapeXml(testdata.measurepoints)+"\" remarkpoints = \""+escapeXml(testdata.remarkpoints)+"\" repairdone = \""+escapeXml(testdata.repairDone)+"\" repairengineer = \""+escapeXml(testdata.repairEngineer)+"\"/>";
		xmldata += "\n";
		xmldata += "\n";		
		// Closes the single root element. The string is returned to the caller and not written
		// anywhere here.
		xmldata += "</bravania>\n";		
		return xmldata;		
	}
}
