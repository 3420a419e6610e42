/*
 * Watches one air-conditioning unit, picked by its port map. When the unit's readings cross
 * configured limits, it runs an equalisation sequence that swings the day and night setpoint
 * registers between 35 and 16, then writes the earlier setpoints back. The transport engine calls
 * pushdataDirect with each poll, and that method caches temperatures, coils and the user setpoints
 * in fields. A private Timer calls run once a second; after a 20-tick settling delay, each tick
 * either advances the equalisation state machine or does the compressor bookkeeping and the trip
 * monitors. A trip calls equalize, and finishing a sequence starts a 20-minute lockout on
 * automatic trips. Settings come from SystemPreferences per port map and are written back by the
 * setters, and every event goes to a timestamped log that the optional WatchdogWindow shows.
 */
package nl.bravania.watchdog;

import com.pi4j.system.SystemInfo;

import java.awt.EventQueue;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.multi.airco.RCMainPanel;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import start.Start;

/**
 * One instance serves one port map. Its state fields are written by pushdataDirect and read by
 * checkCondition on the timer thread, and the only lock taken here is the one on the date
 * formatter.
 */
@SuppressWarnings("all")
public class WatchDogEngine extends TimerTask implements MultiTransportObserverInterface {

    /**
     * Own named timer thread for this watchdog. It is cancelled by stop and is not recreated
     * afterwards.
     */
    private final Timer timer;
    private final PortMap portmap;
    /**
     * Guards against scheduling this task twice; run only checks conditions while it is true. stop
     * does not reset it.
     */
    private boolean pollThreadIsRunning = false;
    private boolean performMemoryCheck = false;
    /**
     * Threshold in megabytes, compared with current_freememory, which pushdataDirect also converts
     * to megabytes.
     */
    private int tresholdMemoryCheck = 100;

    private boolean performEvaparatorCheck = false;
    /**
     * The evaporator monitor trips when the evaporator temperature falls below this value.
     */
    private double evaparatorTempTripvalue = -1;
    /**
     * Seconds handed to equalize when the evaporator monitor trips; equalize splits the value into
     * three equal step times.
     */
    private int evaparatorCompressorFliptimeInseconds = 10;

    private boolean performEvapOutCheck = false;
    /**
     * The evap-out monitor trips when the evap-out temperature rises above this value.
     */
    private double evapOutTempTripvalue = 18;
    /**
     * Minutes of continuous compressor running before the evap-out trip is armed. The monitor
     * multiplies it by 60 to compare with compressortimer, so 5 becomes 300 ticks.
     */
    private double evapOutTimeMinCompressorOn = 5;
    private int evapOutCompressorFliptimeInseconds = 10;

    private boolean performDiff_OFF_Check = false;
    /**
     * Diff OFF trips when room temperature minus outside temperature is at or below this value
     * while super dehumidify mode is off.
     */
    private double diff_OFF_TempTripvalue = 10;
    private double diff_OFF_TimeMinCompressorOn = 5;
    private int diff_OFF_CompressorFliptimeInseconds = 10;

    private boolean performDiff_ON_Check = false;
    /**
     * Diff ON trips when outside temperature minus room temperature is at or above this value
     * while super dehumidify mode is on.
     */
    private double diff_ON_TempTripvalue = 10;
    private double diff_ON_TimeMinCompressorOn = 5;
    private int diff_ON_CompressorFliptimeInseconds = 10;


    /**
     * Free memory in megabytes from the last poll. Integer.MAX_VALUE means unknown, so a
     * low-memory comparison cannot succeed.
     */
    private int current_freememory = Integer.MAX_VALUE;
    /**
     * Latest readings, copied from the input registers and coils by pushdataDirect and consumed
     * once per tick by the monitors.
     */
    private double currentEvapOutTemp = 0;
    private double currentEvaparatorTemp = 0;
    private double currentRoomTemp = 0;
    private double currentTempOut = 0;
    /**
     * Both this field and superDehumidify are loaded from the same coil, index 5.
     */
    private boolean currentSuperDehumidifyMode = false;
    private boolean compressorRunning = false;
    private boolean superDehumidify = false;

    /**
     * Ticks (about seconds) of continuous compressor running, capped at 86400. It is zeroed on
     * compressor off, on a mode change while running, and by equalize.
     */
    private long compressortimer = 0;

    /**
     * Timestamped event log appended by addDataEntry and returned whole by getLogData.
     */
    public StringBuffer logdata;
    /**
     * Pattern gives the abbreviated weekday plus time, such as a weekday name followed by
     * 14:05:09. SimpleDateFormat is not thread-safe, so addDataEntry locks on it.
     */
    public final SimpleDateFormat dateformat = new SimpleDateFormat("E HH:mm:ss");
    private final RCMainPanel panel;
    /**
     * Count of completed equalisation sequences, shown in the window.
     */
    private int nrnrOffEqualisations;
    private final ItemDescriptionDataHolder ItemDescriptionDataHolder;
    private final String name;

