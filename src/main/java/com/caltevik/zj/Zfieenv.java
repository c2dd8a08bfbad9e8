/*
 * Reports whether the second line of ./zfieenv.dat starts with 'P'. A missing file, any read error
 * or fewer than two lines also give true. The file handle is kept in a static field, so every
 * caller shares it.
 */
package com.caltevik.zj;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Zfieenv
{
	static Zfile zsecfile = null;
	
	public static void zclose()
	throws IOException
	{
		zsecfile.zclose();
	}
	
	public static void zopen()
	throws FileNotFoundException, UnsupportedEncodingException
	{
		zsecfile = new Zfile("./zfieenv.dat");
		zsecfile.zopen();
	}
	
	public static boolean zevp()
	{
		try
		{
			zopen();
			String[] flines = zsecfile.zreadlines(10);
			zclose();
			if (flines == null)
			{
				throw new Zmsg(0, "");
			}
			if (flines.length < 2)
			{
				throw new Zmsg(0, "");
			}
			String fline2 = flines[1];
			char envchar = fline2.charAt(0);
			if (envchar == 'P')
			{
				return true;
			}
			return false;
		}
		catch (FileNotFoundException | UnsupportedEncodingException fe)
		{
		}
		catch (IOException | Zmsg e)
		{
		}
		return true;
	}
}
