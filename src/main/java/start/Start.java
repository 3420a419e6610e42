package start;

import com.pi4j.system.SystemInfo;

import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Set;

import javax.swing.UIManager;

import nl.bravania.common.AboutWindow;
import nl.bravania.common.Util;
import nl.bravania.common.common_license.LicenseEngine;
import nl.bravania.drivers.RPI.RPIcontrol;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.io.IOServer_console;
import nl.bravania.multi.airco.StartMultipleMonitor;
import nl.bravania.oldstart.ConstantStruct;
import nl.bravania.oldstart.ModeSettingWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.preferences.portmapper.PortScanner;
import nl.bravania.testers.production.StartWindowProductionTest;
import nl.bravania.testers.repairtest.StartWindowRepairOrTest;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 
 * Multi monitor:
 * 
 *  App mag nog maar 1 maal opgestart worden. Zie IOserver.
 * 
 */

public class Start {
	
	public final static String version	= "v0.12.2"; //v Main, development, minor, bug fix
	
	public static Logger logger	= Logger.getLogger(Start.class);
	
	// sniffer settings
	public static final int default_nrOffCoils = 16;
	public static final int default_nrOffInputRegisters = 8;
	public static final int default_nrOffHoldingRegisters = 60;
	public static final int default_nrOffDiscreteInputs = 33;
	public static final int default_analogports = 4;
	