    /**
     * Loads every check setting for this port map from SystemPreferences before start, so the
     * startup log lines show the stored values. Registering as an observer last means readings
     * only start arriving once the timer is already scheduled; the 20-tick settling delay covers
     * the gap.
     */
    public WatchDogEngine(RCMainPanel pan, String n, ItemDescriptionDataHolder idh, PortMap p) {
        panel = pan;
        name = n;
        ItemDescriptionDataHolder = idh;
        portmap = p;
        logdata = new StringBuffer();
        this.performMemoryCheck = SystemPreferences.getInstance().get_performMemoryCheck(portmap);
        this.tresholdMemoryCheck = SystemPreferences.getInstance().get_tresholdMemoryCheck(portmap);

        this.performEvapOutCheck = SystemPreferences.getInstance().get_performEvapOutCheck(portmap);
        this.evapOutTempTripvalue = SystemPreferences.getInstance().get_evapOutTempTripvalue(portmap);
        this.evapOutTimeMinCompressorOn = SystemPreferences.getInstance().get_evapOutTimeMinCompressorOnAfterModechange(portmap);
        this.evapOutCompressorFliptimeInseconds = SystemPreferences.getInstance().get_evapOutCompressorFlipTime(portmap);

        this.performEvaparatorCheck = SystemPreferences.getInstance().get_performEvaparatorCheck(portmap);
        this.evaparatorTempTripvalue = SystemPreferences.getInstance().get_evaparatorTempTripvalue(portmap);
        this.evaparatorCompressorFliptimeInseconds = SystemPreferences.getInstance().get_evaparatorCompressorFlipTime(portmap);

        this.performDiff_OFF_Check = SystemPreferences.getInstance().get_performDiff_OFF_Check(portmap);
        performDiff_ON_Check = SystemPreferences.getInstance().get_performDiff_ON_Check(portmap);

        this.diff_OFF_TempTripvalue = SystemPreferences.getInstance().get_diff_OFF_TempTripvalue(portmap);
        this.diff_ON_TempTripvalue = SystemPreferences.getInstance().get_diff_ON_TempTripvalue(portmap);


        this.diff_OFF_TimeMinCompressorOn = SystemPreferences.getInstance().get_diff_OFF_TimeMinCompressorOnAfterModechange(portmap);
        this.diff_ON_TimeMinCompressorOn = SystemPreferences.getInstance().get_diff_ON_TimeMinCompressorOnAfterModechange(portmap);

        this.diff_OFF_CompressorFliptimeInseconds = SystemPreferences.getInstance().get_diff_OFF_CompressorFlipTime(portmap);
        this.diff_ON_CompressorFliptimeInseconds = SystemPreferences.getInstance().get_diff_ON_CompressorFlipTime(portmap);

        nrnrOffEqualisations = 0;

        pollThreadIsRunning = false;
        // Field initialisers run before the constructor body wherever they appear, so this
        // assignment overrides the false given at the declaration further down.
        keeponrunning = true;

        // A Timer created this way uses a non-daemon thread, which keeps running until stop
        // cancels it.
        timer = new Timer("WDG timer");
        delayCounter = 0;
        // Schedules the first tick one second from now.
        start();
        MultiTransportEngine.getInstance().addObserver(this);
    }

    /**
     * A TimerTask can only be scheduled once; a second schedule of the same task throws
     * IllegalStateException. pollThreadIsRunning prevents that, so a repeated call only writes the
     * startup log lines again.
     */
    public void start() {
        Start.logger.fatal("WDG Timer started");
        // Fixed rate means late ticks are caught up, so compressortimer and delayCounter stay
        // close to elapsed seconds.
        if (!pollThreadIsRunning)
            this.timer.scheduleAtFixedRate(this, 1000, 1000);
        pollThreadIsRunning = true;
        this.addDataEntry("Watchdog started");
        this.addDataEntry("Memory check performed: " + performMemoryCheck + " @ " + tresholdMemoryCheck + " Mb");
        this.addDataEntry("Equalisation check performed: " + performEvapOutCheck);
        this.addDataEntry("Diff 1 (OFF) check performed: " + performDiff_OFF_Check);
        this.addDataEntry("Diff 2 (ON) check performed: " + performDiff_ON_Check);

    }

    /**
     * Pause switch for the checks, separate from the timer. While it is false the timer keeps
     * firing but run skips checkCondition.
     */
    private boolean keeponrunning = false;

    /**
     * Pauses without resetting delayCounter, monitor flags or compressortimer. A later resume
     * therefore skips the settling delay and continues from the frozen state.
     */
    public void keeponrunningfalse() {
        this.keeponrunning = false;
        this.addDataEntry("Watchdog on hold, not running");
        panel.setMonitor(false);
    }

    public void keeponrunningtrue() {
        this.keeponrunning = true;
        this.addDataEntry("Watchdog running");
        panel.setMonitor(true);

    }

    /**
     * Cancelling drops the scheduled task. pollThreadIsRunning stays true, so start will not
     * schedule again on this instance.
     */
    public void stop() {
        if (pollThreadIsRunning) {
            timer.cancel();
            timer.purge();
        }
        this.addDataEntry("Watchdog stopped");
        Start.logger.fatal("Watchdog stopped " + name);
    }

    /**
     * Timer entry point, called about once a second on the timer thread.
     */
    @Override
    public void run() {
        if (pollThreadIsRunning && keeponrunning)
            checkCondition();
    }

