package com.caltevik.zp;

import com.caltevik.zj.Zdimsize;
import com.caltevik.zj.Zmsg;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

/**
 * 页参数对象 (选项). <br>
 * 支持单页的打印参数. <br>
 * 页参数对象创建时由源而来. <br>
 * 所有值参数通过获取函数读取. <br>
 * 参数值通过设置函数设置. <br>
 * 注意: Zprtparampage.zbaseformat 是原始参数 (同 Java-PageFormat).
 * Zprtparampage.zprintattrs 是选项参数 (打印请求属性集). <br>
 * 注意: 页参数尺寸单位为 1/72 英寸, 属性集中的尺寸按英寸换算. <br>
 */
public class Zprtparampageo {
	
	/*静态定义******************************************************/

	/**
	 * 每英寸的单位数 (页参数单位为 1/72 英寸).
	 */
	static final int ZUM_INCH_SCALE = 72;

	/*数据域********************************************************/
	
	/**
	 * 源驻页参数值. 在创建时由源提供.
	 */
	PageFormat zbaseformat;
	
	/**
	 * 源选项页参数值. 在创建时由源提供. 允许为空.
	 */
	public HashPrintRequestAttributeSet zprintattrs;

	/*函数**********************************************************/

	/**
	 * 创建一个页参数. 已知源. 按源创建 (复制).
	 */
	public Zprtparampageo( PageFormat baseformat ) {
		// A null attribute set becomes an empty set, so zprintattrs is never null after either of
		// these constructors.
		zaaini( baseformat, null );
	}

	/**
	 * 创建一个页参数. 已知源. 按源创建 (复制).
	 */
	public Zprtparampageo( Zprtparampage src ) {
		// The PageFormat is cloned and the attribute set is copied into a new set, so later
		// changes here leave the source object untouched.
		zaaini( src.zbaseformat, src.zprintattrs );
	}

	/**
	 * 默认构造. 不初始化字段.
	 */
	public Zprtparampageo() {
	}

	/**
	 * 创建一个页参数. 已知源. 按源创建 (复制).
	 */
	private void zaaini( PageFormat srcform, HashPrintRequestAttributeSet srcattrs ) {
		// 得到基础页格式对象, 为潜在转换作准备.
		zbaseformat = (PageFormat)srcform.clone();
		// 得到改动的受限属性集, 建立一个新的属性集对象.
		if ( srcattrs == null ) { zprintattrs = new HashPrintRequestAttributeSet(); }
		else { zprintattrs = new HashPrintRequestAttributeSet( srcattrs ); }
	}

