/*
 * Links one column descriptor to a screen prompt and an input component, and keeps the field's
 * value in its own Zdbvar. zinit builds the label and a component chosen by component type, then
 * reads the component once into zdata. zget pulls component text into a value and zsetscr pushes
 * zdata back out; the zset family updates zdata before refreshing the screen.
 */
package com.caltevik.zj;

import com.caltevik.zw.Zjlabel;
import com.caltevik.zw.Zjtextarea;
import com.caltevik.zw.Zjtextfield;
import com.caltevik.zw.Zkdate;
import com.caltevik.zw.Zknumeric;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

public class Zdbscrf {

	public static final int
		ZCOMT_TEXTFIELD=1,
		ZCOMT_TEXTAREA=2,
		ZCOMT_NUMERIC=3,
		ZCOMT_DATE=4,
		ZCOMT_SUBCLASS=5;

	public static final String FORMCHAR="###############";

	public Component zprompt;
	public Component zfield;

	public int zfieldty;
	public Zdbd zdd;
	public Zdbvar zdata;

	public Zdbscrf(Zdbd dd, int fieldty) {
		zdd=dd;
		zdata=new Zdbvar(zdd);
		// -1 takes the component type from the descriptor.
		zfieldty=fieldty==-1?zdd.zfdcompty:fieldty;
	}

	public void zget(Zdbvar tarvar) throws Zmsg {
		// ZCOMT_SUBCLASS and any unknown type match no case, so nothing is read.
		switch (zfieldty) {
		case ZCOMT_TEXTFIELD:
			tarvar.zsetstr(((Zjtextfield)zfield).getText());
			break;
		case ZCOMT_TEXTAREA:
			tarvar.zsetstr(((Zjtextarea)zfield).getText());
			break;
		case ZCOMT_NUMERIC:
			tarvar.zsetstr(((Zknumeric)zfield).getText());
			break;
		case ZCOMT_DATE:
			// Stores the date component's selected text with "20" put in front of it.
			tarvar.zsetstr("20"+
				(String)((Zkdate)zfield).getSelectedItem());
			break;
		}
	}

	public void zget() throws Zmsg {
		zget(zdata);
	}

	public double zgetdouble() throws Zmsg {
		zget();
		return zdata.zgetdouble();
	}

	public String zgetstr() throws Zmsg {
		zget(zdata);
		return zdata.zgetstr();
	}

	public void zinit(Container parent, Font font, Zlistresourcebundle rscbun)
		throws Zmsg {
		zprompt=new Zjlabel(parent, font, rscbun.zget(zdd.zprompt));
		int wid=zdd.zfdlen+(zdd.zfddec!=0?1+zdd.zfddec:0);
		switch (zfieldty) {
		case ZCOMT_TEXTFIELD:
			// Only fields flagged zfducod get the supplied font.
			if (zdd.zfducod)
				zfield=new Zjtextfield(parent, font, wid);
			else
				zfield=new Zjtextfield(parent, wid);
			break;
		case ZCOMT_TEXTAREA:
			// Integer division, e.g. width 200 with component width 40 gives 5 lines.
			int numline=wid/zdd.zfdcomplen;
			if (zdd.zfducod)
				zfield=new Zjtextarea(parent, font, numline, zdd.zfdcomplen);
			else
				zfield=new Zjtextarea(parent, numline, zdd.zfdcomplen);
			break;
		case ZCOMT_NUMERIC:
			// The pattern is cut from FORMCHAR, so a length or decimal count beyond its length
			// throws StringIndexOutOfBoundsException.
			String numform=FORMCHAR.substring(0,zdd.zfdlen);
			if (zdd.zfddec!=0)
				numform+="."+FORMCHAR.substring(0,zdd.zfddec);
			zfield=new Zknumeric(parent, wid, numform);
			break;
		case ZCOMT_DATE:
			zfield=new Zkdate(parent);
			break;
		}
		// Reads the new component back into zdata so that data and screen agree from the start.
		zget();
	}

	public void zset(Zdbvar srcvar) throws Zmsg {
		zsetdata(srcvar);
		zsetscr();
	}

	public void zset() throws Zmsg {
		zset(zdata);
	}

	public void zsetdata(Zdbvar srcvar) throws Zmsg {
		zdata.zset(srcvar);
	}

	public void zsetscr() throws Zmsg {
		switch (zfieldty) {
		case ZCOMT_TEXTFIELD:
			((Zjtextfield)zfield).setText(zdata.zgetstr());
			break;
		case ZCOMT_TEXTAREA:
			((Zjtextarea)zfield).setText(zdata.zgetstr());
			break;
		case ZCOMT_NUMERIC:
			double fval=zdata.zgetdouble();
			// Zero is shown as an empty field rather than as a number.
			if (fval==0)
				((Zknumeric)zfield).setText("");
			else
				((Zknumeric)zfield).zsetdouble(zdata.zgetdouble());
			break;
		case ZCOMT_DATE:
			((Zkdate)zfield).zsetiso(zdata.zgetstr());
			break;
		}
	}

	public void zsetdouble(double n) throws Zmsg {
		zdata.zsetdouble(n);
		zset();
	}

	public void zsetstr(String s) throws Zmsg {
		zdata.zsetstr(s);
		zset();
	}

	public void zshow(boolean show) {
		zprompt.setVisible(show);
		zfield.setVisible(show);
	}

	public void zsigntoggle() {
		zdata.zsigntoggle();
	}

}
