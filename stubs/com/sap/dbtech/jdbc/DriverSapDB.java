/*
 * STAND-IN for the SAP DB JDBC driver and its database server, which no registry serves. It takes
 * jdbc:sapdb://HOST/DBNAME?user=U&password=P&unicode=yes and, for HOST localhost, hands on to the H2 file database
 * DBNAME in the folder of system property zsapdbfolder (default target/sapdb), opened as user U with password P, so
 * a wrong password fails as on the real server. Any other host is refused with an SQLException, nothing sent.
 */
package com.sap.dbtech.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DriverSapDB implements Driver {

	static final String ZPREFIX="jdbc:sapdb://";

	static {
		try {
			DriverManager.registerDriver(new DriverSapDB());
		}
		catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String rest=url.substring(ZPREFIX.length());
		int slash=rest.indexOf('/');
		String host=rest.substring(0, slash < 0 ? rest.length() : slash);
		if (!host.equals("localhost"))
			throw new SQLException("Cannot reach the database server at "+host+".");
		int query=rest.indexOf('?');
		String dbname=rest.substring(slash+1, query < 0 ? rest.length() : query);
		Properties props=new Properties();
		props.putAll(info);
		String[] params=query < 0 ? new String[0] : rest.substring(query+1).split("&");
		for (int pix=0; pix < params.length; pix++) {
			int eq=params[pix].indexOf('=');
			if (eq > 0)
				props.setProperty(params[pix].substring(0, eq), params[pix].substring(eq+1));
		}
		props.remove("unicode");
		File folder=new File(System.getProperty("zsapdbfolder", "target/sapdb"));
		return new org.h2.Driver().connect("jdbc:h2:"+new File(folder, dbname).getAbsolutePath(), props);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(ZPREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 7;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

}
