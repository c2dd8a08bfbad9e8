package com.caltevik.zj;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * A point in time in ms since the epoch; dates and timestamps are read and shown in the local time zone.
 */
public class Ztime {

	public long ztimems;

	public Ztime() {
		ztimems=System.currentTimeMillis();
	}

	public Ztime(long ms) {
		ztimems=ms;
	}

	public Ztime(Ztime src) {
		ztimems=src.ztimems;
	}

	/**
	 * A date; layout 2 with option 0 is the ISO layout yyyy-MM-dd, taken as local midnight.
	 */
	public Ztime(String s, int layout, int opts) throws Zmsg {
		try {
			ztimems=Date.valueOf(s.trim()).getTime();
		}
		catch (RuntimeException e) {
			throw new Zmsg(-1, "Invalid date: "+s);
		}
	}

	/**
	 * A timestamp yyyy-MM-dd HH:mm:ss with an optional fraction, as ztimestampstr() gives it.
	 */
	public Ztime(String s) throws Zmsg {
		try {
			ztimems=Timestamp.valueOf(s.trim()).getTime();
		}
		catch (RuntimeException e) {
			throw new Zmsg(-1, "Invalid timestamp: "+s);
		}
	}

	public Date zdateget() {
		return new Date(ztimems);
	}

	public Timestamp ztimestampget() {
		return new Timestamp(ztimems);
	}

	public String zdatestriso() {
		return zdateget().toString();
	}

	public String ztimestampstr() {
		return ztimestampget().toString();
	}

	/**
	 * Local midnight of an ISO date; 0 for an empty or unreadable text.
	 */
	public static long zdateparse(String s) {
		try {
			return new Ztime(s, 2, 0).ztimems;
		}
		catch (Zmsg m) {
			return 0;
		}
	}

	/**
	 * Ms since midnight of HH:mm or HH:mm:ss.
	 */
	public static long zclockparse(String s) throws Zmsg {
		String[] parts=s==null?new String[0]:s.trim().split(":");
		if (parts.length < 2 || parts.length > 3)
			throw new Zmsg(-1, "Invalid time: "+s);
		long ms=0;
		try {
			for (int pix=0; pix < parts.length; pix++)
				ms=ms*60+Integer.parseInt(parts[pix]);
		}
		catch (NumberFormatException e) {
			throw new Zmsg(-1, "Invalid time: "+s);
		}
		return (parts.length==2?ms*60:ms)*1000;
	}

}
