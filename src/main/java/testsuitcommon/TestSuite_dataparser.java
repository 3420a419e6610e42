package testsuitcommon;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * A test report XML (as the production and repair report engines make it) read back: the
 * attributes of each of its elements (header, item, overal, snapshotday, snapshotnight, other,
 * optional, and the repair ones), and the test's result from the snapshots' statuses.
 */
public class TestSuite_dataparser {

	/** The status above which a channel fails (TestSuite: 2 too low, 3 too high). */
	private static final int lastPassingStatus = 1;

	private final Map<String, Map<String, String>> elements = new LinkedHashMap<String, Map<String, String>>();

	public TestSuite_dataparser(String xml) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			NodeList children = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					Element element = (Element) children.item(i);
					Map<String, String> attributes = new LinkedHashMap<String, String>();
					NamedNodeMap map = element.getAttributes();
					for (int a = 0; a < map.getLength(); a++) {
						attributes.put(map.item(a).getNodeName(), map.item(a).getNodeValue());
					}
					elements.put(element.getTagName(), attributes);
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Not a readable test report: " + e.getMessage(), e);
		}
	}

	/** The attributes of the report's element of that name; empty when the report has none. */
	public Map<String, String> get(String element) {
		Map<String, String> attributes = elements.get(element);
		return attributes == null ? new LinkedHashMap<String, String>() : attributes;
	}

	public String get(String element, String attribute) {
		String value = get(element).get(attribute);
		return value == null ? "" : value;
	}

	/** "FAILED" when a channel of the day or night snapshot is too low or too high, else "OK". */
	public String getResult() {
		for (String snapshot : new String[] { "snapshotday", "snapshotnight" }) {
			for (Map.Entry<String, String> attribute : get(snapshot).entrySet()) {
				if (attribute.getKey().endsWith("_status") && Integer.parseInt(attribute.getValue()) > lastPassingStatus) {
					return "FAILED";
				}
			}
		}
		return "OK";
	}
}
