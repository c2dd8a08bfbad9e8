/*
 * Wraps a Graphics2D so that one pass of a report's page code can print, record the page as text,
 * or both. zoutmdreset starts a page, and each recorded drawing call appends lines to the root
 * object's buffer. F and C lines are added only when zg's font or colour differs from the last
 * ones written. zpageclose copies the buffer into zpagemd, and zmdreplay later repeats those calls
 * on any Graphics2D, such as the preview pane's. Copies made by create write into the same buffer,
 * in call order.
 */
package com.caltevik.zw;

import com.caltevik.zp.Zprtparampage;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The page surface handed to a report. State and queries always go to zg, so measures stay right;
 * drawing reaches zg only when zout2prt. When zout2md, text, lines and rectangles are recorded as
 * the page's markup, a line per call, in absolute page coordinates (the sum of the translate calls
 * is added): "F style size name" and "C argb" when the font or colour changes, then
 * "T x y text", "L x1 y1 x2 y2", "R x y w h" (drawRect) and "B x y w h" (fillRect).
 */
public class Zgraspace extends Graphics2D {
	Graphics2D zg;
	boolean zout2prt, zout2md;
	// The Zgraspace whose buffer holds the page; a copy made by create() records into its root's.
	Zgraspace zmdroot;
	/**
	 * Only the root's buffer is appended to or reset; every access goes through zmdroot.
	 */
	StringBuffer zmdbuf;
	/**
	 * The last font and colour written to the markup. They are reset to null, so the first record
	 * of each page is preceded by an F and a C line.
	 */
	Font zmdfont;
	Color zmdcolor;
	/**
	 * The sum of every translate made through this object since the last reset, added to recorded
	 * coordinates: after translate(72, 72), drawString("A", 10, 20) records T 82.0 92.0 A. Scale,
	 * rotate and the other transforms reach zg only and are not added.
	 */
	double ztx, zty;
	public String zpagemd;
	public int zposy;

/**
 * Without out2prt a copy of g takes the state, so a page rendered with output off (a page the
 * print service skips) leaves g as it was.
 */
public Zgraspace(Graphics2D g, boolean out2prt, boolean out2md, Zprtparampage pageparam) {
	zg = out2prt ? g : (Graphics2D)g.create();
	zout2prt = out2prt;
	zout2md = out2md;
	// Set before zoutmdreset, which writes through zmdroot.
	zmdroot = this;
	// ztx and zty are still 0 here, so the translate in zoutmdreset leaves zg unchanged.
	zoutmdreset();
}

/**
 * Starts an empty page, its origin back at the page's corner.
 */
public void zoutmdreset() {
	// Undoes the translation made through this object on zg and brings ztx and zty back to 0: an
	// offset of 72 becomes 72 + (-72). Transforms made in other ways stay.
	translate(-ztx, -zty);
	// On a copy this clears the root's page, not only the copy's part of it.
	zmdroot.zmdbuf = new StringBuffer();
	zmdroot.zmdfont = null;
	zmdroot.zmdcolor = null;
}

public void zpageclose() {
	// A snapshot; later records keep growing the buffer until the next zoutmdreset.
	zpagemd = zmdroot.zmdbuf.toString();
}

void zmdadd(String rec) {
	Zgraspace r = zmdroot;
	Font f = zg.getFont();
	Color c = zg.getColor();
	// Font and colour are read from zg when a record is made, so a setFont just before a
	// drawString lands on the line before its T line. A change with no drawing after it writes
	// nothing.
	if (! f.equals(r.zmdfont)) {
		r.zmdfont = f;
		r.zmdbuf.append("F " + f.getStyle() + " " + f.getSize2D() + " " + f.getName() + "\n");
	  }
	if (! c.equals(r.zmdcolor)) {
		r.zmdcolor = c;
		// getRGB includes alpha, so opaque black is written as ff000000. zmdreplay reads these
		// eight hex digits as a long before narrowing to int, because Integer.parseInt would
		// overflow on them.
		r.zmdbuf.append("C " + Integer.toHexString(c.getRGB()) + "\n");
	  }
	r.zmdbuf.append(rec).append('\n');
}

void zmdbox(String kind, int x, int y, int width, int height) {
	// Only x and y take the translation; width and height are sizes and stay as given.
	if (zout2md)
		zmdadd(kind + " " + (x + ztx) + " " + (y + zty) + " " + width + " " + height);
}

/**
 * Draws a page's markup (as zpageclose leaves it in zpagemd) onto g.
 */
public static void zmdreplay(Graphics2D g, String pagemd) {
	// StringTokenizer skips empty lines, so an empty markup draws nothing and every line read has
	// a first character.
	StringTokenizer lines = new StringTokenizer(pagemd, "\n");
	while (lines.hasMoreTokens()) {
		String ln = lines.nextToken();
		// T and F lines split into at most four parts so the text or font name keeps its spaces: T
		// 82.0 92.0 Item list gives the text Item list.
		String[] a = ln.split(" ", "TF".indexOf(ln.charAt(0)) >= 0 ? 4 : 5);
		// An F line builds the font at size 1 and then derives the recorded float size, so a size
		// such as 10.5 is kept rather than cut to an int.
		if (a[0].equals("T"))
			g.drawString(a[3], Float.parseFloat(a[1]), Float.parseFloat(a[2]));
		else
		if (a[0].equals("F"))
			g.setFont(new Font(a[3], Integer.parseInt(a[1]), 1).deriveFont(Float.parseFloat(a[2])));
		else
		if (a[0].equals("C"))
			g.setColor(new Color((int)Long.parseLong(a[1], 16), true));
		else {
			// Line and box coordinates were written as doubles such as 82.0 or 72.5, so they are
			// parsed as double and rounded, with 72.5 giving 73. Any kind other than L or R is
			// drawn as a filled rectangle, which is what B records.
			int[] v = new int[4];
			for (int i = 0; i < 4; i++)
				v[i] = (int)Math.round(Double.parseDouble(a[i + 1]));
			if (a[0].equals("L"))
				g.drawLine(v[0], v[1], v[2], v[3]);
			else
			if (a[0].equals("R"))
				g.drawRect(v[0], v[1], v[2], v[3]);
			else
				g.fillRect(v[0], v[1], v[2], v[3]);
		  }
	}
}

public Graphics create() {
	Zgraspace gs = new Zgraspace((Graphics2D)zg.create(), zout2prt, zout2md, null);
	// Set after the constructor, whose zoutmdreset cleared only the copy's own buffer. The root's
	// page so far is kept, and the copy's records follow it.
	gs.zmdroot = zmdroot;
	// zg's copy already carries the translation, so ztx and zty are copied rather than translated
	// again. Later translates on the copy change only the copy's offsets.
	gs.ztx = ztx;
	gs.zty = zty;
	gs.zposy = zposy;
	return gs;
}

public void drawString(String str, int x, int y) {
	drawString(str, (float)x, (float)y);
}

public void drawString(String str, float x, float y) {
	if (zout2prt)
		zg.drawString(str, x, y);
	if (zout2md)
		zmdadd("T " + (float)(x + ztx) + " " + (float)(y + zty) + " " + str);
}

public void drawLine(int x1, int y1, int x2, int y2) {
	if (zout2prt)
		zg.drawLine(x1, y1, x2, y2);
	if (zout2md)
		zmdadd("L " + (x1 + ztx) + " " + (y1 + zty) + " " + (x2 + ztx) + " " + (y2 + zty));
}

public void drawRect(int x, int y, int width, int height) {
	if (zout2prt)
		zg.drawRect(x, y, width, height);
	zmdbox("R", x, y, width, height);
}

public void fillRect(int x, int y, int width, int height) {
	if (zout2prt)
		zg.fillRect(x, y, width, height);
	zmdbox("B", x, y, width, height);
}

public void translate(int x, int y) {
	translate((double)x, (double)y);
}

public void translate(double tx, double ty) {
	zg.translate(tx, ty);
	// ztx and zty grow by the same amounts as zg's translation, so recorded positions match where
	// zg draws as long as no other transform is applied.
	ztx += tx;
	zty += ty;
}

// Other drawing reaches zg only when zout2prt and is not recorded.
public void draw(Shape s) { if (zout2prt) zg.draw(s); }
public void fill(Shape s) { if (zout2prt) zg.fill(s); }
/**
 * When not printing, images report themselves complete. Nothing of an image reaches the markup, so
 * replay shows none.
 */
public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) { return zout2prt ? zg.drawImage(img, xform, obs) : true; }
public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) { if (zout2prt) zg.drawImage(img, op, x, y); }
public void drawRenderedImage(RenderedImage img, AffineTransform xform) { if (zout2prt) zg.drawRenderedImage(img, xform); }
public void drawRenderableImage(RenderableImage img, AffineTransform xform) { if (zout2prt) zg.drawRenderableImage(img, xform); }
public void drawString(AttributedCharacterIterator iterator, int x, int y) { if (zout2prt) zg.drawString(iterator, x, y); }
public void drawString(AttributedCharacterIterator iterator, float x, float y) { if (zout2prt) zg.drawString(iterator, x, y); }
public void drawGlyphVector(GlyphVector gv, float x, float y) { if (zout2prt) zg.drawGlyphVector(gv, x, y); }
public void copyArea(int x, int y, int width, int height, int dx, int dy) { if (zout2prt) zg.copyArea(x, y, width, height, dx, dy); }
public void clearRect(int x, int y, int width, int height) { if (zout2prt) zg.clearRect(x, y, width, height); }
public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { if (zout2prt) zg.drawRoundRect(x, y, width, height, arcWidth, arcHeight); }
public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { if (zout2prt) zg.fillRoundRect(x, y, width, height, arcWidth, arcHeight); }
public void drawOval(int x, int y, int width, int height) { if (zout2prt) zg.drawOval(x, y, width, height); }
public void fillOval(int x, int y, int width, int height) { if (zout2prt) zg.fillOval(x, y, width, height); }
public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) { if (zout2prt) zg.drawArc(x, y, width, height, startAngle, arcAngle); }
public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) { if (zout2prt) zg.fillArc(x, y, width, height, startAngle, arcAngle); }
public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) { if (zout2prt) zg.drawPolyline(xPoints, yPoints, nPoints); }
public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) { if (zout2prt) zg.drawPolygon(xPoints, yPoints, nPoints); }
public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) { if (zout2prt) zg.fillPolygon(xPoints, yPoints, nPoints); }
public boolean drawImage(Image img, int x, int y, ImageObserver observer) { return zout2prt ? zg.drawImage(img, x, y, observer) : true; }
public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) { return zout2prt ? zg.drawImage(img, x, y, width, height, observer) : true; }
public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) { return zout2prt ? zg.drawImage(img, x, y, bgcolor, observer) : true; }
public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { return zout2prt ? zg.drawImage(img, x, y, width, height, bgcolor, observer) : true; }
public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) { return zout2prt ? zg.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer) : true; }
public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) { return zout2prt ? zg.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer) : true; }

