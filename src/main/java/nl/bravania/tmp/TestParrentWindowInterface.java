package nl.bravania.tmp;

public interface TestParrentWindowInterface {

	/**
	 * Remarks and extra measure points of the running test, read and written back by the
	 * CommonTest_* windows.
	 */
	public String get_remarks();

	public void set_remarks(String remarks);

	public String get_measurepoints();

	public void set_measurepoints(String measurepoints);
}
