package com.caltevik.zj;

/**
 * A table: its name and its fields in order.
 */
public class Zdbtb {

	public String ztbname;
	public Zdbd[] ztbdd;

	public Zdbtb(String tbname, Zdbd[] tbdd) {
		ztbname=tbname;
		ztbdd=tbdd;
	}

}
