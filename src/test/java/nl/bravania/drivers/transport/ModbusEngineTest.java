/*
 * Tests the transport layer against the DeviceStandIn devices, which are seeded with register
 * values by key. Class setup scans the ports, hangs two observers on the engines and opens and
 * polls the controller. The observers fill `direct` with clones of each sample from
 * MultiTransportEngine and `buffered` with each sample from RotaryBufferPocessEngine. Every test
 * shares that one polling session, so the queues also hold samples left over from earlier tests,
 * and awaitSample skips them. The last three tests exercise AnalogEngine, KalmanFilter and
 * RingBufferFlip on their own.
 */
package nl.bravania.drivers.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import nl.bravania.common.RingBufferFlip;
import nl.bravania.common.Util;
import nl.bravania.drivers.RPI.AnalogEngine;
import nl.bravania.filter.KalmanFilter;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.preferences.portmapper.PortScanner;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import standin.DeviceStandIn;
import start.BehindLicence;

public class ModbusEngineTest {

	/**
	 * Class-level rule: the devices' folder and the log and monitor folders live until every test
	 * in the class has run.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;
	private static List<PortMap> scanned;
	/**
	 * Passed to every engine call that opens, polls, writes or queries the controller.
	 */
	private static final PortMap controller = new PortMap("/dev/ttyUSB0", 1, PortMap.typeOfPort_airco);
	/**
	 * Samples stay queued until awaitSample consumes them, so each wait only sees samples after
	 * the ones earlier waits took.
	 */
	private static final LinkedBlockingQueue<TransportData> direct = new LinkedBlockingQueue<TransportData>();
	private static final LinkedBlockingQueue<TransportData> buffered = new LinkedBlockingQueue<TransportData>();

	@BeforeClass
	public static void startDevicesScanAndPoll() throws Exception {
		BehindLicence.setUp();
		devices = new DeviceStandIn(temp.getRoot());
		// The tests expect these values back in polled samples: input register 0 as 124, holding
		// register 2 as 126, coil 0 and discrete input 31 set.
		devices.set("controller.ir.0", "124").set("controller.hr.2", "126").set("controller.coil.0", "true")
				.set("controller.di.31", "true").set("sensor.ir.0", "215").set("sensor.ir.1", "455");
		devices.start();

		PortScanner.getInstance().scanAllPorts(null);
		// Copied into a new list, so the test checks the mapping as it stood after this scan.
		scanned = new ArrayList<PortMap>(PortScanner.getInstance().getMappedPorts());

		// Both observers are registered before polling is switched on at the end of setup, so they
		// see polls from the first one on.
		MultiTransportEngine.getInstance().addObserver(data -> direct.add(copy(data)));
		RotaryBufferPocessEngine.getInstance().addObserver(data -> buffered.add(data));
		MultiTransportHolder holder = MultiTransportEngine.getInstance().openDevicePort(controller, true);
		holder.set_ItemDescriptionDataHolder(new ItemDescriptionDataHolder());
		MultiTransportEngine.getInstance().set_StatusPolling(true, controller);
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		// Ports are closed before the devices stop.
		MultiTransportEngine.getInstance().closeAll(null);
		devices.stop();
	}

	/**
	 * Turns the checked CloneNotSupportedException into an unchecked one, so the observer lambda
	 * needs no try block.
	 */
	private static TransportData copy(TransportData data) {
		try {
			return data.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Polls the queue in 500 ms slices until 20 s have passed and returns the first sample that
	 * has input registers and passes `wanted`. Every sample it takes, matching or not, is removed
	 * from the queue. If no sample matches, it throws AssertionError.
	 */
	private static TransportData awaitSample(LinkedBlockingQueue<TransportData> queue, Predicate<TransportData> wanted) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			TransportData data = queue.poll(500, TimeUnit.MILLISECONDS);
			// The null check comes first because every predicate indexes into inputRegisters.
			if (data != null && data.inputRegisters != null && wanted.test(data)) {
				return data;
			}
		}
		throw new AssertionError("no such sample polled");
	}

	@Test
	public void portScanFindsTheControllerAndTheSensor() {
		// Exactly two devices: the controller, and a second one that must be the sensor at address
		// 2.
		assertEquals(2, scanned.size());
		for (PortMap found : scanned) {
			if (found.getConnectionPort().equals("/dev/ttyUSB0")) {
				assertEquals(1, found.getConnectionAddress());
				assertEquals(PortMap.typeOfPort_airco, found.getTypeOfDevice());
			} else {
				assertEquals("/dev/ttyUSB1", found.getConnectionPort());
				assertEquals(2, found.getConnectionAddress());
				assertEquals(PortMap.typeOfPort_rhtempsensor, found.getTypeOfDevice());
			}
		}
	}

