/*
 * Turns raw transport readings into engineering values and builds a SnapshotTestData from a
 * TransportData. Register counts become Celsius, and ADC voltages become pressure in bar and
 * relative humidity. The two pressures go through fitted polynomials to saturation temperatures,
 * which feed superheat and subcool. calcTWB chains dewPoint into calcWetbulb, which uses
 * calcVaporPressure. The totalOf methods fold an array into one number seeded with 11. All methods
 * are static and keep no state; the only outside read is the pressure sensor flag from
 * SystemPreferences.
 */
package nl.bravania.drivers.transport;

import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.testpack.SnapshotTestData;

public class TransportCalculations {

	
	
	// Dew point in degrees Celsius from dry temperature (Celsius) and relative humidity (percent).
	static double dewPoint(double temperaturecelsius, double humidity){
	    // RATIO is 373.15 over the absolute temperature; the terms below build log10 of saturation
	    // vapour pressure in hPa, the last adding log10 of 1013.246.
	    double RATIO = 373.15 / (273.15 + temperaturecelsius);
	    double RHS = -7.90298 * (RATIO - 1);
	    RHS += 5.02808 * Math.log10(RATIO);
	    RHS += -1.3816e-7 * (Math.pow(10, (11.344 * (1 - 1/RATIO ))) - 1) ;
	    RHS += 8.1328e-3 * (Math.pow(10, (-3.49149 * (RATIO - 1))) - 1) ;
	    RHS += Math.log10(1013.246);
	    // Subtracting 3 divides hPa by 1000 and humidity is in percent, so VP is actual vapour
	    // pressure in kPa; at 20 C saturation is about 23.4 hPa, and 50 percent gives about 1.17
	    // kPa.
	    double VP = Math.pow(10, (RHS - 3)) * humidity;
	    
	    // ln(1.17/0.61078) is about 0.650, and 241.88*0.650/(17.558-0.650) gives a dew point of
	    // about 9.3 C; humidity 0 takes the log of zero and yields NaN.
	    double T = Math.log(VP/0.61078);
	    return (241.88 * T) / (17.558 - T);
	}

	/**
	 * Saturation vapour pressure in hPa for t in Celsius: t = 0 gives 6.112 and t = 9.3 gives
	 * about 11.7.
	 */
	static double calcVaporPressure(double t){
		return 6.112 * Math.pow(10, (7.5 * t) / (237.7 + t));
	}

	// Wet bulb temperature found by bisection between dew point and dry temperature.
	static double calcWetbulb(double press, double t, double dp){
		// Caps the bisection at 2000 halvings so the loop ends even if the tolerance is never met.
		int recursivedeadlockcounter = 0;
		double tmin = Math.min(dp, t);
		double tmax = Math.max(dp, t);
		double e = calcVaporPressure(dp);
		double tcur = 0.0;

		while (recursivedeadlockcounter < 2000) {
			recursivedeadlockcounter++;
			tcur = (tmax + tmin) / 2;
			double vpcur = calcVaporPressure(tcur);
			// Psychrometric term in hPa; it is zero when tcur equals t and grows as tcur drops.
			double peq = 0.00066 * (1 + 0.00155 * tcur) * press * (t - tcur);
			// A negative diff means tcur is too warm, so the upper bound moves down; otherwise the
			// lower bound moves up.
			double diff = peq - vpcur + e;
			// Tolerance is 0.01 hPa; when dp equals t the first midpoint is t and diff is zero at
			// once.
			if (Math.abs(diff) < 0.01) {
				break;
			}
			if (diff < 0) {
				tmax = tcur;
			} else {
				tmin = tcur;
			}
		}
		return tcur;
	}

	/**
	 * Pressure is fixed at 1013 hPa; rh is percent and Tdry is Celsius.
	 */
	public static double calcTWB(double rh, double Tdry){
		double p = 1013.0;
		double de = dewPoint(Tdry, rh);
		return calcWetbulb(p, Tdry, de);
	}
	
	public static double convertADCDoubleToDoubleForTempCelcius(double valueD){
		valueD = valueD * 100;
		return valueD;
	}
	public static double convertiNVERTADCDoubleToDoubleForTempCelcius(double valueD){
		valueD = valueD / 100;
		return valueD;
	}
	
