/*
 * Builds lookup tables that describe a device's data: numbered error codes, boolean inputs and
 * status bits, and writable registers shown either as combo boxes or as bounded text fields. The
 * static pd/pv arrays pair display texts with stored values for the combo boxes. initdata must run
 * first. It fills five lists and picks one of two register sets by its watercooled flag. Until
 * then every getter returns null and every lookup throws a NullPointerException. The getters hand
 * out the live lists, and each lookup scans its list linearly by the entries' address field.
 */
package nl.bravania.oldstart;

import java.util.ArrayList;

import nl.bravania.common.panels.ids.ComboboxID;
import nl.bravania.common.panels.ids.ErrorIDs;
import nl.bravania.common.panels.ids.FunctionBoolIDs;
import nl.bravania.common.panels.ids.TextfieldID;

/**
 * Each instance keeps its own five lists, while the option arrays below are static and shared by
 * every instance and every entry that names them.
 */
public class LogPanelStructureHolder {
	
	/**
	 * These integers span 0 to 5, the same range as the second constructor argument of every
	 * ComboboxID and TextfieldID that initdata builds.
	 */
	public static final int pos_main=0, pos_basic=1, pos_factory=2, pos_calibrate=3, pos_other=4, pos_remote=5;
	
	/**
	 * Each pd array is paired by index with the pv array that follows it, and both are passed
	 * together to a ComboboxID, so the two must keep equal length and matching order.
	 */
	public static final String[] pd1 = {"refrigeration (day)", "heating + dehumidification (night)"};
	/**
	 * These are not indexes: picking the second text of pd1 stores 8, not 1.
	 */
	public static final int[]    pv1 = {1, 8};
	
	public static final String[] pd2 = {"off (0)", "on (1)"};
	public static final int[]    pv2 = {0, 1};
	
	/**
	 * One pair serves all three fan-speed combo boxes (addresses 5, 6 and 7) in both register
	 * sets.
	 */
	public static final String[] pd6_8 = {"auto (0)", "low (1)", "mid (2)", "high (3)"};
	public static final int[] pv6_8 = {0, 1, 2, 3};
	
	public static final String[] pd46 = {"dry (0)", "heat (1)"};
	public static final int[] pv46 = {0, 1};
	
	/**
	 * Shared by the pre-heat and slow-cooldown entries (addresses 9 and 10).
	 */
	public static final String[] pd47_48 = {"slow  (0)", "fast (1)"};
	public static final int[] pv47_48 = {0, 1};
	
	public static final String[] pd49 = {"normal (0)", "dual (1)"};
	public static final int[] pv49 = {0, 1};
	
	public static final String[] pd50 = {"off (0)", "on (1)"};
	public static final int[] pv50 = {0, 1};
	
	public static final String[] pd51 = {"off (0)", "on (1)"};
	public static final int[] pv51 = {0, 1};
	
	public static final String[] pd52 = {"silent (0)", "beep (1)"};
	public static final int[] pv52 = {0, 1};
	
	public static final String[] pd53 = {"celsius (0)", "fahrenheit (1)"};
	public static final int[] pv53 = {0, 1};
	
	public static final String[] pd70 = {"off (0)", "on (1)"};
	public static final int[] pv70 = {0, 1};
	
	/**
	 * Unlike most pairs, these texts carry no value in parentheses, but the values still run 0 to
	 * 3 in text order.
	 */
	public static final String[] pd82 = {"all off", "1 element", "2 elements", "3 elements"};
	public static final int[] pv82 = {0, 1, 2, 3};
	
	public static final String[] pd85 = {"false (0)", "true (1)"};
	public static final int[] pv85 = {0, 1};
	
	public static final String[] pd38 = {"NC (0)", "NO (1)"};
	public static final int[]    pv38 = {0, 1};
	
	public static final String[] pd39 = {"off (0)", "on (1)"};
	public static final int[]    pv39 = {0, 1};

	
	public static final String[] pd40 = {"off (0)", "on (1)"};
	public static final int[]    pv40 = {0, 1};
	
	public static final String[] pd42 = {"off (0)", "on (1)"};
	public static final int[]    pv42 = {0, 1};
	
