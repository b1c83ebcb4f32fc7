/*
 * Example: a caller of tds records two printers, groups one of them
 * and sets the discovery scope. Run from the project folder with
 * mvn -q compile exec:java; the database is database/tekds.mdb there.
 */

import java.util.Vector;

import tds.DiscScope;
import tds.DiscSetting;
import tds.Group;
import tds.Printer;
import tds.STRING;
import tds.TableFields;

public class Example
{
	public static void main(String[] args)
	{
		Printer printer = new Printer();
		// Each inner array describes one printer as four name/value pairs, keyed by the column
		// names in printerFields. Both printers go to updatePrinters in one call, and a false
		// result is reported through getLastError.
		TableFields[][] found = {printerFields("08002B000001", "10.0.0.11", "Phaser 850", "Sales"),
			printerFields("08002B000002", "10.0.0.12", "Phaser 780", "Office")};
		if (!printer.updatePrinters(found))
			System.out.println("updatePrinters: " + printer.getLastError());

		Vector printers = new Vector();
		printer.getPrinterList(printers);
		for (int i = 0; i < printers.size(); i++)
		{
			// Each list entry is a String array whose first four slots are printed.
			String[] p = (String[])printers.elementAt(i);
			System.out.println("Printer " + p[0] + " " + p[1] + " " + p[2] + " " + p[3]);
		}

		Group group = new Group('P');
		// The STRING holders receive the ids of the created groups in their value field. The room
		// passes floor.value as its parent, so the floor must be made first. The short-circuit ||
		// skips the later steps once one returns false.
		STRING floor = new STRING();
		STRING room = new STRING();
		// A new name each run, so that a second run on the same database still makes its group
		if (!group.createGroup(groupFields("Floor " + System.currentTimeMillis(), null), floor)
			|| !group.createGroup(groupFields("Room 1", floor.value), room)
			|| !group.addLeaf("08002B000001", room.value))
			System.out.println("Group: " + group.getLastError());

		Vector subGroups = new Vector();
		Vector leaves = new Vector();
		// The floor's subgroups and the room's leaves are read back; subgroup entries are printed
		// from slot 1, leaf entries from slot 0.
		group.getSubGroupList(floor.value, subGroups);
		group.getLeafList(room.value, leaves);
		for (int i = 0; i < subGroups.size(); i++)
			System.out.println("Group " + floor.value + " has subgroup " + ((String[])subGroups.elementAt(i))[1]);
		for (int i = 0; i < leaves.size(); i++)
			System.out.println("Group " + room.value + " has printer " + ((String[])leaves.elementAt(i))[0]);

		DiscScope scope = new DiscScope();
		DiscSetting setting = new DiscSetting();
		setting.subnet.addElement("10.0.0.0");
		// Only slots 0 and 4 of weekDays are set; the rest keep what DiscSetting gave them.
		setting.weekDays[0] = "MON";
		setting.weekDays[4] = "FRI";
		if (!scope.setDiscoverySettings(setting))
			System.out.println("setDiscoverySettings: " + scope.getLastError());

		DiscSetting read = new DiscSetting();
		// The result of this call is not checked, so read is printed whatever it returned.
		scope.getDiscoverySettings(read);
		System.out.println("Discovery subnets " + read.subnet + ", days " + String.join(" ", read.weekDays)
			+ ", time " + read.time.convertGregorianToString(read.time.value));
	}

	private static TableFields[] printerFields(String mac, String ip, String model, String name)
	{
		return new TableFields[] {field("MAC_ADDRESS", mac), field("PRINTER_IP", ip), field("PRINTER_MODEL", model), field("PRINTER_NAME", name)};
	}

	private static TableFields[] groupFields(String name, String parentId)
	{
		// The floor group passes null here, so its PARENT_GROUP_ID pair carries a null value.
		return new TableFields[] {field("GROUP_NAME", name), field("PARENT_GROUP_ID", parentId)};
	}

	private static TableFields field(String name, String value)
	{
		TableFields field = new TableFields();
		field.name = name;
		field.value = value;
		return field;
	}
}