	/**
	 * 获取原始页参数的当前高. [沿打印方向的物理介质尺寸]. 最终结果.
	 * 源尺寸 -> 原始参数. -> 最终尺寸.
	 */
	public double getHeight() {
		// 获取尺寸名. 无则为源.
		MediaSizeName mediasizename = Zprtparampage.zmediasizenameget( zprintattrs );
		// 获取最终方向.
		int curorient = getOrientation();
		// Any orientation other than PORTRAIT, including REVERSE_LANDSCAPE, swaps width and
		// height.
		if ( mediasizename == null ) {
			return curorient == PageFormat.PORTRAIT ? zbaseformat.getPaper().getHeight() : zbaseformat.getPaper().getWidth();
		}
		// 获取标准尺寸. 不是标准尺寸则为源. 根据最终方向返回.
		MediaSize mediasize = MediaSize.getMediaSizeForName( mediasizename );
		// A name with no registered standard size falls back to the base format, just as a missing
		// name does.
		if ( mediasize == null ) {
			return curorient == PageFormat.PORTRAIT ? zbaseformat.getPaper().getHeight() : zbaseformat.getPaper().getWidth();
		}
		// For ISO A4 (8.27 by 11.69 inches) this gives about 841.9 in portrait and about 595.3 in
		// either landscape.
		return curorient == PageFormat.PORTRAIT ? mediasize.getY( MediaSize.INCH ) * ZUM_INCH_SCALE : mediasize.getX( MediaSize.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取原始页参数的当前可印范围的左部开始坐标 [沿打印方向的物理介质尺寸]. 最终结果.
	 * 对应源坐标.
	 */
	public double getImageableX() {
		return zport_imgab_x();
	}

	/**
	 * 获取原始页参数的当前可印范围的上部开始坐标 [沿打印方向的物理介质尺寸]. 最终结果.
	 * 对应源坐标.
	 */
	public double getImageableY() {
		return zport_imgab_y();
	}

	/**
	 * 获取原始页参数的当前可印范围的高 [沿打印方向的物理介质尺寸]. 最终结果.
	 * 对应源坐标.<br>
	 * 源尺寸 -> 原始参数 -> 最终尺寸.
	 */
	public double getImageableHeight() {
		// 获取可印区域. 无则为源. 根据最终方向返回.
		MediaPrintableArea printablearea = (MediaPrintableArea)zprintattrs.get( MediaPrintableArea.class );
		int curorient = getOrientation();
		// Landscape keeps the portrait top and bottom margins. For example, with paper 612 by 792
		// and imageable area 72, 72, 468, 648, the bottom margin is 792 - 72 - 648 = 72, so the
		// result is 612 - 72 - 72 = 468.
		if ( curorient == PageFormat.LANDSCAPE || curorient == PageFormat.REVERSE_LANDSCAPE ) {
			// 横向: 保留原始上下边距, 以原始纸宽作为现在的纸高.
			// 原始上边距.
			double topmargin = zport_imgab_y();
			// 原始可印区高.
			double portrait_imgab_hgh = zport_imgab_hgh();
			// 原始纸高.
			double portrait_paper_hgh = zport_paper_hgh();
			// 原始下边距 = 纸高 - 上边距 - 可印区高.
			double bottommargin = portrait_paper_hgh - topmargin - portrait_imgab_hgh;
			// 横向纸高即原始纸宽.
			double landscape_paper_hgh = zport_paper_wid();
			return landscape_paper_hgh - topmargin - bottommargin;
		}
		// 可能是沿源原尺寸.
		else if ( printablearea == null ) { return zbaseformat.getPaper().getImageableHeight(); }
		// 属性以英寸取值, 换算为 1/72 英寸.
		return printablearea.getHeight( MediaPrintableArea.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取原始页参数的当前可印范围的宽 [沿打印方向的物理介质尺寸]. 最终结果.
	 * 对应源坐标.<br>
	 * 源尺寸 -> 原始参数 -> 最终尺寸.
	 */
	public double getImageableWidth() {
		// 获取可印区域. 无则为源. 根据最终方向返回.
		MediaPrintableArea printablearea = (MediaPrintableArea)zprintattrs.get( MediaPrintableArea.class );
		int curorient = getOrientation();
		// Landscape keeps the portrait left and right margins. With the same example the right
		// margin is 612 - 72 - 468 = 72, so the result is 792 - 72 - 72 = 648.
		if ( curorient == PageFormat.LANDSCAPE || curorient == PageFormat.REVERSE_LANDSCAPE ) {
			// 横向: 保留原始左右边距, 以原始纸高作为现在的纸宽.
			// 原始左边距.
			double leftmargin = zport_imgab_x();
			// 原始可印区宽.
			double portrait_imgab_wid = zport_imgab_wid();
			// 原始纸宽.
			double portrait_paper_wid = zport_paper_wid();
			// 原始右边距 = 纸宽 - 左边距 - 可印区宽.
			double rightmargin = portrait_paper_wid - leftmargin - portrait_imgab_wid;
			// 横向纸宽即原始纸高.
			double landscape_paper_wid = zport_paper_hgh();
			return landscape_paper_wid - leftmargin - rightmargin;
		}
		// 可能是沿源原尺寸.
		else if ( printablearea == null ) { return zbaseformat.getPaper().getImageableWidth(); }
		// 属性以英寸取值, 换算为 1/72 英寸.
		return printablearea.getWidth( MediaPrintableArea.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * The matrix comes only from zbaseformat, so an OrientationRequested attribute has no effect
	 * on it.
	 */
	public double[] getMatrix() {
		return zbaseformat.getMatrix();
	}

	/**
	 * 获取现在纸张的打印方向. 最终结果.
	 * 源尺寸 -> 原始参数. -> 最终尺寸.
	 */
	public int getOrientation() {
		// PageFormat has no reverse portrait, so REVERSE_PORTRAIT maps to PORTRAIT. Every other
		// request maps to REVERSE_LANDSCAPE.
		OrientationRequested orientreq = (OrientationRequested)zprintattrs.get( OrientationRequested.class );
		// 无则初始方向沿源原尺寸.
		if ( orientreq == null ) { return zbaseformat.getOrientation(); }
		else if ( orientreq == OrientationRequested.PORTRAIT || orientreq == OrientationRequested.REVERSE_PORTRAIT ) { return PageFormat.PORTRAIT; }
		else if ( orientreq == OrientationRequested.LANDSCAPE ) { return PageFormat.LANDSCAPE; }
		else { return PageFormat.REVERSE_LANDSCAPE; }
	}

	/**
	 * 获取原始页参数. 每次新建一个纸张对象.
	 */
	public Paper getPaper() {
		// 创建一个纸张对象.
		Paper curpp = new Paper();
		// 设置页尺寸.
		curpp.setSize( getWidth(), getHeight() );
		// 设置可印区域.
		curpp.setImageableArea( getImageableX(), getImageableY(), getImageableWidth(), getImageableHeight() );
		// 返回.
		return curpp;
	}

	/**
	 * 获取尺寸参数. 已知源. Zdimsize.
	 */
	Zdimsize getSize() {
		// Both values are already oriented, because getWidth and getHeight apply getOrientation.
		return new Zdimsize( getWidth(), getHeight() );
	}

	/**
	 * 获取原始页参数的当前宽 [沿打印方向的物理介质尺寸]. 最终结果.
	 * 源尺寸 -> 原始参数. -> 最终尺寸.
	 */
	public double getWidth() {
		// 获取尺寸名. 无则为源.
		MediaSizeName mediasizename = Zprtparampage.zmediasizenameget( zprintattrs );
		// 获取最终方向.
		int curorient = getOrientation();
		if ( mediasizename == null ) {
			return curorient == PageFormat.PORTRAIT ? zbaseformat.getPaper().getWidth() : zbaseformat.getPaper().getHeight();
		}
		// 获取标准尺寸. 不是标准尺寸则为源. 根据最终方向返回.
		MediaSize mediasize = MediaSize.getMediaSizeForName( mediasizename );
		if ( mediasize == null ) {
			return curorient == PageFormat.PORTRAIT ? zbaseformat.getPaper().getWidth() : zbaseformat.getPaper().getHeight();
		}
		return curorient == PageFormat.PORTRAIT ? mediasize.getX( MediaSize.INCH ) * ZUM_INCH_SCALE : mediasize.getY( MediaSize.INCH ) * ZUM_INCH_SCALE;
	}

	/*设置**********************************************************/

	/**
	 * 使用指定的纸张方向设置纸张方向, 它应是 PageFormat.PORTRAIT, PageFormat.LANDSCAPE 或 PageFormat.REVERSE_LANDSCAPE.
	 * 其他值被忽略.
	 */
	public void setOrientation( int orientation ) throws IllegalArgumentException {
		// Requesting the orientation already in effect adds nothing. Values other than the three
		// PageFormat constants are ignored and do not throw.
		int oldorientation = getOrientation();
		if ( oldorientation != orientation ) {
			// An attribute set holds one value per category, so this replaces any earlier
			// OrientationRequested.
			if ( orientation == PageFormat.PORTRAIT ) { zprintattrs.add( OrientationRequested.PORTRAIT ); }
			else if ( orientation == PageFormat.LANDSCAPE ) { zprintattrs.add( OrientationRequested.LANDSCAPE ); }
			else if ( orientation == PageFormat.REVERSE_LANDSCAPE ) { zprintattrs.add( OrientationRequested.REVERSE_LANDSCAPE ); }
		}
	}

	/**
	 * 设置页参数. 设置基础纸张, 并清除方向、尺寸名与可印区域属性.
	 */
	public void setPaper( Paper paper ) {
		// With the three attributes removed, orientation, size and imageable area all fall back to
		// the new base paper.
		zbaseformat.setPaper( paper );
		// 清除尺寸格式.
		zprintattrs.remove( OrientationRequested.class );
		zprintattrs.remove( Media.class );
		zprintattrs.remove( MediaPrintableArea.class );
	}

	/**
	 * 在可打印区域设置原始页参数.
	 * 源尺寸 -> 原始参数.
	 */
	public void setPrintableArea( float x, float y, float wid, float hgh ) {
		// 注意: 参数单位是 1/72 英寸. 要换算为英寸单位.
		MediaPrintableArea printablearea = new MediaPrintableArea( x / ZUM_INCH_SCALE, y / ZUM_INCH_SCALE, wid / ZUM_INCH_SCALE, hgh / ZUM_INCH_SCALE, MediaPrintableArea.INCH );
		// This replaces any earlier printable area. The constructor throws
		// IllegalArgumentException for a negative x or y, or a width or height that is not
		// positive. For example, 72, 72, 468, 648 is stored as 1, 1, 6.5, 9 inches.
		zprintattrs.add( printablearea );
	}

	/**
	 * 获取原始页参数的当前可印范围的宽 [原始参数].<br>
	 * 源属性 -> 原始参数.<br>
	 */
	double zport_imgab_wid() {
		// The zport_ getters ignore orientation and return values in the unrotated frame, with the
		// attribute taking precedence over the base format.
		MediaPrintableArea printablearea = (MediaPrintableArea)zprintattrs.get( MediaPrintableArea.class );
		if ( printablearea == null ) { return zbaseformat.getPaper().getImageableWidth(); }
		// 属性以英寸取值, 换算为 1/72 英寸.
		return printablearea.getWidth( MediaPrintableArea.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取原始页参数的当前可印范围的高 [原始参数].
	 * 源属性 -> 原始参数.<br>
	 */
	double zport_imgab_hgh() {
		MediaPrintableArea printablearea = (MediaPrintableArea)zprintattrs.get( MediaPrintableArea.class );
		if ( printablearea == null ) { return zbaseformat.getPaper().getImageableHeight(); }
		// 属性以英寸取值, 换算为 1/72 英寸.
		return printablearea.getHeight( MediaPrintableArea.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取原始页参数的当前可印范围的左部开始坐标 [原始参数].
	 * 源属性 -> 原始参数.
	 */
	double zport_imgab_x() {
		MediaPrintableArea printablearea = (MediaPrintableArea)zprintattrs.get( MediaPrintableArea.class );
		if ( printablearea == null ) { return zbaseformat.getPaper().getImageableX(); }
		// 属性以英寸取值, 换算为 1/72 英寸.
		return printablearea.getX( MediaPrintableArea.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取原始页参数的当前可印范围的上部开始坐标 [原始参数].
	 * 源属性 -> 原始参数.
	 */
	double zport_imgab_y() {
		MediaPrintableArea printablearea = (MediaPrintableArea)zprintattrs.get( MediaPrintableArea.class );
		if ( printablearea == null ) { return zbaseformat.getPaper().getImageableY(); }
		// 属性以英寸取值, 换算为 1/72 英寸.
		return printablearea.getY( MediaPrintableArea.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取 Paper 基类. 即原始页参数.
	 */
	public Paper zport_paper_get() {
		// 创建一个纸张对象.
		Paper portpp = new Paper();
		// 设置页尺寸.
		portpp.setSize( zport_paper_wid(), zport_paper_hgh() );
		// 设置可印区域.
		portpp.setImageableArea( zport_imgab_x(), zport_imgab_y(), zport_imgab_wid(), zport_imgab_hgh() );
		// 返回.
		return portpp;
	}

	/**
	 * 获取原始页参数的当前高. [原始参数]. 源属性 -> 原始参数.
	 */
	double zport_paper_hgh() {
		// 获取尺寸名.
		MediaSizeName mediasizename = Zprtparampage.zmediasizenameget( zprintattrs );
		// This always gives the standard size's Y extent, whatever the orientation.
		if ( mediasizename == null ) {
			return zbaseformat.getPaper().getHeight();
		}
		// 获取标准尺寸. 不是标准尺寸则为源.
		MediaSize mediasize = MediaSize.getMediaSizeForName( mediasizename );
		if ( mediasize == null ) {
			return zbaseformat.getPaper().getHeight();
		}
		// 以英寸取值, 换算为 1/72 英寸.
		return mediasize.getY( MediaSize.INCH ) * ZUM_INCH_SCALE;
	}

	/**
	 * 获取原始页参数的当前宽. [原始参数]. 源属性 -> 原始参数.
	 */
	double zport_paper_wid() {
		// 获取尺寸名.
		MediaSizeName mediasizename = Zprtparampage.zmediasizenameget( zprintattrs );
		if ( mediasizename == null ) {
			return zbaseformat.getPaper().getWidth();
		}
		// 获取标准尺寸. 不是标准尺寸则为源.
		MediaSize mediasize = MediaSize.getMediaSizeForName( mediasizename );
		if ( mediasize == null ) {
			return zbaseformat.getPaper().getWidth();
		}
		// 以英寸取值, 换算为 1/72 英寸.
		return mediasize.getX( MediaSize.INCH ) * ZUM_INCH_SCALE;
	}

	/*置页参数******************************************************/

	/**
	 * 获取原始页参数的现在 Java 页格式 PageFormat. 有最终变动.
	 */
	public PageFormat zpgformatget() {
		// 创建一个页格式对象.
		PageFormat tarform = new PageFormat();
		// 得到纸方向.
		int curorient = getOrientation();
		// 设置纸方向.
		tarform.setOrientation( curorient );
		// 设置页纸张尺寸.
		tarform.setPaper( zport_paper_get() );
		// 返回.
		return tarform;
	}

	/**
	 * 设置原始页参数的现在 Java 页参数有变动处. 将目的格式与源格式不同之处设置到本对象.
	 */
	public void zpgformatset( PageFormat src, PageFormat tar ) {
		Paper srcpp = src.getPaper();
		Paper tarpp = tar.getPaper();
		// The comparison is exact. Any difference in size or imageable area replaces the base
		// paper and drops all three attributes.
		if ( tarpp.getWidth() != srcpp.getWidth() || tarpp.getHeight() != srcpp.getHeight() ||
			tarpp.getImageableX() != srcpp.getImageableX() || tarpp.getImageableY() != srcpp.getImageableY() ||
			tarpp.getImageableWidth() != srcpp.getImageableWidth() || tarpp.getImageableHeight() != srcpp.getImageableHeight() ) {
			setPaper( tarpp );
		}
		// 设置方向, after the paper, as setPaper removes the orientation attribute. setOrientation
		// adds one only where the orientation in effect differs.
		setOrientation( tar.getOrientation() );
	}

	/**
	 * 设置原始页参数的现在 Java 页参数有变动处.
	 */
	public void zpgformatset( PageFormat src ) {
		// The comparison is against the format in effect, the attributes applied.
		zpgformatset( zpgformatget(), src );
	}

	/*raf**************************************************************/

	public void zread( RandomAccessFile splfile ) throws Zmsg, IOException {
		// 页格式.
		zbaseformat = new PageFormat();
		// 纸方向
		zbaseformat.setOrientation( splfile.readShort() );
		// 纸参数.
		Paper globalpaper = new Paper();
		{
			// 纸尺寸.
			globalpaper.setSize( splfile.readFloat(), splfile.readFloat() );
			// 纸的可印范围.
			globalpaper.setImageableArea( splfile.readFloat(), splfile.readFloat(), splfile.readFloat(), splfile.readFloat() );
		}
		// The read order must match zwrite: a short, six floats, six doubles, then the serialized
		// attributes.
		zbaseformat.setPaper( globalpaper );
		// 页变换数组.
		double[] atrans = new double[ 3 + 3 ];
		{
			// 页变换数组.
			atrans[ 0 ] = splfile.readDouble();
			// The six doubles are read to keep the stream aligned. PageFormat derives its matrix
			// from orientation and paper, so they are not applied.
			atrans[ 1 ] = splfile.readDouble();
			atrans[ 2 ] = splfile.readDouble();
			atrans[ 3 ] = splfile.readDouble();
			atrans[ 4 ] = splfile.readDouble();
			atrans[ 5 ] = splfile.readDouble();
		}
		// This must come after the matrix, because zwrite stores the attribute set last.
		zprintattrs = (HashPrintRequestAttributeSet)Zprtcmdutil.zutiSerializableRead( splfile );
	}

	/**
	 * The fixed part is 2 + 6*4 + 6*8 = 74 bytes. Sizes are narrowed from double to float.
	 */
	void zwrite( RandomAccessFile splfile ) throws Zmsg, IOException {
		// 纸方向 (对初始).
		splfile.writeShort( zbaseformat.getOrientation() );
		// 页尺寸.
		splfile.writeFloat( (float)zbaseformat.getPaper().getWidth() );
		splfile.writeFloat( (float)zbaseformat.getPaper().getHeight() );
		// 页的可印范围.
		splfile.writeFloat( (float)zbaseformat.getPaper().getImageableX() );
		splfile.writeFloat( (float)zbaseformat.getPaper().getImageableY() );
		splfile.writeFloat( (float)zbaseformat.getPaper().getImageableWidth() );
		splfile.writeFloat( (float)zbaseformat.getPaper().getImageableHeight() );
		// 页变换数组.
		double[] atrans = zbaseformat.getMatrix();
		{
			// 页变换数组.
			splfile.writeDouble( atrans[ 0 ] );
			splfile.writeDouble( atrans[ 1 ] );
			splfile.writeDouble( atrans[ 2 ] );
			splfile.writeDouble( atrans[ 3 ] );
			splfile.writeDouble( atrans[ 4 ] );
			splfile.writeDouble( atrans[ 5 ] );
		}
		// 页属性.
		ByteArrayOutputStream byteos = new ByteArrayOutputStream( );
		// The attribute set is serialized into memory first, then that buffer is written to the
		// file.
		Zprtcmdutil.zutiSerializableCreate( byteos, zprintattrs );
		Zprtcmdutil.zutiSerializableWrite( splfile, byteos );
	}

}