	/**
	 * Absolute pressure is the voltage times 6.25 for the old sensor or 7 for the new one, with no
	 * offset.
	 */
	public static double convertADCDoubleToDoubleForPresureInBarABS(double valueD, boolean newPresureSensor){
		if(!newPresureSensor){
			valueD = valueD * 6.25;
		} else {
			valueD = valueD * 7;
		}
		return valueD;
	}
	/**
	 * Inverts only the absolute conversion; the 0.5 offset of the gauge conversion is not added
	 * back.
	 */
	public static double convertInversADCDoubleToDoubleForPresureInBar(double presure, boolean newPresureSensor){
		double voltagewithoffset=0.0;
		if(!newPresureSensor){
			voltagewithoffset = presure/6.25;
		} else {
			voltagewithoffset = presure/7;
		}
		
		return voltagewithoffset;
	}
	
	public static double convertADCDoubleToDoubleForPresureInBar(double valueD, boolean newPresureSensor){
		// A zero reading returns Double.MIN_VALUE, the smallest positive double, not the -3.125 or
		// -3.5 the formula gives.
		if (valueD == 0)
		{
			return Double.MIN_VALUE;
		}
		
		if(!newPresureSensor){
			// 2.5 V on the old sensor gives (2.5-0.5)*6.25 = 12.5 bar.
			valueD =  (valueD-0.5)*6.25;
		} else {
			valueD = (valueD-0.5)*7;
		}
		return valueD;
	}
	public static double convertIntToDoubleForTemp(int valueI){
		// Registers hold half degrees offset by 80: 100 reads as 10.0 C and 60 as -10.0 C.
		double tempD = (valueI - 80.0)/2.0;
		return tempD;
	}
	public static int convertDoubleToIntForTempRegisterstor(double temp){
		
		// The int cast truncates toward zero after adding 80: 10.3 stores 100 and -10.3 stores 59.
		temp = temp*2;
		temp = temp+80;
		
		
		return (int) temp;
	}

	public static double convertIntToDoubleForTempD(double valueD){
		double tempD = (valueD - 80)/2.0;
		return tempD;
	}
	
	
	public static int convertDoubleToIntForTemp(double valueDbl){
		int tempI = 0;
		
		// Truncates before adding 80, so -10.3 gives -20 and then 60, not the 59 of
		// convertDoubleToIntForTempRegisterstor.
		tempI = (int) (valueDbl * 2);
		tempI = 80 + tempI;
		
		return tempI;
	}
	

	
		public static double convertLiquidBubblePtoTLiquidBubbleTempe(double presureInBar)
		{
			// The polynomial takes pressure times 1000; zero pressure returns -45.34.
			presureInBar = presureInBar*1000;
		    return -45.3371248542772
		      + 2.3473498782291616E-2*presureInBar
		      - 4.324168120104266E-6 *presureInBar*presureInBar
		      + 4.417495094645126E-10*presureInBar*presureInBar*presureInBar
		      - 2.30108266736E-14 *presureInBar*presureInBar*presureInBar*presureInBar
		      + 5.826303E-19  *presureInBar*presureInBar*presureInBar*presureInBar*presureInBar
		      - 5.7E-24   *presureInBar*presureInBar*presureInBar*presureInBar*presureInBar*presureInBar;
		}

		
		
		public static double convertVapourDewPtoTVapourDewTempa(double presureInBar)
		{
		
		// Zero pressure returns -36.47, about what a zero low-pressure reading yields through
		// Double.MIN_VALUE.
		presureInBar = presureInBar*1000;
		    return -36.4696580417672
		      + 1.86837886617965E-2  *presureInBar
		      - 4.63926536663558E-6  *presureInBar*presureInBar
		      + 9.93742219661266E-10 *presureInBar*presureInBar*presureInBar
		      - 1.313105139047E-13 *presureInBar*presureInBar*presureInBar*presureInBar
		      + 9.2424378E-18  *presureInBar*presureInBar*presureInBar*presureInBar*presureInBar
		      - 2.638E-22 *presureInBar*presureInBar*presureInBar*presureInBar*presureInBar*presureInBar;
		}



	public static double calcSubcool(double HPLTemp_ch03, double HPTempCalculated){

		double Subcool;

		Subcool = HPTempCalculated - HPLTemp_ch03;

		return Subcool;
	}
	public static double calcSuperheat(double evapOutTemp_ch06,double LPTcalculated){

		double Superheat;

		Superheat = evapOutTemp_ch06 - LPTcalculated;

		return Superheat;
	}



