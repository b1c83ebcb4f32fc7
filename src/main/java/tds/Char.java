package tds;

/**
 * Mutable holder whose value callers can set in place, unlike Character.
 */
public class Char {
	public char value; // initialized to 0
	public Char() {}
}
