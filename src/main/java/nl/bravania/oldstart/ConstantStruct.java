/*
 * Holds the program's directory layout as a lazily created singleton and prepares it on disk.
 * init() picks a base system directory from the operating system name, then creates the system,
 * logs, settings and prefs directories in that order. It also writes a log4j properties file and
 * copies three XML settings files from classpath resources, each only when absent. The path
 * getters all build on systempath, so they give the final locations only after init() has run;
 * before that systempath is empty and get_log4jpath() yields "/logs". Failures while creating
 * directories or files are printed, not thrown.
 */
package nl.bravania.oldstart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;

@SuppressWarnings("WeakerAccess")
public class ConstantStruct {

	public final static String nameOfProgram = "Opticlimate monitor";

	/**
	 * Created on the first getInstance() call and returned by every later call; the constructor is
	 * private, so this is the only instance.
	 */
	private static ConstantStruct instance;

	/**
	 * Empty until init() sets it. On non-Windows systems it is relative, so it resolves against
	 * the process working directory.
	 */
	private String systempath;
	private final String log4jpath_subdir;
	private final String settingspath_subdir;
	private final String prefsfilespath_subdir;
	/**
	 * Holds "-" until init() stores the os.name property, so getOSName() returns "-" before
	 * init().
	 */
	private String osname;


	public static ConstantStruct getInstance() {
		if (instance == null) {
			instance = new ConstantStruct();
		}
		return instance;
	}


	private ConstantStruct() {
		systempath = "";
		log4jpath_subdir = "logs";
		settingspath_subdir = "settings";
		prefsfilespath_subdir = "prefs";
		osname = "-";
	}


	public String getOSName() {
		return osname;
	}

	// Call this before any other function of this class is used.
	// Creates the system directories and the default settings files.
	public void init() {

		osname = System.getProperty("os.name");
		System.out.println("detected os: " + osname);

		// Any name containing "Window", for example "Windows 10", puts the data under the user's
		// home folder; every other OS uses a "system" directory in the working directory.
		if (osname.contains("Window")) {
			String appdirectory = System.getProperty("user.home") + "/OpticlimateMonitor";
			File appdir = new File(appdirectory);
			if (!appdir.exists() || !appdir.isDirectory()) {
				System.out.println("Creating dir: " + appdir.getAbsolutePath());
				// File.mkdir creates only one level, so this parent must exist before the system
				// directory inside it can be made.
				appdir.mkdir();
			}
			systempath = appdirectory + "/system";
		} else {
			systempath = "system";
		}

		// create directories when not existing.
		try {

			// Created before logs, settings and prefs because each of those is a child of it and
			// mkdir makes no parent directories.
			File systemdirFile = new File(systempath);
			if ((!systemdirFile.exists()) || (!systemdirFile.isDirectory())) {
				System.out.println("Creating dir: " + systemdirFile.getAbsolutePath());
				systemdirFile.mkdir();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			File logdirFile = new File(get_log4jpath());
			if ((!logdirFile.exists()) || (!logdirFile.isDirectory())) {
				System.out.println("Creating dir: " + logdirFile.getAbsolutePath());
				logdirFile.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file is written only when missing, so an existing log.prop stays as it is;
		// getInstance() here returns this same object.
		generateLogPropFileIfNeeded(getInstance().get_log4jpath() + "/log.prop");


		try {
			File settingsdirFile = new File(get_settingspath());
			if ((!settingsdirFile.exists()) || (!settingsdirFile.isDirectory())) {
				settingsdirFile.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// PRO2:
		File pro2xmlfile = new File(getInstance().get_settingspath() + "/pro2.xml");
		// Each XML file is copied only if the destination does not exist yet, so local changes to
		// these files are kept across starts.
		copyFileFromResourceIfNeeded(pro2xmlfile, "/resources/settings/pro2.xml");

		// PRO3:
		File pro3xmlfile = new File(getInstance().get_settingspath() + "/pro3.xml");
		copyFileFromResourceIfNeeded(pro3xmlfile, "/resources/settings/pro3.xml");

		// PRO4:
		File pro4xmlfile = new File(getInstance().get_settingspath() + "/pro4.xml");
		copyFileFromResourceIfNeeded(pro4xmlfile, "/resources/settings/pro4.xml");

		try {
			File prefsDirFile = new File(get_prefsfilesspath());
			if ((!prefsDirFile.exists()) || (!prefsDirFile.isDirectory())) {
				System.out.println("Creating dir: " + prefsDirFile.getAbsolutePath());
				prefsDirFile.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		showbasedirectory();
	}


	//write log.prop file:
	private void generateLogPropFileIfNeeded(String destlocation) {
		File destlocationFile = new File(destlocation);
		if (!destlocationFile.exists()) {
			String fileoutput = "";
			// Both root settings point at the CON console appender at INFO; the appender's DEBUG
			// threshold lets through everything the root level passes.
			fileoutput += "log4j.rootCategory= CON\n";
			fileoutput += "log4j.rootLogger=INFO, CON\n";

			fileoutput += "log4j.appender.CON=org.apache.log4j.ConsoleAppender\n";
			fileoutput += "log4j.appender.CON.Threshold=DEBUG\n";
			fileoutput += "log4j.appender.CON.layout=org.apache.log4j.PatternLayout\n";
			fileoutput += "log4j.appender.CON.layout.ConversionPattern=%d %C - %m%n\n";

			// The charset is set explicitly, so the file's bytes do not depend on the platform
			// default charset.
			final Charset UTF8 = Charset.forName("UTF-8");
			try (
					Writer writer = new OutputStreamWriter(new FileOutputStream(destlocationFile), UTF8)
			){
				writer.write(fileoutput);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private void copyFileFromResourceIfNeeded( File destfile , String sourceResource) {
		try {
			if (!destfile.exists()) {
				// getResourceAsStream returns null for a missing resource; Files.copy then throws,
				// and the outer catch prints the stack trace.
				try (InputStream logpropstream = this.getClass().getResourceAsStream(sourceResource)) {

					// Without a REPLACE_EXISTING option Files.copy fails on an existing target,
					// which the exists() check above rules out in the normal case.
					Files.copy(logpropstream, destfile.toPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void showbasedirectory() {
		System.out.println("log4jpath: " + get_log4jpath());
		System.out.println("settingpath: " + get_settingspath());
	}


	/**
	 * Each getter joins systempath and its subdirectory with '/', which File also accepts on
	 * Windows; for example systempath "system" gives "system/logs".
	 */
	public String get_log4jpath(){
		return systempath + "/" + log4jpath_subdir;
	}
	public String get_settingspath(){
		return systempath + "/" + settingspath_subdir;
	}
	public String get_prefsfilesspath(){
		return systempath + "/" + prefsfilespath_subdir;
	}

}
