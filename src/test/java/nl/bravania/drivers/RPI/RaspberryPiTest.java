package nl.bravania.drivers.RPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.PinState;
import com.pi4j.io.gpio.RaspiPin;
import com.pi4j.io.gpio.SimulatedGpioProvider;

import nl.bravania.configuration.CalibrateRPiWindow;
import nl.bravania.configuration.CalibrationSetwindow;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.preferences.PreferencesWindowSingleWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.preferences.portmapper.PortScanner;
import standin.DeviceStandIn;
import standin.RaspberryPi;
import start.BehindLicence;
import swing.Gui;

/** The Pi's jobs on the Pi stand-in: headless mode's button, analog inputs and their filter setting, calibration, panic. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaspberryPiTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;
	private static PortMap portmap;

	@BeforeClass
	public static void installThePi() throws Exception {
		RaspberryPi.install();
		BehindLicence.setUp();
		devices = new DeviceStandIn(temp.getRoot());
		devices.start();
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());
		// Channel 2 gets a 0.05 calibration and the others 0, so c expects 0.3 − 0.05 = 0.25 V on
		// channel 2 and the set volts unchanged elsewhere.
		for (int channel = 0; channel < 4; channel++) {
			SystemPreferences.getInstance().prefs_set_RPICalibrateValue(channel, channel == 2 ? 0.05 : 0);
		}
		RaspberryPi.setChannelVolts(0, 0.8);
		RaspberryPi.setChannelVolts(1, 2.0);
		RaspberryPi.setChannelVolts(2, 0.3);
		RaspberryPi.setChannelVolts(3, 1.5);
	}

	/**
	 * Checks every 200 ms and fails with the given text once Gui.timeout ms have passed.
	 */
	private static void await(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + Gui.timeout;
		while (!condition.getAsBoolean()) {
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	/**
	 * Waits 2 s, then pulls pin 25 low for 100 ms and back high, which counts as one press.
	 */
	private static void pressButton() throws Exception {
		SimulatedGpioProvider gpio = (SimulatedGpioProvider) GpioFactory.getDefaultProvider();
		Thread.sleep(2000);
		gpio.setState(RaspiPin.GPIO_25, PinState.LOW);
		Thread.sleep(100);
		gpio.setState(RaspiPin.GPIO_25, PinState.HIGH);
	}

	/**
	 * Counts the files ending in ".log" anywhere under the log path, including subfolders.
	 */
	private static long logFiles() throws Exception {
		return Files.walk(new File(SystemPreferences.getInstance().prefs_get_logdatapath()).toPath()).filter(p -> p.toString().endsWith(".log")).count();
	}

	@Test
	public void a_platformDetectionFindsThePi() {
		assertEquals(SystemPreferences.platform_rpi, SystemPreferences.getInstance().get_platform1());
	}

	@Test
	public void a_preferencesWindowStoresTheAnalogFilter() throws Exception {
		// The filter is switched off first so the checkbox click is sure to turn it on.
		SystemPreferences.getInstance().prefs_setRPiFiler(false);
		PreferencesWindowSingleWindow prefs = Gui.onEdt(() -> new PreferencesWindowSingleWindow(null, true, false, true));
		Gui.onEdt(() -> {
			prefs.setVisible(true);
			return null;
		});
		Gui.selectWhenListed(prefs, "/dev/ttyUSB0 @ 1");
		Gui.onEdt(() -> {
			((JCheckBox) Gui.field(prefs, "filterCB")).doClick();
			return null;
		});
		Gui.click(prefs, "Close");
		assertTrue(SystemPreferences.getInstance().prefs_getRPiFilter());
		// the later cases read the converter unfiltered
		SystemPreferences.getInstance().prefs_setRPiFiler(false);
	}

	@Test
	public void b_headlessButtonStartsLogging() throws Exception {
		// what Start does in headless mode
		PortScanner.getInstance().scanAllPorts(null);
		// Kept in a static field because the d and e tests use this same port.
		portmap = PortScanner.getInstance().getFirstPortmap();
		MultiTransportHolder airco = MultiTransportEngine.getInstance().openDevicePort(portmap, true);
		airco.set_ItemDescriptionDataHolder(SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder());
		assertTrue(portmap.rpiEnabled);

		pressButton();
		await("logging on", () -> MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(portmap));
		// One press starts logging and makes exactly one log file; e checks that stopping adds
		// none.
		assertEquals(1, logFiles());
	}

	@Test
	public void c_analogInputsAreTheConverterVoltsLessCalibration() throws Exception {
		double[] volts = AnalogEngine.getInstance().get_analogData();
		// Only channel 2 carries a calibration, so only its value is shifted; the tolerance is
		// 0.003 V.
		double[] expected = { 0.8, 2.0, 0.25, 1.5 };
		for (int channel = 0; channel < 4; channel++) {
			assertEquals("channel " + channel, expected[channel], volts[channel], 0.003);
		}
	}

	@Test
	public void d_compensateToZeroStoresTheCalibration() throws Exception {
		CalibrateRPiWindow calibrate = Gui.onEdt(() -> new CalibrateRPiWindow(null, portmap));
		Gui.onEdt(() -> {
			calibrate.setVisible(true);
			return null;
		});
		Thread.sleep(2500);
		Gui.onEdt(() -> {
			((JButton) Gui.field(calibrate, "lp_presure_Button")).doClick();
			return null;
		});
		CalibrationSetwindow set = Gui.window(CalibrationSetwindow.class);
		// Channel 0 is set to 0.8 V, so compensating gives 0.8 − 0.5 = 0.3, which must reach both
		// the engine and the stored preferences.
		Gui.click(set, "Compensate to 0");
		Gui.click(set, "Exit and use");
		// low pressure reads 0 bar at 0.5 V: the compensation is the reading less 0.5 V
		assertEquals(0.3, AnalogEngine.getInstance().get_calibrateValues()[0], 0.003);
		assertEquals(0.3, SystemPreferences.getInstance().prefs_get_RPICalibrateValue(0), 0.003);
	}

	@Test
	public void d_titleBarCloseShutsOnlyTheCalibrationWindows() throws Exception {
		CalibrateRPiWindow calibrate = Gui.onEdt(() -> new CalibrateRPiWindow(null, portmap));
		Gui.onEdt(() -> {
			calibrate.setVisible(true);
			((JButton) Gui.field(calibrate, "lp_presure_Button")).doClick();
			return null;
		});
		CalibrationSetwindow set = Gui.window(CalibrationSetwindow.class);
		// Closing through the title bar must dispose each window, which the isDisplayable check
		// below confirms.
		Gui.closeByTitleBar(set);
		Gui.closeByTitleBar(calibrate);
		assertFalse(Gui.onEdt(() -> set.isDisplayable() || calibrate.isDisplayable()));
	}

	@Test
	public void d_pressureCompensationConvertsBackForBothSensors() {
		for (boolean newSensor : new boolean[] { false, true }) {
			// A round trip of 0.3 V to bar and back must return 0.3 V within 1e-9 for both the old
			// and the new sensor.
			double bar = TransportCalculations.convertADCDoubleToDoubleForPresureInBarABS(0.3, newSensor);
			assertEquals(0.3, TransportCalculations.convertInversADCDoubleToDoubleForPresureInBar(bar, newSensor), 1e-9);
		}
	}

	@Test
	public void e_secondPressStopsLogging() throws Exception {
		// The second press turns logging off, and the count of .log files stays at one.
		pressButton();
		await("logging off", () -> !MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(portmap));
		assertEquals(1, logFiles());
	}

	@Test
	public void f_withoutADevicePanicModeBlinksTheLeds() throws Exception {
		// a start without a device: no port opens, so RPIcontrol's status loop does not run
		RPIcontrol.getInstance().stopRPIcontrol();
		MultiTransportEngine.getInstance().closeAll(null);
		devices.stop();
		PortScanner.getInstance().scanAllPorts(null);
		assertNull(PortScanner.getInstance().getFirstPortmap());
		// panicMode is left running; as a daemon thread it does not keep the JVM alive after the
		// tests end.
		Thread panic = new Thread(() -> RPIcontrol.getInstance().panicMode());
		panic.setDaemon(true);
		panic.start();
		Thread.sleep(500);
		SimulatedGpioProvider gpio = (SimulatedGpioProvider) GpioFactory.getDefaultProvider();
		int changes = 0;
		PinState last = gpio.getState(RaspiPin.GPIO_07);
		// Samples pin 7 every 50 ms, 40 times (about 2 s), and requires at least 6 changes of
		// state to count as blinking.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			PinState now = gpio.getState(RaspiPin.GPIO_07);
			if (now != last) {
				changes++;
			}
			last = now;
		}
		assertTrue("LED changes: " + changes, changes >= 6);
	}
}
