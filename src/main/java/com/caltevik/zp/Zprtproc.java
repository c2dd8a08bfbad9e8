/*
 * Drives a Java print job for a report and tracks pages so that a page is first rendered as a
 * peek, and only a repeated request for a page already reached is rendered for output. That output
 * can also be captured as markup in a spool entry or for a preview listener. The dialog methods,
 * zoutselect, and the paper, margin and orientation setters fill zparampage and zparamreport
 * before zjobstart runs the PrinterJob. The job calls back into print, which goes through
 * zprintprep1 and zprintprep2 to either an external Printable or the overridable zprintinit and
 * zprint hooks. zreppgnum, zrepinit and zsplent are the state shared across these calls; zjobstart
 * resets or builds all three. zjobstartbg hands the object to zthct, and run performs the same job
 * through zjobstart.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Zthcc;
import com.caltevik.zj.Zthcwin;
import com.caltevik.zj.Zuti;
import com.caltevik.zw.Zgraspace;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;

public class Zprtproc  implements Printable, Runnable {
	public Zthcc zthct;
	PrinterJob zprterjob;
	Printable zexternalprintable;
	Zprtparamsplent zparamsplent;
    Zprtparamreport zparamreport;
    public Zprtparampage zparampage;
	Zthcwin zlistener;
	Zprtlisnr zprtlistener;
	public Font zprtfont;
    /**
     * Volatile so a cancel set from another thread is seen by the rendering thread, which checks
     * it through zprintcancelled or zprintabortifcancelled.
     */
    volatile boolean zprintcancelled;
	/**
	 * Set by zjobstart and cleared after the first page is rendered; while it is set, zprintprep2
	 * runs zprintinit and each field's zdrawinit.
	 */
	public boolean zrepinit;
	/**
	 * Highest page index the report has been advanced to in this job; zjobstart sets it to -1, so
	 * the first request, for page 0, counts as a new page.
	 */
	public int zreppgnum;
	/**
	 * Fields registered with zprtfieldadd; each gets zdrawinit once per job, before the first
	 * page.
	 */
	ArrayList zprtfields = new ArrayList();
	/**
	 * Output selection: to the printer, to page markup, and to a spool system.
	 */
	public boolean zout2prt, zout2md, zout2spl;
	Zprtsplsys zsplsys;
	Zprtsplent zsplent;
	boolean zoptprint;
	
public Zprtproc (boolean out2prtservice, boolean out2md , boolean out2splsys
	, Zprtsplsys splsys
	, Zthcwin listener, Zprtlisnr prtlistener
	, Zprtparamsplent jetparamsplent 
	, Zprtparamreport jetparamreport, Zprtparampage pageparam) {
 	zaaini(out2prtservice, out2md, out2splsys, splsys, listener, prtlistener, jetparamsplent, jetparamreport, pageparam);
	// With no external painter, pages come from zprint unless setPrintable supplies one.
	zexternalprintable = null;
	zprtfont = Zuti.zgetchifont(12);
	zprintcancelled = false;
	zoptprint = false;
	}

/**
 * The copy shares the source's Zprtfield objects, but zaaini gives it its own PrinterJob, Zthcc
 * and parameter objects built from the source's, and it starts uncancelled.
 */
public Zprtproc (Zprtproc srcobj) {
	zprtfields = new ArrayList();
	ArrayList srcprtfds = srcobj.zprtfields;
	for (int i=0; i < srcprtfds.size(); i++) {
		Zprtfield srcf = (Zprtfield)srcprtfds.get(i);
		zprtfields.add(srcf);
	  }
	zaaini(srcobj.zout2prt, srcobj.zout2md, srcobj.zout2spl, srcobj.zsplsys,
		srcobj.zlistener, srcobj.zprtlistener,
		srcobj.zparamsplent,
		srcobj.zparamreport, 
		srcobj.zparampage);
	
	zexternalprintable = srcobj.zexternalprintable;
	zprtfont = srcobj.zprtfont;
	zprintcancelled = false;
	zoptprint = srcobj.zoptprint;
	}

