/*
 * Carries a message text, a reason code and an optional SQLException as a throwable. A negative
 * code marks an error (zie), and non-empty text marks something to show (zim). zma appends text,
 * zmi prepends it, and zms replaces text and code. zmsgget builds the display string from all
 * three parts.
 */
package com.caltevik.zj;

import java.sql.SQLException;

public class Zmsg extends Throwable
{
	public String zmsgs;
	public int    zrsco;
	public SQLException zsqe;
	public Zmsg   nxn;
	
	public Zmsg()
	{
		zmsgs = "";
		zrsco = 0;
		zsqe  = null;
	}
	
	public Zmsg(Zmsg in)
	{
		zmsgs = in.zmsgs;
		zrsco = in.zrsco;
		zsqe = in.zsqe;
	}
	
	public Zmsg(Exception e)
	{
		zmsgs = e.getMessage();
		// Any wrapped exception gets code -1, so zie reports it as an error.
		zrsco = -1;
		zsqe = null;
	}
	
	public Zmsg(int reason, String msg, SQLException sqe)
	{
		zmsgs = msg;
		zrsco = reason;
		zsqe = sqe;
	}
	
	public Zmsg(int reason, String msg)
	{
		zmsgs = msg;
		zrsco = reason;
		zsqe = null;
	}
	
	public boolean zim()
	{
		if (zmsgs.length() != 0)
		{// There are messages to show.
			return (true);
		}
		return (false);
	}
	
	public boolean zie()
	{
		if (zrsco < 0)
		{
			return true;
		}
		return false;
	}
	
	public void zma(String msg)
	{
		zmsgs = new StringBuffer(String.valueOf(zmsgs)).append(msg).toString();
	}
	
	public void zma(Zmsg msg2)
	{
		zmsgs = new StringBuffer(String.valueOf(zmsgs)).append(msg2.zmsgs).toString();
	}
	
	public void zma(int reason, String msg)
	{
		zrsco = reason;
		// Both zma and this overload replace the code but append the text.
		zmsgs = new StringBuffer(String.valueOf(zmsgs)).append(msg).toString();
	}
	
	public void zma(int reason, Zmsg msg)
	{
		zrsco = reason;
		zmsgs = new StringBuffer(String.valueOf(zmsgs)).append(msg.zmsgs).toString();
	}
	
	public void zmi(String msg)
	{
		zmsgs =new StringBuffer(String.valueOf(msg)).append(zmsgs).toString();
	}
	
	public void zmi(Zmsg msg2)
	{
		zmsgs =new StringBuffer(String.valueOf(msg2.zmsgs)).append(zmsgs).toString();
	}
	
	public void zms(Zmsg msgSrc)
	{
		zrsco = msgSrc.zrsco;
		zmsgs = msgSrc.zmsgs;
	}
	
	public void zms(int reason, String msg)
	{
		zrsco = reason;
		zmsgs = msg;
	}
	
	/**
	 * Code -1 with text "x" gives "[-1] x"; code 0 gives just "x". A stored SQLException adds its
	 * text after " Database error: ".
	 */
	public String zmsgget()
	{
		String srep = "";
		if (zie())
		{// Exception.
			srep = new StringBuffer("[").append(zrsco).append("] ").toString();
		}
		else
		{
			srep = "";
		}
		srep = new StringBuffer(srep).append(zmsgs).toString();
		if (zsqe != null)
		{
			srep = new StringBuffer(srep).append(" Database error: ").append(zsqe).toString();
		}
		return srep;
	}
}
