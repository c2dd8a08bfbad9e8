/*
 * Reports whether the second line of ./zfsc.dat starts with 'P'. Unlike Zfieenv, a read failure or
 * a file with fewer than two lines is thrown to the caller as an exception instead of giving true.
 */
package com.caltevik.zj;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Zfiesecf
{
	Zfile zsecfile;
	
	public void zclose()
	throws IOException
	{
		zsecfile.zclose();
	}
	
	public void zopen()
	throws FileNotFoundException, UnsupportedEncodingException
	{
		zsecfile = new Zfile("./zfsc.dat");
		zsecfile.zopen();
	}
	
	public boolean zevp()
	throws FileNotFoundException, UnsupportedEncodingException, IOException, Zmsg
	{
		// zopen must run first, because it creates the Zfile that zreadlines and zclose use.
		zopen();
		String[] flines = zsecfile.zreadlines(10);
		zclose();
		if (flines == null)
		{
			throw new Zmsg(-1, "Missing system environment file.");
		}
		if (flines.length < 2)
		{
			throw new Zmsg(-1,"Invalid system environment file.");
		}
		String fline2 = flines[1];
		char envchar = fline2.charAt(0);
		if (envchar == 'P')
		{
			return true;
		}
		return false;
	}
}
