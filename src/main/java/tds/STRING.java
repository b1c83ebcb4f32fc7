package tds;

/**
 * Mutable output holder. value starts as an empty string, and createGroup replaces it only on
 * success.
 */
public class STRING
{
	/** String Value field **/

	public	String value;

	public STRING()
	{
		value = new String();
	}
}
