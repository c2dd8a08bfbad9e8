/*
 * Drives printing from start to finish. The zprinterfolder and zprtsplfolder system properties
 * point into the test's temporary folder, a report or Printable is printed or spooled, and the
 * PostScript or spool file written there is checked. The checks cover pages, paper size, copies,
 * the page transform and the text drawn. zps waits until the print folder holds exactly one
 * finished job, then deletes it. The last test calls print directly, as a print service would, to
 * check repeated and skipped pages and the page markup recorded in the spool entry.
 */
package com.caltevik.zp;

import static org.junit.Assert.*;

import com.caltevik.examples.Zdemoreport;
import com.caltevik.zj.Ztime;
import com.caltevik.zw.Zgraspace;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.regex.Pattern;

import javax.print.attribute.standard.Copies;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZprtprocTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * 45 rows give the three report pages that the tests expect.
	 */
	static String[][] rows = new String[45][];
	static {
		for (int i = 0; i < 45; i++)
			rows[i] = new String[] {"C" + i, "Name of item " + i, "" + i * 12.5, "2024-01-15"};
	}

	String zprtfolder, zsplfolder;

// Printer and spool folders of the test's own, the former ones back afterwards.
@Before
public void folders() {
	// setProperty returns the previous value, which is kept so foldersback can restore it, or
	// clear the property when there was none.
	zprtfolder = System.setProperty("zprinterfolder", tmp.getRoot() + "/prt");
	zsplfolder = System.setProperty("zprtsplfolder", tmp.getRoot() + "/spl");
}

@After
public void foldersback() {
	zpropset("zprinterfolder", zprtfolder);
	zpropset("zprtsplfolder", zsplfolder);
}

void zpropset(String key, String value) {
	if (value == null)
		System.clearProperty(key);
	else
		System.setProperty(key, value);
}

// The one print job's PostScript once complete; the file is then removed.
String zps() throws Exception {
	// Polls up to 300 times at 100 ms, about 30 seconds. A file is taken only once it contains
	// %%EOF and has been deleted, so the next call waits for a new job.
	for (int i = 0; i < 300; i++) {
		File[] fs = new File(tmp.getRoot(), "prt").listFiles();
		if (fs != null && fs.length == 1) {
			String ps = new String(Files.readAllBytes(fs[0].toPath()), "ISO-8859-1");
			if (ps.contains("%%EOF") && fs[0].delete())
				return ps;
		}
		Thread.sleep(100);
	}
	throw new AssertionError("no print job");
}

int zpages(String ps) {
	// The -1 limit keeps a trailing empty piece, so the piece count is always one more than the
	// %%Page: markers, even with a marker at the very end.
	return ps.split("%%Page:", -1).length - 1;
}

@Test
public void printReport() throws Throwable {
	Zdemoreport r = new Zdemoreport(true, rows);
	r.zjobstart();
	// The default portrait letter layout also gives three pages.
	assertEquals(3, zpages(zps()));
	r.zpapersizeset(595, 842);
	r.zpaperorientationset(PageFormat.LANDSCAPE);
	r.zmarginesset(36, 36, 36, 36);
	r.zfontsizeset(10);
	r.zprtreqattradd(new Copies(2));
	r.zjobstartbg();
	String ps = zps();
	assertEquals(3, zpages(ps));
	// The A4 size and the copy count go into the PostScript page setup.
	assertTrue(ps.contains("/PageSize [595.0 842.0]") && ps.contains("/NumCopies 2"));
	// turned a quarter, the imageable area 842 - 72 by 595 - 72, text in 10 points
	assertTrue(ps.contains("[0.0 -4.1666665 4.1666665 0.0 "));
	// A line to 770, 523 reaches the far corner of that imageable area.
	assertTrue(ps.contains("\n770.0 523.0 L\n"));
	// A 10.0 size before the F command shows the 10-point font setting.
	assertTrue(Pattern.compile("\n10\\.0 \\d+ F\n").matcher(ps).find());
}

@Test
public void printPrintable() throws Throwable {
	Printable p = new Printable() {
		public int print(Graphics g, PageFormat pf, int pg) {
			g.drawString("Page " + pg, (int)pf.getImageableX(), (int)pf.getImageableY() + 20);
			// Pages 0 and 1 exist, so each of the two paths below must print two pages.
			return pg < 2 ? PAGE_EXISTS : NO_SUCH_PAGE;
		}
	};
	new Zprtprocj(p).zjobstart();
	assertEquals(2, zpages(zps()));
	// The plain Zprtproc takes the Printable through setPrintable and must give the same two pages
	// as Zprtprocj.
	Zprtproc pr = new Zprtproc(true, false, false, null, null, null, null, null, null);
	pr.setPrintable(p);
	pr.zjobstart();
	assertEquals(2, zpages(zps()));
}

