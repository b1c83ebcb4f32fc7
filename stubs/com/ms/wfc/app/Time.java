/*
 * Stand-in for com.ms.wfc.app.Time of the Microsoft Java VM's WFC,
 * which can't be had: a date and time that answers its parts.
 */
package com.ms.wfc.app;

import java.util.Calendar;

public class Time
{
	private Calendar date;

	public Time(Calendar date)
	{
		this.date = (Calendar)date.clone();
	}

	public int getYear()
	{
		return date.get(Calendar.YEAR);
	}

	/* 1 to 12 */

	public int getMonth()
	{
		return date.get(Calendar.MONTH) + 1;
	}

	/* Day of the month */

	public int getDay()
	{
		return date.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		return date.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return date.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return date.get(Calendar.SECOND);
	}
}
