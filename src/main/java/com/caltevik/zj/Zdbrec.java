/*
 * Binds one row of a table described by Zdbtb to an array of Zdbvar values, index-aligned with the
 * table's column descriptors. It builds parameterised SELECT, INSERT, UPDATE and DELETE
 * statements; the primary-key columns, in table order, form the WHERE clause and are bound after
 * any SET values. The statement and result set are kept in inherited fields, and the zfld and zrow
 * methods act on the result set's current row.
 */
package com.caltevik.zj;

import com.caltevik.zw.Zscrobj;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Zdbrec extends Zrecset {

	public Zdbtb zdbtb;
	/**
	 * One Zdbvar per column, at the same index as zdbtb.ztbdd.
	 */
	public Zdbvar[] zdbvar;

	public Zdbrec(Zdbrec srcobj) {
		zdbtb=srcobj.zdbtb;
		// Builds a fresh value array for the same table, then copies the values from the source.
		zdbvar=Zdbvar.zcreateary(zdbtb);
		zcopydata(srcobj);
	}

	public Zdbrec(Zdbtb tb) {
		zdbtb=tb;
		zdbvar=Zdbvar.zcreateary(tb);
	}

	public Zdbrec(Zrecset recset) throws SQLException, Zmsg {
		super(recset);
	}

	public void zcopydata(Zdbrec src) {
		// Loops over the source's length, so both records must share the same column layout.
		for (int vix=0; vix < src.zdbvar.length; vix++)
			zdbvar[vix].zset(src.zdbvar[vix]);
	}

	public String zdatarep(int fidx) throws Zmsg {
		return zdbvar[fidx].zdatarep();
	}

	public String zdftval(int fidx) throws Zmsg {
		return zdbvar[fidx].zgetstrdft();
	}

        public void zfldadddouble(Zdbvar column, double val)
                throws SQLException, Zmsg {
                // Adds to the cached value first, then writes the summed value into the current
                // result-set row by column name; nothing reaches the database until zrowupdate.
                column.zadddouble(val);
                zresset.updateDouble(
			column.zdd.zfdname, column.zgetdouble());
        }

        public void zfldadddouble(int columnid, double val)
                throws SQLException, Zmsg {
                zfldadddouble(zdbvar[columnid], val);
        }

        public void zfldreplacedouble(Zdbvar column, double val)
                throws SQLException, Zmsg {
                column.zsetdouble(val);
                zresset.updateDouble(
			column.zdd.zfdname, column.zgetdouble());
        }

        public void zfldreplacedouble(int columnid, double val)
                throws SQLException, Zmsg {
                zfldreplacedouble(zdbvar[columnid], val);
        }

        public void zfldreplacestr(Zdbvar column, String str)
                throws SQLException, Zmsg {
                column.zsetstr(str);
                column.zfldupdate(this);
        }

        public void zfldupdate(Zdbvar column) throws SQLException, Zmsg {
                column.zfldupdate(this);
        }

        public void zfldupdate(int columnid) throws SQLException, Zmsg {
                zfldupdate(zdbvar[columnid]);
        }

	public int zdelete(Zdbconn dbc) throws SQLException, Zmsg {
		// zkeyexpparammake supplies the placeholders and zkeyprepstmset binds them in the same
		// column order, so the two must stay aligned.
		String qstr="DELETE "+zdbtb.ztbname+" WHERE "+zkeyexpparammake();
		PreparedStatement pstmt=dbc.prepareStatement(qstr);
		zkeyprepstmset(pstmt, 0);
		zstamen=pstmt;
		return pstmt.executeUpdate();
	}

	public boolean zeq(Zdbrec rec2) throws Zmsg {
		// Compares columns by position and stops at the first difference.
		for (int fidx=0; fidx < zdbvar.length; fidx++)
			if (!zdbvar[fidx].zeq(rec2.zdbvar[fidx]))
				return false;
		return true;
	}

	public String zkeyexpmake() throws Zmsg {
		Zdbd[] dd=zdbtb.ztbdd;
		String rs="";
		boolean firstsetfield=true;
		for (int fidx=0; fidx < dd.length; fidx++) {
			Zdbd fdd=dd[fidx];
			if (fdd.zisprikey) {
				if (firstsetfield)
					firstsetfield=false;
				else
					rs+=" AND ";
				// Inlines each key value's text from zdatarep, e.g. key columns A and B give "A=x
				// AND B=y".
				rs+=fdd.zfdname+"="+zdatarep(fidx);
			}
		}
		return rs;
	}

	private String zkeyexpparammake() {
		Zdbd[] dd=zdbtb.ztbdd;
		String rs="";
		boolean firstsetfield=true;
		for (int fidx=0; fidx < dd.length; fidx++) {
			if (dd[fidx].zisprikey) {
				if (firstsetfield)
					firstsetfield=false;
				else
					rs+=" AND ";
				// Uses the same key order as zkeyexpmake, but with ? placeholders for binding.
				rs+=dd[fidx].zfdname+"=?";
			}
		}
		return rs;
	}

	private int zkeyprepstmset(PreparedStatement pstmt, int tagnum)
		throws SQLException, Zmsg {
		Zdbd[] dd=zdbtb.ztbdd;
		for (int fidx=0; fidx < dd.length; fidx++)
			if (dd[fidx].zisprikey)
				zdbvar[fidx].zprepstmset(pstmt, ++tagnum);
		return tagnum;
	}

	public void zprikeyset(Zeil keylist, String[] keydata) throws Zmsg {
		Zdbd[] dd=zdbtb.ztbdd;
		int[] keycolids=keylist.zeil;
		for (int fidx=0; fidx < dd.length; fidx++) {
			Zdbd fdd=dd[fidx];
			if (fdd.zisprikey) {
				int dataidx=-1;
				int kidx=0;
				// Entries are ZNUM_ELEM_ITEM ints wide, and dataidx counts entries. The entry
				// whose first int equals fidx therefore supplies keydata at its entry number, not
				// at its array position.
				for (; kidx < keycolids.length; kidx+=Zeil.ZNUM_ELEM_ITEM) {
					dataidx++;
					if (keycolids[kidx]==fidx) {
						zdbvar[fidx].zsetstr(keydata[dataidx]);
						break;
					}
				}
				// Every primary-key column must appear in the list; entries for non-key columns
				// are ignored.
				if (kidx >= keycolids.length)
					throw new Zmsg(-1,
						"Key field data missing in zsetprikey().");
			}
		}
	}

        public void zprikeyset(int[] keycolids, String[] keydata) throws Zmsg {
                Zdbd[] dd=zdbtb.ztbdd;
                for (int fidx=0; fidx < dd.length; fidx++) {
                        Zdbd fdd=dd[fidx];
                        if (fdd.zisprikey) {
                                int kidx=0;
                                // Flat variant: keycolids[k] names the column whose value is
                                // keydata[k].
                                for (; kidx < keycolids.length; kidx++)
                                        if (keycolids[kidx]==fidx) {
                                                zdbvar[fidx].zsetstr(keydata[kidx]);
                                                break;
                                        }
                                if (kidx >= keycolids.length)
                                        throw new Zmsg(-1,
                                                "Key field data missing in zsetprikey().");
                        }
                }
        }

	public void zread() throws SQLException, Zmsg {
		for (int vix=0; vix < zdbvar.length; vix++)
			zdbvar[vix].zread(this);
	}

	public void zreset() {
		for (int vix=0; vix < zdbvar.length; vix++)
			zdbvar[vix].zreset();
	}

        public void zresqueryall(
                Zdbconn dbc, int resultSetType, int resultSetConcurrency) 
                throws SQLException, Zmsg {
                String qstr="SELECT * FROM "+zdbtb.ztbname;
                // Creates the statement with the given type and concurrency, so the result set can
                // be scrollable or updatable as the zrow and zfld methods need.
                zstamen=dbc.createStatement(resultSetType, resultSetConcurrency);
                zresset = zstamen.executeQuery(qstr);
        }

	public void zresquerysingle(
		Zdbconn dbc, int resultSetType, int resultSetConcurrency) 
		throws SQLException, Zmsg {
		String qstr="SELECT * FROM "+zdbtb.ztbname+" WHERE "+zkeyexpparammake();
		// Uses the raw connection because Zdbconn lacks this type/concurrency overload, so the
		// timeout has to be set here by hand.
		PreparedStatement pstmt=dbc.zdbconn.prepareStatement(
			qstr, resultSetType, resultSetConcurrency);
		pstmt.setQueryTimeout(dbc.zdfttimeoutsec);
		zkeyprepstmset(pstmt, 0);
		zstamen=pstmt;
		zresset = pstmt.executeQuery();
	}

	public void zresquerysingle(Zdbconn dbc) 
		throws SQLException, Zmsg {
		String qstr="SELECT * FROM "+zdbtb.ztbname+" WHERE "+zkeyexpparammake();
		PreparedStatement pstmt=dbc.prepareStatement(qstr);
		zkeyprepstmset(pstmt, 0);
		zstamen=pstmt;
		zresset = pstmt.executeQuery();
	}

	public String zrowdata() throws Zmsg {
		// The row text starts with \1 and each field value is followed by \2, e.g. two fields give
		// "\1a\2b\2".
		String rowstr="\1";
		for (int vix=0; vix < zdbvar.length; vix++)
			rowstr+=zdbvar[vix].zgetstr()+"\2";
		return rowstr;
	}

        public void zrowdelete() throws SQLException {
                zresset.deleteRow();
        }

        public void zrowupdate() throws SQLException {
                // Persists the updateDouble and field updates made on the current row.
                zresset.updateRow();
        }

	public void zscrget(Zscrobj scr) throws SQLException, Zmsg {
		// Refreshes the screen object first. Its fields are then copied by position, so the
		// screen's field order must match the column order.
		scr.zscrget();
		for (int vix=0; vix < zdbvar.length; vix++)
			zdbvar[vix].zset(scr.zdbscr.zscrf[vix].zdata);
	}

	public void zsqlinsert(
		Zdbconn dbc, Zeil eilist, boolean isinclude) 
		throws SQLException, Zmsg {
		zprepstm=zsqlinsertprep(dbc, eilist, isinclude);
		zprepstm.executeUpdate();
	}

	public void zsqlinsert(Zdbconn dbc, Zeilexclude excludelist) 
		throws SQLException, Zmsg {
		zsqlinsert(dbc, excludelist, false);
	}

	public void zsqlinsert(Zdbconn dbc, Zeilinclude includelist) 
		throws SQLException, Zmsg {
		zsqlinsert(dbc, includelist, true);
	}

	public void zsqlinsert(Zdbconn dbc)
		throws SQLException, Zmsg {
		// An empty list in exclude mode binds every column to its real value.
		zsqlinsert(dbc, new Zeil(), false);
	}

	public PreparedStatement zsqlinsertprep(
		Zdbconn dbc, Zeil eilist, boolean isinclude)
		throws SQLException, Zmsg {
		Zdbd[] dd=zdbtb.ztbdd;
		String rs="INSERT INTO "+zdbtb.ztbname+" SET ";
		for (int fidx=0; fidx < dd.length; fidx++) {
			if (fidx!=0)
				rs+=",";
			rs+=dd[fidx].zfdname+" = ?";
		}
		PreparedStatement pstmt=dbc.prepareStatement(rs);
		for (int fidx=0; fidx < dd.length; fidx++) {
			// Every column gets a placeholder at fidx+1; the list only decides whether that column
			// is bound to its value or to its default. With include list {1}, column 1 gets its
			// value and the rest get defaults; with exclude list {1}, it is the reverse.
			if (eilist.zfound(fidx)) {
				if (isinclude)
					zdbvar[fidx].zprepstmset(pstmt, fidx+1);
				else
					zdbvar[fidx].zprepstmsetdft(pstmt, fidx+1);
			}
			else {
				if (isinclude)
					zdbvar[fidx].zprepstmsetdft(pstmt, fidx+1);
				else
					zdbvar[fidx].zprepstmset(pstmt, fidx+1);
			}
		}
		return pstmt;
	}

	public void zsqlupdate(
		Zdbconn dbc, Zeil eilist, boolean isinclude) 
		throws SQLException, Zmsg {
		zprepstm=zsqlupdateprep(dbc, eilist, isinclude);
		zprepstm.executeUpdate();
	}

	public void zsqlupdate(Zdbconn dbc, Zeilinclude includelist) 
		throws SQLException, Zmsg {
		zsqlupdate(dbc, includelist, true);
	}

	public void zsqlupdate(Zdbconn dbc, Zeilexclude excludelist) 
		throws SQLException, Zmsg {
		zsqlupdate(dbc, excludelist, false);
	}

	public void zsqlupdate(Zdbconn dbc) throws SQLException, Zmsg {
		zsqlupdate(dbc, new Zeil(), false);
	}

	public PreparedStatement zsqlupdateprep(
		Zdbconn dbc, Zeil eilfields, boolean isinclude)
		throws SQLException, Zmsg {
		Zdbd[] dd=zdbtb.ztbdd;
		String rs="UPDATE "+zdbtb.ztbname+" SET ";
		boolean firstsetfield=true;
		for (int fidx=0; fidx < dd.length; fidx++) {
			boolean selected;
			if (isinclude)
				selected=eilfields.zfound(fidx);
			else
				selected=!eilfields.zfound(fidx);
			if (selected) {
				Zdbd fdd=dd[fidx];
				// Key columns never go into SET, even when selected; they are bound only in WHERE.
				if (!fdd.zisprikey) {
					if (firstsetfield)
						firstsetfield=false;
					else
						rs+=",";
					rs+=fdd.zfdname+"=?";
				}
			}
		}
		rs+=" WHERE "+zkeyexpparammake();
		PreparedStatement pstmt=dbc.prepareStatement(rs);
		int tagnum=0;
		for (int fidx=0; fidx < dd.length; fidx++) {
			boolean selected;
			if (isinclude)
				selected=eilfields.zfound(fidx);
			else
				selected=!eilfields.zfound(fidx);
			if (selected) {
				Zdbd fdd=dd[fidx];
				if (!fdd.zisprikey)
					zdbvar[fidx].zprepstmset(pstmt, ++tagnum);
			}
		}
		// SET values take indexes 1..n and the keys continue from n+1. For example, columns ID
		// (key), NAME and QTY with an empty exclude list give "UPDATE t SET NAME=?,QTY=? WHERE
		// ID=?", with NAME at 1, QTY at 2 and ID at 3.
		zkeyprepstmset(pstmt, tagnum);
		return pstmt;
	}

	public String zstmDeleteMake() throws Zmsg {
		// Builds literal SQL text with the key values inlined through zkeyexpmake, whereas zdelete
		// binds them as parameters.
		return "DELETE "+zdbtb.ztbname+" WHERE "+zkeyexpmake();
	}

	public String zstmSelectMake() throws Zmsg {
		return "SELECT * FROM "+zdbtb.ztbname+" WHERE "+zkeyexpmake();
	}

	public String ztbnameget() {
		return zdbtb.ztbname;
	}

}
