package com.caltevik.zj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A result set with the statements that made it.
 */
public class Zrecset {

	public ResultSet zresset;
	public Statement zstamen;
	public PreparedStatement zprepstm;

	public Zrecset() {
	}

	public Zrecset(Zrecset src) throws SQLException, Zmsg {
		zresset=src.zresset;
		zstamen=src.zstamen;
		zprepstm=src.zprepstm;
	}

}
