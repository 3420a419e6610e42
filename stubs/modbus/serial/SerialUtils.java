/*
 * Thin adapter over jlibmodbus 1.2.9.7: lists the serial ports and makes them. jlibmodbus has
 * no serial back end of its own; jssc is chosen here, once.
 */
package modbus.serial;

import java.util.List;

import com.intelligt.modbus.jlibmodbus.serial.SerialParameters;
import com.intelligt.modbus.jlibmodbus.serial.SerialPortException;

public class SerialUtils {

	static {
		com.intelligt.modbus.jlibmodbus.serial.SerialUtils.setSerialPortFactoryJSSC();
	}

	/** The names of the serial ports; empty, never null, when none can be listed. */
	public static String[] getPortList() {
		try {
			List<String> ports = com.intelligt.modbus.jlibmodbus.serial.SerialUtils.getPortIdentifiers();
			return ports.toArray(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return new String[0];
		}
	}

	public static com.intelligt.modbus.jlibmodbus.serial.SerialPort createSerial(SerialParameters parameters)
			throws SerialPortException {
		return com.intelligt.modbus.jlibmodbus.serial.SerialUtils.createSerial(parameters);
	}
}
