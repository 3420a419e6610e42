package nl.bravania.testers.testpack;

/**
 * The test window that opens a snapshot window (Repairtest_TestSnapshotWindow), production's or
 * repair's: it stores the snapshots in its own test database and hears when the window closes.
 */
public interface SnapshotParentInterface {

	/** Type 0 is the day snapshot, 1 the night snapshot. */
	public void addSnapshotData(SnapshotTestData snapshot, int typeofsnapshot);

	public void closeSnapshotWindow(int typeofsnapshot);
}
