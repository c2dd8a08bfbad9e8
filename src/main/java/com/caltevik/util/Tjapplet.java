/*
 * Sets up the applet base for the zh/HK locale and installs a matching resource bundle and a
 * size-14 Chinese font as defaults; both constructors run this same setup.
 */
package com.caltevik.util;

import com.caltevik.zj.Zlistresourcebundle;
import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Zuti;
import com.caltevik.zw.Zjapplet;

import java.sql.SQLException;

public class Tjapplet extends Zjapplet {

	public Zlistresourcebundle trscbun;
	/**
	 * Last constructed instance; zaaini sets it.
	 */
	public static Tjapplet tjapplet;

	public Tjapplet() {
		super ("zh", "HK");
		zaaini();
	}

	public Tjapplet(int threadnum) {
		super ("zh", "HK", threadnum);
		zaaini();
	}

	void zaaini() {
		tjapplet=this;
		trscbun = new JetResourceBundle_zh_HK();
		zdftrscbundle = trscbun;
		zdftfont = Zuti.zgetchifont(14);
	}

	public void zinit() throws SQLException, Zmsg {
		super.zinit();
	}
}
