/*
 * Plain mutable holder for one data file's header; the analyse window reads its filename,
 * airconame, platform string and start and stop times.
 */
package nl.bravania.analyze;

public class AnalyzeDataHeader {


	public String filename = "";
	public String airconame = "";
	public String location = "";
	public String platfporm = "";
	public String version = "";
	public long timestartl = 0;
	public long timestopl = 0;
	public int pollingi = 1000;
	public boolean psensornew = true;


	public boolean isT2aRH = true;

}
