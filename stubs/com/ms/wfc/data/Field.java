/*
 * Stand-in for com.ms.wfc.data.Field of the Microsoft Java VM's WFC,
 * which can't be had: a field that holds the Time it is given, or null.
 */
package com.ms.wfc.data;

import com.ms.wfc.app.Time;

public class Field
{
	private Time time;

	public Field(Time time)
	{
		this.time = time;
	}

	public Time getTime()
	{
		return time;
	}
}
