/*
 * Holds everything recorded for one test of a unit: order and engineer details, checklist flags,
 * hand-entered readings and two growing lists of measurement snapshots, one for day and one for
 * night. Both lists start with one blank snapshot, so the getters for the last snapshot have an
 * element to return as long as the lists are not emptied elsewhere. The item description lives in
 * one final instance that callers update in place rather than replace.
 */
package nl.bravania.testers.testpack;

import java.util.ArrayList;

public class AircoTest_TestData {
    /**
     * Seeding each list with an empty SnapshotTestData lets getLastSnapshotDay and
     * getLastSnapshotNight index size()-1 without a prior add; on an emptied list get(-1) would
     * throw IndexOutOfBoundsException.
     */
    public AircoTest_TestData() {
        daydatalist = new ArrayList<SnapshotTestData>();
        daydatalist.add(new SnapshotTestData());
        nightdatalist = new ArrayList<SnapshotTestData>();
        nightdatalist.add(new SnapshotTestData());
    }

    /**
     * Returns the day snapshot added last; while only the seeded entry exists, that is the blank
     * snapshot from the constructor.
     */
    public SnapshotTestData getLastSnapshotDay() {
        return daydatalist.get(daydatalist.size()-1);
    }

    public SnapshotTestData getLastSnapshotNight() {
        return  nightdatalist.get(nightdatalist.size()-1);
    }



    public String macaddress = "xxxxxxxx";
    public String orderTicketNr = "";
    public String orderCustomer = "";
    public String orderInvoice = "";
    public long orderDate = 0;

    private final nl.bravania.tmp.ItemDescriptionDataHolder itemDescriptionDataHolder = new nl.bravania.tmp.ItemDescriptionDataHolder();

    public nl.bravania.tmp.ItemDescriptionDataHolder getItemDescriptionDataHolder() {
        return itemDescriptionDataHolder;
    }

    /**
     * The field is final, so the passed holder is handed to updateHolderWithNewData on the
     * existing instance, and references already returned by getItemDescriptionDataHolder keep
     * pointing at the same object.
     */
    public void setItemDescriptionDataHolder(nl.bravania.tmp.ItemDescriptionDataHolder itemDescriptionDataHolder) {
        this.itemDescriptionDataHolder.updateHolderWithNewData(itemDescriptionDataHolder);
    }

    public String testedBy = "-";
    public long testedDate = 0;

    public String modifiedEngineer = "";
    public String modifiedDone = "";

    public String repairEngineer = "";
    public String repairDone = "";

    public long statusTimeStamp = 0;
    public String statusCurrent = "";

    public double presureManoMPa = 0;
    public int presureManoStatus = 0;
    public double nitrogenpresuretestMPa = 0;

    public double heaterKm3 = 0;
    public double heaterKm4 = 0;
    public double heaterKm5 = 0;

    public double refriAmount = 0;
    public double metersTube = 0;

    public boolean gasleakagetestafterremovalquickcouplers = false;
    public boolean sensorsOnRightPosistion = false;
    public boolean softwareupdate = false;
    public String sotwareversion = "";
    public boolean isai08tempsensorsuctionevapin = false;
    public boolean isdo06tandd08twisted = false;
    public boolean isd30_27 = false;
    public boolean isd31_1 = false;

    public boolean outdoorsensoronelbowwithinsolation = false;

    public boolean isai03conntempsensor08 = false;
    public boolean isai04conntempsensor03 = false;


    /**
     * Public and mutable, so other code appends snapshots here directly; the last element is the
     * one the getters return.
     */
    public ArrayList<SnapshotTestData> daydatalist;
    public ArrayList<SnapshotTestData> nightdatalist;

    public String measurepoints = "-";
    public String remarkpoints = "-";
    public double fillinbyhand_T1 = 0;
    public double fillinbyhand_T2 = 0;
    public double fillinbyhand_T3 = 0;
    public double fillinbyhand_T4 = 0;
    public double fillinbyhand_T5 = 0;
    public double fillinbyhand_T6 = 0;
    public double fillinbyhand_T7 = 0;

    public String brazerABy = "";
    public String brazerBBy = "";
    public String brazerCBy = "";
    public String brazerDBy = "";

    public double fanspeedlow = 0;
    public double fanspeedmid = 0;
    public double fanspeedhigh = 0;
    public boolean arefanspeedsok = false;

    public boolean isclockrunning = false;

    public boolean coupleremoved = false;
    public boolean ishightemperatureprotectionworkingproperly = false;

    public double vibration = 0;
}
