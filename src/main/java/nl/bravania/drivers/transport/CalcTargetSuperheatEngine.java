/*
 * Looks up a target superheat value in a fixed chart indexed by two measured temperatures,
 * interpolating between neighbouring chart points, and turns the result's status codes into label
 * text. calcTargetSuperheat first checks each temperature against its axis range. It then finds
 * the lower grid index on each axis with the two get_index helpers and reads up to three chart
 * cells to form the result. The chart and both axes are instance fields that are only read, so the
 * one object from getInstance can serve every call. Callers pass the returned holder's status
 * fields to setTargetheatLabel to show them.
 */
package nl.bravania.drivers.transport;

import java.awt.Color;

import javax.swing.JLabel;

public class CalcTargetSuperheatEngine {
	
	/*
	 *         [13]  [16]  [18]  [21]  [24]   [27]  [29]  [32]  [35]  [38]  [41]
	 *        -5.0 -6.0 -99.0 -99.0 -99.0  -99.0 -99.0 -99.0 -99.0 -99.0 -99.0 [10]
	 *        -3.0 -4.0 -7.0  -99.0 -99.0  -99.0 -99.0 -99.0 -99.0 -99.0 -99.0 [11]
	 *        -2.0 -3.0 -4.0  -6.0  -99.0  -99.0 -99.0 -99.0 -99.0 -99.0 -99.0 [12]
	 *        -1.0 -2.0 -3.0  -4.0  -7.0   -99.0 -99.0 -99.0 -99.0 -99.0 -99.0 [13]
	 *         1.0  0.0 -1.0  -3.0 -5.0    -7.0 -99.0 -99.0 -99.0 -99.0 -99.0 [14]
	 *         3.0  2.0  1.0  -1.0 -3.0    -6.0 -99.0 -99.0 -99.0 -99.0 -99.0 [16]
	 *         4.0  3.0  2.0   1.0 -2.0    -3.0 -6.0  -7.0  -99.0 -99.0 -99.0 [17]
	 *         6.0  5.0  3.0   2.0  0.0    -2.0 -4.0  -5.0  -7.0  -99.0 -99.0 [18]
	 *         8.0  7.0  5.0   3.0  2.0     0.0 -2.0  -3.0  -4.0  -6.0  -7.0  [19]
	 *         9.0  8.0  7.0   5.0  3.0     2.0  1.0  -1.0  -2.0  -3.0  -5.0  [20]
	 *        11.0  9.0  8.0   7.0  6.0     5.0  2.0   1.0   0.0  -2.0  -3.0  [21]
	 *        12.0 11.0 10.0   8.0  7.0     6.0  4.0   3.0   2.0   1.0  -1.0  [22]
	 *        13.0 12.0 11.0  10.0  9.0     7.0  7.0   5.0   4.0   3.0   2.0  [23]
	 *        15.0 14.0 13.0  12.0  11.0    9.0  8.0   7.0   6.0   5.0   4.0  [24]
	 */
	
	
	private static CalcTargetSuperheatEngine	instance					= null;

	private CalcTargetSuperheatEngine() {
	}

	/**
	 * Creates the instance on the first call and hands back that same object on every later call;
	 * the private constructor keeps other classes from calling new.
	 */
	public static CalcTargetSuperheatEngine getInstance() {
		if (instance == null) {
			instance = new CalcTargetSuperheatEngine();
		}

		return instance;
	}

	/**
	 * Rows follow indoorEnteringWBIndexArray (14 entries) and columns follow
	 * condensorEnteringAirDruBulbIndexArray (11 entries), so data_superheat[row][col] is the chart
	 * value at those two axis temperatures. Cells holding -99.0 mark combinations with no chart
	 * value, and calcTargetSuperheat reports targetsuperheat_status_doesnotExcisits when it would
	 * need one.
	 */
	private final double[][]	data_superheat							= { 
		/* 0 */{ -5.0, -6.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0 },
		/* 1 */{ -3.0, -4.0, -7.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0 },
		/* 2 */{ -2.0, -3.0, -4.0, -6.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0 }, 
		/* 3 */{ -1.0, -2.0, -3.0, -4.0, -7.0, -99.0, -99.0, -99.0, -99.0, -99.0, -99.0 }, 
		/* 4 */{ 1.0, 0.0, -1.0, -3.0, -5.0, -7.0, -99.0, -99.0, -99.0, -99.0, -99.0 }, 
		/* 5 */{ 3.0, 2.0, 1.0, -1.0, -3.0, -6.0, -99.0, -99.0, -99.0, -99.0, -99.0 }, 
		/* 6 */{ 4.0, 3.0, 2.0, 1.0, -2.0, -3.0, -6.0, -7.0, -99.0, -99.0, -99.0 }, 
		/* 7 */{ 6.0, 5.0, 3.0, 2.0, 0.0, -2.0, -4.0, -5.0, -7.0, -99.0, -99.0 }, 
		/* 8 */{ 8.0, 7.0, 5.0, 3.0, 2.0, 0.0, -2.0, -3.0, -4.0, -6.0, -7.0 }, 
		/* 9 */{ 9.0, 8.0, 7.0, 5.0, 3.0, 2.0, 1.0, -1.0, -2.0, -3.0, -5.0 }, 
		/* 10 */{ 11.0, 9.0, 8.0, 7.0, 6.0, 5.0, 2.0, 1.0, 0.0, -2.0, -3.0 }, 
		/* 11 */{ 12.0, 11.0, 10.0, 8.0, 7.0, 6.0, 4.0, 3.0, 2.0, 1.0, -1.0 }, 
		/* 12 */{ 13.0, 12.0, 11.0, 10.0, 9.0, 7.0, 7.0, 5.0, 4.0, 3.0, 2.0 }, 
		/* 13 */{ 15.0, 14.0, 13.0, 12.0, 11.0, 9.0, 8.0, 7.0, 6.0, 5.0, 4.0 } };

