/*
 * Lays out and draws one row of printed fields, giving the entry at each array index to the field
 * at that same index. Label, underline, number and string draws each loop over the fields and hand
 * the work to each field's own draw method. zxposcal fills in the horizontal positions of the
 * fields and caches the result, so it should run before drawing, or again with force_recal when
 * the font changes.
 */
package com.caltevik.zp;

import com.caltevik.zw.Zgraspace;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class Zprtline {
	/**
	 * Order sets the column order. It is also the index into the value arrays passed to the draw
	 * methods.
	 */
	Zprtfield[] zprtfields;

	/**
	 * Set once zxposcal has placed the fields. A later call skips the work unless it is forced.
	 */
	boolean     zxcalculated;
	/**
	 * -1 means no fixed gap; zxposcal then uses the width of "A" in the current font.
	 */
	int         zcolsep;

	public Zprtline(Zprtfield[] fieldary) {
		zprtfields = fieldary;
		zxcalculated = false;
		zcolsep = -1; 
	}
	
	/**
	 * numary may be shorter than the field list, but not longer, or the field lookup runs past its
	 * end. Null entries leave their column blank.
	 */
	public void zdrawdouble(Zgraspace g, int y, Double[] numary) {
		int inarylen = numary.length;
		for (int iai = 0; iai < inarylen; iai++) {
			Double num2prt = numary[iai];
			if (num2prt != null) {
				Zprtfield prtfield = zprtfields[iai];
				prtfield.zdrawdouble(g, y, num2prt);
			}
		}
	} 

	
	public void zdrawlabel(Graphics2D g, int y) {
		int numprtfields = zprtfields.length;
		for (int aix = 0; aix < numprtfields; aix++) {
			Zprtfield prtfield = zprtfields[aix];
			prtfield.zdrawlabel(g, y);
		}
	}

    public void zdrawlabel(Zgraspace g) {
        int numprtfields = zprtfields.length;
        for (int aix = 0; aix < numprtfields; aix++) {
            Zprtfield prtfield = zprtfields[aix];
            prtfield.zdrawlabel(g);
        }
    }

	/**
	 * Same indexing rule as zdrawdouble. A null string leaves its column empty.
	 */
	public void zdrawstring(Zgraspace g, int y, String[] strary) {
		int inarylen = strary.length;
		for (int iai = 0; iai < inarylen; iai++) {
			String str2prt = strary[iai];
			if (str2prt != null) {
				Zprtfield prtfield = zprtfields[iai];
				prtfield.zdrawstring(g, y, str2prt);
			}
		}
	}

	public void zdrawunderlinefield(Zgraspace g, int y) {
		int numprtfields = zprtfields.length;
		for (int aix = 0; aix < numprtfields; aix++) {
			Zprtfield prtfield = zprtfields[aix];
			prtfield.zdrawunderlinefield(g, y);
		}
	}

    public void zdrawunderlinefield(Zgraspace g) {
        int numprtfields = zprtfields.length;
        for (int aix = 0; aix < numprtfields; aix++) {
            Zprtfield prtfield = zprtfields[aix];
            prtfield.zdrawunderlinefield(g);
        }
    }

    public void zdrawunderlinelabel(Graphics2D g, int y) {
        int numprtfields = zprtfields.length;
        for (int aix = 0; aix < numprtfields; aix++) {
            Zprtfield prtfield = zprtfields[aix];
            prtfield.zdrawunderlinelabel(g, y);
        }
    }

    public void zdrawunderlinelabel(Zgraspace g) {
        int numprtfields = zprtfields.length;
        for (int aix = 0; aix < numprtfields; aix++) {
            Zprtfield prtfield = zprtfields[aix];
            prtfield.zdrawunderlinelabel(g);
        }
    }

	public void zxposcal(Graphics2D g, boolean force_recal) {
		boolean cal;
		if (force_recal) {
			cal = true;
		} else if (zxcalculated) {
			cal = false;
		} else {
			cal = true;
		}
		// Example: "A" is 7 wide, and two auto fields are 10 and 20 wide. Field 0 gets x=0 and the
		// running x becomes 10. Field 1 gets x=17 and the running x becomes 37.
		if (cal) {
			Rectangle2D r2d = Zprtutil.zstrboundsget(g, "A");
			int charwidth = (int) r2d.getWidth();
			int colsep = (zcolsep == -1) ? charwidth : zcolsep;
			int x;
			x = 0;
			int numprtfields = zprtfields.length;
			for (int aix = 0; aix < numprtfields; aix++) {
				Zprtfield prtfield = zprtfields[aix];
				// An auto-placed field follows the previous one after the gap; the first field
				// gets no leading gap. A field that is not auto-placed keeps its zposx, and the
				// running x restarts from there, so later auto fields line up after it.
				if (prtfield.zposxspc == -1) {
					if (aix != 0) {
						x = x + colsep;
					}
					prtfield.zposx = x;
				} else {
					x = prtfield.zposx;
				}
				x = x + prtfield.zfdwid;
			}
			zxcalculated = true;
		}
	}
}
