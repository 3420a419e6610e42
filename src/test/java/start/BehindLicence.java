package start;

import org.apache.log4j.PropertyConfigurator;

import com.pi4j.system.SystemInfo;

import nl.bravania.common.AboutWindow;
import nl.bravania.oldstart.ConstantStruct;
import nl.bravania.preferences.SystemPreferences;

/** What Start does behind the licence check on a PC, before it opens the mode's window. */
public class BehindLicence {

	public static void setUp() {
		try {
			SystemInfo.getCpuRevision();
			SystemPreferences.getInstance().set_platform(SystemPreferences.platform_rpi);
		} catch (Exception e) {
			SystemPreferences.getInstance().set_platform(SystemPreferences.platform_pc);
		}
		ConstantStruct.getInstance().init();
		PropertyConfigurator.configure(ConstantStruct.getInstance().get_log4jpath() + "/log.prop");
	}

	/** The splash that a mode's start window disposes, as Start shows it in the window modes. */
	public static void splash() {
		AboutWindow.getInstance(true, false);
		AboutWindow.getInstance().setSizeOfProgressBar(1);
		AboutWindow.getInstance().setStatus("Initializing... please wait", 0);
	}
}
