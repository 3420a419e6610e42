/*
 * Lets the user pick a monitor log file, parses its XML into a list of TransportData snapshots,
 * and passes them to the analysis window for graphing. loadData runs the file chooser and loads
 * one DOM, or two DOMs for a current1.mon/current2.mon pair. It then uses the event queue to show
 * a progress window and start a worker thread running LoadDataClass. The worker first builds the
 * header from the info attributes. It then walks every key element of the second document, if
 * there is one, and then of the first, appending one clone of a reused TransportData per key to
 * dataList. The worker then calls the window's refreshGraph.
 */
package nl.bravania.analyze;

import java.awt.EventQueue;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFileChooser;

import nl.bravania.common.Util;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.ProgressWindow;
import nl.bravania.preferences.SystemPreferences;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the parsed snapshots between loads; each run of LoadDataClass clears and refills the same
 * list instance.
 */
public class GraphAnalyse_DatanalyzerEngine {

	/**
	 * Receives the parsed header before the body is read, and the refreshGraph call after every
	 * key has been appended.
	 */
	private GraphAnalyse_DataAnalyseWindow dataanlysewindow = null;
	/**
	 * Final and created once in the constructor, so getGraphData callers keep a reference that
	 * later loads clear and refill.
	 */
	private final ArrayList<TransportData> dataList;
	/**
	 * Remembers the most recent progress window so the next loadData call can dispose it before
	 * opening a new one.
	 */
	private ProgressWindow      pogresswindow;

	
	GraphAnalyse_DatanalyzerEngine(GraphAnalyse_DataAnalyseWindow window){
		dataanlysewindow=window;
		dataList = new ArrayList<TransportData>();
	}
	
	public void loadData() {	    
		// Closes any progress window left over from an earlier load before the chooser opens.
		if (pogresswindow!=null) pogresswindow.dispose();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Please enter location of the logdata");
		fileChooser.setCurrentDirectory( new File(SystemPreferences.getInstance().get_analyzeDirectory()));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setApproveButtonText("Select log file");

		// A null parent makes the chooser modal without an owner window; anything other than
		// approval (cancel or error) skips all loading.
		int returnVal = fileChooser.showOpenDialog(null);
		if ( returnVal== JFileChooser.APPROVE_OPTION) {

			File enteredfile = fileChooser.getSelectedFile();
			// The directory is remembered as soon as a file is approved, even if loading it fails
			// below.
			SystemPreferences.getInstance().set_analyzeDirectory(enteredfile.getParent());
			
			Document doc             = null;
			Document doc2            = null;
			String   dir             = enteredfile.getPath();
			// a "current" monitor log is split over current1.mon and current2.mon
			if (dir.endsWith("current1.mon") || dir.endsWith("current2.mon")){
				// Stripping the file name leaves the directory path with its trailing separator.
				// For example, ".../logs/current2.mon" becomes ".../logs/", so both halves are
				// rebuilt whichever one was picked.
				dir =dir.replace("current1.mon", "");
				dir =dir.replace("current2.mon", "");
				File file1 = new File(dir+"current1.mon");	
				File file2 = new File(dir+"current2.mon");
				// current1 always goes to doc and current2 to doc2, no matter which file the user
				// selected.
				doc = Util.loadDOM(file1);
				doc2 = Util.loadDOM(file2);
			} 			
			else  doc = Util.loadDOM(enteredfile);
			// Only a failed first document aborts with an error; a null doc2 just skips the
			// second-half loop in run.
			if (doc == null) {
				Util.errorHandler("Error loading file: " + enteredfile
						.getAbsolutePath());
				return;
			} // if
			else {
				// Stored in the field so a later loadData call can dispose it.
				pogresswindow           = new ProgressWindow("Loading graph data, please wait");
				LoadDataClass cl        = new LoadDataClass(pogresswindow, doc, doc2, enteredfile );
				
				// The progress window is shown on the event dispatch thread, and the parsing runs
				// on a separate named thread so the event thread stays free to paint the window
				// while keys are processed.
				EventQueue.invokeLater(() -> {
					pogresswindow.setVisible(true);
					Thread  thread;
					thread = new Thread(cl);
					thread.setName("Dataanlyzer progresswindow");
					thread.start();
				});
				
				
			}
		}
	
	}
	
	// read data and fill screen
	