	@Test
	public void pollingDeliversTheDeviceValuesDirectlyAndThroughTheRotaryBuffer() throws Exception {
		// The sample's array sizes are fixed: 16 coils, 33 discrete inputs and 60 holding
		// registers. analogData holds four zeros, as AnalogEngine reports in
		// analogInputsOnAPcAreZeros.
		TransportData data = awaitSample(direct, d -> d.inputRegisters[0] == 124);
		assertEquals(16, data.coils.length);
		assertEquals(33, data.digInp.length);
		assertEquals(60, data.holdingRegisters.length);
		assertTrue(data.coils[0]);
		assertTrue(data.digInp[31]);
		assertEquals(126, data.holdingRegisters[2]);
		assertArrayEquals(new double[4], data.analogData, 0);
		assertNotNull(MultiTransportEngine.getInstance().get_last_transportdata(controller));

		// The same seeded values must also arrive through the rotary buffer path.
		awaitSample(buffered, d -> d.inputRegisters[0] == 124 && d.holdingRegisters[2] == 126);

		// The value changes while polling runs, so a later poll must report 130.
		devices.set("controller.ir.0", "130");
		awaitSample(direct, d -> d.inputRegisters[0] == 130);
	}

	@Test
	public void writesReachTheDevice() throws Exception {
		// After both writes, one polled sample must show holding register 4 at 90 and coil 5 set.
		MultiTransportEngine.getInstance().writeHoldingregister(4, 90, controller, 2000);
		MultiTransportEngine.getInstance().writeCoil(5, true, controller, 2000);
		awaitSample(direct, d -> d.holdingRegisters[4] == 90 && d.coils[5]);
	}

	// A malformed file makes Util.loadDOM show a modal dialog: the timeout turns that into a failure.
	@Test(timeout = 60000)
	public void loggingAndMonitoringWriteFilesThatParse() throws Exception {
		File logs = temp.newFolder("logs");
		File monitor = temp.newFolder("monitor");
		// Both paths are set before monitoring and logging are switched on, so their files land in
		// the temporary folders.
		SystemPreferences.getInstance().prefs_set_logdatapath(logs.getPath());
		SystemPreferences.getInstance().prefs_set_monitordatapath(monitor.getPath());
		devices.set("controller.ir.1", "101");

		MultiTransportEngine.getInstance().set_StatusMonitor(true, controller);
		MultiTransportEngine.getInstance().set_StatusLogging(true, controller);
		// Register 1 was set at 137 while polling was already running, so the first matching
		// sample can predate logging; the second wait gives logging a further poll.
		awaitSample(direct, d -> d.inputRegisters[1] == 101);
		awaitSample(direct, d -> d.inputRegisters[1] == 101);
		MultiTransportEngine.getInstance().set_StatusLogging(false, controller);
		MultiTransportEngine.getInstance().set_StatusMonitor(false, controller);

		// Both writers put their files in a `noname` subfolder of their path.
		assertTrue(new File(monitor, "noname/current1.mon").isFile());
		File[] written = new File(logs, "noname").listFiles();
		assertEquals(1, written.length);
		Document log = Util.loadDOM(written[0]);
		assertEquals("bravania", log.getDocumentElement().getNodeName());
		NodeList inputs = log.getElementsByTagName("input");
		assertTrue(inputs.getLength() > 0);
		// The last input element in the log must carry 101 in its i1 attribute, the value of input
		// register 1.
		assertEquals("101", ((Element) inputs.item(inputs.getLength() - 1)).getAttribute("i1"));
	}

	@Test
	public void analogInputsOnAPcAreZeros() {
		assertArrayEquals(new double[4], AnalogEngine.getInstance().get_analogData(), 0);
	}

	@Test
	public void kalmanFilterFollowsAStepTowardsTheNewValue() {
		// The first update returns its input unchanged. A step to 3.0 then rises strictly on each
		// update, stays below 3.0, and passes 2.5 within 20 updates. After resetFilter, the next
		// update again returns its input.
		KalmanFilter filter = new KalmanFilter(0);
		assertEquals(1.0, filter.updateValue(1.0), 0);
		double previous = 1.0;
		for (int i = 0; i < 20; i++) {
			double value = filter.updateValue(3.0);
			assertTrue(value > previous && value < 3.0);
			previous = value;
		}
		assertTrue(previous > 2.5);
		filter.resetFilter();
		assertEquals(0.5, filter.updateValue(0.5), 0);
	}

	@Test
	public void ringBufferDropsItsOldestEntryWhenFull() {
		// Capacity 3: putting 1 to 4 drops 1. take then yields 2, 3 and 4, and null once the
		// buffer is empty.
		RingBufferFlip buffer = new RingBufferFlip(3);
		for (int i = 1; i <= 4; i++) {
			buffer.put(i);
		}
		assertEquals(3, buffer.available());
		assertEquals(2, buffer.take());
		assertEquals(3, buffer.take());
		assertEquals(4, buffer.take());
		assertEquals(null, buffer.take());
	}
}
