// Stands in for the system's printers: its one print service writes each print job as a
// PostScript file of its own (through the JDK's PostScript stream print service) in the folder
// named by the system property zprinterfolder, by default target/printer.
package zstub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class Zpsprintlookup extends PrintServiceLookup {
	static final StreamPrintServiceFactory zpsfactory = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
		DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];
	static final PrintService zsvc = new Zpsprinter();

public PrintService getDefaultPrintService() { return zsvc; }
public PrintService[] getPrintServices() { return new PrintService[] { zsvc }; }
/**
 * This stub offers no multi-document services at all, whereas a platform lookup returns those of
 * its installed printers.
 */
public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) { return new MultiDocPrintService[0]; }

/**
 * The attribute set is ignored and only the flavor is checked here; the JDK's own lookups also
 * leave out services that do not support the requested attributes.
 */
public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
	if (flavor == null || zsvc.isDocFlavorSupported(flavor))
		return getPrintServices();
	return new PrintService[0];
}

/**
 * Answers queries through a PostScript stream service on no file; each job gets a new file.
 */
static class Zpsprinter implements PrintService {
	PrintService zps = zpsfactory.getPrintService(OutputStream.nullOutputStream());

public String getName() { return "Zpsprinter"; }

/**
 * Each call creates a new PostScript file at once, before anything is printed, and only print
 * closes it, so a job that is never printed leaves an empty, open file.
 */
public DocPrintJob createPrintJob() {
	try {
	File folder = new File(System.getProperty("zprinterfolder", "target/printer"));
	folder.mkdirs();
	final OutputStream out = new FileOutputStream(File.createTempFile("zprt", ".ps", folder));
	final DocPrintJob job = zpsfactory.getPrintService(out).createPrintJob();
	return new DocPrintJob() {
		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			try {
			job.print(doc, attributes);
			} finally {
				try { out.close(); } catch (IOException e) { throw new PrintException(e); }
			}
		}
		public PrintService getPrintService() { return Zpsprinter.this; }
		public PrintJobAttributeSet getAttributes() { return job.getAttributes(); }
		public void addPrintJobListener(PrintJobListener listener) { job.addPrintJobListener(listener); }
		public void removePrintJobListener(PrintJobListener listener) { job.removePrintJobListener(listener); }
		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { job.addPrintJobAttributeListener(listener, attributes); }
		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { job.removePrintJobAttributeListener(listener); }
	};
	} catch (IOException e) {
		throw new RuntimeException(e);
	}
}

public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { zps.addPrintServiceAttributeListener(listener); }
public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { zps.removePrintServiceAttributeListener(listener); }
public PrintServiceAttributeSet getAttributes() { return zps.getAttributes(); }
public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return zps.getAttribute(category); }
public DocFlavor[] getSupportedDocFlavors() { return zps.getSupportedDocFlavors(); }
public boolean isDocFlavorSupported(DocFlavor flavor) { return zps.isDocFlavorSupported(flavor); }
public Class<?>[] getSupportedAttributeCategories() { return zps.getSupportedAttributeCategories(); }
public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return zps.isAttributeCategorySupported(category); }
public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return zps.getDefaultAttributeValue(category); }
public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return zps.getSupportedAttributeValues(category, flavor, attributes); }
public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) { return zps.isAttributeValueSupported(attrval, flavor, attributes); }
public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return zps.getUnsupportedAttributes(flavor, attributes); }
public ServiceUIFactory getServiceUIFactory() { return zps.getServiceUIFactory(); }
}
}
