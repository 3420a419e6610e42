/*
 * Stand-in for the Raspberry Pi's hardware, for the Pi's code paths on a machine that is not a
 * Pi. install() sets up, inside this JVM: pi4j's own simulated GPIO provider (pi4j.platform =
 * simulated) for the LEDs and the front-panel button; a SystemInfoProvider that answers a CPU
 * revision, core temperature, voltage and memory, so platform detection finds a Pi; and I2C bus
 * 1 with an ADS1015 converter at 0x48 that converts the channel voltages set with
 * setChannelVolts. Called by tests before they start the Pi's paths.
 */
package standin;

import java.lang.reflect.Proxy;

import com.pi4j.io.i2c.I2CBus;
import com.pi4j.io.i2c.I2CDevice;
import com.pi4j.io.i2c.I2CFactory;
import com.pi4j.system.SystemInfoFactory;
import com.pi4j.system.impl.SystemInfoProviderBase;

public class RaspberryPi {

	/** The ADS1015's full-scale ranges in volts, by the PGA bits of its config register. */
	private static final double[] fullScale = { 6.144, 4.096, 2.048, 1.024, 0.512, 0.256, 0.256, 0.256 };
	private static final double[] channelVolts = new double[4];
	private static int config = 0;

	public static void install() {
		System.setProperty("pi4j.platform", "simulated");
		SystemInfoFactory.setProvider(new SystemInfoProviderBase() {
			@Override
			public String getCpuRevision() {
				return "a02082";
			}

			@Override
			public float getCpuTemperature() {
				return 47.2f;
			}

			@Override
			public float getCpuVoltage() {
				return 1.2f;
			}

			@Override
			public long getMemoryTotal() {
				return 1000L * 1000 * 1000;
			}

			@Override
			public long getMemoryFree() {
				return 512L * 1024 * 1024;
			}
		});
		I2CFactory.setFactory((bus, timeout, unit) -> {
			if (bus != I2CBus.BUS_1) {
				throw new I2CFactory.UnsupportedBusNumberException();
			}
			return proxy(I2CBus.class, (self, method, args) -> {
				if (method.getName().equals("getDevice") && (Integer) args[0] == 0x48) {
					return proxy(I2CDevice.class, (device, call, callArgs) -> ads1015(call.getName(), callArgs));
				}
				if (method.getName().equals("getBusNumber")) {
					return bus;
				}
				if (method.getName().equals("close")) {
					return null;
				}
				throw new java.io.IOException("no I2C device for " + method.getName());
			});
		});
	}

	public static synchronized void setChannelVolts(int channel, double volts) {
		channelVolts[channel] = volts;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(RaspberryPi.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	/**
	 * Register 1 takes the config (input multiplexer, gain); register 0 answers the conversion of
	 * the chosen single-ended input, 12 bits left-justified.
	 */
	private static synchronized Object ads1015(String call, Object[] args) throws java.io.IOException {
		if (call.equals("write") && args.length == 2 && (Integer) args[0] == 1) {
			byte[] data = (byte[]) args[1];
			config = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			return null;
		}
		if (call.equals("read") && args.length == 4 && (Integer) args[0] == 0) {
			int channel = ((config >> 12) & 0x7) - 4;
			double range = fullScale[(config >> 9) & 0x7];
			int raw = (int) Math.round(channelVolts[channel] / range * 2048);
			raw = Math.max(-2048, Math.min(2047, raw)) << 4;
			byte[] buffer = (byte[]) args[1];
			int offset = (Integer) args[2];
			buffer[offset] = (byte) (raw >> 8);
			buffer[offset + 1] = (byte) raw;
			return 2;
		}
		if (call.equals("getAddress")) {
			return 0x48;
		}
		throw new java.io.IOException("ADS1015 stand-in does not answer " + call);
	}
}
