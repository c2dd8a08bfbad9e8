/*
 * Keeps a flat int array read in items of ZNUM_ELEM_ITEM (three) elements, where the first element
 * of each item is its key. zfindidx compares keys only at every third index, and zremove drops
 * every item whose key appears among another list's keys.
 */
package com.caltevik.zj;

public class Zeil
{
	public int[] zeil;
	public static final int ZNUM_ELEM_ITEM = 3;
	
	public Zeil()
	{
		zeil = new int[0];
	}
	
	public Zeil(Zeil src)
	{
		zeil = new int[src.zeil.length];
		int  idx = 0;
		while (idx < src.zeil.length)
		{
			zeil[idx] = src.zeil[idx];
			++idx;
		}
	}
	
	public Zeil(int numitem)
	{
		zeil = new int[numitem * Zeil.ZNUM_ELEM_ITEM];
	}
	
	public Zeil(int[] list)
	{
		// Keeps the given array itself rather than a copy.
		zeil = list;
	}
	
	/**
	 * Returns the index where the item starts: in [7,1,2,9,3,4], key 9 gives 3 and key 3 gives -1.
	 */
	public int zfindidx(int i)
	{
		int ix = 0;
		while (ix < zeil.length)
		{
			if (zeil[ix] == i)
			{
				return ix;
			}
			ix += Zeil.ZNUM_ELEM_ITEM;
		}
		return -1;
	}
	
	public boolean zfound(int i)
	{
		if (zfindidx(i) != -1)
		{
			return true;
		}
		return false;
	}
	
	public void zremove(Zeil elem2remove)
	{
		int[] newlist = new int[zeil.length];
		int newidx = -1;
		int thisidx = 0;
		while (thisidx < zeil.length)
		{
			if (!elem2remove.zfound(zeil[thisidx]))
			{// The item was not found in the list to be removed therefor add it to remained items.
				++newidx;
				newlist[newidx] = zeil[thisidx];
				++newidx;
				newlist[newidx] = zeil[thisidx + 1];
				++newidx;
				newlist[newidx] = zeil[thisidx + 2];
			}
			thisidx += Zeil.ZNUM_ELEM_ITEM;
		}
		// Trims the array to the items kept; when nothing is removed the array is left at full
		// length.
		if ((newidx + 1) < zeil.length)
		{
			int[] finallist = new int[newidx + 1];
			thisidx = 0;
			while (thisidx <= newidx)
			{
				finallist[thisidx] = newlist[thisidx];
				++thisidx;
			}
			newlist = finallist;
		}
		zeil = newlist;
	}
}
