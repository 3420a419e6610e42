/*
 * Contract through which Start shows, stops logging on, and shuts down the mode window it
 * launches.
 */
package start;

public interface StarterInterface {
	
	/**
	 * Start's shutdown always passes true here.
	 */
	public void shutdownProgram(boolean userIntervene);
	public void setVisible(boolean onoff);	
	public void stoplog();

}
