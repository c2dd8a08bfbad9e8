/*
 * Chinese texts keyed by English labels; Zlistresourcebundle.zget returns the key itself for any
 * label not listed.
 */
package com.caltevik.util;

import com.caltevik.zj.Zlistresourcebundle;

public class JetResourceBundle_zh_HK extends Zlistresourcebundle {

	static final Object[][] zcontents={
		{"Previous", "上一頁"},
		{"Next", "下一頁"},
		{"First", "第一頁"},
		{"Last", "最後一頁"},
		{"Print", "列印"},
		{"Cancel", "取消"},
		{"Goto", "跳至"},
		{"Zoom in", "放大"},
	};

	protected Object[][] getContents() {
		return zcontents;
	}

}
