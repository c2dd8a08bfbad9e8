/*
 * Tests the data-entry screen that Zscrobj builds from the ZWSCR table description. The first test
 * fills each screen field from a record, edits the fields, copies them back into the record,
 * inserts it into the ZWTEST database and reads the row back by its new key to compare. The second
 * test checks the defaults and conversions of a fresh screen's date and numeric fields without a
 * database.
 */
package com.caltevik.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltevik.util.JetResourceBundle_zh_HK;
import com.caltevik.zj.Zdbconn;
import com.caltevik.zj.Zdbd;
import com.caltevik.zj.Zdbrec;
import com.caltevik.zj.Zdbscrf;
import com.caltevik.zj.Zdbtb;
import com.caltevik.zj.Zdbu;
import com.caltevik.zj.Ztime;
import com.caltevik.zj.Zuti;

import java.sql.Statement;

import org.junit.Test;

public class ZscrobjTest {

	/**
	 * The four columns are in the same order as the CREATE TABLE below and as the screen fields
	 * indexed 0 to 3 in both tests.
	 */
	static final Zdbtb ZTB=new Zdbtb("ZWSCR", new Zdbd[] {
		new Zdbd(new Zdbd("CODE", Zdbd.ZFTY_CHAR, true, 8, 0, "Code", Zdbscrf.ZCOMT_TEXTFIELD, -1),
			true, null, -1, -1, -1, -1, null, -1, -1),
		new Zdbd("NOTE", Zdbd.ZFTY_CHAR, true, 40, 0, "Note", Zdbscrf.ZCOMT_TEXTAREA, 20),
		new Zdbd("AMT", Zdbd.ZFTY_DOUBLE, false, 7, 2, "Amount", Zdbscrf.ZCOMT_NUMERIC, -1),
		new Zdbd("DT", Zdbd.ZFTY_DATE, false, 10, 0, "Day", Zdbscrf.ZCOMT_DATE, -1)});

	Zscrobj zscrmake() throws Throwable {
		return new Zscrobj(ZTB, Zuti.zgetchifont(12), new JetResourceBundle_zh_HK());
	}

	@Test
	public void screensavedasrecord() throws Throwable {
		Zdbconn dbc=Zdbu.zconnect("ZWTEST", "U", "P");
		Statement stm=dbc.createStatement();
		stm.execute("DROP TABLE IF EXISTS ZWSCR");
		stm.execute("CREATE TABLE ZWSCR (CODE VARCHAR(8) PRIMARY KEY, NOTE VARCHAR(40),"
			+" AMT DECIMAL(7,2), DT DATE)");
		Zscrobj scr=zscrmake();
		Zdbscrf[] f=scr.zdbscr.zscrf;
		Zdbrec rec=new Zdbrec(ZTB);
		// The values are set as strings in column order; they include escaped non-ASCII text for
		// the note and a leap day for the date.
		String[] vals={"A1", "\u5099\u8a3b", "1234.5", "2024-02-29"};
		for (int i=0; i < f.length; i++) {
			rec.zdbvar[i].zsetstr(vals[i]);
			f[i].zset(rec.zdbvar[i]);
		}
		// The numeric field shows 1234.5 without the second decimal place that DECIMAL(7,2)
		// allows, and the date field shows 2024-02-29 as 24-02-29.
		assertEquals("1234.5", ((Zknumeric)f[2].zfield).getText());
		assertEquals("24-02-29", ((Zkdate)f[3].zfield).getSelectedItem());
		((Zjtextfield)f[0].zfield).setText("B2");
		((Zjtextarea)f[1].zfield).setText("line 1\nline 2");
		((Zknumeric)f[2].zfield).setText("99.25");
		((Zkdate)f[3].zfield).setSelectedItem("25-01-31");
		// Screen edits reach the record only through zscrget, so it has to run before the insert
		// for B2 and the new values to be stored.
		rec.zscrget(scr);
		rec.zsqlinsert(dbc);
		Zdbrec back=new Zdbrec(ZTB);
		// Looking the row up by B2 rather than A1 shows that the edited key, not the first one
		// set, was saved.
		back.zprikeyset(new int[] {0}, new String[] {"B2"});
		back.zresquerysingle(dbc);
		assertTrue(back.zresset.next());
		back.zread();
		assertTrue(back.zeq(rec));
		assertEquals("line 1\nline 2", back.zdbvar[1].zgetstr());
		assertEquals(99.25, back.zdbvar[2].zgetdouble(), 0);
		// The date entered as 25-01-31 comes back from the database in ISO form.
		assertEquals("2025-01-31", back.zdbvar[3].zgetstr());
	}

	@Test
	public void emptynumericanddate() throws Throwable {
		Zdbscrf[] f=zscrmake().zdbscr.zscrf;
		// A fresh date field already holds today's date rather than an empty value.
		assertEquals(new Ztime().zdatestriso(), f[3].zgetstr());
		f[3].zsetstr("2023-12-01");
		assertEquals("23-12-01", ((Zkdate)f[3].zfield).getSelectedItem());
		assertEquals("2023-12-01", f[3].zgetstr());
		Zknumeric amt=(Zknumeric)f[2].zfield;
		f[2].zsetdouble(5);
		assertEquals(5, amt.zgetint());
		// Zero shows as empty text, yet after commitEdit both the field's own getter and the
		// screen field still read 0.
		f[2].zsetdouble(0);
		assertEquals("", amt.getText());
		amt.commitEdit();
		assertEquals(0, amt.zgetint());
		assertEquals(0, f[2].zgetdouble(), 0);
	}

}
