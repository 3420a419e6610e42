/*
 * Stand-in for the licence check. No licence key, file or format ships with this project and
 * none may be made, so this check always refuses: Start prints its banner and this refusal,
 * and nothing starts. It runs before the system folders and log4j are set up, so it prints to
 * standard error itself.
 */
package nl.bravania.common.common_license;

public class LicenseEngine {

	private static LicenseEngine instance;

	private LicenseEngine() {
	}

	public static synchronized LicenseEngine get_instance() {
		if (instance == null) {
			instance = new LicenseEngine();
		}
		return instance;
	}

	/** Always false: there is no licence to check against. */
	public boolean checkLicense() {
		System.err.println("No valid licence found: this program is not licensed to run here.");
		return false;
	}

	public String getLicenseHolder() {
		return "nobody";
	}

	public String getExpirationDate() {
		return "-";
	}
}