    /**
     * Writes the same temperature to holding registers 2 and 4, which the log calls day and night.
     * If the first write throws, the second is skipped and the exception is only printed.
     */
    private void setRCTemp(double tmp) {
        // Reloaded before the writes, even if they fail, so fail_save_check counts a fresh 100
        // monitoring ticks after the last sequence write.
        this.failsavecheckTimer = delayfailsavecheckTimer;
        try {
            MultiTransportEngine.getInstance().writeHoldingregister(2, TransportCalculations.convertDoubleToIntForTempRegisterstor(tmp), portmap, 2000);
            this.addDataEntry("Setting day setpoints to: " + tmp);
            MultiTransportEngine.getInstance().writeHoldingregister(4, TransportCalculations.convertDoubleToIntForTempRegisterstor(tmp), portmap, 2000);
            this.addDataEntry("Setting night setpoints to: " + tmp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wall-clock time in ms when the last sequence finished. At 0 the lockout computed in
     * checkCondition is already negative, so the first trip is allowed.
     */
    private long lastEquTime = 0;
    /**
     * 20 minutes in milliseconds: 1000 × 60 × 20 = 1,200,000.
     */
    private final long timeoutbeforeeqInSecMs = 1000 * 60 * 20;
    /**
     * Seconds left in the lockout. It is recomputed every active tick, and equalize refuses while
     * it is above zero. Example: 5 minutes after a sequence, (1,200,000 − 300,000) / 1000 = 900.
     */
    private long timeoutofEqulisation = 0;
    /**
     * Wall-clock ms of the last sequence step; step timing is measured from here.
     */
    long preciousStepTimeEqu = 0;
    /**
     * Counts ticks since start, up to 20, to let the unit settle before any check.
     */
    private int delayCounter = 0;

    private void checkCondition() {
        panel.setMonitor(true);
        // Only the very first tick logs the settling message.
        if (delayCounter == 0) {
            this.addDataEntry("Watchdog delayed to settle airco");
            setStatus("Settling");
        }

        // Ticks 1 to 19 return early, and tick 19 also announces "Active". Checks begin on tick
        // 20, about 20 seconds after start. The clamp to 20 keeps the counter from growing.
        delayCounter++;
        if (delayCounter == 19) {
            this.addDataEntry("Watchdog active");
            setStatus("Active");
        }
        if (delayCounter < 20)
            return;
        delayCounter = 20;

        long currenttime = System.currentTimeMillis();
        // Goes negative once 20 minutes have passed since lastEquTime; the window then shows "-".
        timeoutofEqulisation = (lastEquTime + timeoutbeforeeqInSecMs - currenttime) / 1000;
        this.setsetTimeoutEQU2(timeoutofEqulisation);

        // Set by equalize. States 0 to 14 run three writes of 35, three of 16, the same six again,
        // then three restores. Each state advances once per qualifying tick.
        if (hastoequalize) {
            // State 0 ignores this and runs on the first tick; later states need strictly more
            // whole seconds than equalizestepTime. With a 10-second flip time the step time is 3,
            // so each step waits at least 4 seconds. The 14 waits come to roughly 56 seconds.
            long timeInSecondsAfterPreviousStep = (currenttime - preciousStepTimeEqu) / 1000;

            ///  First equalisation range high temp
            if (equalisationstate == 0) {
                // State 0 writes immediately; the repeated writes in states 1 and 2 send the same
                // setpoint again.
                setStatus("EQ high a1");
                setRCTemp(35);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 1 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ high a2");
                setRCTemp(35);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 2 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ high a3");
                setRCTemp(35);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
                ///  First equalisation range low temp
            } else if (equalisationstate == 3 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ low a1");
                setRCTemp(16);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 4 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ low a2");
                setRCTemp(16);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 5 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ low a3");
                setRCTemp(16);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();


                //// Second equalisation range high temp
            } else if (equalisationstate == 6 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ high b1");
                setRCTemp(35);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 7 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ high b2");
                setRCTemp(35);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 8 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ high b3");
                setRCTemp(35);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
                //// Second equalisation range low temp
            } else if (equalisationstate == 9 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ low b1");
                setRCTemp(16);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 10 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ low b2");
                setRCTemp(16);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 11 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("EQ low b3");
                setRCTemp(16);
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 12 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                // Restores the setpoints captured before the sequence. pushdataDirect stops
                // updating them while hastoequalize is true, so they still hold the user's values.
                setStatus("Restoring 1");
                restoreSettedTemp();
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 13 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("Restoring 2");
                restoreSettedTemp();
                equalisationstate++;
                preciousStepTimeEqu = System.currentTimeMillis();
            } else if (equalisationstate == 14 && timeInSecondsAfterPreviousStep > equalizestepTime) {
                setStatus("Restoring 3");
                restoreSettedTemp();
                // Finishes the sequence and starts the 20-minute lockout from now. The return
                // skips the window refresh for this tick.
                nrnrOffEqualisations++;
                hastoequalize = false;
                lastEquTime = System.currentTimeMillis();
                equalisationstate = 0;
                preciousStepTimeEqu = 0;
                return;
            }
        } else {
            // Compressor time is updated first so the monitors see this tick's count, and mode
            // change is checked next so it can disarm them before they look. When one monitor
            // calls equalize and it proceeds, the later monitors find their flags cleared and do
            // not trip in the same tick.
            setStatus("Monitoring");
            checkCompressorTime();
            checkModeChange();
            evaparatorMonitor();
            evapoutMonitor();
            diff_OFF_Monitor();
            diff_ON_Monitor();
            fail_save_check();
        }


        // Copying to a local keeps a closeWDGwindow call from nulling the reference inside the
        // lambda. The field values are read when the lambda runs on the event thread, so they may
        // be newer than this tick's.
        final WatchdogWindow wdgwindow = this.wdgwindow;
        if (wdgwindow != null)
            EventQueue.invokeLater(() -> {
                wdgwindow.setFreeMemory(current_freememory);
                wdgwindow.setEvapOutTemp(currentEvapOutTemp);
                wdgwindow.setEvaparatorTemp(currentEvaparatorTemp);
                wdgwindow.setRoomTemp(currentRoomTemp);
                wdgwindow.setTempOut(currentTempOut);
                wdgwindow.setSuperDehumidifyMode(currentSuperDehumidifyMode);
                wdgwindow.setCompressor(compressorRunning);
                wdgwindow.setSuperDehumidify(superDehumidify);
                wdgwindow.setCompressorTimer(compressortimer);
                wdgwindow.setnrOffEqualisationsLB(nrnrOffEqualisations);
                wdgwindow.setSetTemps(view_previousTempSetDay, view_previousTempSetNight);
                wdgwindow.repaint();
            });

    }

    /**
     * Updates the window status label directly on the calling thread, unlike the EventQueue block
     * in checkCondition; it does nothing when no window is open.
     */
    private void setStatus(String stat) {
        final WatchdogWindow wdgwindow = this.wdgwindow;
        if (wdgwindow != null)
            wdgwindow.setStatus(stat);
    }

    /**
     * A negative remaining time means the lockout is over and is shown as "-"; otherwise the whole
     * seconds are shown.
     */
    private void setsetTimeoutEQU2(long timeInSec) {
        final WatchdogWindow wdgwindow = this.wdgwindow;
        if (wdgwindow != null) {
            if (timeInSec < 0)
                wdgwindow.setTimeoutEQU("-");
            else
                wdgwindow.setTimeoutEQU("" + timeInSec);

        }

    }

    /**
     * Counts consecutive readings below the memory threshold; one reading at or above the
     * threshold zeroes it.
     */
    private int memorydebouncecounter = 0;

    /**
     * Acts only on the 11th and later consecutive low readings, as the count must exceed 10. With
     * free memory unknown (MAX_VALUE) the count never rises.
     */
    private void checkMemoryMonitor() {
        if (performMemoryCheck) {
            if (current_freememory < tresholdMemoryCheck) {
                memorydebouncecounter++;
                if (memorydebouncecounter > 10) {
                    resetDueMemory();
                }
            } else
                memorydebouncecounter = 0;
        }
    }

    private void resetDueMemory() {
        this.addDataEntry("resetDueMemory NOT IMPLEMEMTED");
        System.err.println("NOT IMPLEMEMTED");
    }


    /**
     * 2 means no mode seen yet; 0 is super dehumidify on and 1 is off, as mapped by
     * determineModeInInt.
     */
    private int previousmode = 2;

    /**
     * Maps the super dehumidify coil to 0 for on and 1 for off, so modes can be compared as ints.
     */
    private int determineModeInInt(boolean b) {
        if (b)
            return 0;
        else
            return 1;
    }

    /**
     * A mode switch while the compressor runs zeroes compressortimer and disarms every monitor.
     * Each monitor then needs its full minimum on-time again in the new mode.
     */
    private void checkModeChange() {

        // The first call adopts the current mode, so startup is not reported as a mode change.
        if (previousmode == 2)
            previousmode = determineModeInInt(currentSuperDehumidifyMode);

        int currentModeInt = determineModeInInt(currentSuperDehumidifyMode);
        // If the compressor is off, checkCompressorTime has already cleared the timer and flags
        // this tick, so only a log line is written.
        if (previousmode != currentModeInt) {
            if (compressorRunning) {
                this.addDataEntry("Mode change detected");
                compressortimer = 0;

                evaparator_timetrigger_enabled_dueCompressorRunning = false;
                evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
                evapOut_timetrigger_enabled_dueCompressorRunning = false;
                evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
                diff_OFF_timetrigger_enabled_dueCompressorRunning = false;
                diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
                diff_ON_timetrigger_enabled_dueCompressorRunning = false;
                diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
            } else {
                this.addDataEntry("Mode change detected, but no compressor on, so no time reset");
            }
        }
        previousmode = currentModeInt;
    }

    /**
     * Adds one tick of running time and re-arms each monitor's time flag every tick the compressor
     * runs. When it stops, the timer and all flags are cleared.
     */
    private void checkCompressorTime() {
        if (compressorRunning) {
            // Also logs again after a mode change or equalize zeroes the timer while the
            // compressor keeps running.
            if (compressortimer == 0) {
                this.addDataEntry("Compressor on detected");

            }
            compressortimer++;
            // Caps the count at 24 × 60 × 60 = 86400.
            if (compressortimer > 24 * 60 * 60)
                compressortimer = 24 * 60 * 60;
            evaparator_timetrigger_enabled_dueCompressorRunning = true;
            evapOut_timetrigger_enabled_dueCompressorRunning = true;
            diff_OFF_timetrigger_enabled_dueCompressorRunning = true;
            diff_ON_timetrigger_enabled_dueCompressorRunning = true;

        } else {
            // Logs only on the tick the compressor goes from counted running to off.
            if (compressortimer != 0)
                this.addDataEntry("Compressor off detected");

            compressortimer = 0;

            evaparator_timetrigger_enabled_dueCompressorRunning = false;
            evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
            evapOut_timetrigger_enabled_dueCompressorRunning = false;
            evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
            diff_OFF_timetrigger_enabled_dueCompressorRunning = false;
            diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
            diff_ON_timetrigger_enabled_dueCompressorRunning = false;
            diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        }
    }

    private boolean evapOut_timetrigger_enabled_dueCompressorRunning = false;
    private boolean evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;

    /**
     * Arms the trip once the compressor has run the configured minutes, then equalises when
     * evap-out temperature exceeds the trip value.
     */
    private void evapoutMonitor() {
        if (performEvapOutCheck) {
            if (evapOut_timetrigger_enabled_dueCompressorRunning) {
                // The (long) cast truncates. Example: 2.5 minutes becomes 150 ticks, and 0.01
                // minutes becomes 0, which arms the trip as soon as the compressor is seen
                // running.
                if (compressortimer >= (long) (evapOutTimeMinCompressorOn * 60))
                    evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = true;
                // Exact equality, so the message is logged only on the single tick where the count
                // hits the limit.
                if (compressortimer == (long) (evapOutTimeMinCompressorOn * 60))
                    this.addDataEntry("Compressor on time reached for evapOUT...");
            }

            if (evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached == true) {
                // If equalize returns early because of the lockout, compressortimer is not zeroed.
                // The next tick re-arms both flags, so the check repeats each tick until the
                // lockout ends or the temperature drops.
                if (currentEvapOutTemp > evapOutTempTripvalue) {
                    this.addDataEntry("Evap OUT temp above treshhold... " + currentEvapOutTemp);
                    equalize(evapOutCompressorFliptimeInseconds, false);
                    evapOut_timetrigger_enabled_dueCompressorRunning = false;
                    evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;

                }
            }

        } else {
            // With the check disabled the flags stay clear. Enabling it while the compressor
            // already exceeds the limit arms the trip on the next tick.
            evapOut_timetrigger_enabled_dueCompressorRunning = false;
            evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        }
    }

    private boolean evaparator_timetrigger_enabled_dueCompressorRunning = false;
    private boolean evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;

    /**
     * Runs only while both the check setting and the super dehumidify coil are on. It has no
     * minimum on-time: the trip is armed on any tick the compressor is running.
     */
    private void evaparatorMonitor() {
        if (performEvaparatorCheck && superDehumidify) {
            // Example with the default trip value of -1: an evaporator reading of -1.5 trips, and
            // exactly -1 does not.
            if (evaparator_timetrigger_enabled_dueCompressorRunning) {
                evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = true;
            }

            if (evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached == true) {
                if (currentEvaparatorTemp < evaparatorTempTripvalue) {
                    this.addDataEntry("Evaparator temp below treshhold... " + currentEvaparatorTemp);
                    equalize(evaparatorCompressorFliptimeInseconds, false);
                    evaparator_timetrigger_enabled_dueCompressorRunning = false;
                    evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
                }
            }

        } else {
            evaparator_timetrigger_enabled_dueCompressorRunning = false;
            evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        }
    }

    private boolean diff_OFF_timetrigger_enabled_dueCompressorRunning = false;
    private boolean diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;

    /**
     * Arms once compressortimer is strictly above the limit. With 5 minutes that is tick 301,
     * while the log line comes at tick 300.
     */
    private void diff_OFF_Monitor() {
        if (performDiff_OFF_Check) {
            if (diff_OFF_timetrigger_enabled_dueCompressorRunning) {
                if (compressortimer > (long) (diff_OFF_TimeMinCompressorOn * 60)) {
                    diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached = true;
                }
                if (compressortimer == (long) (diff_OFF_TimeMinCompressorOn * 60))
                    this.addDataEntry("Compressor on time reached for diff 1 (OFF)...");
            }
            if (diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached == true) {
                // Example: room 22, outside 14 and trip 10 give a difference of 8, which is ≤ 10
                // and trips. Unlike the evap monitors, the flags are not cleared here; equalize
                // clears them when it proceeds, and during a lockout they stay armed and the check
                // repeats each tick.
                if (currentRoomTemp - currentTempOut <= diff_OFF_TempTripvalue && currentSuperDehumidifyMode == false) {
                    this.addDataEntry("Diff OFF temp below treshhold... " + (currentRoomTemp - currentTempOut));
                    equalize(diff_OFF_CompressorFliptimeInseconds, false);
                }
            }

        } else {
            diff_OFF_timetrigger_enabled_dueCompressorRunning = false;
            diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        }
    }

    private boolean diff_ON_timetrigger_enabled_dueCompressorRunning = false;
    private boolean diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;

    /**
     * Watches outside-minus-room temperature in super dehumidify mode.
     */
    private void diff_ON_Monitor() {

        if (performDiff_ON_Check) {
            if (diff_ON_timetrigger_enabled_dueCompressorRunning) {
                // Arms while compressortimer is at most the limit, so with 5 minutes it arms
                // during the first 300 ticks. Once armed, it stays set until the compressor stops,
                // the mode changes, equalize runs or the check is disabled.
                if (compressortimer <= (long) (diff_ON_TimeMinCompressorOn * 60))
                    diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached = true;
                if (compressortimer == (long) (diff_ON_TimeMinCompressorOn * 60))
                    this.addDataEntry("Compressor on time reached for diff 1 (ON)...");
            }
            if (diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached == true) {
                // Example: outside 30, room 18 and trip 10 give 12, which is ≥ 10 and trips when
                // the mode coil is on.
                if (currentTempOut - currentRoomTemp >= diff_ON_TempTripvalue && currentSuperDehumidifyMode == true) {
                    this.addDataEntry("Diff ON temp below treshhold... " + (currentRoomTemp - currentTempOut));
                    equalize(diff_ON_CompressorFliptimeInseconds, false);
                }
            }

        } else {
            diff_ON_timetrigger_enabled_dueCompressorRunning = false;
            diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        }
    }

    /**
     * Ticks to wait after the last sequence write before checking that the setpoints were
     * restored.
     */
    private final int delayfailsavecheckTimer = 100;
    /**
     * Reloaded to 100 by setRCTemp and counted down only on monitoring ticks, so it does not move
     * during a sequence.
     */
    private int failsavecheckTimer = 0;

    /**
     * Fires once, on the monitoring tick where the counter reaches 2. That is 98 monitoring ticks
     * after the sequence's last 35/16 write, by which time pushdataDirect has read the setpoints
     * back again.
     */
    private void fail_save_check() {
        failsavecheckTimer--;
        if (failsavecheckTimer == 2) {
            // Matches only when both read-back setpoints sit at a value the sequence writes, 35/35
            // or 16/16, meaning the restore did not take.
            if (previousTempSetDay == 35 && previousTempSetNight == 35 || previousTempSetDay == 16 && previousTempSetNight == 16) {
                this.addDataEntry("Fail save kicked in");
                if (previousTempSetDay != 35 && previousTempSetDay != 16 && previousTempSetNight != 35 && previousTempSetNight != 16)
                    restoreSettedTemp();
                else
                    failsaveSettedTempIfPreviousIsMangled();
            }
        }
        // Holds the counter at 0, so it cannot reach 2 again until the next setRCTemp. Before the
        // first sequence it goes from 0 to -1 and back to 0, never firing.
        if (failsavecheckTimer < 1)
            failsavecheckTimer = 0;
    }


    /**
     * True while a sequence runs. It switches checkCondition to the sequence branch and freezes
     * the captured setpoints in pushdataDirect.
     */
    private boolean hastoequalize = false;
    /**
     * Whole seconds per sequence step, the flip time divided by three; 0 makes each step wait just
     * over one second.
     */
    private int equalizestepTime = 0;
    private int equalizemaxseqtime = 0;
    private int equalisationstate = 0;

    /**
     * Called by the monitors, and with buttonpressed true by a forced request, which zeroes the
     * remaining lockout so this call proceeds. The next tick recomputes the lockout from
     * lastEquTime, so forcing does not change later automatic trips.
     */
    public void equalize(int timeInSec, boolean buttonpressed) {
        if (buttonpressed) {
            this.addDataEntry("Force equalisation pressed, setting timeout to 0, forcing  equalisation");
            timeoutofEqulisation = 0;
        }
        // Automatic trips during the 20-minute lockout return here without changing any state.
        if (timeoutofEqulisation > 0)
            return;
        // A call while a sequence is running restarts it from the first 35 write.
        equalisationstate = 0;
        Start.logger.fatal("Do equalize");
        equalizemaxseqtime = timeInSec;
        // Integer division: 10 seconds gives 3, 2 seconds gives 0.
        equalizestepTime = equalizemaxseqtime / 3;
        hastoequalize = true;
        evaparator_timetrigger_enabled_dueCompressorRunning = false;
        evaparator_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        evapOut_timetrigger_enabled_dueCompressorRunning = false;
        evapOut_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        diff_OFF_timetrigger_enabled_dueCompressorRunning = false;
        diff_OFF_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        diff_ON_timetrigger_enabled_dueCompressorRunning = false;
        diff_ON_treshholdtrigger_enabled_dueOnTimeCompressorReached = false;
        // Zeroing the timer and all monitor flags means no monitor can trip again until the
        // compressor has run its minimum time after the sequence.
        compressortimer = 0;
        this.addDataEntry("Going to equalize, current temp set: D: " + previousTempSetDay + " N: " + previousTempSetNight);
    }

    /**
     * User setpoints captured from holding registers 2 and 4 while no sequence runs; they are the
     * restore target and are checked by the fail-safe.
     */
    private double previousTempSetNight = 0;
    private double previousTempSetDay = 0;
    /**
     * Display copies, always taken from the latest poll, so the window shows the 35/16 values
     * during a sequence.
     */
    private double view_previousTempSetNight = 0;
    private double view_previousTempSetDay = 0;
    /**
     * Null while no window is open. The timer-thread code copies it to a local before use.
     */
    private WatchdogWindow wdgwindow;


    /**
     * Writes the captured day setpoint to register 2 and the night setpoint to register 4. A
     * failing day write skips the night write; each sequence calls this three times.
     */
    private void restoreSettedTemp() {
        try {
            this.addDataEntry("Going to restore temp, set: D: " + previousTempSetDay + " N: " + previousTempSetNight);

            MultiTransportEngine.getInstance().writeHoldingregister(2, TransportCalculations.convertDoubleToIntForTempRegisterstor(previousTempSetDay), portmap, 2000);

            MultiTransportEngine.getInstance().writeHoldingregister(4, TransportCalculations.convertDoubleToIntForTempRegisterstor(previousTempSetNight), portmap, 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes fixed setpoints of 25 to register 2 and 20 to register 4 instead of the captured
     * values.
     */
    private void failsaveSettedTempIfPreviousIsMangled() {
        try {
            this.addDataEntry("failsaveSettedTempIfPreviousIsMangled: ");

            MultiTransportEngine.getInstance().writeHoldingregister(2, TransportCalculations.convertDoubleToIntForTempRegisterstor(25), portmap, 2000);

            MultiTransportEngine.getInstance().writeHoldingregister(4, TransportCalculations.convertDoubleToIntForTempRegisterstor(20), portmap, 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Transport engine callback for every device poll. It returns early unless the data belongs to
     * this port map by name, has all three register arrays, and matches the connection port and
     * address.
     */
    @Override
    public void pushdataDirect(TransportData data) {
        if (data == null)
            return;
        // A name mismatch returns before the memory reading, so only this unit's polls refresh
        // current_freememory.
        if (!portmap.getName().equals(data.get_deviceMultiTransportHolder().get_portmap().getName()))
            return;
        try {

            // Converts bytes to megabytes: 524,288,000 / 1,048,576 = 500. A failure leaves it at
            // MAX_VALUE, which the low-memory check cannot satisfy.
            current_freememory = (int) (SystemInfo.getMemoryFree() / 1048576);
        } catch (Exception e) {
            current_freememory = Integer.MAX_VALUE;
        }

        // Incomplete data keeps the previous readings instead of zeroing them.
        if (data.inputRegisters == null || data.coils == null || data.holdingRegisters == null)
            return;

        if (!data.get_deviceMultiTransportHolder().get_portmap().getConnectionPort().equals(portmap.getConnectionPort()) || data.get_deviceMultiTransportHolder().get_portmap().getConnectionAddress() != portmap.getConnectionAddress()) {
            return;
        } else {
            // Input register 0 feeds room, 1 evaporator, 5 outside and 6 evap-out; coil 5 feeds
            // the mode fields and coil 11 the compressor.
            currentEvapOutTemp = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[6]);
            currentEvaparatorTemp = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[1]);
            currentRoomTemp = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[0]);
            currentTempOut = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[5]);
            currentSuperDehumidifyMode = data.coils[5];
            compressorRunning = data.coils[11];
            superDehumidify = data.coils[5];
            // Setpoints are captured only outside a sequence, so the 35 and 16 values written by
            // the sequence never become the restore target.
            if (hastoequalize == false) {
                previousTempSetDay = TransportCalculations.convertIntToDoubleForTemp(data.holdingRegisters[2]);
                previousTempSetNight = TransportCalculations.convertIntToDoubleForTemp(data.holdingRegisters[4]);
                view_previousTempSetDay = previousTempSetDay;
                view_previousTempSetNight = previousTempSetNight;
            } else {
                view_previousTempSetDay = TransportCalculations.convertIntToDoubleForTemp(data.holdingRegisters[2]);
                view_previousTempSetNight = TransportCalculations.convertIntToDoubleForTemp(data.holdingRegisters[4]);
            }

        }
    }

    /**
     * Creates the window once on the calling thread, then shows it, brings it forward and reloads
     * the log on the event thread.
     */
    public void openWDGwindow() {
        if (wdgwindow == null)
            wdgwindow = new WatchdogWindow(this, name, ItemDescriptionDataHolder, portmap);
        EventQueue.invokeLater(() -> {
            wdgwindow.setVisible(true);
            wdgwindow.toFront();
            wdgwindow.refreshLog();
        });
    }

    /**
     * After this, setStatus, the tick refresh and addDataEntry see null and stop touching the
     * window until it is reopened.
     */
    public void closeWDGwindow() {
        if (wdgwindow != null) {
            wdgwindow.dispose();
            wdgwindow = null;
        }
    }

    public boolean get_performMemoryCheck() {
        return performMemoryCheck;
    }

    /**
     * Each setter below returns with no preference write and no log when the value is unchanged.
     * Otherwise it updates the field, which is used from the next tick, persists it for this port
     * map and logs it.
     */
    public void set_performMemoryCheck(boolean b) {
        if (b != performMemoryCheck) {
            performMemoryCheck = b;
            SystemPreferences.getInstance().set_performMemoryCheck(portmap, b);
            this.addDataEntry("Memory check performed: " + b);
        }
    }

    public int get_tresholdMemory() {
        return tresholdMemoryCheck;
    }

    public void set_tresholdMemoryCheck(int i) {
        if (i != tresholdMemoryCheck) {
            tresholdMemoryCheck = i;
            SystemPreferences.getInstance().set_tresholdMemoryCheck(portmap, i);
            this.addDataEntry("Memory treshold: " + i + " Mb");
        }
    }

    public boolean get_performEvapCheck() {
        return performEvapOutCheck;
    }

    /**
     * Disabling clears the evap-out flags on the next monitoring tick.
     */
    public void set_performEvapOutCheck(boolean b) {
        if (performEvapOutCheck == b)
            return;
        performEvapOutCheck = b;
        SystemPreferences.getInstance().set_performEvapCheck(portmap, b);
        this.addDataEntry("Evap check enabled: " + b);
    }

    public boolean get_performDiff_OFF_Check() {
        return performDiff_OFF_Check;
    }

    public void set_performDiff_OFF_Check(boolean b) {
        if (performDiff_OFF_Check == b)
            return;
        performDiff_OFF_Check = b;
        SystemPreferences.getInstance().set_performDiff_OFF_Check(portmap, b);
        this.addDataEntry("Diff OFF check enabled: " + b);
    }

    public boolean get_performDiff_ON_Check() {
        return performDiff_ON_Check;
    }

    public void set_performDiff_ON_Check(boolean b) {
        if (performDiff_ON_Check == b)
            return;
        performDiff_ON_Check = b;
        SystemPreferences.getInstance().set_performDiff_ON_Check(portmap, b);
        this.addDataEntry("Diff ON check enabled: " + b);
    }

    public boolean get_performEvaparatorCheck() {
        return performEvaparatorCheck;
    }

    public void set_performEvaparatorCheck(boolean b) {
        if (performEvaparatorCheck == b)
            return;
        performEvaparatorCheck = b;
        SystemPreferences.getInstance().set_performEvaparatorCheck(portmap, b);
        this.addDataEntry("Diff ON check enabled: " + b);
    }

    public double get_evapTempTripvalue() {
        return evapOutTempTripvalue;
    }

    /**
     * Compared by exact double equality, so 18 and 18.0 count as unchanged.
     */
    public void set_evapOutTempTripvalue(double d) {
        if (evapOutTempTripvalue == d)
            return;
        evapOutTempTripvalue = d;
        SystemPreferences.getInstance().set_evapTempTripvalue(portmap, d);
        this.addDataEntry("Evap temp: " + d + " ℃");
    }

    public double get_diff_OFF_TempTripvalue() {
        return diff_OFF_TempTripvalue;
    }

    public void set_diff_OFF_TempTripvalue(double d) {
        if (diff_OFF_TempTripvalue == d)
            return;
        diff_OFF_TempTripvalue = d;
        SystemPreferences.getInstance().set_diff_OFF_TempTripvalue(portmap, d);
        this.addDataEntry("Diff ON temp: " + d + " ℃");
    }

    public double get_diff_ON_TempTripvalue() {
        return diff_ON_TempTripvalue;
    }

    public void set_diff_ON_TempTripvalue(double d) {
        if (diff_ON_TempTripvalue == d)
            return;
        diff_ON_TempTripvalue = d;
        SystemPreferences.getInstance().set_diff_ON_TempTripvalue(portmap, d);
        this.addDataEntry("Diff ON temp: " + d + " ℃");
    }

    public double get_evaparatorTempTripvalue() {
        return evaparatorTempTripvalue;
    }

    public void set_evaparatorTempTripvalue(double d) {
        if (evaparatorTempTripvalue == d)
            return;
        evaparatorTempTripvalue = d;
        SystemPreferences.getInstance().set_evaparatorTempTripvalue(portmap, d);
        this.addDataEntry("Evaparator temp: " + d + " ℃");
    }

    public double get_evapTimeMinCompressorOnAfterModechange() {
        return evapOutTimeMinCompressorOn;
    }

    /**
     * The new minutes apply on the next tick. If compressortimer is already past the new limit ×
     * 60, the trip arms at once.
     */
    public void set_evapOutTimeMinCompressorOnAfterModechange(double l) {
        if (evapOutTimeMinCompressorOn == l)
            return;
        evapOutTimeMinCompressorOn = l;
        SystemPreferences.getInstance().set_evapTimeMinCompressorOnAfterModechange(portmap, l);
        this.addDataEntry("Evap compressor on time: " + l + " min.");
    }

    public double get_diff_OFF_TimeMinCompressorOnAfterModechange() {
        return diff_OFF_TimeMinCompressorOn;
    }

    public void set_diff_OFF_TimeMinCompressorOnAfterModechange(double l) {
        if (diff_OFF_TimeMinCompressorOn == l)
            return;
        diff_OFF_TimeMinCompressorOn = l;
        SystemPreferences.getInstance().set_diff_OFF_TimeMinCompressorOnAfterModechange(portmap, l);
        this.addDataEntry("Diff OFF compressor on time: " + l + " min.");
    }

    public double get_diff_ON_TimeMinCompressorOnAfterModechange() {
        return diff_ON_TimeMinCompressorOn;
    }


    public void set_diff_ON_TimeMinCompressorOnAfterModechange(double l) {
        if (diff_ON_TimeMinCompressorOn == l)
            return;

        diff_ON_TimeMinCompressorOn = l;
        SystemPreferences.getInstance().set_diff_ON_TimeMinCompressorOnAfterModechange(portmap, l);
        this.addDataEntry("Diff ON compressor on time: " + l + " min.");
    }

    public int get_evapCompressorFlipTime() {
        return evapOutCompressorFliptimeInseconds;
    }

    /**
     * This value is in seconds, like the other flip times, and is split into three step times by
     * equalize.
     */
    public void set_evapOutCompressorFlipTime(int i) {
        if (evapOutCompressorFliptimeInseconds == i)
            return;
        evapOutCompressorFliptimeInseconds = i;
        SystemPreferences.getInstance().set_evapCompressorFlipTime(portmap, i);
        this.addDataEntry("Equalisation evap compressor time: " + i + " min.");
    }

    public int get_diff_OFF_CompressorFlipTime() {
        return diff_OFF_CompressorFliptimeInseconds;
    }

    public void set_diff_OFF_CompressorFlipTime(int i) {
        if (diff_OFF_CompressorFliptimeInseconds == i)
            return;
        diff_OFF_CompressorFliptimeInseconds = i;
        SystemPreferences.getInstance().set_diff_OFF_CompressorFlipTime(portmap, i);
        this.addDataEntry("Equalisation diff OFF compressor time: " + i + " sec.");

    }

    public int get_diff_ON_CompressorFlipTime() {
        return diff_ON_CompressorFliptimeInseconds;
    }

    public void set_diff_ON_CompressorFlipTime(int i) {
        if (diff_ON_CompressorFliptimeInseconds == i)
            return;
        diff_ON_CompressorFliptimeInseconds = i;
        SystemPreferences.getInstance().set_diff_ON_CompressorFlipTime(portmap, i);
        this.addDataEntry("Equalisation diff ON compressor time: " + i + " sec.");

    }

    public int get_evaparatorCompressorFlipTime() {
        return evaparatorCompressorFliptimeInseconds;
    }

    public void set_evaparatorCompressorFlipTime(int i) {
        if (evaparatorCompressorFliptimeInseconds == i)
            return;
        evaparatorCompressorFliptimeInseconds = i;
        SystemPreferences.getInstance().set_evaparatorCompressorFlipTime(portmap, i);
        this.addDataEntry("Equalisation diff OFF compressor time: " + i + " sec.");

    }

    /**
     * May run on the timer thread, the transport callback thread or the setter callers' threads,
     * so formatting is serialised on dateformat. StringBuffer appends are synchronized by the
     * library.
     */
    private void addDataEntry(String action) {
        String stamp;
        // Holding the lock only for formatting keeps the log append and the window refresh outside
        // it.
        synchronized (dateformat) {
            stamp = dateformat.format(new Date(System.currentTimeMillis()));
        }
        // Each entry is one line: timestamp, colon, text, then a newline.
        logdata.append(stamp + ": " + action + "\n");
        final WatchdogWindow wdgwindow = this.wdgwindow;
        if (wdgwindow != null)
            wdgwindow.refreshLog();
    }

    /**
     * Returns the whole log as one string, in append order.
     */
    public String getLogData() {
        return logdata.toString();
    }

}
