/*
 * ch_aio values index inputRegisters, while ch_text, ch_rh, ch_lp and ch_hp index analogData, so
 * equal numbers do not clash.
 */
package nl.bravania.drivers.transport;

public class TransportDataConstants {

    public static final int ch_aio01 =  0;
    public static final int ch_aio02 =  1;
    public static final int ch_aio03 =  2;
    public static final int ch_aio04 =  3;
    public static final int ch_aio05 =  4;
    public static final int ch_aio06 =  5;
    public static final int ch_aio07 =  6;
    public static final int ch_aio08=  7;

    public static final int ch_text =  2;
    public static final int ch_rh   =  3;

    public static final int ch_lp = 0;
    public static final int ch_hp = 1;

}
