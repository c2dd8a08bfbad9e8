package com.caltevik.zj;

/**
 * The screen fields of a table, one per field in its order.
 */
public class Zdbscr {

	public Zdbscrf[] zscrf;

	public Zdbscr(Zdbtb tb) {
		zscrf=new Zdbscrf[tb.ztbdd.length];
		for (int fidx=0; fidx < zscrf.length; fidx++)
			zscrf[fidx]=new Zdbscrf(tb.ztbdd[fidx], -1);
	}

}
