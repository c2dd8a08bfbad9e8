/*
 * An editable combo box for dates. Both its first item and zsetiso use ISO date text with the
 * first two characters cut off, so shorter text throws.
 */
package com.caltevik.zw;

import com.caltevik.zj.Ztime;

import java.awt.Container;

import javax.swing.JComboBox;

public class Zkdate extends JComboBox {

	public Zkdate(Container parent) {
		setEditable(true);
		addItem(new Ztime().zdatestriso().substring(2));
		parent.add(this);
	}

	public void zsetiso(String iso) {
		setSelectedItem(iso.substring(2));
	}

}
