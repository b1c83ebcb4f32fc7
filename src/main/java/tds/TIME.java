/*
 * Wraps a GregorianCalendar, set to the current time on creation, and formats calendars as text.
 */
package tds;

import java.util.GregorianCalendar;

public class TIME
{
	/** GregorianCalendar value field **/

	public	GregorianCalendar value;

	public TIME()
	{
		value = new GregorianCalendar();
	}

	/**
	 * Builds month/day/year hour:minute:second on a 24-hour clock with no zero padding. MONTH is
	 * zero-based, hence the +1, so month index 1, hour 9, minute 5 and second 0 give "2/…/…
	 * 9:5:0". A null calendar gives an empty string.
	 */
	public String convertGregorianToString(GregorianCalendar gc)
	{
		if ( gc == null)
			return new String(""); 

		String dtStr = "";

		dtStr = new Integer(gc.get(GregorianCalendar.MONTH) + 1).toString() + "/" ;
		dtStr += new Integer(gc.get(GregorianCalendar.DATE)).toString() + "/" ;
		dtStr += new Integer(gc.get(GregorianCalendar.YEAR)).toString() + " ";

		dtStr += new Integer(gc.get(GregorianCalendar.HOUR_OF_DAY)).toString() + ":" ;
		dtStr += new Integer(gc.get(GregorianCalendar.MINUTE)).toString() + ":" ;
		dtStr += new Integer(gc.get(GregorianCalendar.SECOND)).toString() ;

		return dtStr;
	}
}
