/*
 * Exercises Zdbvar values of each field type on their own, with no database. It covers arithmetic
 * and rounding of two-decimal numbers, text and number conversions, dates and timestamps and how
 * they are parsed, and the column and number formats of Zdbd and Zformdec. zvar builds a one-field
 * description with the chosen type, length and decimals.
 */
package com.caltevik.zj;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class ZdbvarTest {

	static Zdbvar zvar(int ty, int len, int dec) {
		return new Zdbvar(new Zdbd("F", ty, true, len, dec, "F", Zdbscrf.ZCOMT_TEXTFIELD, -1));
	}

	@Test
	public void znumbers() throws Zmsg {
		Zdbvar dbl=zvar(Zdbd.ZFTY_DOUBLE, 10, 2);
		dbl.zsetdouble(0.1);
		dbl.zadddouble(0.2);
		// Exactly 0.3 comes back, not the raw double sum 0.30000000000000004, so values are held
		// at the field's two decimals.
		assertEquals(0.3, dbl.zgetdouble(), 0);
		dbl.zminusdouble(0.1);
		assertEquals(0.2, dbl.zgetdouble(), 0);
		dbl.zsigntoggle();
		assertEquals("-0.20", dbl.zgetstr());
		assertEquals("0.20", dbl.zgetstr(-1));
		dbl.zsetstr(" 2.675 ");
		// Spaces are trimmed and 2.675 gives 2.68, not the 2.67 that the binary double nearest
		// 2.675 would round to.
		assertEquals(new BigDecimal("2.68"), dbl.zgetbigdecimal());
		dbl.zsetdouble(-3.9);
		// -3.9 gives -3, so the int is cut toward zero.
		assertEquals(-3, dbl.zgetint());
		dbl.zsetstr("");
		// An empty number reads back as a run of spaces, not as zero.
		assertEquals("             ", dbl.zgetstr());
		Zdbvar num=zvar(Zdbd.ZFTY_INT, 5, 0);
		num.zsetstr("42");
		assertEquals("42", num.zgetstr());
		// For an int field, zgettime holds the number itself as milliseconds.
		assertEquals(42, num.zgettime().ztimems);
		try {
			num.zsetstr("4x");
			fail();
		}
		catch (Zmsg m) {
			assertTrue(m.zie());
		}
		Zdbvar chr=zvar(Zdbd.ZFTY_CHAR, 5, 0);
		chr.zsetdouble(5);
		// A char field stores 5 as Java's double text 5.0 and still reads back as the number 5.
		assertEquals("5.0", chr.zgetstr());
		assertEquals(5, chr.zgetdouble(), 0);
		assertTrue(zvar(Zdbd.ZFTY_BOOLEAN, 1, 0).zgetstrdft().equals("FALSE"));
	}

	@Test
	public void ztimes() throws Zmsg {
		Zdbvar date=zvar(Zdbd.ZFTY_DATE, 10, 0);
		// A leap day is accepted, and zdatarep quotes it for SQL.
		date.zsetstr("2024-02-29");
		assertEquals("2024-02-29", date.zgetstr());
		assertEquals("'2024-02-29'", date.zdatarep());
		Zdbvar stamp=zvar(Zdbd.ZFTY_TIMESTAMP, 26, 0);
		stamp.zsettime(date.zgettime());
		// A date copied into a timestamp gets midnight, shown with one fractional digit.
		assertEquals("2024-02-29 00:00:00.0", stamp.zgetstr());
		stamp.zsetstr("2024-02-29 23:59:59.5");
		Zdbvar back=zvar(Zdbd.ZFTY_TIMESTAMP, 26, 0);
		back.zsetstr(stamp.zgetstr());
		assertTrue(back.zeq(stamp));
		// 23:59:59.5 is 86400000 - 500 = 86399500 ms after midnight, so the text round trip keeps
		// the time to the millisecond.
		assertEquals(date.zgettime().ztimems+86399500, back.zgettime().ztimems);
		stamp.zsetstr("");
		// An empty timestamp stays empty, while the date field below rejects empty text.
		assertEquals("", stamp.zgetstr());
		// Month 13, a dotted day-first form and empty text each throw for a date field.
		String[] bad= {"2024-13-01", "29.02.2024", ""};
		for (int bix=0; bix < bad.length; bix++)
			try {
				date.zsetstr(bad[bix]);
				fail(bad[bix]);
			}
			catch (Zmsg m) {
				assertTrue(m.zie());
			}
		// zdateparse gives 0 for text it cannot parse instead of throwing.
		assertEquals(0, Ztime.zdateparse("x"));
		// 12 * 3600000 + 34 * 60000 + 56 * 1000 = 45296000. Without seconds the result is
		// 45240000, and hours alone throw.
		assertEquals(45296000, Ztime.zclockparse("12:34:56"));
		assertEquals(45240000, Ztime.zclockparse("12:34"));
		try {
			Ztime.zclockparse("12");
			fail();
		}
		catch (Zmsg m) {
			assertTrue(m.zie());
		}
	}

	@Test
	public void zformats() throws Zmsg {
		Zdbd dd=new Zdbd("AMT", Zdbd.ZFTY_DOUBLE, true, 6, 2, "Amount", Zdbscrf.ZCOMT_NUMERIC, -1);
		assertEquals("AMT FIXED", dd.zcoldefstr());
		assertEquals("#####0.00", dd.zdecform.zformstrget());
		assertEquals("1234.50", dd.zdecform.zformat(1234.5));
		assertEquals(9, dd.zfdcomplen);
		Zformdec form=new Zformdec("#,##0.00", "-");
		// The zero string replaces the output for zero, padded to the pattern's 8 characters:
		// right-aligned by default and centred after ZOO_CENTER.
		assertEquals("       -", form.zformat(0));
		form.zerostr("-", Zformdec.ZOO_CENTER);
		assertEquals("   -    ", form.zformat(0));
		assertEquals("0.00", new Zformdec("#,##0.00").zformat(0));
		// A blank string parses as 0.
		assertEquals(0, Zuti.zparseint(" "), 0);
		try {
			// Field type 9 gets no column definition and throws an error Zmsg.
			new Zdbd("X", 9, true, 1, 0, "X", Zdbscrf.ZCOMT_TEXTFIELD, -1).zcoldefstr();
			fail();
		}
		catch (Zmsg m) {
			assertTrue(m.zie());
		}
	}

}
