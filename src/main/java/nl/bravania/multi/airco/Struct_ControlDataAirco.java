package nl.bravania.multi.airco;

import java.util.ArrayList;

import nl.bravania.common.ErrorStatusClass;
import nl.bravania.io.MultiControlEngine;
import nl.bravania.tmp.ErrorHolder;

/**
 * Airco control data: current status values plus 20 error slots. Every instance registers itself
 * with MultiControlEngine when constructed, and destroy() unregisters it.
 */
public class Struct_ControlDataAirco extends Struct_ControlDataMother {

    // local class variables
    public boolean acd_rpi = false;

    // ACTUAL STATUS OF THE AIRCO GETS STORED INSIDE THIS CLASS
    public double acs_actualTemperature = 0.0;
    public double acs_setNightTemperature = 0.0;
    public double acs_setDayTemperature = 0.0;
    public int acs_statusCompressor = 1;
    public int acs_statusOutdoorFan = 1;
    public int acs_statusHeater = 1;
    public int acs_statusFanSpeed = 3;
    public int acs_statusFanMode = 1;
    public int acs_statusLightSensorControl = 1;
    public int acs_statusMode = 0; // statusmode: 0 - manual, 1 - daymode, 2- night mode
    public int acs_statusRunning = 0;
    public int acs_mode = 0; // 0 - off, 1 - day, 2- night
    public int acs_automodebysensor = 1;
    // an array list that keeps history of comming around errors (These state
    // behavior objects)
    // will hold traces of idle-error, on-error, idle-error, on-error, etc ...
    public ArrayList<ErrorHolder> acs_history_errors = new ArrayList<>();
    public ArrayList<ErrorStatusClass> actual_errors = new ArrayList<>();
    private RCMainPanel acd_panel;

    /**
     * Slots are indexed 0..19 but named "1".."20", matching the 1-based errornr of setErrorStatus.
     */
    public Struct_ControlDataAirco() {
        // this is for the airco: there are 20 errors
        actual_errors = new ArrayList<>(20);

        for (int i = 0; i < 20; i++) {
            ErrorStatusClass es = new ErrorStatusClass();
            es.currentStatus = 0;
            es.name = "" + (i + 1);
            actual_errors.add(es);
        }

        // Registration comes last, after the error slots exist.
        MultiControlEngine.getInstance().addControlDataStruct(this);

    }

    public int getSizeOfErrorStatusArray() {
        return actual_errors.size();
    }

    public ErrorStatusClass getErrorStatusClass(int indexOfError) {
        return actual_errors.get(indexOfError);

    }

    // reset all errors:
    public void resetErrors() {
        // Only the statuses are cleared; the names and the 20 slots stay.
        for (int i = 0; i < actual_errors.size(); i++) {
            // idle all errors
            actual_errors.get(i).currentStatus = 0;

        }
    }

    // set the status of 1 error indicated by 'errornr'
    public void setErrorStatus(int errornr, int status) {
        // errornr is 1-based, so the valid values are 1..20. Any other value throws
        // IndexOutOfBoundsException from the list.
        int index = errornr - 1;
        ErrorStatusClass errorClass = getErrorStatusClass(index);
        // Status 2 marks the error active. A 0 after 1 or 2 gives 1, meaning it appeared earlier.
        // Any other input gives 0. For example, inputs 0, 2, 0, 0 give 0, 2, 1, 1.
        if (status == 2) {
            errorClass.currentStatus = 2;
        } else {
            if (((errorClass.currentStatus == 2) || (errorClass.currentStatus == 1)) && (status == 0)) {
                // indicate and error that is already appeard earlier
                errorClass.currentStatus = 1;
            } else {
                // no error
                errorClass.currentStatus = 0;
            }
        }
    }

    public RCMainPanel get_acd_panel() {
        return acd_panel;
    }

    public void set_acd_panel(RCMainPanel p) {
        acd_panel = p;
    }

    /**
     * Every do_* method needs set_acd_panel to have been called first; before that, acd_panel is
     * null.
     */
    public void do_power_bt() {
        acd_panel.togglePowerBt();
    }

    public void do_automode_bt() {
        acd_panel.toggleAutoModeBt();
    }

    public void do_daymode_bt() {
        acd_panel.toggleDayModeBt();
    }

    public void do_nightmode_bt() {
        acd_panel.toggleNightModeBt();
    }

    public void do_uptemp_bt() {
        acd_panel.toggleTempUpBt();
    }

    public void do_downtemp_bt() {
        acd_panel.toggleTempDownBt();
    }

    public void do_reset_bt() {
        acd_panel.toggleResetBt(false);
    }
}
