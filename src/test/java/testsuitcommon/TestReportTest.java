package testsuitcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.bravania.drivers.io.PublishEngine;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.production.Productiontest_ReportXMLEngine;
import nl.bravania.testers.production.Productiontest_TestDB;
import nl.bravania.testers.repairtest.Repairtest_ReportXMLEngine;
import nl.bravania.testers.repairtest.Repairtest_TestDB;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import productiontestsuite.ProductionTestSuite_reportPdfCreator;
import standin.DeviceStandIn;
import start.BehindLicence;

public class TestReportTest {

	/**
	 * One folder serves the whole class, so the PDFs need distinct names (test1, test2) and the
	 * server folder lives beside them.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	/** A production test as the test window fills Productiontest_TestDB, with ai01 at the given status. */
	private static String productionReport(int roomStatus) {
		BehindLicence.setUp();
		Productiontest_TestDB db = Productiontest_TestDB.getInstance();
		// getInstance hands back one shared object, so init runs before each fill.
		db.init();
		ItemDescriptionDataHolder item = new ItemDescriptionDataHolder();
		item.setItemModel("Pro3");
		item.setItemType("Split");
		item.setItemCapacity("6000");
		item.setItemAddition("INV");
		// The serial number is given in two parts; the test expects them joined as "AB12345".
		item.setItemSerialNr("AB12", "345");
		db.setItemDescriptionDataHolder(item);
		db.setTestEngineer("Tess");
		SnapshotTestData day = new SnapshotTestData();
		day.t_ai01_ = 22.5;
		// Status 0 must give "Result: OK" and status 3 "Result: FAILED", as the first test
		// asserts.
		day.t_ai01_status_ = roomStatus;
		day.t_ai07_ = 12.5;
		day.t_ai07_status_ = 0;
		db.addSnapshotData(day, Productiontest_TestDB.snapshot_day);
		db.setfillinbyhand_T1(17.5);
		// The angle brackets check that the XML escapes markup: the parser must give the string
		// back unchanged.
		db.SetsoftwareVersion("fw 2 <beta>");
		db.setTestDate(System.currentTimeMillis());
		return Productiontest_ReportXMLEngine.getInstance().createXMLData(db.getData());
	}

	private static String pdfText(String xml, String name) throws Exception {
		// createPDF returns the written path, which must be <folder>/<name>.pdf.
		String path = new ProductionTestSuite_reportPdfCreator(new TestSuite_dataparser(xml)).createPDF(name, temp.getRoot().getPath());
		assertEquals(new File(temp.getRoot(), name + ".pdf").getPath(), path);
		try (PDDocument pdf = Loader.loadPDF(new File(path))) {
			return new PDFTextStripper().getText(pdf);
		}
	}

	@Test
	public void productionReportParsesAndItsPdfHoldsItemSnapshotAndResult() throws Exception {
		String xml = productionReport(0);
		TestSuite_dataparser parsed = new TestSuite_dataparser(xml);
		assertEquals("AB12345", parsed.get("item", "itemSerialnr"));
		assertEquals("fw 2 <beta>", parsed.get("other", "swversion"));

		String text = pdfText(xml, "test1");
		assertTrue(text, text.contains("Pro3") && text.contains("AB12345"));
		// The channel labels are one lower than the field names: ai01 shows as "CH:00 Room" and
		// ai07 as "CH:06 Evaporator out".
		assertTrue(text, text.contains("CH:00 Room: 22.5") && text.contains("CH:06 Evaporator out: 12.5"));
		assertTrue(text, text.contains("Result: OK"));

		assertTrue(pdfText(productionReport(3), "test2").contains("Result: FAILED"));
	}

	@Test
	public void repairReportIsWellFormedAndHoldsTheRepair() {
		BehindLicence.setUp();
		Repairtest_TestDB db = Repairtest_TestDB.getInstance();
		db.init();
		db.setOrderTicketNr("T-77");
		// The ampersand checks escaping in the repair XML, just as the brackets do in the
		// production one.
		db.setOrderCustomer("Growers & Co");
		db.setModifiedAuthor("Mo");
		db.setModificationDone("new valve");
		db.SetRepairs("Rita", "replaced sensor");
		TestSuite_dataparser parsed = new TestSuite_dataparser(Repairtest_ReportXMLEngine.getInstance().createXMLData(db.getData()));
		assertEquals("repair", parsed.get("header", "type"));
		assertEquals("T-77", parsed.get("ticket", "nr"));
		assertEquals("Growers & Co", parsed.get("ticket", "customer"));
		assertEquals("new valve", parsed.get("modified", "modifiedDone"));
		assertEquals("Rita", parsed.get("repair", "repairAuthor"));
		assertEquals("replaced sensor", parsed.get("repair", "repairDone"));
	}

	/**
	 * 200 s covers the 62 s sleep, up to 70 s of waiting for delivery, the 1 s pause and the
	 * script runs.
	 */
	@Test(timeout = 200000)
	public void publishingWaitsForTheReportServerAndDeliversTheReport() throws Exception {
		File server = temp.newFolder("server");
		String port = "18443";
		// the first start makes the server's certificate, which this run trusts; then it goes down
		DeviceStandIn.script("report-server.sh", "start", server.getPath(), port);
		DeviceStandIn.script("report-server.sh", "stop", server.getPath());
		System.setProperty("javax.net.ssl.trustStore", new File(server, "server.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		BehindLicence.setUp();
		// This is written to the user preference node, so the address stays after the run.
		Preferences.userNodeForPackage(SystemPreferences.class).put("getServerAddressToPublishDataTo", "https://localhost:" + port + "/Connector/DataHandler");

		String xml = productionReport(0);
		PublishEngine.getInstance().setPublishType(PublishEngine.site_production);
		PublishEngine.getInstance().addPublish(xml, "Pro3_AB12345_test");
		Thread.sleep(62000);
		// With the server down, the report must still be waiting in the queue after 62 s.
		assertEquals("queued while the server is down", 1, PublishEngine.getInstance().get_nrOffContainerToSend());

		try {
			DeviceStandIn.script("report-server.sh", "start", server.getPath(), port);
			File delivered = new File(server, "received/1.properties");
			// Polls every 500 ms for up to 70 s; if the file never appears, FileInputStream throws
			// and the test fails there.
			long end = System.currentTimeMillis() + 70000;
			while (!delivered.exists() && System.currentTimeMillis() < end) {
				Thread.sleep(500);
			}
			Properties fields = new Properties();
			try (InputStream in = new FileInputStream(delivered)) {
				fields.load(in);
			}
			assertEquals("production", fields.getProperty("type"));
			assertEquals("Pro3_AB12345_test", fields.getProperty("name"));
			assertEquals(xml, fields.getProperty("data"));
			// The server must have recorded the connection ID the engine gives for this report
			// name.
			assertEquals(PublishEngine.getInstance().getConnectionID("Pro3_AB12345_test"), fields.getProperty("connectionID"));
			Thread.sleep(1000);
			// After a 1 s pause, the queue must be empty once delivery has succeeded.
			assertEquals(0, PublishEngine.getInstance().get_nrOffContainerToSend());
		} finally {
			// The server is stopped even when an assertion fails, so the port is free for a later
			// run.
			DeviceStandIn.script("report-server.sh", "stop", server.getPath());
		}
	}
}
