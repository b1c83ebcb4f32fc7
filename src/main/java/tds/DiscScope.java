/*
 * Loads and stores discovery settings as one row of the DISCOVERYSCOPE table, using the connection
 * and lastError inherited from TekDS. Subnets are stored as a ':'-terminated list and the weekdays
 * as seven three-character codes joined together. Private encode and decode helpers convert
 * between these strings and the fields of DiscSetting. Both public methods return false and set
 * lastError on failure.
 */
package tds;

import com.ms.wfc.data.Field;

import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class DiscScope extends TekDS {
	/**
	 * Needs at least 21 characters, or substring throws. Each three-character slice becomes one
	 * day, so "NULNUL..." yields "NUL" for every entry.
	 */
	private String[] decodeWeekdays(String sWdays) {
		int i;
		String[] out = new String[7];

		for (i=0; i<7; i++) {
			out[i] = sWdays.substring(i*3, (i + 1)*3);
		}

		return out;
	}
	
	
	/**
	 * Reverses decodeWeekdays, so a round trip needs seven non-null three-character entries.
	 */
	private String encodeWeekdays(String[] sWdays) {
		int i;
		String out = new String();

		for (i=0; i<7; i++) {
			out += sWdays[i];
		}
	
		return out;
	}
	
	
	// Splits the ':'-separated list, stopping at an empty entry, and appends the broadcast address unless it is listed
	private Vector decodeSubnet(String sSubnet) {
		int index = 0;
		String rest = sSubnet;
		Vector subnetTo1D = new Vector();

		index = rest.indexOf(":");
		// Stops on an empty entry (index 0) or when no ':' remains, so text after the last ':' is
		// dropped; "a:b:" gives [a, b].
		while ((index != 0) & (index != -1)) {
			subnetTo1D.addElement(rest.substring(0, index));
			rest = rest.substring(index + 1);
			index = rest.indexOf(":");				
		}
		if (!subnetTo1D.contains("255.255.255.255"))
			subnetTo1D.addElement(new String("255.255.255.255"));
		
		return subnetTo1D;
	}
	
	
	/**
	 * Doubles each single quote and wraps the result in quotes, so O'x becomes 'O''x'; null
	 * becomes the bare keyword NULL.
	 */
	private String quoteLiteral(String s) {
		if (s == null) {
			return "NULL";
		}
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		sb.append('\'');
		return sb.toString();
	}
	
	
	/**
	 * Ends every entry with ':' to match decodeSubnet. An empty vector gives ":", which decodes to
	 * just the broadcast entry.
	 */
	private String encodeSubnet(Vector v) {
		int i = 0;
		int len = v.size();
		String sSubnet = new String();
		
		for (i=0; i<len; i++) {
			sSubnet += ((String)v.elementAt(i)) + ":";
		}
		
		if (len == 0) {
			sSubnet = ":";
		}		
		
		return sSubnet;
	}
		
		
	/**
	 * Fills the caller's object in place from the first row only. Returns false when the argument
	 * is null, no row exists, or the query throws.
	 */
	public boolean getDiscoverySettings(DiscSetting setting) {
		ResultSet rs = null;
		String strSQL = new String();
		String sWdays = new String();
		String sSubNet = new String();
		Object ot = null;
		Calendar cal;
		
		if (setting == null) {
			lastError = new String("Invalid output Parameter");
			return false;
		}
		
		try {
			strSQL = "SELECT * FROM DISCOVERYSCOPE";
			rs = con.executeQuery(strSQL);
			if (rs.next()) {
				sSubNet = rs.getString("SUBNET");
				sWdays = rs.getString("WEEKDAYS");
				ot = rs.getObject("TIME");
				// A null TIME column falls back to a new GregorianCalendar, which holds the
				// current time.
				if (ot != null) {
					cal = new GregorianCalendar();
					cal.setTime((Date)ot);
					setting.time.value = (java.util.GregorianCalendar) cal;
				}
				else {
					setting.time.value = new GregorianCalendar();
				}
				setting.subnet = decodeSubnet(sSubNet);
				setting.weekDays = decodeWeekdays(sWdays);
				return true;
			}
			else {
				lastError = new String("No Setting exists in DB");
				return false;
			}
		}
		catch (Exception e) {
			lastError = e.getMessage();
			return false;
		}
	}
	
	public boolean setDiscoverySettings(DiscSetting setting) {
		String sSubnet = new String();
		String sWdays = new String();
		String sTime = new String();
		String strSQL = new String();
		String updateStr = new String();
		
		if (setting == null) {
			lastError = new String("Invalid output Parameter");
			return false;
		}
		
		try {
			sSubnet = encodeSubnet(setting.subnet);
			sWdays = encodeWeekdays(setting.weekDays);
			sTime = setting.time.convertGregorianToString(setting.time.value);
			// All rows are removed before the insert, and success needs exactly one inserted row,
			// so the table holds at most one setting.
			String deleteStr = "DELETE * FROM DISCOVERYSCOPE";
			updateStr = "INSERT INTO DISCOVERYSCOPE VALUES (";
			updateStr += quoteLiteral(sSubnet) + ",";
			updateStr += quoteLiteral(sTime) + ",";
			updateStr += quoteLiteral(sWdays);				
			updateStr += ")";
			con.executeUpdate(deleteStr);
			if (con.executeUpdate(updateStr) != 1) {
				lastError = "Unbale to set";
				return false;
			}
			return true;
		} catch (Exception ex) {
			lastError = ex.getMessage();
		}
		
		return false;
	}
	
	
	/**
	 * Opens the "TEKDS" connection here because both public methods use con.
	 */
	public DiscScope() {
		super();
		openConnection("TEKDS");	
	}				

	/**
	 * Subtracts 1 from the month because GregorianCalendar months start at zero. Returns null when
	 * the field has no time.
	 */
	private java.util.GregorianCalendar newGregCal(Field dField){
		if( dField.getTime() == null){
			return null;
		}
		else{
			return new GregorianCalendar( 
										dField.getTime().getYear(),
										dField.getTime().getMonth()-1,
										dField.getTime().getDay(), 
										dField.getTime().getHour(),
										dField.getTime().getMinute(),
										dField.getTime().getSecond()
										);
		}
	}
}
