package nl.bravania.testers.testpack;

/**
 * The snapshot window as its prompt (Productiontest_TestStartSnapshotWindow) sees it.
 */
public interface SnapshotTakerInterface {

	public void takesnapshot();

	public void exitWindow();
}
