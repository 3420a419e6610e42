/*
 * Runs one background thread that drains a ring buffer of TransportData and hands each item to
 * every registered RotaryBufferObserverInterface. Producers call insertNewData; the thread,
 * started inside the private constructor on the first getInstance call, polls every 500 ms while
 * observers exist and rechecks every 2000 ms otherwise. Observers are added and removed under the
 * instance lock, and delivery walks a copy of the list, so changes during a callback do not
 * disturb the current pass.
 */
package nl.bravania.drivers.transport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.bravania.common.RingBufferFlip;
import nl.bravania.common.Util;

public class RotaryBufferPocessEngine implements Runnable{
    private static RotaryBufferPocessEngine instance = null;

    public static RotaryBufferPocessEngine getInstance ()
    {
        if (instance == null)
        {
          instance = new RotaryBufferPocessEngine ();
        }
        return instance;
    }
    
    private final RingBufferFlip ringbuffer;

    /**
     * Volatile so that the false written by stopThread from another thread is seen by the loop,
     * which ends once its current sleep and drain finish.
     */
    private volatile boolean keepOnRunning;
    private final SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss"); 
    
    //The observers the buffered data is pushed to.
    private final ArrayList <RotaryBufferObserverInterface> observerslist = new ArrayList <RotaryBufferObserverInterface>();
    private RotaryBufferPocessEngine ()
    {
        // The buffer is created with room for 1000 entries before the thread starts, so run never
        // sees it unset.
        ringbuffer = new RingBufferFlip (1000);
        
        keepOnRunning = true;
        final Thread thread = new Thread ( this);
        thread.setName("RotaryBufferPocessEngine");
        thread.start();      
    }
    
    public void stopThread ()
    {
        keepOnRunning = false;
    }
    
    public void init ()
    {
        
    }

    /**
     * The duplicate check uses equals, so the same observer is never listed twice.
     */
    public synchronized void addObserver(final RotaryBufferObserverInterface obs_toadd)
    { 
        for(int index=0;index<observerslist.size(); index++)
        {
            final RotaryBufferObserverInterface ob_fromlist = observerslist.get(index);
            if ( ob_fromlist.equals(obs_toadd))
            {
                return;
            }
        }
        observerslist.add(obs_toadd);
    }
    
    /**
     * Since addObserver blocks duplicates, at most one entry matches and is removed.
     */
    public synchronized void removeObserver(final RotaryBufferObserverInterface obs_toremove)
    {
        for(int index=0;index<observerslist.size(); index++)
        {
            final RotaryBufferObserverInterface   ob_fromlist = observerslist.get(index);
            if ( ob_fromlist.equals(obs_toremove))
            {
                observerslist.remove(obs_toremove);
            }
        }
    }
    
    public void insertNewData (final TransportData transportdata)
    {
        ringbuffer.put(transportdata);
    }
    
    @Override
    public void run ()
    {
        while (keepOnRunning == true)
        {
            //---------------------------------------------------------------------------------- Are there observers ?
            //if tehre are no observers we don't need to run, also if this occurs we are faster.
            if ( observerslist.isEmpty() == true )
            {
                // While no observer is registered nothing is taken from the buffer; items inserted
                // meanwhile wait there for a later pass.
                Util.sleep( 2000);
                continue;
            }
            
            //---------------------------------------------------------------------------------- Wait before polling the buffer.
            Util.sleep( 500);

            if ( ringbuffer != null)
            {
                int availble = ringbuffer.available();
                if ( availble > 0)
                {
                    // available is re-read after each take, so items put during callbacks are
                    // drained in the same pass; with 3 waiting, three takes follow before the loop
                    // sleeps again.
                    while ( availble > 0)
                    {        
                        TransportData data = (TransportData) ringbuffer.take();

                        if ( data != null)
                        {
                            final ArrayList <RotaryBufferObserverInterface> observers;
                            synchronized (this)
                            {
                                // A copy made under the lock lets add or remove calls from other
                                // threads, or from inside a callback, proceed without affecting
                                // this delivery.
                                observers = new ArrayList <RotaryBufferObserverInterface>(observerslist);
                            }
                            for(int index=0;index<observers.size(); index++)
                            {
                                final RotaryBufferObserverInterface ob = observers.get(index);
                                // Callbacks run on the engine's thread one after another, so a
                                // slow observer delays delivery to the rest and the next drain.
                                ob.pushdataOutOfRotatryBuffer (data );
                            }
                        

                            //Memory optimation garbage collection.
                            data = null;
                        }
                        
                        availble = ringbuffer.available();
                    }
                }
            }
        }
    }
}
