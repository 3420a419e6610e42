/*
 * Thin adapter over jlibmodbus 1.2.9.7: the serial settings the project names as modbus.serial.
 */
package modbus.serial;

public class SerialPort {

	public enum BaudRate {
		BAUD_RATE_9600;

		public com.intelligt.modbus.jlibmodbus.serial.SerialPort.BaudRate toLibrary() {
			return com.intelligt.modbus.jlibmodbus.serial.SerialPort.BaudRate.valueOf(name());
		}
	}

	public enum Parity {
		NONE;

		public com.intelligt.modbus.jlibmodbus.serial.SerialPort.Parity toLibrary() {
			return com.intelligt.modbus.jlibmodbus.serial.SerialPort.Parity.valueOf(name());
		}
	}
}
