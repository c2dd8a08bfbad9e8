package com.caltevik.zj;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Zuti {

	static String zchifamily=null;

	/**
	 * A plain font of the first family that can show Chinese text, the logical Dialog font where none can.
	 */
	public static Font zgetchifont(int size) {
		if (zchifamily==null) {
			zchifamily=Font.DIALOG;
			String[] families=GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
			for (int fix=0; fix < families.length; fix++)
				if (new Font(families[fix], Font.PLAIN, size).canDisplayUpTo("\u4e2d\u6587") == -1) {
					zchifamily=families[fix];
					break;
				}
		}
		return new Font(zchifamily, Font.PLAIN, size);
	}

	/**
	 * Rounds half up to dec decimals: 2.675 at 2 gives 2.68.
	 */
	public static double znumround(double n, int dec) {
		return BigDecimal.valueOf(n).setScale(dec, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Empty text gives 0.
	 */
	public static double zparsedouble(String s) throws Zmsg {
		String t=s.trim();
		if (t.length()==0)
			return 0;
		try {
			return Double.parseDouble(t);
		}
		catch (NumberFormatException e) {
			throw new Zmsg(-1, "Invalid number: "+s);
		}
	}

	public static int zparseint(String s) throws Zmsg {
		String t=s.trim();
		if (t.length()==0)
			return 0;
		try {
			return Integer.parseInt(t);
		}
		catch (NumberFormatException e) {
			throw new Zmsg(-1, "Invalid number: "+s);
		}
	}

}
