/*
 * Stand-in for com.ms.wfc.app.Application of the Microsoft Java VM's WFC,
 * which can't be had: it gives only the member that tds calls.
 */
package com.ms.wfc.app;

public class Application
{
	/* The folder the program was started from: here the working directory */

	public static String getStartupPath()
	{
		return System.getProperty("user.dir");
	}
}
