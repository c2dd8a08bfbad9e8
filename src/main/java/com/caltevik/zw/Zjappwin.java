/*
 * A border-layout panel base for application windows. zinit puts an option panel at the top and an
 * empty message label at the bottom, and zmsgshow and zmsgclear write that label. A scroll pane
 * stored in zleftpane1 is placed in the centre when the panel joins a displayable hierarchy.
 * Action and property-change events go to zactionPerformed and zpropertychange, which do nothing
 * unless overridden. zinit must run before zmsgshow or zmsgclear, since zmsgline is null until
 * then.
 */
package com.caltevik.zw;

import com.caltevik.zj.Zlistresourcebundle;
import com.caltevik.zj.Zmsg;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.JPanel;

public class Zjappwin extends JPanel implements ActionListener, PropertyChangeListener {

	public Font zdftfont;
	public Zlistresourcebundle zdftrscbundle;
	public Container zleftoptpane;
	public Zjscrollpane zleftpane1;
	Zjlabel zmsgline;

	public Zjappwin(String languagecode, String countrycode) throws Zmsg {
		super(new BorderLayout());
		setLocale(new Locale(languagecode, countrycode));
	}

	public void zinit() throws SQLException, Zmsg {
		zleftoptpane=new JPanel();
		add(zleftoptpane, BorderLayout.NORTH);
		// Zjlabel adds itself to this panel with no constraint; the next line adds it again, which
		// moves it into the SOUTH slot.
		zmsgline=new Zjlabel(this, zdftfont, "");
		add(zmsgline, BorderLayout.SOUTH);
	}

	public void addNotify() {
		super.addNotify();
		// This check runs on every addNotify, so zleftpane1 must be set before the panel is shown;
		// adding the same component again only moves it within this container.
		if (zleftpane1!=null)
			add(zleftpane1, BorderLayout.CENTER);
	}

	public void zmsgshow(Zmsg m) {
		zmsgline.setText(m.zmsgget());
	}

	public void zmsgclear() {
		zmsgline.setText("");
	}

	public void actionPerformed(ActionEvent e) {
		zactionPerformed(e);
	}

	public void propertyChange(PropertyChangeEvent e) {
		zpropertychange(e);
	}

	public void zactionPerformed(ActionEvent e) {
	}

	public void zpropertychange(PropertyChangeEvent e) {
	}

}
