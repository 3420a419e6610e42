/*
 * Stand-in for the Modbus RTU devices the program talks to: air-conditioning controllers
 * (type 0: 16 coils, 33 discrete inputs, 8 input registers, 60 holding registers) and
 * temperature/RH sensors (type 1: 4 input registers, temperature x10 and RH x10). Each answers
 * at its own slave address on its own virtual serial port, 9600 8N1, through jlibmodbus' slave
 * side. It answers reads from the values it holds and keeps what is written (FC05/FC06).
 *
 * The values come from a properties file, re-read whenever the file changes:
 *   devices=controller,sensor
 *   controller.type=0            controller.address=1    controller.port=/dev/ttyUSB0
 *   controller.coil.0=true       controller.di.31=true
 *   controller.ir.0=124          controller.hr.2=124     (temperatures as 2*degC+80)
 *   sensor.type=1  sensor.address=2  sensor.port=/dev/ttyUSB1  sensor.ir.0=215  sensor.ir.1=455
 * The port is the program's end of a socat pair; this stand-in opens the other end,
 * <statedir>/<port name>.device. Started by modbus-devices.sh, which makes the pairs. Each write
 * it receives is printed as "written <device>.<coil|hr>.<address>=<value>" (standin.log).
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.intelligt.modbus.jlibmodbus.data.DataHolder;
import com.intelligt.modbus.jlibmodbus.data.ModbusCoils;
import com.intelligt.modbus.jlibmodbus.data.ModbusHoldingRegisters;
import com.intelligt.modbus.jlibmodbus.exception.IllegalDataAddressException;
import com.intelligt.modbus.jlibmodbus.exception.IllegalDataValueException;
import com.intelligt.modbus.jlibmodbus.serial.SerialParameters;
import com.intelligt.modbus.jlibmodbus.serial.SerialPort;
import com.intelligt.modbus.jlibmodbus.serial.SerialUtils;
import com.intelligt.modbus.jlibmodbus.slave.ModbusSlave;
import com.intelligt.modbus.jlibmodbus.slave.ModbusSlaveFactory;

public class ModbusDevices {

	public static void main(String[] args) throws Exception {
		File values = new File(args[0]);
		File statedir = new File(args[1]);
		SerialUtils.setSerialPortFactoryJSSC();

		Properties properties = load(values);
		List<String> names = new ArrayList<String>();
		List<DataHolder> holders = new ArrayList<DataHolder>();
		for (String name : properties.getProperty("devices").split(",")) {
			name = name.trim();
			final String device = name;
			DataHolder holder = new DataHolder() {
				@Override
				public void writeHoldingRegister(int offset, int value) throws IllegalDataAddressException, IllegalDataValueException {
					super.writeHoldingRegister(offset, value);
					System.out.println("written " + device + ".hr." + offset + "=" + value);
				}

				@Override
				public void writeCoil(int offset, boolean value) throws IllegalDataAddressException, IllegalDataValueException {
					super.writeCoil(offset, value);
					System.out.println("written " + device + ".coil." + offset + "=" + value);
				}
			};
			if (Integer.parseInt(properties.getProperty(name + ".type")) == 0) {
				holder.setCoils(new ModbusCoils(16));
				holder.setDiscreteInputs(new ModbusCoils(33));
				holder.setInputRegisters(new ModbusHoldingRegisters(8));
				holder.setHoldingRegisters(new ModbusHoldingRegisters(60));
			} else {
				holder.setInputRegisters(new ModbusHoldingRegisters(4));
			}
			String port = new File(properties.getProperty(name + ".port")).getName();
			SerialParameters serial = new SerialParameters(new File(statedir, port + ".device").getPath(),
					SerialPort.BaudRate.BAUD_RATE_9600, 8, 1, SerialPort.Parity.NONE);
			ModbusSlave slave = ModbusSlaveFactory.createModbusSlaveRTU(serial);
			slave.setServerAddress(Integer.parseInt(properties.getProperty(name + ".address")));
			slave.setBroadcastEnabled(false);
			slave.setDataHolder(holder);
			slave.listen();
			names.add(name);
			holders.add(holder);
		}

		long lastModified = 0;
		while (true) {
			if (values.lastModified() != lastModified) {
				lastModified = values.lastModified();
				properties = load(values);
				for (int i = 0; i < names.size(); i++) {
					apply(properties, names.get(i), holders.get(i));
				}
				System.out.println("values read from " + values);
			}
			Thread.sleep(200);
		}
	}

	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	/** Sets every value the file gives for this device; values it does not name keep theirs. */
	private static void apply(Properties properties, String name, DataHolder holder) throws Exception {
		for (String key : properties.stringPropertyNames()) {
			String[] parts = key.split("\\.");
			if (parts.length != 3 || !parts[0].equals(name)) {
				continue;
			}
			int address = Integer.parseInt(parts[2]);
			String value = properties.getProperty(key).trim();
			if (parts[1].equals("coil")) {
				holder.getCoils().set(address, Boolean.parseBoolean(value));
			} else if (parts[1].equals("di")) {
				holder.getDiscreteInputs().set(address, Boolean.parseBoolean(value));
			} else if (parts[1].equals("ir")) {
				holder.getInputRegisters().set(address, Integer.parseInt(value));
			} else if (parts[1].equals("hr")) {
				holder.getHoldingRegisters().set(address, Integer.parseInt(value));
			}
		}
	}
}