@Test
public void spoolReport() throws Throwable {
	Zdemoreport r = new Zdemoreport(false, rows);
	r.zpaperorientationset(PageFormat.LANDSCAPE);
	r.zsplparamset(true, "2030-01-02", "10:30");
	r.zjobstart();
	File[] fs = new File(tmp.getRoot(), "spl").listFiles();
	// Built with false, the report is spooled: one entry file appears and nothing is printed.
	assertEquals(1, fs.length);
	RandomAccessFile f = new RandomAccessFile(fs[0], "r");
	Zprtparampage pp = new Zprtparampage();
	// The spool file starts with the page parameters as Zprtparampage writes them, followed by the
	// expiry milliseconds, the keep flag, two UTF strings and the page count 3.
	pp.zread(f);
	PageFormat pf = pp.zpgformatget(), pf0 = r.zparampage.zpgformatget();
	assertEquals(PageFormat.LANDSCAPE, pf.getOrientation());
	assertEquals(pf0.getWidth(), pf.getWidth(), 0.01);
	assertEquals(pf0.getImageableHeight(), pf.getImageableHeight(), 0.01);
	assertEquals(new Ztime("2030-01-02 10:30:00").ztimems, f.readLong());
	assertTrue(f.readBoolean());
	f.readUTF();
	f.readUTF();
	assertEquals(3, f.readInt());
	f.close();
}

BufferedImage zimg() {
	// A letter-sized 612 by 792 image, all black when new, for print to draw into.
	return new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
}

int[] zpixels(BufferedImage img) {
	// All pixels row by row with a scanline of 612, for exact comparison.
	return img.getRGB(0, 0, 612, 792, null, 0, 612);
}

@Test
public void printRepeatedAndSkippedPages() throws Throwable {
	// The print service asks for page 0 twice, then page 2 (skipping 1) twice, then page 3.
	Zprtproc r = new Zdemoreport(true, rows);
	// Sets by hand the state that print reads: a spool entry on the report's page parameters,
	// zout2md and zrepinit true, and zreppgnum -1.
	r.zsplent = new Zprtsplent(false, null, null, null, null, r.zparampage);
	r.zout2md = r.zrepinit = true;
	r.zreppgnum = -1;
	PageFormat pf = r.zparampage.zpgformatget();
	int[] seq = {0, 0, 2, 2, 3};
	BufferedImage[] imgs = new BufferedImage[5];
	for (int i = 0; i < 5; i++) {
		imgs[i] = zimg();
		// The first four calls return 0 (PAGE_EXISTS); page 3 is past the report's three pages and
		// returns 1 (NO_SUCH_PAGE).
		assertEquals(i < 4 ? 0 : 1, r.print(imgs[i].getGraphics(), pf, seq[i]));
	  }
	// Only a repeat is spooled; the skipped page reaches neither the spool entry nor the printer.
	assertEquals(2, r.zsplent.zpgnumtot());
	// Entry page 1 is page index 2, the report's last page: it has item 44 and not item 39.
	String md = r.zsplent.zpagemdget(1);
	assertTrue(md.contains("Page 3") && md.contains("item 44") && ! md.contains("item 39"));
	// The repeated call for page 2 draws the same pixels as the first one.
	assertArrayEquals(zpixels(imgs[3]), zpixels(imgs[2]));
	// The markup replays as printed, and records again as it was.
	BufferedImage img = zimg();
	// Replaying the markup onto a blank image matches the printed page pixel for pixel.
	Zgraspace.zmdreplay(img.createGraphics(), md);
	assertArrayEquals(zpixels(imgs[3]), zpixels(img));
	Zgraspace gs = new Zgraspace(img.createGraphics(), false, true, null);
	// Replaying into a Zgraspace built with these flags and closing the page gives back the same
	// markup text.
	Zgraspace.zmdreplay(gs, md);
	gs.zpageclose();
	assertEquals(md, gs.zpagemd);
	// Without the print service every page goes to the entry on the first call, none to the printer.
	r = new Zdemoreport(false, rows);
	r.zsplent = new Zprtsplent(false, null, null, null, null, r.zparampage);
	r.zout2md = r.zrepinit = true;
	r.zreppgnum = -1;
	img = zimg();
	// One call returns NO_SUCH_PAGE and fills the entry with all three pages, the last matching
	// the earlier markup.
	assertEquals(1, r.print(img.getGraphics(), pf, 0));
	assertEquals(3, r.zsplent.zpgnumtot());
	assertEquals(md, r.zsplent.zpagemdget(2));
	// The image stays as new, since nothing was drawn on the printer's graphics.
	assertArrayEquals(zpixels(zimg()), zpixels(img));
}
}
