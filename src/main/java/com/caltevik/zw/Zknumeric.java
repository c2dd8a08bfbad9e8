/*
 * A formatted text field that parses and shows numbers through a DecimalFormat built from the
 * given pattern, adds itself to its parent, and can be set from a double and read back as an int.
 */
package com.caltevik.zw;

import java.awt.Container;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

public class Zknumeric extends JFormattedTextField {

	public Zknumeric(Container parent, int columns, String pattern) {
		// An empty field takes no value (0) instead of reverting to the last one.
		super(new NumberFormatter(new DecimalFormat(pattern)) {
			public Object stringToValue(String s) throws ParseException {
				return s.length()==0?null:super.stringToValue(s);
			}
		});
		setColumns(columns);
		parent.add(this);
	}

	public void zsetdouble(double n) {
		setValue(Double.valueOf(n));
	}

	public int zgetint() {
		Number n=(Number)getValue();
		// A field that was emptied holds null, which is read as 0. Other values are cut toward
		// zero by intValue, so 3.9 gives 3.
		return n==null?0:n.intValue();
	}

}