	/**
	 * Both axes must stay ascending, because the index helpers stop at the first entry above the
	 * input and the range checks use the first and last entries as bounds.
	 */
	private double			condensorEnteringAirDruBulbIndexArray[]	= { 13.0, 16.0, 18.0, 21.0, 24.0, 27.0, 29.0, 32.0, 35.0, 38.0, 41.0 };
	private double			indoorEnteringWBIndexArray[] = { 10.0, 11.0, 12.0, 13.0, 14.0, 16.0, 17.0, 18.0, 19.0, 20.0, 21.0, 22.0, 23.0, 24.0 };
	
	
	/**
	 * Returns the index of the largest axis entry not above value, by scanning for the first
	 * following entry that is greater. Example: 15.0 stops at index 4 because entry 5 (16.0) is
	 * greater, so the lower grid point is 14.0. A value at or above the last entry, such as 24.0,
	 * never stops the loop and gets the last index, 13.
	 */
	private int get_index_indoorEnteringWBMin(double value) {
		for (int index = 0; index < indoorEnteringWBIndexArray.length-1; index++) {
			if (indoorEnteringWBIndexArray[index+1] > value) {
				return index;
			}
		}
		return indoorEnteringWBIndexArray.length-1;
	}
	
	/**
	 * Same search over the other axis: 14.5 gives index 0 (13.0), 38.0 gives 9, and 41.0 gives the
	 * last index, 10.
	 */
	private int get_index_condensorEnteringAirDruBulbMin(double value) {
		for (int index = 0; index < condensorEnteringAirDruBulbIndexArray.length-1; index++) {
			if (condensorEnteringAirDruBulbIndexArray[index+1] > value) {
				return index;
			}
		}
		return condensorEnteringAirDruBulbIndexArray.length-1;
	}
	

	/**
	 * Overall result codes; they do not overlap the per-axis limit codes below, so
	 * setTargetheatLabel accepts a value from either group.
	 */
	public static int											targetsuperheat_status_ok = 0x0000;
	public static int											targetsuperheat_status_cantcalc = 0x0001;
	public static int											targetsuperheat_status_doesnotExcisits = 0x0002;
	
	public static int											targetsuperheat_limit_ok = 10;
	public static int											targetsuperheat_outoflimit_low = 11;
	public static int											targetsuperheat_outoflimit_high = 12;
	
	

