/*
 * Callback interface; MonitorDiskEngine implements it and registers with MultiTransportEngine.
 */
package nl.bravania.drivers.transport;

public interface MultiTransportObserverInterface {

    public void pushdataDirect (final TransportData data);
}
