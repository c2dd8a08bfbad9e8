package com.caltevik.zj;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.ListIterator;

public class Zfile
{
	public String CHARSET_UTF_8 = "UTF-8";
	String zfpath;
	InputStreamReader zisr;
	String zcharset;
	
	public Zfile(String fpath, String charset)
	{
		zfpath = fpath;
		zcharset = charset;
	}
	
	public Zfile(String fpath)
	{
		zfpath = fpath;
		zcharset = null;
	}
	
	public void zclose()
	throws IOException
	{
		zisr.close();
	}
	
	public void zopen()
	throws FileNotFoundException, UnsupportedEncodingException
	{if (zcharset == null)
	{
		zisr = new InputStreamReader(new BufferedInputStream(new FileInputStream(zfpath)));
	}
	else
	{
		zisr = new InputStreamReader(new BufferedInputStream(new FileInputStream(zfpath)), zcharset);
	}
	}
	
	/**
	 * Returns at most maxrows lines. At end of input the current line is still added, so an empty
	 * file gives one empty line.
	 */
	public String[] zreadlines(int maxrows)
	throws IOException
	{
		ArrayList<String> ary = new ArrayList<String>();
		StringBuffer sbuf = new StringBuffer(512);
		char[] chr = new char[1];
		// If character set is UTF-8 then ignore the BOM.
		boolean firstkept = false;
		if (zcharset != null && zcharset.equals(CHARSET_UTF_8))
		{
			// A first character other than the BOM is kept for the first line.
			firstkept = zisr.read(chr, 0, 1) == 1 && chr[0] != '\uFEFF';
		}
		rows: while (ary.size() < maxrows)
		{
			int rc = firstkept ? 1 : zisr.read(chr, 0, 1);
			firstkept = false;
			if (rc == -1 ||
					(chr[0] == '\n' || chr[0] == '\r'))
			{// One row has been completed.
				ary.add(sbuf.toString());
				sbuf.setLength(0);
				if (rc == -1)
				{
					break;
				}
				// Read record break character(s).
				rc = zisr.read(chr, 0, 1);
				if (rc == -1)
				{
					break;
				}
				// Further break characters are taken as part of the same break, so CRLF counts
				// once. Blank lines between two lines are swallowed by this.
				while (chr[0] == '\n' || chr[0] == '\r')
				{// Process next one character.
					rc = zisr.read(chr, 0, 1);
					if (rc == -1)
					{
						break rows;
					}
				}
			}
			// Appends the current character, which after a break is the first character of the
			// next line.
			sbuf.append(chr);
		}
		
		String[] rs = new String[ary.size()];
		int aix = -1;
		ListIterator lir = ary.listIterator();
		while (lir.hasNext())
		{
			rs[++aix] = (String) lir.next();
		}
		return rs;
	}
}