		// Linear interpolation within one 5 percent step of the RH table.
		public static double lineairCompRH(double meas,double result,double botvalue,double diff){

			double xtra = 0.0;
			
			
			// botvalue is the upper voltage of the step, so the gain runs from 0 at the lower edge
			// to 5 at botvalue; 0.43 V in 0.39 to 0.47 gives 5/0.08*0.04 = 2.5.
			xtra = (5 / diff) * ( diff-(botvalue-meas) );

			return result + xtra;
		}


		public static double convertADCVoltageToRHPrecentage(double measureVoltage){


			// Ascending voltage breakpoints, each step adding up to 5 percent to its base; 1.00 V
			// lands in 0.96 to 1.08 and gives 30 + 5/0.12*0.04, about 31.67.
			if(measureVoltage <= 0.39){
				return 0;
			} else if(measureVoltage <= 0.47){
				return  lineairCompRH(measureVoltage,0.0,0.47,0.47-0.39);
			} else if(measureVoltage <= 0.56){
				return  lineairCompRH(measureVoltage,5.0,0.56,0.56-0.47);
			} else if(measureVoltage <= 0.63){
				return  lineairCompRH(measureVoltage,10.0,0.63,0.63-0.56);
			} else if(measureVoltage <= 0.72){
				return  lineairCompRH(measureVoltage,15.0,0.72,0.72-0.63);
			} else if(measureVoltage <= 0.84){
				return  lineairCompRH(measureVoltage,20.0,0.84,0.84-0.72);
			} else if(measureVoltage <= 0.96){
				return  lineairCompRH(measureVoltage,25.0,0.96,0.96-0.84);
			} else if(measureVoltage <= 1.08){
				return  lineairCompRH(measureVoltage,30.0,1.08,1.08-0.96);
			} else if(measureVoltage <= 1.22){
				return  lineairCompRH(measureVoltage,35.0,1.22,1.22-1.08);
			} else if(measureVoltage <= 1.35){
				return  lineairCompRH(measureVoltage,40.0,1.35,1.35-1.22);
			} else if(measureVoltage <= 1.48){
				return  lineairCompRH(measureVoltage,45.0,1.48,1.48-1.35);
			} else if(measureVoltage <= 1.62){
				return  lineairCompRH(measureVoltage,50.0,1.62,1.62-1.48);
			} else if(measureVoltage <= 1.74){
				return  lineairCompRH(measureVoltage,55.0,1.74,1.74-1.62);
			} else if(measureVoltage <= 1.89){
				return  lineairCompRH(measureVoltage,60.0,1.89,1.89-1.74);
			} else if(measureVoltage <= 2.07){
				return  lineairCompRH(measureVoltage,65.0,2.07,2.07-1.89);
			} else if(measureVoltage <= 2.25){
				return  lineairCompRH(measureVoltage,70.0,2.25,2.25-2.07);
			} else if(measureVoltage <= 2.42){
				return  lineairCompRH(measureVoltage,75.0,2.42,2.42-2.25);
			} else if(measureVoltage <= 2.58){
				return  lineairCompRH(measureVoltage,80.0,2.58,2.58-2.42);
			} else if(measureVoltage <= 2.75){
				return  lineairCompRH(measureVoltage,85.0,2.75,2.75-2.58);
			} else if(measureVoltage <= 2.92){
				return  lineairCompRH(measureVoltage,90.0,2.92,2.92-2.75);
			} else if(measureVoltage <= 3.10){
				return  lineairCompRH(measureVoltage,95.0,3.1,3.1-2.92);


			} else {
				// Above 3.10 V clips to 99.9.
				return 99.9;
			}


		}

	/**
	 * A null array returns 0, an empty one returns the seed 11.
	 */
	public static double totalOfAnalogregisters(double []analogRe){
		if(analogRe == null){
			return 0;
		}

		double returnvalue = 11;


		for (int index = 0; index < analogRe.length; index++) {

			returnvalue = returnvalue + analogRe[index];

		}




		return returnvalue;

	}

