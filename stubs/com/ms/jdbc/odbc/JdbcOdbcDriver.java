/*
 * Stand-in for com.ms.jdbc.odbc.JdbcOdbcDriver, the Microsoft Java VM's JDBC-ODBC bridge,
 * and for the Windows ODBC data source behind it, which can't be had.
 * It takes jdbc:odbc:<dsn> and hands on to UCanAccess, a pure-Java driver for MS Access
 * files, on <startup path>/database/<dsn>.mdb, the file that TekDS.createDSNEntry gives
 * the data source. The first connection creates that file from the schema tekds.sql.
 * Like Access, it takes a quoted date text where a date is meant.
 */
package com.ms.jdbc.odbc;

import com.ms.wfc.app.Application;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JdbcOdbcDriver implements Driver
{
	private static final String PREFIX = "jdbc:odbc:";

	/* A quoted literal of the SQL, its doubled quotes included */

	private static final Pattern LITERAL = Pattern.compile("'((?:[^']|'')*)'");

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;

		File file = new File(Application.getStartupPath(), "database" + File.separator + url.substring(PREFIX.length()) + ".mdb");
		boolean create = !file.exists();

		if (create)
			file.getParentFile().mkdirs();

		Connection con = DriverManager.getConnection("jdbc:ucanaccess://" + file.getAbsolutePath() + (create ? ";newDatabaseVersion=V2000" : ""));

		if (create)
			createSchema(con);

		return (Connection)wrap(Connection.class, con);
	}

	private static void createSchema(Connection con) throws SQLException
	{
		String schema;

		try (InputStream in = JdbcOdbcDriver.class.getResourceAsStream("/tekds.sql"))
		{
			schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new SQLException("Unable to read tekds.sql", e);
		}

		try (Statement st = con.createStatement())
		{
			for (String sql : schema.split(";"))
			{
				if (!sql.trim().isEmpty())
					st.executeUpdate(sql);
			}
		}
	}

	/* Turns each quoted date text 'M/D/YYYY H:M:S', and the time '0:0', into an Access date literal */

	private static String toAccessDates(String sql)
	{
		Matcher m = LITERAL.matcher(sql);
		StringBuffer out = new StringBuffer();

		while (m.find())
		{
			String text = m.group(1);
			String literal = m.group();

			if (text.matches("\\d{1,2}/\\d{1,2}/\\d{1,4} \\d{1,2}:\\d{1,2}:\\d{1,2}"))
				literal = "#" + text + "#";
			else if (text.equals("0:0"))
				literal = "#0:0:0#";

			m.appendReplacement(out, Matcher.quoteReplacement(literal));
		}
		m.appendTail(out);
		return out.toString();
	}

	/* The Connection's statements and the SQL handed to them or prepared pass through here */

	private static Object wrap(final Class type, final Object target)
	{
		return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] {type}, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				if ((type == Statement.class || method.getName().equals("prepareStatement")) && args != null && args.length > 0 && args[0] instanceof String)
					args[0] = toAccessDates((String)args[0]);

				try
				{
					Object result = method.invoke(target, args);

					if (method.getName().equals("createStatement"))
						return wrap(Statement.class, result);
					return result;
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause();
				}
			}
		});
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
