/*
 * Thin adapter: the modbus.* master API that MultiTransportEngine, PortScanner and PortMap
 * import, handed on to jlibmodbus 1.2.9.7 (com.intelligt.modbus.jlibmodbus), which no registry
 * serves under the package name modbus. Only the members the project calls are here.
 */
package modbus;

import java.util.Arrays;

import com.intelligt.modbus.jlibmodbus.master.ModbusMasterSerial;
import com.intelligt.modbus.jlibmodbus.net.ModbusConnectionFactory;
import com.intelligt.modbus.jlibmodbus.serial.SerialParameters;
import com.intelligt.modbus.jlibmodbus.serial.SerialPortException;

import modbus.exception.ModbusIOException;
import modbus.net.ModbusConnectionRTU;

public class ModbusMaster {

	/** An RTU master built as jlibmodbus' own (final) ModbusMasterRTU is, with its connection reachable. */
	private static final class RTUMaster extends ModbusMasterSerial {
		RTUMaster(SerialParameters parameters) throws SerialPortException {
			super(ModbusConnectionFactory.getRTU(modbus.serial.SerialUtils.createSerial(parameters)));
		}

		com.intelligt.modbus.jlibmodbus.net.ModbusConnection connection() {
			return getConnection();
		}
	}

	private final RTUMaster master;
	private final ModbusConnectionRTU connection;

	ModbusMaster(SerialParameters parameters) throws ModbusIOException {
		try {
			master = new RTUMaster(parameters);
		} catch (SerialPortException e) {
			throw new ModbusIOException(e);
		}
		connection = new ModbusConnectionRTU(master.connection());
	}

	public void setResponseTimeout(int timeout) {
		master.setResponseTimeout(timeout);
	}

	public void open() throws ModbusIOException {
		try {
			master.connect();
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public void close() throws ModbusIOException {
		try {
			master.disconnect();
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public ModbusConnectionRTU getConnection() {
		return connection;
	}

	public boolean[] readCoils(int slave, int start, int count) throws ModbusIOException {
		try {
			return Arrays.copyOf(master.readCoils(slave, start, count), count);
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public boolean[] readDiscreteInputs(int slave, int start, int count) throws ModbusIOException {
		try {
			return Arrays.copyOf(master.readDiscreteInputs(slave, start, count), count);
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public int[] readInputRegisters(int slave, int start, int count) throws ModbusIOException {
		try {
			return master.readInputRegisters(slave, start, count);
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public int[] readHoldingRegisters(int slave, int start, int count) throws ModbusIOException {
		try {
			return master.readHoldingRegisters(slave, start, count);
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public void writeSingleCoil(int slave, int address, boolean value) throws ModbusIOException {
		try {
			master.writeSingleCoil(slave, address, value);
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}

	public void writeSingleRegister(int slave, int address, int value) throws ModbusIOException {
		try {
			master.writeSingleRegister(slave, address, value);
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}
}