	public static int totalOfInputregisters(int[] inputRegisters) {
		if(inputRegisters == null){
			return 0;
		}

		int returnvalue = 11;


		for (int index = 0; index < inputRegisters.length; index++) {

			// XOR fold from 11: {3, 5} gives 11^3 = 8, then 8^5 = 13; order does not matter and a
			// repeated value cancels.
			returnvalue = returnvalue ^ inputRegisters[index];

		}



		return returnvalue;
	}

	public static int totalOfHoldingregisters(int[] holdingRegisters) {
		if(holdingRegisters == null){
			return 0;
		}

		int returnvalue = 11;


		for (int index = 0; index < holdingRegisters.length; index++) {

			returnvalue = returnvalue ^ holdingRegisters[index];

		}



		return returnvalue;
	}

	public static int totalOfBitvectors(boolean[] bitvector) {
		if(bitvector == null){
			return 0;
		}

		int returnvalue = 11;


		for (int index = 0; index < bitvector.length; index++) {
			// ^ is bitwise XOR, so index 0 weighs 2, index 1 weighs 3 and index 2 weighs 0; true
			// bits at 0 and 1 give 11^2^3 = 10.
			int value = index^2;
			if(bitvector[index]){
				returnvalue = returnvalue ^ value;
			}


		}



		return returnvalue;
	}

	public static SnapshotTestData createSnapshotdatafromTransportdata(
			TransportData data) {
		SnapshotTestData snapshot = new SnapshotTestData();

		// Reads indexes 0 to 7, so inputRegisters needs at least 8 entries, as define() allocates.
		if(data.inputRegisters!=null){
			snapshot.t_ai01_ 	= 	TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio01]);
			snapshot.t_ai02_ =	TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio02]);
			snapshot.t_ai03_ =		TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio03]);
			snapshot.t_ai04_ = 		TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio04]);
			snapshot.t_ai05_ = 	TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio05]);
			snapshot.t_ai06_ = 		TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio06]);
			snapshot.t_ai07_ = 		TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio07]);
			snapshot.t_ai08_ =		TransportCalculations.
			convertIntToDoubleForTemp(data.inputRegisters[TransportDataConstants.ch_aio08]);
		}
		
		
		// Uses analogData indexes 0 to 3, so at least 4 entries are needed.
		if(data.analogData!=null){
			snapshot.t_text =		TransportCalculations.convertADCDoubleToDoubleForTempCelcius(data.analogData[TransportDataConstants.ch_text]);
			snapshot.r_RH =
				TransportCalculations.convertADCVoltageToRHPrecentage(data.analogData[TransportDataConstants.ch_rh]);
			
			
			// The flag picks the 6.25 or 7 factor and is read again for each pressure.
			snapshot.lowPresure 	= 	TransportCalculations.
			convertADCDoubleToDoubleForPresureInBar(data.analogData[TransportDataConstants.ch_lp],SystemPreferences.getInstance().
                    prefs_get_ispressuresensornew());
			snapshot.highpresure =	TransportCalculations.
			convertADCDoubleToDoubleForPresureInBar(data.analogData[TransportDataConstants.ch_hp],SystemPreferences.getInstance().
                    prefs_get_ispressuresensornew());
	
			snapshot.lptemp = TransportCalculations.convertVapourDewPtoTVapourDewTempa(snapshot.lowPresure);
			snapshot.hptemp = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(snapshot.highpresure);
	

			// t_ai07_ and t_ai04_ are set only in the inputRegisters block above.
			snapshot.superheat = 		TransportCalculations.calcSuperheat(snapshot.t_ai07_, 
					snapshot.lptemp);
			snapshot.subcool = 		TransportCalculations.calcSubcool(snapshot.t_ai04_, 
					snapshot.hptemp);
		}

		snapshot.isvalid  = data.isValid;
		
		
		
		return snapshot;
	}
	
	public static double tempertureToPressureMarkConverter(double T){
		double P = 0.0;
		
		
		// T = 20 gives 23.1 - 6.78 = 16.32.
		P = 23.1 - (0.339 * T);

		return P;
		
	}
	public static double tempertureToRHMarkConverter(double T){
		double RH = 0.0;
		
		
		// T = 20 gives 3.76 - 0.8 - 0.1048 = 2.8552, so RH is about 57.1.
		double Ut = 3.76 - 0.04 * T  - 0.000262 * T*T ;
		
		RH = 20 *  Ut;
			
		return RH;
		
	}
}
