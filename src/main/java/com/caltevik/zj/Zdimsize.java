/*
 * A width and a height as doubles, set by the constructor.
 */
package com.caltevik.zj;

public class Zdimsize {

	public double zwid;
	public double zhgh;

	public Zdimsize(double wid, double hgh) {
		zwid=wid;
		zhgh=hgh;
	}

}
