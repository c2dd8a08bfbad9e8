/*
 * Builds the preview app from the given locale codes, font and bundle, runs its zinit, makes it
 * the content pane of an 800 by 700 window, and disposes the window on close.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zlistresourcebundle;
import com.caltevik.zj.Zmsg;

import java.awt.Font;
import java.sql.SQLException;

import javax.swing.JFrame;

// The preview window: hidden until Zprtpvwapp.zwkreceived shows it with a spool entry.
public class Zprtpvwframe extends JFrame {
public Zprtpvwapp zprtpvwapp;

public Zprtpvwframe(String languagecode, String countrycode, Font txtfont, Zlistresourcebundle rscbun)
	throws SQLException, Zmsg {
	zprtpvwapp = new Zprtpvwapp(languagecode, countrycode, txtfont, rscbun, this);
	zprtpvwapp.zinit();
	setContentPane(zprtpvwapp);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	setSize(800, 700);
	}
}
