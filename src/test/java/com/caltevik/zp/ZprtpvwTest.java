/*
 * Tests the print preview window on a three-page report sent to it. It covers moving through pages
 * with the first, previous, next and last buttons and the page-number field, and the message line
 * on moves out of range. It also covers zoom scaling of what the pane paints, closing by cancel,
 * and printing through the system dialog into the printer folder.
 */
package com.caltevik.zp;

import static org.junit.Assert.*;

import com.caltevik.examples.Zdemoreport;
import com.caltevik.util.JetResourceBundle_zh_HK;
import com.caltevik.zj.Zuti;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ZprtpvwTest {

	// A preview of a 45-row report (3 pages), after the entry has reached the window.
	static Zprtpvwframe zpreview() throws Throwable {
		String[][] rows = new String[45][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new String[] {"C" + i, "名稱 " + i, "" + (i * 10.5), "2024-05-01"};
		// The frame uses a Chinese locale, font and resource bundle to match the row text.
		Zprtpvwframe frame = new Zprtpvwframe("zh", "HK", Zuti.zgetchifont(14), new JetResourceBundle_zh_HK());
		Zdemoreport rep = new Zdemoreport(false, rows);
		rep.zautopreviewset(frame.zprtpvwapp);
		rep.zjobstart();
		// An empty task run with invokeAndWait returns only after the events queued before it have
		// run.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		return frame;
	}

	// Width of the inked (dark) part of what the pane paints.
	static int zinkwid(Zprtpvwpane pane) {
		Dimension d = pane.getPreferredSize();
		BufferedImage im = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		// The pane is sized to its preferred size so that paint covers the whole image.
		pane.setSize(d);
		pane.paint(im.getGraphics());
		// x0 and x1 track the leftmost and rightmost columns that have a pixel with a low byte
		// under 128. With nothing dark the result is -1 - d.width.
		int x0 = d.width, x1 = -1;
		for (int x = 0; x < d.width; x++)
			for (int y = 0; y < d.height; y++)
				if ((im.getRGB(x, y) & 0xff) < 128) {
					x0 = Math.min(x0, x);
					x1 = x;
				}
		return x1 - x0;
	}

	@Test
	public void testpreview() throws Throwable {
		Zprtpvwframe frame = zpreview();
		Zprtpvwapp app = frame.zprtpvwapp;
		Zprtpvwpane pane = app.zprtpvwpane;
		JLabel msgline = (JLabel)((BorderLayout)app.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		assertTrue(frame.isVisible());
		assertEquals(3, pane.zsplentry.zpgnumtot());
		assertEquals(0, pane.zpgidx);
		// The page field is 1-based while zpgidx is 0-based.
		assertEquals(1, app.zpvwpagenumf.zgetint());

		app.zpvwpagenextbtn.doClick();
		assertEquals(1, pane.zpgidx);
		app.zpvwpagelastbtn.doClick();
		assertEquals(2, pane.zpgidx);
		// Next on the last page stays at index 2 and writes a message; the move after it clears
		// the line.
		app.zpvwpagenextbtn.doClick();
		assertEquals(2, pane.zpgidx);
		assertTrue(msgline.getText().length() > 0);
		app.zpvwpageprevbtn.doClick();
		assertEquals(1, pane.zpgidx);
		assertEquals("", msgline.getText());
		app.zpvwpagefirstbtn.doClick();
		// Previous on the first page stays at 0.
		app.zpvwpageprevbtn.doClick();
		assertEquals(0, pane.zpgidx);
		// A field value of 3 moves to index 2; 9 is beyond the three pages, so the page stays and
		// a message shows.
		app.zpvwpagenumf.setValue(Integer.valueOf(3));
		assertEquals(2, pane.zpgidx);
		app.zpvwpagenumf.setValue(Integer.valueOf(9));
		assertEquals(2, pane.zpgidx);
		assertTrue(msgline.getText().length() > 0);

		// The page's markup is replayed at the zoom: sheet and ink grow by 1.25.
		Dimension d = pane.getPreferredSize();
		int ink = zinkwid(pane);
		assertTrue(ink > 100);
		app.zzoominbtn.doClick();
		// Zoom in scales the preferred width by 1.25, within one pixel.
		assertEquals(d.width * 1.25, pane.getPreferredSize().width, 1);
		// A tolerance of 0.03 allows for glyph rounding at the new scale.
		assertEquals(1.25, zinkwid(pane) / (double)ink, 0.03);

		app.zpvwcancelbtn.doClick();
		// Cancel disposes the frame, so it is no longer displayable.
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void testprint() throws Throwable {
		Zprtpvwframe frame = zpreview();
		File dir = new File(System.getProperty("zprinterfolder", "target/printer"));
		dir.mkdirs();
		// Files already in the printer folder are remembered so that only new ones are counted.
		List before = Arrays.asList(dir.list());
		// Confirms the print dialog (its default button is Print) once it shows.
		Thread confirm = new Thread() {
			public void run() {
				// Looks for a visible dialog every 200 ms, giving up after 100 tries, and clicks
				// its default button on the event thread.
				for (int i = 0; i < 100; i++) {
					Window[] ws = Window.getWindows();
					for (int j = 0; j < ws.length; j++)
						if (ws[j] instanceof JDialog && ws[j].isVisible()) {
							final JButton btn = ((JDialog)ws[j]).getRootPane().getDefaultButton();
							SwingUtilities.invokeLater(new Runnable() { public void run() { btn.doClick(); } });
							return;
						}
					try { Thread.sleep(200); } catch (InterruptedException e) { return; }
				}
			}
		};
		confirm.start();
		frame.zprtpvwapp.zpvwprintbtn.doClick();
		// join waits until the dialog was confirmed or the tries ran out.
		confirm.join();

		int pages = 0;
		// Polls up to 150 times at 200 ms, adding up %%Page: markers across new files until three
		// pages appear.
		for (int t = 0; t < 150 && pages < 3; t++) {
			Thread.sleep(200);
			pages = 0;
			File[] fs = dir.listFiles();
			for (int i = 0; i < fs.length; i++)
				if (!before.contains(fs[i].getName()))
					pages += new String(Files.readAllBytes(fs[i].toPath()), "ISO-8859-1").split("%%Page:", -1).length - 1;
		}
		assertEquals(3, pages);
		frame.dispose();
	}
}
