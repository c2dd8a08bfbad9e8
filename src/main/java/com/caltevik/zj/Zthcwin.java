package com.caltevik.zj;

/**
 * Receives the work units that a thread hands on.
 */
public interface Zthcwin {

	void zwkreceived(Object src, Zwku wu);

}