void zaaini(boolean out2prtservice, boolean out2md , boolean out2splsys
	, Zprtsplsys splsys
	, Zthcwin listener, Zprtlisnr prtlistener
	, Zprtparamsplent jetparamsplent 
	, Zprtparamreport jetparamreport, Zprtparampage pageparam) {
	zthct = new Zthcc();
	zprtlistener = prtlistener;
	zprterjob = PrinterJob.getPrinterJob();
	try {
	zoutselect(out2prtservice, out2md, out2splsys, splsys, listener, jetparamsplent, jetparamreport, pageparam);
	}
	catch (Zmsg zmsg) {  }
	
	}

public PageFormat defaultPage() {
	return zprterjob.defaultPage();
}

public PageFormat pageDialog(javax.print.attribute.PrintRequestAttributeSet attributes)
	throws PrinterException {
	// A print service chosen earlier is set first; the dialog edits a merged copy of the stored
	// and given attributes, and that copy is stored back only when a format is returned, since
	// PrinterJob returns null on cancel.
	if (zparamreport.zprintservice != null)
		zprterjob.setPrintService(zparamreport.zprintservice);
	HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet(zparampage.zprintattrs);
	if (attributes != null) 
		attrs.addAll(attributes);
	PageFormat pgform = zprterjob.pageDialog(attrs);
	if (pgform != null)
		zparampage.zprintattrs.addAll(attrs);
	return pgform;
}

public PageFormat pageDialogNative(PageFormat srcformat) throws HeadlessException {
	PageFormat tarformat;
	
	// PrinterJob.pageDialog returns the same object when the dialog is cancelled, so identity
	// tells whether a new format must be stored.
	tarformat = zprterjob.pageDialog(srcformat);
	
	if (tarformat != srcformat)
		zparampage.zpgformatset(tarformat);
	
	return tarformat;
}

public PageFormat pageDialogNative() throws HeadlessException {
	PageFormat tarformat;
	
	// The result is not stored in zparampage, so the caller must apply it.
	PageFormat curform = zparampage.zpgformatget();
	tarformat = zprterjob.pageDialog(curform);
	
	return tarformat;
}

public int print(Graphics gh, PageFormat pgformat, int pgnum) throws PrinterException {
	int rc;
	Zmsg errmsg = null;
	
	rc = PAGE_EXISTS;
	
	Graphics2D g = (Graphics2D)gh;
	
	try {
	
	// Example: after page 0 is peeked (zreppgnum 0), a second request for page 0 takes this branch
	// and renders it for output; a first request for page 3 instead walks pages 1 and 2, then
	// peeks page 3.
	if (zreppgnum >= pgnum) {
		rc = zprintprep1(g, pgnum, false, false);
	}
	else {
		if (zreppgnum + 1 < pgnum) {
			// Skipped pages are rendered with graphics that neither print nor make markup, only to
			// advance the report; the walk stops early if the report runs out of pages.
			do {
				if (zreppgnum + 1 >= pgnum) 
					break;
				zreppgnum ++;
				rc = zprintprep1(g, zreppgnum, true, true);
				if (rc == NO_SUCH_PAGE) 
					break;
			} while (true);
		}
	
		// rc is still PAGE_EXISTS unless the walk reached the end, in which case the page is
		// reported missing without being rendered.
		if (rc != NO_SUCH_PAGE) {
			zreppgnum = pgnum;
			rc = zprintprep1(g, zreppgnum, false, true);
		}
	}
	
	}
	catch (SQLException se) {
		errmsg = new Zmsg(-1, "SQL Exception", se);
	}
	catch (Zmsg m) {
		errmsg = new Zmsg(m);
	  }
	
	// SQL and Zmsg failures, including a cancellation from zprintabortifcancelled, reach the
	// PrinterJob as a PrinterException.
	if (errmsg != null)
		throw new PrinterException(errmsg.zmsgs);
	
	return rc;
}

public void run() {
	try {
	zjobstart();
	}
	catch (Zmsg zmsg) { throw new RuntimeException(zmsg.zmsgget(), zmsg); }
}

