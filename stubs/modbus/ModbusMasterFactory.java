/*
 * Thin adapter over jlibmodbus 1.2.9.7: makes the RTU master the project imports as modbus.*.
 */
package modbus;

import com.intelligt.modbus.jlibmodbus.serial.SerialParameters;

import modbus.exception.ModbusIOException;
import modbus.serial.SerialPort;

public class ModbusMasterFactory {

	public static ModbusMaster createModbusMasterRTU(String port, SerialPort.BaudRate baudRate, int dataBits,
			int stopBits, SerialPort.Parity parity) throws ModbusIOException {
		return new ModbusMaster(new SerialParameters(port, baudRate.toLibrary(), dataBits, stopBits, parity.toLibrary()));
	}
}
