/*
 * Opens a JDBC connection and wraps it in Zdbconn, choosing the host by Zfieenv.zevp() and passing
 * the database, user, password and a unicode flag in the URL.
 */
package com.caltevik.zj;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Zdbu {

	public static Zdbconn zconnect(String dbname, String usrname, String psw)
		throws Zmsg {
		Connection conn=null;
		String err=new String();
		try {
			// Loads the driver class by name; a failure here is only recorded, and the connection
			// is still attempted.
			Class.forName ("com.sap.dbtech.jdbc.DriverSapDB").newInstance();
                }
		catch (InstantiationException e) {
			err="[InstantiationException:"+e+"]";
		}
                catch(ClassNotFoundException e) { 
                        err="[ClassNotFoundException:"+e+"]";
                }
                catch (IllegalAccessException e) {
                        err="[IllegalAccessException:"+e+"]";
                }
		try {
			String hostname;
			if (Zfieenv.zevp())
				hostname="192.168.0.17";
			else
				hostname="localhost";
			conn = DriverManager.getConnection(
				"jdbc:sapdb://"+hostname+"/"+
				dbname+"?user="+usrname+"&password="+psw+"&unicode=yes");
		}
                catch (SQLException e) {
                        err+="[SQLException:"+e+"]";
                }
		// Errors from both steps are collected in err and reported together as one Zmsg.
		if (err.length()!=0)
			throw new Zmsg(-1, err);
		return new Zdbconn(conn);
	}

}
