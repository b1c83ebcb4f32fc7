/*
 * Handles the USER and USERGROUP tables through the connection and shared Statement that the
 * constructor opens. Methods return a boolean and leave the details in lastError, and they pass
 * results back through caller-supplied objects. createUsers inserts rows one at a time through
 * createSingleUser, which builds each VALUES list with getInsertString against the USER column
 * defaults from initilize.
 */
package tds;

import java.sql.ResultSet;
import java.util.Vector;

public class User extends TekDS
{
  /**
   * Deletes the USER row first and stops if none matched, so USERGROUP rows are removed only for
   * an existing user. The USERGROUP row count is ignored, so a user with no group rows still
   * succeeds.
   */
  public boolean deleteUser(String username)
  {
    String name = appendQuotes(String.valueOf(username));
    String sql = "DELETE * FROM USERGROUP " + " WHERE USER_NAME = '"+ name + "'";
    String sql1 = "DELETE * FROM USER " + " WHERE USER_NAME = '" + name + "'";
    int x=0;
    
    try
    {
      x = con.executeUpdate(sql1);
      if( x == 0)
      {
        lastError = " Delete failed - Record not found";
        return false;
      }

      con.executeUpdate(sql);
      return true;
    }
    catch(Exception e)
    {
      lastError = e.getMessage();
      return false;
    }
  }


  /**
   * Counts the distinct user names by stepping through the result set and writes the total into
   * count.value. An empty table gives 0 and true, and a null count returns false without touching
   * lastError.
   */
  public boolean getUserCount(Int count)
  {
    ResultSet rs = null;

    if(count == null)
      return false;

    String sql = "SELECT DISTINCT(USER_NAME) FROM USER";
    
    try
    {
      rs = con.executeQuery(sql);

      boolean result = rs.next();

      if(result)
      {
        int i = 0;
        while(result)
        {
          i++;
	  result = rs.next();
        }
	count.value = i;
	return true;
      }
      else
      {
        count.value = 0;
        return true;
      }
    }
    catch(Exception e)
    {
      lastError = e.getMessage();
    }
    return false;
  }

  public User()
  {
    // The result is not checked: if opening fails, con stays null, and each later query method
    // ends in its catch block and returns false.
    openConnection("TEKDS");
  }

  /**
   * Appends to the caller's vector without clearing it. An empty table still returns true but sets
   * lastError to a message.
   */
  public boolean getUserList(Vector list)
  {
    ResultSet rs = null; 

    if(list == null)
    {
      lastError = "Invalid output parameter";
      return false;
    }

    String sql = "SELECT DISTINCT(USER_NAME) FROM USER";
    
    try
    {
      rs = con.executeQuery(sql);

      boolean result = rs.next();

      if(result)
      {
        String str = new String();
        while(result)
        {
          str = rs.getString("USER_NAME");

	  list.addElement(str);

	  result = rs.next();
        }
	return true;
      }
      else
      {
        lastError = "No User available";
        return true;
      }
    }
    catch(Exception e)
    {
      lastError = e.getMessage();
    }
    return false;

  }

  /**
   * Each data[i] holds one user's fields, but only data[0] is checked for emptiness here. Every
   * row is attempted even after failures, which are numbered from 1 in errorString, and any
   * failure makes the method return false.
   */
  public boolean createUsers(TableFields[][] data)
  {
    int i,ncount=0,count=0, nerrors=0;
    String errorString = new String();

    try
    {
      if(data == null)
      {
        lastError = "Invalid Output Parameter";
        return false;
      }

      if(( ncount = data.length) ==0)
      {
        lastError = "Not a valid output parameter";
        return false;
      }

      if(data[0].length == 0)
      {
        lastError = "Not a valid output parameter";
        return false;
      }

      for(i=0;i<ncount;i++)
      {
        if(createSingleUser(data[i]))
          count++;
        else
	{
	  nerrors++;
	  errorString = errorString + " Error No" + nerrors + " " + lastError + "\n";
	}
      }

      if(nerrors != 0)
      {
        lastError = "Insertion of " + nerrors + " records failed " + errorString;
        return false;
      }
      else
      {
        lastError = "Insertion of " + nerrors + " records failed " + errorString;
        return true;
      }
    }
    catch(Exception e)
    {
      lastError = e.getMessage();
      return false;
    }
  }

  /**
   * The duplicate check reads the user and host names by position from user[0] and user[1], while
   * the insert matches columns by name. An existing row with the same user and host counts as
   * success without inserting.
   */
  private boolean createSingleUser(TableFields[] user)
  {
    ResultSet rs = null;
    String queryStr = null;

    try
    {
      if(user.length == 0)
      {
        lastError = "Invalid Output Parameter";
	return false;
      }

      String insertStr = getInsertString(user, userFields);

      queryStr = "SELECT * FROM USER WHERE USER_NAME = '"+appendQuotes(user[0].value)+"'"+" AND HOST_NAME = "+"'"+appendQuotes(user[1].value)+"'";

      rs = con.executeQuery(queryStr);
      if(rs.next())
        return true;

      int n =0;
      queryStr = "INSERT INTO USER VALUES "+insertStr ;
      n = con.executeUpdate(queryStr);
      if(n == 1)
      {
        return true;
      }
      else
      {
        lastError = queryStr + " Insert failed ";
	return false;
      }
    }
    catch(Exception e)
    {
      // queryStr is still null if the failure happened before the SELECT text was built, so the
      // message then starts with null.
      lastError = queryStr+ " "+e.getMessage();
      return false;
    }
  }

  /**
   * Instance initialisers run before the constructor body, so the USER column defaults exist
   * before the connection is opened.
   */
  private TableFields userFields[] = initilize("USER");
}