// State and queries always go to zg.
public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return zg.hit(rect, s, onStroke); }
public GraphicsConfiguration getDeviceConfiguration() { return zg.getDeviceConfiguration(); }
public void setComposite(Composite comp) { zg.setComposite(comp); }
public void setPaint(Paint paint) { zg.setPaint(paint); }
public void setStroke(Stroke s) { zg.setStroke(s); }
public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) { zg.setRenderingHint(hintKey, hintValue); }
public Object getRenderingHint(RenderingHints.Key hintKey) { return zg.getRenderingHint(hintKey); }
public void setRenderingHints(Map hints) { zg.setRenderingHints(hints); }
public void addRenderingHints(Map hints) { zg.addRenderingHints(hints); }
public RenderingHints getRenderingHints() { return zg.getRenderingHints(); }
public void rotate(double theta) { zg.rotate(theta); }
public void rotate(double theta, double x, double y) { zg.rotate(theta, x, y); }
public void scale(double sx, double sy) { zg.scale(sx, sy); }
public void shear(double shx, double shy) { zg.shear(shx, shy); }
public void transform(AffineTransform tx) { zg.transform(tx); }
public void setTransform(AffineTransform tx) { zg.setTransform(tx); }
public AffineTransform getTransform() { return zg.getTransform(); }
public Paint getPaint() { return zg.getPaint(); }
public Composite getComposite() { return zg.getComposite(); }
public void setBackground(Color color) { zg.setBackground(color); }
public Color getBackground() { return zg.getBackground(); }
public Stroke getStroke() { return zg.getStroke(); }
public void clip(Shape s) { zg.clip(s); }
public FontRenderContext getFontRenderContext() { return zg.getFontRenderContext(); }
public Color getColor() { return zg.getColor(); }
/**
 * A new colour or font reaches the markup only with the next recorded drawing call, through
 * zmdadd.
 */
public void setColor(Color c) { zg.setColor(c); }
public void setPaintMode() { zg.setPaintMode(); }
public void setXORMode(Color c1) { zg.setXORMode(c1); }
public Font getFont() { return zg.getFont(); }
public void setFont(Font font) { zg.setFont(font); }
public FontMetrics getFontMetrics(Font f) { return zg.getFontMetrics(f); }
public Rectangle getClipBounds() { return zg.getClipBounds(); }
public void clipRect(int x, int y, int width, int height) { zg.clipRect(x, y, width, height); }
public void setClip(int x, int y, int width, int height) { zg.setClip(x, y, width, height); }
public Shape getClip() { return zg.getClip(); }
public void setClip(Shape clip) { zg.setClip(clip); }
/**
 * With out2prt this disposes the graphics the caller passed in; otherwise it disposes only the
 * private copy.
 */
public void dispose() { zg.dispose(); }
}
