/*
 * Thin adapter over jlibmodbus 1.2.9.7: every failure of the modbus.* adapter, wrapping the
 * library's own exception.
 */
package modbus.exception;

public class ModbusIOException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModbusIOException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
