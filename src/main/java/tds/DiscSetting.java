/*
 * Holds discovery settings: a subnet list, seven weekday codes preset to "NUL", and a TIME.
 */
package tds;

import java.util.Vector;

public class DiscSetting {
	public Vector	subnet = new Vector();
	public String[]	weekDays = new String[7];
	public TIME	time;
	
	
	public  DiscSetting() {
		int i=0;
		do {
			weekDays[i] = new String("NUL");
		} while ((++i) < 7);
		time = new TIME();
	}	
}
