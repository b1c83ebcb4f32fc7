package tds;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DiscScopeTest
{
	private DiscScope scope = new DiscScope();

	@Test
	void discoverySettingsAreStoredAndReadBackWithTheBroadcastAddress()
	{
		DiscSetting setting = new DiscSetting();
		DiscSetting read = new DiscSetting();
		setting.subnet.addElement("10.0.1.0");
		setting.subnet.addElement("10.0.2.0");
		setting.weekDays[1] = "TUE";
		setting.time = Rows.time(2026, 5, 4, 22, 10);
		assertTrue(scope.setDiscoverySettings(setting), scope.getLastError());
		assertTrue(scope.getDiscoverySettings(read), scope.getLastError());
		assertEquals("[10.0.1.0, 10.0.2.0, 255.255.255.255]", read.subnet.toString());
		assertEquals(Arrays.asList("NUL", "TUE", "NUL", "NUL", "NUL", "NUL", "NUL"), Arrays.asList(read.weekDays));
		assertEquals(setting.time.value.getTime(), read.time.value.getTime());
		// Saving what was read and reading it again must still give a single broadcast entry, so
		// the appended address does not pile up over a round trip.
		assertTrue(scope.setDiscoverySettings(read), scope.getLastError());
		assertTrue(scope.getDiscoverySettings(read), scope.getLastError());
		assertEquals("[10.0.1.0, 10.0.2.0, 255.255.255.255]", read.subnet.toString());
	}

	@Test
	void noDiscoverySettingBeforeOneIsSet() throws Exception
	{
		scope.OdbcJdbcCon.createStatement().executeUpdate("DELETE * FROM DISCOVERYSCOPE");
		assertFalse(scope.getDiscoverySettings(new DiscSetting()));
		assertEquals("No Setting exists in DB", scope.getLastError());
	}
}