	/**
	 * The value is the lower-corner chart value plus, per axis, the fraction of the way toward the
	 * next axis entry times the chart change along that axis; the cell at both upper indexes is
	 * not read. Example: condensor 14.5 and indoor 15.0 give lower indexes 0 and 4, corner 1.0,
	 * fractions 1.5/3 and 1/2, changes 0.0-1.0 and 3.0-1.0, so 1.0 - 0.5 + 1.0 = 1.5.
	 */
	public TargetSuperheatValueHolder calcTargetSuperheat(double T_wanted_condensorEnteringAirDruBulb, double T_wanted_indoorEnteringWB) {  //measured temperatures
		
		TargetSuperheatValueHolder resultHolder = new TargetSuperheatValueHolder();
		
		
		resultHolder.targetSuperheatValueStatus = targetsuperheat_status_ok;
		resultHolder.targetSuperheatValue = 0.0;
		
		/*
		 * check of de temp wel valide is
		 */
		
		if ((T_wanted_condensorEnteringAirDruBulb < condensorEnteringAirDruBulbIndexArray[0]) || (T_wanted_condensorEnteringAirDruBulb > condensorEnteringAirDruBulbIndexArray[condensorEnteringAirDruBulbIndexArray.length-1])) {     //outside the table range
			// Both axes are checked before any lookup, so each per-axis status is set even when
			// the other axis already failed; the bounds are inclusive, so 13.0 and 41.0 pass.
			resultHolder.targetSuperheatValueStatus = targetsuperheat_status_cantcalc;
			if (T_wanted_condensorEnteringAirDruBulb < condensorEnteringAirDruBulbIndexArray[0]) {   //error message
				resultHolder.targetSuperheatCondensorEnteringAirDruBulbStatus = targetsuperheat_outoflimit_low;
			} else if (T_wanted_condensorEnteringAirDruBulb > condensorEnteringAirDruBulbIndexArray[condensorEnteringAirDruBulbIndexArray.length-1]) { //error message
				resultHolder.targetSuperheatCondensorEnteringAirDruBulbStatus = targetsuperheat_outoflimit_high;
			}
		} 
		else { //value ok
			resultHolder.targetSuperheatCondensorEnteringAirDruBulbStatus = targetsuperheat_limit_ok;
		}
		
		if ((T_wanted_indoorEnteringWB < indoorEnteringWBIndexArray[0]) || (T_wanted_indoorEnteringWB > indoorEnteringWBIndexArray[indoorEnteringWBIndexArray.length-1])) {     //outside the table range
			resultHolder.targetSuperheatValueStatus = targetsuperheat_status_cantcalc;
			resultHolder.targetSuperheatValue = 0.0;
			if (T_wanted_indoorEnteringWB < indoorEnteringWBIndexArray[0]) {   //error message
				resultHolder.targetSuperheatIndoorEnteringWBStatus = targetsuperheat_outoflimit_low;
			} else if (T_wanted_indoorEnteringWB > indoorEnteringWBIndexArray[indoorEnteringWBIndexArray.length-1]) { //error message
				resultHolder.targetSuperheatIndoorEnteringWBStatus = targetsuperheat_outoflimit_high;
			}
		} 
		else { //value ok
			resultHolder.targetSuperheatIndoorEnteringWBStatus = targetsuperheat_limit_ok;
		}
		
		
		
		//calculate target superheat
		if (resultHolder.targetSuperheatValueStatus != targetsuperheat_status_cantcalc) {
			/*
			 * Haal de min en max positie op van de getabelleerde temperaturen
			 */
			int I_min_condensorEnteringAirDruBulb = get_index_condensorEnteringAirDruBulbMin(T_wanted_condensorEnteringAirDruBulb);
			// At the last axis entry there is no next entry, so the upper index is clamped to the
			// lower one; the span is then 0, but the input equals that entry, so its difference is
			// 0 and the division below is skipped.
			int I_max_condensorEnteringAirDruBulb = (I_min_condensorEnteringAirDruBulb + 1);
			if (I_max_condensorEnteringAirDruBulb > condensorEnteringAirDruBulbIndexArray.length-1) {
				I_max_condensorEnteringAirDruBulb = I_min_condensorEnteringAirDruBulb;
			}
			
			int I_min_indoorEnteringWB = get_index_indoorEnteringWBMin(T_wanted_indoorEnteringWB);
			int I_max_indoorEnteringWB = (I_min_indoorEnteringWB + 1);
			if (I_max_indoorEnteringWB > indoorEnteringWBIndexArray.length-1) {
				I_max_indoorEnteringWB = I_min_indoorEnteringWB;
			}

			/*
			 * bereken alle bouwstenen
			 */
			double K_diff_max_min_condensorEnteringAirDruBulb         = (condensorEnteringAirDruBulbIndexArray[I_max_condensorEnteringAirDruBulb] - condensorEnteringAirDruBulbIndexArray[I_min_condensorEnteringAirDruBulb]);
			double K_diff_max_min_indoorEnteringWB               = (indoorEnteringWBIndexArray[I_max_indoorEnteringWB] - indoorEnteringWBIndexArray[I_min_indoorEnteringWB]);
			
			double T_valuemin_condensorEnteringAirDruBulb             = condensorEnteringAirDruBulbIndexArray[I_min_condensorEnteringAirDruBulb];
			double T_valuemin_indoorEnteringWB                   = indoorEnteringWBIndexArray[I_min_indoorEnteringWB];
			
			// Distance of the input above its lower grid point; zero means the input sits exactly
			// on a chart column or row and that axis adds nothing.
			double diff_wantedAndMin_condensorEnteringAirDruBulbIndexArray = (T_wanted_condensorEnteringAirDruBulb - T_valuemin_condensorEnteringAirDruBulb);
			double diff_wantedAndMin_indoorEnteringWBIndexArray       = (T_wanted_indoorEnteringWB - T_valuemin_indoorEnteringWB);
			
			// haal wat er teveel opzit weg door toevoegen van
			double needtoaddcondensorEnteringAirDruBulb    = 0.0;
			// The guard keeps the clamped case, with a span of 0, from computing 0.0/0.0 and
			// producing NaN.
			if (diff_wantedAndMin_condensorEnteringAirDruBulbIndexArray != 0.0) {
				// The chart change is taken as lower minus upper, which is why this term is
				// subtracted from the corner value further down.
				needtoaddcondensorEnteringAirDruBulb    = (diff_wantedAndMin_condensorEnteringAirDruBulbIndexArray / K_diff_max_min_condensorEnteringAirDruBulb) * (data_superheat[I_min_indoorEnteringWB][I_min_condensorEnteringAirDruBulb] - data_superheat[I_min_indoorEnteringWB][I_max_condensorEnteringAirDruBulb]);
			}

			double needtoaddindoorEnteringWB     = 0.0;
			if (diff_wantedAndMin_indoorEnteringWBIndexArray != 0.0) {
				// The fraction of the span is scaled by the chart difference between the two rows.
				// Example: wet bulb 15.0 gives diff 1.0 and span 2.0, so half the row difference.
				needtoaddindoorEnteringWB     = (diff_wantedAndMin_indoorEnteringWBIndexArray / K_diff_max_min_indoorEnteringWB) * (data_superheat[I_max_indoorEnteringWB][I_min_condensorEnteringAirDruBulb] - data_superheat[I_min_indoorEnteringWB][I_min_condensorEnteringAirDruBulb]);
			}
			
			
			/**
			 * Haal de basiswaarde op
			 */
			double value = data_superheat[I_min_indoorEnteringWB][I_min_condensorEnteringAirDruBulb];
			// A neighbour cell only counts when the input lies off the grid point on that axis.
			// Example: indoor 10.0 with condensor 17.0 needs row 0 columns 1 and 2, and column 2
			// holds -99.0, so no value is given; condensor 16.0 alone reads -6.0 and succeeds.
			if ((value == -99.0)
					|| ((diff_wantedAndMin_condensorEnteringAirDruBulbIndexArray != 0.0) && (data_superheat[I_min_indoorEnteringWB][I_max_condensorEnteringAirDruBulb] == -99.0))
					|| ((diff_wantedAndMin_indoorEnteringWBIndexArray != 0.0) && (data_superheat[I_max_indoorEnteringWB][I_min_condensorEnteringAirDruBulb] == -99.0))) {
				// targetSuperheatValue keeps the 0.0 set at the start.
				resultHolder.targetSuperheatValueStatus = targetsuperheat_status_doesnotExcisits;
			} else {
				double valueifMin = value;
				valueifMin = valueifMin - needtoaddcondensorEnteringAirDruBulb;
				valueifMin = valueifMin + needtoaddindoorEnteringWB;
				
				value = valueifMin;
				
				resultHolder.targetSuperheatValue = value;
			}
		}
		
		return resultHolder;
	}

