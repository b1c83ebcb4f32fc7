/*
 * Reads and writes rows of the PRINTER table, each identified by its MAC_ADDRESS. Every public
 * method returns true or false and, on failure, leaves a message in the inherited lastError.
 * Values go back to the caller through the value fields of holder objects (Int, Char, Bool, TIME)
 * or are appended to a Vector the caller passes in. The row whose MAC address is '00000000' serves
 * as a template: counts and listings skip it, and setToDefault copies its schedule onto another
 * printer. updatePrinters drives batch loading: it tries setPrinterInfo for each field list and
 * falls back to createPrinter, which inserts the row and then calls setToDefault.
 */
package tds;

import com.ms.wfc.data.Field;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class Printer extends TekDS {

	/**
	 * Column descriptors of PRINTER, taken from the inherited initilize. setPrinterInfo checks
	 * incoming names against them, and createPrinter hands them to getInsertString to build the
	 * VALUES list.
	 */
	private TableFields[] printerFields = initilize("PRINTER");
	
	/**
	 * Copies the first character of the printer's POLL_STATUS into pollStatus.value, or ' ' when
	 * the column is null. pollStatus is left untouched when false is returned for a null argument,
	 * a missing printer or a database error.
	 */
	public boolean getDownloadStatus(String macAddress, /*@inout@*/  Char pollStatus) {

		char[] strCharArr = null;	
		ResultSet rs = null;
		String strSQL = null;

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}
	
		if(pollStatus == null){
			lastError ="Invalid output parameter: poll status ";
			return false;
		}

		strSQL = "SELECT POLL_STATUS FROM PRINTER WHERE MAC_ADDRESS = ?";

		try{
			// prepare is handed macAddress for the single ? placeholder in the statement.
			rs = prepare(strSQL, macAddress).executeQuery();

			if (rs.next()){
				String strPollStatus = rs.getString("POLL_STATUS");
				// An empty POLL_STATUS string gives a zero-length array, so indexing [0] throws
				// and the catch below turns it into false with the exception message.
				strCharArr = (strPollStatus == null)? null : strPollStatus.toCharArray();
				pollStatus.value = (strCharArr == null)?' ':strCharArr[0];
			}
			else{
				lastError ="Printer not available";
				return false;	
			}	
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
		
		return true;
	}

	/**
	 * Stores pollStatus.value in POLL_STATUS of the matching row. An update touching zero rows is
	 * reported as "Printer not available", while several rows sharing the MAC would all change and
	 * still give true.
	 */
	public boolean setDownloadStatus(String macAddress, Char pollStatus) {
		int rowsAffected = 0;
		String strSQL = null;

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}
	
		if(pollStatus == null){
			lastError ="Invalid parameter: pollStatus ";
			return false;
		}
	
		// Only the MAC is a placeholder; the poll character is written into the statement text,
		// e.g. '1' produces UPDATE PRINTER SET POLL_STATUS = '1' WHERE MAC_ADDRESS = ?.
		strSQL = "UPDATE PRINTER SET POLL_STATUS = '" + pollStatus.value + "'" + " WHERE " + "MAC_ADDRESS = ?";

		try{
			if ((rowsAffected = prepare(strSQL, macAddress).executeUpdate()) == 0)
			{
				lastError = "Printer not available";
				return false;
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
	
		return true;		
	}
/*
	Constructor.
	Initializes database connection.
*/
	public Printer() {
		// Opens the connection named TEKDS through the base class; the queries in this class run
		// through con directly or through prepare.
		openConnection("TEKDS");
	}

	/**
	 * Counts printers other than the '00000000' template into printerCount.value.
	 */
	public boolean getPrinterCount(/*@out@*/ Int printerCount) {	

		
		ResultSet rs = null;
		String strSQL = null;

		
		if(printerCount == null){
			lastError ="Invalid parameter: Printer Count ";
			return false;
		}
	
		// The alias Expr1 is the name getInt reads below, so renaming it in one place means
		// changing the other too.
		strSQL = "SELECT Count(*) AS Expr1 FROM PRINTER WHERE (((PRINTER.MAC_ADDRESS)<>'00000000'))";

	
		try{
			rs = con.executeQuery(strSQL);
			// COUNT(*) without GROUP BY yields one row even for an empty table (value 0), so the
			// else branch is reached only if no row comes back at all.
			if (rs.next()){
				printerCount.value = rs.getInt("Expr1");
			}
			else{
				lastError ="No records found";
				return false;	
			}	
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}

		return true;
	}
	

/*	Retrieves the earliest last job date
	Less the 00000000 printer
	Input: TIME lastJobDate. Has all default values
	by first activating the default constructor of the TIME class
	correctly in the caller.
*/

	public boolean getEarliestLastJobDate(/*@out@*/ TIME lastJobDate) {	

		
		ResultSet rs = null;
		String strSQL = null;

		
		if(lastJobDate == null){
			lastError ="Invalid output parameter: lastJobDate ";
			return false;
		}
	
		// MIN skips null dates and, as an aggregate without GROUP BY, still returns one row
		// holding null when no printer matches. In that case rs.next() is true, getObject returns
		// null and lastJobDate.value becomes the current date and time.
		strSQL = "SELECT min(LAST_JOB_DATE) FROM PRINTER WHERE MAC_ADDRESS <> '00000000'";

	
		try{
			rs = con.executeQuery(strSQL);
			if (!rs.next()){
				lastError =" NO printers in PRINTER Table";
				return false;	
			}
			else {
				// The cast expects a java.util.Date, which covers java.sql.Date and Timestamp as
				// subclasses; any other type throws and is caught. A null column becomes a new
				// GregorianCalendar, which is the current date and time in the default time zone.
				java.lang.Object temp  = rs.getObject(1);
				if (temp != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime((Date)temp);
					lastJobDate.value = (GregorianCalendar)cal;
				}
				else 
					lastJobDate.value = new GregorianCalendar();
			}	
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}

		return true;
	}

	/**
	 * Joins month, day and year with slashes, then adds a space and getTime's hour:minute:second
	 * text; numbers are written without zero padding.
	 */
	private String getDate(GregorianCalendar gcal){
		return (new Integer(gcal.get(Calendar.MONTH)).toString()) + "/" +
			   (new Integer(gcal.get(Calendar.DATE)).toString()) + "/" +
			   (new Integer(gcal.get(Calendar.YEAR)).toString()) + " " +
			   getTime(gcal);
	}
	
/*	getDownloadSettings(MAC_ADDRESS, WEEK_DAYS, TIME, ABSOLUTE_FLAG, POLL_STATUS, DELETE_RECORDS_STATUS)
*/
	public boolean getDownloadSettings(String macAddress, /*@out@*/ Int weekdays, /*@out@*/ TIME[] time, /*@out@*/ Bool absoluteTimeStatus, /*@out@*/ Char pollStatus, /*@out@*/ Bool deleteRecordsStatus) {

		// Fills every out holder from one PRINTER row. time must hold at least three non-null TIME
		// elements, since time[0] to time[2] are written without checks; a shorter or null-filled
		// array throws inside the try and gives false, with weekdays possibly already filled.
		// getBoolean gives false for a null flag column.
		ResultSet rs = null;
		String strSQL = null;
		char[] strCharArr = null;

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}
	
		if(weekdays == null){
			lastError ="Invalid Output parameter: weekdays ";
			return false;
		}
	
		if(time == null){
			lastError ="Invalid Output parameter: time ";
			return false;
		}
	
				
		if(absoluteTimeStatus == null){
			lastError ="Invalid Output parameter: absTimeStatus ";
			return false;
		}

		if(deleteRecordsStatus == null){
			lastError ="Invalid Output parameter: deleteRecordsStatus ";
			return false;
		}

		if(pollStatus == null){
			lastError ="Invalid Output parameter: pollStatus ";
			return false;
		}

		strSQL = "SELECT WEEK_DAYS,TIME1,TIME2,TIME3,ABSOLUTE_TIME_STATUS,POLL_STATUS, DELETE_RECORDS_STATUS" +
					" FROM PRINTER WHERE MAC_ADDRESS = ?";
				
	
		try{
			rs = prepare(strSQL, macAddress).executeQuery();
			if (rs.next()){
				int temp  = rs.getInt("WEEK_DAYS");		
				// wasNull is needed because getInt returns 0 for SQL NULL; the check keeps a
				// missing WEEK_DAYS (reported as -1) apart from a stored 0.
				if(rs.wasNull())
				{
					temp = -1;
				}
				weekdays.value = temp;

				java.lang.Object temp1  = rs.getObject("TIME1");
				if (temp1 != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime((Date)temp1);
					time[0].value = (GregorianCalendar)cal;
				}
				else 
					time[0].value = new GregorianCalendar();

				java.lang.Object temp2  = rs.getObject("TIME2");
				if (temp2 != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime((Date)temp2);
					time[1].value = (GregorianCalendar)cal;
				}
				else 
					time[1].value = new GregorianCalendar();

				java.lang.Object temp3  = rs.getObject("TIME3");
				if (temp3 != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime((Date)temp3);
					time[2].value = (GregorianCalendar)cal;
				}
				else 
					time[2].value = new GregorianCalendar();

				absoluteTimeStatus.value = rs.getBoolean("ABSOLUTE_TIME_STATUS");
				deleteRecordsStatus.value = rs.getBoolean("DELETE_RECORDS_STATUS");

				String strPollStatus = rs.getString("POLL_STATUS");
				strCharArr = (strPollStatus == null)? null : strPollStatus.toCharArray();
				pollStatus.value = (strCharArr == null)?' ':strCharArr[0];
			}
			else{
				lastError ="Printer not available";
				return false;	
			}	
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
		
		return true;		


	}
/*
	 setDownloadSettings(MAC_ADDRESS, WEEK_DAYS, TIME, ABSOLUTE_FLAG, POLL_STATUS, DELETE_RECORDS_STATUS)
*/
	public boolean setDownloadSettings(String macAddress, Int weekdays, TIME[] time, Bool absoluteTimeStatus, Char pollStatus, Bool deleteRecordsStatus) {

		// Writes the six settings into the row matching macAddress. The null checks guard only the
		// holders themselves; time must still contain three TIME elements whose values
		// convertGregorianToString accepts.
		int absStatus = 0;
		String strSQL = null;
		int deleteRecordsStatusInt = 0;
		
		String[] strTime = new String[3];
		TIME temp = new TIME();

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}
	
		if(weekdays == null){
			lastError ="Invalid parameter: weekdays ";
			return false;
		}
	
		if(time == null){
			lastError ="Invalid parameter: time ";
			return false;
		}
	
		if(absoluteTimeStatus == null){
			lastError ="Invalid parameter: absTimeStatus ";
			return false;
		}

		if(deleteRecordsStatus == null){
			lastError ="Invalid parameter: deleteRecordsStatus ";
			return false;
		}

		if(pollStatus == null){
			lastError ="Invalid parameter: pollStatus ";
			return false;
		}
				
		try{
			// Booleans are stored as -1 for true and 0 for false, the same integers setToDefault
			// copies from the template row with getInt.
			if(absoluteTimeStatus.value)
				absStatus = -1;
			else absStatus = 0; 

			if(deleteRecordsStatus.value)
				deleteRecordsStatusInt  = -1;
			else deleteRecordsStatusInt = 0;

			strTime[0] = temp.convertGregorianToString(time[0].value);
			strTime[1] = temp.convertGregorianToString(time[1].value);
			strTime[2] = temp.convertGregorianToString(time[2].value);

			
			// Every value, numbers included, is written as a quoted literal, e.g. weekdays 62
			// gives WEEK_DAYS = '62'; only the MAC is bound as a parameter.
			strSQL = "UPDATE PRINTER SET WEEK_DAYS = '" + weekdays.value + "'" + "," + 
						"TIME1= '" + strTime[0] + "'" + "," +
						"TIME2= '" + strTime[1] + "'" + "," + 
						"TIME3= '" + strTime[2] + "'" + "," + 
						"ABSOLUTE_TIME_STATUS = '" + absStatus + "'" + "," +
						"POLL_STATUS = '" + pollStatus.value + "'"  + "," +
						"DELETE_RECORDS_STATUS = '" + deleteRecordsStatusInt + "'" +
				" WHERE " + "MAC_ADDRESS = ?";

			
			

			int rowsAffected = 0;
			// Zero affected rows means no row had this MAC, so the update is reported as failed.
			if ((rowsAffected = prepare(strSQL, macAddress).executeUpdate()) == 0)
			{
				lastError = "Mac Address invalid. Update failed";
				return false;
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
			
		return true;		
	}

/*	
	setAllToDefault(WEEK_DAYS, TIME, ABSOLUTE_FLAG, POLL_STATUS, DELETE_RECORDS_STATUS)
*/
	public boolean setAllToDefault(Int weekdays, TIME[] time, Bool absoluteTimeStatus, Char pollStatus, Bool deleteRecordsStatus ) {

		// Applies one schedule to every printer at once and then advances poll states.
		int absStatus = 0;
		String strSQL = null;
		int deleteRecordsStatusInt = 0;
		
		String[] strTime = new String[3];
		TIME temp = new TIME();

		int rowsAffected = 0;	
		

		if(weekdays == null){
			lastError ="Invalid parameter: weekdays ";
			return false;
		}
	
		if(time == null){
			lastError ="Invalid parameter: time ";
			return false;
		}
	
		if(absoluteTimeStatus == null){
			lastError ="Invalid parameter: absoluteTimeStatus ";
			return false;
		}

		if(deleteRecordsStatus == null){
			lastError ="Invalid parameter: deleteRecordsStatus ";
			return false;
		}

		if(pollStatus == null){
			lastError ="Invalid parameter: pollStatus ";
			return false;
		}
				
		try{
			// A TIME holder whose value is null is stored as "0:0" instead of being passed to the
			// converter.
			strTime[0] = (time[0].value ==null) ? "0:0": temp.convertGregorianToString(time[0].value);
			strTime[1] = (time[1].value ==null) ? "0:0": temp.convertGregorianToString(time[1].value);
			strTime[2] = (time[2].value ==null) ? "0:0": temp.convertGregorianToString(time[2].value);

			if(absoluteTimeStatus.value)
				absStatus = -1;
			else absStatus = 0; 

			if(deleteRecordsStatus.value)
				deleteRecordsStatusInt  = -1;
			else deleteRecordsStatusInt = 0;
			
			// There is no WHERE clause, so every PRINTER row changes, the '00000000' template
			// included. Here the numbers are written unquoted, e.g. WEEK_DAYS = 62,
			// ABSOLUTE_TIME_STATUS = -1.
			strSQL = "UPDATE PRINTER" +
				" SET WEEK_DAYS = " + weekdays.value + "," +
				"TIME1 ="  +  "'" + strTime[0]  + "', " +
				"TIME2 ="  +  "'" + strTime[1]  + "', " +
				"TIME3 ="  +  "'" + strTime[2]  + "'," +
				"ABSOLUTE_TIME_STATUS  = " + absStatus + ", " + 
				"DELETE_RECORDS_STATUS = " + deleteRecordsStatusInt + "";

			String strSQL1 = "UPDATE PRINTER SET POLL_STATUS = '1' WHERE POLL_STATUS = '0'";
			String strSQL2 = "UPDATE PRINTER SET POLL_STATUS = '3' WHERE POLL_STATUS = '2'";


			// The poll-state updates run only after the main update changed at least one row; an
			// empty table gives false with "Set all to Default failed". Their own row counts are
			// not checked. Neither target ('1', '3') equals the other statement's source ('0',
			// '2'), so each row moves at most one step whatever the order.
			if ((rowsAffected = con.executeUpdate(strSQL)) > 0)
			{
				//Sets the poll status of printers to 1 if 0 and 3 if 2
				rowsAffected = con.executeUpdate(strSQL1);
				rowsAffected = con.executeUpdate(strSQL2);
				return true;
			}
			else
			{
				lastError = "Set all to Default failed";
				return false;	
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
		
	}
/*
	deletePrinter(String mac)
*/
	public boolean deletePrinter( String macAddress) {

		// Removes the printer's PRINTER row and then its PRINTERGROUP rows.
		String strSQL = null;
		String strSQL_2 = null;
		int rowsAffected = 0;

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}

		//This command will delete the rows from the PRINTERGROUP Table
		strSQL_2 = "DELETE * FROM PRINTERGROUP " + " WHERE " + "MAC_ADDRESS = ?";

		strSQL = "DELETE * FROM PRINTER " + " WHERE " + "MAC_ADDRESS = ?";



		try{
			// PRINTERGROUP is cleared only after a PRINTER row was actually deleted, so an unknown
			// MAC leaves both tables untouched. The count from the second delete is ignored, so a
			// printer in no group still gives true.
			if ((rowsAffected = prepare(strSQL, macAddress).executeUpdate()) != 0)
			{
				rowsAffected = prepare(strSQL_2, macAddress).executeUpdate();
				return true;
			}	
			else
			{
				lastError = "Printer record not found";
				return false;	
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
	}

/*	
	getTime(GregorianCalendar) - formats the time as hour:minute:second
*/
	private String getTime(GregorianCalendar gcal){
		// Numbers are not zero-padded, so 9:05:09 is written as 9:5:9.
		return (new Integer(gcal.get(Calendar.HOUR)).toString()) + ":" +
			   (new Integer(gcal.get(Calendar.MINUTE)).toString()) + ":" +
			   (new Integer(gcal.get(Calendar.SECOND)).toString());
			   
	}
/*
	getLastDownloadDate(macAddress in, lastDownloadDate out)
*/
	public boolean getLastDownloadDate(String macAddress, /*@out@*/ TIME lastDownloadDate){

		// Loads LAST_DOWNLOAD_DATE of the given printer into lastDownloadDate.value; a null date
		// yields the current date and time, not an error.
		ResultSet rs = null;
		String strSQL = null;
		Calendar calendar;
		

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}

	
		if(lastDownloadDate == null){
			lastError ="Invalid Output parameter: lastDownloadDate ";
			return false;
		}

		strSQL = "SELECT LAST_DOWNLOAD_DATE FROM PRINTER WHERE MAC_ADDRESS = ?";

		try{
			rs = prepare(strSQL, macAddress).executeQuery();
			if (rs.next()){
				java.lang.Object temp1  = rs.getObject("LAST_DOWNLOAD_DATE");
				if (temp1 != null) {
					calendar = new GregorianCalendar();
					calendar.setTime((Date)temp1);
					lastDownloadDate.value = (GregorianCalendar)calendar;
				}
				else 
					lastDownloadDate.value = new GregorianCalendar();
			}
			else{
				lastError ="Printer not available";
				return false;	
			}	
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
	
		return true;		
	}
/*
	setLastDownloadDate(MAC_ADDRESS, DATE, TIME)
*/
	public boolean setLastDownloadDate(String macAddress, TIME lastDownloadDate){
		// Writes lastDownloadDate.value, turned into text by TIME.convertGregorianToString, into
		// the printer's LAST_DOWNLOAD_DATE.
		String strSQL = new String();
		int rowsAffected = 0;
		
		TIME temp = new TIME();
		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}			
		if(lastDownloadDate == null){
			lastError ="Invalid parameter: lastDownloadDate ";
			return false;
		}			
												

		try{
			// The conversion sits inside the try, so anything it throws becomes false with the
			// exception message instead of escaping.
			String strlastDownloadDate = temp.convertGregorianToString(lastDownloadDate.value);
		
			strSQL = "UPDATE PRINTER SET LAST_DOWNLOAD_DATE " + "= '" 									 	 + 	strlastDownloadDate +"'"	 + 
									" WHERE " + "MAC_ADDRESS = ?";

			if ((rowsAffected = prepare(strSQL, macAddress).executeUpdate()) == 0)
			{
				lastError = "Mac Address invalid. Update failed";
				return false;
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}			
		return true;		

	}
/*
	Finds the printers configured by the user.
	If macAddresses is null all printers (except 00000000) are returned,
	otherwise only those whose MAC address is in the list.
*/
	public boolean getPrinterSettings(String[] macAddresses, /*@inout@*/ Vector printerTable){

		/* Day Month Year and Time information 
		cannot be retrieved in a single Call,
		so java.util.Date is converted into a GregorianCalendar.
		*/
	
		ResultSet rs = null;
		// Appends PrinterSettings objects to printerTable without clearing it, so entries already
		// there stay in front. When no printer matches, lastError is set but true is returned, so
		// callers must look at the Vector to see an empty result. An exception part way through
		// returns false, and the rows read so far stay appended.
		String strSQL = null;
		String currentMacAddress = null;
		PrinterSettings printer = null;
		boolean next = false;
		Calendar cal;

		// The <> test also filters out rows whose MAC is null, because a comparison with null is
		// unknown in SQL; the matching loop below relies on this when it calls equals on the MAC.
		strSQL = "SELECT MAC_ADDRESS,PRINTER_NAME,PRINTER_MODEL,PRINTER_IP,POLL_STATUS,WEEK_DAYS,ABSOLUTE_TIME_STATUS,DELETE_RECORDS_STATUS,TIME1,TIME2,TIME3,LAST_DOWNLOAD_DATE,LAST_JOB_DATE FROM PRINTER WHERE MAC_ADDRESS <> '00000000'";

		if(printerTable == null){
			lastError ="Invalid output parameter: prnTable";
			return false;
		}						

		try{
			if(macAddresses == null)
			{
				rs = con.executeQuery(strSQL);
				next = rs.next();

				if (next)
				{
					while(next) { // while
						//Create a new Object for PrinterSettings Class		
						printer = new PrinterSettings();
			
						printer.macAddress = rs.getString(1);
					
							printer.printerName = rs.getString(2);
							printer.printerModel = rs.getString(3);
							printer.printerIP =rs.getString(4);
							String pollStatusStr = rs.getString(5);
							//A null POLL_STATUS leaves the default poll status
							if(pollStatusStr != null)
								printer.pollStatus = pollStatusStr.toCharArray()[0];
							
							// getInt gives 0 for a null WEEK_DAYS here, unlike
							// getDownloadSettings, which reports -1.
							printer.weekDays =rs.getInt(6);
							printer.absTimeStatus  =rs.getBoolean(7);
							printer.deleteRecordsStatus =rs.getBoolean(8);		
							
							// Columns are read by position, so 9 to 13 must stay TIME1, TIME2,
							// TIME3, LAST_DOWNLOAD_DATE and LAST_JOB_DATE in the SELECT list; a
							// null date becomes the current time.
							java.lang.Object temp  = rs.getObject(9);
							if (temp != null) {
								cal = new GregorianCalendar();
								cal.setTime((Date)temp);
								printer.time1 = (GregorianCalendar)cal;
							}
							else 
								printer.time1 = new GregorianCalendar();

							java.lang.Object temp2  = rs.getObject(10);
							if (temp2 != null) {
								cal = new GregorianCalendar();
								cal.setTime((Date)temp2);
								printer.time2 = (GregorianCalendar)cal;
							}
							else 
								printer.time2 = new GregorianCalendar();
							
							java.lang.Object temp3  = rs.getObject(11);
							if (temp3 != null) {
								cal = new GregorianCalendar();
								cal.setTime((Date)temp3);
								printer.time3 = (GregorianCalendar)cal;
							}
							else 
								printer.time3 = new GregorianCalendar();

							java.lang.Object temp4  = rs.getObject(12);
							if (temp4 != null) {
								cal = new GregorianCalendar();
								cal.setTime((Date)temp4);
								printer.lastDownloadDate = (GregorianCalendar)cal;
							}
							else 
								printer.lastDownloadDate = new GregorianCalendar();


							java.lang.Object temp5  = rs.getObject(13);
							if (temp5 != null) {
								cal = new GregorianCalendar();
								cal.setTime((Date)temp5);
								printer.lastJobDate = (GregorianCalendar)cal;
							}
							else 
								printer.lastJobDate = new GregorianCalendar();

										
							printerTable.addElement(printer); //Adding to the Vector Set 	
					
						next = rs.next();
					} //while
				} //End of IF
				else{
					lastError = "No printer available";
					return true;
				}
			}
			else
			{
				//macAddresses != null go via here
				rs = con.executeQuery(strSQL);
				next = rs.next();

				if (next)
				{
					while(next) { // while

						//Create a new Object for PrinterSettings Class		
						printer = new PrinterSettings();

						// A new PrinterSettings is made for every row but is only filled and added
						// when its MAC is in macAddresses; an empty array therefore returns true
						// with nothing appended.
						currentMacAddress = rs.getString(1);
						
						//The printer is added once for every matching entry of macAddresses
						for(int i = 0; i< macAddresses.length; i++)
						{
							// Matching is exact and case-sensitive through String.equals. A
							// duplicated entry appends the same PrinterSettings reference twice,
							// so changing one of those entries changes both.
							if(currentMacAddress.equals(macAddresses[i]))
							{
								printer.macAddress = currentMacAddress;
					
								printer.printerName = rs.getString(2);
								printer.printerModel = rs.getString(3);
								printer.printerIP =rs.getString(4);
								String pollStatusStr = rs.getString(5);
								if(pollStatusStr == null)
								{
									//This indicates that the value of POLL_STATUS
									//was null in the table and was also null in 
									//the Result Set. So the value will be ' '
									printer.pollStatus = ' ';
								}
								else printer.pollStatus = pollStatusStr.toCharArray()[0];		
							
								printer.weekDays =rs.getInt(6);
								printer.absTimeStatus  =rs.getBoolean(7);
								printer.deleteRecordsStatus =rs.getBoolean(8);		
							
								java.lang.Object temp  = rs.getObject(9);
								if (temp != null) {
									cal = new GregorianCalendar();
									cal.setTime((Date)temp);
									printer.time1 = (GregorianCalendar)cal;
								}
								else 
									printer.time1 = new GregorianCalendar();
	
								java.lang.Object temp2  = rs.getObject(10);
								if (temp2 != null) {
									cal = new GregorianCalendar();
									cal.setTime((Date)temp2);
									printer.time2 = (GregorianCalendar)cal;
								}
								else 
									printer.time2 = new GregorianCalendar();
							
								java.lang.Object temp3  = rs.getObject(11);
								if (temp3 != null) {
									cal = new GregorianCalendar();
									cal.setTime((Date)temp3);
									printer.time3 = (GregorianCalendar)cal;
								}
								else 
									printer.time3 = new GregorianCalendar();

								java.lang.Object temp4  = rs.getObject(12);
								if (temp4 != null) {
									cal = new GregorianCalendar();
									cal.setTime((Date)temp4);
									printer.lastDownloadDate = (GregorianCalendar)cal;
								}
								else 
									printer.lastDownloadDate = new GregorianCalendar();


								java.lang.Object temp5  = rs.getObject(13);
								if (temp5 != null) {
									cal = new GregorianCalendar();
									cal.setTime((Date)temp5);
									printer.lastJobDate = (GregorianCalendar)cal;
								}
								else 
									printer.lastJobDate = new GregorianCalendar();
	
								printerTable.addElement(printer); //Adding to the Vector Set 	
							}
						}
											
						next = rs.next();
					} //while
				} //End of IF
				else{
				lastError = "No printer available";
				return true;
				}		
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
		
		return true;
	}
  
/*
	setToDefault(MacAddress In)
	Copies the settings of the 00000000 printer to the given printer.
*/
	public boolean setToDefault( String  macAddress) {

		//__Params declaration___
		Int	weekDays = new Int();
		// Copies the schedule of the '00000000' template row onto the printer macAddress. The
		// template row must exist and have a non-null POLL_STATUS: rs is read right after next()
		// whatever it returned, so a missing row makes getInt throw, and a null POLL_STATUS throws
		// on toCharArray; both cases return false.
		TIME [] time = new TIME[3];
		for(int i = 0; i < 3; i++)
			time[i] = new TIME();
		String[] strTime = new String[3];
		Bool absTimeStatus = new Bool();
		int deleteRecordsStatusInt = 0;
		String strSQL = null;
		Char pollStatus = new Char();
		TIME temp = new TIME();
		for(int l = 0; l < 3; l++)
			strTime[l] = new String();
		//___End Declaration of parameters_____
		ResultSet rs = null;
		
		if(macAddress == null){
			lastError ="Invalid parameter: macAddress";
			return false;
		}			

		//Here we retrieve all the values for 00000000 printer 
		strSQL = "SELECT * FROM PRINTER WHERE MAC_ADDRESS = '00000000'";

		try{
			rs = con.executeQuery(strSQL);
			rs.next();
			
			int temp1  = rs.getInt("WEEK_DAYS");		
			if(rs.wasNull())
			{
				temp1 = -1;
			}
			weekDays.value = temp1;

			java.lang.Object tempT1  = rs.getObject("TIME1");
		    if (tempT1 != null) {
				Calendar cal = new GregorianCalendar();
				cal.setTime((Date)tempT1);
				time[0].value = (GregorianCalendar)cal;
			}
			else 
				time[0].value = new GregorianCalendar();
			
			java.lang.Object tempT2  = rs.getObject("TIME2");
		    if (tempT2 != null) {
				Calendar cal = new GregorianCalendar();
				cal.setTime((Date)tempT2);
				time[1].value = (GregorianCalendar)cal;
			}
			else 
				time[1].value = new GregorianCalendar();

		    java.lang.Object tempT3  = rs.getObject("TIME3");
			if (tempT3 != null) {
				Calendar cal = new GregorianCalendar();
				cal.setTime((Date)tempT3);
				time[2].value = (GregorianCalendar)cal;
			}
			else 
				time[2].value = new GregorianCalendar();
			
			// The flags are read as integers, so the stored -1 or 0 is copied unchanged instead of
			// passing through booleans.
			int absStatus = rs.getInt("ABSOLUTE_TIME_STATUS");
			deleteRecordsStatusInt = rs.getInt("DELETE_RECORDS_STATUS");
			pollStatus.value = rs.getString("POLL_STATUS").toCharArray()[0];
			
			strTime[0] = (time[0].value ==null) ? "0:0": temp.convertGregorianToString(time[0].value);
			strTime[1] = (time[1].value ==null) ? "0:0": temp.convertGregorianToString(time[1].value);
			strTime[2] = (time[2].value ==null) ? "0:0": temp.convertGregorianToString(time[2].value);
			
			TIME lastDownloadDate = new TIME();
			String strLastDownloadDate = null;

			// A null template download date becomes the current time before conversion, so the
			// target then receives the moment of this call.
			java.lang.Object tempT4  = rs.getObject("LAST_DOWNLOAD_DATE");
		    if (tempT4 != null) {
				Calendar cal = new GregorianCalendar();
				cal.setTime((Date)tempT4);
				lastDownloadDate.value = (GregorianCalendar)cal;
			}
			else 
				lastDownloadDate.value = new GregorianCalendar();
			
			strLastDownloadDate = (lastDownloadDate.value == null)?  "1/1/1970" : temp.convertGregorianToString(lastDownloadDate.value);

			String lastJobDate = null;

			//The last job date is taken from the last download date
			lastJobDate = (lastDownloadDate.value == null)? "1/1/70" : temp.convertGregorianToString(lastDownloadDate.value);


			// LAST_DOWNLOAD_DATE and LAST_JOB_DATE both get the template's download date,
			// overwriting whatever dates the target had. A template with null WEEK_DAYS is copied
			// as '-1'.
			String strSQL1 = "UPDATE PRINTER SET WEEK_DAYS = " + "'" + weekDays.value + "'" + "," + 
							"TIME1= " + "'" + strTime[0] + "'" + "," +
							"TIME2= " + "'" + strTime[1] + "'" + "," + 
							"TIME3= " + "'" + strTime[2] + "'" + "," + 
							"POLL_STATUS = " + "'" + pollStatus.value + "'" + "," +
							"ABSOLUTE_TIME_STATUS = " + "'" + absStatus + "'" + "," +
							"LAST_DOWNLOAD_DATE = " + "'" + strLastDownloadDate + "'" + "," +
							"LAST_JOB_DATE = " + "'" + lastJobDate + "'" + "," +
							"DELETE_RECORDS_STATUS = " + "'" + deleteRecordsStatusInt + "'" +
					" WHERE " + "MAC_ADDRESS = ?";

			int rowsAffected = 0;
			rowsAffected = prepare(strSQL1, macAddress).executeUpdate();
			if (rowsAffected == 0)
			{
				lastError = "Printer not available";
				return false;
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
	
		return true;		
	}
/*
	getPrinterList(/@out printerList)
	Adds a String[] of MAC address, IP, model and name for each printer.
*/
	public boolean getPrinterList(/*@out@*/ Vector printerList) {

		// Adds one String[] per non-template printer holding MAC address, IP, model and name in
		// that order. Rows are inserted at indexes 0, 1, 2 and so on, so they land ahead of
		// anything already in the Vector: a list holding X that receives rows A and B ends as A,
		// B, X. No rows sets lastError but still returns true.
		ResultSet rset = null;
		int rsetRow = 0;
		ResultSetMetaData metaData = null;

		String strSQL = ("SELECT MAC_ADDRESS, PRINTER_IP, PRINTER_MODEL, PRINTER_NAME FROM PRINTER" +
						 " WHERE MAC_ADDRESS <> '00000000'");
		
		if(printerList == null){
			lastError ="Not a valid output parameter:printerList";
			return false;
		}
		
		String[] printerInf = new String[4];
		for(int i = 0; i < 4; i++)
			printerInf[i] = new String();

		try
		{ 
			rset = con.executeQuery(strSQL);			
			metaData = rset.getMetaData();
			int colCount = metaData.getColumnCount();      //Find out the total numbers of columns
		    boolean next = rset.next();
			if (next)
			{
				while(next) {
					int i = 0;

					// A fresh array for each row is needed because the Vector stores references;
					// reusing one array would leave every entry showing the last row.
					printerInf = new String[4];
					// colCount is 4 for this SELECT, matching the array size; adding a column to
					// the query without enlarging the array would overflow it.
					for(int j=1; j<=colCount; j++)printerInf[i++] = rset.getString(j);
					
					//Adding to the Vector Set
					printerList.insertElementAt(printerInf, rsetRow++);
					next = rset.next();
				}
			}
			else{
					lastError = "No printers available";
					return true;
				}
		}
		catch(Exception e)
		{
			lastError = e.getMessage();
			return false;		
		}

		return true;
	}
 
/* Inserts a new printer record and applies the default settings to it.
*/
	private boolean createPrinter(TableFields[] tField)
	{
		
		
		// Inserts a printer from a list of name/value fields and then applies the template
		// settings through setToDefault. It returns false without setting lastError when a row
		// with that MAC already exists, so the caller still sees the previous message.
		ResultSet rs = null;
		String strSQL = null;
		int totrows=0;
		try{
			if(tField.length != 0)
			{

				String macAddress = new String();   
				for (int i=0; i<tField.length; i++) 
				{
					if(tField[i].name.compareTo("MAC_ADDRESS") == 0)
					{
						macAddress = tField[i].value;
						break;
					}
				}

			
				strSQL = "SELECT * FROM PRINTER WHERE "+                        
					"MAC_ADDRESS = ?";


				rs = prepare(strSQL, macAddress).executeQuery();
				//The printer already exists
				if(rs.next())
					{
					return false;
					}
			}
			else{
					lastError ="Invalid Output Parameter";
					return false;
				}
			
			String insertString = getInsertString(tField, printerFields);
			strSQL = "INSERT INTO PRINTER VALUES " + insertString;
			// The insert must add exactly one row. Afterwards setToDefault overwrites WEEK_DAYS,
			// the three times, POLL_STATUS, both flags and both dates with the template's values,
			// so none of these supplied in tField survive.
			totrows = con.executeUpdate(strSQL);
				
			if(totrows == 1){
							String macAddress = new String();   
							for (int i=0; i<tField.length; i++) 
							{
								if(tField[i].name.compareTo("MAC_ADDRESS") == 0)
								{
									macAddress = tField[i].value;
									break;
								}
							}
				
							return setToDefault(macAddress);

			}
			else{
					lastError = strSQL + " Insert failed ";
					return false;
				}
		}
		catch(Exception e)
		{
			// The message is prefixed with whichever statement was last assigned to strSQL when
			// the exception occurred, either the existence query or the INSERT.
			lastError = strSQL + " " + e.getMessage() + "Create Failed-Could not Insert record";
			return false;
		}
	
	}

/*
	getLastJobDate(macAddress, lastDate)
*/
	public boolean getLastJobDate(String macAddress, /*@out*/TIME lastJobDate) {

		// Loads LAST_JOB_DATE of one printer into lastJobDate.value; a null in the table gives the
		// current date and time.
		ResultSet rs = null;
		String strSQL = null;
		TIME temp = new TIME();
		Calendar calendar = null;

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}

	
		if(lastJobDate == null){
			lastError ="Invalid output parameter: lastJobDate ";
			return false;
		}

		strSQL = "SELECT LAST_JOB_DATE FROM PRINTER WHERE MAC_ADDRESS = ?";

		try{
			rs = prepare(strSQL, macAddress).executeQuery();
			if (rs.next()){
				java.lang.Object temp1  = rs.getObject("LAST_JOB_DATE");
			    if (temp1 != null) {
				calendar = new GregorianCalendar();
				calendar.setTime((Date)temp1);
				lastJobDate.value = (GregorianCalendar)calendar;
				}
				else 
				   lastJobDate.value = new GregorianCalendar();
			
			}
			else{
				lastError ="Printer not available";
				return false;	
			}	
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}
	
		return true;		
	}

/** Updates Last Job Date
*/
	public boolean setLastJobDate(String macAddress, TIME lastJobDate){
		// Stores lastJobDate.value, converted by TIME.convertGregorianToString, into the printer's
		// LAST_JOB_DATE; zero affected rows means the MAC was not found.
		String strSQL = null;
		String strlastJobDate = new String();
		TIME temp = new TIME();

		if(macAddress == null){
			lastError ="Invalid parameter: Mac Address ";
			return false;
		}			
		if(lastJobDate == null){
			lastError ="Invalid parameter: lastJobDate ";
			return false;
		}			
												

		try{
			strlastJobDate = temp.convertGregorianToString(lastJobDate.value);
			strSQL = "UPDATE PRINTER SET LAST_JOB_DATE " + "= '" + strlastJobDate +"'"	 + 
									" WHERE " + "MAC_ADDRESS = ?";

			int rowsAffected1 = 0;
			if ((rowsAffected1 = prepare(strSQL, macAddress).executeUpdate()) == 0)
			{
				lastError = "Mac Address invalid. Update failed";
				return false;
			}
		}
		catch(Exception e){
			lastError = e.getMessage();
			return false;
		}			
		return true;		

	}



/*
	Builds a GregorianCalendar from the time of a Field
*/

	private GregorianCalendar newGregCal(Field s)
	{
		// Returns null when the Field has no time. GregorianCalendar counts months from zero, so
		// the code subtracts one from the Field's month: a month of 3 becomes 2, which the
		// calendar reads as March.
		if(s.getTime() == null) return null;
		GregorianCalendar temp = new GregorianCalendar((s.getTime()).getYear(), (s.getTime()).getMonth()-1, (s.getTime()).getDay(), (s.getTime()).getHour(), (s.getTime()).getMinute(), (s.getTime()).getSecond());
		return temp;
	}

/* updatePrinters(s) updates each printer, creating it when the update fails
*/
	
	public boolean updatePrinters(TableFields[][] prList)
	{

		// Validation only covers prList and its first row; a later empty row reaches
		// setPrinterInfo, which rejects any list shorter than two.
		int added = 0;
		int updated = 0;
		int failed = 0;
		String err = new String();

		try{
			if(prList == null)
				{
				lastError ="Not a valid output parameter";
				return false;
				}

			int rows = prList.length;
			
			if (rows == 0)
			{
				lastError ="Not a valid output parameter";
				return false;
			}

			if(prList[0].length == 0)	
			{
				lastError ="Not a valid output parameter";
				return false;
			}

			for (int i=0;i<rows;i++)
			{
				// Each row is first tried as an update, and only a failed update leads to an
				// insert.
				if(setPrinterInfo(prList[i]) == true)	
					updated++;
				else{
						// The update's message is captured before createPrinter runs because
						// createPrinter may overwrite lastError. When the create also fails, both
						// lines carry the same number, e.g. one bad row gives " Error No1 <update
						// error>\n Error No1 <create error>\n". If the create failed because the
						// row exists, lastError is unchanged and both lines repeat the update
						// error.
						String Error_String =  " Error No"+(failed+1)+" "+lastError+ "\n";
						if(createPrinter(prList[i]) ==true)
						added++;
						else
						{
							failed++;
							err = err +Error_String + " Error No"+(failed)+" "+lastError+ "\n";
						}
					}
			}
			
			if(failed != 0)
				{
					lastError = "Insertion of " + failed + " records failed " + err;
					return false;
				}
			// Reached only when failed is 0, so a successful run leaves "Insertion of 0 records
			// failed " in lastError.
			lastError = "Insertion of " + failed + " records failed " + err;
		}
		catch(Exception e)
		{
			lastError = e.getMessage();
			return false;		
		}
		return true;
		}

	/**
	 * Updates one printer from name/value pairs. The MAC_ADDRESS pair selects the row through the
	 * ? placeholder and every other pair becomes a SET assignment. Exactly one row must change;
	 * zero rows (an unknown MAC) gives false, which updatePrinters takes as the cue to insert.
	 */
	private	boolean setPrinterInfo(TableFields[] table){
		String strSQL = null;
		int totrows = 0;
		String setList="";
		boolean updateFlag = false;
		String updatecond = "WHERE MAC_ADDRESS = ?";
		String macAddress = null;
		
		try
		{
			// At least the MAC and one column to set are needed.
			if(table.length < 2)
			{
				return false;
			}
			for (int i=0;i<table.length;i++)
			{
				//Only the columns of PRINTER may be named
				boolean known = false;
				// The name is checked against every PRINTER column, and one unknown name aborts
				// the whole update before any SQL runs.
				for (int j=0;j<printerFields.length;j++)
					known = known || printerFields[j].name.equals(table[i].name);
				if (!known)
				{
					lastError = table[i].name + " is not a PRINTER column";
					return false;
				}
				// The comma rule treats the second-to-last pair as last while MAC_ADDRESS has not
				// been seen, which fits lists ending in MAC_ADDRESS. For NAME, IP, MAC the loop
				// yields PRINTER_NAME = 'a',PRINTER_IP = 'b' followed by the WHERE clause. With
				// MAC first, NAME gets a comma and IP, the real last pair, does not.
				if (table[i].name.compareTo("MAC_ADDRESS") == 0)
				{	
					macAddress = table[i].value;
					updateFlag = true;	      
				}
				else if (((i == table.length - 1) || ((i == table.length - 2)&& !updateFlag)))
						{
							//Last assignment of the SET list gets no comma
							String temp1 = 		appendQuotes(table[i].value);
							setList = setList + table[i].name + " = '" + temp1  +"' ";
						}
						else
						{
							// Each value goes through the inherited appendQuotes before being
							// wrapped in single quotes.
							String temp1 = 		appendQuotes(table[i].value);
							setList = setList + table[i].name + " = '" + temp1  +"',";
						}
							
			}
			strSQL = "UPDATE PRINTER SET " + setList + updatecond; 
			totrows = prepare(strSQL, macAddress).executeUpdate();
			if(totrows == 1){ 
				return true;
			}
			else{
					lastError = strSQL+" update failed";
					return false;
				}
		
		}
		catch (Exception e)
		{
				lastError = strSQL + " " + e.getMessage() + "Update Failed-Could not Update table";
				return false;
		}
	}
}
