/*
 * Produces the text of an XML log by string building, with no XML library involved. Each sample
 * becomes a key element holding an ident time stamp, one element per non-null register or input
 * array, and a sensors element with four readings. The opening part adds an info element with the
 * start time, settings read from SystemPreferences and the caller's type and forced flag; the
 * closing part adds a second info element with the stop time. All methods are static and keep no
 * state between calls.
 */
package nl.bravania.drivers.transport;

import java.text.SimpleDateFormat;

import nl.bravania.preferences.SystemPreferences;

/**
 * Builds log text in three parts. opendataToXML opens the <bravania> root, transportdataToXML
 * adds one <key> per sample, and closedataToXML closes the root. They must be written in that
 * order.
 */
public class CommonLogPro {

	/**
	 * Escapes free text for use inside a quoted XML attribute.
	 */
	static String escapeXmlAttribute(String value) {
		// The ampersand is replaced first; done later, it would turn the entities made by the
		// other replacements into &amp;lt; and the like. Example: Tom & Jerry becomes Tom &amp;
		// Jerry.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	public static String transportdataToXML(TransportData transportdata) {
		// A null sample yields an empty string, so appending the result adds nothing to the log.
		if (transportdata == null) {
			return "";
		}
		
		
		StringBuilder xmldata = new StringBuilder();
		
		xmldata.append("\t<key>\n");
		
		
		// The pattern writes day-month-year and hour-minute-second separated by hyphens, with no
		// colons; the start and stop times use the same pattern.
		String time = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(transportdata.time);
		
		xmldata.append("\t\t<ident ");
		xmldata.append("time = \"").append(time).append("\" ");
		xmldata.append("/>\n");
		
		// Input flags
		if (transportdata.inputRegisters != null) {
			// Each array element becomes an attribute named by a one-letter prefix and its index
			// (i0, i1, ...); a null array leaves out the whole element, while an empty one gives
			// an element with no attributes.
			xmldata.append("\t\t<input ");
			for (int index=0; index<transportdata.inputRegisters.length; index++) {
				xmldata.append("i").append(index).append("=\"").append(transportdata.inputRegisters[index]).append("\" ");
			}
			xmldata.append("/>\n");
		}
		
		if (transportdata.digInp != null) {
			xmldata.append("\t\t<dig ");
			for (int index=0; index<transportdata.digInp.length; index++) {
				xmldata.append("d").append(index).append("=\"").append(transportdata.digInp[index]).append("\" ");
			}
			xmldata.append("/>\n");
		}
		
		if (transportdata.coils != null) {
			xmldata.append("\t\t<coil ");
			for (int index=0; index<transportdata.coils.length; index++) {
				xmldata.append("c").append(index).append("=\"").append(transportdata.coils[index]).append("\" ");
			}
			xmldata.append("/>\n");
		}
		
		
		// holding flags
		if (transportdata.holdingRegisters != null) {
			xmldata.append("\t\t<hold ");
			for (int index=0; index<transportdata.holdingRegisters.length; index++) {
				xmldata.append("h").append(index).append("=\"").append(transportdata.holdingRegisters[index]).append("\" ");
			}
			xmldata.append("/>\n");
		}
		
		if (transportdata.analogData != null) {
			xmldata.append("\t\t<analog ");
			for (int index=0; index<transportdata.analogData.length; index++) {
				xmldata.append("a").append(index).append("=\"").append(transportdata.analogData[index]).append("\" ");
			}
			xmldata.append("/>\n");
		}
		
		// The sensors element is written for every sample, with the four sensor values as s0 to
		// s3.
		xmldata.append("\t\t<sensors ");
		xmldata.append("s0=\"").append(transportdata.sensorvalue0).append("\" ");
		xmldata.append("s1=\"").append(transportdata.sensorvalue1).append("\" ");
		xmldata.append("s2=\"").append(transportdata.sensorvalue2).append("\" ");
		xmldata.append("s3=\"").append(transportdata.sensorvalue3).append("\" ");
		xmldata.append("/>\n");
		
		xmldata.append("\t</key>\n");
		
		return xmldata.toString();
	}
	
	
	/**
	 * The output ends with the <bravania> root still open. Only closedataToXML closes it.
	 */
	public static String opendataToXML(MultiTransportHolder airco, String type, boolean forcedWritten) {
		long currentSystemtime = System.currentTimeMillis();
		
		StringBuilder xmldata = new StringBuilder();
		xmldata.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xmldata.append("<!--\n");
		xmldata.append("-->\n");
		xmldata.append("\n");
		xmldata.append("<bravania>\n");
		xmldata.append("\n");
		// Attributes follow in a fixed order; only the airco name goes through escapeXmlAttribute,
		// and String.valueOf turns a null name into the text null.
		xmldata.append("\t<info");
		// version
		xmldata.append(" version = \"v0.12.2\"");

		//starttime
		xmldata.append(" timestart = \"").append(new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(currentSystemtime)).append("\"");
		
		//airco name
		xmldata.append(" airconame = \"").append(escapeXmlAttribute(String.valueOf(airco.get_ItemDescriptionDataHolder().get_airconame()))).append("\" ");
		
		//id location
		xmldata.append(" location = \"").append(SystemPreferences.getInstance().prefs_get_locationid()).append("\" ");
		
		//polling data
		xmldata.append(" polling = \"").append(SystemPreferences.getInstance().prefs_getPollingtime()).append("\" ");
		
		//Platform
		xmldata.append(" platfporm = \"").append(SystemPreferences.getInstance().prefs_getPlatformStr()).append("\" ");
		
		//type
		xmldata.append(" type = \"").append(type).append("\"");
		xmldata.append(" forced = \"").append(forcedWritten).append("\"");
		
		//end info
		xmldata.append("/>");
		// The info element closes itself, so key elements appended next sit beside it inside the
		// still open root.
		xmldata.append("\n");
		xmldata.append("\n");
		
		return xmldata.toString();
	}

	/**
	 * Belongs after the last key element; its stop-time info element and the closing root tag
	 * complete the document.
	 */
	public static String closedataToXML() {
		long time = System.currentTimeMillis();
		
		StringBuilder xmldata = new StringBuilder();
		xmldata.append("\t<info");
		//close time
		xmldata.append(" timestop = \"").append(new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(time)).append("\"");
		
		xmldata.append("/>");
		xmldata.append("\n");
		xmldata.append("</bravania>\n");
		
		return xmldata.toString();
	}

}
