/*
 * Plain holder for one printer's identity (MAC address, name, model, IP) and for its polling
 * schedule and download state. It has public fields and no behaviour, so values move in and out by
 * direct field access.
 */
package tds;

import java.util.GregorianCalendar;

/** Printer specific settings  **/

public class PrinterSettings
{
	/**  Fixed parameters **/
	public String 		macAddress;
	public String		printerName;
	public String 		printerModel;
	public String		printerIP;

	/** Variable/Changeable parameters **/

	public char				pollStatus;
	public int				weekDays;
	public boolean			absTimeStatus;
	public GregorianCalendar	time1;
	public GregorianCalendar	time2;
	public GregorianCalendar	time3;
	public boolean          deleteRecordsStatus;
	public GregorianCalendar	lastDownloadDate;
	public GregorianCalendar	lastJobDate;

	/**
	 * Object fields start as empty strings or as calendars set to the moment of construction, so
	 * none is null. pollStatus, weekDays and the two flags keep Java's defaults: the zero
	 * character, 0 and false.
	 */
	public PrinterSettings ()
	{
		macAddress = new String();
		printerName = new String();
		printerModel = new String();
		printerIP = new String();

		time1 = new GregorianCalendar();
		time2 = new GregorianCalendar();
		time3 = new GregorianCalendar();

		lastDownloadDate = new GregorianCalendar();
		lastJobDate = new GregorianCalendar();
	}
}
