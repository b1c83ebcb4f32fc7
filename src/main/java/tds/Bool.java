package tds;

/**
 * Mutable holder whose value callers can set in place, unlike Boolean.
 */
public class Bool {
	public boolean	value; // initialized to false
	public Bool() {}
}
