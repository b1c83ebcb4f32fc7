/*
 * Keeps one ODBC connection, one shared Statement and the most recently prepared statement, plus a
 * lastError message that failing methods fill in and getLastError returns. openConnection loads
 * the JDBC-ODBC driver and creates the connection and Statement that subclasses run their SQL
 * through, and closeConnection releases the connection. initilize returns the column list and
 * defaults for a named table. getInsertString merges caller-supplied values into that list to
 * build the parenthesised VALUES tuple of an INSERT, and appendQuotes escapes quotes in string
 * literals. createDSNEntry registers an Access data source through a native ODBC call.
 */
package tds;

import com.ms.wfc.app.Application;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class TekDS
{
  /**
   * Doubles each single quote so the text can sit inside a single-quoted SQL literal, for example
   * O'Neil becomes O''Neil; other characters are copied unchanged and empty input gives an empty
   * string.
   */
  protected String appendQuotes(String s)
  {
    char c[] = s.toCharArray();
    String temp = new String();

    for(int i=0; i<c.length; i++)
    {
      if(c[i] != '\'')
      {
        temp = temp + c[i];
      }
      else
      {
        temp = temp + "''";
      }
    }
    return temp;
  }

  // Prepares the SQL with the value as its one parameter, closing the one prepared before
  protected PreparedStatement prepare(String sql, String value) throws SQLException
  {
    // Because the previous statement is closed here, a caller must be finished with a returned
    // PreparedStatement before calling prepare again.
    if(prepared != null)
      prepared.close();
    prepared = OdbcJdbcCon.prepareStatement(sql);
    prepared.setString(1, value);
    return prepared;
  }

  /**
   * Walks allValues in column order and takes the first newValues entry whose name matches
   * exactly. For example, columns USER_NAME and HOST_NAME with only USER_NAME=bob supplied give
   * ('bob',NULL). The closing parenthesis is added only with the last column, so an empty
   * allValues yields just "(".
   */
  protected String getInsertString(TableFields[] newValues, TableFields[] allValues)
  {
    int i, j, flag;
    String temp = "(";

    // The new values are quoted here, leaving the caller's fields as they are
    for(i=0; i<allValues.length; i++)
    {
      flag = 0;
      for(j=0; j<newValues.length; j++)
      {
        if(allValues[i].name.compareTo(newValues[j].name) == 0)
        {
          if(i != (allValues.length - 1))
            temp = temp + "'" + appendQuotes(newValues[j].value) +"',";
          else
            temp = temp + "'" + appendQuotes(newValues[j].value) +"')";

          flag = 1;
          break;
        }
        else
        {
          flag = 0;
        }
      }
      if(flag == 0)
      {
        String value = "";
        // Only the exact text NULL is emitted bare as SQL NULL; any other default, such as 0, is
        // emitted as a quoted string '0'.
        if(allValues[i].value.compareTo("NULL") == 0)
          value = allValues[i].value;
        else
          value = "'" + allValues[i].value + "'";
  
        if(i != (allValues.length - 1))
          temp = temp + value +",";
        else
          temp = temp + value +")";
      }
    }
    return temp;
  }

  protected void closeConnection()
  {
    try
    {
      // If no connection is open, OdbcJdbcCon is null, and the resulting exception is caught here
      // with its message stored in lastError.
      OdbcJdbcCon.close();
      OdbcJdbcCon = null;
    }
    catch(Exception e)
    {
      lastError = e.getMessage();
    }
  }

  /**
   * Returns true only when the driver loads and both the connection and the shared Statement are
   * created. A driver failure is printed, and lastError is left unchanged.
   */
  protected boolean openConnection(String dbName)
  {
    // The data source name is fixed; dbName is not used.
    String url = "jdbc:odbc:tekds"; 

    try
    {
      Class.forName("com.ms.jdbc.odbc.JdbcOdbcDriver");
      System.out.println("Loaded Driver");
    }
    catch(Exception e)
    {
      System.out.println("Errror Loading Driver: " + e.getMessage());
      return false;
    }

    try
    {
      OdbcJdbcCon = DriverManager.getConnection(url);
      con = OdbcJdbcCon.createStatement();
      return true;
    }
    catch(Exception e)
    {
      System.out.println("Unable to connect");
      lastError = e.getMessage();
      return false;
    }
  }

  /**
   * Declared native, so its implementing library must be loaded before the first call, or the JVM
   * throws UnsatisfiedLinkError.
   */
  public static native boolean SQLConfigDataSource(int hwndParent, int fRequest, String lpszDriver, String lpszAttributes);

  private boolean createDSNEntry(String dsn, String desc)
  {
    // The database file is expected at database\<dsn>.mdb under the application's startup
    // directory.
    String dbPath = Application.getStartupPath() + "\\database\\" + dsn + ".mdb";
    // Each key=value pair ends with a NUL character and the list ends with an extra NUL, the
    // double-NUL-terminated layout SQLConfigDataSource reads.
    String lpszAttributes = "DSN=" + dsn+"\0"+"Description="+desc+"\0"+"FIL=MS Access\0"+"DBQ="+dbPath+"\0\0";
    int hwndParent = 0;
    int fRequest = 4;
    String lpszDriver = "Microsoft Access Driver (*.mdb)";

    System.out.println(lpszAttributes);

    if(!SQLConfigDataSource(hwndParent, fRequest, lpszDriver, lpszAttributes))
      return false;
    else
      return true;
  }

  /**
   * Builds a fresh array on every call, with names in table column order, which getInsertString
   * relies on for INSERT value order. An unrecognised table name sets lastError and returns null.
   */
  protected TableFields[] initilize(String str)
  {
    if(str.compareTo("PRINTER") == 0)
    {
      TableFields fields[] = new TableFields[14];
      int i=0;

      do
      {
        fields[i] = new TableFields();
      }while(++i < 14);

      fields[0].name = "MAC_ADDRESS";
      fields[0].value = "NULL";

      fields[1].name = "HOST_NAME";
      fields[1].value = "NULL"; 

      fields[2].name = "PRINTER_NAME";
      fields[2].value = "NULL";

      fields[3].name = "PRINTER_MODEL";
      fields[3].value = "NULL";

      fields[4].name = "PRINTER_IP";
      fields[4].value = "NULL";

      fields[5].name = "POLL_STATUS";
      fields[5].value = "NULL";

      fields[6].name = "WEEK_DAYS";
      fields[6].value = "NULL";

      fields[7].name = "ABSOLUTE_TIME_STATUS";
      fields[7].value = "NULL";

      fields[8].name = "TIME1";
      fields[8].value = "NULL";

      fields[9].name = "TIME2";
      fields[9].value = "NULL";

      fields[10].name = "TIME3";
      fields[10].value = "NULL";

      fields[11].name = "LAST_DOWNLOAD_DATE";
      fields[11].value = "NULL";

      fields[12].name = "LAST_JOB_DATE";
      fields[12].value = "NULL";

      fields[13].name = "DELETE_RECORDS_STATUS";
      fields[13].value = "NULL";

      return fields;
    }
    else if(str.compareTo("TDSGROUP") == 0)
    {
      TableFields fields[] = new TableFields[7];
      int i=0;

      do
      {
        fields[i] = new TableFields();
      }while(++i<7);

      fields[0].name = "GROUP_ID";
      fields[0].value = "NULL";

      fields[1].name = "GROUP_NAME";
      fields[1].value = "NULL"; 

      fields[2].name = "PARENT_GROUP_ID";
      fields[2].value = "NULL";

      fields[3].name = "GROUP_TYPE";
      fields[3].value = "NULL";

      // The two count columns default to 0 rather than NULL, so getInsertString writes them as
      // '0'.
      fields[4].name = "NO_OF_LEAVES";
      fields[4].value = "0";

      fields[5].name = "NO_OF_SUBGROUPS";
      fields[5].value = "0";

      fields[6].name = "LEVEL";
      fields[6].value = "NULL";

      return fields;
    }
    else if(str == "USER")
    {
      TableFields fields[] = new TableFields[2];
      int i=0;

      do
      {
        fields[i] = new TableFields();
      }
      while(++i<2);

      fields[0].name = "USER_NAME";
      // This default is not the text NULL, so if no user name is supplied getInsertString writes
      // it as the quoted string 'NOT NULL'.
      fields[0].value = "NOT NULL";

      fields[1].name = "HOST_NAME";
      fields[1].value = "NULL";

      return fields;
    }
    else
    {
      lastError = "Table " + str + "not found";
      return null;
    }
  }

  public String getLastError()
  {
    return lastError;
  }

  /**
   * Created by openConnection and null until then; subclasses run their plain queries and updates
   * through this one Statement.
   */
  protected Statement con = null;
  protected PreparedStatement prepared = null;
  public Connection OdbcJdbcCon = null;
  /**
   * Not cleared on success, so it can still hold the message from an earlier failure.
   */
  protected String lastError = null;
}
