/*
 * Runs Zdbrec against a database connection opened by Zdbu.zconnect. The six-column table ZTREC is
 * dropped and created again once per class, and each test uses its own key so rows left by one
 * test do not disturb another. zrec builds a fully filled record in memory, and zget reads a row
 * back by primary key or returns null when no row matches. Tests cover transactions, insert and
 * read, column include and exclude lists, full scans, updates and deletes both through SQL and
 * through an updatable result set, and the SQL text that records build.
 */
package com.caltevik.zj;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class ZdbrecTest {

	static Zdbconn zdbc;
	static Zdbtb ztb;

	static Zdbd zdd(String name, int ty, int len, int dec, boolean key) {
		// Every column uses its name as its label and is a text field on screen; a key column is
		// marked by passing this description through a second Zdbd constructor with true.
		Zdbd dd=new Zdbd(name, ty, true, len, dec, name, Zdbscrf.ZCOMT_TEXTFIELD, -1);
		return key?new Zdbd(dd, true, null, -1, -1, -1, -1, null, -1, -1):dd;
	}

	@BeforeClass
	public static void zsetup() throws Throwable {
		zdbc=Zdbu.zconnect("ZJTEST", "U", "P");
		zdbc.createStatement().execute("DROP TABLE IF EXISTS ZTREC");
		// Column order K, N, I, D, T, B must match the Zdbd array below, because the tests index
		// zdbvar by position.
		zdbc.createStatement().execute("CREATE TABLE ZTREC (K VARCHAR(10) PRIMARY KEY, N DECIMAL(10,2),"
			+" I INTEGER, D DATE, T TIMESTAMP, B BOOLEAN)");
		ztb=new Zdbtb("ZTREC", new Zdbd[] {zdd("K", Zdbd.ZFTY_CHAR, 10, 0, true),
			zdd("N", Zdbd.ZFTY_DOUBLE, 10, 2, false), zdd("I", Zdbd.ZFTY_INT, 10, 0, false),
			zdd("D", Zdbd.ZFTY_DATE, 10, 0, false), zdd("T", Zdbd.ZFTY_TIMESTAMP, 26, 0, false),
			zdd("B", Zdbd.ZFTY_BOOLEAN, 1, 0, false)});
	}

	/**
	 * Values by column index: 12.35 as text into the two-decimal N, 7 into I, a date and a
	 * timestamp with milliseconds as text, and true into B.
	 */
	static Zdbrec zrec(String key) throws Zmsg {
		Zdbrec rec=new Zdbrec(ztb);
		rec.zdbvar[0].zsetstr(key);
		rec.zdbvar[1].zsetstr("12.35");
		rec.zdbvar[2].zsetint(7);
		rec.zdbvar[3].zsetstr("2024-03-15");
		rec.zdbvar[4].zsetstr("2024-03-15 10:20:30.125");
		rec.zdbvar[5].zsetboolean(true);
		return rec;
	}

	static Zdbrec zget(String key) throws Throwable {
		Zdbrec rec=new Zdbrec(ztb);
		// Column 0 is the only key. zget returns null when the query finds no row, before zread
		// runs.
		rec.zprikeyset(new int[] {0}, new String[] {key});
		rec.zresquerysingle(zdbc);
		if (!rec.zresset.next())
			return null;
		rec.zread();
		return rec;
	}

	@Test
	public void zconnecttransaction() throws Throwable {
		// With autocommit off, the rolled-back insert leaves no R1 row, so the same key can be
		// inserted again and committed.
		zdbc.setAutoCommit(false);
		zrec("R1").zsqlinsert(zdbc);
		zdbc.rollback();
		assertNull(zget("R1"));
		zrec("R1").zsqlinsert(zdbc);
		zdbc.commit();
		// Autocommit is turned back on because every test in the class shares zdbc.
		zdbc.setAutoCommit(true);
		assertNotNull(zget("R1"));
		try {
			// A wrong password comes back as an error Zmsg whose text begins with the SQLException
			// tag, not as the SQLException itself.
			Zdbu.zconnect("ZJTEST", "U", "wrong");
			fail();
		}
		catch (Zmsg m) {
			assertTrue(m.zie() && m.zmsgs.startsWith("[SQLException:"));
		}
	}

	@Test
	public void zinsertread() throws Throwable {
		Zdbrec rec=zrec("R2");
		rec.zsqlinsert(zdbc);
		assertTrue(rec.zeq(zget("R2")));
		Zdbrec byeil=new Zdbrec(ztb);
		// The Zeil form of the key list must fetch the same row as the plain int array form.
		byeil.zprikeyset(new Zeil(new int[] {0, 0, 0}), new String[] {"R2"});
		byeil.zresquerysingle(zdbc, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		assertTrue(byeil.zresset.next());
		byeil.zread();
		assertTrue(rec.zeq(byeil));
		try {
			// Column 1 is not a key, so using it as the key column is rejected with an error Zmsg.
			byeil.zprikeyset(new int[] {1}, new String[] {"R2"});
			fail();
		}
		catch (Zmsg m) {
			assertTrue(m.zie());
		}
	}

	@Test
	public void zinsertincludeexclude() throws Throwable {
		zrec("R3").zsqlinsert(zdbc, new Zeilinclude(new int[] {0, 0, 0, 2, 0, 0}));
		Zdbrec inc=zget("R3");
		assertEquals(7, inc.zdbvar[2].zgetint());
		assertEquals(0, inc.zdbvar[1].zgetdouble(), 0);
		assertFalse(inc.zdbvar[5].zgetboolean());
		// This exclude list leaves out I, which reads back 0, while N and D keep their values.
		zrec("R4").zsqlinsert(zdbc, new Zeilexclude(new int[] {2, 0, 0}));
		Zdbrec exc=zget("R4");
		assertEquals(0, exc.zdbvar[2].zgetint());
		assertEquals(12.35, exc.zdbvar[1].zgetdouble(), 0);
		assertEquals("2024-03-15", exc.zdbvar[3].zgetstr());
	}

	@Test
	public void zreadall() throws Throwable {
		zrec("R0").zsqlinsert(zdbc);
		Zdbrec rec=new Zdbrec(ztb);
		rec.zresqueryall(zdbc, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		String rows="";
		while (rec.zresset.next()) {
			rec.zread();
			rows+=rec.zrowdata();
		}
		// Rows are joined with control-character separators, one before the key and one after each
		// value. N shows two decimals, T keeps its milliseconds and B appears as TRUE.
		assertTrue(rows.contains("\1R0\00212.35\0027\0022024-03-15\0022024-03-15 10:20:30.125\002TRUE\002"));
	}

	@Test
	public void zupdatedelete() throws Throwable {
		Zdbrec rec=zrec("R5");
		rec.zsqlinsert(zdbc);
		rec.zdbvar[1].zsetdouble(1.5);
		rec.zdbvar[2].zsetint(9);
		rec.zsqlupdate(zdbc, new Zeilinclude(new int[] {0, 0, 0, 1, 0, 0}));
		assertEquals(1.5, zget("R5").zdbvar[1].zgetdouble(), 0);
		assertEquals(7, zget("R5").zdbvar[2].zgetint());
		// The update text that is prepared must not set the key column K.
		assertFalse(rec.zsqlupdateprep(zdbc, new Zeil(), false).toString().contains("K=?,"));
		rec.zdbvar[3].zsetstr("2025-01-02");
		// Excluding only N writes the rest, so I's 9 now reaches the table.
		rec.zsqlupdate(zdbc, new Zeilexclude(new int[] {1, 0, 0}));
		assertEquals(9, zget("R5").zdbvar[2].zgetint());
		// With no list every column is written, so the row equals the record in memory.
		rec.zsqlupdate(zdbc);
		assertTrue(rec.zeq(zget("R5")));
		// zdelete returns the count of rows removed: one for this single key.
		assertEquals(1, rec.zdelete(zdbc));
		assertNull(zget("R5"));
	}

	@Test
	public void zrowchange() throws Throwable {
		zrec("R7").zsqlinsert(zdbc);
		Zdbrec rec=new Zdbrec(ztb);
		rec.zprikeyset(new int[] {0}, new String[] {"R7"});
		// Opened as updatable so the zfld and zrow calls below can write the current row in place.
		rec.zresquerysingle(zdbc, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		rec.zresset.next();
		rec.zread();
		// 12.35 plus 0.005 reads back as 12.36, so the sum is held at N's two decimals.
		rec.zfldadddouble(1, 0.005);
		assertEquals(12.36, rec.zdbvar[1].zgetdouble(), 0);
		rec.zfldreplacedouble(2, 3);
		rec.zfldreplacestr(rec.zdbvar[3], "2026-12-16");
		rec.zdbvar[5].zsetboolean(false);
		rec.zfldupdate(5);
		// zrowupdate writes all of these field changes to the row, and zget then finds the row
		// equal to the record.
		rec.zrowupdate();
		Zdbrec got=zget("R7");
		assertTrue(rec.zeq(got));
		assertEquals("2026-12-16", got.zdbvar[3].zgetstr());
		// The query is opened again to get a fresh cursor on the row before zrowdelete removes it.
		rec.zresquerysingle(zdbc, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		rec.zresset.next();
		rec.zrowdelete();
		assertNull(zget("R7"));
	}

	@Test
	public void zsqltextcompare() throws Throwable {
		Zdbrec rec=zrec("R9");
		assertEquals("ZTREC", rec.ztbnameget());
		// The key expression quotes K's text value, and the select and delete texts are built
		// around it.
		assertEquals("K='R9'", rec.zkeyexpmake());
		assertEquals("SELECT * FROM ZTREC WHERE K='R9'", rec.zstmSelectMake());
		assertEquals("DELETE ZTREC WHERE K='R9'", rec.zstmDeleteMake());
		// A key containing a quote must still give a select that finds the row it inserted.
		Zdbrec quoted=zrec("O'K");
		quoted.zsqlinsert(zdbc);
		assertTrue(zdbc.createStatement().executeQuery(quoted.zstmSelectMake()).next());
		// zdatarep gives numbers bare and dates quoted. zdftval gives each type's default literal,
		// and null for the timestamp.
		assertEquals("12.35", rec.zdatarep(1));
		assertEquals("'2024-03-15'", rec.zdatarep(3));
		assertEquals("''", rec.zdftval(0));
		assertEquals("0", rec.zdftval(1));
		assertEquals("FALSE", rec.zdftval(5));
		assertNull(rec.zdftval(4));
		// zeq compares values, not how they were set: B set to true matches the text TRUE and
		// differs from FALSE.
		Zdbrec copy=new Zdbrec(rec);
		assertTrue(copy.zeq(rec));
		copy.zdbvar[5].zsetstr("FALSE");
		assertFalse(copy.zeq(rec));
		copy.zdbvar[5].zsetstr("TRUE");
		assertTrue(copy.zeq(rec));
		copy.zdbvar[2].zsetint(8);
		copy.zcopydata(rec);
		assertTrue(copy.zeq(rec));
	}

}
