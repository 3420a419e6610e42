/*
 * Holds one reading of coils, digital inputs, input and holding registers and analog values. It
 * also carries refresh flags, four sensor values and a link to a MultiTransportHolder. define()
 * allocates the arrays at fixed sizes and clears the flags, and clone() copies everything into a
 * new object.
 */
package nl.bravania.drivers.transport;

public class TransportData{
	public long time = 0;
	
	public boolean[] coils = null;
	public boolean[] digInp= null;
	public int[] inputRegisters= null;
	public int[] holdingRegisters= null;
	/**
	 * Indexed by ch_lp, ch_hp, ch_text and ch_rh.
	 */
	public double[] analogData= null;
	public boolean isValid = false;
	
	/**
	 * clone() shares this reference rather than copying it.
	 */
	private MultiTransportHolder airco = null;

	

	public boolean refresh_coils = false;
	public boolean refresh_digInp = false;
	public boolean refresh_inputRegisters = false;
	public boolean refresh_holdingRegisters = false;
	public boolean refresh_analogData = false;

	public double sensorvalue0 = 0;
	public double sensorvalue1 = 0;
	public double sensorvalue2 = 0;
	public double sensorvalue3 = 0;

	public MultiTransportHolder get_deviceMultiTransportHolder() {
		return airco;
	}

	public void set_deviceMultiTransportHolder(MultiTransportHolder tholder) {
		airco = tholder;
		
	}
	
	

	/**
	 * Must run before clone(), which reads every array's length and fails on a null one; it
	 * replaces existing arrays and drops their contents.
	 */
	public void define(){
		coils= new boolean[16];
		for (int index = 0; index < coils.length; index++) {
			coils[index] = false;
		}

		digInp= new boolean[33];
		for (int index = 0; index < digInp.length; index++) {
			digInp[index] = false;
		}

		holdingRegisters= new int [60];
		for (int index = 0; index < holdingRegisters.length; index++) {
			holdingRegisters[index] = 0;
		}



		// Eight entries match the eight ch_aio indexes read when a snapshot is built.
		inputRegisters= new int [8];
		for (int index = 0; index < inputRegisters.length; index++) {
			inputRegisters[index] = 0;
		}

		analogData= new double [4];
		for (int index = 0; index < analogData.length; index++) {
			analogData[index] = 0.0;
		}

		refresh_coils = false;
		refresh_digInp = false;
		refresh_inputRegisters = false;
		refresh_holdingRegisters = false;
		refresh_analogData = false;
	}

	
	
	
	@Override
	public TransportData clone() throws CloneNotSupportedException{
		
		TransportData cl = new TransportData();
		
		cl.time = this.time;
		// Arrays are new copies, so writing the clone's values leaves this object unchanged.
		cl.coils = new boolean[this.coils.length] ;
		cl.refresh_coils = this.refresh_coils;
		
		cl.digInp=new boolean[this.digInp.length] ;
		cl.refresh_digInp = this.refresh_digInp;
		
		cl.inputRegisters = new int[this.inputRegisters.length];
		cl.refresh_inputRegisters = this.refresh_inputRegisters;
		
		cl.holdingRegisters=new int[this.holdingRegisters.length];
		cl.refresh_holdingRegisters = this.refresh_holdingRegisters;
		
		cl.analogData = new double[this.analogData.length];
		cl.refresh_analogData = this.refresh_analogData;
		
		
		
		System.arraycopy(this.coils, 0, cl.coils, 0, this.coils.length);
		System.arraycopy(this.digInp, 0, cl.digInp, 0, this.digInp.length);
		System.arraycopy(this.holdingRegisters, 0, cl.holdingRegisters, 0, this.holdingRegisters.length);
		
		System.arraycopy(this.inputRegisters, 0, cl.inputRegisters, 0, this.inputRegisters.length);
		
		
		System.arraycopy(this.analogData, 0, cl.analogData, 0, this.analogData.length);
		
		cl.sensorvalue0 = this.sensorvalue0;
		cl.sensorvalue1 = this.sensorvalue1;
		cl.sensorvalue2 = this.sensorvalue2;
		cl.sensorvalue3 = this.sensorvalue3;
		
		cl.isValid = this.isValid;
				
		cl.airco = this.airco;
		
		return cl;
	}
}
