package com.caltevik.zj;

/**
 * Fields listed by index, Zeil.ZNUM_ELEM_ITEM ints an item, the first being the field index.
 */
public class Zeilexclude extends Zeil {

	public Zeilexclude(int[] list) {
		super(list);
	}

}
