/*
 * Adapts a plain Printable to Zprtproc, printing to the print service only, with default
 * parameters, and letting the wrapped Printable draw each page.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zmsg;
import com.caltevik.zw.Zgraspace;

import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.sql.SQLException;

// interface to Java Printable
public class Zprtprocj extends Zprtproc {
Printable zprintable;
	
public Zprtprocj(Printable printable) {
	super(true, false, false, null, null, null, null, null, null);
	zprintable = printable;
	}

/**
 * Both the peek and the output rendering of a page call the wrapped Printable, since peekonly is
 * not used; its PrinterException becomes a Zmsg, which print turns back into a PrinterException.
 */
public int zprint(Zgraspace g, Zprtparampage pgformat, int pgnum, boolean peekonly) throws SQLException, Zmsg {
	try {
	return zprintable.print(g, pgformat.zpgformatget(), pgnum);
	}
	catch (PrinterException pe) {
		throw new Zmsg(-1, "" + pe);
	}
}
}
