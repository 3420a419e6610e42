/*
 * Thin adapter over jlibmodbus 1.2.9.7: the serial connection of a modbus.ModbusMaster.
 */
package modbus.net;

import com.intelligt.modbus.jlibmodbus.net.ModbusConnection;

import modbus.exception.ModbusIOException;

public class ModbusConnectionRTU {

	private final ModbusConnection connection;

	public ModbusConnectionRTU(ModbusConnection connection) {
		this.connection = connection;
	}

	public void setReadTimeout(int timeout) {
		connection.setReadTimeout(timeout);
	}

	/** jlibmodbus has no reset: it reads each frame afresh, so there is nothing to clear. */
	public void reset() {
	}

	public void close() throws ModbusIOException {
		try {
			connection.close();
		} catch (Exception e) {
			throw new ModbusIOException(e);
		}
	}
}
