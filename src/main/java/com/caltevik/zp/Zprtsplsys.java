package com.caltevik.zp;

import java.io.File;
import java.io.IOException;

/**
 * The spool system: a folder holding a file per spooled report.
 */
public class Zprtsplsys {
	File zsplfolder;

/**
 * A null splfolder takes the system property zprtsplfolder, by default "zspool".
 */
public Zprtsplsys(String splfolder) {
	if (splfolder == null)
		splfolder = System.getProperty("zprtsplfolder", "zspool");
	zsplfolder = new File(splfolder);
}

/**
 * A new, empty file of its own for a spool entry; the folder is made if missing.
 */
File zsplfilenew() throws IOException {
	zsplfolder.mkdirs();
	return File.createTempFile("zspl", ".spl", zsplfolder);
}
}
