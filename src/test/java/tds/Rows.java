package tds;

import java.util.GregorianCalendar;

/* Builds what the callers of tds hand in */

class Rows
{
	static TableFields field(String name, String value)
	{
		TableFields field = new TableFields();
		field.name = name;
		field.value = value;
		return field;
	}

	static TableFields[] printer(String mac, String name)
	{
		return new TableFields[] {field("MAC_ADDRESS", mac), field("PRINTER_IP", "10.1.1.1"), field("PRINTER_MODEL", "Phaser"), field("PRINTER_NAME", name)};
	}

	/**
	 * Stores the printer through updatePrinters, named "Printer " plus its MAC.
	 */
	static boolean addPrinter(String mac)
	{
		return new Printer().updatePrinters(new TableFields[][] {printer(mac, "Printer " + mac)});
	}

	static TableFields[] group(String name, String parentId)
	{
		return new TableFields[] {field("GROUP_NAME", name), field("PARENT_GROUP_ID", parentId)};
	}

	static TIME time(int year, int month, int day, int hour, int minute)
	{
		TIME time = new TIME();
		// GregorianCalendar months start at 0, so month 5 becomes 4, which is May, and seconds are
		// always 0.
		time.value = new GregorianCalendar(year, month - 1, day, hour, minute, 0);
		return time;
	}
}
