/*
 * A JButton that takes its text, font and action listener when built and then adds itself to the
 * given parent container.
 */
package com.caltevik.zw;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class Zjbutton extends JButton {

	public Zjbutton(Container parent, Font font, ActionListener listener, String text) {
		super(text);
		setFont(font);
		addActionListener(listener);
		parent.add(this);
	}

}
