/*
 * A JScrollPane wrapped around a given view component, with no other behaviour.
 */
package com.caltevik.zw;

import java.awt.Component;

import javax.swing.JScrollPane;

public class Zjscrollpane extends JScrollPane {

	public Zjscrollpane(Component view) {
		super(view);
	}

}
