package com.caltevik.zj;

/**
 * Runs work on threads of its own.
 */
public class Zthcc {

	public Zthcc() {
	}

	/**
	 * Starts runner on a new thread and returns at once.
	 */
	public void zthcrst(Runnable runner) {
		new Thread(runner).start();
	}

}
