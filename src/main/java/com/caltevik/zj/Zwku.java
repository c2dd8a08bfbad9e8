package com.caltevik.zj;

/**
 * A unit of work handed to a Zthcwin; zdtot is its data.
 */
public class Zwku {

	public Object zdtot;

}
