/*
 * Pairs a time value with an error number, next to three status codes numbered 0 to 2.
 */
package nl.bravania.tmp;

public class ErrorHolder {

	public long time=0;
	public int errornr=-1;

	public static final int status_no_error=0;
	public static final int status_previous_error=1;
	public static final int status_current_error=2;

	public ErrorHolder(long time, int errornr)
	{
		this.time=time;
		this.errornr=errornr;
	}
}
