/*
 * Mutable int holder through which the count methods hand back their result.
 */
package tds;

public class Int
{
	public int		value;
}