	public class LoadDataClass implements Runnable {
		
		
		/**
		 * Documents and file are fixed at construction. pw is the window whose label is updated
		 * for each key and which is disposed after refreshGraph.
		 */
		private final Document doc;
		private final Document doc2;
		private final File enteredfile;
		private final ProgressWindow pw;
		/**
		 * doc1 must be non-null because run calls normalizeDocument on it; doc2 may be null.
		 */
		public LoadDataClass(ProgressWindow progress, Document doc1, Document doc2,  File file){
			this.pw=progress;
			this.doc = doc1;
			this.doc2 = doc2;
			this.enteredfile = file;
		}
			
		/**
		 * Parses the header, then converts each key element into a TransportData snapshot appended
		 * to dataList, then asks the window to redraw and closes the progress window. It reads
		 * doc2 keys first and doc keys second, so for a current pair the current2 entries come
		 * before the current1 entries.
		 */
		@Override
		public void run() {		
			
			// Normalizes only the first document; doc2 is read as loaded.
			doc.normalizeDocument(); 
			// Clearing here means each load replaces the previous data rather than adding to it.
			dataList.clear();
			
			
			// Head
			NodeList infonodelist = doc.getElementsByTagName("info" );
			int nrOfInfoNodes=infonodelist.getLength();
			// filename comes from the selected file, so for a current pair it is whichever half
			// the user clicked.
			AnalyzeDataHeader analyzedataheader=new AnalyzeDataHeader();
			analyzedataheader.filename= enteredfile.getName();
			// Every info element is scanned, so if several carry the same attribute, the last one
			// read wins.
			for (int indexOfInfoNodes = 0; indexOfInfoNodes < nrOfInfoNodes ; indexOfInfoNodes++){
				Node infoNode = infonodelist.item( indexOfInfoNodes  );
				NamedNodeMap infoAttributes =infoNode.getAttributes();
				for (int indexOfAttributes = 0; indexOfAttributes < infoAttributes.getLength(); indexOfAttributes++) {

					Node headerAttribute = infoAttributes.item(indexOfAttributes);
					// Attribute names are compared case-insensitively. Names not listed here are
					// ignored, and platfporm is matched exactly as spelled.
					if      (headerAttribute.getNodeName().equalsIgnoreCase("version"   )) analyzedataheader.version =headerAttribute.getNodeValue(); 
					else if (headerAttribute.getNodeName().equalsIgnoreCase("timestart" )) { 
						// Stored as epoch milliseconds in the JVM's default time zone; an
						// unparsable value prints a stack trace and leaves the field at its
						// default.
						try {analyzedataheader.timestartl = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").parse(headerAttribute.getNodeValue()).getTime();} 
						catch (Exception e) { e.printStackTrace();}}
					else if (headerAttribute.getNodeName().equalsIgnoreCase("timestop"  )) {
						try { analyzedataheader.timestopl = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").parse(headerAttribute.getNodeValue()).getTime();}
						catch (Exception e) {e.printStackTrace();}
					}
					else if (headerAttribute.getNodeName().equalsIgnoreCase("polling"   )) {
						// A non-numeric polling value is reported and skipped, leaving pollingi
						// unchanged.
						try{ analyzedataheader.pollingi = Integer.parseInt(headerAttribute.getNodeValue());} 
						catch (Exception e) {e.printStackTrace();}
					}
					else if (headerAttribute.getNodeName().equalsIgnoreCase("airconame" )) analyzedataheader.airconame=headerAttribute.getNodeValue();  
					else if (headerAttribute.getNodeName().equalsIgnoreCase("location"  )) analyzedataheader.location=headerAttribute.getNodeValue();  
					else if (headerAttribute.getNodeName().equalsIgnoreCase("platfporm" )) analyzedataheader.platfporm=headerAttribute.getNodeValue();  
					
					else if (headerAttribute.getNodeName().equalsIgnoreCase("psensornew" )) {
						// Boolean.parseBoolean never throws: only "true" in any case gives true,
						// and anything else gives false.
						try {analyzedataheader.psensornew = Boolean.parseBoolean(headerAttribute.getNodeValue());} 
						catch (Exception e) {e.printStackTrace();}
					}
					else if (headerAttribute.getNodeName().equalsIgnoreCase("isT2aRH" )) {
						try {analyzedataheader.isT2aRH = Boolean.parseBoolean(headerAttribute.getNodeValue());} 
						catch (Exception e) {e.printStackTrace();}
					}
					
					
				}
			}
			
			// The header reaches the window before any body data is parsed.
			dataanlysewindow.setAnalyzeDataheader(analyzedataheader);
			// BODY
			TransportData currentData = new TransportData();
			// One TransportData is reused for every key. A field missing from a key keeps the
			// previous key's value, and that carried-over value is copied into the next clone.
			currentData.define();
			Node key,ident,attributeNode,input,dig,coil,hold,analog,sensorsNode;  
			NodeList keynodelist,identlist,inputlist,diglist,coillist,holdlist,analoglist,sensorslist;
			NamedNodeMap attributeMap;
			Element keyElement;
			SimpleDateFormat dateformat;
			Date date;
			
			// The second half of a current pair is read before the first half.
			if(doc2!=null){
				keynodelist = doc2.getElementsByTagName("key");
				for (int index_keyNodes = 0; index_keyNodes < keynodelist.getLength(); index_keyNodes++){
					key=keynodelist.item(index_keyNodes);
					keyElement = (Element)key;					
					identlist =  keyElement.getElementsByTagName("ident"); 
				    // Each key must contain an ident element with at least one attribute; item(0)
				    // on an empty list gives null and the following calls would throw.
				    ident=identlist.item(0);
				    attributeMap =ident.getAttributes();
				    // Takes whichever attribute the map lists first, so the timestamp is expected
				    // to be the ident element's only attribute.
				    attributeNode =attributeMap.item(0);
				    String dateInSimpleFormat = attributeNode.getNodeValue();
				    dateformat=new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
				    
				    int index1 = dateInSimpleFormat.indexOf(' ');
				    String month =dateInSimpleFormat.substring(0, index1);
				    String time  =dateInSimpleFormat.substring(index1, dateInSimpleFormat.length());
				    
				    time =time.replaceAll("-", ":");
				    String displaytime=time+" "+month;

				    // Label text for the progress window only; the stored time comes from parsing
				    // the unmodified string below.
				    pw.getProgressLabel().setText("adding timestamp: "+displaytime);
				    
				    // On a parse failure the trace is printed and currentData.time keeps the
				    // previous key's time.
				    try{ date = dateformat.parse(dateInSimpleFormat); 
				    currentData.time = date.getTime();} catch(Exception e){ e.printStackTrace();}
					// input Registers
					inputlist =  keyElement.getElementsByTagName("input"); 
				    input=inputlist.item(0);
				    if (input!=null) {
					    attributeMap =input.getAttributes();
					    for (int inputNodeMapIndex = 0; inputNodeMapIndex < attributeMap.getLength(); inputNodeMapIndex++) {
							Node inputOfNodeMap=attributeMap.item(inputNodeMapIndex);
							// Matches each attribute name exactly against i0 up to the array
							// length minus one. For example, attribute i3="250" sets
							// inputRegisters[3] to 250, while names beyond the array size are
							// ignored.
							for (int indexOfInputInp = 0; indexOfInputInp < currentData.inputRegisters.length; indexOfInputInp ++ ) {
								String ident1 = "i"+indexOfInputInp;
								if (inputOfNodeMap.getNodeName().equals(ident1)) {	
									// The refresh flag is set before parsing, so a non-numeric
									// value still marks input registers as refreshed while the
									// slot keeps its old number.
									try{currentData.refresh_inputRegisters = true;
									currentData.inputRegisters[indexOfInputInp] = Integer.parseInt(inputOfNodeMap.getNodeValue());
	
									} catch (Exception e) { e.printStackTrace(); }}}}}
					// digInp
				    diglist =  keyElement.getElementsByTagName("dig"); 
				    dig=diglist.item(0);
				    if (dig!=null) {
				    // Set as soon as a dig element exists, even if none of its attribute names
				    // match d0…dn.
				    currentData.refresh_digInp = true;
				    attributeMap = dig.getAttributes();
				    for (int digtNodeMapIndex = 0; digtNodeMapIndex < attributeMap.getLength(); digtNodeMapIndex++) {
						Node digOutOfNodeMap=attributeMap.item(digtNodeMapIndex);
						for (int indexOfdigInp = 0; indexOfdigInp < currentData.digInp.length; indexOfdigInp ++ ) {
							String ident1 = "d"+indexOfdigInp;
							if (digOutOfNodeMap.getNodeName().equals(ident1)) {	
								try{currentData.refresh_digInp = true;
								// Boolean.valueOf gives false for any text other than "true" in
								// any case, so a malformed digital value reads as false rather
								// than being skipped.
								currentData.digInp[indexOfdigInp] = Boolean.valueOf(digOutOfNodeMap.getNodeValue());
								
								} catch (Exception e) { e.printStackTrace(); }}}}}
				    // coils
				    coillist =  keyElement.getElementsByTagName("coil"); 
				    coil=coillist.item(0);
				    if (coil!=null) {
				    attributeMap =coil.getAttributes();
				    for (int coilNodeMapIndex = 0; coilNodeMapIndex < attributeMap.getLength(); coilNodeMapIndex++) {
						Node coilOfNodeMap=attributeMap.item(coilNodeMapIndex);
						for (int indexOfCoil = 0; indexOfCoil < currentData.coils.length; indexOfCoil ++ ) {
							String ident1 = "c"+indexOfCoil;
							if (coilOfNodeMap.getNodeName().equals(ident1)) {	
								try{currentData.refresh_coils = true;
								currentData.coils[indexOfCoil] = Boolean.valueOf(coilOfNodeMap.getNodeValue());
								
								} catch (Exception e) { e.printStackTrace(); }}}}}
				    // holdingRegisters
				    holdlist =  keyElement.getElementsByTagName("hold"); 
				    hold=holdlist.item(0);
				    if (hold!=null) {
				    attributeMap = hold.getAttributes();
				    for (int holdNodeMapIndex = 0; holdNodeMapIndex < attributeMap.getLength(); holdNodeMapIndex++) {
						Node holdOffNodeMap=attributeMap.item(holdNodeMapIndex);
						for (int indexOfHold = 0; indexOfHold < currentData.holdingRegisters.length; indexOfHold ++ ) {
							String ident1 = "h"+indexOfHold;
							if (holdOffNodeMap.getNodeName().equals(ident1)) {	
								try{currentData.refresh_holdingRegisters = true;
								currentData.holdingRegisters[indexOfHold] = Integer.parseInt(holdOffNodeMap.getNodeValue());
								
								} catch (Exception e) { e.printStackTrace(); }}}}}
				    // analogData
				    analoglist =  keyElement.getElementsByTagName("analog"); 
				    analog=analoglist.item(0);
					if (analog!=null) {
					attributeMap = analog.getAttributes();
					for (int analogNodeMapIndex = 0; analogNodeMapIndex < attributeMap.getLength(); analogNodeMapIndex++) {
						Node analogOffNodeMap=attributeMap.item(analogNodeMapIndex);
						for (int indexOfAnalog = 0; indexOfAnalog < currentData.analogData.length; indexOfAnalog ++ ) {
							String ident1 = "a"+indexOfAnalog;
							if (analogOffNodeMap.getNodeName().equals(ident1)) {	
								try{currentData.refresh_analogData = true;
								currentData.analogData[indexOfAnalog] = Double.parseDouble(analogOffNodeMap.getNodeValue());
								
								} catch (Exception e) { e.printStackTrace(); }}}}}
				    // Sensor data
				    sensorslist   = keyElement.getElementsByTagName("sensors"); 
				    sensorsNode   = sensorslist.item(0);
					if(sensorsNode != null){
						attributeMap = sensorsNode.getAttributes();
						for (int sensorsNodeMapIndex = 0; sensorsNodeMapIndex < attributeMap.getLength(); sensorsNodeMapIndex++) {
							Node sensorAttribute=attributeMap.item(sensorsNodeMapIndex);
							// Only s0 to s3 are read; other sensor attribute names are ignored. A
							// bad number leaves that sensor value from the previous key.
							if      (sensorAttribute.getNodeName().equals("s0")) {try{ currentData.sensorvalue0 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
							else if (sensorAttribute.getNodeName().equals("s1")) {try{ currentData.sensorvalue1 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
							else if (sensorAttribute.getNodeName().equals("s2")) {try{ currentData.sensorvalue2 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
							else if (sensorAttribute.getNodeName().equals("s3")) {try{ currentData.sensorvalue3 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
						}}
				    // The clone freezes this key's values before currentData is overwritten by the
				    // next key. If clone throws, the key is dropped without any message.
				    try {dataList.add(currentData.clone());} catch (Exception e) {};
				}
			}
		
			// Same per-key conversion as the doc2 loop, applied to the primary document;
			// currentData still carries the last doc2 values into the first doc key.
			keynodelist = doc.getElementsByTagName("key");
			for (int index_keyNodes = 0; index_keyNodes < keynodelist.getLength(); index_keyNodes++){
				key=keynodelist.item(index_keyNodes);
				keyElement = (Element) key;					
				identlist =  keyElement.getElementsByTagName("ident"); 
			   
				ident=identlist.item(0);
			    attributeMap =ident.getAttributes();
			    attributeNode =attributeMap.item(0);
			    String dateInSimpleFormat = attributeNode.getNodeValue();
			    dateformat=new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
			   
			    // Same split as in the doc2 loop, and it throws the same way when the ident value
			    // has no space.
			    int index1 = dateInSimpleFormat.indexOf(' ');
			  
				    String month =dateInSimpleFormat.substring(0, index1);
				    String time  =dateInSimpleFormat.substring(index1, dateInSimpleFormat.length());
				    
				    time =time.replaceAll("-", ":");
				    String displaytime=time+" "+month;

				    pw.getProgressLabel().setText("adding timestamp: "+displaytime);
			    
			    try{date = dateformat.parse(dateInSimpleFormat); 
			    currentData.time = date.getTime();} catch(Exception e){ e.printStackTrace();}
				// input Registers
				inputlist =  keyElement.getElementsByTagName("input"); 
			    input=inputlist.item(0);
			    if (input!=null) {
			    attributeMap =input.getAttributes();
			    for (int inputNodeMapIndex = 0; inputNodeMapIndex < attributeMap.getLength(); inputNodeMapIndex++) {
					Node inputOfNodeMap=attributeMap.item(inputNodeMapIndex);
					for (int indexOfInputInp = 0; indexOfInputInp < currentData.inputRegisters.length; indexOfInputInp ++ ) {
						String ident1 = "i"+indexOfInputInp;
						if (inputOfNodeMap.getNodeName().equals(ident1)) {	
							try{currentData.refresh_inputRegisters = true;
							
							currentData.inputRegisters[indexOfInputInp] = Integer.parseInt(inputOfNodeMap.getNodeValue());
							
							} catch (Exception e) { e.printStackTrace(); }}}}}
				// digInp
			    diglist =  keyElement.getElementsByTagName("dig"); 
			    dig=diglist.item(0);
			    if (dig!=null) {
			    currentData.refresh_digInp = true;
			    attributeMap = dig.getAttributes();
			    for (int digtNodeMapIndex = 0; digtNodeMapIndex < attributeMap.getLength(); digtNodeMapIndex++) {
					Node digOutOfNodeMap=attributeMap.item(digtNodeMapIndex);
					for (int indexOfdigInp = 0; indexOfdigInp < currentData.digInp.length; indexOfdigInp ++ ) {
						String ident1 = "d"+indexOfdigInp;
						if (digOutOfNodeMap.getNodeName().equals(ident1)) {	
							try{currentData.refresh_digInp = true;
							currentData.digInp[indexOfdigInp] = Boolean.valueOf(digOutOfNodeMap.getNodeValue());
							
							} catch (Exception e) { e.printStackTrace(); }}}}}
			    // coils
			    coillist =  keyElement.getElementsByTagName("coil"); 
			    coil=coillist.item(0);
			    if (coil!=null) {
			    attributeMap =coil.getAttributes();
			    for (int coilNodeMapIndex = 0; coilNodeMapIndex < attributeMap.getLength(); coilNodeMapIndex++) {
					Node coilOfNodeMap=attributeMap.item(coilNodeMapIndex);
					for (int indexOfCoil = 0; indexOfCoil < currentData.coils.length; indexOfCoil ++ ) {
						String ident1 = "c"+indexOfCoil;
						if (coilOfNodeMap.getNodeName().equals(ident1)) {	
							try{currentData.refresh_coils = true;
							currentData.coils[indexOfCoil] = Boolean.valueOf(coilOfNodeMap.getNodeValue());
							
							} catch (Exception e) { e.printStackTrace(); }}}}}
			    // holdingRegisters
			    holdlist =  keyElement.getElementsByTagName("hold"); 
			    hold=holdlist.item(0);
			    if (hold!=null) {
			    attributeMap = hold.getAttributes();
			    for (int holdNodeMapIndex = 0; holdNodeMapIndex < attributeMap.getLength(); holdNodeMapIndex++) {
					Node holdOffNodeMap=attributeMap.item(holdNodeMapIndex);
					for (int indexOfHold = 0; indexOfHold < currentData.holdingRegisters.length; indexOfHold ++ ) {
						String ident1 = "h"+indexOfHold;
						if (holdOffNodeMap.getNodeName().equals(ident1)) {	
							try{currentData.refresh_holdingRegisters = true;
							currentData.holdingRegisters[indexOfHold] = Integer.parseInt(holdOffNodeMap.getNodeValue());
							
							} catch (Exception e) { e.printStackTrace(); }}}}}
			    // analogData
			    analoglist =  keyElement.getElementsByTagName("analog"); 
			    analog=analoglist.item(0);
				if (analog!=null) {
				attributeMap = analog.getAttributes();
				for (int analogNodeMapIndex = 0; analogNodeMapIndex < attributeMap.getLength(); analogNodeMapIndex++) {
					Node analogOffNodeMap=attributeMap.item(analogNodeMapIndex);
					for (int indexOfAnalog = 0; indexOfAnalog < currentData.analogData.length; indexOfAnalog ++ ) {
						String ident1 = "a"+indexOfAnalog;
						if (analogOffNodeMap.getNodeName().equals(ident1)) {	
							try{currentData.refresh_analogData = true;
							currentData.analogData[indexOfAnalog] = Double.parseDouble(analogOffNodeMap.getNodeValue());
							
							} catch (Exception e) { e.printStackTrace(); }}}}}
			    // Sensor data
			    sensorslist   = keyElement.getElementsByTagName("sensors"); 
			    sensorsNode   = sensorslist.item(0);
				if(sensorsNode != null){
					attributeMap = sensorsNode.getAttributes();
					for (int sensorsNodeMapIndex = 0; sensorsNodeMapIndex < attributeMap.getLength(); sensorsNodeMapIndex++) {
						Node sensorAttribute=attributeMap.item(sensorsNodeMapIndex);
						if      (sensorAttribute.getNodeName().equals("s0")) {try{ currentData.sensorvalue0 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
						else if (sensorAttribute.getNodeName().equals("s1")) {try{ currentData.sensorvalue1 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
						else if (sensorAttribute.getNodeName().equals("s2")) {try{ currentData.sensorvalue2 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
						else if (sensorAttribute.getNodeName().equals("s3")) {try{ currentData.sensorvalue3 = Double.parseDouble(sensorAttribute.getNodeValue()); } catch (Exception e) { e.printStackTrace(); }}
					}}
			    // Appended after all doc2 entries, so dataList order is doc2 keys first and then
			    // doc keys, each in document order.
			    try {dataList.add(currentData.clone());} catch (Exception e) {};
			}
			
			
			// Called only after every key has been appended, so the window redraws from the
			// complete list.
			dataanlysewindow.refreshGraph();
			
			// Closes the progress window once the graph has been asked to redraw.
			if (pw!=null){pw.dispose();}
		}
	}
	
	// return the Array of data
	public ArrayList<TransportData> getGraphData(){
		// Returns the live list rather than a copy, so the next load's clear and refill is visible
		// through the same reference.
		return dataList;
	}



	/**
	 * Debug dump of one snapshot to standard output. It prints coils, digital inputs, input and
	 * holding registers and the four sensor values, but not analogData.
	 */
	@SuppressWarnings("unused")
	private void printcurrentData(TransportData currentData) {
		SimpleDateFormat dateformat;
		// Uses colons in the time, unlike the dash-separated pattern used for parsing, so the
		// output is easier to read.
		dateformat=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		System.out.println();
		System.out.println("#################################################");
		System.out.println("date: "+currentData.time +" "+dateformat.format(currentData.time));
		System.out.print("coils:");
		for	(int index = 0; index < currentData.coils.length; index ++ ){
			System.out.print(" "+currentData.coils[index]);
		}
		System.out.println("");
		System.out.print ("digInp: ");
		for	(int index = 0; index < currentData.digInp.length; index ++ ){
			System.out.print(" "+currentData.digInp[index]);
		}
		System.out.println("");
		System.out.print ("inputRegisters: ");
		for	(int index = 0; index < currentData.inputRegisters.length; index ++ ){
			System.out.print(" "+currentData.inputRegisters[index]);
		}
		System.out.println("");
		System.out.print ("holdingRegisters: ");
		for	(int index = 0; index < currentData.holdingRegisters.length; index ++ ){
			System.out.print(" "+currentData.holdingRegisters[index]);
		}
		System.out.println("");		
		System.out.print ("Sensors: ");
		System.out.print (" "+currentData.sensorvalue0);
		System.out.print (" "+currentData.sensorvalue1);
		System.out.print (" "+currentData.sensorvalue2);
		System.out.print (" "+currentData.sensorvalue3);
		
	}
}
