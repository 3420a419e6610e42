package nl.bravania.drivers.transport;

import java.awt.Color;

/**
 * Lets transport code update its owning screen: status text, buttons, connect state and shutdown.
 */
public interface DataTransportInterface {

	/**
	 * Enable the receive activity
	 */
	public void enableReceiveActivity();
	
	/**
	 * Show a message on screen
	 * @param message
	 */
	public void setTextStatusLabel(String message, Color color);
	
	/**
	 * Enable the send activity button
	 */
	public void enableSendActivity();

	/**
	 * Enable or disable log button
	 * @param enable
	 */
	public void enableLoggineButton_setVisible(boolean enable);
	
	
	public void setConnectStatus(int value);
	
	
	/**
	 * Close the transport system
	 */
	public void close();
	
}
