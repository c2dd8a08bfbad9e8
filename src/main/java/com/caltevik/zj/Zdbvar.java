package com.caltevik.zj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Holds one field value. Only the slot matching zdd.zfdty is meaningful; the others keep whatever
 * was last written.
 */
public class Zdbvar
{
	// Field type codes (zdd.zfdty): 1 string, 2 integer, 3 double, 4 date, 5 timestamp, 6 boolean.
	public Zdbd  zdd;
	public String zstrval;
	public int    zintval;
	public double zdblval;
	public Ztime  ztimeval;
	// GENERAL METHODS ===============================================
	public Zdbvar(Zdbd dd)
	{
		zdd = dd;
	}
	
	public void zadd(Zdbvar v)
	throws Zmsg
	{
		zadddouble(v.zgetdouble());
	}
	
	public void zadddouble(double val)
	throws Zmsg
	{
		double curval = zgetdouble();
		double newval = curval + val;
		newval = Zuti.znumround(newval, zdd.zfddec);
		zsetdouble(newval);
	}
	
	/**
	 * Builds one value per field of the table, in the same order as tb.ztbdd.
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
			case 6:
			case 2:
			case 3:
				rs = zgetstr();
				break;
				
			default:
				rs = new StringBuffer("\'").append(zgetstr().replace("\'", "\'\'")).append("\'").toString();
				break;
		}
		return rs;
	}
	
	/**
	 * Compares only the slot for this field's type and reads v's slot of the same kind, so v
	 * should share the field type.
	 */
	public boolean zeq(Zdbvar v)
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case 3:
				if (zdblval == v.zdblval)
				{
					return true;
				}
				return false;
				
			case 2:
			case 6:
				if (zintval == v.zintval)
				{
					return true;
				}
				return false;
				
			case 5:
			case 4:
				if (ztimeval.ztimems == v.ztimeval.ztimems)
				{
					return true;
				}
				return false;
				
