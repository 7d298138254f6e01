/*
 * Holds the name view of one KnowledgeListAdapter row together with the adapter that created it.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

class KnowledgeViewHolder {
	TextView nameText;
	final KnowledgeListAdapter adapter;

	KnowledgeViewHolder(KnowledgeListAdapter adapter) {
		this.adapter = adapter;
	}
}
