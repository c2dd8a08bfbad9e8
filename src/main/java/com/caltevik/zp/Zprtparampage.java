/*
 * Keeps a base PageFormat plus a set of print request attributes. Orientation, media size and
 * printable area in the set take precedence over the base format when present. The getters merge
 * both sources and convert inch values to points at 72 per inch, so zpgformatget always yields a
 * PageFormat in point units. Replacing the paper or the whole format removes the matching
 * attributes so they cannot override the new values. zwrite and zread store and restore the base
 * format and the attribute set in one fixed field order.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zmsg;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class Zprtparampage {

	static final int ZUM_INCH_SCALE = 72;
	public Zprtparampage(PageFormat baseformat) {
		zaaini(baseformat, null);
	}
	
	public Zprtparampage(Zprtparampage src) {
		zaaini(src.zbaseformat, src.zprintattrs);
	}
	
	/**
	 * The format is cloned and the attribute set rebuilt, so later changes here do not reach the
	 * source object, and the reverse holds too. With no source set, the page starts with no
	 * overrides.
	 */
	private void zaaini(PageFormat srcform, HashPrintRequestAttributeSet srcattrs) {
		zbaseformat = (PageFormat) srcform.clone();
		if (srcattrs == null) {
		    zprintattrs = new HashPrintRequestAttributeSet();
		} else {
		    zprintattrs = new HashPrintRequestAttributeSet(srcattrs);
		}
	}
	
	/**
	 * Leaves both fields null. zread assigns both before any getter can be used.
	 */
	public Zprtparampage() {};
	PageFormat           zbaseformat;
	public HashPrintRequestAttributeSet zprintattrs;
	/**
	 * REVERSE_PORTRAIT falls back to PORTRAIT. Any other requested value that is neither portrait
	 * nor LANDSCAPE is reported as REVERSE_LANDSCAPE.
	 */
	public int zorientationget() {
		OrientationRequested orientreq = (OrientationRequested) zprintattrs.get(OrientationRequested.class);
		if (orientreq == null) {
			return zbaseformat.getOrientation();
		} else {
			if (orientreq == OrientationRequested.PORTRAIT
			 || orientreq == OrientationRequested.REVERSE_PORTRAIT) {
				return PageFormat.PORTRAIT;
			} else if (orientreq == OrientationRequested.LANDSCAPE) {
				return PageFormat.LANDSCAPE;
			} else {
				return PageFormat.REVERSE_LANDSCAPE;
			}
		}
	}
	
	/**
	 * An attribute is added only when the value differs from the current merged orientation. A
	 * value other than the three PageFormat constants adds nothing.
	 */
	public void zorientationset(int orientation) throws IllegalArgumentException {
		int oldorientation = zorientationget();
		if (oldorientation != orientation) {
			if (orientation == PageFormat.PORTRAIT) {
				zprintattrs.add(OrientationRequested.PORTRAIT);
			} else if (orientation == PageFormat.LANDSCAPE) {
				zprintattrs.add(OrientationRequested.LANDSCAPE);
			} else if (orientation == PageFormat.REVERSE_LANDSCAPE) {
				zprintattrs.add(OrientationRequested.REVERSE_LANDSCAPE);
			}
		}
	}
	
	/**
	 * The media size and printable area are removed, so the new paper's size and imageable area
	 * are what the getters return.
	 */
	public void zpaperset(Paper paper) {
		zbaseformat.setPaper(paper);
		zprintattrs.remove(Media.class);
		zprintattrs.remove(MediaPrintableArea.class);
	}

	double zport_imgab_wid() {
		MediaPrintableArea printablearea = (MediaPrintableArea) zprintattrs.get(MediaPrintableArea.class);
		if (printablearea == null) {
			return zbaseformat.getPaper().getImageableWidth();
		} else {
			// Example: a printable width of 7.5 inches returns 540 points.
			return printablearea.getWidth(MediaPrintableArea.INCH) * ZUM_INCH_SCALE;
		}
	}
	
	double zport_imgab_hgh() {
		MediaPrintableArea printablearea = (MediaPrintableArea) zprintattrs.get(MediaPrintableArea.class);
		if (printablearea == null) {
			return zbaseformat.getPaper().getImageableHeight();
		} else {
			return printablearea.getHeight(MediaPrintableArea.INCH) * ZUM_INCH_SCALE;
		}
	}
	
	double zport_imgab_x() {
		MediaPrintableArea printablearea = (MediaPrintableArea) zprintattrs.get(MediaPrintableArea.class);
		if (printablearea == null) {
			return zbaseformat.getPaper().getImageableX();
		} else {
			return printablearea.getX(MediaPrintableArea.INCH) * ZUM_INCH_SCALE;
		}
	}
	
	double zport_imgab_y() {
		MediaPrintableArea printablearea = (MediaPrintableArea) zprintattrs.get(MediaPrintableArea.class);
		if (printablearea == null) {
			return zbaseformat.getPaper().getImageableY();
		} else {
			return printablearea.getY(MediaPrintableArea.INCH) * ZUM_INCH_SCALE;
		}
	};

	public Paper zport_paper_get() {
		Paper portpp = new Paper();
		portpp.setSize(zport_paper_wid(), zport_paper_hgh());
		portpp.setImageableArea(zport_imgab_x(), zport_imgab_y(), 
				                zport_imgab_wid(), zport_imgab_hgh());
		return portpp;
	}

	/**
	 * A size name is filed under its category Media, beside trays and other media; only a name
	 * is returned, else null.
	 */
	static MediaSizeName zmediasizenameget(HashPrintRequestAttributeSet attrs) {
		Object media = attrs.get(Media.class);
		if (media instanceof MediaSizeName) {
			return (MediaSizeName) media;
		} else {
			return null;
		}
	}

	double zport_paper_hgh() {
		MediaSizeName mediasizename = zmediasizenameget(zprintattrs);
		if (mediasizename == null) {
			return zbaseformat.getPaper().getHeight();
		} else {
			// A size name with no registered MediaSize falls back to the base paper height.
			MediaSize mediasize = MediaSize.getMediaSizeForName(mediasizename);
			if (mediasize == null) {
				return zbaseformat.getPaper().getHeight();
			} else {
				// Example: an 11 inch media height gives 792 points.
				return mediasize.getY(MediaSize.INCH) * ZUM_INCH_SCALE;
			}
		}
	}
	
	double zport_paper_wid() {
		MediaSizeName mediasizename = zmediasizenameget(zprintattrs);
		if (mediasizename == null) {
			return zbaseformat.getPaper().getWidth();
		} else {
			MediaSize mediasize = MediaSize.getMediaSizeForName(mediasizename);
			if (mediasize == null) {
				return zbaseformat.getPaper().getWidth();
			} else {
				return mediasize.getX(MediaSize.INCH) * ZUM_INCH_SCALE;
			}
		}
	}
	

	/**
	 * The paper is built from the merged values. It therefore reflects any media or printable-area
	 * attributes, not just the base format.
	 */
	public PageFormat zpgformatget() {
		PageFormat tarform = new PageFormat();
		int curorient = zorientationget();
		tarform.setOrientation(curorient);
		tarform.setPaper(zport_paper_get());
		return tarform;
	}
	
	/**
	 * Orientation, media and printable area are all removed, so the new format alone decides those
	 * values.
	 */
	public void zpgformatset(PageFormat newpg) {
		zbaseformat = (PageFormat) newpg.clone();
		zprintattrs.remove(OrientationRequested.class);
		zprintattrs.remove(Media.class);
		zprintattrs.remove(MediaPrintableArea.class);
	}

	/**
	 * x, y, w and h are in points. Dividing by 72 stores them in inches; for example, x=36 becomes
	 * 0.5 inch.
	 */
	public void zprintableareaset(float x, float y, float w, float h) {
		MediaPrintableArea area = new MediaPrintableArea(x / ZUM_INCH_SCALE, y / ZUM_INCH_SCALE,
				w / ZUM_INCH_SCALE, h / ZUM_INCH_SCALE, MediaPrintableArea.INCH);
		zprintattrs.add(area);
	}
	
	public void zprtreqattradd(PrintRequestAttribute attr) {
		zprintattrs.add(attr);
	};
	public void zprtreqattrremove(PrintRequestAttribute attr) {
		zprintattrs.remove(attr);
	}
	
	
	

	/**
	 * The read order must match zwrite exactly: a short, six floats, six doubles, then the
	 * serialized attribute set. Any mismatch shifts every later field.
	 */
	public void zread(RandomAccessFile splfile) throws Zmsg, IOException {
		zbaseformat = new PageFormat();
		zbaseformat.setOrientation(splfile.readShort());

		Paper globalpaper = new Paper();
		globalpaper.setSize(splfile.readFloat(), splfile.readFloat());
		globalpaper.setImageableArea(splfile.readFloat(), splfile.readFloat(),
				splfile.readFloat(), splfile.readFloat());
		zbaseformat.setPaper(globalpaper);

		// the stored transform matrix is read past but not applied
		double[] atrans = new double[6];
		atrans[0] = splfile.readDouble();
		atrans[1] = splfile.readDouble();
		atrans[2] = splfile.readDouble();
		atrans[3] = splfile.readDouble();
		atrans[4] = splfile.readDouble();
		atrans[5] = splfile.readDouble();

		zprintattrs = (HashPrintRequestAttributeSet) Zprtcmdutil.
		zutiSerializableRead(splfile);
	}

	void zwrite(RandomAccessFile splfile) throws Zmsg, IOException {
		// Only the base format is stored here; attribute overrides go out separately in the
		// serialized set at the end. The paper values are narrowed to float, so fine fractions of
		// a point may not survive a round trip.
		splfile.writeShort(zbaseformat.getOrientation());
		splfile.writeFloat((float) 
				zbaseformat.getPaper().getWidth());
		splfile.writeFloat((float) 
				zbaseformat.getPaper().getHeight());
		splfile.writeFloat((float) 
				zbaseformat.getPaper().getImageableX());
		splfile.writeFloat((float) 
				zbaseformat.getPaper().getImageableY());
		splfile.writeFloat((float) 
				zbaseformat.getPaper().getImageableWidth());
		splfile.writeFloat((float) 
				zbaseformat.getPaper().getImageableHeight());

		double[] atrans = zbaseformat.getMatrix();
		splfile.writeDouble(atrans[0]);
		splfile.writeDouble(atrans[1]);
		splfile.writeDouble(atrans[2]);
		splfile.writeDouble(atrans[3]);
		splfile.writeDouble(atrans[4]);
		splfile.writeDouble(atrans[5]);

		// The attribute set is serialized into memory first, then handed to the file-writing
		// helper.
		ByteArrayOutputStream byteos = new ByteArrayOutputStream();
		Zprtcmdutil.zutiSerializableCreate(byteos, zprintattrs);
		Zprtcmdutil.zutiSerializableWrite(splfile, byteos);
	}
}