	/**
	 * Maps each of the six status codes, from either group, to a colour and text on the given
	 * label; any other code leaves the label unchanged.
	 */
	public void setTargetheatLabel(JLabel label, int status) {
		if (status == CalcTargetSuperheatEngine.targetsuperheat_status_ok) {
			label.setForeground(Color.BLACK);
			label.setText("Valid");
		} else if (status == CalcTargetSuperheatEngine.targetsuperheat_status_cantcalc) {
			label.setForeground(Color.RED);
			label.setText("Limit error");
		} else if (status == CalcTargetSuperheatEngine.targetsuperheat_status_doesnotExcisits) {
			label.setForeground(Color.ORANGE);
			label.setText("Doesn't exist");
		} else if (status == CalcTargetSuperheatEngine.targetsuperheat_limit_ok) {
			label.setForeground(new Color(0,140,0));
			label.setText("OK");
		} else if (status == CalcTargetSuperheatEngine.targetsuperheat_outoflimit_low) {
			label.setForeground(Color.RED);
			label.setText("Too low");
		} else if (status == CalcTargetSuperheatEngine.targetsuperheat_outoflimit_high) {
			label.setForeground(Color.RED);
			label.setText("Too High");
		}
	}
	
	
	/**
	 * Result of one calcTargetSuperheat call: targetSuperheatValue holds a computed number only
	 * when targetSuperheatValueStatus stays ok, and is 0.0 after cantcalc or doesnotExcisits. As a
	 * non-static inner class it is created through an engine instance.
	 */
	public class TargetSuperheatValueHolder {
		public int			targetSuperheatValueStatus = targetsuperheat_status_ok;
		public int			targetSuperheatCondensorEnteringAirDruBulbStatus = targetsuperheat_limit_ok;
		public int			targetSuperheatIndoorEnteringWBStatus = targetsuperheat_limit_ok;
		public double		targetSuperheatValue       = 0.0;
	}
	
	

}