public void setPrintable(Printable painter) {
	// Rejecting this keeps zprintprep2 from calling back into print through zexternalprintable,
	// which would recurse without end.
	if (painter != this)
		zexternalprintable = painter;
}

public void setPrintable(Printable painter, PageFormat format) {
	setPrintable(painter);
	zparampage = new Zprtparampage(format);
}

public void zautopreviewset(Zthcwin listener) {
	if (listener != null) {
		// Forcing markup output matters because zjobstart builds a spool entry whenever zlistener
		// is set.
		zout2md = true;
		zlistener = listener;
	  }
	else
		zlistener = null;
	}

public void zfontsizeset(Zgraspace g, float newsize) {
	Font f = g.getFont();
	// Changes only the given graphics, not zprtfont, so later pages set up by zginipage are
	// unaffected.
	f = f.deriveFont(newsize);
	g.setFont(f);
}

public void zfontsizeset(float newsize) {
	// Takes effect on pages set up afterwards by zginipage.
	zprtfont = zprtfont.deriveFont(newsize);
}

public void zginipage(Zgraspace g, Zprtparampage pgformat) {
	PageFormat pgform = pgformat.zpgformatget();
	// Moving the origin to the imageable corner lets report code draw at (0, 0) inside the
	// margins.
	g.translate(pgform.getImageableX(), pgform.getImageableY());
	g.setFont(zprtfont);
}

public void zjobstart() throws Zmsg {
	Zmsg msg = new Zmsg();
		
	if (zout2spl && zsplsys == null) 
		zsplsys = new Zprtsplsys(null);
	
	// Spooling or preview needs markup pages and a spool entry; each missing parameter object gets
	// a default so Zprtsplent gets complete input.
	if (zout2spl || zlistener != null) {
		zout2md = true; 
		if (zparamsplent == null)
			zparamsplent = new Zprtparamsplent(null, true);
		
		if (zparamreport == null)
			zparamreport = new Zprtparamreport("","", null);
	
		if (zparampage == null)
			zparampage = new Zprtparampage(zprterjob.defaultPage());
			
		zsplent = new Zprtsplent(zout2spl, zsplsys, zlistener
		, zparamsplent
		, zparamreport  
		, zparampage
		);
	  }
	
	// Registering this object makes the job call print for each page index, starting from the base
	// format.
	zprterjob.setPrintable(this, zparampage.zbaseformat);

	zrepinit = true;
	zreppgnum = -1;
	
	try {
	// A PrinterException, including one built in print from a report error, is kept in msg so the
	// spool entry below is still closed before the error is rethrown.
	zprterjob.print(zparampage.zprintattrs);
	} catch (PrinterException e) {
		msg = new Zmsg(-1, "" + e);
	}
	
	if (zout2spl || zlistener != null)
		zsplent.zsplclose();
		
	if (msg.zie()) 
		throw msg;
}
	
public void zjobstartbg() {
	// zthct is given this object; run is what performs the job.
	zthct.zthcrst(this);
	}

public void zmarginesset(double top, double left, double bottom, double right) {
	PageFormat pgform = zparampage.zpgformatget();
	Paper ppr = pgform.getPaper();
	double pprwid, pprhgh, contentswid, contentshgh;
	pprwid =  ppr.getWidth();
	pprhgh =  ppr.getHeight();
	// Example: 612 x 792 paper with 36 on every side gives an imageable area at (36, 36) of 540 x
	// 720.
	contentswid = pprwid  - left - right;
	contentshgh = pprhgh  - top - bottom;
			
	ppr.setImageableArea(left, top, contentswid , contentshgh);
	// The Paper from getPaper is a copy, so the change only counts once it is stored back here.
	zparampage.zpaperset(ppr);
}

