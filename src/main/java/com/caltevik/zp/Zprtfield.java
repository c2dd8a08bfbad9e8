package com.caltevik.zp;

import com.caltevik.zj.Zformdec;
import com.caltevik.zw.Zgraspace;

import java.awt.Graphics2D;

/**
 * One report column. A zposxspc of -1 lets Zprtline.zxposcal place the field after the previous
 * one. Text is drawn on the baseline y; underlines 2 units below it.
 */
public class Zprtfield {
	String zlabel;
	int zposxspc, zposx, zfdwid;
	int znumchar;
	Zformdec zdecform;

public Zprtfield(String label, int posx, int numchar, Zformdec decform) {
	zlabel = label;
	zposxspc = posx;
	zposx = posx;
	znumchar = numchar;
	zdecform = decform;
}

/**
 * zfdwid: znumchar widths of "A" in g's font, at least the label's width.
 */
public void zdrawinit(Zgraspace g) {
	zfdwid = (int)(znumchar * Zprtutil.zstrboundsget(g, "A").getWidth());
	int labelwid = (int)Zprtutil.zstrboundsget(g, zlabel).getWidth();
	if (zfdwid < labelwid)
		zfdwid = labelwid;
}

public void zdrawdouble(Zgraspace g, int y, Double n) {
	String s = zdecform.zformat(n.doubleValue());
	g.drawString(s, (float)(zposx + zfdwid - Zprtutil.zstrboundsget(g, s).getWidth()), y);
}

public void zdrawstring(Zgraspace g, int y, String s) {
	g.drawString(s, zposx, y);
}

public void zdrawlabel(Graphics2D g, int y) {
	g.drawString(zlabel, zposx, y);
}

public void zdrawlabel(Zgraspace g) {
	zdrawlabel(g, g.zposy);
}

public void zdrawunderlinelabel(Graphics2D g, int y) {
	g.drawLine(zposx, y + 2, zposx + (int)Zprtutil.zstrboundsget(g, zlabel).getWidth(), y + 2);
}

public void zdrawunderlinelabel(Zgraspace g) {
	zdrawunderlinelabel(g, g.zposy);
}

public void zdrawunderlinefield(Zgraspace g, int y) {
	g.drawLine(zposx, y + 2, zposx + zfdwid, y + 2);
}

public void zdrawunderlinefield(Zgraspace g) {
	zdrawunderlinefield(g, g.zposy);
}
}
