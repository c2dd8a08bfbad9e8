/*
 * Wraps a JDBC Connection so that every statement it creates carries a query timeout of
 * zdfttimeoutsec seconds; commit, rollback and the other transaction calls pass straight through
 * to the wrapped connection.
 */
package com.caltevik.zj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class Zdbconn {

	Connection zdbconn;
	/**
	 * Seconds, applied to each statement by setQueryTimeout; Zdbrec also reads it directly when it
	 * prepares statements on the raw connection.
	 */
	int zdfttimeoutsec=30;

	public Zdbconn(Connection conn) {
		zdbconn=conn;
	}

	public Statement createStatement(int resultSetType,
		int resultSetConcurrency) throws SQLException {
			Statement stm = zdbconn.createStatement(
				resultSetType, resultSetConcurrency);
			stm.setQueryTimeout(zdfttimeoutsec);
			return stm;
	}

	public Statement createStatement() throws SQLException {
			Statement stm = zdbconn.createStatement();
			stm.setQueryTimeout(zdfttimeoutsec);
			return stm;
        }

	public void commit() throws SQLException {
		zdbconn.commit();
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		PreparedStatement pstm = zdbconn.prepareStatement(sql);
		pstm.setQueryTimeout(zdfttimeoutsec);
		return pstm;
	}

	public void rollback() throws SQLException {
		zdbconn.rollback();
	}

	/**
	 * Passed through unchanged; commit and rollback act on this same wrapped connection.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		zdbconn.setAutoCommit(autoCommit);
	}

	public void setTransactionIsolation(int level) throws SQLException {
		zdbconn.setTransactionIsolation(level);
	}

}
