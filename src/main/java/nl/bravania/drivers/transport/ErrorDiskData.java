package nl.bravania.drivers.transport;

import java.io.File;
import java.io.PrintWriter;

/**
 * Data at runtime for write the data to the disk
 */
public class ErrorDiskData {
	
	/**
	 * A plain holder; whoever fills it must also close fileoutputwriter.
	 */
	public		long			starttime;
	public 		File    		file;						// File where the log data is saved to
	public 		PrintWriter 	fileoutputwriter;			// Writer to write the data to the disk

}