public void zoutselect(boolean out2prtservice, boolean out2md , boolean out2splsys, Zprtsplsys splsys, Zthcwin listener, Zprtparamsplent splentparam, Zprtparamreport reportparam, Zprtparampage pageparam) throws Zmsg {
	zout2prt = out2prtservice;
	zout2md = out2md;
	zout2spl = out2splsys;
	zsplsys = splsys;
	zlistener = listener;
	
	// Page and report parameters are built anew here, from defaults when null; spool parameters
	// stay null when not given, and zjobstart or zsplparamset creates them later.
	if (pageparam == null)
		zparampage = new Zprtparampage(zprterjob.defaultPage());
	else
		zparampage = new Zprtparampage(pageparam);
	
	if (splentparam == null)
		zparamsplent = null;
	else
		zparamsplent = new Zprtparamsplent(splentparam);
	
	if (reportparam == null)
		zparamreport = new Zprtparamreport("","");
	else
		zparamreport = new Zprtparamreport(reportparam);

	return;
}

public void zoutselectprinter(boolean out2prtservice) {
	zout2prt = out2prtservice;
}

public void zpaperorientationset (int orientation) {
	zparampage.zorientationset(orientation);
}
			

public void zpapersizeset(double wid, double hgh) {
	PageFormat pgform = zparampage.zpgformatget();
	Paper ppr = pgform.getPaper();
	ppr.setSize(wid, hgh);
	zparampage.zpaperset(ppr);
}
			

public double zpapersizehghget() { 
	PageFormat pgform = zparampage.zpgformatget();
	Paper ppr = pgform.getPaper();
	return ppr.getHeight();
}

public double zpapersizewidget() { 
	PageFormat pgform = zparampage.zpgformatget();
	Paper ppr = pgform.getPaper();
	return ppr.getWidth();
}


public void zparamreportset(String reportname , String reportdes) {
	zparamreport.zparamset(reportname, reportdes);
}

public float zposcencal(Zgraspace g, Zprtparampage pgformat, String srcstr) {
	return Zprtutil.zposcencal(g , pgformat.zpgformatget(), srcstr);
}


public float zposendcal(Zgraspace g, Zprtparampage pgformat, String srcstr) {
	return Zprtutil.zposendcal(g , pgformat.zpgformatget(), srcstr);
}

/**
 * Called with peekonly true when a page is first reached and false when it is rendered for output;
 * an override returns NO_SUCH_PAGE once the report has no page pgnum.
 */
public int zprint(Zgraspace g, Zprtparampage pgformat, int pgnum, boolean peekonly) throws SQLException, Zmsg  {
	// This base class prints nothing unless overridden.
	return NO_SUCH_PAGE;
	}

public void zprintabortifcancelled() throws Zmsg {
	// The thrown Zmsg leaves through zprintprep2 and print as a PrinterException, ending the job.
	if (zprintcancelled()) 
		throw new Zmsg(-1, "Print cancelled.");
}

public void zprintcancel() {
	zprintcancelled = true;
}

public boolean zprintcancelled() {
	return zprintcancelled;
}

public boolean zprintdialog(PrintRequestAttributeSet attributes)
	throws PrinterException {
	boolean rc = false;
	if (zparamreport.zprintservice != null)
		zprterjob.setPrintService(zparamreport.zprintservice);
	HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet(zparampage.zprintattrs);
	if (attributes != null) 
		attrs.addAll(attributes);
	// The service and attributes are stored only when the user confirms the dialog.
	rc = zprterjob.printDialog(attrs);
	if (rc) {
		zparamreport.zprintservice = zprterjob.getPrintService();
		zparampage.zprintattrs.addAll(attrs);
	
		// PORTRAIT and LANDSCAPE map to their PageFormat values; any other orientation
		// passes -1.
		OrientationRequested orientattr = (OrientationRequested)attrs.get(OrientationRequested.class);
		if (orientattr != null) {
			int orientval = -1;
			if (orientattr == OrientationRequested.PORTRAIT)
				orientval = PageFormat.PORTRAIT;
			else
				if (orientattr == OrientationRequested.LANDSCAPE)
					orientval = PageFormat.LANDSCAPE;
			zpaperorientationset(orientval);
		  }
	  }
	return rc;
}

