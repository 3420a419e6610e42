/*
 * Checks the console server that Start creates in monitor mode. A second IOServer_console must
 * fail with IOException. No address of this machine other than loopback may accept a connection on
 * the console port. A `stoplog` line sent over loopback must end a single log that was started
 * through the windows, after which the log button is enabled again.
 */
package nl.bravania.io;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.multi.airco.StartMultipleMonitor;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.singleLogger.SingleLog;
import standin.DeviceStandIn;
import start.BehindLicence;
import start.Start;
import swing.Gui;

/** The console server as Start runs it in monitor mode, behind the licence check. */
public class ConsoleServerTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;

	@BeforeClass
	public static void startDevices() throws Exception {
		BehindLicence.setUp();
		devices = new DeviceStandIn(temp.getRoot());
		devices.start();
		// The log path is set before any log starts, so log files go to the temporary folder.
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		devices.stop();
	}

	@Test
	public void aSecondInstanceAndOtherMachinesAreRefusedAndStoplogStopsTheMonitorModeLog() throws Exception {
		Start start = new Start(new String[] { "monitor" });
		// This first server stays bound for the rest of the test, so the second one on the same
		// port must fail.
		new IOServer_console(start);
		try {
			new IOServer_console(start);
			fail("a second console server on port 2221");
		} catch (IOException expected) {
			// Start ends with its one-instance message here
		}
		// this machine's other addresses stand for another machine on the network
		for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(nic.getInetAddresses())) {
				// Loopback is skipped because the console must answer there. A refused connection
				// and the 2 s connect timeout both surface as IOException, so either one counts as
				// refused.
				if (!address.isLoopbackAddress()) {
					try (Socket outside = new Socket()) {
						outside.connect(new InetSocketAddress(address, 2221), 2000);
						fail("the console answers at " + address);
					} catch (IOException expected) {
						// refused
					}
				}
			}
		}

		BehindLicence.splash();
		StartMultipleMonitor[] launcher = new StartMultipleMonitor[1];
		EventQueue.invokeAndWait(() -> {
			launcher[0] = new StartMultipleMonitor();
			launcher[0].setVisible(true);
		});
		// Sets the private `starterclass` field through reflection, so the Start instance refers
		// to the launcher window this test drives.
		java.lang.reflect.Field starterclass = Start.class.getDeclaredField("starterclass");
		starterclass.setAccessible(true);
		starterclass.set(start, launcher[0]);

		Gui.click(launcher[0], "Single log");
		SingleLog singlelog = Gui.window(SingleLog.class);
		DeviceStandIn.chooseTheController(singlelog);
		Gui.click(singlelog, "Start log");
		PortMap controller = new PortMap("/dev/ttyUSB0", 1, PortMap.typeOfPort_airco);
		// Precondition: the controller must be logging before `stoplog` is sent, or the wait below
		// would pass at once.
		assertTrue(MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(controller));

		try (Socket console = new Socket("127.0.0.1", 2221); OutputStream out = console.getOutputStream()) {
			out.write("stoplog\n".getBytes("UTF-8"));
			out.flush();
			long end = System.currentTimeMillis() + Gui.timeout;
			// Checks the logging status every 200 ms and fails if it is still on after
			// Gui.timeout. The socket stays open until the loop ends.
			while (MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(controller)) {
				assertTrue("still logging", System.currentTimeMillis() < end);
				Thread.sleep(200);
			}
		}
		// After a stop, the window's button reads "Start logging" rather than "Start log".
		assertTrue(Gui.button(singlelog, "Start logging").isEnabled());
	}
}
