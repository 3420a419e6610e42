package nl.bravania.tmp;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.preferences.SystemPreferences;
import start.Start;

/**
 * The poll driver of one serial port: every polling time it polls each device on the port whose
 * polling is on and whose bus is free, unless writes have asked it to stay silent.
 */
public class OurTimertask extends TimerTask {

	private final String serialPortName;
	private final Timer timer;
	private boolean pollThreadIsRunning = false;
	private volatile long silentUntil = 0;

	public OurTimertask(String serialPortName) {
		this.serialPortName = serialPortName;
		timer = new Timer("Poll timer " + serialPortName, true);
	}

	/**
	 * A TimerTask can be scheduled once only, hence the guard. Each poll waits a whole polling
	 * time after the previous one, so a slow poll is not followed by catch-up polls.
	 */
	public void start() {
		if (!pollThreadIsRunning) {
			int pollingtime = SystemPreferences.getInstance().prefs_getPollingtime();
			timer.schedule(this, pollingtime, pollingtime);
		}
		pollThreadIsRunning = true;
	}

	public void stop() {
		cancel();
		timer.cancel();
	}

	public void setPollingSilentDueSending(int ms) {
		silentUntil = System.currentTimeMillis() + ms;
	}

	@Override
	public void run() {
		try {
			ArrayList<MultiTransportHolder> devices = MultiTransportEngine.getInstance().getrAircoListWithSerialnm(serialPortName);
			if (devices == null) {
				return;
			}
			for (MultiTransportHolder device : devices) {
				if (System.currentTimeMillis() < silentUntil) {
					return;
				}
				if (device.get_poll_statusboolean() && !device.get_connectionHolder().pollIsBusyDonotFireAgain) {
					long starttime = System.currentTimeMillis();
					MultiTransportEngine.getInstance().polldata(device.get_portmap());
					MultiTransportEngine.getInstance().setDurationTime(System.currentTimeMillis() - starttime);
				}
			}
		} catch (Exception e) {
			// An exception would end the timer's thread and with it all polling of this port.
			Start.logger.fatal("Polling " + serialPortName + " failed: " + e);
		}
	}
}
