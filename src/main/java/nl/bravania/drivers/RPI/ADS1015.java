package nl.bravania.drivers.RPI;

import com.pi4j.io.i2c.I2CBus;
import com.pi4j.io.i2c.I2CDevice;
import com.pi4j.io.i2c.I2CFactory;

import nl.bravania.preferences.portmapper.PortMap;
import start.Start;

/**
 * The ADS1015 analog-to-digital converter of the Pi, on I2C bus 1 at address 0x48, read through
 * pi4j's I2C. Each input is converted single-shot against ground in the ±4.096 V range.
 */
public class ADS1015 {

	public static final int address = 0x48;
	private static final int conversionRegister = 0x00;
	private static final int configRegister = 0x01;
	// start a single conversion, gain ±4.096 V, single-shot, 1600 samples/s, comparator off
	private static final int configSingleShot = 0x8000 | (1 << 9) | 0x0100 | (4 << 5) | 0x0003;
	private static final double voltsPerStep = 4.096 / 2048;

	private static ADS1015 instance;
	private I2CDevice device;

	public static synchronized ADS1015 getInstance() {
		if (instance == null) {
			instance = new ADS1015();
		}
		return instance;
	}

	private ADS1015() {
	}

	/** Opens the converter once; later calls, one for every port opened, keep it. */
	public synchronized void init(PortMap portmap) {
		if (device != null) {
			return;
		}
		try {
			device = I2CFactory.getInstance(I2CBus.BUS_1).getDevice(address);
			Start.logger.fatal("ADS1015 found for " + portmap.getName());
		} catch (Exception e) {
			Start.logger.fatal("ADS1015 not available: " + e);
		}
	}

	/** The volts on the four inputs, or null when the converter is not set up or fails. */
	public synchronized double[] readVoltages() {
		if (device == null) {
			return null;
		}
		double[] volts = new double[Start.default_analogports];
		try {
			for (int channel = 0; channel < volts.length; channel++) {
				int config = configSingleShot | ((4 + channel) << 12);
				device.write(configRegister, new byte[] { (byte) (config >> 8), (byte) config });
				Thread.sleep(2);
				byte[] result = new byte[2];
				device.read(conversionRegister, result, 0, 2);
				// 12 bits, left-justified, two's complement
				int raw = (short) (((result[0] & 0xFF) << 8) | (result[1] & 0xFF)) >> 4;
				volts[channel] = raw * voltsPerStep;
			}
		} catch (Exception e) {
			Start.logger.fatal("ADS1015 read failed: " + e);
			return null;
		}
		return volts;
	}
}