	/**
	 * These five lists stay null until initdata assigns them.
	 */
	private ArrayList<ErrorIDs> errorArray=null;
	private ArrayList<FunctionBoolIDs> functionArray=null;
	private ArrayList<FunctionBoolIDs> functionCheckboxArray=null;
	private ArrayList<ComboboxID> registerComboBoxArray=null;
	private ArrayList<TextfieldID> registerTextfieldArray=null;
	/**
	 * Holds only a copy of the flag given to the latest initdata call. Nothing in this class reads
	 * it back.
	 */
	public boolean previousVersion=false;

	/**
	 * Rebuilds every list from scratch on each call, so lists fetched earlier through a getter
	 * keep their old contents and no longer reflect this holder.
	 */
	public void initdata(boolean watercooled){
		previousVersion=watercooled;
		// Each error's address equals its position in the list, and the label number is the
		// address plus one. For example, address 8 carries "E: 09".
		errorArray = new ArrayList<ErrorIDs>();
		errorArray.add(new  ErrorIDs( "E: 01" , 0 , "Power Protection"));
		errorArray.add(new  ErrorIDs( "E: 02" , 1 , "Water protection"));
		errorArray.add(new  ErrorIDs( "E: 03" , 2 , "Reserved / Refrigeration cooling water anti-temperature protection"));
		errorArray.add(new  ErrorIDs( "E: 04" , 3 , "Reserved / Refrigeration cooling water temperature is too low protection"));
		errorArray.add(new  ErrorIDs( "E: 05" , 4 , "Room 1 sensor failure / Return air temperature sensor is damaged"));
		errorArray.add(new  ErrorIDs( "E: 06" , 5 , "Evaporator sensor failure / Fan temperature sensor is damaged"));
		errorArray.add(new  ErrorIDs( "E: 07" , 6 , "High pressure liquid pipe sensor failure / Cooling return temperature sensor is damaged"));
		errorArray.add(new  ErrorIDs( "E: 08" , 7 , "Room 2 sensor failure / Condensate sensor short circuit"));
		errorArray.add(new  ErrorIDs( "E: 09" , 8 , "Compressor overload"));
		errorArray.add(new  ErrorIDs( "E: 10" , 9 , "Refrigeration anti-freeze protection"));
		errorArray.add(new  ErrorIDs( "E: 11" ,10 , "Inadequate refrigeration Refrigerant"));
		errorArray.add(new  ErrorIDs( "E: 12" ,11 , "High-pressure compressor protection"));
		errorArray.add(new  ErrorIDs( "E: 13" ,12 , "Low pressure compressor protection"));
		errorArray.add(new  ErrorIDs( "E: 14" ,13 , "Re-power"));
		errorArray.add(new  ErrorIDs( "E: 15" ,14 , "High temperature alarm"));
		errorArray.add(new  ErrorIDs( "E: 16" ,15 , "External ambient temperature is too high / Condensate overflow"));
		errorArray.add(new  ErrorIDs( "E: 17" ,16 , "Return air sensor failure / -"));
		errorArray.add(new  ErrorIDs( "E: 18" ,17 , "Outlet sensor failure / -"));
		errorArray.add(new  ErrorIDs( "E: 19" ,18 , "Return pipe sensor fault / -"));
		errorArray.add(new  ErrorIDs( "E: 20" ,19 , "External environment sensor failure / -"));
		
		// Boolean inputs sit at addresses 24 to 32. For DI01 to DI04 and DI06 the first text names
		// an error code, and the next two arguments are the texts for the two states.
		functionArray = new ArrayList<FunctionBoolIDs>();
		functionArray.add(new  FunctionBoolIDs( "E:12" , 24 ,"off", "on", "DI01 input"));
		functionArray.add(new  FunctionBoolIDs( "E:13" , 25 ,"off", "on", "DI02 input"));
		functionArray.add(new  FunctionBoolIDs( "E:02" , 26 ,"off", "on", "DI03 input"));
		functionArray.add(new  FunctionBoolIDs( "E:09" , 27 ,"off", "on", "DI04 input"));
		functionArray.add(new  FunctionBoolIDs( "Humidistat" , 28 ,"off", "on", "DI05 input"));
		functionArray.add(new  FunctionBoolIDs( "E:01" , 29 ,"off", "on", "DI06 input"));
		functionArray.add(new  FunctionBoolIDs( "Photocell" , 30 , "off", "on", "DI07 input"));
		functionArray.add(new  FunctionBoolIDs( "JP1 input" , 31 , "water unit", "split unit", "JP1 input"));
		functionArray.add(new  FunctionBoolIDs( "JP2 input" , 32 , "normal", "strong dehumification", "JP2 input"));

		// Status bits use addresses 0 to 15 with 7 absent, so getFunctionCheckboxBool(7) returns
		// null. These addresses overlap those of the error and register lists, which is harmless
		// because each list has its own lookup.
		functionCheckboxArray = new ArrayList<FunctionBoolIDs>();
		functionCheckboxArray.add(new  FunctionBoolIDs( "Unit condition", 0, "stop", "run", "unit condition"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Alarm present", 1, "no", "yes", "Alarm present"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Current Mode", 2, "cooling",  "cooling + heating", "Current Mode"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Anti-freeze running", 3, "off", "on", "Anti-freeze running"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "High temperature output indication E15 active", 4, "no", "yes", "High temperature output indication"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Super dehumidity running", 5, "off", "on", "Super dehumidity running"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Double room", 6, "off", "on", "Double room indication"));
		
		functionCheckboxArray.add(new  FunctionBoolIDs( "Inside fan low-speed running", 8, "off", "on", "Inside fan low-speed running"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Inside fan medium-speed running", 9, "off", "on", "Inside fan medium-speed running"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Inside fan high-speed running", 10, "off", "on", "Inside fan high-speed running"));
		
		functionCheckboxArray.add(new  FunctionBoolIDs( "Compressor running", 11, "off", "on", "Compressor running"));
		
		functionCheckboxArray.add(new  FunctionBoolIDs( "Electrical heating 1 running", 12, "off", "on", "Electrical heating 1 running"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Electrical heating 2 running", 13, "off", "on", "Electrical heating 2 running"));
		functionCheckboxArray.add(new  FunctionBoolIDs( "Electrical heating 3 running", 14, "off", "on", "Electrical heating 3 running"));
		
		functionCheckboxArray.add(new  FunctionBoolIDs( "Cooling Pump（outside fan）running / Water valve", 15, "off", "on", "Cooling Pump（outside fan）running"));

		
		// Both register lists are filled by whichever branch runs next. In either branch no
		// address appears in both lists, so a caller may try getComboboxID and getTextfieldID in
		// turn without ambiguity.
		registerComboBoxArray = new ArrayList<ComboboxID>();
		registerTextfieldArray = new ArrayList<TextfieldID>();
		
		// The two branches share the first entries and the addresses 0 to 28, 30, 34 to 39, 44 to
		// 50, 54 to 59. They differ in which other addresses exist, in some bounds and second
		// arguments, and in the "D:" numbers printed in labels.
		if(watercooled==true){
			
			// ComboboxID arguments here run: label, a 0 to 5 group value, register address,
			// display texts, stored values, description.
			registerComboBoxArray.add(new  ComboboxID( "Mode", 0 , 0, pd1, pv1, "High operating mode"));
			registerComboBoxArray.add(new  ComboboxID( "Auto mode (light sensor control)", 0 , 1, pd2, pv2, "Auto mode (light sensor control)"));
			// TextfieldID arguments run: label, a 0 to 5 group value, unit text, register address,
			// then 1 for the ℃ entries or 0 for the second, minute and x10-second entries, then
			// description, minimum and maximum.
			registerTextfieldArray.add(new  TextfieldID( "Room 1 day temp", 0 , "℃", 2,  1 ,"Room temperature: 16~35℃", 16.0,35.0));
			registerTextfieldArray.add(new  TextfieldID( "Room 2 day temp", 0 , "℃", 3,  1 ,"Set temperature at day: 16~35℃", 16.0,35.0));
			registerTextfieldArray.add(new  TextfieldID( "Room night temp", 0 , "℃", 4,  1 ,"Set temperature at night: 16~35℃", 16.0,36.0));
			
			registerComboBoxArray.add(new  ComboboxID( "Fan speed room 1", 0 , 5, pd6_8, pv6_8, "Fan from the refrigeration room 2"));
			registerComboBoxArray.add(new  ComboboxID( "Fan speed room 2", 0 , 6, pd6_8, pv6_8, "Fan from the refrigeration room 2"));
			registerComboBoxArray.add(new  ComboboxID( "Fan speed night", 0 , 7, pd6_8, pv6_8, "Fan speed night"));
			
			// Label numbers do not follow address order. "D:01" sits at address 44 and "D:04" at
			// address 8, so code must look entries up by address, not by label.
			registerComboBoxArray.add(new  ComboboxID( "D:01 Heater stage", 4 , 44, pd82, pv82, "Heater Series"));
			registerTextfieldArray.add(new  TextfieldID( "D:02 Temperature safeguard", 4 , "℃", 45,  1 ,"Units within the high temperature alarm, 30~40℃", 30.0,40.0));
			registerComboBoxArray.add(new  ComboboxID( "D:03 Continue after power down", 1 , 12, pd50, pv50, "Resume state after power down"));
			registerComboBoxArray.add(new  ComboboxID( "D:04 Cool at night", 1 , 8, pd46, pv46, "Cooling at night dry/heat"));
			registerComboBoxArray.add(new  ComboboxID( "D:05 Pre heat", 1 , 9, pd47_48, pv47_48, "Pre heat"));
			registerComboBoxArray.add(new  ComboboxID( "D:06 Slow Cooldown", 1 , 10, pd47_48, pv47_48, "Slow Cooldown"));
			registerComboBoxArray.add(new  ComboboxID( "D:07 Dual room", 1 , 11, pd49, pv49, "Dual room"));
			
			registerComboBoxArray.add(new  ComboboxID( "D:08 Alarm Output Mode", 1 , 48, pd38, pv38, "Alarm Output Mode, 0~1"));
			registerComboBoxArray.add(new  ComboboxID( "D:09 Water valve always on", 1 , 47, pd85, pv85, "Water valve always on 0~1"));	
			registerComboBoxArray.add(new  ComboboxID( "D:10 High temperature alarm mode", 1 , 49, pd39, pv39, "High temperature alarm mode, 0~1"));
			
			registerTextfieldArray.add(new  TextfieldID( "D:11 Temperature control hysteresis", 2 , "℃", 24,  1 ,"Temperature control hysteresis, 1~3.5", 1.0,3.5));
			registerTextfieldArray.add(new  TextfieldID( "D:12 Minimum heating temperature", 2 , "℃", 25,  1 ,"Heating set minimum temperature, 10~20℃", 10.0, 20.0));
			registerTextfieldArray.add(new  TextfieldID( "D:13 Maximum heating temperature", 2 , "℃", 26,  1 ,"Heating set minimum temperatue, 25~50℃", 25.0,50.0));
			registerTextfieldArray.add(new  TextfieldID( "D:14 Minimum cooling temperature", 2 , "℃", 27,  1 ,"Set minimum temperature refrigeration, 10~20℃", 10.0,20.0));
			registerTextfieldArray.add(new  TextfieldID( "D:15 Maximum cooling temperature", 2 , "℃", 28,  1 ,"Cooling set maximum temperature, 25~35℃", 25.0,35.0));
			// Addresses 29, 31, 32 and 33 exist only in this branch. In the other branch
			// getTextfieldID(29) returns null.
			registerTextfieldArray.add(new  TextfieldID( "D:16 Inlet water anitfreeze", 2 , "℃", 29,  1 ,"Antifreeze cooling water pump start water temperature, 0~10℃", 0.0,10.0));
			registerTextfieldArray.add(new  TextfieldID( "D:17 Evaporator frost protection, CH:01", 2 , "℃", 30,  1 ,"Evaporatorfrost protection CH:01, -2~5℃", -2.0,5.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:18 Overheat temp coolwater", 2 , "℃", 31,  1 ,"Set temp water-out to hot, 40~60℃", 40.0,60.0));
			registerTextfieldArray.add(new  TextfieldID( "D:19 Frost protection temp coolwater", 2 , "℃", 32,  1 ,"Environmental frost protection, 0~12℃", 0.0,12.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:20 Analyzing time cooling water", 2 , "S", 33,  0 ,"Analyzing time cooling water, 2~30S", 2.0,30.0));
			registerTextfieldArray.add(new  TextfieldID( "D:21 Insufficient refrigeration temperature", 2 , "℃", 34,  1 ,"Insufficient refrigeration temperature, 15~30℃", 15.0,30.0));
			registerTextfieldArray.add(new  TextfieldID( "D:22 Refrigerant deficiency judgment time", 2 , "S", 35,  0 ,"Refrigerant deficiency judgment time, 20~40", 20.0,40.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:23 Room 1 temperature compensation", 3 , "℃", 36,  1 ,"Room temperature compensation (AI01), -5~5℃", -5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:24 Evaporator temperature compensation", 3 , "℃", 37,  1 ,"Evaporator temperature compensation (AI02), -5~5℃",-5.0,5.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:25 Water-out temperature compensation", 3 , "℃", 38,  1 ,"Water-oout temperature compensation (AI03), -5~5℃", -5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:26 Water-in / Room 2 temperature compensation", 3 , "℃", 39,  1 ,"Water-in/ dual room temperature compensation (AI04), -5~5℃", -5.0,5.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:27 Compressor shutdown between cycles", 4 , "x10 sec", 46,  0 ,"Compressor shutdown time setting, 9~18 x10 sec", 9.0,18.0));
			
			registerComboBoxArray.add(new  ComboboxID( "D:28 Condensate detection selection", 4 , 50, pd40, pv40, "Condensate detection selection, 0~1"));
			
			// In this branch D:29 to D:31 are remote settings at addresses 13 to 15, while the
			// other branch gives the label "D:30" to address 51.
			registerComboBoxArray.add(new  ComboboxID( "D:29 Remote backlight control", 5 , 13, pd51, pv51, "Remote backlight control"));
			registerComboBoxArray.add(new  ComboboxID( "D:30 Remote buzzer mode", 5 , 14, pd52, pv52, "Remote buzzer on/off"));
			registerComboBoxArray.add(new  ComboboxID( "D:31 Celcius or Fahrenheit", 5 , 15, pd53, pv53, "Display values in Celsius or Fahrenheit"));
			registerComboBoxArray.add(new  ComboboxID( "D:32 Powerful dehumidification", 1 , 16, pd70, pv70, "Powerful dehumidification (pro4 only)"));
			
			registerTextfieldArray.add(new  TextfieldID( "D:33 Antifreeze alarm (CH:06)", 4 , "℃", 54,  1 ,"Antifreeze alarm(CH:06), 4~20℃", 4.0,20.0));
			// Address 55 gets group value 1 here but 4 in the other branch.
			registerComboBoxArray.add(new  ComboboxID( "D:34 Anti freeze of inverter ", 1 , 55, pd42, pv42, "Anti freeze of inverter"));
			// Address 56 is bounded -5 to 5 here, while the other branch bounds the same address 3
			// to 6.
			registerTextfieldArray.add(new  TextfieldID( "D:35 Inverter Anti freeze temperature setpoint ", 3 , "℃", 56,  1 ,"Low pressure refrigerant refrigerant temperature compensation (AI07), -5~5℃",-5.0,5.0));

			// Addresses 57 to 59 are built identically in both branches.
			registerTextfieldArray.add(new  TextfieldID( "D:58 ", 2 , " sec", 57,  0 ,"??, 0-18",0.0,18.0));
			registerTextfieldArray.add(new  TextfieldID( "D:59 ", 2 , " sec", 58,  0 ,"?? , 0-14",0.0,14.0));
			registerTextfieldArray.add(new  TextfieldID( "D:60 ", 2 , "℃ ", 59,  1 ,"?? , 10~24℃",10.0,24.0));
			
		} else {
			
			// The register set used when the flag is false. It repeats the shared entries with the
			// same addresses and then adds its own.
			registerComboBoxArray.add(new  ComboboxID( "Mode", 0 , 0, pd1, pv1, "High operating mode"));
			registerComboBoxArray.add(new  ComboboxID( "Auto mode (light sensor control)", 0 , 1, pd2, pv2, "Auto mode (light sensor control)"));
			registerTextfieldArray.add(new  TextfieldID( "Room 1 day temp", 0 , "℃", 2,  1 ,"Room temperature: 16~35℃", 16.0,35.0));
			registerTextfieldArray.add(new  TextfieldID( "Room 2 day temp", 0 , "℃", 3,  1 ,"Set temperature at day: 16~35℃", 16.0,35.0));
			registerTextfieldArray.add(new  TextfieldID( "Room night temp", 0 , "℃", 4,  1 ,"Set temperature at night: 16~35℃", 16.0,36.0));
			
			registerComboBoxArray.add(new  ComboboxID( "Fan speed room 1", 0 , 5, pd6_8, pv6_8, "Fan from the refrigeration room 2"));
			registerComboBoxArray.add(new  ComboboxID( "Fan speed room 2", 0 , 6, pd6_8, pv6_8, "Fan from the refrigeration room 2"));
			registerComboBoxArray.add(new  ComboboxID( "Fan speed night", 0 , 7, pd6_8, pv6_8, "Fan speed night"));
			
			registerComboBoxArray.add(new  ComboboxID( "D:01 Heater stage", 4 , 44, pd82, pv82, "Heater Series"));
			registerTextfieldArray.add(new  TextfieldID( "D:02 Temperature safeguard", 4 , "℃", 45,  1 ,"Units within the high temperature alarm, 30~40℃", 30.0,40.0));
			registerComboBoxArray.add(new  ComboboxID( "D:03 Continue after power down", 1 , 12, pd50, pv50, "Resume state after power down"));
			registerComboBoxArray.add(new  ComboboxID( "D:04 Cool at night", 1 , 8, pd46, pv46, "Cooling at night dry/heat"));
			registerComboBoxArray.add(new  ComboboxID( "D:05 Pre heat", 1 , 9, pd47_48, pv47_48, "Pre heat"));
			registerComboBoxArray.add(new  ComboboxID( "D:06 Slow Cooldown", 1 , 10, pd47_48, pv47_48, "Slow Cooldown"));
			registerComboBoxArray.add(new  ComboboxID( "D:07 Dual room", 1 , 11, pd49, pv49, "Dual room"));
			
			registerComboBoxArray.add(new  ComboboxID( "D:08 Alarm Output Mode", 1 , 48, pd38, pv38, "Alarm Output Mode, 0~1"));
			registerComboBoxArray.add(new  ComboboxID( "D:09 Water valve always on", 1 , 47, pd85, pv85, "Water valve always on 0~1"));	
			registerComboBoxArray.add(new  ComboboxID( "D:10 High temperature alarm mode", 1 , 49, pd39, pv39, "High temperature alarm mode, 0~1"));
			
			registerTextfieldArray.add(new  TextfieldID( "D:11 Temperature control hysteresis", 2 , "℃", 24,  1 ,"Temperature control hysteresis, 1~3.5", 1.0,3.5));
			registerTextfieldArray.add(new  TextfieldID( "D:12 Minimum heating temperature", 2 , "℃", 25,  1 ,"Heating set minimum temperature, 10~20℃", 10.0, 20.0));
			registerTextfieldArray.add(new  TextfieldID( "D:13 Maximum heating temperature", 2 , "℃", 26,  1 ,"Heating set minimum temperatue, 25~50℃", 25.0,50.0));
			registerTextfieldArray.add(new  TextfieldID( "D:14 Minimum cooling temperature", 2 , "℃", 27,  1 ,"Set minimum temperature refrigeration, 10~20℃", 10.0,20.0));
			registerTextfieldArray.add(new  TextfieldID( "D:15 Maximum cooling temperature", 2 , "℃", 28,  1 ,"Cooling set maximum temperature, 25~35℃", 25.0,35.0));
			// This branch has no entry for addresses 29, 31, 32 or 33.
			registerTextfieldArray.add(new  TextfieldID( "D:17 Evaporator frost protection, CH:01", 2 , "℃", 30,  1 ,"Evaporatorfrost protection CH:01, -2~5℃", -2.0,5.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:21 Insufficient refrigeration temperature", 2 , "℃", 34,  1 ,"Insufficient refrigeration temperature, 15~30℃", 15.0,30.0));
			registerTextfieldArray.add(new  TextfieldID( "D:22 Refrigerant deficiency judgment time", 2 , "S", 35,  0 ,"Refrigerant deficiency judgment time, 20~40", 20.0,40.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:23 Room 1 temperature compensation ", 3 , "℃", 36,  1 ,"Room temperature compensation (AI01), -5~5℃", -5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:24 Evaporator temperature compensation", 3 , "℃", 37,  1 ,"Evaporator temperature compensation (AI02), -5~5℃",-5.0,5.0));
			
			// Addresses 38 and 39 keep the same bounds as in the other branch, but their labels
			// differ.
			registerTextfieldArray.add(new  TextfieldID( "D:25 HP liquid temperature compensation", 3 , "℃", 38,  1 ,"Water-oout temperature compensation (AI03), -5~5℃", -5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:26 Room 2 temperature compensation", 3 , "℃", 39,  1 ,"Water-in/ dual room temperature compensation (AI04), -5~5℃", -5.0,5.0));
			
			registerTextfieldArray.add(new  TextfieldID( "D:27 Compressor shutdown between cycles", 4 , "x10 sec", 46,  0 ,"Compressor shutdown time setting, 9~18 x10 sec", 9.0,18.0));
			
			registerComboBoxArray.add(new  ComboboxID( "D:28 Condensate detection selection", 4 , 50, pd40, pv40, "Condensate detection selection, 0~1"));
			
			registerComboBoxArray.add(new  ComboboxID( "D:29 Remote backlight control", 5 , 13, pd51, pv51, "Remote backlight control"));
			// Addresses 51 to 53 and 40 to 43 exist only in this branch. Labels D:30 to D:38 here
			// reuse numbers that mark other addresses in the first branch.
			registerTextfieldArray.add(new  TextfieldID( "D:30 Switch temperature Condensor Fan", 2 , "℃", 51,  1 ,"Condenser fan stops the control temperature, 23~33℃", 23.0, 33.0));
			registerTextfieldArray.add(new  TextfieldID( "D:31 Condenser fan control delay", 2 , "Min", 52,  0 ,"Condenser fan control delay, 0~9", 0.0,9.0));
			registerTextfieldArray.add(new  TextfieldID( "D:32 Temperature outdoor alarm", 4 , "℃", 53,  1 ,"Temperature outdoor temperature temperature alarm, 35~45℃", 35.0,45.0));
			registerTextfieldArray.add(new  TextfieldID( "D:33 Return air temperature compensation", 3 , "℃", 40,  1 ,"Return air temperature compensation (AI05), -5~5℃", -5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:34 Supply air temperature compensation", 3 , "℃", 41,  1 ,"Supply air temperature compensation (AI06), -5~5℃", -5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:35 Return gas pipe sensor temperature compensation", 3 , "℃", 42,  1 ,"Low pressure refrigerant refrigerant temperature compensation (AI07), -5~5℃",-5.0,5.0));
			registerTextfieldArray.add(new  TextfieldID( "D:36 Outdoor environment temperature sensor temperature correction", 3 , "℃", 43,  1 ,"Water leakage temperature compensation (AI08), -5~5℃",-5.0,5.0));
			
			// The same buzzer and unit settings as the first branch (addresses 14 and 15), now
			// labelled D:37 and D:38.
			registerComboBoxArray.add(new  ComboboxID( "D:37 Remote buzzer mode", 5 , 14, pd52, pv52, "Remote buzzer on/off"));
			registerComboBoxArray.add(new  ComboboxID( "D:38 Celcius or Fahrenheit", 5 , 15, pd53, pv53, "Display values in Celsius or Fahrenheit"));
			registerComboBoxArray.add(new  ComboboxID( "D:39 Powerful dehumidification", 1 , 16, pd70, pv70, "Powerful dehumidification (pro4 only)"));
			
			registerTextfieldArray.add(new  TextfieldID( "D:40 Antifreeze alarm (CH:06)", 4 , "℃", 54,  1 ,"Antifreeze alarm(CH:06), 4~20℃", 4.0,20.0));
			registerComboBoxArray.add(new  ComboboxID( "D:41 Anti freeze of inverter ", 4 , 55, pd42, pv42, "Anti freeze of inverter"));
			registerTextfieldArray.add(new  TextfieldID( "D:42 Inverter Anti freeze temperature setpoint ", 4 , "℃", 56,  1 ,"Inverter Anti freeze temperature setpoint , 3~6℃",3.0,6.0));

			
			registerTextfieldArray.add(new  TextfieldID( "D:58 ", 2 , " sec", 57,  0 ,"??, 0-18",0.0,18.0));
			registerTextfieldArray.add(new  TextfieldID( "D:59 ", 2 , " sec", 58,  0 ,"?? , 0-14",0.0,14.0));
			registerTextfieldArray.add(new  TextfieldID( "D:60 ", 2 , "℃ ", 59,  1 ,"?? , 10~24℃",10.0,24.0));
			
		}
		
	}
	
	/**
	 * Returns the list itself, not a copy, so a caller's changes alter what getErrorID finds.
	 * Returns null before initdata.
	 */
	public ArrayList<ErrorIDs> get_errorArray() {
		return errorArray;
	}
	
	/**
	 * The live input list, or null before initdata.
	 */
	public ArrayList<FunctionBoolIDs> get_functionIdsArray() {
		return functionArray;
	}

	/**
	 * The live status-bit list, or null before initdata.
	 */
	public ArrayList<FunctionBoolIDs> get_functionCheckboxIdsArray() {
		return functionCheckboxArray;
	}


	/**
	 * Walks the list from the start and returns the first entry whose address matches, or null if
	 * none does. For example, 8 yields the "E: 09" entry and 20 yields null. Before initdata the
	 * size() call throws a NullPointerException.
	 */
	public ErrorIDs getErrorID(int address){
		for(int i=0; i<errorArray.size(); i++){
			if(errorArray.get(i).address==address){
				return errorArray.get(i);
			}
		}
		return null;
	}


	/**
	 * Same first-match scan over the inputs. Only 24 to 32 match, so 0 returns null even though
	 * status bit 0 exists in the other list.
	 */
	public FunctionBoolIDs getFunctionBool(int address){
		for(int i=0; i<functionArray.size(); i++){
			if(functionArray.get(i).address==address){
				return functionArray.get(i);
			}
		}
		return null;
	}
	

	/**
	 * Same first-match scan over the status bits, where 7 and any value above 15 return null.
	 */
	public FunctionBoolIDs getFunctionCheckboxBool(int address){
		for(int i=0; i<functionCheckboxArray.size(); i++){
			if(functionCheckboxArray.get(i).address==address){
				return functionCheckboxArray.get(i);
			}
		}
		return null;
	}


	/**
	 * The live combo-box list for the branch chosen by the latest initdata call.
	 */
	public ArrayList<ComboboxID> get_registerComboBoxArray() {
		return registerComboBoxArray;
	}
	
	/**
	 * The live text-field list for the branch chosen by the latest initdata call.
	 */
	public ArrayList<TextfieldID> get_registerTextfieldArray() {
		return registerTextfieldArray;
	}
	
	
	/**
	 * Returns the first combo entry with this address, or null. For example, 44 yields the "D:01
	 * Heater stage" entry in either branch, while 2 yields null because that address is a text
	 * field.
	 */
	public ComboboxID getComboboxID(int address){
		for(int i=0; i<registerComboBoxArray.size(); i++){
			if(registerComboBoxArray.get(i).address==address){
				return registerComboBoxArray.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Returns the first text-field entry with this address, or null. The result depends on the
	 * branch: 51 finds the condenser-fan entry only when initdata ran with false, and 29 only when
	 * it ran with true.
	 */
	public TextfieldID getTextfieldID(int address){
		for(int i=0; i<registerTextfieldArray.size(); i++){
			if(registerTextfieldArray.get(i).address==address){
				return registerTextfieldArray.get(i);
			}
		}
		return null;
	}

}
