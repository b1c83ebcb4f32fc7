/*
 * Exercises Printer against its database: adding or updating printers from field rows, listing and
 * counting them, storing download schedules, poll status and last download and job dates, copying
 * the default schedule and deleting. Most checks run twice, once with a plain MAC and once with a
 * MAC holding a single quote, and expect the same outcome. The MAC "00000000" is the default row:
 * it is left out of lists and counts, and its schedule is what new printers receive and what
 * setToDefault copies back. Values travel in holder objects (Char, Bool, Int, TIME) that the
 * getters fill in place.
 */
package tds;

import static org.junit.jupiter.api.Assertions.*;

import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PrinterTest
{
	private Printer printer = new Printer();

	/**
	 * Holder builders, because the setters take Char, Bool and Int objects rather than plain
	 * values.
	 */
	private static Char poll(char value)
	{
		Char c = new Char();
		c.value = value;
		return c;
	}

	private static Bool bool(boolean value)
	{
		Bool b = new Bool();
		b.value = value;
		return b;
	}

	private static Int weekdays(int value)
	{
		Int i = new Int();
		i.value = value;
		return i;
	}

	/**
	 * Three times on one day at hour1:15, hour2:30 and hour3:45, so times(6, 12, 18) gives 6:15,
	 * 12:30 and 18:45 on 2 March 2026.
	 */
	private static TIME[] times(int hour1, int hour2, int hour3)
	{
		return new TIME[] {Rows.time(2026, 3, 2, hour1, 15), Rows.time(2026, 3, 2, hour2, 30), Rows.time(2026, 3, 2, hour3, 45)};
	}

	/**
	 * Asks for one MAC and returns its PrinterSettings, or null when the list comes back empty
	 * because no such printer exists.
	 */
	private PrinterSettings settings(String mac)
	{
		Vector list = new Vector();
		assertTrue(printer.getPrinterSettings(new String[] {mac}, list), printer.getLastError());
		return list.isEmpty() ? null : (PrinterSettings)list.get(0);
	}

	/**
	 * Flattens days, poll status, the boolean flag and the three times in milliseconds into one
	 * string, so that two printers' schedules compare in a single assertEquals. The last flag goes
	 * into a throwaway Bool and is not compared.
	 */
	private String schedule(String mac)
	{
		Int days = new Int();
		TIME[] time = {new TIME(), new TIME(), new TIME()};
		Bool abs = new Bool();
		Char status = new Char();
		assertTrue(printer.getDownloadSettings(mac, days, time, abs, status, new Bool()), printer.getLastError());
		return days.value + " " + status.value + " " + abs.value + " " + time[0].value.getTime() + " " + time[1].value.getTime() + " " + time[2].value.getTime();
	}

	@Test
	void updatePrintersAddsAnUnknownPrinterAndUpdatesAKnownOne()
	{
		Int before = new Int();
		Int after = new Int();
		// Counts are taken before and after because other printers may already be stored. Two
		// calls on one MAC add one row, and the second call only renames it.
		printer.getPrinterCount(before);
		assertTrue(printer.updatePrinters(new TableFields[][] {Rows.printer("0A0000000101", "Old name")}), printer.getLastError());
		assertTrue(printer.updatePrinters(new TableFields[][] {Rows.printer("0A0000000101", "New name")}), printer.getLastError());
		printer.getPrinterCount(after);
		assertEquals(before.value + 1, after.value);
		assertEquals("New name", settings("0A0000000101").printerName);
		// The same insert-then-update, with a quote inside the MAC.
		assertTrue(printer.updatePrinters(new TableFields[][] {Rows.printer("0A'000000102", "Old name")}), printer.getLastError());
		assertTrue(printer.updatePrinters(new TableFields[][] {Rows.printer("0A'000000102", "New name")}), printer.getLastError());
		assertEquals("New name", settings("0A'000000102").printerName);
	}

	@Test
	void printerListAndCountLeaveOutTheDefaultPrinter()
	{
		Int count = new Int();
		Vector list = new Vector();
		assertTrue(Rows.addPrinter("0A0000000201"));
		assertTrue(printer.getPrinterCount(count));
		assertTrue(printer.getPrinterList(list));
		assertEquals(count.value, list.size());
		boolean found = false;
		for (Object o : list)
		{
			String[] p = (String[])o;
			// The default printer's MAC must not show up, and the count must equal the list
			// length.
			assertNotEquals("00000000", p[0]);
			if (p[0].equals("0A0000000201"))
			{
				// The IP and model come from Rows.printer, and the name comes from
				// Rows.addPrinter.
				assertArrayEquals(new String[] {"0A0000000201", "10.1.1.1", "Phaser", "Printer 0A0000000201"}, p);
				found = true;
			}
		}
		assertTrue(found);
	}

	@Test
	void printerSettingsOfAllPrintersOrOfTheListedOnes()
	{
		Int count = new Int();
		Vector all = new Vector();
		Vector listed = new Vector();
		assertTrue(Rows.addPrinter("0A0000000301") && Rows.addPrinter("0A0000000302"));
		printer.getPrinterCount(count);
		// A null MAC array asks for every printer.
		assertTrue(printer.getPrinterSettings(null, all));
		assertEquals(count.value, all.size());
		// The default MAC is named but not returned, which leaves one entry.
		assertTrue(printer.getPrinterSettings(new String[] {"0A0000000302", "00000000"}, listed));
		assertEquals(1, listed.size());
		assertEquals("0A0000000302", ((PrinterSettings)listed.get(0)).macAddress);
	}

	@Test
	void downloadSettingsAreStoredAndReadBack()
	{
		Int days = new Int();
		TIME[] time = {new TIME(), new TIME(), new TIME()};
		Bool abs = new Bool();
		Char status = new Char();
		Bool delete = new Bool();
		assertTrue(Rows.addPrinter("0A0000000401"));
		// The weekdays, the three times, both flags and the poll status must all read back as
		// written.
		assertTrue(printer.setDownloadSettings("0A0000000401", weekdays(21), times(6, 12, 18), bool(true), poll('2'), bool(true)), printer.getLastError());
		assertTrue(printer.getDownloadSettings("0A0000000401", days, time, abs, status, delete), printer.getLastError());
		assertEquals(21, days.value);
		for (int i = 0; i < 3; i++)
			assertEquals(times(6, 12, 18)[i].value.getTime(), time[i].value.getTime());
		assertTrue(abs.value);
		assertEquals('2', status.value);
		assertTrue(delete.value);
		assertTrue(Rows.addPrinter("0A'000000402"));
		assertTrue(printer.setDownloadSettings("0A'000000402", weekdays(21), times(6, 12, 18), bool(true), poll('2'), bool(true)), printer.getLastError());
		// The quoted MAC, stored with the same values, must yield an identical schedule string.
		assertEquals(schedule("0A0000000401"), schedule("0A'000000402"));
	}

	@Test
	void downloadStatusIsStoredAndReadBack() throws Exception
	{
		Char status = new Char();
		assertTrue(Rows.addPrinter("0A0000000501"));
		assertTrue(printer.setDownloadStatus("0A0000000501", poll('3')));
		assertTrue(printer.getDownloadStatus("0A0000000501", status));
		assertEquals('3', status.value);
		assertTrue(Rows.addPrinter("0A'000000502"));
		assertTrue(printer.setDownloadStatus("0A'000000502", poll('4')));
		assertTrue(printer.getDownloadStatus("0A'000000502", status), printer.getLastError());
		assertEquals('4', status.value);
		// Clearing POLL_STATUS by SQL checks that a NULL column reads back as a space and that the
		// schedule can still be read.
		printer.OdbcJdbcCon.createStatement().executeUpdate("UPDATE PRINTER SET POLL_STATUS = NULL WHERE MAC_ADDRESS = '0A0000000501'");
		assertTrue(printer.getDownloadStatus("0A0000000501", status), printer.getLastError());
		assertEquals(' ', status.value);
		assertNotNull(schedule("0A0000000501"));
	}

	@Test
	void setAllToDefaultWritesEveryPrinterAndMovesPollStatus()
	{
		Int days = new Int();
		TIME[] time = {new TIME(), new TIME(), new TIME()};
		// The third time is set to null. After setAllToDefault it reads back with hour and minute
		// both 0, whose sum the loop checks.
		TIME[] unset = times(7, 8, 9);
		unset[2].value = null;
		assertTrue(Rows.addPrinter("0A0000000601") && Rows.addPrinter("0A0000000602"));
		printer.setDownloadStatus("0A0000000601", poll('0'));
		printer.setDownloadStatus("0A0000000602", poll('2'));
		assertTrue(printer.setAllToDefault(weekdays(42), unset, bool(false), poll('0'), bool(false)), printer.getLastError());
		// Both the default row and an ordinary printer must hold the new days and times.
		for (String mac : new String[] {"00000000", "0A0000000601"})
		{
			assertTrue(printer.getDownloadSettings(mac, days, time, new Bool(), new Char(), new Bool()), printer.getLastError());
			assertEquals(42, days.value);
			assertEquals(unset[0].value.getTime(), time[0].value.getTime());
			assertEquals(0, time[2].value.get(GregorianCalendar.HOUR_OF_DAY) + time[2].value.get(GregorianCalendar.MINUTE));
		}
		// Poll status is not overwritten with the '0' passed in: the printer at '0' moves to '1'
		// and the one at '2' moves to '3'.
		assertEquals('1', settings("0A0000000601").pollStatus);
		assertEquals('3', settings("0A0000000602").pollStatus);
	}

	@Test
	void aNewPrinterGetsTheDefaultScheduleAndSetToDefaultCopiesItAgain()
	{
		// Sets the default row first, so a printer added afterwards starts with that schedule.
		assertTrue(printer.setDownloadSettings("00000000", weekdays(9), times(8, 12, 16), bool(true), poll('0'), bool(false)));
		assertTrue(Rows.addPrinter("0A0000000701"));
		String expected = schedule("00000000");
		assertEquals(expected, schedule("0A0000000701"));
		assertTrue(printer.setDownloadSettings("0A0000000701", weekdays(1), times(1, 2, 3), bool(false), poll('2'), bool(false)));
		// After the schedule is changed, setToDefault copies the default row's schedule back.
		assertTrue(printer.setToDefault("0A0000000701"), printer.getLastError());
		assertEquals(expected, schedule("0A0000000701"));
		assertTrue(Rows.addPrinter("0A'000000702"));
		assertEquals(expected, schedule("0A'000000702"));
		assertTrue(printer.setToDefault("0A'000000702"), printer.getLastError());
	}

	@Test
	void lastDownloadDateIsStoredAndReadBack()
	{
		TIME read = new TIME();
		assertTrue(Rows.addPrinter("0A0000000801"));
		assertTrue(printer.setLastDownloadDate("0A0000000801", Rows.time(2025, 11, 30, 23, 5)), printer.getLastError());
		assertTrue(printer.getLastDownloadDate("0A0000000801", read));
		assertEquals(Rows.time(2025, 11, 30, 23, 5).value.getTime(), read.value.getTime());
		assertTrue(Rows.addPrinter("0A'000000802"));
		assertTrue(printer.setLastDownloadDate("0A'000000802", Rows.time(2025, 12, 1, 0, 5)), printer.getLastError());
		assertTrue(printer.getLastDownloadDate("0A'000000802", read), printer.getLastError());
		assertEquals(Rows.time(2025, 12, 1, 0, 5).value.getTime(), read.value.getTime());
	}

	@Test
	void lastJobDateIsStoredAndTheEarliestIsFound()
	{
		TIME read = new TIME();
		TIME earliest = new TIME();
		assertTrue(Rows.addPrinter("0A0000000901") && Rows.addPrinter("0A0000000902"));
		assertTrue(printer.setLastJobDate("0A0000000901", Rows.time(1981, 2, 3, 4, 5)), printer.getLastError());
		assertTrue(printer.setLastJobDate("0A0000000902", Rows.time(1980, 6, 7, 8, 9)), printer.getLastError());
		assertTrue(printer.getLastJobDate("0A0000000901", read));
		assertEquals(Rows.time(1981, 2, 3, 4, 5).value.getTime(), read.value.getTime());
		assertTrue(Rows.addPrinter("0A'000000903"));
		assertTrue(printer.setLastJobDate("0A'000000903", Rows.time(1982, 1, 1, 0, 0)), printer.getLastError());
		assertTrue(printer.getLastJobDate("0A'000000903", read), printer.getLastError());
		assertEquals(Rows.time(1982, 1, 1, 0, 0).value.getTime(), read.value.getTime());
		// Of the 1981, 1980 and 1982 dates set here, the expected earliest is 1980-06-07 08:09.
		assertTrue(printer.getEarliestLastJobDate(earliest), printer.getLastError());
		assertEquals(Rows.time(1980, 6, 7, 8, 9).value.getTime(), earliest.value.getTime());
	}

	@Test
	void deletePrinterTakesItOutOfItsGroups()
	{
		Group group = new Group('P');
		STRING id = new STRING();
		Int leaves = new Int();
		assertTrue(Rows.addPrinter("0A0000001001"));
		assertTrue(group.createGroup(Rows.group("Printers 10", null), id));
		assertTrue(group.addLeaf("0A0000001001", id.value));
		// Deleting removes the printer row and its group membership. A second delete finds nothing
		// and fails.
		assertTrue(printer.deletePrinter("0A0000001001"), printer.getLastError());
		assertNull(settings("0A0000001001"));
		group.getLeafCount(id.value, leaves);
		assertEquals(0, leaves.value);
		assertFalse(printer.deletePrinter("0A0000001001"));
		assertEquals("Printer record not found", printer.getLastError());
		assertTrue(Rows.addPrinter("0A'000001002"));
		assertTrue(printer.deletePrinter("0A'000001002"), printer.getLastError());
		assertNull(settings("0A'000001002"));
	}

	@Test
	void missingOrUnknownPrinterIsRefused()
	{
		// A null input, a null output holder, an unknown MAC on read and on write, and an empty
		// row array each fail with their own message in getLastError.
		assertFalse(printer.getDownloadStatus(null, new Char()));
		assertEquals("Invalid parameter: Mac Address ", printer.getLastError());
		assertFalse(printer.getLastJobDate("0A0000000101", null));
		assertEquals("Invalid output parameter: lastJobDate ", printer.getLastError());
		assertFalse(printer.getDownloadStatus("0AFFFFFFFFFF", new Char()));
		assertEquals("Printer not available", printer.getLastError());
		assertFalse(printer.setLastJobDate("0AFFFFFFFFFF", Rows.time(2026, 1, 1, 0, 0)));
		assertEquals("Mac Address invalid. Update failed", printer.getLastError());
		assertFalse(printer.updatePrinters(new TableFields[0][]));
		assertEquals("Not a valid output parameter", printer.getLastError());
	}
}
