/*
 * Connects to the database, makes sure table ZDEMOITEM exists and is empty, and inserts the four
 * rows of data through one reusable record. It then reads every row back as an array of four
 * strings. It builds a hidden preview window with Hong Kong Chinese texts and a 14-point font
 * chosen to show Chinese, and starts the report job on those rows with the window's preview app
 * attached.
 */
package com.caltevik.examples;

import com.caltevik.util.JetResourceBundle_zh_HK;
import com.caltevik.zj.Zdbconn;
import com.caltevik.zj.Zdbd;
import com.caltevik.zj.Zdbrec;
import com.caltevik.zj.Zdbtb;
import com.caltevik.zj.Zdbu;
import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Zuti;
import com.caltevik.zp.Zprtpvwframe;

import java.sql.ResultSet;
import java.util.ArrayList;

// The framework as a whole: a table on the (stand-in) database, a few records written and read back,
// and the preview of a report listing them; the preview's Print button prints to the (stand-in) printer.
public class Zdemo {

public static void main(String[] args) throws Exception, Zmsg {
	Zdbconn dbc = Zdbu.zconnect("DEMO", "DEMO", "demo");
	Zdbtb tb = new Zdbtb("ZDEMOITEM", new Zdbd[] {
		new Zdbd("CODE", Zdbd.ZFTY_CHAR, true, 6, 0, "Code", 0, -1),
		new Zdbd("NAME", Zdbd.ZFTY_CHAR, false, 20, 0, "Name", 0, -1),
		new Zdbd("AMOUNT", Zdbd.ZFTY_DOUBLE, true, 10, 2, "Amount", 0, -1),
		new Zdbd("DDATE", Zdbd.ZFTY_DATE, true, 10, 0, "Date", 0, -1)});
	dbc.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS ZDEMOITEM"
		+ " (CODE VARCHAR(6) PRIMARY KEY, NAME VARCHAR(20), AMOUNT DECIMAL(10,2), DDATE DATE)");
	// CODE is the primary key and the table survives between runs, so without this delete a second
	// run would fail on its first insert.
	dbc.createStatement().executeUpdate("DELETE FROM ZDEMOITEM");

	String[][] data = {
		{"A001", "綠茶", "120.50", "2024-01-15"},
		{"A002", "鐵觀音", "88.00", "2024-02-03"},
		{"B010", "普洱", "256.75", "2024-03-21"},
		{"C100", "龍井", "42.10", "2024-04-09"}};
	Zdbrec rec = new Zdbrec(tb);
	for (int rix = 0; rix < data.length; rix++) {
		for (int fix = 0; fix < data[rix].length; fix++)
			rec.zdbvar[fix].zsetstr(data[rix][fix]);
		rec.zsqlinsert(dbc);
	  }

	ArrayList rows = new ArrayList();
	// Forward-only and read-only, because the rows are read once, in the order the database
	// returns them.
	rec.zresqueryall(dbc, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	while (rec.zresset.next()) {
		rec.zread();
		rows.add(new String[] {rec.zdbvar[0].zgetstr(), rec.zdbvar[1].zgetstr(),
			rec.zdbvar[2].zgetstr(), rec.zdbvar[3].zgetstr()});
	  }

	Zprtpvwframe frame = new Zprtpvwframe("zh", "HK", Zuti.zgetchifont(14), new JetResourceBundle_zh_HK());
	Zdemoreport report = new Zdemoreport(false, (String[][])rows.toArray(new String[0][]));
	report.zautopreviewset(frame.zprtpvwapp);
	report.zjobstart();
	}
}
