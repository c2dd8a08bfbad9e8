/*
 * Holds a spool entry, a 0-based page index and a zoom factor. Each setter revalidates and
 * repaints, so a scroll pane picks up the new preferred size, the page format times zzoom: a 612
 * by 792 page after one zoomin is 765 by 990. Without an entry it keeps the default size and
 * paints nothing.
 */
package com.caltevik.zp;

import com.caltevik.zw.Zgraspace;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

// Shows one page of a spool entry as a white sheet, zzoom times its size in points.
public class Zprtpvwpane extends JPanel {
public Zprtsplent zsplentry;
int zpgidx;
double zzoom = 1;

public void zsplentryset(Zprtsplent splentry) {
	zsplentry = splentry;
	zpagenumset(0);
	}

public void zpagenumset(int pgidx) {
	zpgidx = pgidx;
	revalidate();
	repaint();
	}

public void zoomin() {
	zzoom = zzoom * 1.25;
	revalidate();
	repaint();
	}

public Dimension getPreferredSize() {
	if (zsplentry == null)
		return super.getPreferredSize();
	PageFormat pgform = zsplentry.zparampage.zpgformatget();
	return new Dimension((int)(pgform.getWidth() * zzoom), (int)(pgform.getHeight() * zzoom));
	}

protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	if (zsplentry != null) {
		Dimension d = getPreferredSize();
		// A copy, disposed afterwards, so the scale does not stay on the graphics Swing passed in.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, d.width, d.height);
		g2.setColor(Color.black);
		g2.scale(zzoom, zzoom);
		Zgraspace.zmdreplay(g2, zsplentry.zpagemdget(zpgidx));
		g2.dispose();
	  }
	}
}
