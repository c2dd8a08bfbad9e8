/*
 * A Zprtproc that lays out a list of rows page by page. zprintinit sets the report font and builds
 * the four columns once. zprint is then called per page number. It draws the title in bold at 1.5
 * times the report size, centred, with the page number ending at the right edge on the same
 * baseline. Below them come the underlined column labels and up to ZROWSPERPAGE rows, with the
 * amount formatted #,##0.00.
 */
package com.caltevik.examples;

import com.caltevik.zj.Zformdec;
import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Zuti;
import com.caltevik.zp.Zprtfield;
import com.caltevik.zp.Zprtline;
import com.caltevik.zp.Zprtparampage;
import com.caltevik.zp.Zprtproc;
import com.caltevik.zw.Zgraspace;

import java.awt.Font;

// A report of rows {code, name, amount, date}: a centred title, a label line, ZROWSPERPAGE rows a page.
public class Zdemoreport extends Zprtproc {
	public static final int ZROWSPERPAGE = 20;
	String[][] zrows;
	Zprtline zline;

public Zdemoreport(boolean out2prt, String[][] rows) {
	super(out2prt, false, false, null, null, null, null, null, null);
	zrows = rows;
}

public int zprintinit(Zgraspace g, Zprtparampage pgformat) {
	// The fields are measured in the report font after this returns.
	g.setFont(zprtfont);
	// Guarded so that another call does not add the fields to the report a second time.
	if (zline == null) {
		Zprtfield[] fields = new Zprtfield[] {
			new Zprtfield("Code", -1, 6, null),
			new Zprtfield("Name", -1, 20, null),
			new Zprtfield("Amount", -1, 10, new Zformdec("#,##0.00")),
			new Zprtfield("Date", -1, 10, null)};
		for (int i = 0; i < fields.length; i++)
			zprtfieldadd(fields[i]);
		zline = new Zprtline(fields);
	  }
	return PAGE_EXISTS;
}

public int zprint(Zgraspace g, Zprtparampage pgformat, int pgnum, boolean peekonly) throws Zmsg {
	// With four rows, page 1 starts at row 20, past the end, so it is refused. Page 0 is never
	// refused, so an empty list still prints one page with the title and labels.
	int rowix = pgnum * ZROWSPERPAGE;
	if (pgnum > 0 && rowix >= zrows.length)
		return NO_SUCH_PAGE;
	zginipage(g, pgformat);
	zline.zxposcal(g, true);
	// Measured in the report font before the title font is set, so the spacing of every line
	// follows the body text.
	int lnhgh = g.getFontMetrics().getHeight();
	String title = "Item list";
	zfontsizeset(g, zprtfont.getSize2D() * 1.5f);
	g.setFont(g.getFont().deriveFont(Font.BOLD));
	g.drawString(title, zposcencal(g, pgformat, title), lnhgh * 2);
	g.setFont(zprtfont);
	String pgtext = "Page " + (pgnum + 1);
	g.drawString(pgtext, zposendcal(g, pgformat, pgtext), lnhgh * 2);
	g.zposy = lnhgh * 4;
	zline.zdrawlabel(g);
	zline.zdrawunderlinefield(g);
	for (int i = rowix; i < rowix + ZROWSPERPAGE && i < zrows.length; i++) {
		String[] row = zrows[i];
		g.zposy += lnhgh;
		zline.zdrawstring(g, g.zposy, new String[] {row[0], row[1], null, row[3]});
		// An empty amount gives 0, while unreadable text raises a Zmsg out of zprint.
		zline.zdrawdouble(g, g.zposy, new Double[] {null, null, Double.valueOf(Zuti.zparsedouble(row[2])), null});
	  }
	return PAGE_EXISTS;
}
}
