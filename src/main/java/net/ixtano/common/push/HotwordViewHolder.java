/*
 * Caches one hot-keyword row's rank and text views; the row carries it as its tag.
 */
package net.ixtano.common.push;

import android.widget.TextView;

class HotwordViewHolder {
	final HotwordAdapter adapter;
	TextView rankView; //排行榜序号
	TextView textView; //关键词名称
	
	HotwordViewHolder(HotwordAdapter adapter) {
		this.adapter = adapter;
	}
}