			case 1:
				return zstrval.equals(v.zstrval);
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zeq().");
		}
	}
	
	public void zfldupdate(Zdbrec dbrec)
	throws SQLException, Zmsg
	{
		ResultSet rs = dbrec.zresset;
		switch (zdd.zfdty)
		{
			case 6:
				// Any non-zero int counts as true, so both 1 and -1 write true.
				rs.updateBoolean(zdd.zfdname, (zintval != 0));
				break;
			case 4:
				rs.updateDate(zdd.zfdname, ztimeval.zdateget());
				break;
			case 3:
				rs.updateDouble(zdd.zfdname, zdblval);
				break;
			case 2:
				rs.updateInt(zdd.zfdname, zintval);
				break;
			case 1:
				rs.updateString(zdd.zfdname, zstrval);
				break;
			case 5:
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
		BigDecimal b2 = b.setScale(zdd.zfddec, RoundingMode.HALF_UP);
		return b2;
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
	
	public double zgetdouble()
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case 3:
				return zdblval;
				
			case 2:
			case 6:
				return zintval;
				
			case 5:
			case 4:
				return ztimeval.ztimems;
				
			case 1:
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
			case 3:
				// The cast drops the fraction toward zero: 3.9 gives 3 and -3.9 gives -3.
				return (int) zdblval;
				
			case 2:
			case 6:
				return zintval;
				
			case 5:
			case 4:
				return (int) ztimeval.ztimems;
				
			case 1:
				return Zuti.zparseint(zstrval);
				
			default:
				throw new Zmsg(-1, "Error Zdbvar.zgetint().");
		}
	}
	
	/**
	 * Only integer and double fields. sign scales the shown value without changing the stored one;
	 * -1 prints 5 as -5.
	 */
	public String zgetstr(int sign)
	throws Zmsg
	{
		switch (zdd.zfdty)
		{
			case 3:
				return zdd.zdecform.zformat(sign * zdblval);
				
			case 2:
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
			case 6:
				return (zintval != 0 ? "TRUE" : "FALSE");
				
			case 3:
				return zdd.zdecform.zformat(zdblval);
				
			case 2:
				return zdd.zdecform.zformat(zintval);
				
			case 1:
				return zstrval;
				
			case 4:
				return ztimeval.zdatestriso();
				
			case 5:
				// A zero timestamp is shown as an empty string, matching zsetstr, which turns ""
				// back into zero.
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
	 * Default literals for SQL text; a timestamp or unknown type returns null.
	 */
	public String zgetstrdft()
	throws Zmsg
	{
		String rs = null;
		switch (zdd.zfdty)
		{
			case 6:
				rs = "FALSE";
				break;
				
			case 3:
			case 2:
				rs = "0";
				break;
				
			case 4:
			case 1:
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
			case 6:
			case 2:
				return new Ztime((long) zintval);
				
			case 3:
				return new Ztime((long) zdblval);
				
			case 4:
			case 5:
				return new Ztime(ztimeval);
				
			case 1:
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
	
	public void zprepstmset(PreparedStatement pstmt, int tagnum)
	throws SQLException
	{
		switch (zdd.zfdty)
		{
			case 6:
				pstmt.setBoolean(tagnum, (zintval != 0));
				break;
			case 4:
				pstmt.setDate(tagnum, new java.sql.Date(ztimeval.ztimems));
				break;
			case 3:
				pstmt.setDouble(tagnum, zdblval);
				break;
			case 2:
				pstmt.setInt(tagnum,zintval);
				break;
			case 1:
				pstmt.setString(tagnum,zstrval);
				break;
			case 5:
				pstmt.setTimestamp(tagnum, new Timestamp(ztimeval.ztimems));
				break;
			default:
				break;
		}
	}
	
	public void zprepstmsetdft(PreparedStatement pstmt, int tagnum)
	throws SQLException
	{
		switch (zdd.zfdty)
		{
			case 6:
				pstmt.setBoolean(tagnum, false);
				break;
			case 4:
				// Dates and timestamps default to epoch zero.
				pstmt.setDate(tagnum, new java.sql.Date(0));
				break;
			case 3:
				pstmt.setDouble(tagnum, 0.0);
				break;
			case 2:
				pstmt.setInt(tagnum, 0);
				break;
			case 1:
				pstmt.setString(tagnum, "");
				break;
			case 5:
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
			case 6:
				// Booleans read from the database are stored as -1 or 0.
				zintval = (rec.zresset.getBoolean(zdd.zfdname) ? -1 : 0);
				break;
			case 4:
				ztimeval = new Ztime(rec.zresset.getString(zdd.zfdname), 2, 0);
				break;
			case 3:
				zdblval = rec.zresset.getDouble(zdd.zfdname);
				break;
			case 2:
				zintval = rec.zresset.getInt(zdd.zfdname);
				break;
			case 1:
				zstrval = rec.zresset.getString(zdd.zfdname);
				break;
			case 5:
				ztimeval = new Ztime(rec.zresset.getString(zdd.zfdname));
				break;
			default:
				break;
		}
	}
	
	public void zreset()
	{
		switch (zdd.zfdty)
		{
			case 6:
			case 2:
				zintval = 0;
				break;
			case 1:
				zstrval = "";
				break;
			case 3:
				zdblval = 0;
				break;
			case 4:
			case 5:
				ztimeval = new Ztime();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Copies every slot whatever the type; zdd is left unchanged.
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
			case 6:
			case 2:
				zintval = (int) val;
				break;
			case 1:
				// StringBuffer.append(double) always adds a decimal part, so 5 becomes "5.0" where
				// zsetint gives "5".
				zstrval = new StringBuffer().append(val).toString();
				break;
			case 3:
				zdblval = val;
				break;
			case 4:
			case 5:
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
			case 6:
			case 2:
				zintval = intval;
				break;
			case 1:
				zstrval = new StringBuffer().append(intval).toString();
				break;
			case 3:
				zdblval = intval;
				break;
			case 4:
			case 5:
				ztimeval = new Ztime((long) intval);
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
			case 6:
				// Case-sensitive suffix test: "TRUE" gives -1, but "true" gives 0.
				zintval = s.endsWith("TRUE") ? -1 : 0;
				break;
			case 2:
				zintval = Zuti.zparseint(s);
				break;
			case 1:
				zstrval = s;
				break;
			case 3:
				zdblval = Zuti.zparsedouble(s);
				break;
			case 4:
				ztimeval = new Ztime(s, 2, 0);
				break;
			case 5:
				// An empty string means no timestamp and is stored as zero milliseconds.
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
			case 6:
			case 2:
				zintval = (int) timeval.ztimems;
				break;
			case 1:
				zstrval = timeval.ztimestampstr();
				break;
			case 3:
				zdblval = timeval.ztimems;
				break;
			case 4:
			case 5:
				ztimeval = new Ztime(timeval);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Flips only the int and double slots; string and time values are untouched.
	 */
	public void zsigntoggle()
	{
		zintval = -zintval;
		zdblval = -zdblval;
	}
}
