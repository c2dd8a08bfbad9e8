package com.caltevik.zp;

import com.caltevik.zj.Zmsg;
import com.caltevik.zw.Zgraspace;

import java.sql.SQLException;

// Prints the pages of a spool entry, as the preview shows them.
public class Zprtpvwproc extends Zprtproc {
Zprtsplent zsplentry;

public Zprtpvwproc(Zprtsplent splentry) {
	super(true, false, false, null, null, null, null, null, null);
	zsplentry = splentry;
	}

public int zprint(Zgraspace g, Zprtparampage pgformat, int pgnum, boolean peekonly) throws SQLException, Zmsg {
	if (pgnum >= zsplentry.zpgnumtot())
		return NO_SUCH_PAGE;
	Zgraspace.zmdreplay(g, zsplentry.zpagemdget(pgnum));
	return PAGE_EXISTS;
	}
}
