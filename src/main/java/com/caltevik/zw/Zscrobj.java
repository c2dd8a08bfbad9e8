/*
 * A two-column grid panel built from a table description. Each screen field of the Zdbscr made
 * from tb is initialised into this panel, in array order. zscrget then calls zget on every field
 * in the same order.
 */
package com.caltevik.zw;

import com.caltevik.zj.Zdbscr;
import com.caltevik.zj.Zdbtb;
import com.caltevik.zj.Zlistresourcebundle;
import com.caltevik.zj.Zmsg;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class Zscrobj extends JPanel {

	public Zdbscr zdbscr;

	public Zscrobj(Zdbtb tb, Font font, Zlistresourcebundle rscbun) throws Zmsg {
		super(new GridLayout(0, 2));
		zdbscr=new Zdbscr(tb);
		for (int i=0; i < zdbscr.zscrf.length; i++)
			zdbscr.zscrf[i].zinit(this, font, rscbun);
	}

	public void zscrget() throws Zmsg {
		for (int i=0; i < zdbscr.zscrf.length; i++)
			zdbscr.zscrf[i].zget();
	}

}
