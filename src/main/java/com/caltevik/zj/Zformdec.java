/*
 * Extends DecimalFormat with an optional text that replaces zero. That text is padded with spaces
 * to the pattern's length, to the left, to the right or on both sides.
 */
package com.caltevik.zj;

import java.text.DecimalFormat;

public class Zformdec extends DecimalFormat
{
	// Print option that define the position of the substitution string.
	public static final int ZOO_CENTER = 1;
	public static final int ZOO_RIGHT = 2;
	public static final int ZOO_LEFT = 3;
	final static String spaces = "                           ";
	String zformpattern;
	boolean zeroprocessing;
	String zerostr;
	
	public Zformdec(String pattern, String subzero, int opts)
	{
		super(pattern);
		zformpattern = pattern;
		zerostr(subzero, opts);
	}
	
	public Zformdec(String pattern, String subzero)
	{
		this(pattern, subzero, ZOO_RIGHT);
	}
	
	public Zformdec(String pattern)
	{
		super(pattern);
		zformpattern = pattern;
		zeroprocessing = false;
	}
	
	/**
	 * For pattern "#,##0.00" (8 characters) and "--": ZOO_RIGHT gives 6 spaces then "--", and
	 * ZOO_CENTER gives 3 spaces, "--" and 3 spaces. A text as long as the pattern or longer gets
	 * no padding.
	 */
	public void zerostr(String subzero, int opts)
	{
		zeroprocessing = true;
		switch (opts)
		{
			case ZOO_RIGHT:
				int lenout = zformpattern.length();
				int lenstr = subzero.length();
				int left = lenout - lenstr;
				String leftstr = left <= 0 ? "" : spaces.substring(0, left);
				zerostr = new StringBuffer(leftstr).append(subzero).toString();
				break;
			case ZOO_LEFT:
				lenout = zformpattern.length();
				lenstr = subzero.length();
				int right = lenout - lenstr;
				String rightstr = right <= 0 ? "" : spaces.substring(0, right);
				zerostr = new StringBuffer(subzero).append(rightstr).toString();
				break;
			case ZOO_CENTER:
				lenout = zformpattern.length();
				lenstr = subzero.length();
				// Odd padding puts the extra space on the right: 7 spaces split as 3 on the left
				// and 4 on the right.
				left = (lenout - lenstr) / 2;
				right = lenout - left - lenstr;
				leftstr = left <= 0 ? "" : spaces.substring(0, left);
				rightstr = right <= 0 ? "" : spaces.substring(0, right);
				zerostr = new StringBuffer(leftstr).append(subzero).append(rightstr).toString();
				break;
			default:
				zerostr = subzero;
				break;
		}
	}
	
	/**
	 * Both 0.0 and -0.0 compare equal to zero, so both give the replacement text.
	 */
	public String zformat(double n)
	{
		if (zeroprocessing && n == 0)
		{
			return zerostr;
		}
		return format(n);
	}
	
	public String zformstrget()
	{
		return zformpattern;
	}
}
