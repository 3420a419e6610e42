/*
 * Drives the Raspberry Pi front panel through Pi4J: a push button on GPIO 25 toggles polling and
 * logging in MultiTransportEngine, and three LEDs show running, polling and data state. init must
 * supply the port map first, because the button handler and the status loop pass it to every
 * engine call. startRPIcontrol provisions the pins once and may start a thread. That thread's run
 * loop reads the engine's error status every 250 ms, sets the LEDs, and advances
 * keyTimeoutcounter, which the button handler uses to debounce presses. CPU and memory readings
 * from SystemInfo are also offered.
 */
package nl.bravania.drivers.RPI;

import com.pi4j.io.gpio.GpioController;
import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.GpioPinDigitalInput;
import com.pi4j.io.gpio.GpioPinDigitalOutput;
import com.pi4j.io.gpio.PinPullResistance;
import com.pi4j.io.gpio.PinState;
import com.pi4j.io.gpio.RaspiPin;
import com.pi4j.io.gpio.event.GpioPinDigitalStateChangeEvent;
import com.pi4j.io.gpio.event.GpioPinListenerDigital;
import com.pi4j.system.SystemInfo;

import nl.bravania.common.Util;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.singleLogger.SingleLog;

public class RPIcontrol implements Runnable {

    private PortMap portmap;
    private static RPIcontrol instance;
    /**
     * Single optional callback told when the button switches mode; null means nobody is told, and
     * addListner replaces any earlier one.
     */
    private SingleLog listner;

    public static RPIcontrol getInstance() {
        if (instance == null) {
            instance = new RPIcontrol();
        }
        return instance;
    }

    private RPIcontrol() {

    }

    public void init(PortMap portMap) {
        this.portmap = portMap;
        // Passes the same port map on to the ADS1015 driver, so one call configures both.
        ADS1015.getInstance().init(this.portmap);
    }
    /**
     * Counts 250 ms passes of the run loop since the last accepted button press, and buttonPressed
     * resets it to 0. Without the status thread it stays 0, so presses are ignored.
     */
    private int keyTimeoutcounter = 0;
    private GpioPinDigitalOutput led_running;
    private GpioPinDigitalOutput led_polling = null;
    private GpioPinDigitalOutput led_data = null;
    /**
     * Loop flag for run; volatile so a stopRPIcontrol call from another thread is seen by the
     * loop.
     */
    private volatile boolean keepunrunning = false;
    private GpioController gpio;
    private GpioPinDigitalInput myButton;

    public void startRPIcontrol(boolean startThread) {
        // Only the first call provisions pins and may start the thread; later calls, even with
        // startThread true, do nothing.
        if (gpio == null) {
            gpio = GpioFactory.getInstance();
            // The pull-up keeps the input HIGH at rest, so a press reads LOW; the listener fires
            // on both edges and buttonPressed filters them.
            myButton = gpio.provisionDigitalInputPin(RaspiPin.GPIO_25, PinPullResistance.PULL_UP);
            myButton.addListener((GpioPinListenerDigital) (GpioPinDigitalStateChangeEvent gpdsce) -> {
                buttonPressed(gpdsce);
            });
            // All three LEDs start HIGH; the running LED blinks with a 2500 ms delay, which
            // togleLogStatus2 changes to 1000 ms after mounting USB.
            led_running = gpio.provisionDigitalOutputPin(RaspiPin.GPIO_02, "Running", PinState.HIGH);
            led_running.blink(2500);
            led_polling = gpio.provisionDigitalOutputPin(RaspiPin.GPIO_00, "Polling", PinState.HIGH);
            led_data = gpio.provisionDigitalOutputPin(RaspiPin.GPIO_07, "Data", PinState.HIGH);

            if (startThread) {
                keepunrunning = true;
                Thread thread = new Thread(this);
                thread.setName("RPI control");
                thread.start();
            }

        }
    }

    public void stopRPIcontrol() {
        // Only clears the flag: the loop ends after its current 250 ms pass, and the pins stay
        // provisioned.
        keepunrunning = false;

    }

