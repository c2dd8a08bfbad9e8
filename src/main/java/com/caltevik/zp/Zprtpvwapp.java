/*
 * Provides the preview window for spooled report pages: zwkreceived takes a spool entry from a
 * work unit, shows the frame and hands the entry to Zprtpvwpane. The navigation buttons only
 * change the 1-based page field. The field's value change, handled in zpropertychange, checks the
 * page against the spool entry and moves the pane to the 0-based index. The Print button reprints
 * the current entry through Zprtpvwproc and zprtgo. zinit must run before any event arrives, since
 * it creates the pane, buttons and field.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zlistresourcebundle;
import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Zthcwin;
import com.caltevik.zj.Zwku;
import com.caltevik.zw.Zjappwin;
import com.caltevik.zw.Zjbutton;
import com.caltevik.zw.Zjlabel;
import com.caltevik.zw.Zjscrollpane;
import com.caltevik.zw.Zknumeric;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.sql.SQLException;

public class Zprtpvwapp extends Zjappwin implements Zthcwin {
Zprtpvwframe zprtpvwframe;
Zprtpvwpane zprtpvwpane;
public Zjbutton zpvwpagenextbtn, zpvwpageprevbtn, zpvwpagefirstbtn, zpvwpagelastbtn, zzoominbtn, zzoomoutbtn, zpvwprintbtn, zpvwcancelbtn;
public Zjlabel zpvwpagenump;
public Zknumeric zpvwpagenumf;
Zprtsplent zsplentry;
	
public Zprtpvwapp (
	String languagecode , String countrycode, Font txtfont, Zlistresourcebundle rscbun, Zprtpvwframe prtpvwframe)
	throws Zmsg {
	super(languagecode, countrycode);

	zprtpvwframe = prtpvwframe;
	zdftfont = txtfont;
	zdftrscbundle = rscbun;

	// Stays null until zwkreceived delivers the first spool entry.
	zsplentry = null;
	}

public void zinit() throws SQLException, Zmsg {
	super.zinit();

	zprtpvwpane = new Zprtpvwpane();

	zleftpane1 = new Zjscrollpane(zprtpvwpane);

	zpvwpageprevbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("Previous"));
	zpvwpagenextbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("Next"));
	zpvwpagefirstbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("First"));
	zpvwpagelastbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("Last"));
	zzoominbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("Zoom in"));
	zpvwprintbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("Print"));
	zpvwcancelbtn = new Zjbutton(zleftoptpane, zdftfont, this, zdftrscbundle.zget("Cancel"));

	zpvwpagenump = new Zjlabel(zleftoptpane, zdftrscbundle.zget("Goto"));

	zpvwpagenumf = new Zknumeric(zleftoptpane, 4, "####");
	// Every setValue on the field fires zpropertychange, so the buttons reuse its page check and
	// pane update.
	zpvwpagenumf.addPropertyChangeListener("value", this);
	}

public void zactionPerformed(ActionEvent e) {
	int nextpgnum, prevpgnum;
	Object evsrc;
	
	try {
		zmsgclear();
		evsrc = e.getSource();
		if (evsrc == zpvwprintbtn) {
			Zprtpvwproc prtproc = new Zprtpvwproc(zsplentry);
			// Margins are 36 at top, left and bottom and 0 at right, with portrait orientation and
			// the current paper size.
			zprtgo(10002, prtproc, 36, 36, 36, 0, PageFormat.PORTRAIT, -1, -1);
		} else
		if (evsrc == zpvwpagenextbtn) {
			// Example: with the field at 4, the next page is 5, and index 4 must exist in the
			// entry before the field moves.
			nextpgnum = zpvwpagenumf.zgetint() + 1;
			Zprtsplent splentry = zprtpvwpane.zsplentry;
			if (splentry != null) {
				Zmsg msg = splentry.zpgnumchk(nextpgnum - 1);
				if (msg != null)
					throw msg;
				zpvwpagenumf.setValue(new Integer(nextpgnum));
			  }
		} else
		if (evsrc == zpvwpageprevbtn) {
			prevpgnum = zpvwpagenumf.zgetint() - 1;
			// Going back stops at page 1.
			if (prevpgnum > 0)
				zpvwpagenumf.setValue(new Integer(prevpgnum));
		} else
		if (evsrc == zpvwpagefirstbtn) {
			zpvwpagenumf.setValue(new Integer(1));
		} else
		if (evsrc == zpvwpagelastbtn) {
			Zprtsplent splentry = zprtpvwpane.zsplentry;
			if (splentry != null) {
				int totpages = splentry.zpgnumtot();
			    zpvwpagenumf.setValue(new Integer(totpages));
			  }
		} else
		if (evsrc == zzoominbtn) {
			zprtpvwpane.zoomin();
		} else
		  if (evsrc == zpvwcancelbtn) {
			zprtpvwframe.dispose();
		}
	} catch (Zmsg m) {
		zmsgshow(m);
	  }
	}

public void zpropertychange(PropertyChangeEvent e) {
	int pgnum;
	Object source = e.getSource();
	
	if (source == zpvwpagenumf) {
		zmsgclear();
		if (zprtpvwpane != null) {
			pgnum = zpvwpagenumf.zgetint();
			// A zero value, as from an empty field, is ignored.
			if (pgnum != 0) {
				try {
				Zprtsplent splentry = zprtpvwpane.zsplentry;
				if (splentry != null) {
					Zmsg msg = splentry.zpgnumchk(pgnum - 1);
					if (msg != null)
						throw msg;
					zprtpvwpane.zpagenumset(pgnum - 1);
				}
				} catch (Zmsg m) {
					zmsgshow(m);
				}
			}
		}
	}
	}

public boolean zprtgo(int wkid, Zprtproc prtproc, int mtop, int mleft, int mbottom, int mright, int orientation, int paperwid, int paperlen) throws Zmsg {
	try {
	// This resets prtproc to print-service output with default page and report parameters, so its
	// earlier settings are dropped before the dialog.
	prtproc.zoutselect(true, false, false, null, null, null, null, null);
	if (prtproc.zprintdialognative()) {
		// Portrait leaves the orientation as the dialog set it.
		if (orientation != PageFormat.PORTRAIT)
			prtproc.zpaperorientationset(orientation);
		
		// -1 keeps the current dimension; example: paperwid 595 and paperlen -1 with a current
		// height of 842 gives 595 x 842, with current values truncated to int.
		if (paperwid != -1 || paperlen != -1) {
			int usewid, usehgh; 
			if (paperwid == -1) 
				usewid = (int)prtproc.zpapersizewidget();
			else
				usewid = paperwid;
			if (paperlen == -1) 
				usehgh = (int)prtproc.zpapersizehghget();
			else
				usehgh = paperlen;
		    
			prtproc.zpapersizeset(usewid, usehgh);
		}
		prtproc.zmarginesset(mtop, mleft, mbottom, mright);
		// Returns true once the job has been handed to zthct, not when printing is done.
		prtproc.zjobstartbg();
		return true;
	}
	return false;
	}
	catch (PrinterException pe) {
		throw new Zmsg(pe);
	}
}

public boolean zprtgo(int wkid, Zprtproc prtproc, int mtop, int mleft, int mbottom, int mright, int orientation) throws Zmsg {
	return zprtgo(wkid, prtproc, mtop, mleft, mbottom, mright, orientation, -1, -1);
}

public boolean zprtgo(int wkid, Zprtproc prtproc, int mtop, int mleft, int mbottom, int mright) throws Zmsg {
	return zprtgo(wkid, prtproc, mtop, mleft, mbottom, mright, PageFormat.PORTRAIT);
}

public void zpagenumset(int pagenum) {
	// Converts the 0-based index to the 1-based field value; the resulting property change moves
	// the pane.
	zpvwpagenumf.setValue(new Integer(pagenum + 1));
}

public void zwkreceived(Object src, Zwku wu) {
	if (wu instanceof Zprtsplent.Zprtsplentwk) {
		Zprtsplent splent = (Zprtsplent)wu.zdtot;
		// The same entry sent again leaves the current page alone; a new entry shows the frame and
		// goes to the first page.
		if (splent != zsplentry) {
			zprtpvwframe.show();
			zsplentry = splent;
			zprtpvwpane.zsplentryset(zsplentry);
			zpagenumset(0);
		}
	}
	}

}
