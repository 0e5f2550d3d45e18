/*
 * Shows a list of question titles with the answer count hidden. Rows whose question text is in
 * tagList get a highlight background and cannot be clicked. getView and isEnabled both check
 * tagList by exact question string, and colors follow the day or night theme.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;

import java.util.List;

public class PartyKnowledgeSearchAllAdapter extends BaseAdapter {
	private List<PhoneDwzswdAnswerInfo> list;
	private List<String> tagList;
	private LayoutInflater inflater;

	public PartyKnowledgeSearchAllAdapter(Context context,
			List<String> tagList, List<PhoneDwzswdAnswerInfo> list) {
		this.tagList = tagList;
		this.list = list;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if (convertView == null) {
			holder = new TextHolder();
			convertView = inflater.inflate(
					R.layout.item_party_knowledge, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_qa_dw_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_qa_dw_total);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		
		PhoneDwzswdAnswerInfo item = (PhoneDwzswdAnswerInfo) getItem(position);
		// The count view is hidden on every bind, although it is still colored below.
		holder.content.setVisibility(View.GONE);
		holder.title.setText(item.getQuestion());
		if(ThemeHelper.isDayColor()) {
			holder.title.setTextColor(inflater.getContext().getResources().getColor(R.color.main_font));
			holder.content.setTextColor(inflater.getContext().getResources().getColor(R.color.content_font));
			// In day mode the title color is the same for tagged rows; only the background marks
			// them.
			if(tagList.contains(list.get(position).getQuestion())) {
				convertView.setBackgroundResource(R.color.nav_bg);
			} else {
				// Resource 0 clears the background, so a recycled row drops an earlier highlight.
				convertView.setBackgroundResource(0);
			}
			
		} else {
			if(tagList.contains(list.get(position).getQuestion())) {
				// In night mode a tagged row shows the day title color on the night highlight
				// background.
				holder.title.setTextColor(inflater.getContext().getResources().getColor(R.color.main_font));
				convertView.setBackgroundResource(R.color.night_nav_bg);
			} else {
				holder.title.setTextColor(inflater.getContext().getResources().getColor(R.color.night_font));
				convertView.setBackgroundResource(0);
			}
			holder.content.setTextColor(inflater.getContext().getResources().getColor(R.color.night_content_font));
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Tagged rows report as disabled, so the list delivers no clicks for them. Other rows fall
		// back to BaseAdapter's default, which is enabled.
		if (tagList.contains(list.get(position).getQuestion())) {
			return false;
		}
		return super.isEnabled(position);
	}
	
}
