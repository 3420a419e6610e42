package nl.bravania.multi.airco;

import nl.bravania.multi.rhtempsensor.RHTempPanel;

/**
 * Control data of a temperature / humidity sensor, holding the panel that
 * shows it.
 *
 */
public class Struct_ControlDataTempRHsensor extends Struct_ControlDataMother {
    /**
     * This is null until set_acd_panel is called. Unlike the airco data, constructing this class
     * registers nothing with MultiControlEngine.
     */
    private RHTempPanel acd_panel;

    public RHTempPanel get_acd_panel() {
        return acd_panel;
    }

    public void set_acd_panel(RHTempPanel p) {
        acd_panel = p;
    }

}
