/*
 * A JTextField of the given column width that adds itself to its parent when built, with an
 * optional font set afterwards.
 */
package com.caltevik.zw;

import java.awt.Container;
import java.awt.Font;

import javax.swing.JTextField;

public class Zjtextfield extends JTextField {

	public Zjtextfield(Container parent, int columns) {
		super(columns);
		parent.add(this);
	}

	public Zjtextfield(Container parent, Font font, int columns) {
		this(parent, columns);
		setFont(font);
	}

}
