/*
 * Holds one database field's value, typed by the descriptor zdd: zdd.zfdty picks which slot is
 * live, with zintval for integers and booleans, zdblval for doubles, zstrval for strings and
 * ztimeval for dates and timestamps. zcreateary builds one value per column of a table. zread
 * fills the slot from a result set row, and zfldupdate, zprepstmset and zdatarep write it back
 * out. The getters and setters convert between types, and the add and subtract methods go through
 * double and round to zdd.zfddec places.
 */
package com.caltevik.zj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Zdbvar
{
	// Field type codes (zdd.zfdty): 1 string, 2 integer, 3 double, 4 date, 5 timestamp, 6 boolean.
	public Zdbd  zdd;
	/**
	 * The getters read only the slot that matches zdd.zfdty, but zset copies all four slots and
	 * zsigntoggle negates both numeric slots.
	 */
	public String zstrval;
	public int    zintval;
	public double zdblval;
	public Ztime  ztimeval;
	// GENERAL METHODS ===============================================
	public Zdbvar(Zdbd dd)
	{
		zdd = dd;
	}
	
	/**
	 * v is read through its own zgetdouble, so a date or timestamp operand adds its ztimems and a
	 * string operand adds its parsed number.
	 */
	public void zadd(Zdbvar v)
	throws Zmsg
	{
		zadddouble(v.zgetdouble());
	}
	
	/**
	 * The sum is rounded to zdd.zfddec places and then stored through zsetdouble, so an int or
	 * boolean field drops any fraction left after rounding in the (int) cast.
	 */
	public void zadddouble(double val)
	throws Zmsg
	{
		double curval = zgetdouble();
		double newval = curval + val;
		newval = Zuti.znumround(newval, zdd.zfddec);
		zsetdouble(newval);
	}
	
	/**
	 * Builds one value per descriptor in tb.ztbdd, in the same order. Every slot starts at Java's
	 * default of 0 or null until zread or zreset fills it.
	 */
	public static Zdbvar[] zcreateary(Zdbtb tb)
	{
		Zdbvar[] ary = new Zdbvar[tb.ztbdd.length];
		int vix = 0;
		while (vix < ary.length)
		{
			ary[vix] = new Zdbvar(tb.ztbdd[vix]);
			++vix;
		}
		return ary;
	}
	
	/**
	 * Integer, double and boolean values go out bare; every other type is wrapped in single
	 * quotes, with each quote inside doubled, so a string "ab" becomes 'ab' and "o'k" 'o''k'.
	 */
	public String zdatarep()
	throws Zmsg
	{
		String rs = null;
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
			case Zdbd.ZFTY_INT:
			case Zdbd.ZFTY_DOUBLE:
				rs = zgetstr();
				break;
				
			default:
				rs = new StringBuffer("\'").append(zgetstr().replace("\'", "\'\'")).append("\'").toString();
				break;
		}
		return rs;
	}
	
	/**
	 * Reads v's slot for this value's own type, even when v was built for another type.
	 */
	public boolean zeq(Zdbvar v)
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_DOUBLE:
				// Doubles match only when they are exactly equal, so 0.1 + 0.2 and 0.3 compare
				// unequal.
				if (zdblval == v.zdblval)
				{
					return true;
				}
				return false;
				
			case Zdbd.ZFTY_INT:
			case Zdbd.ZFTY_BOOLEAN:
				if (zintval == v.zintval)
				{
					return true;
				}
				return false;
				
			case Zdbd.ZFTY_TIMESTAMP:
			case Zdbd.ZFTY_DATE:
				if (ztimeval.ztimems == v.ztimeval.ztimems)
				{
					return true;
				}
				return false;
				
			case Zdbd.ZFTY_CHAR:
				return zstrval.equals(v.zstrval);
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zeq().");
		}
	}
	
	/**
	 * Changes the current row of the record's result set by column name. Under JDBC this reaches
	 * the table only after the caller's updateRow or insertRow.
	 */
	public void zfldupdate(Zdbrec dbrec)
	throws SQLException, Zmsg
	{
		ResultSet rs = dbrec.zresset;
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				// Any nonzero value writes true, so both -1 and 1 are stored as true.
				rs.updateBoolean(zdd.zfdname, (zintval != 0));
				break;
			case Zdbd.ZFTY_DATE:
				rs.updateDate(zdd.zfdname, ztimeval.zdateget());
				break;
			case Zdbd.ZFTY_DOUBLE:
				rs.updateDouble(zdd.zfdname, zdblval);
				break;
			case Zdbd.ZFTY_INT:
				rs.updateInt(zdd.zfdname, zintval);
				break;
			case Zdbd.ZFTY_CHAR:
				rs.updateString(zdd.zfdname, zstrval);
				break;
			case Zdbd.ZFTY_TIMESTAMP:
				rs.updateTimestamp(zdd.zfdname, ztimeval.ztimestampget());
				break;
			default:
				throw new Zmsg(-1, "Error Zdbvar.zfldupdate().");
		}
	}
	
	public BigDecimal zgetbigdecimal()
	throws Zmsg
	{
		double v = zgetdouble();
		// BigDecimal.valueOf takes the shortest decimal text of v, so 2.675 at 2 decimals gives 2.68.
		BigDecimal b = BigDecimal.valueOf(v);
		// HALF_UP rounds a trailing 5 away from zero, so -2.675 at 2 decimals gives -2.68.
		return b.setScale(zdd.zfddec, RoundingMode.HALF_UP);
	}
	
	public boolean zgetboolean()
	throws Zmsg
	{
		if (zgetdouble() != 0.0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * A string field is parsed again on every call. Dates and timestamps give their ztimems as a
	 * number.
	 */
	public double zgetdouble()
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_DOUBLE:
				return zdblval;
				
			case Zdbd.ZFTY_INT:
			case Zdbd.ZFTY_BOOLEAN:
				return zintval;
				
			case Zdbd.ZFTY_TIMESTAMP:
			case Zdbd.ZFTY_DATE:
				return ztimeval.ztimems;
				
			case Zdbd.ZFTY_CHAR:
				return Zuti.zparsedouble(zstrval);
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zgetdouble().");
		}
	}
	
	public int zgetint()
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_DOUBLE:
				// The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
				return (int) zdblval;
				
			case Zdbd.ZFTY_INT:
			case Zdbd.ZFTY_BOOLEAN:
				return zintval;
				
			case Zdbd.ZFTY_TIMESTAMP:
			case Zdbd.ZFTY_DATE:
				return (int) ztimeval.ztimems;
				
			case Zdbd.ZFTY_CHAR:
				return Zuti.zparseint(zstrval);
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zgetint().");
		}
	}
	
	/**
	 * The sign factor is applied before formatting, so a sign of -1 shows the value negated. Only
	 * int and double fields are accepted.
	 */
	public String zgetstr(int sign)
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_DOUBLE:
				return zdd.zdecform.zformat(sign * zdblval);
				
			case Zdbd.ZFTY_INT:
				return zdd.zdecform.zformat(sign * zintval);
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zgetstr(int).");
		}
	}
	
	public String zgetstr()
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				// This upper-case text is what zsetstr recognises through endsWith("TRUE").
				return (zintval != 0 ? "TRUE" : "FALSE");
				
			case Zdbd.ZFTY_DOUBLE:
				return zdd.zdecform.zformat(zdblval);
				
			case Zdbd.ZFTY_INT:
				return zdd.zdecform.zformat(zintval);
				
			case Zdbd.ZFTY_CHAR:
				return zstrval;
				
			case Zdbd.ZFTY_DATE:
				return ztimeval.zdatestriso();
				
			case Zdbd.ZFTY_TIMESTAMP:
				// A zero time prints as an empty string, and zsetstr turns an empty string back
				// into zero.
				if (ztimeval.ztimems == 0)
				{
					return ("");
				}
				else
				{
					return ztimeval.ztimestampstr();
				}
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zgetstr().");
		}
	}
	
	/**
	 * Gives the default as literal text in the same quoting style as zdatarep. Timestamps and
	 * unknown types get null.
	 */
	public String zgetstrdft()
	throws Zmsg
	{
		String rs = null;
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				rs = "FALSE";
				break;
				
			case Zdbd.ZFTY_DOUBLE:
			case Zdbd.ZFTY_INT:
				rs = "0";
				break;
				
			case Zdbd.ZFTY_DATE:
			case Zdbd.ZFTY_CHAR:
				rs = "\'\'";
				break;
				
			default:
				break;
		}
		return rs;
	}
	
	public Ztime zgettime()
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
			case Zdbd.ZFTY_INT:
				return new Ztime(zintval);
				
			case Zdbd.ZFTY_DOUBLE:
				return new Ztime((long) zdblval);
				
			case Zdbd.ZFTY_DATE:
			case Zdbd.ZFTY_TIMESTAMP:
				// Returns a new Ztime built from this value, so changes to the result leave this
				// value's ztimeval alone.
				return new Ztime(ztimeval);
				
			case Zdbd.ZFTY_CHAR:
				return new Ztime((long) Zuti.zparsedouble(zstrval));
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zgettime().");
		}
	}
	
	public void zminus(Zdbvar v)
	throws Zmsg
	{
		zminusdouble(v.zgetdouble());
	}
	
	public void zminusdouble(double val)
	throws Zmsg
	{
		double curval = zgetdouble();
		double newval = curval - val;
		newval = Zuti.znumround(newval, zdd.zfddec);
		zsetdouble(newval);
	}
	
	/**
	 * tagnum is the JDBC parameter position, counted from 1. An unknown type leaves that parameter
	 * unbound.
	 */
	public void zprepstmset(PreparedStatement pstmt, int tagnum)
	throws SQLException
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				pstmt.setBoolean(tagnum, (zintval != 0));
				break;
			case Zdbd.ZFTY_DATE:
				pstmt.setDate(tagnum, new java.sql.Date(ztimeval.ztimems));
				break;
			case Zdbd.ZFTY_DOUBLE:
				pstmt.setDouble(tagnum, zdblval);
				break;
			case Zdbd.ZFTY_INT:
				pstmt.setInt(tagnum,zintval);
				break;
			case Zdbd.ZFTY_CHAR:
				pstmt.setString(tagnum,zstrval);
				break;
			case Zdbd.ZFTY_TIMESTAMP:
				pstmt.setTimestamp(tagnum, new Timestamp(ztimeval.ztimems));
				break;
			default:
				break;
		}
	}
	
	/**
	 * Binds the zero value of each type: false, 0, an empty string, or time 0 for dates and
	 * timestamps.
	 */
	public void zprepstmsetdft(PreparedStatement pstmt, int tagnum)
	throws SQLException
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				pstmt.setBoolean(tagnum, false);
				break;
			case Zdbd.ZFTY_DATE:
				pstmt.setDate(tagnum, new java.sql.Date(0));
				break;
			case Zdbd.ZFTY_DOUBLE:
				pstmt.setDouble(tagnum, 0.0);
				break;
			case Zdbd.ZFTY_INT:
				pstmt.setInt(tagnum, 0);
				break;
			case Zdbd.ZFTY_CHAR:
				pstmt.setString(tagnum, "");
				break;
			case Zdbd.ZFTY_TIMESTAMP:
				pstmt.setTimestamp(tagnum, new Timestamp(0));
				break;
			default:
				break;
		}
	}
	
	public void zread(Zdbrec rec)
	throws SQLException, Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				// True is stored as -1, matching zsetboolean and zsetstr.
				zintval = (rec.zresset.getBoolean(zdd.zfdname) ? -1 : 0);
				break;
			case Zdbd.ZFTY_DATE:
				// Dates are read as text and parsed with the same Ztime arguments that zsetstr
				// uses.
				ztimeval = new Ztime(rec.zresset.getString(zdd.zfdname), 2, 0);
				break;
			case Zdbd.ZFTY_DOUBLE:
				zdblval = rec.zresset.getDouble(zdd.zfdname);
				break;
			case Zdbd.ZFTY_INT:
				zintval = rec.zresset.getInt(zdd.zfdname);
				break;
			case Zdbd.ZFTY_CHAR:
				zstrval = rec.zresset.getString(zdd.zfdname);
				break;
			case Zdbd.ZFTY_TIMESTAMP:
				ztimeval = new Ztime(rec.zresset.getString(zdd.zfdname));
				break;
			default:
				break;
		}
	}
	
	/**
	 * Clears only the slot of this field's type; the other slots keep what they held.
	 */
	public void zreset()
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
			case Zdbd.ZFTY_INT:
				zintval = 0;
				break;
			case Zdbd.ZFTY_CHAR:
				zstrval = "";
				break;
			case Zdbd.ZFTY_DOUBLE:
				zdblval = 0;
				break;
			case Zdbd.ZFTY_DATE:
			case Zdbd.ZFTY_TIMESTAMP:
				ztimeval = new Ztime();
				break;
			default:
				break;
		}
	}
	
	/**
	 * The time is copied into a new Ztime so the two values never share one. Strings are shared,
	 * which is harmless because they are immutable.
	 */
	public void zset(Zdbvar src)
	{
		zstrval = src.zstrval;
		zintval = src.zintval;
		zdblval = src.zdblval;
		ztimeval = (src.ztimeval == null ? null : new Ztime(src.ztimeval));
	}
	
	public void zsetboolean(boolean boo)
	{
		// Stores -1 for true, as zread and zsetstr do.
		zsetint(boo ? -1 : 0);
	}
	
	public void zsetdouble(double val)
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
			case Zdbd.ZFTY_INT:
				zintval = (int) val;
				break;
			case Zdbd.ZFTY_CHAR:
				// Uses Java's double text, so 5 becomes "5.0".
				zstrval = new StringBuffer().append(val).toString();
				break;
			case Zdbd.ZFTY_DOUBLE:
				zdblval = val;
				break;
			case Zdbd.ZFTY_DATE:
			case Zdbd.ZFTY_TIMESTAMP:
				ztimeval = new Ztime((long) val);
				break;
			default:
				break;
		}
	}
	
	public void zsetint(int intval)
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
			case Zdbd.ZFTY_INT:
				zintval = intval;
				break;
			case Zdbd.ZFTY_CHAR:
				zstrval = new StringBuffer().append(intval).toString();
				break;
			case Zdbd.ZFTY_DOUBLE:
				zdblval = intval;
				break;
			case Zdbd.ZFTY_DATE:
			case Zdbd.ZFTY_TIMESTAMP:
				ztimeval = new Ztime(intval);
				break;
			default:
				break;
		}
	}
	
	public void zsetstr(String s)
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
				// Only the suffix is tested and case matters, so "TRUE" and "XTRUE" give -1 while
				// "true" gives 0.
				zintval = s.endsWith("TRUE") ? -1 : 0;
				break;
			case Zdbd.ZFTY_INT:
				zintval = Zuti.zparseint(s);
				break;
			case Zdbd.ZFTY_CHAR:
				zstrval = s;
				break;
			case Zdbd.ZFTY_DOUBLE:
				zdblval = Zuti.zparsedouble(s);
				break;
			case Zdbd.ZFTY_DATE:
				ztimeval = new Ztime(s, 2, 0);
				break;
			case Zdbd.ZFTY_TIMESTAMP:
				// An empty string sets ztimems to 0, which zgetstr later prints as an empty string
				// again.
				if (s.length() == 0)
				{
					ztimeval = new Ztime();
					ztimeval.ztimems = 0L;
				}
				else
				{
					ztimeval = new Ztime(s);
				}
				break;
			default:
				break;
		}
	}
	
	public void zsettime(Ztime timeval)
	{
		switch (zdd.zfdty)
		{
			case Zdbd.ZFTY_BOOLEAN:
			case Zdbd.ZFTY_INT:
				// The long time is narrowed to int.
				zintval = (int) timeval.ztimems;
				break;
			case Zdbd.ZFTY_CHAR:
				zstrval = timeval.ztimestampstr();
				break;
			case Zdbd.ZFTY_DOUBLE:
				zdblval = timeval.ztimems;
				break;
			case Zdbd.ZFTY_DATE:
			case Zdbd.ZFTY_TIMESTAMP:
				// Stores a copy, so the caller may keep changing its own Ztime.
				ztimeval = new Ztime(timeval);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Negates both numeric slots whatever the type. A boolean -1 becomes 1 and stays true, and
	 * strings and times are not changed.
	 */
	public void zsigntoggle()
	{
		zintval = -zintval;
		zdblval = -zdblval;
	}
}
