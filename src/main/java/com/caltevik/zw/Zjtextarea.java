/*
 * A JTextArea with the given rows and columns that adds itself to its parent when built; the
 * second constructor also sets its font.
 */
package com.caltevik.zw;

import java.awt.Container;
import java.awt.Font;

import javax.swing.JTextArea;

public class Zjtextarea extends JTextArea {

	public Zjtextarea(Container parent, int rows, int columns) {
		super(rows, columns);
		parent.add(this);
	}

	public Zjtextarea(Container parent, Font font, int rows, int columns) {
		this(parent, rows, columns);
		setFont(font);
	}

}
