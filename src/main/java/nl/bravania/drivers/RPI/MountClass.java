package nl.bravania.drivers.RPI;

import java.nio.file.Files;
import java.nio.file.Paths;

import start.Start;

/**
 * Mounts and unmounts the USB stick at its mount point on the Pi with the system's own mount
 * and umount (the point is set up in /etc/fstab). Callers give the system a moment afterwards.
 */
public class MountClass {

	public static final String defaultMountpoint = "/media/usbstick";

	private static MountClass instance;

	public static MountClass getInstance() {
		if (instance == null) {
			instance = new MountClass();
		}
		return instance;
	}

	private MountClass() {
	}

	public void mountUSBonRPI() {
		run("mount", defaultMountpoint);
	}

	public void unmountUSBonRPI() {
		run("umount", defaultMountpoint);
	}

	/** True when something is mounted at the default mount point. */
	public boolean checkDefaultMountpoint() {
		try {
			for (String line : Files.readAllLines(Paths.get("/proc/mounts"))) {
				String[] fields = line.split(" ");
				if (fields.length > 1 && fields[1].equals(defaultMountpoint)) {
					return true;
				}
			}
		} catch (Exception e) {
			Start.logger.fatal("Can't read the mounts: " + e);
		}
		return false;
	}

	private void run(String command, String mountpoint) {
		try {
			int exit = new ProcessBuilder(command, mountpoint).inheritIO().start().waitFor();
			Start.logger.fatal(command + " " + mountpoint + " ended with " + exit);
		} catch (Exception e) {
			Start.logger.fatal(command + " " + mountpoint + " failed: " + e);
		}
	}
}