    @Override
    public void run() {
        //get status from the transport engine and set the leds
        while (keepunrunning) {
            keyTimeoutcounter++;
            // The cap at 100 keeps the counter from growing without bound while no button is
            // pressed; only the threshold of 5 in buttonPressed reads it.
            if (keyTimeoutcounter > 100) {
                keyTimeoutcounter = 100;
            }
            Util.sleep(250);

            // Error status picks the LED pattern: 0 normal, 1 data LED flashes fast, 2 both flash
            // fast, anything else both steady on.
            switch (MultiTransportEngine.getInstance().get_errorStatus(portmap)) {
                case 0: {
                    // blink(0) stops any blink left over from an error case before the pins are
                    // set by hand.
                    led_polling.blink(0);
                    led_data.blink(0);
                    if (MultiTransportEngine.getInstance().get_statusPollingOfAirco(portmap)) {
                        // Toggling once per 250 ms pass makes the polling LED flash while polling
                        // runs; the data LED follows receive activity.
                        led_polling.toggle();
                        led_data.setState(MultiTransportEngine.getInstance().get_receiveActivity(portmap));
                    } else {
                        led_polling.low();
                        led_data.low();
                    }
                    break;
                }
                case 1: {
                    led_polling.blink(0);
                    led_polling.low();
                    // Re-issued every pass; the LED keeps flashing until status 0 or the default
                    // case calls blink(0).
                    led_data.blink(50);
                    break;
                }
                case 2: {
                    led_polling.blink(50);
                    led_data.blink(50);
                    break;
                }
                default: {
                    led_polling.blink(0);
                    led_data.blink(0);
                    led_polling.high();
                    led_data.high();
                    break;
                }
            }

        }
    }

    private void buttonPressed(GpioPinDigitalStateChangeEvent gpdsce) {
        // Accepts a press only after more than 5 passes, about 1.5 s, since the last one. For
        // example, a bounce 300 ms later sees counter 1 and is dropped.
        if (keyTimeoutcounter > 5) {
            PinState state = gpdsce.getState();
            if (state == PinState.LOW) {
                keyTimeoutcounter = 0;
                togleLogStatus2();
            }

        }
    }

    public void togleLogStatus2() {
        // The polling state picks the direction. If polling runs, logging then polling are stopped
        // and USB unmounted; otherwise USB is mounted, then polling and logging are started.
        boolean currentStateRunningstate = MultiTransportEngine.getInstance().get_statusPollingOfAirco(portmap);
        if (currentStateRunningstate) {
            MultiTransportEngine.getInstance().set_StatusLogging(false, portmap);
            MultiTransportEngine.getInstance().set_StatusPolling(false, portmap);
            // USB mount handling only happens when platform1 equals 1; otherwise only the engine
            // flags and the listener change.
            if (SystemPreferences.getInstance().get_platform1() == 1) {
                if (MountClass.getInstance().checkDefaultMountpoint()) {
                    // Waits 2 s before unmounting, on the caller's thread, so a button event
                    // blocks that long.
                    Util.sleep(2000);
                    MountClass.getInstance().unmountUSBonRPI();
                    led_running.blink(2500);
                }
            }
            if (listner != null) {
                listner.setRPiSwitchmode(false);
            }
        } else {
            if (SystemPreferences.getInstance().get_platform1() == 1) {
                MountClass.getInstance().mountUSBonRPI();
                led_running.blink(1000);
                Util.sleep(2000);
            }
            MultiTransportEngine.getInstance().set_StatusPolling(true, portmap);
            MultiTransportEngine.getInstance().set_StatusLogging(true, portmap);
            if (listner != null) {
                listner.setRPiSwitchmode(true);
            }
        }
    }

    /**
     * Never returns. It provisions the pins without the status thread if needed, sets all LEDs
     * blinking at 200 ms, then sleeps forever on the caller's thread. If a status thread already
     * runs, it keeps overriding the polling and data LEDs.
     */
    public void panicMode() {
        System.out.println("I'm in panic mode !!!");
        startRPIcontrol(false);
        led_running.blink(200);
        led_polling.blink(200);
        led_data.blink(200);
        while (true) {
            Util.sleep(500);
        }

    }

    public void addListner(SingleLog cb) {
        this.listner = cb;
    }

    public double getCoreTemperature() {
        // Each SystemInfo reading returns 0 on any exception, so 0 also means unavailable.
        try {
            return SystemInfo.getCpuTemperature();
        } catch (Exception ex) {
            return 0;
        }
    }

    public double getCoreVoltage() {
        try {
            return SystemInfo.getCpuVoltage();
        } catch (Exception ex) {
            return 0;
        }
    }

    public double getMemoryTotal() {
        try {
            // Integer division happens before widening to double, so the fraction is lost:
            // 1,023,410,176 / 1000 / 1000 gives 1023.0.
            return SystemInfo.getMemoryTotal() / 1000 / 1000;
        } catch (Exception ex) {
            return 0;
        }
    }

    public double getFreememory() {
        try {
            // Divides by 1024 twice, so 524,288,000 free bytes give 500.0.
            return SystemInfo.getMemoryFree() / 1024 / 1024;
        } catch (Exception ex) {
            return 0;
        }
    }
}
