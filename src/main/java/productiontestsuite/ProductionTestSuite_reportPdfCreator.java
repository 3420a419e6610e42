/*
 * Turns a parsed test report into a PDF. lines() first builds an ordered list of kind/text pairs
 * from the report's elements, and createPDF then draws them top to bottom on A4 pages: titles in
 * Helvetica Bold 13, other lines in Helvetica 10, with 14 points between baselines. A new page
 * starts when the next baseline would fall below the 50-point margin. Text is reduced to
 * characters the standard fonts can show before it is drawn.
 */
package productiontestsuite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import testsuitcommon.TestSuite_dataparser;

/**
 * The production test report as a PDF (Apache PDFBox): the header, the item with its serial
 * number, the result, the day snapshot (and the night one when the test took it), the checklist
 * and hand-filled values, and the remarks.
 */
public class ProductionTestSuite_reportPdfCreator {

	/**
	 * Used both as the left indent of every line and as the distance kept from the top and bottom
	 * of a page.
	 */
	private static final float margin = 50;
	private static final float lineHeight = 14;
	/**
	 * Pairs of a snapshot attribute key and its printed label; snapshot() prints them in this
	 * order and reads the status from the key plus "_status".
	 */
	private static final String[][] channels = { { "t_ai01", "CH:00 Room" }, { "t_ai02", "CH:01 Evaporator" },
			{ "t_ai03", "CH:02" }, { "t_ai04", "CH:03" }, { "t_ai05", "CH:04" }, { "t_ai06", "CH:05 Air out" },
			{ "t_ai07", "CH:06 Evaporator out" }, { "t_ai08", "CH:07" }, { "text", "T outside" }, { "RH", "RH" },
			{ "lowPresure", "Low pressure" }, { "highpresure", "High pressure" }, { "superheat", "Superheat" },
			{ "subcool", "Subcool" } };
	/**
	 * Indexed by a channel's status code, so 0 prints "ok" and 3 prints "too high"; codes outside
	 * 0..3 print no suffix.
	 */
	private static final String[] statusTexts = { "ok", "not preferred", "too low", "too high" };

	private final TestSuite_dataparser report;

	public ProductionTestSuite_reportPdfCreator(TestSuite_dataparser report) {
		this.report = report;
	}

	/** Writes <dirPath>/<baseName>.pdf and returns its path. */
	public String createPDF(String baseName, String dirPath) {
		File file = new File(dirPath, baseName + ".pdf");
		// try-with-resources closes the document even when drawing or saving throws.
		try (PDDocument document = new PDDocument()) {
			List<String[]> lines = lines();
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
			PDPageContentStream content = null;
			float y = 0;
			for (String[] line : lines) {
				if (content == null || y < margin) {
					if (content != null) {
						// The previous page's stream has to be closed before a new one is opened
						// for the next page.
						content.close();
					}
					PDPage page = new PDPage(PDRectangle.A4);
					document.addPage(page);
					content = new PDPageContentStream(document, page);
					y = page.getMediaBox().getHeight() - margin;
				}
				content.beginText();
				content.setFont(line[0].equals("title") ? bold : font, line[0].equals("title") ? 13 : 10);
				content.newLineAtOffset(margin, y);
				// showText fails on characters the font cannot encode, so every line goes through
				// printable first.
				content.showText(printable(line[1]));
				content.endText();
				y -= lineHeight;
			}
			// The last page's stream is still open after the loop and must be closed before the
			// document is saved.
			if (content != null) {
				content.close();
			}
			document.save(file);
		} catch (IOException e) {
			// The IOException is rethrown unchecked with the target file in the message, so
			// callers of createPDF need no catch.
			throw new IllegalStateException("Can't write " + file, e);
		}
		return file.getPath();
	}

	private List<String[]> lines() {
		List<String[]> lines = new ArrayList<String[]>();
		title(lines, "Opticlimate production test report");
		// report.get returns "" for a missing element or attribute, so absent values leave blanks
		// in the text rather than "null".
		text(lines, "Created " + report.get("header", "created") + " at " + report.get("header", "location") + " by "
				+ report.get("header", "origin") + " " + report.get("header", "version"));
		text(lines, "Tester " + report.get("overal", "tester") + ", brazers " + report.get("overal", "brazerA") + " "
				+ report.get("overal", "brazerB") + " " + report.get("overal", "brazerC") + " " + report.get("overal", "brazerD"));
		title(lines, "Item");
		text(lines, "Model " + report.get("item", "itemModel") + "  type " + report.get("item", "itemType") + "  capacity "
				+ report.get("item", "itemCapacity") + "  addition " + report.get("item", "itemAddition") + "  batch "
				+ report.get("item", "itemBatch"));
		text(lines, "Serial number " + report.get("item", "itemSerialnr"));
		title(lines, "Result: " + report.getResult());
		snapshot(lines, "Day snapshot", report.get("snapshotday"));
		// A night snapshot is printed only when the item model is exactly "Pro4"; other models
		// print only the day snapshot, even if the report holds a night element.
		if ("Pro4".equals(report.get("item", "itemModel"))) {
			snapshot(lines, "Night snapshot", report.get("snapshotnight"));
		}
		title(lines, "Checklist and hand-filled values");
		// The parser keeps attributes in a LinkedHashMap, so the checklist prints in the order the
		// attributes appear in the XML.
		for (Map.Entry<String, String> attribute : report.get("other").entrySet()) {
			text(lines, attribute.getKey() + ": " + attribute.getValue());
		}
		title(lines, "Remarks");
		text(lines, "Measure points: " + report.get("optional", "measurepoints"));
		text(lines, "Remarks: " + report.get("optional", "remarkpoints"));
		return lines;
	}

	private static void snapshot(List<String[]> lines, String name, Map<String, String> values) {
		title(lines, name);
		for (String[] channel : channels) {
			String status = values.get(channel[0] + "_status");
			String statusText = "";
			if (status != null) {
				// A status that is not a number throws NumberFormatException here, and createPDF
				// does not catch it. For example, t_ai07="3.1" with t_ai07_status="2" prints
				// "CH:06 Evaporator out: 3.1  (too low)".
				int code = Integer.parseInt(status);
				statusText = code >= 0 && code < statusTexts.length ? "  (" + statusTexts[code] + ")" : "";
			}
			text(lines, channel[1] + ": " + values.get(channel[0]) + statusText);
		}
	}

	private static void title(List<String[]> lines, String text) {
		lines.add(new String[] { "title", text });
	}

	private static void text(List<String[]> lines, String text) {
		lines.add(new String[] { "text", text });
	}

	/** The standard PDF fonts take Latin-1 text only; anything else is shown as '?'. */
	private static String printable(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			out.append((c >= 32 && c < 127) || (c >= 160 && c <= 255) ? c : '?');
		}
		return out.toString();
	}
}