	private boolean keeponrunningstandalone = false;	
		
	
	private StarterInterface starterclass;
		
	
	public Start(String[] args){
		
		System.out.println("\nOpticlimate monitor "+version);
		System.out.println("");
		
		// Without a valid license nothing starts and the constructor just returns.
		if (LicenseEngine.get_instance().checkLicense()){
			// detect platform: 1 = raspberry pi, 0 = computer
			try{
				// Any exception here, not just a missing Pi, marks the platform as a computer (0).
				String rev = SystemInfo.getCpuRevision();
				System.out.println("RPi found "+rev);
				SystemPreferences.getInstance().set_platform(1);		
			}catch(Exception e){
				System.out.println("PC found");
				SystemPreferences.getInstance().set_platform(0);
			}
			
			
			//start the logger
			ConstantStruct.getInstance().init();
			
			
			
			// The log4j path comes from ConstantStruct, so its init must run before this.
			PropertyConfigurator.configure(ConstantStruct.getInstance().get_log4jpath()+"/log.prop");		
			// Logged at fatal, the highest level, so it shows whatever threshold the properties
			// file sets.
			logger.fatal("Logger start, "+version);
			
			
			// print out all preferences on screen
			SystemPreferences.getInstance().prefs_printPreferences();
			
			// Modes: 0 monitor, 1 production, 2 repair, 3 headless. The "clear" and "help"
			// arguments exit inside this call.
			int workingmode = whatIsTheWorkingmode(args);
			
			if (workingmode == 3){ // headless mode

				try{
					System.out.println("\u00A9 Bravania");
					System.out.println("Licensed to: "+LicenseEngine.get_instance().getLicenseHolder()+" till: "+LicenseEngine.get_instance().getExpirationDate());
					System.out.println("");
					
					// scan and set first found port
					
					PortScanner.getInstance().scanAllPorts(null);
					// Only the first port found by the scan is used, even if more devices answer.
					PortMap portmap = PortScanner.getInstance().getFirstPortmap();								
					MultiTransportHolder airco = MultiTransportEngine.getInstance().openDevicePort(portmap,true);
					
					// A null holder means the port could not be opened, so the system goes to
					// panic mode. Any exception here does the same.
					if (airco != null){
					
						airco.set_ItemDescriptionDataHolder(SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder());
						
						// Keeps the starting thread alive in headless mode, checking the flag once
						// a second.
						keeponrunningstandalone = true;
						while(keeponrunningstandalone){
							Util.sleep(1000);
						}
							
					}else{
						// turn system in panic status
						RPIcontrol.getInstance().panicMode();
					}
					
				}catch(Exception e){
					// turn system in panic status
					RPIcontrol.getInstance().panicMode();
				}
				
				
			}else{
				
				// check if the server runs?
				try{
					
					
					// try to start the server, this fails if another instance is already active
					IOServer_console console = new IOServer_console(this);
					// A false status is only logged and startup goes on. Only an exception is
					// taken as a second running instance.
					if (!console.getStatus()){
						logger.fatal("Server failed");					
					}
					
				}catch(Exception e){
					// Exits with status 0 even though startup is refused. The splash is not
					// shown yet at this point.
					Util.errorHandler("There is already an instance of the sniffer active.\nOnly 1 instance at once can be run.\n");
					
					// shutdown sniffer
					System.exit(0);
				}
				
				// start about window with version
				AboutWindow.getInstance(true,false);
				// The bar has one step and starts at step 0.
				AboutWindow.getInstance().setSizeOfProgressBar(1);
				AboutWindow.getInstance().setStatus("Initializing... please wait",0 );
				
				//-------------------------------------------------------------------------------------------
				// set desktop L&F
				//-------------------------------------------------------------------------------------------
				
				try {
						// Nimbus is used only if installed. Otherwise, or on any error, the
						// default look and feel stays.
						for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
					        if ("Nimbus".equals(info.getName())) {
					            UIManager.setLookAndFeel(info.getClassName());
					            break;
					        }
					    }
			     } catch (Exception e) {
			    	 // keep the current L&F
			     }
				
					
				// Windows are built on the event dispatch thread, so starterclass stays null until
				// that runs. shutdown() and stoplog() check for that.
				switch (workingmode) {
					
					
				case 0: // Start in monitor mode
					

					EventQueue.invokeLater(() -> {
						starterclass = new StartMultipleMonitor(); // Let the constructor do the job
									
						// show application
						starterclass.setVisible(true);
					});							
					break;
					
				case 1: // Start in production mode		
				
					EventQueue.invokeLater(() -> {
						starterclass = new StartWindowProductionTest(); // Let the constructor do the job
									
						// show application
						starterclass.setVisible(true);
					});
					break;
					
				case 2: // Start in repair mode
								
					EventQueue.invokeLater(() -> {
						starterclass = new StartWindowRepairOrTest(); // Let the constructor do the job
									
						// show application
						starterclass.setVisible(true);
					});
					break;
					
					
				default: // ask user which 1 to start
					
			    	
					EventQueue.invokeLater(() -> {
			    		
						starterclass = new ModeSettingWindow();
						starterclass.setVisible(true);
					});
					break;
				}
				
				
				
			}
		}			
	}// end of Start
	
	/**
	 * Only the first argument is read, case-insensitive. With no arguments it starts in monitor
	 * mode. Unknown words go to errorInCMD, which exits.
	 */
	private int whatIsTheWorkingmode(String[] args){
		
		int mode = -1; // not known
		
		// what sort to start?
    	if(args.length > 0){ 		
    		if (args[0].equalsIgnoreCase("headless")){					
				mode = 3;
			}else if (args[0].equalsIgnoreCase("monitor")){				
				mode = 0;
			}else if (args[0].equalsIgnoreCase("repair")){				
				mode = 2;
			}else if (args[0].equalsIgnoreCase("production")){						
				mode = 1;				
			}else if (args[0].equalsIgnoreCase("setmode")){
				// stays -1: the mode switch's default case asks for the default settings
				
			}else if (args[0].equalsIgnoreCase("clear")){	
				// clear prefs
				SystemPreferences.getInstance().resetPrefs();
				System.exit(0);
				
			}else if (args[0].equalsIgnoreCase("help")){			
				System.out.println("");
				System.out.println("Availble commands are: ");	
				System.out.println("");
				System.out.println("setmode             set default settings");
				System.out.println("clear               clears preferences");
				System.out.println("headless            go to headless mode");
				System.out.println("monitor             go to monitor mode");
				System.out.println("repair              go to repair mode");
				System.out.println("production          go to production mode");	
				System.exit(0);
			}else{
				errorInCMD();				
			}
    		
    	}else{
    		mode = 0;
    	}
	    			
		return mode;		
	}
	
			
	private void errorInCMD(){
		// With no screen the message goes to stderr, otherwise to a dialog. The program exits in
		// both cases.
		GraphicsDevice devices[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

		if (devices ==null || devices.length == 0) {				
			// error iets fout bij opstart
			System.err.println("No mode selected !!!");					
		}else{		
			// error iets fout bij opstart
			Util.errorHandler("No mode selected");			
		}			
		System.exit(0); 
	}
	

		
	public static void main(String[] args) {
		new Start(args);
	
	}
	
	/**
	 * Does nothing until a start window exists, and always reports the shutdown as user-initiated.
	 */
	public void shutdown(){
		if (starterclass != null){
			starterclass.shutdownProgram(true);
		}
	}
	
	public void stoplog(){
		if (starterclass != null){
			starterclass.stoplog();
		}
	}
	
	public void showAllActiveThreads(){
		
		logger.fatal("Thread info requested");
		logger.fatal("");
		
		Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
		
		for(Thread t : threadSet) {
		    // Only threads in the caller's thread group are listed, so the output depends on which
		    // thread calls this.
		    if (t.getThreadGroup() == Thread.currentThread().getThreadGroup()) {
		         // this thread is in our application's ThreadGroup!
		         logger.fatal("Thread :" +t+":state:"+t.getState());
		    }
		}
				
		logger.fatal("");
		
	}
	
	
}
