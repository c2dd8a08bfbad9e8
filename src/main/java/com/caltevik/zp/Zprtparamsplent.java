/*
 * Holds a spool entry's expiry time, with null meaning none, and whether the entry is kept after
 * printing; values come from a constructor, a copy, or parsed date and clock strings.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zmsg;
import com.caltevik.zj.Ztime;

/**
 * 托管任务项参数.<br>
 */
public class Zprtparamsplent {

	/**
	 * 任务删除时间. 为空时表示无删除时间.
	 */
	Ztime zexpirytime;

	/**
	 * 打印完成后是否保留任务项.
	 */
	boolean zkeepaftprint;

	/*函数****************************************************/

	/**
	 * 新建数据时由本构造函数调用.
	 */
	public Zprtparamsplent( Ztime exptime, boolean keepaftprint ) {
		// The given time object is shared with the caller, not copied as in the copy constructor.
		zexpirytime = exptime;
		zkeepaftprint = keepaftprint;
	}

	/**
	 * 新建参数对象时由本构造函数调用. 按源复制参数.
	 */
	public Zprtparamsplent( Zprtparamsplent srcobj ) {
		// 任务删除时间.
		if ( srcobj.zexpirytime == null ) { zexpirytime = null; }
		else { zexpirytime = new Ztime( srcobj.zexpirytime ); }
		// 完成后是否保留.
		zkeepaftprint = srcobj.zkeepaftprint;
	}

	/**
	 * 重新设置参数.
	 */
	public void zparamset( boolean retainspoolentry, String expirydate, String expirytime ) {
		// 完成后是否保留.
		zkeepaftprint = retainspoolentry;
		// 时间.
		long datetime = Ztime.zdateparse( expirydate );
		long timetime;
		try { timetime = Ztime.zclockparse( expirytime ); }
			// 时刻解析失败时取零.
		catch ( Zmsg m ) { timetime = 0; }
		// A clock that fails to parse adds zero, so only the date counts.
		datetime += timetime;
		// Cleared first so that a zero sum also drops any earlier expiry time.
		zexpirytime = null;
		if ( datetime != 0 ) { zexpirytime = new Ztime( datetime ); }
	}

}
