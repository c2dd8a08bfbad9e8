/*
 * A JLabel that adds itself to the given parent when built; the second constructor also sets its
 * font after the label is added.
 */
package com.caltevik.zw;

import java.awt.Container;
import java.awt.Font;

import javax.swing.JLabel;

public class Zjlabel extends JLabel {

	public Zjlabel(Container parent, String text) {
		super(text);
		parent.add(this);
	}

	public Zjlabel(Container parent, Font font, String text) {
		this(parent, text);
		setFont(font);
	}

}