public boolean zprintdialognative() throws HeadlessException, PrinterException {
	boolean rc = false;
	if (zparamreport.zprintservice != null)
		zprterjob.setPrintService(zparamreport.zprintservice);
	rc = zprterjob.printDialog();
	// The service is recorded even when the dialog is cancelled, as whatever the job then holds.
	zparamreport.zprintservice = zprterjob.getPrintService();
	return rc;
}

public boolean zprintinit() {
	// True from zjobstart until the first page has been rendered.
	return zrepinit;
}

public int zprintinit(Zgraspace g, Zprtparampage pgformat) {
	// Hook run once per job before the first page; returning NO_SUCH_PAGE ends the job with no
	// pages.
	return PAGE_EXISTS;
}

private int zprintprep1(Graphics2D g, int pgnum, boolean skipping, boolean round1) throws SQLException, Zmsg {
	int rc, rp;
	Zgraspace gs;
	
	if (zout2prt) {
		// Skipped pages get graphics with printer and markup output both off.
		if (skipping) 
			gs= new Zgraspace(g, false, false, zparampage);
		else
			gs = new Zgraspace(g, zout2prt, zout2md, zparampage);
		
		return zprintprep2(gs, zparampage, pgnum, round1);
	}
	else {
		// Without the print service nothing reaches the printer: all pages from pgnum on are
		// rendered into markup, and NO_SUCH_PAGE is returned on the first call, so the job
		// itself prints no page.
		gs = new Zgraspace(g, false, zout2md, zparampage);

		rp = pgnum;
		
		// render pages until the report signals there are no more
		do {
			// Each page's markup starts empty, so what zprintprep2 appends holds only that page.
			gs.zoutmdreset();
			rc = zprintprep2(gs, zparampage, rp, false);
			if (rc == NO_SUCH_PAGE)
				break;
			rp++;
		} while (true);
		
		return rc;
		}
}

int zprintprep2(Zgraspace g, Zprtparampage pgformat, int pgnum, boolean round1) throws SQLException, Zmsg {
	int rc;
	
	// Report setup and field setup run once per job, on the first page rendered; if zprintinit
	// returns NO_SUCH_PAGE, no page exists and zrepinit stays set.
	if (zrepinit) {
		rc = zprintinit(g, pgformat);
		if (rc == NO_SUCH_PAGE)
			return rc;

		ListIterator lit = zprtfields.listIterator();
	  	while (lit.hasNext()) {
	    	Zprtfield prtfield = (Zprtfield) lit.next();
			prtfield.zdrawinit(g);
	    	}
	  }
	
	if (zexternalprintable != null) {
		try {
		rc = zexternalprintable.print(g, pgformat.zpgformatget(), pgnum);
		} catch (PrinterException pe) {
			throw new Zmsg(-1, "" + pe);
		}
	}
	else 
		rc = zprint(g, pgformat, pgnum, round1);

		// Cleared whatever rc is, so setup runs only for the first page rendered.
		zrepinit = false;
		// Only the output rendering of an existing page, not its peek, is closed and appended to
		// the spool entry, so a page requested twice is spooled once.
		if (! round1 && rc == PAGE_EXISTS && zsplent != null) {
			g.zpageclose();
			zsplent.zspldataappend(g.zpagemd);
		   }
	
	return rc;
}

public void zprtfieldadd (Zprtfield prtfield) {
	zprtfields.add(prtfield);
}

public void zprtreqattradd (PrintRequestAttribute attr) {
	zparampage.zprtreqattradd(attr);
}

public void zprtreqattrremove (PrintRequestAttribute attr) {
	zparampage.zprtreqattrremove(attr);
}

/**
 * Setting spool parameters also turns spooling on for the next zjobstart.
 */
public void zsplparamset(boolean retainspoolentry, String expirydate, String expirytime) {
	if (zparamsplent == null)
		zparamsplent = new Zprtparamsplent(null, true);
	zparamsplent.zparamset(retainspoolentry, expirydate, expirytime);
	zout2spl =true;
}
	
}
