/*
 * Checks User: creating users from name and host rows, listing and counting them, and deleting one
 * together with its place in a user Group.
 */
package tds;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class UserTest
{
	private User user = new User();

	private static TableFields[] row(String name, String host)
	{
		return new TableFields[] {Rows.field("USER_NAME", name), Rows.field("HOST_NAME", host)};
	}

	@Test
	void createUsersSkipsAKnownUser()
	{
		Int before = new Int();
		Int after = new Int();
		// Counting before and after isolates this test's rows. Of the three rows given, the
		// repeated ada15 is skipped, so the count grows by two.
		user.getUserCount(before);
		assertTrue(user.createUsers(new TableFields[][] {row("ada15", "ws1"), row("alan15", "ws2")}), user.getLastError());
		assertTrue(user.createUsers(new TableFields[][] {row("ada15", "ws1")}), user.getLastError());
		user.getUserCount(after);
		assertEquals(before.value + 2, after.value);
	}

	@Test
	void userListAndCountGiveEachNameOnce()
	{
		Vector list = new Vector();
		Int count = new Int();
		// One name on two hosts must appear once in the list, and the count must match the list
		// length.
		assertTrue(user.createUsers(new TableFields[][] {row("linus16", "ws1"), row("linus16", "ws2")}));
		assertTrue(user.getUserList(list));
		assertTrue(user.getUserCount(count));
		assertEquals(count.value, list.size());
		assertEquals(list.indexOf("linus16"), list.lastIndexOf("linus16"));
		assertTrue(list.contains("linus16"));
	}

	@Test
	void deleteUserTakesItOutOfItsGroups()
	{
		Group group = new Group('U');
		STRING id = new STRING();
		Int count = new Int();
		Vector list = new Vector();
		assertTrue(user.createUsers(new TableFields[][] {row("ken17", "ws1")}));
		assertTrue(group.createGroup(Rows.group("Users 17", null), id));
		// Membership is confirmed before the delete, so the later count of 0 shows that deleting
		// the user removed it.
		assertTrue(group.addLeaf("ken17", id.value));
		group.getLeafCount(id.value, count);
		assertEquals(1, count.value);
		assertTrue(user.deleteUser("ken17"), user.getLastError());
		user.getUserList(list);
		assertFalse(list.contains("ken17"));
		group.getLeafCount(id.value, count);
		assertEquals(0, count.value);
		// A second delete fails, with an error text that begins with a space.
		assertFalse(user.deleteUser("ken17"));
		assertEquals(" Delete failed - Record not found", user.getLastError());
	}
}
