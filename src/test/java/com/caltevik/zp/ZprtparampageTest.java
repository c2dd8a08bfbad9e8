/*
 * Checks the page parameter classes Zprtparampage and Zprtparampageo. It tests how orientation,
 * printable area and paper set through them show in the PageFormat they give, and that both can be
 * written to one RandomAccessFile and read back in order. It also checks that a landscape base
 * keeps its sizes and uneven margins, and that a paper chosen by media name reaches both.
 * Zprtparamsplent is tested for an expiry time and keep flag built from date and time text, and a
 * copy that gets its own Ztime.
 */
package com.caltevik.zp;

import static org.junit.Assert.*;

import com.caltevik.zj.Ztime;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.RandomAccessFile;

import javax.print.attribute.standard.MediaSizeName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZprtparampageTest {
	/**
	 * Each test's files are made in a temporary folder that JUnit removes afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

@Test
public void pageParams() throws Throwable {
	// letter, 612 x 792, an inch of margin all round
	Zprtparampage pp = new Zprtparampage(new PageFormat());
	pp.zorientationset(PageFormat.LANDSCAPE);
	pp.zprintableareaset(36, 36, 540, 720);
	PageFormat pf = pp.zpgformatget();
	assertEquals(PageFormat.LANDSCAPE, pf.getOrientation());
	// In landscape the reported width is the paper's 792 height, and the imageable width 720 is
	// the height given to zprintableareaset.
	assertEquals(792, pf.getWidth(), 0.01);
	assertEquals(720, pf.getImageableWidth(), 0.01);

	Zprtparampageo po = new Zprtparampageo(new PageFormat());
	po.setOrientation(PageFormat.LANDSCAPE);
	assertEquals(792, po.getWidth(), 0.01);
	// Zprtparampageo answers PageFormat calls directly. The default 72-point letter margins leave
	// 792 - 144 = 648 of imageable width in landscape.
	assertEquals(648, po.getImageableWidth(), 0.01);
	// A change back to the base orientation counts.
	po.zpgformatset(new PageFormat());
	assertEquals(PageFormat.PORTRAIT, po.getOrientation());
	// A new orientation with a new paper keeps both.
	PageFormat a4 = new PageFormat();
	Paper ppr = new Paper();
	ppr.setSize(595, 842);
	a4.setPaper(ppr);
	a4.setOrientation(PageFormat.LANDSCAPE);
	po.zpgformatset(a4);
	assertEquals(PageFormat.LANDSCAPE, po.getOrientation());
	// Landscape A4 reports its 842 height as its width.
	assertEquals(842, po.getWidth(), 0.01);

	RandomAccessFile f = new RandomAccessFile(tmp.newFile(), "rw");
	// Both objects are written one after the other to the same file and read back in that order,
	// each read starting where the previous one ended.
	pp.zwrite(f);
	po.zwrite(f);
	f.seek(0);
	Zprtparampage pp2 = new Zprtparampage();
	pp2.zread(f);
	Zprtparampageo po2 = new Zprtparampageo();
	po2.zread(f);
	f.close();
	pf = pp2.zpgformatget();
	// Orientation, printable area and A4 paper all survive the round trip.
	assertEquals(PageFormat.LANDSCAPE, pf.getOrientation());
	assertEquals(720, pf.getImageableWidth(), 0.01);
	assertEquals(PageFormat.LANDSCAPE, po2.getOrientation());
	assertEquals(842, po2.getWidth(), 0.01);
	// A new paper drops the printable area.
	pp2.zpaperset(ppr);
	// The paper's own default imageable area applies again, and in landscape its height becomes
	// the imageable width.
	assertEquals(ppr.getImageableHeight(), pp2.zpgformatget().getImageableWidth(), 0.01);
}

@Test
public void spoolEntryParams() throws Throwable {
	long exp = new Ztime("2030-01-02 10:30:00").ztimems;
	// zparamset takes the keep flag, a date text and a time text, and sets zexpirytime from the
	// date and time.
	Zprtparamsplent sp = new Zprtparamsplent(null, false);
	sp.zparamset(true, "2030-01-02", "10:30");
	assertEquals(exp, sp.zexpirytime.ztimems);
	assertTrue(sp.zkeepaftprint);
	Zprtparamsplent cp = new Zprtparamsplent(sp);
	// The copy holds its own Ztime, so the later changes to sp leave cp's expiry unchanged, as the
	// last line checks.
	assertNotSame(sp.zexpirytime, cp.zexpirytime);
	assertEquals(exp, cp.zexpirytime.ztimems);
	assertTrue(cp.zkeepaftprint);
	// An unreadable time leaves the date alone; no date and time, no expiry.
	sp.zparamset(false, "2030-01-02", "later");
	assertEquals(new Ztime("2030-01-02", 2, 0).ztimems, sp.zexpirytime.ztimems);
	sp.zparamset(false, "", "");
	assertNull(sp.zexpirytime);
	assertEquals(exp, cp.zexpirytime.ztimems);
}

@Test
public void landscapeBaseKeepsSizes() throws Throwable {
	// letter turned landscape: 792 x 612, imageable 648 x 468
	PageFormat f = new PageFormat();
	f.setOrientation(PageFormat.LANDSCAPE);
	// Both classes built from a landscape letter format must report it unchanged.
	Zprtparampage pp = new Zprtparampage(f);
	Zprtparampageo po = new Zprtparampageo(f);
	assertLandscapeLetter(pp.zpgformatget());
	assertLandscapeLetter(po.zpgformatget());
	assertEquals(792, po.getWidth(), 0.01);
	assertEquals(612, po.getHeight(), 0.01);
	assertEquals(648, po.getImageableWidth(), 0.01);
	// Giving each object its own format back must not change it.
	pp.zpgformatset(pp.zpgformatget());
	po.zpgformatset(po.zpgformatget());
	assertLandscapeLetter(pp.zpgformatget());
	assertLandscapeLetter(po.zpgformatget());

	RandomAccessFile rf = new RandomAccessFile(tmp.newFile(), "rw");
	// The landscape state also survives the file round trip.
	pp.zwrite(rf);
	po.zwrite(rf);
	rf.seek(0);
	Zprtparampage pp2 = new Zprtparampage();
	pp2.zread(rf);
	Zprtparampageo po2 = new Zprtparampageo();
	po2.zread(rf);
	rf.close();
	assertLandscapeLetter(pp2.zpgformatget());
	assertLandscapeLetter(po2.zpgformatget());
	// Margins that differ keep their places.
	Paper asym = new Paper();
	// In landscape, x becomes 792 - (72 + 648) = 72 and y becomes the paper's x of 36, so the
	// uneven margins move to the matching sides.
	asym.setImageableArea(36, 72, 540, 648);
	f.setPaper(asym);
	PageFormat[] pfs = { new Zprtparampage(f).zpgformatget(), new Zprtparampageo(f).zpgformatget() };
	for (int i = 0; i < pfs.length; i++) {
		assertEquals(72, pfs[i].getImageableX(), 0.01);
		assertEquals(36, pfs[i].getImageableY(), 0.01);
	}
}

private static void assertLandscapeLetter(PageFormat pf) {
	assertEquals(PageFormat.LANDSCAPE, pf.getOrientation());
	assertEquals(792, pf.getWidth(), 0.01);
	assertEquals(612, pf.getHeight(), 0.01);
	assertEquals(648, pf.getImageableWidth(), 0.01);
	assertEquals(468, pf.getImageableHeight(), 0.01);
}

@Test
public void paperSizeByName() throws Throwable {
	// A4 chosen by name reaches the page param, on a landscape base.
	PageFormat f = new PageFormat();
	f.setOrientation(PageFormat.LANDSCAPE);
	Zprtparampage pp = new Zprtparampage(f);
	// The media name is added to pp as a print request attribute, and po built from pp takes the
	// same A4 size.
	pp.zprtreqattradd(MediaSizeName.ISO_A4);
	Zprtparampageo po = new Zprtparampageo(pp);
	PageFormat[] pfs = { pp.zpgformatget(), po.zpgformatget() };
	for (int i = 0; i < pfs.length; i++) {
		// A4 is 595.28 by 841.89 points; in landscape these swap, giving a width of 841.89.
		assertEquals(841.89, pfs[i].getWidth(), 0.01);
		assertEquals(595.28, pfs[i].getHeight(), 0.01);
	}
	assertEquals(841.89, po.getWidth(), 0.01);
	// A new paper drops the name again.
	pp.zpaperset(new Paper());
	// A default Paper brings back letter, 792 wide in landscape.
	assertEquals(792, pp.zpgformatget().getWidth(), 0.01);
}
}
