/*
 * A Swing applet base class. init runs the overridable zinit, and if zinit throws a Zmsg or
 * SQLException, init shows that error's text as a label in the content pane. zinit makes the
 * applet's locale the default for new Swing components and applies whatever zdftfont holds at that
 * moment.
 */
package com.caltevik.zw;

import com.caltevik.zj.Zlistresourcebundle;
import com.caltevik.zj.Zmsg;

import java.awt.Font;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.JComponent;

public class Zjapplet extends JApplet {

	public Font zdftfont;
	public Zlistresourcebundle zdftrscbundle;

	public Zjapplet(String languagecode, String countrycode) {
		setLocale(new Locale(languagecode, countrycode));
	}

	public Zjapplet(String languagecode, String countrycode, int threadnum) {
		this(languagecode, countrycode);
	}

	public void init() {
		try {
			zinit();
		} catch (Zmsg m) {
			new Zjlabel(getContentPane(), zdftfont, m.zmsgget());
		} catch (SQLException e) {
			new Zjlabel(getContentPane(), zdftfont, e.getMessage());
		}
	}

	public void zinit() throws SQLException, Zmsg {
		// This default is JVM-wide, so every Swing component created later, in any window, takes
		// this locale until something resets it.
		JComponent.setDefaultLocale(getLocale());
		setFont(zdftfont);
	}

}
