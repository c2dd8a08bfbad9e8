/*
 * Gathers the markup of a report's pages in order and answers page-count and page lookups for
 * previewing and printing. On zsplclose it optionally writes everything to a new file of the spool
 * system, then hands the entry to its listener. zpgnumchk returns null for a valid index and
 * otherwise a Zmsg with the 1-based number: index 3 of three pages gives Page 4 does not exist.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Zthcwin;
import com.caltevik.zj.Zwku;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * One spooled report: its parameters and the markup of its pages (0-based page indexes).
 */
public class Zprtsplent {
	boolean zout2spl;
	Zprtsplsys zsplsys;
	Zthcwin zlistener;
	Zprtparamsplent zparamsplent;
	Zprtparamreport zparamreport;
	public Zprtparampage zparampage;
	ArrayList zpages = new ArrayList();

public Zprtsplent(boolean out2spl, Zprtsplsys splsys, Zthcwin listener, Zprtparamsplent paramsplent,
	Zprtparamreport paramreport, Zprtparampage parampage) {
	zout2spl = out2spl;
	zsplsys = splsys;
	zlistener = listener;
	zparamsplent = paramsplent;
	zparamreport = paramreport;
	zparampage = parampage;
}

public void zspldataappend(String pagemd) {
	zpages.add(pagemd);
}

public int zpgnumtot() {
	return zpages.size();
}

public Zmsg zpgnumchk(int pgidx) {
	if (pgidx >= 0 && pgidx < zpgnumtot())
		return null;
	return new Zmsg(-1, "Page " + (pgidx + 1) + " does not exist.");
}

public String zpagemdget(int pgidx) {
	return (String)zpages.get(pgidx);
}

/**
 * Spool file layout: the page param (Zprtparampage.zwrite), expiry ms (0 = none), keep flag,
 * report name and description, page count, then each page's markup as a length and UTF-8 bytes.
 */
public void zsplclose() throws Zmsg {
	if (zout2spl) {
		try {
		RandomAccessFile splfile = new RandomAccessFile(zsplsys.zsplfilenew(), "rw");
		zparampage.zwrite(splfile);
		splfile.writeLong(zparamsplent.zexpirytime == null ? 0 : zparamsplent.zexpirytime.ztimems);
		splfile.writeBoolean(zparamsplent.zkeepaftprint);
		splfile.writeUTF(zparamreport.zreportname);
		splfile.writeUTF(zparamreport.zreportdes);
		splfile.writeInt(zpgnumtot());
		for (int i = 0; i < zpgnumtot(); i++) {
			// Pages use an int byte count rather than writeUTF, whose length field holds at most
			// 65535 bytes. The count is taken of the UTF-8 bytes, not of the characters.
			byte[] pg = zpagemdget(i).getBytes(StandardCharsets.UTF_8);
			splfile.writeInt(pg.length);
			splfile.write(pg);
		  }
		splfile.close();
		} catch (IOException e) {
			// A failure leaves here before the listener is told.
			throw new Zmsg(e);
		}
	  }
	if (zlistener != null) {
		// The listener runs later on the Swing event thread, so it may touch the preview's
		// components even when zsplclose runs on another thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				zlistener.zwkreceived(Zprtsplent.this, new Zprtsplentwk(Zprtsplent.this));
			}
		});
	  }
}

public static class Zprtsplentwk extends Zwku {
	public Zprtsplentwk(Zprtsplent splent) {
		zdtot = splent;
	}
}
}
