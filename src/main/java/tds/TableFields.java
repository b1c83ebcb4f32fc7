package tds;

/* To specify Database field name and its value as pair.
 *
 */

public class TableFields
{
	/* name is database field name */

	public String name;

	/* value is database field's value */

	public String value;

	/**
	 * A name/value pair. Both start as empty strings, never null.
	 */
	public TableFields()
	{
		name = new String();
		value = new String();
	}
}
