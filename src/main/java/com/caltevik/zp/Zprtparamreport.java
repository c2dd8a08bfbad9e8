/*
 * A report's name and description plus an optional print service, which the two-argument
 * constructor leaves null; zparamset changes the name and description but keeps the service.
 */
package com.caltevik.zp;

import javax.print.PrintService;

public class Zprtparamreport {
	String zreportname, zreportdes;
	PrintService zprintservice;

public Zprtparamreport(String name, String des) {
	this(name, des, null);
}

public Zprtparamreport(String name, String des, PrintService svc) {
	zreportname = name;
	zreportdes = des;
	zprintservice = svc;
}

public Zprtparamreport(Zprtparamreport src) {
	this(src.zreportname, src.zreportdes, src.zprintservice);
}

public void zparamset(String name, String des) {
	zreportname = name;
	zreportdes = des;
}
}
