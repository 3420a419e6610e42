/*
 * Holds the fixed port number the console command server binds to.
 */
package nl.bravania.io;

public class ServerConstants {
	public static final int port_io_consoleprocessor = 2221;
		
}
