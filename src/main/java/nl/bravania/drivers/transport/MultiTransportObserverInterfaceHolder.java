/*
 * Wraps a single MultiTransportObserverInterface reference, fixed at construction and handed back
 * unchanged by getInterface; a null reference is accepted as is.
 */
package nl.bravania.drivers.transport;

public class MultiTransportObserverInterfaceHolder {
   
    
    
    private MultiTransportObserverInterface multiTransportObserverInterface = null;
    
    public MultiTransportObserverInterfaceHolder (MultiTransportObserverInterface i)
    {
        multiTransportObserverInterface = i;
    }
    
    public MultiTransportObserverInterface getInterface ()
    {
        return multiTransportObserverInterface;
    }
}
