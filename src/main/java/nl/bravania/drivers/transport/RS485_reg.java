/*
 * Holds only int constants, grouped as register addresses 0 to 60, coil addresses 0 to 15 and
 * digital-input addresses 0 to 32, with no state or code. Constants in different groups share
 * values, for example register_mode, coil_unitCondition and digital_E01 are all 0, so the group a
 * constant belongs to, not its number, tells which address table it indexes.
 */
package nl.bravania.drivers.transport;

//Register, coil and digital input addresses, starting at zero.
public class RS485_reg {
    
    /**
     * Register addresses run without gaps from 0 here to register_60, giving 61 consecutive
     * addresses including the reserved block.
     */
    public static final int register_mode = 0;
    public static final int register_controlmode = 1;
    public static final int register_room1daytemp = 2;
    public static final int register_room2daytemp = 3;
    public static final int register_nighttemp = 4;
    /**
     * Three constants are declared on this one line, taking addresses 5, 6 and 7 in order.
     */
    public static final int register_fanspeedday_room1 = 5, register_fanspeedday_room2 = 6, register_fanspeednight = 7;
    public static final int register_Cooling_at_dry_heat = 8;
    public static final int register_Slow_temperature_rise = 9;
    public static final int register_Slow_Cooldown = 10;
    public static final int register_Double_room_control_setting = 11;
    public static final int register_Restore_the_state_before_power_down = 12;
    public static final int register_remote_backlight_control = 13;
    
    public static final int register_remoteBuzerControl = 14;
    public static final int register_remoteUnitsSelection = 15;
    public static final int register_Strong_dehumidification = 16;
    
    /**
     * In the reserved block the number in each name is one higher than its value, so
     * reserved_reg18 is address 17 and reserved_24 is address 23; map by the value, not the name.
     */
    public static final int reserved_reg18 = 17;
    public static final int reserved_19 = 18;
    public static final int reserved_20 = 19;
    public static final int reserved_21 = 20;
    public static final int reserved_22 = 21;
    public static final int reserved_23 = 22;
    public static final int reserved_24 = 23;
    public static final int register_Control_the_hysteresis_temperature = 24;
    public static final int register_Heating_set_the_minimum_temperature = 25;
    public static final int register_Heating_set_the_maximum_temperature = 26;
    public static final int register_Refrigeration_Set_the_minimum_temperature = 27;
    public static final int register_Refrigeration_set_the_maximum_temperature = 28;
    public static final int register_Cooling_water_antifreeze_start_water_pump_outlet_temperature = 29;
    public static final int register_Refrigeration_inner_disk_frost_protection = 30;
    public static final int register_Cooling_and_cooling_water_protection_over_temperature_protection = 31;
    /**
     * This register constant lacks the register_ prefix the others carry, so searching for
     * register_ will not find address 32.
     */
    public static final int Cooling_water_temperature_is_too_low_protection = 32;
    public static final int register_Cooling_water_to_determine_the_time = 33;
    public static final int register_Refrigeration_refrigerant_is_low_temperature = 34;
    public static final int register_Poor_refrigerant_judgment_time = 35;
    public static final int register_AI01_temperature_compensation = 36;
    public static final int register_AI02_temperature_compensation = 37;
    public static final int register_AI03_temperature_compensation = 38;
    public static final int register_AI04_temperature_compensation = 39;
    public static final int register_AI05_temperature_compensation = 40;
    public static final int register_AI06_temperature_compensation = 41;
    public static final int register_AI07_temperature_compensation = 42;
    public static final int register_AI08_temperature_compensation = 43;
    public static final int register_Heater_series = 44;
    public static final int register_High_temperature_alarm_in_the_unit = 45;
    public static final int register_Compressor_downtime_setting = 46;
    public static final int register_Water_pump_control_mode = 47;
    public static final int register_Alarm_output_mode = 48;
    public static final int register_High_temperature_alarm_mode = 49;
    public static final int register_Selection_of_condensate_water = 50;
    public static final int register_Condensing_fan_start_and_stop_control_temperature = 51;
    public static final int register_Condensing_fan_control_delay = 52;
    public static final int register_Outdoor_temperature_high_temperature_alarm_temperature = 53;
    public static final int register_Return_air_antifreeze_protection_settings = 54;
    public static final int register_Frequency_antifreeze_function = 55;
    public static final int register_Frequency_setting_antifreeze_temperature_setting = 56;
    /**
     * From here names and values agree again, so register_value_57 is address 57.
     */
    public static final int register_value_57 = 57;
    public static final int register_value_58 = 58;
    public static final int register_value_59 = 59;
    public static final int register_60 = 60;
    
    
    /**
     * Java reads an integer literal with a leading zero as octal; for 00 to 06 that gives the same
     * values as decimal, so these coil addresses are 0 to 6.
     */
    public static final int coil_unitCondition = 00;
    public static final int coil_alarmPresent = 01;
    public static final int coil_currentMode = 02;
    public static final int coil_antiFreezeRunning = 03;
    public static final int coil_highTempE15active = 04;
    public static final int coil_superDehumidify = 05;
    public static final int coil_doubleRoom = 06;
    /**
     * No coil constant uses address 7; the coils resume at 8, so the group has 15 entries spanning
     * 0 to 15.
     */
    public static final int coil_insideFanLow = 8;
    public static final int coil_insideFanMid = 9;
    public static final int coil_insideFanHigh = 10;
    public static final int coil_compressor = 11;
    public static final int coil_elecHeating1 = 12;
    public static final int coil_elecHeating2 = 13;
    public static final int coil_elecHeating3 = 14;
    public static final int coil_outsideFan_waterValve = 15;


    /**
     * Digital-input addresses run from 0 to 32 without gaps, 33 in all; the leading-zero literals
     * are octal but equal their decimal values here.
     */
    public static final int digital_E01 = 00;
    public static final int digital_E02 = 01;
    public static final int digital_E03=  02;
    public static final int digital_register3=  03;
    public static final int digital_register4=  04;
    public static final int digital_register5 = 05;
    public static final int digital_register6 = 06;
    /**
     * 07 is the largest single-digit octal literal; from 8 on the leading zero is dropped, since a
     * literal such as 08 would not compile.
     */
    public static final int digital_register7 = 07;
    
    public static final int digital_register8 = 8;
    public static final int digital_register9 = 9;
    public static final int digital_register10 = 10;
    public static final int digital_register11 = 11;
    public static final int digital_register12 = 12;
    public static final int digital_register13 = 13;
    public static final int digital_register14 = 14;
    public static final int digital_register15 = 15;

    public static final int digital_register16 = 16;
    public static final int digital_register17 = 17;
    public static final int digital_register18 = 18;
    public static final int digital_register19 = 19;
    public static final int digital_register20 = 20;
    public static final int digital_register21 = 21;
    public static final int digital_register22 = 22;
    public static final int digital_register23 = 23;

    public static final int digital_register24 = 24;
    public static final int digital_register25 = 25;
    public static final int digital_register26 = 26;
    public static final int digital_register27 = 27;
    
    
    /**
     * Only addresses 28 and 30 carry a descriptive suffix; the rest of the digital group is named
     * by number alone.
     */
    public static final int digital_register28_humdistat = 28;
    public static final int digital_register29 = 29;
    public static final int digital_register30_photocell = 30;
    public static final int digital_register31 = 31;
    
    public static final int digital_register32 = 32;
}
