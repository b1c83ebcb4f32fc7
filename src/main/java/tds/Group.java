/*
 * Manages a tree of printer or user groups in the TDSGROUP table, plus the PRINTERGROUP or
 * USERGROUP rows that link members (leaves) to groups. The groupType chosen at construction
 * filters most group lookups, so one instance only sees groups of its own type. Public methods
 * check their inputs and usually confirm the target group through validateGroup, then run SQL on
 * the inherited connection. They report through a boolean, fill caller-supplied holders or
 * Vectors, and leave a message in lastError on failure and on some empty results. New ids come
 * from generateGroupId, and deleteGroup walks the tree through subGroupList.
 */
package tds;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

public class Group extends TekDS
{
	/**
	 * Column template loaded by initilize("TDSGROUP"); createGroup overwrites its GROUP_ID,
	 * GROUP_TYPE and LEVEL values on every call, so the array is state shared between calls on the
	 * same instance.
	 */
	private TableFields	groupFields[];

	/**
	 * Always 'P' or 'U', as forced by the constructor; it filters TDSGROUP rows and selects the
	 * PRINTER/PRINTERGROUP or USER/USERGROUP tables.
	 */
	private char		groupType;

	/**
	* Create a new group in the database under the parent group
	* given by the PARENT_GROUP_ID field.
	* @return :        Returns true for group creation successful or false otherwise
	* @param  :        fields - field names and their values for creating the group.
	*			         GROUP_NAME is required; if PARENT_GROUP_ID is missing or null
	*			         a root group is created.
	*		    groupId - receives the id of the new group
	*/
	public	boolean	createGroup( TableFields fields[], STRING groupId )
	{
		try
			{
				String		groupName = null;
				String		parentId = null;
				int				tmpLevel = 0;
				int				count = 0;

				if ( fields == null )
				{
					super.lastError = "Invalid Input Parameter";
					return false;
				}

				count = fields.length;

				if ( fields.length == 0 )
				{
					super.lastError = "Input parameter error";
					return false;
				}

				if (groupId == null)
				{
					super.lastError = "Output parameter error";
					return false;
				}

			

				// Picks out GROUP_NAME and PARENT_GROUP_ID. A null PARENT_GROUP_ID value is
				// rewritten to "00000" in the caller's own array, so the later insert sees "00000"
				// while parentId stays null and the root branch below runs.
				for ( int i = 0; i < count; i++ )
				{
					if ( fields[i].name == "GROUP_NAME" )
					{
						groupName = fields[i].value;
					}

					if ( fields[i].name == "PARENT_GROUP_ID" )
					{
						parentId = fields[i].value;

						// A null parent id is stored as the root marker "00000".

						if (fields[i].value == null)
							fields[i].value = new String("00000");
					}
				}

				if (groupName == null)
				{
					super.lastError = "Group Name cannot be null";
					return false;
				}
				// With a parent, the new level is the parent's LEVEL plus one, and a parent at
				// level 4 is refused, so levels run from 0 for roots to 4. Without a parent the
				// root marker "00000" is used and the level stays 0.
				if(parentId != null)
				{
					if (!validateGroup(parentId))
					{
						super.lastError = parentId+" Not a valid Group("+this.groupType+") record";
						return false;
					}

					String	queryString1 = "SELECT TDSGROUP.LEVEL FROM TDSGROUP WHERE GROUP_ID='"+
						escapeSql(parentId)+ "'";

					ResultSet rs1 = con.executeQuery(queryString1);
					// validateGroup has just found the parent row, so next() is expected to land
					// on it.
					rs1.next();

					tmpLevel = rs1.getInt(1);

					if ( tmpLevel == 4)
					{
						super.lastError = "No groups allowed beyond 5 levels";
						return false;
					}

					tmpLevel = tmpLevel + 1;
				}
				else
				{
					parentId = new String("00000");
				}

				// Creating the query to check for duplicate group within the same
				// parent group and the same level

				String alterGroupName = appendQuotes(groupName);

				// The same name under the same parent, at the same level and of the same type, is
				// refused. The name goes through appendQuotes, the same transform renameGroup
				// applies before its own duplicate check.
				String	tmpString = 
					"SELECT GROUP_NAME FROM TDSGROUP WHERE GROUP_NAME ='"+
					alterGroupName + 
					"' AND"+
					" LEVEL ="+
					tmpLevel +
					" AND"+
					" PARENT_GROUP_ID ='"+
					escapeSql(parentId)+
					"' AND"+
					" GROUP_TYPE ='"+
					groupType+
					"'";

				ResultSet rs = con.executeQuery(tmpString);

				if (rs.next())
				{
					super.lastError = "A group with the same name already exists in this parent group at this level";
					return false;
				}

				// null means no free id was found or the id lookup failed.
				String TmpGrpId = generateGroupId();


				if(TmpGrpId == null)
				{
					super.lastError = "Tek DS overflow";

					return false;
				}

				// Writes the generated id, the type and the computed level into the template;
				// getInsertString then receives both the caller's fields and this template to
				// build the VALUES list.
				for ( int i = 0; i < groupFields.length; i++ )
				{
					if ( groupFields[i].name == "GROUP_ID" )
					{
						groupFields[i].value = TmpGrpId;
					}
					if ( groupFields[i].name == "GROUP_TYPE" )
					{
						groupFields[i].value = String.valueOf(groupType);
					}
					if ( groupFields[i].name == "LEVEL" )
					{
						groupFields[i].value = String.valueOf(tmpLevel);
					}
				}

				tmpString = getInsertString ( fields, groupFields );

				tmpString = "INSERT INTO TDSGROUP VALUES "+
					tmpString;


				int tmpInt = con.executeUpdate ( tmpString );

				// Exactly one inserted row counts as success; only then is the new id written to
				// groupId.
				if (tmpInt != 1)
				{
					super.lastError = "Creation of group failed";
					return false;
				}
				groupId.value  = TmpGrpId;

				return true;
			}
		catch (Exception e)
			{
				super.lastError = e.getMessage();
				return false;
			}
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Counts the direct children of parentId of this type into num, one level down only; the
	 * public caller has already validated parentId.
	 */
	private boolean subGroupCount (String parentId , Int num)
	{
		String	tmpString = null;

		tmpString	=	"SELECT  Count(*) AS Expr1 FROM TDSGROUP WHERE PARENT_GROUP_ID='"+
							escapeSql(parentId)+
							"' AND"+
							" GROUP_TYPE = '"+
							groupType+
							"'";

		try
		{
			if(num == null)
			{
				super.lastError = "Invalid Output Parameter";
				return false;
			}
			ResultSet rs = con.executeQuery (tmpString);

			// Count(*) yields one row even when nothing matches, so next() is not tested.
			rs.next();
			num.value = rs.getInt("Expr1");
						
			return true;
		}
		catch (Exception e)
		{
			super.lastError =  e.getMessage();
			return false;
		}
	}

	/**
	 * True only when a TDSGROUP row with this id and this instance's type exists, so an id of the
	 * other type gives false. Query errors are rethrown so that each public caller turns them into
	 * lastError.
	 */
	private boolean validateGroup (String groupId) throws Exception
	{
		String	tmpString = null;

		tmpString = "SELECT * FROM TDSGROUP WHERE GROUP_ID = '"+
					escapeSql(groupId)+
					"' AND"+
					" GROUP_TYPE = '"+
					groupType+
					"'";

		try
		{
			ResultSet rs = con.executeQuery (tmpString);

			if (rs.next())
			{
				return true;
			}
			return false;

		}
		catch(Exception e)
		{
			// The callers report the failure
			throw e;
		}
	}
	/**
	 * Appends one String[3] (GROUP_ID, GROUP_NAME, PARENT_GROUP_ID) per direct child to subGroup,
	 * keeping its existing elements. A group with no children still returns true with a notice in
	 * lastError, so callers must test the Vector's size, as deleteGroup does; false means a
	 * database error.
	 */
	private boolean subGroupList (String groupId, Vector subGroup)
	{
		String		tmpString = new String();

		tmpString =  "SELECT GROUP_ID, GROUP_NAME, PARENT_GROUP_ID FROM TDSGROUP WHERE PARENT_GROUP_ID = '"+escapeSql(groupId)+"' AND GROUP_TYPE = '"+groupType+"'";

		try
		{
			ResultSet rs = con.executeQuery ( tmpString );

			boolean isMore = rs.next();

			if (isMore)
			{
				while (isMore)
				{
					String	subGroupInfo[] = new String[3];

					for (int i = 0; i < subGroupInfo.length; i++)
					{
						subGroupInfo[i] = rs.getString(i + 1);
					}

					subGroup.addElement(subGroupInfo);

					isMore = rs.next();
				}
			}
			else 
			{
				super.lastError = groupId+" does not have any sub Group("+groupType+") record";
				return true;
			}
			
			return true;
		}

		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	* This routine returns the list of child groups for a group
	* @param  groupId  :  valid group id for which the subgroup list to created.
	* @param  subGroup :  receives one String[3] per child group
	*           (GROUP_ID, GROUP_NAME, PARENT_GROUP_ID).
	* @return  success or failure
	*/

	public boolean getSubGroupList( String groupId, Vector subGroup)
	{
		try
			{
				if(subGroup == null)
				{
					super.lastError = "Output Parameter must be 2D Array(n*3,n>0)";
					return false;
				}

				if(!validateGroup(groupId))
				{
					super.lastError = groupId+" Not a valid Group("+this.groupType+") record";
					return false;
				}

				// Also true when the group has no children; subGroup is then unchanged and
				// lastError holds the notice.
				if (subGroupList(groupId,subGroup))
				{
					return true;	
				}
				else return false;
				
			}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	* Returns the number of child groups for a particular group
	* @param groupId  : valid group id for which the subgroup count to be found.
	* @param num      : receives the number of child groups.
	* @return   success or failure
	*/
	public boolean getSubGroupCount( String groupId, Int num )
	{
		try
			{
				// num is checked for null only inside subGroupCount, after the group lookup has
				// run.
				if (!validateGroup( groupId ))
				{
					super.lastError = groupId+" Not a valid Group("+this.groupType+") record";
					return false;
				}
				if(subGroupCount(groupId, num))
					return true;
				else return false;
			}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	* Deletes the group and its child groups.
	* @param groupId : valid group id to be deleted.
	* @return success or failure
	*/
	public boolean deleteGroup( String groupId )
	{
		// Used as a stack of ids still to delete, seeded with the requested group.
		Vector		newVector = new Vector();

		try 
		{
			newVector.addElement(groupId);

			if (!validateGroup(groupId))
			{
				super.lastError = groupId+" Not a valid Group("+this.groupType+") record";
				return false;
			}

			String			topGroup = null;

			// Post-order walk: the last id is deleted only once it has no children; otherwise its
			// children are pushed and it is revisited later. Example: A with children B and C goes
			// [A] -> [A,B,C]; C and then B are deleted, and A, now childless, is deleted on its
			// next pass.
			while (!newVector.isEmpty())
			{
				topGroup = (String)newVector.lastElement();

				Vector		subVector = new Vector();

				if (!subGroupList(topGroup,subVector))
				{
					super.lastError = "deletion failed";
					return false;
				}

				if	(subVector.size() == 0)
				{

					String	tmpString = null;

					// Membership rows go before the group row. The update counts are ignored, so a
					// group without members is deleted the same way.
					if ( groupType == 'U' )
						tmpString = "DELETE * FROM USERGROUP WHERE GROUP_ID='"+escapeSql(topGroup)+"'";
					else
						tmpString = "DELETE * FROM PRINTERGROUP WHERE GROUP_ID='"+escapeSql(topGroup)+"'";

					String tmpString2 = "DELETE * FROM TDSGROUP WHERE GROUP_ID='"+escapeSql(topGroup)+"'";

					con.executeUpdate( tmpString );

					con.executeUpdate( tmpString2 );

					newVector.removeElement(topGroup);
				}
				else
				{
					for (int i = 0; i < subVector.size(); i++)
					{
						String		newString[];

						newString = (String[])subVector.elementAt(i);

						newVector.addElement (newString[0]);
					}

					subVector.removeAllElements();
				}
			}
			return true;

		}
		catch (Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	* Returns the leaves of a group.
	* For printer groups each element is a String[4]
	* (MAC_ADDRESS, PRINTER_IP, PRINTER_MODEL, PRINTER_NAME);
	* for user groups each element is a user name.
	* @param groupId    : valid group id
	* @param leafVector : receives the leaves
	* @return success or failure
	*/
	public boolean getLeafList( String groupId, Vector leafVector )
	{
		try
		{
			if(leafVector == null)
			{
				super.lastError = "Output Parameter must be 2D Array(n*4/n*1,n>0)";
				return false;
			}

			if(!validateGroup(groupId))
			{
				super.lastError = groupId+" Not a valid Group("+this.groupType+") record";
				return false;
			}

			// Printer groups give one String[4] per member in select order; user groups give one
			// String per USER_NAME.
			if (groupType == 'P')
			{
				String tmpString = "SELECT PRINTER.MAC_ADDRESS, PRINTER.PRINTER_IP, PRINTER.PRINTER_MODEL, PRINTER.PRINTER_NAME FROM PRINTER INNER JOIN PRINTERGROUP ON PRINTER.MAC_ADDRESS = PRINTERGROUP.MAC_ADDRESS WHERE (((PRINTERGROUP.GROUP_ID)='"+
					escapeSql(groupId)+
					"'))";

				ResultSet rs = con.executeQuery(tmpString);

				int	numberOfColumns = rs.getMetaData().getColumnCount();

				boolean isMore = rs.next();

				int tmpColumn = 0, tmpIndex = 0;

				if(isMore)
				{
					while (isMore)
					{
						String	printerInfo[] = new String[4];

						tmpColumn = 0;

						for (int i = 1; i <= numberOfColumns; i++)
						{
							printerInfo[tmpColumn++] = rs.getString(i);
						}

						// Inserting at increasing indexes from 0 keeps query order but places
						// these rows ahead of anything leafVector already held.
						leafVector.insertElementAt(printerInfo, tmpIndex++);

						isMore = rs.next();
					}
					return true;
				}
				// An empty group still returns true; only lastError signals that nothing was
				// found.
				super.lastError = "No leaf(printer) available";
				return true;
			}

			String tmpString = "SELECT USER.USER_NAME FROM USER INNER JOIN USERGROUP ON USER.USER_NAME = USERGROUP.USER_NAME WHERE (((USERGROUP.GROUP_ID)='"+
				escapeSql(groupId)+
				"'))";

			ResultSet rs = con.executeQuery(tmpString);

			boolean isMore = rs.next();

			if(isMore)
			{
				while (isMore)
				{
					leafVector.addElement(rs.getString("USER_NAME"));

					isMore = rs.next();
				}
				return true;
			}
			super.lastError = "No leaf(users) record available";
			return true;
		}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	* Get the group list in a particular level.
	* @param level       : valid level (0 to 4)
	* @param groupVector : receives one String[4] per group
	*           (Group Id, Group Name and Parent Group Id)
	* @return success or failure
	*/
	public boolean getGroupList(int level, Vector groupVector)
	{
		String		tmpString = null;
	

		// Only levels 0 to 4 are accepted, matching the depth limit in createGroup.
		if (level > 4 | level < 0)
		{
			super.lastError = "Invalid level";
			return false;
		}

		tmpString = "SELECT GROUP_ID, GROUP_NAME, PARENT_GROUP_ID FROM TDSGROUP WHERE LEVEL = "+
			level+
			" AND"+
			" GROUP_TYPE = '"+
			groupType+
			"'";
	
		try
		{
			if(groupVector == null)
			{
				super.lastError = "Output Parameter must be 2D Array(n*3,n>0)";
				return false;
			}

			ResultSet rs = con.executeQuery(tmpString);

			ResultSetMetaData rsMetaData = rs.getMetaData();

			int	numberOfColumns = rsMetaData.getColumnCount();

			boolean isMore = rs.next();

			int tmpColumn = 0, tmpIndex = 0;

			if(isMore)
			{
				while (isMore) 
				{
					// Three columns are selected, so the fourth slot of each array stays null.
					String	groupInfo[] = new String[4];

					tmpColumn = 0;

					for (int i = 1; i <= numberOfColumns; i++)
					{
						groupInfo[tmpColumn++] = rs.getString(i);
					}

					// Inserting from index 0 keeps query order but places the rows in front of any
					// elements groupVector already held.
					groupVector.insertElementAt(groupInfo, tmpIndex++);

					isMore = rs.next();
				}
				return true;
			}
			else
			{
				super.lastError = "No groups available in level "+level;
				return true;
			}
		}
		catch	(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	 * Returns the next id of the form "G" plus four digits, counted across both group types, or
	 * null when none is free or a query fails. The first group gets "G0001", and 8999 existing
	 * groups stop creation. Otherwise the highest id plus one is used, zero-padded: a maximum of
	 * "G0042" gives 43 and so "G0043". Once "G9999" is the maximum, the sorted ids are scanned for
	 * the first gap instead.
	 */
	private String generateGroupId ()
	{
		Long		idNumber = null;
		String		tmpString = null;

		int			tmpNo = 0;

		try
		{
			ResultSet rs = con.executeQuery("SELECT count(*) FROM TDSGROUP");
			rs.next();

			tmpNo = rs.getInt(1);

			if(tmpNo == 0)
			{
				return "G0001";
			}
			if(tmpNo == 8999) return null;

		    ResultSet rs2 = con.executeQuery("SELECT max(GROUP_ID) FROM TDSGROUP");
			rs2.next();
			
			String tmpStr1 = rs2.getString(1);

			if(tmpStr1.compareTo("G9999") != 0)
			{

				// numeric part follows the leading "G"
				idNumber = new Long(tmpStr1.substring(1));


				idNumber++;

				if(idNumber <=9)
				{
					tmpString = "G000" + idNumber;
				}
				else if( idNumber <= 99)
				{
					tmpString = "G00" + idNumber;
				}
				else if( idNumber <= 999)
				{
					tmpString = "G0" + idNumber;
				}
				else 
					tmpString = "G" + idNumber;

			}
			else
			{
				// tmpString holds the id expected next and each matching row advances it, so ids
				// G0001, G0002, G0004 stop at G0004 and return "G0003". If every row matches in
				// sequence, the loop ends with isMore false and null is returned.
				ResultSet rs1 = con.executeQuery("SELECT GROUP_ID FROM TDSGROUP ORDER BY GROUP_ID");

				tmpString = "G0001";

				int			tmpCount = 0;
				boolean		isMore = false;

				while ((isMore = rs1.next()) == true)
				{
					if	(rs1.getString(1).compareTo(tmpString) == 0)
					{
						tmpCount++;
						// tmpCount+1 is the next number and the thresholds keep four digits;
						// tmpCount 9 gives "G0010".
						if(tmpCount < 9)       
						{
							tmpString = "G000"+(tmpCount+1);
						}
						else if( tmpCount < 99)
						{
							tmpString = "G00"+(tmpCount+1);
						}
						else if( tmpCount < 999)
						{
							tmpString = "G0"+(tmpCount+1);
						}
						else 
							tmpString = "G"+(tmpCount+1);

					}
					else
					{
						return tmpString;
					}
				}
				if(isMore == false)
				{
					return null;
				}
			}

			return tmpString;	
		}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return null;
		}
	
	}

	/**
	 * Counts groups of this type at one level into num, accepting levels 0 to 5. An empty level
	 * yields 0 with true, since Count(*) always returns a row.
	 */
	public boolean getGroupCount( int level, Int num )
	{
		String		tmpString = new String();

		if (level > 5 | level < 0)
		{
			super.lastError = "Invalid level";
			return false;
		}

		if(num == null)
		{
			super.lastError = "Invalid Output parameter";
			return false;
		}

		tmpString = "SELECT Count(*) AS Expr1 FROM TDSGROUP WHERE LEVEL="+
			level+
			" AND"+
			" GROUP_TYPE = '"+
			groupType+
			"'";

		try
		{
			ResultSet rs = con.executeQuery(tmpString);

			if (rs.next())
			{
				num.value = rs.getInt("Expr1");
				return true;
			}
			else
			{
				super.lastError = level+" Is Not a valid Group level";
				return false;
			}
		}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
		* To Add a leaf node to the group
		* @param LeafID,GroupID
		* @returns boolean
		*/
	public	boolean	addLeaf( String leafId, String groupId )
	{
		String		tmpString1 = null;
		String		tmpString2 = null;
		String		tmpString3 = null;
		String		msg = null;

		// Printer leaves are keyed by MAC_ADDRESS, excluding '00000000', and user leaves by
		// USER_NAME; apart from those tables and keys the two branches build the same checks.
		if (groupType == 'P')
		{
			tmpString1 = "SELECT * FROM PRINTER WHERE MAC_ADDRESS = '"+escapeSql(leafId)+"' AND MAC_ADDRESS <> '00000000'";
			tmpString2 = "SELECT * FROM TDSGROUP WHERE GROUP_ID = '"+escapeSql(groupId)+"' AND GROUP_TYPE = '"+groupType+"'";
			tmpString3 = "INSERT INTO PRINTERGROUP VALUES ('"+escapeSql(groupId)+"','"+escapeSql(leafId)+"')";

			msg = "Printer";
		}
		else 
		{
			tmpString1 = "SELECT * FROM USER WHERE USER_NAME = '"+escapeSql(leafId)+"'";
			tmpString2 = "SELECT * FROM TDSGROUP WHERE GROUP_ID = '"+escapeSql(groupId)+"' AND GROUP_TYPE = '"+groupType+"'";
			tmpString3 = "INSERT INTO USERGROUP VALUES ('"+escapeSql(groupId)+"','"+escapeSql(leafId)+"')";

			msg = "User";

		}
		try
		{
			// Order: the leaf must exist, then the group must exist with this type, then the pair
			// is inserted; exactly one inserted row is success.
			ResultSet rs = con.executeQuery(tmpString1);

			if (!rs.next())
			{
				super.lastError = leafId+" Not a valid "+msg+" record";
				return false;
			}
	
			ResultSet rs2 = con.executeQuery(tmpString2);

			if (!rs2.next())
			{
				super.lastError = groupId+" Not a valid "+msg+" Group record";
				return false;
			}

			else
			{
				int iRet = con.executeUpdate(tmpString3);

				if(iRet == 1)
				return true;
				else
				{
					super.lastError = "Update failed";
			
					return false;
				}
			  }

		}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	 * Runs the same leaf and group checks as addLeaf, then deletes the one membership row; zero
	 * rows deleted means the leaf exists but is not in that group, which is reported as such.
	 */
	public boolean deleteLeaf(String leafId, String groupId)
	{
		String		tmpString1 = null;
		String		tmpString2 = null;
		String		tmpString3 = null;
		String		msg = null;

		if (groupType == 'P')
		{
			tmpString1 = "SELECT * FROM PRINTER WHERE MAC_ADDRESS = '"+escapeSql(leafId)+"' AND MAC_ADDRESS <> '00000000'";
			tmpString2 = "SELECT * FROM TDSGROUP WHERE GROUP_ID = '"+escapeSql(groupId)+"' AND GROUP_TYPE = '"+groupType+"'";
			tmpString3 = "DELETE FROM PRINTERGROUP WHERE GROUP_ID='"+escapeSql(groupId)+"' AND MAC_ADDRESS='"+escapeSql(leafId)+"'";

			msg = "Printer";
		}
		else 
		{
			tmpString1 = "SELECT * FROM USER WHERE USER_NAME = '"+escapeSql(leafId)+"'";
			tmpString2 = "SELECT * FROM TDSGROUP WHERE GROUP_ID = '"+escapeSql(groupId)+"' AND GROUP_TYPE = '"+groupType+"'";
			tmpString3 = "DELETE FROM USERGROUP WHERE GROUP_ID='"+escapeSql(groupId)+"' AND USER_NAME='"+escapeSql(leafId)+"'";

			msg = "User";

		}
		try
		{
			ResultSet rs = con.executeQuery(tmpString1);

			if (!rs.next())
			{
				super.lastError = leafId+" Not a valid "+msg+" record";
				return false;
			}
	
			ResultSet rs2 = con.executeQuery(tmpString2);

			if (!rs2.next())
			{
				super.lastError = groupId+" Not a valid "+msg+" Group record";
				return false;
			}

			int iRet = con.executeUpdate(tmpString3);

			if(iRet == 1)
				return true;
			else
			{
				super.lastError = "Update failed : No such "+leafId+" in the Group "+groupId;
			
				return false;
			}
		}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}

	/**
	 * Counts membership rows of a group of this type into num. The count comes from PRINTERGROUP
	 * or USERGROUP alone, without the join to PRINTER or USER that getLeafList uses.
	 */
	public boolean getLeafCount( String groupId, Int num )
	{
		String		tmpString = null;

		if(num == null)
		{
			super.lastError = "Invalid Output Parameter";
			return false;
		}

		if (groupType == 'P')
		{
			tmpString = "SELECT Count(*) FROM PRINTERGROUP WHERE GROUP_ID = '"+ escapeSql(groupId) + "'";
		}
		else
		{
			tmpString = "SELECT Count(*) FROM USERGROUP WHERE GROUP_ID = '"+escapeSql(groupId)+"'";
		}
	
		try
		{
			if (!validateGroup(groupId))
			{
				super.lastError = groupId+" Not a valid Group("+this.groupType+") record";
				return false;
			}
			ResultSet rs = con.executeQuery(tmpString);

			if (rs.next())
			{
				num.value =  rs.getInt(1);

				return true;
			}
			else
			{
				super.lastError = "No leaf records";
				return true;
			}

		}
		catch(Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}

	}

	/**
	* To Change the name of a group
	* @param groupId : valid group Id for which name is to be changed
	* @param name    :	new name of the group
	* @returns boolean
	*/
	public boolean renameGroup(String groupId,String name)
	{

	    String		tmpCriteria = null;
		String		tmpCriteria1 = null;
		String		tmpCriteria2 = null;

		if(name == null)
		{
			super.lastError = "Not a valid Group Name";
			return false;
		}

		try
		{
			// The transformed name is used both for the duplicate check and for the stored value,
			// so both compare the same form.
			name = appendQuotes(name);

			tmpCriteria = "UPDATE TDSGROUP"+
							" SET GROUP_NAME ='"+
							name+
							"' WHERE GROUP_ID ='"+
							escapeSql(groupId)+
							"'";

			tmpCriteria1 = "SELECT * FROM TDSGROUP WHERE GROUP_ID = '"+
							escapeSql(groupId)+
							"' AND"+
							" GROUP_TYPE = '"+
							groupType+
							"'";

			ResultSet rs = con.executeQuery(tmpCriteria1);
			if(!rs.next())
			{
				super.lastError = groupId+" Not a valid Group("+this.groupType+") record";
				return false;
			}

			// The group's own level and parent define its siblings. The GROUP_ID <> clause leaves
			// out the group itself, so renaming a group to its current name passes.
			String tmpLevel = rs.getString("LEVEL");
			String tmpParentId = rs.getString("PARENT_GROUP_ID");

			tmpCriteria2 = 
						"SELECT GROUP_NAME FROM TDSGROUP WHERE GROUP_NAME ='"+
						name + 
						"' AND"+
						" LEVEL ="+
						tmpLevel +
						" AND"+
						" PARENT_GROUP_ID ='"+
						escapeSql(tmpParentId)+
						"' AND"+
						" GROUP_TYPE ='"+
						groupType + "' AND" +
						" GROUP_ID <>'"+
						escapeSql(groupId) +
						"'";

			ResultSet rs2 = con.executeQuery(tmpCriteria2);

			if (rs2.next())
			{
				super.lastError = "Group Name not Unique at same level";
				return false;
			}

			int iRet = con.executeUpdate(tmpCriteria);
			// Zero updated rows is reported as failure.
			if(iRet == 0)
			{
				super.lastError = "renameGroup failed";
				return false;
			}

			return true;
		}
		catch (Exception e)
		{
			super.lastError = e.getMessage();
			return false;
		}
	}


	// The group type is either Printer ('P') or User ('U');
	// any other value falls back to Printer.

	public Group (char type)
	{
		if (type != 'P' & type != 'U')
			type = 'P';

		// The column template is loaded before the connection is opened, and createGroup needs
		// both.
		groupFields = initilize ( "TDSGROUP" );

		groupType = type;

		openConnection("TEKDS");
	}
		
	// Default constructor will create group of printer type

	public Group ()
	{
		this ( 'P');
	}


}
