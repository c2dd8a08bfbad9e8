package com.caltevik.zp;

import com.caltevik.zw.Zgraspace;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

public class Zprtutil {

public static Rectangle2D zstrboundsget(Graphics2D g, String s) {
	return g.getFont().getStringBounds(s, g.getFontRenderContext());
}

/**
 * x, from the imageable area's left edge, that centres s in the imageable width.
 */
public static float zposcencal(Zgraspace g, PageFormat pf, String s) {
	return (float)((pf.getImageableWidth() - zstrboundsget(g, s).getWidth()) / 2);
}

/**
 * x, from the imageable area's left edge, at which s ends at the imageable area's right edge.
 */
public static float zposendcal(Zgraspace g, PageFormat pf, String s) {
	return (float)(pf.getImageableWidth() - zstrboundsget(g, s).getWidth());
}
}
