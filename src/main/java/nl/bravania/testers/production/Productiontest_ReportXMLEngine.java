/*
 * Builds a production test report as one XML string from an AircoTest_TestData record, with a
 * single shared engine created lazily on the first getInstance call. createXMLData writes a fixed
 * sequence of elements: a header with the location id from SystemPreferences, the current time and
 * the MAC address; then item, overal, snapshotday, snapshotnight, other and optional. Free-text
 * values such as item description fields, names, software version and remarks pass through
 * xmlAttr. Numbers, booleans and the remaining fields are written in Java's default string form.
 */
package nl.bravania.testers.production;

import java.text.SimpleDateFormat;

import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.testpack.AircoTest_TestData;

//used to create reports
public class Productiontest_ReportXMLEngine {
	/**
	 * Shared engine, null until the first getInstance call creates it.
	 */
	private static Productiontest_ReportXMLEngine instance = null;

	/**
	 * Creates the engine on the first call and returns that same object on every later call.
	 */
	public static Productiontest_ReportXMLEngine getInstance() {
		if (instance == null)
			instance = new Productiontest_ReportXMLEngine();

		return instance;
	}

	/**
	 * Private so that instances come only through getInstance.
	 */
	private Productiontest_ReportXMLEngine() {
	}

	// escapes free text for use inside a double-quoted XML attribute
	private static String xmlAttr(String value) {
		// A null value becomes the literal text null, which matches what string concatenation
		// prints for the fields that skip this method.
		if (value == null)
			return "null";
		// "&" must be replaced first, or the "&" inside "&lt;" would be escaped again to
		// "&amp;lt;". For example, a<"b" becomes a&lt;&quot;b&quot;. Single quotes are left alone
		// because every attribute in this report is double-quoted.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Reads the test record and returns the complete document; nothing is written to disk and the
	 * record is not changed.
	 */
	public String createXMLData(AircoTest_TestData testdata) {

		// get actual time
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
		// The pattern uses hyphens in the time part as well as the date part, so minutes and
		// seconds are separated by '-' rather than ':'.
		String time = df.format(System.currentTimeMillis());

		// The document is assembled by repeated concatenation, in element order, onto this string.
		String xmldata = "";

		// xml header string
		xmldata += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		// An empty XML comment block directly after the declaration.
		xmldata += "<!--\n";
		xmldata += "-->\n";
		xmldata += "\n";
		xmldata += "<bravania>\n";
		xmldata += "\n";

		// The version text is fixed in the code. Location id and MAC address are inserted without
		// escaping. The MAC is the hyphen-separated hex string that Productiontest_TestDB.init
		// stores.
		xmldata += "	<header origin = \"OpticlimateMonitor\" version = \""+"v0.12.2"+"\" type = \"production\" location = \""+SystemPreferences.getInstance().prefs_get_locationid()+"\"  created = \"" + time + "\"  macaddress = \"" + testdata.macaddress + "\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// Each item description field is fetched from the holder and escaped, while itemHWversion
		// and itemSWversion are always written empty.
		xmldata += "	<item itemProductGroup =\"Opticlimate\" itemProduct =\"Airco\" itemModel =\"" + xmlAttr(testdata.getItemDescriptionDataHolder().getItemModel()) + "\" itemType =\"" + xmlAttr(testdata.getItemDescriptionDataHolder().getItemType()) + "\" itemCapacity =\"" + xmlAttr(testdata.getItemDescriptionDataHolder().getItemCapacity()) + "\" itemAddition =\""+xmlAttr(testdata.getItemDescriptionDataHolder().getItemAddition()) + "\" itemBatch =\"" + xmlAttr(testdata.getItemDescriptionDataHolder().getItemBatch()) + "\" itemSerialnr =\"" + xmlAttr(testdata.getItemDescriptionDataHolder().getItemSerialFullNr()) + "\" itemHWversion =\"\" itemSWversion =\"\"/>";

		xmldata += "\n";
		xmldata += "\n";
		// The tester and brazer names are escaped. testedDate and statusTimeStamp are longs and
		// appear as plain digits.
		xmldata += "	<overal tester = \"" + xmlAttr(testdata.testedBy) + "\" brazerA = \"" + xmlAttr(testdata.brazerABy) + "\" brazerB = \"" + xmlAttr(testdata.brazerBBy) + "\" brazerC = \"" + xmlAttr(testdata.brazerCBy) + "\" brazerD = \"" + xmlAttr(testdata.brazerDBy) + "\" testedDate = \""+testdata.testedDate+"\" statusTimeStamp = \""+testdata.statusTimeStamp+"\" statusCurrent = \""+testdata.statusCurrent+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// getLastSnapshotDay is called again for every attribute, so all values here come from the
		// same last day snapshot only if the record does not change while this line runs.
		xmldata += "	<snapshotday t_ai01 = \"" + testdata.getLastSnapshotDay().t_ai01_ + "\" t_ai01_status = \"" + testdata.getLastSnapshotDay().t_ai01_status_ + "\" t_ai02 = \"" + testdata.getLastSnapshotDay().t_ai02_ + "\" t_ai02_status = \"" + testdata.getLastSnapshotDay().t_ai02_status_ + "\" t_ai03 = \"" + testdata.getLastSnapshotDay().t_ai03_ + "\" t_ai03_status = \"" + testdata.getLastSnapshotDay().t_ai03_status_ + "\" t_ai04 = \"" + testdata.getLastSnapshotDay().t_ai04_ + "\" t_ai04_status = \"" + testdata.getLastSnapshotDay().t_ai04_status_ + "\" t_ai05 = \"" + testdata.getLastSnapshotDay().t_ai05_ + "\" t_ai05_status = \"" + testdata.getLastSnapshotDay().t_ai05_status_ + "\" t_ai06 = \"" + testdata.getLastSnapshotDay().t_ai06_ + "\" t_ai06_status = \"" + testdata.getLastSnapshotDay().t_ai06_status_ + "\" t_ai07 = \"" + testdata.getLastSnapshotDay().t_ai07_ + "\" t_ai07_status = \"" + testdata.getLastSnapshotDay().t_ai07_status_ + "\" t_ai08 = \"" + testdata.getLastSnapshotDay().t_ai08_ + "\" t_ai08_status = \"" + testdata.getLastSnapshotDay().t_ai08_status_ + "\" text = \"" + testdata.getLastSnapshotDay().t_text	+ "\" RH = \"" + testdata.getLastSnapshotDay().r_RH + "\" lowPresure = \"" + testdata.getLastSnapshotDay().lowPresure + "\" highpresure = \"" + testdata.getLastSnapshotDay().highpresure + "\" superheat = \"" + testdata.getLastSnapshotDay().superheat + "\" subcool = \"" + testdata.getLastSnapshotDay().subcool + "\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// Same attribute layout as snapshotday, filled from the last night snapshot.
		xmldata += "	<snapshotnight t_ai01 = \"" + testdata.getLastSnapshotNight().t_ai01_ + "\" t_ai01_status = \"" + testdata.getLastSnapshotNight().t_ai01_status_ + "\" t_ai02 = \"" + testdata.getLastSnapshotNight().t_ai02_ + "\" t_ai02_status = \"" + testdata.getLastSnapshotNight().t_ai02_status_ + "\" t_ai03 = \"" + testdata.getLastSnapshotNight().t_ai03_ + "\" t_ai03_status = \"" + testdata.getLastSnapshotNight().t_ai03_status_ + "\" t_ai04 = \"" + testdata.getLastSnapshotNight().t_ai04_ + "\" t_ai04_status = \"" + testdata.getLastSnapshotNight().t_ai04_status_ + "\" t_ai05 = \"" + testdata.getLastSnapshotNight().t_ai05_ + "\" t_ai05_status = \"" + testdata.getLastSnapshotNight().t_ai05_status_ + "\" t_ai06 = \"" + testdata.getLastSnapshotNight().t_ai06_ + "\" t_ai06_status = \"" + testdata.getLastSnapshotNight().t_ai06_status_ + "\" t_ai07 = \"" + testdata.getLastSnapshotNight().t_ai07_ + "\" t_ai07_status = \"" + testdata.getLastSnapshotNight().t_ai07_status_ + "\" t_ai08 = \"" + testdata.getLastSnapshotNight().t_ai08_ + "\" t_ai08_status = \"" + testdata.getLastSnapshotNight().t_ai08_status_ + "\" text = \"" + testdata.getLastSnapshotNight().t_text + "\" RH = \"" + testdata.getLastSnapshotNight().r_RH + "\" lowPresure = \"" + testdata.getLastSnapshotNight().lowPresure + "\" highpresure = \"" + testdata.getLastSnapshotNight().highpresure + "\" superheat = \"" + testdata.getLastSnapshotNight().superheat + "\" subcool = \"" + testdata.getLastSnapshotNight().subcool + "\"/>";
		xmldata += "\n";
		xmldata += "\n";
		// Doubles and booleans are converted by concatenation. For example, 1.5 becomes "1.5" and
		// true becomes "true". Only swversion goes through xmlAttr.
		xmldata += "	<other fillinbyhand_T1 = \"" + testdata.fillinbyhand_T1 + "\" fillinbyhand_T2 = \"" + testdata.fillinbyhand_T2 + "\" fillinbyhand_T3 = \"" + testdata.fillinbyhand_T3 + "\" fillinbyhand_T4 = \"" + testdata.fillinbyhand_T4 + "\" fillinbyhand_T5 = \"" + testdata.fillinbyhand_T5 + "\" fillinbyhand_T6 = \"" + testdata.fillinbyhand_T6 + "\" presureMano = \""+ testdata.presureManoMPa + "\" nitrotest = \""+ testdata.nitrogenpresuretestMPa + "\" heaterKm3 = \""+ testdata.heaterKm3 + "\" heaterKm4 = \""+ testdata.heaterKm4 + "\" heaterKm5 = \""+ testdata.heaterKm5 + "\" refriAmount = \"" + testdata.refriAmount + "\" couplerem = \"" + testdata.coupleremoved + "\" sensorsright = \"" + testdata.sensorsOnRightPosistion + "\" swversion = \"" + xmlAttr(testdata.sotwareversion) + "\" isai08sucevapin = \"" + testdata.isai08tempsensorsuctionevapin + "\" isdo06_08 = \"" + testdata.isdo06tandd08twisted + "\" isd30_27 = \"" + testdata.isd30_27 + "\" isd31_1 = \"" + testdata.isd31_1 + "\" outdoorsensorch = \"" + testdata.outdoorsensoronelbowwithinsolation + "\" isai03_08 = \"" + testdata.isai03conntempsensor08 + "\" isai04_03 = \"" + testdata.isai04conntempsensor03 + "\" fanspeedlow = \"" + testdata.fanspeedlow + "\" fanspeedmid = \"" + testdata.fanspeedmid + "\" fanspeedhigh = \"" + testdata.fanspeedhigh + "\" arefanspeedsok = \"" + testdata.arefanspeedsok +"\" isclockrunning = \"" + testdata.isclockrunning +"\" ishightempok = \"" + testdata.ishightemperatureprotectionworkingproperly +"\" vibration = \"" + testdata.vibration +"\"/>";
		xmldata += "\n";
		// Measure points and remarks are free text, so both are escaped.
		xmldata += "	<optional measurepoints = \""+xmlAttr(testdata.measurepoints)+"\" remarkpoints = \""+xmlAttr(testdata.remarkpoints)+"\"/>";
		xmldata += "\n";
		xmldata += "\n";
		xmldata += "</bravania>\n";

		// Returns the finished document, which ends with the closing root element and a newline.
		return xmldata;
	}
}
