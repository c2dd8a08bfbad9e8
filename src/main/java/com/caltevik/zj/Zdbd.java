/*
 * Describes one table column: its name, type code, length, decimals, prompt key, screen component
 * type and width, and whether it belongs to the primary key. Integer and double columns also get a
 * number format built from length and decimals, and the type code maps to an SQL type word for
 * column definitions.
 */
package com.caltevik.zj;

public class Zdbd {

	public static final int
		ZFTY_CHAR=1,
		ZFTY_INT=2,
		ZFTY_DOUBLE=3,
		ZFTY_DATE=4,
		ZFTY_TIMESTAMP=5,
		ZFTY_BOOLEAN=6;

	public static final String znumformint="##############################";
	public static final String znumformdec=
		"000000000000000000000000000000";

	public String zfdname=null;
	public int zfdty=0;
	public boolean zfducod=true;
	public int zfdlen=0;
	public int zfddec=0;
	public String zprompt=null;
	public int zfdcompty=0;
	public int zfdcomplen=0;
	public boolean zisprikey=false;
	public Zformdec zdecform=null;

	public Zdbd(
		String fdname, int fdty, boolean uc, int fdlen, int fddec,
		String dftprompt, int dftcompty, int dftcompwid) {
		zfdname=fdname;
		zfdty=fdty;
		zfducod=uc;
		zfdlen=fdlen;
		zfddec=fddec;
		zprompt=dftprompt;
		zfdcompty=dftcompty;
		// -1 means derive the width from the data: length plus point and decimals, e.g. length 8
		// with 2 decimals gives 11.
		zfdcomplen=dftcompwid==-1?
			zfdlen+(zfddec==0?0:1+zfddec):
			dftcompwid;
		if (zfdty==ZFTY_INT || zfdty==ZFTY_DOUBLE)
			zdecform=zdecformmake();
	}

	public Zdbd(
		Zdbd basedd, boolean isprikey,
		String fdname, int fdty, int uc, int fdlen, int fddec,
		String dftprompt, int dftcompty, int dftcompwid) {

		zisprikey=isprikey;
		// Each -1 or null argument inherits the base descriptor's value; uc uses -1 for inherit, 0
		// for false and anything else for true. Width is copied from the base, not recomputed.
		zfdname=fdname==null?basedd.zfdname:fdname;
		zfdty=fdty==-1?basedd.zfdty:fdty;
		zfducod=uc==-1?basedd.zfducod:uc!=0;
		zfdlen=fdlen==-1?basedd.zfdlen:fdlen;
		zfddec=fddec==-1?basedd.zfddec:fddec;
		zprompt=dftprompt==null?basedd.zprompt:dftprompt;
		zfdcompty=dftcompty==-1?basedd.zfdcompty:dftcompty;
		zfdcomplen=dftcompwid==-1?basedd.zfdcomplen:dftcompwid;
		if (zfdty==ZFTY_INT || zfdty==ZFTY_DOUBLE)
			zdecform=zdecformmake();
	}

	public String zddtystr() throws Zmsg {
		switch (zfdty) {
		case ZFTY_CHAR: return "CHAR";
		case ZFTY_INT: case ZFTY_DOUBLE: return "FIXED";
		case ZFTY_DATE: return "DATE";
		case ZFTY_TIMESTAMP: return "TIMESTAMP";
		case ZFTY_BOOLEAN: return "FIX";
		}
		// Any type code outside the six constants throws Zmsg.
		throw new Zmsg(-1, "Invalid data type.");
	}

	public String zcoldefstr() throws Zmsg {
		return zfdname+" "+zddtystr();
	}

	public Zformdec zdecformmake() {
		String numform=null;
		if (zfdlen!=0) {
			// The last integer digit is forced to 0, e.g. length 5 and 2 decimals give "####0.00";
			// length and decimals must stay within the lengths of the pattern constants.
			numform=znumformint.substring(0,zfdlen-1);
			numform+="0";
		}
		if (zfddec!=0)
			numform+="."+znumformdec.substring(0,zfddec);
		if (numform==null)
			return null;
		else
			return new Zformdec(numform,"");
	}

}
