/*
 * Binds knowledge point search results to recycled rows that each show the point's name with HTML
 * escapes undone. setData only stores the list and does not call notifyDataSetChanged. It must
 * therefore be called before the adapter is attached, or be followed by a manual notify, and
 * getCount throws while the list is still null.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean.KnowledgData;
import com.teltevex.xunzhitu_stu.utils.AppUtils;

import java.util.List;

public class KnowledgeListAdapter extends BaseAdapter {

	private List<KnowledgData> knowledgeItems;
	private Context context;
	
	public KnowledgeListAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<KnowledgData> knowledgeItems) {
		this.knowledgeItems = knowledgeItems;
	}
	
	@Override
	public int getCount() {
		return knowledgeItems.size();
	}

	@Override
	public Object getItem(int index) {
		// Unlike the course adapters, this returns the KnowledgData entry itself.
		return knowledgeItems.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder;
		// Inflation and the view lookup happen only for a new row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new KnowledgeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_list_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.knowledge_name_text);
			convertView.setTag(holder);
			
		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}
		// Names arrive HTML-escaped and are unescaped before display, so an escaped ampersand in
		// the data shows as "&".
		String name = AppUtils.unescapeHtml(knowledgeItems.get(position).getkPointName());

		holder.nameText.setText(name);
		return convertView;
	}
}
