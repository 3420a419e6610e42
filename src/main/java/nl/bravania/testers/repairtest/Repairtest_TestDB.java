/*
 * Holds the one AircoTest_TestData record for the repair test being entered, behind a lazily
 * created singleton. init must run before any other method, since it creates the record that every
 * getter and setter reads or writes. It also stores the MAC address of the interface bound to the
 * local host address. The setters copy values from the user interface into the record's public
 * fields, and addSnapshotData stamps each snapshot with the current time and appends it to the day
 * or night list. Calling init again replaces the record, so this holder drops all entered data and
 * snapshots.
 */
package nl.bravania.testers.repairtest;

import java.net.InetAddress;
import java.net.NetworkInterface;

import nl.bravania.testers.testpack.AircoTest_TestData;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class Repairtest_TestDB
{
	private static Repairtest_TestDB instance = null;
	
	//snapshot type
	public static final int snapshot_day = 0;
	/**
	 * These are the values for addSnapshotData's typeofsnapshot.
	 */
	public static final int snapshot_night = 1;
	
	/**
	 * Null until init runs; every accessor below dereferences it.
	 */
	private AircoTest_TestData data;
	
	public static Repairtest_TestDB getInstance() 
	{
		if (instance == null)	{instance = new Repairtest_TestDB();}
	    return instance;
	}

	private Repairtest_TestDB()
	{
	}
	
	public void init()
	{
		// The record is created before the MAC lookup, so a failed lookup still leaves a usable
		// record with only macaddress unset.
		data = new AircoTest_TestData();		

		try
		{
			InetAddress ip = InetAddress.getLocalHost();
			// getByInetAddress gives null when no interface has that address, and
			// getHardwareAddress gives null for an interface without one, such as loopback. Either
			// case raises a NullPointerException below, which the catch absorbs.
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);

			byte[] mac = network.getHardwareAddress();
			
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) 
			{
				// Each byte becomes two uppercase hex digits, and a dash follows every byte except
				// the last. For example, bytes 0x00, 0x1A and 0xFF give 00-1A-FF, with the
				// negative byte shown as FF.
				sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
			}
			data.macaddress = sb.toString();
		} 
		catch (Exception e) 
		{
			// A failure only prints the stack trace, and init returns normally.
			e.printStackTrace();
		}
	}
	
	public AircoTest_TestData getData()
	{
		return data;
	}
	
	public void setTestEngineer(String v)
	{
		data.testedBy = v;
	}
	
	public void setTestDate(long l)
	{
		// The date is kept as a long and appears in the report as that number.
		data.testedDate = l;
	}	

	public String getOrderTicketNr()
	{
		return data.orderTicketNr;
	}

	public void setOrderTicketNr(String value)
	{
		data.orderTicketNr = value;
	}	

	public String getOrderCustomer()
	{
		return data.orderCustomer;
	}

	public void setOrderCustomer(String value)
	{
		data.orderCustomer = value;
	}	

	public String getOrderInvoice()
	{
		return data.orderInvoice;
	}

	public void setOrderInvoice(String value)
	{
		data.orderInvoice = value;
	}
	
	public long getOrderDate()
	{
		return data.orderDate;
	}

	public void setOrderDate(long value)
	{
		data.orderDate = value;
	}	
	
	public ItemDescriptionDataHolder getItemDescriptionDataHolder()
	{
		return data.getItemDescriptionDataHolder();
	}

	public void setItemDescriptionDataHolder(ItemDescriptionDataHolder descriptionholder)
	{
		data.setItemDescriptionDataHolder(descriptionholder);	
	}		
	
	public String getModifiedAuthor()
	{
		return data.modifiedEngineer;
	}	
	
	public void setModifiedAuthor(String value)
	{
		data.modifiedEngineer = value;
	}
	
	public String getModificationDone()
	{
		return data.modifiedDone;
	}	
	
	public void setModificationDone(String value)
	{
		data.modifiedDone = value;
	}
	
	/**
	 * The status fields have only getters here; nothing in this class writes them.
	 */
	public long getStatusTimeStamp()
	{
		return data.statusTimeStamp;
	}
	
	public String getStatusCurrent()
	{
		return data.statusCurrent;
	}
	
	public void setManoMeter(double value)
	{
		data.presureManoMPa = value;
	}

	public void setHeaterKm3(double value)
	{
		data.heaterKm3 = value;
	}
	
	public void setHeaterKm4(double value)
	{
		data.heaterKm4 = value;
	}
	
	public void setHeaterKm5(double value)
	{
		data.heaterKm5 = value;
	}
	
	public void setNitrogenpresuretest(double value)
	{
		data.nitrogenpresuretestMPa = value;
	}
	
	/**
	 * Each checklist flag below ends up in the report's other element.
	 */
	public void SetSensorsOnRightPosistion(boolean b)
	{
		data.sensorsOnRightPosistion = b;
	}
	
	public void SetSoftwareupdate(boolean b)
	{
		data.softwareupdate = b;
	}
	
	public void SetAi03conntosensor08(boolean b)
	{
		data.isai03conntempsensor08 = b;
	}
	
	public void SetAi04conntosensor03(boolean b)
	{
		data.isai04conntempsensor03 = b;
	}
	
	public void SetAi08conntosensorsuctionevap(boolean b)
	{
		data.isai08tempsensorsuctionevapin = b;
	}
	
	public void SetDo06_do08twisted(boolean b)
	{
		data.isdo06tandd08twisted = b;
	}	
	
	public void SetD30is27(boolean b)
	{
		data.isd30_27 = b;
	}	
	
	public void SetD31is1(boolean b)
	{
		data.isd31_1 = b;
	}	
	
	public void SetOutdoorsensorputonelbow(boolean b)
	{
		data.outdoorsensoronelbowwithinsolation = b;
	}
	
	public void SetGasleagageAfterRemovingQuickcouplers(boolean b)
	{
		data.gasleakagetestafterremovalquickcouplers = b;
	}	
	
	public void SetRefriAmount(double value)
	{
		data.refriAmount = value;
	}
	
	public void SetMetersTube(double value)
	{
		data.metersTube = value;
	}
	
	public void SetExtrameasurepoints(String value)
	{
		data.measurepoints = value;
	}

	/**
	 * Writes the same remarkpoints field as set_remarks, just as SetExtrameasurepoints shares
	 * measurepoints with set_measurepoints.
	 */
	public void SetRemarks2(String value)
	{
		data.remarkpoints = value;
	}
	
	/**
	 * The first argument is the engineer and the second the repair description; both are replaced
	 * together.
	 */
	public void SetRepairs(String v1, String v2)
	{
		data.repairEngineer = v1;
		data.repairDone = v2;
	}
	
	public String getRepairAuthor()
	{
		return data.repairEngineer;
	}	
	
	public String getRepairDone()
	{
		return data.repairDone;
	}

	public SnapshotTestData getLastSnapshotDay()
	{
		// Throws IndexOutOfBoundsException when no day snapshot has been added yet, because
		// size()-1 is then -1.
		return data.daydatalist.get(data.daydatalist.size()-1); 
	}

	public SnapshotTestData getLastSnapshotNight()
	{
		return data.nightdatalist.get(data.nightdatalist.size()-1); 
	}
	
	public void addSnapshotData(SnapshotTestData tmpdata, int typeofsnapshot)
	{
		// Overwrites any time already on the snapshot with the moment it is added. The object
		// itself goes into the list, so later changes to it show up there.
		tmpdata.time  = System.currentTimeMillis();
		
		// Only snapshot_day selects the day list; every other value, not just snapshot_night, goes
		// to the night list.
		if(typeofsnapshot == snapshot_day)
		{
			data.daydatalist.add(tmpdata);
		}
		else
		{
			data.nightdatalist.add(tmpdata);
		}
	}
	
	public String get_remarks()
	{
		return data.remarkpoints;
	}
	
	public void set_remarks(String text)
	{
		data.remarkpoints = text;
	}

	public String get_measurepoints()
	{
		return data.measurepoints ;
	}
	
	public void set_measurepoints(String text)
	{
		data.measurepoints = text;
	}	
}
