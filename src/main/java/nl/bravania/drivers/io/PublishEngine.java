/*
 * Queues named XML reports and sends them one at a time to a production or repair server through
 * HttpPublishEngine. The first getInstance call builds the instance, and its constructor starts
 * the PublishEngine thread. addPublish appends to a shared list under its lock, and run reads from
 * the head. Every 60 one-second ticks the head report is posted with an AES-encrypted,
 * Base64-encoded connection ID, and it is removed only when the post succeeds. publishStatus holds
 * a countdown or the last result for get_publishStatusStr.
 */
package nl.bravania.drivers.io;

import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import nl.bravania.common.Util;
import nl.bravania.preferences.SystemPreferences;

import org.apache.commons.codec.binary.Base64;

public class PublishEngine implements Runnable {

    private static PublishEngine instance;
    private HttpPublishEngine httpengine = null;
    private volatile boolean keeponrunning = false;
    private final int sleeptime = 1000;
    /**
     * 1 selects the repair server and type, and any other value the production one; this matches
     * site_repair and site_production.
     */
    private int typeOfPublish = 0;
    private final ArrayList<Sendcontainer> dataContainerToSend;
    public final static int site_production = 0;
    public final static int site_repair = 1;

    public static PublishEngine getInstance() {
        if (instance == null) {
            instance = new PublishEngine();
        }
        return instance;
    }

    private PublishEngine() {
        httpengine = new HttpPublishEngine();
        dataContainerToSend = new ArrayList(1);
        keeponrunning = true;
        Thread thread = new Thread(this);
        thread.setName("PublishEngine");
        thread.start();
    }

    public void setPublishType(int type) {
        typeOfPublish = type;
    }

    public void addPublish(String xmlfile, String dataname) {
        PublishEngine.Sendcontainer container = new PublishEngine.Sendcontainer();
        container.dataissendok = false;
        container.datatosend = xmlfile;
        container.dataname = dataname;

        synchronized (dataContainerToSend) {
            dataContainerToSend.add(container);
        }
    }

    public int get_nrOffContainerToSend() {
        return dataContainerToSend.size();
    }
    /**
     * Seconds left in the current 60 s send cycle, counted down once per one-second tick.
     */
    private long secscounter = 60;

    @Override
    public void run() {
        while (keeponrunning) {
            Util.sleep(sleeptime);
            secscounter--;
            if (!dataContainerToSend.isEmpty()) {
                publishStatus = "Sending in: " + secscounter + " secs.";
            } else {
                publishStatus = "";
            }

            // At most one report is tried per 60 s cycle, so three queued reports need at least
            // three minutes. A failing head report is retried every cycle and holds back those
            // behind it.
            if (secscounter == 0) {
                secscounter = 60;
                if (!dataContainerToSend.isEmpty()) {
                    Sendcontainer datacontainer;
                    synchronized (dataContainerToSend) {
                        // Only the head is read, and it stays in the list during the send, so a
                        // failure leaves it in place.
                        datacontainer = dataContainerToSend.get(0);
                    }

                    publishStatus = "Trying to send rapport";
                    Map<String, String> data = new HashMap<>();
                    String url;
                    if (typeOfPublish == 1) {
                        url = SystemPreferences.getInstance().prefs_getServerAddressToPublishRepairDataTo();
                        data.put("type", "repair");
                    } else {
                        url = SystemPreferences.getInstance().prefs_getServerAddressToPublishProductionDataTo();
                        data.put("type", "production");
                    }

                    data.put("connectionID", getConnectionID(datacontainer.dataname));
                    data.put("name", datacontainer.dataname);
                    data.put("data", datacontainer.datatosend);

                    datacontainer.dataissendok = httpengine.sendPost(url, data);
                    if (datacontainer.dataissendok) {
                        // clear_errorType sets the text to OK, so a success reads "Sending rapport
                        // succesfull OK".
                        httpengine.clear_errorType();
                        publishStatus = "Sending rapport succesfull " + httpengine.get_errortype();
                        synchronized (dataContainerToSend) {
                            // Removal matches by reference, since Sendcontainer does not override
                            // equals.
                            dataContainerToSend.remove(datacontainer);
                        }
                    } else {
                        publishStatus = "Sending rapport failed, will try again " + httpengine.get_errortype();
                    }
                }
            }
        }
    }

    /**
     * Holder for one queued report; dataissendok records the result of the latest send attempt.
     */
    public class Sendcontainer {

        public String datatosend = "";
        public String dataname = "";
        public boolean dataissendok = false;
    }
    private final int idconnectionindex = 0;
    
    /**
     * Encrypts the name's bytes in the default charset with AES under key bytes fixed in the code,
     * and returns the result Base64-encoded. Any failure, including a null name, returns
     * errorinpass instead.
     */
    public String getConnectionID(String valueToEnc) {
        // Create key and cipher
        try {
        byte[] keyValue
                    = "CHANGE_ME_KEY_16".getBytes();
        Key key = new SecretKeySpec(keyValue, "AES");
       
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.ENCRYPT_MODE, key);
            System.out.println("valueToEnc.getBytes().length " + valueToEnc.getBytes().length);
            byte[] encValue = c.doFinal(valueToEnc.getBytes());

            System.out.println("encValue length" + encValue.length);
            // Then encode the encrypted stuff to Base64
            String encryptedValue = Base64.encodeBase64String(encValue);
            return encryptedValue;
        } catch (Exception es) {
            return "errorinpass";
        }
    }

    /**
     * Starts as - and is first replaced by the run loop after one second.
     */
    private String publishStatus = "-";

    public String get_publishStatusStr() {
        return publishStatus;
    }

}
