/*
 * Callback that RotaryBufferPocessEngine invokes on its own thread for each buffered item.
 */
package nl.bravania.drivers.transport;

public interface RotaryBufferObserverInterface{
    public void pushdataOutOfRotatryBuffer (final TransportData transportdata);
}
