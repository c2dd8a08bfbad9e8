/*
 * Checks the Tjapplet subclass inside a real JFrame. After init and start, it tests the locale,
 * the default component locale, the resource bundle and the font. It also checks that a failing
 * zinit is shown as a label. The @After hook clears the JVM-wide Swing default locale that init
 * sets, so it does not leak into other tests.
 */
package com.caltevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caltevik.zj.Zmsg;
import com.caltevik.zw.Zjlabel;

import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class TjappletTest {

	@After
	public void zdftlocalereset() {
		JComponent.setDefaultLocale(null);
	}

	@Test
	public void startsinhost() {
		// Both constructors are run; the one built last is expected to be the static
		// Tjapplet.tjapplet.
		Tjapplet[] applets={new Tjapplet(), new Tjapplet(2)};
		for (int i=0; i < applets.length; i++) {
			Tjapplet a=applets[i];
			JFrame frame=new JFrame();
			a.init();
			a.start();
			frame.add(a);
			frame.pack();
			frame.setVisible(true);
			assertEquals(new Locale("zh", "HK"), a.getLocale());
			assertEquals(new Locale("zh", "HK"), new JLabel().getLocale());
			// The bundle answers a known key with its zh_HK text, while an unknown key comes back
			// as the key itself.
			assertEquals("\u4e0a\u4e00\u9801", a.trscbun.zget("Previous"));
			assertSame(a.trscbun, a.zdftrscbundle);
			assertEquals("Nokey", a.zdftrscbundle.zget("Nokey"));
			assertSame(a.zdftfont, a.getFont());
			assertTrue(a.zdftfont.canDisplay('\u9801'));
			// A successful init adds no error label, so the content pane stays empty.
			assertEquals(0, a.getContentPane().getComponentCount());
			frame.dispose();
		}
		assertSame(applets[1], Tjapplet.tjapplet);
	}

	@Test
	public void initshowszinitfailure() {
		Tjapplet a=new Tjapplet() {
			public void zinit() throws Zmsg {
				throw new Zmsg(-1, "No database");
			}
		};
		a.init();
		// The label shows the Zmsg text, with the code in brackets before the message.
		assertEquals("[-1] No database",
			((Zjlabel)a.getContentPane().getComponent(0)).getText());
	}

}
