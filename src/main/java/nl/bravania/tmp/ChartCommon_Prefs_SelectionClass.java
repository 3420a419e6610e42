/*
 * Holds the display settings for a chart as plain public fields with defaults, read and written
 * directly by other code. Most series are described by a boolean flag paired with a Color. A
 * closing group of fields sets, for four value axes, whether each is autoscaled and the fixed
 * minimum and maximum to use when it is not. Nothing here checks or links the fields, so keeping
 * them consistent is left to the callers.
 */
package nl.bravania.tmp;

import java.awt.Color;

public class ChartCommon_Prefs_SelectionClass {

	/**
	 * Each flag is followed by the Color for the same series, and the names in a pair do not
	 * always match in spelling, as with aio1_ckb and ai01_color. new Color(int) reads the value as
	 * 0xRRGGBB with full opacity.
	 */
	public boolean	aio1_ckb						= true;
	public Color	ai01_color						= new Color(0x000000);

	public boolean	aio2_ckb						= true;
	public Color	ai02_color						= new Color(0x848484);

	public boolean	aio3_ckb						= true;
	public Color	ai03_color						= new Color(0xff00ff);

	public boolean	aio4_ckb						= true;
	public Color	ai04_color						= new Color(0x0000ff);

	public boolean	aio5_ckb						= true;
	public Color	ai05_color						= new Color(0x00ffff);

	public boolean	aio6_ckb						= true;
	public Color	ai06_color						= new Color(0x40ff00);

	public boolean	aio7_ckb						= true;
	public Color	ai07_color						= new Color(0xffff00);

	public boolean	aio8_ckb						= true;
	public Color	ai08_color						= new Color(0xff8000);

	public boolean	text_ckb						= true;
	public Color	text_color						= new Color(0xff0000);

	public boolean	rh_ckb							= true;
	public Color	rh_color						= new Color(0x008000);

	public boolean	LPTempCalc_ckb   				= true;
	public Color	LPTempCalc_color				= new Color(0x006400);

	public boolean	HPTempCalc_ckb					= true;
	public Color	HPTempCalc_color				= new Color(0x000000);

	/**
	 * These two flags default to false, while every other series flag here defaults to true.
	 */
	public boolean	hp_ckb							= false;
	public Color	hp_color						= new Color(0x848484);

	public boolean	lp_ckb							= false;
	public Color	lp_color						= new Color(0xff00ff);

	public boolean	subcool_chk						= true;
	public Color	subcool_color					= new Color(0x0000ff);

	public boolean	superheat_chk					= true;
	public Color	superheat_color					= new Color(0x00ffff);

	public boolean	dig_alarm_chk					= true;
	public Color	dig_alarm_color					= new Color(0x000000);

	public boolean	dig_mode_chk					= true;
	public Color	dig_modecolor					= new Color(0x848484);

	public boolean	dig_humidistat_chk				= true;
	public Color	dig_humidistatcolor				= new Color(0x848484);

	public boolean	dig_superdehumidity_chk			= true;
	public Color	dig_superdehumidity_color		= new Color(0xff00ff);

	public boolean	dig_compressor_chk				= true;
	public Color	dig_compressorcolor				= new Color(0x0000ff);

	public boolean	dig_coolingpump_chk				= true;
	public Color	dig_coolingpump_color			= new Color(0x00ffff);

	public boolean	dig_photocell_chk				= true;
	public Color	dig_photocell_color				= new Color(0x40ff00);

	public boolean	dig_fanspeed_chk				= true;
	public Color	dig_fanspeed_color				= new Color(0xffff00);

	public boolean	coupledtemp_chk					= true;
	/**
	 * Uses Color constants instead of hex values, which gives the same kind of opaque RGB colour.
	 */
	public Color	coupledtemp_color				= Color.BLUE;

	public boolean  coupledrh_chk				= true;
	public Color	coupledrh_color				= Color.GREEN;

	/**
	 * Each axis uses min and max only when its autoscale flag is false, and all four start at a
	 * fixed 0 to 100 range. Nothing enforces that min stays below max.
	 */
	public boolean	autoscale_Tabs     				= false;
	public double	min_Tabs                  		= 0;
	public double	max_Tabs                  		= 100;
	public boolean	autoscale_Trel     				= false;
	public double	min_Trel                  		= 0;
	public double	max_Trel                  		= 100;
	public boolean	autoscale_Pres     				= false;
	public double	min_Pres                  		= 0;
	public double	max_Pres                  		= 100;
	public boolean	autoscale_Hum     				= false;
	public double	min_Hum                  		= 0;
	public double	max_Hum                  		= 100;
	
}
