/*
 * Drives Group trees of printer groups ('P') and user groups ('U'): creating by name and parent,
 * listing and counting by level or parent, attaching printers or users as leaves, renaming and
 * deleting. Each test builds its own groups through create, which fails the test on a refused call
 * and returns the new id for later children and leaves. Group listings come back as Vectors of
 * String arrays whose first slot is the group id, which is what contains searches.
 */
package tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class GroupTest
{
	private Group group = new Group('P');

	/**
	 * Passes an empty STRING holder that createGroup fills with the new id, and uses the last
	 * error as the assertion message.
	 */
	private String create(Group group, String name, String parentId)
	{
		STRING id = new STRING();
		assertTrue(group.createGroup(Rows.group(name, parentId), id), group.getLastError());
		return id.value;
	}

	private static boolean contains(Vector list, String id)
	{
		for (Object o : list)
			if (((String[])o)[0].equals(id))
				return true;
		return false;
	}

	@Test
	void createGroupAtTheRootAndUnderAParentWithTheNextIds()
	{
		String root = create(group, "Building 10", null);
		String child = create(group, "Floor 10", root);
		// Ids are G plus four digits, and the child takes the next number: a root of G0007 makes
		// the child G0008.
		assertEquals(String.format("G%04d", Integer.parseInt(root.substring(1)) + 1), child);
		Vector level1 = new Vector();
		assertTrue(group.getGroupList(1, level1));
		boolean found = false;
		for (Object o : level1)
			found |= Arrays.equals(new String[] {child, "Floor 10", root, null}, (String[])o);
		assertTrue(found);
	}

	@Test
	void createGroupRefusesNoNameSiblingNamesUnknownParentsAndASixthLevel()
	{
		STRING id = new STRING();
		// A row with only a parent and no GROUP_NAME is refused.
		assertFalse(group.createGroup(new TableFields[] {Rows.field("PARENT_GROUP_ID", null)}, id));
		assertEquals("Group Name cannot be null", group.getLastError());
		String a = create(group, "Site A", null);
		String b = create(group, "Site B", null);
		create(group, "Hall", a);
		assertFalse(group.createGroup(Rows.group("Hall", a), id));
		assertEquals("A group with the same name already exists in this parent group at this level", group.getLastError());
		create(group, "Hall", b);
		assertFalse(group.createGroup(Rows.group("Hall", "G9999"), id));
		assertEquals("G9999 Not a valid Group(P) record", group.getLastError());
		String parent = b;
		// Site B is level 0, so levels 1 to 4 make five levels in all, and the group under parent
		// would be the sixth.
		for (int level = 1; level <= 4; level++)
			parent = create(group, "Level " + level, parent);
		assertFalse(group.createGroup(Rows.group("Level 5", parent), id));
		assertEquals("No groups allowed beyond 5 levels", group.getLastError());
	}

	@Test
	void subGroupsOfAGroupAndGroupsOfALevel()
	{
		String root = create(group, "Building 11", null);
		String first = create(group, "Floor 1", root);
		String second = create(group, "Floor 2", root);
		Vector sub = new Vector();
		Int count = new Int();
		Vector level0 = new Vector();
		Int level0Count = new Int();
		assertTrue(group.getSubGroupList(root, sub));
		assertEquals(2, sub.size());
		assertTrue(contains(sub, first) && contains(sub, second));
		assertTrue(group.getSubGroupCount(root, count));
		assertEquals(2, count.value);
		assertTrue(group.getGroupList(0, level0));
		assertTrue(group.getGroupCount(0, level0Count));
		assertEquals(level0.size(), level0Count.value);
		assertTrue(contains(level0, root) && !contains(level0, first));
		// Levels run 0 to 4, so 5 is rejected as a level number.
		assertFalse(group.getGroupList(5, new Vector()));
		assertEquals("Invalid level", group.getLastError());
	}

	@Test
	void printersAreAddedToAndDeletedFromAPrinterGroup()
	{
		String id = create(group, "Printers 12", null);
		Vector leaves = new Vector();
		Int count = new Int();
		assertTrue(Rows.addPrinter("0B0000001201"));
		assertTrue(group.addLeaf("0B0000001201", id), group.getLastError());
		assertTrue(group.getLeafList(id, leaves));
		assertEquals(1, leaves.size());
		assertArrayEquals(new String[] {"0B0000001201", "10.1.1.1", "Phaser", "Printer 0B0000001201"}, (String[])leaves.get(0));
		assertTrue(group.getLeafCount(id, count));
		assertEquals(1, count.value);
		assertTrue(group.deleteLeaf("0B0000001201", id), group.getLastError());
		group.getLeafCount(id, count);
		assertEquals(0, count.value);
		// A MAC with no printer row cannot become a leaf.
		assertFalse(group.addLeaf("0BFFFFFFFFFF", id));
		assertEquals("0BFFFFFFFFFF Not a valid Printer record", group.getLastError());
	}

	@Test
	void usersAreAddedToAUserGroupThatPrinterGroupsDoNotSee()
	{
		Group users = new Group('U');
		String id = create(users, "Users 12", null);
		Vector leaves = new Vector();
		Int count = new Int();
		assertTrue(new User().createUsers(new TableFields[][] {{Rows.field("USER_NAME", "grace12"), Rows.field("HOST_NAME", "ws12")}}));
		assertTrue(users.addLeaf("grace12", id), users.getLastError());
		assertTrue(users.getLeafList(id, leaves));
		// User leaves list as bare names, not as the String arrays that printer leaves give.
		assertEquals("[grace12]", leaves.toString());
		assertFalse(users.addLeaf("nobody12", id));
		assertEquals("nobody12 Not a valid User record", users.getLastError());
		// A printer Group refuses a user group's id, whether counting its leaves or parenting a
		// new group, and the user Group likewise refuses a printer group's id.
		assertFalse(group.getLeafCount(id, count));
		assertFalse(group.createGroup(Rows.group("Printers", id), new STRING()));
		String printers = create(group, "Printers 12b", null);
		assertFalse(users.getSubGroupList(printers, new Vector()));
	}

	@Test
	void renameGroupIsRefusedWhereASiblingHasTheName()
	{
		String root = create(group, "Building 13", null);
		String first = create(group, "East", root);
		create(group, "West", root);
		Vector sub = new Vector();
		assertFalse(group.renameGroup(first, "West"));
		assertEquals("Group Name not Unique at same level", group.getLastError());
		// After a refused rename the group can still take a free name, and the subgroup list then
		// shows it.
		assertTrue(group.renameGroup(first, "North"), group.getLastError());
		group.getSubGroupList(root, sub);
		for (Object o : sub)
			if (((String[])o)[0].equals(first))
				assertEquals("North", ((String[])o)[1]);
	}

	@Test
	void deleteGroupRemovesItsSubtreeAndMemberships() throws Exception
	{
		String root = create(group, "Building 14", null);
		String floor = create(group, "Floor 14", root);
		String room = create(group, "Room 14", floor);
		Int count = new Int();
		assertTrue(Rows.addPrinter("0B0000001401"));
		assertTrue(group.addLeaf("0B0000001401", room));
		assertTrue(group.deleteGroup(root), group.getLastError());
		// Deleting the root also removes the floor and the room below it, so counting subgroups
		// fails for each id.
		for (String id : new String[] {root, floor, room})
			assertFalse(group.getSubGroupCount(id, count));
		// Membership is checked directly in the PRINTERGROUP table, since the deleted room can no
		// longer be asked.
		ResultSet rs = group.OdbcJdbcCon.createStatement().executeQuery("SELECT Count(*) FROM PRINTERGROUP WHERE GROUP_ID = '" + room + "'");
		rs.next();
		assertEquals(0, rs.getInt(1));
	}
}
