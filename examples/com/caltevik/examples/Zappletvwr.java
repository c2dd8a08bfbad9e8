// Plays the applet host (what an applet viewer does): a frame holding a new Tjapplet, init(), start().
package com.caltevik.examples;

import com.caltevik.util.Tjapplet;

import javax.swing.JFrame;

public class Zappletvwr {

	public static void main(String[] args) {
		JFrame frame=new JFrame("Tjapplet");
		Tjapplet applet=new Tjapplet();
		applet.init();
		applet.start();
		frame.add(applet);
		frame.setSize(400, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

}
