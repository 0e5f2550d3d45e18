/*
 * Lists contacts grouped by the first letter of their sort letters. A letter header appears on the
 * first row of each group, and one row at a time can show call and SMS actions. getView uses
 * getSectionForPosition and getPositionForSection to decide whether a row starts a group, and
 * currentPosition to decide which row is expanded. Call and SMS taps go to CallClickListener and
 * SmsClickListener with the row's PeopleList. updateListView replaces the whole list and refreshes
 * it.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.model.PeopleList;

import java.util.List;
import java.util.Locale;

public class GroupPersonnelAdapter extends BaseAdapter implements SectionIndexer {
	
	private List<PeopleList> list = null;
	Context mContext;
	/**
	 * Index of the expanded row; -1 matches no row, so all rows start collapsed.
	 */
	private int currentPosition =-1;
	
	public GroupPersonnelAdapter(Context mContext, List<PeopleList> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	/**
	 * 日间模式显示
	 */
	private void setViewDColors(PeopleViewHolder holder)
	{
		holder.department.setTextColor(mContext.getResources().getColor(R.color.main_font));
		holder.position.setTextColor(mContext.getResources().getColor(R.color.main_font));
	}
	
	/**
	 * 夜间模式显示
	 */
	private void setViewNColors(PeopleViewHolder holder)
	{
		holder.department.setTextColor(mContext.getResources().getColor(R.color.night_font));
		holder.position.setTextColor(mContext.getResources().getColor(R.color.night_font));
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		PeopleViewHolder viewHolder = null;
		final PeopleList mContent = list.get(position);
		if (view == null) {
			viewHolder = new PeopleViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sms_people_info, null);
			viewHolder.name = (TextView) view.findViewById(R.id.catalog);
			viewHolder.mobile = (TextView) view.findViewById(R.id.tv_name_photo);
			viewHolder.department = (TextView) view.findViewById(R.id.tv_user_name);
			viewHolder.position = (TextView) view.findViewById(R.id.tv_phone);
			viewHolder.status =  (TextView) view.findViewById(R.id.tv_call_phone);
			viewHolder.remark = (TextView) view.findViewById(R.id.tv_call_sms);
			viewHolder.row =  (RelativeLayout) view.findViewById(R.id.rl_phone_or_sms);
			viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_selected);
			view.setTag(viewHolder);
		} else {
			viewHolder = (PeopleViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.name.setVisibility(View.VISIBLE);
			viewHolder.name.setText(mContent.getSortLetters());
		} else {
			viewHolder.name.setVisibility(View.GONE);
		}
		// The round avatar text is the last character of the name, so the name must be non-empty
		// here.
		viewHolder.mobile.setText(mContent.getPeopleName().substring(mContent.getPeopleName().length()-1));
		viewHolder.department.setText(mContent.getPeopleName());
		viewHolder.position.setText(mContent.getMobile());
		viewHolder.status.setOnClickListener(new CallClickListener(this, mContent));
		viewHolder.remark.setOnClickListener(new SmsClickListener(this, mContent));
		// Only the row at currentPosition shows the action bar and the up arrow. Every other row
		// is set back to collapsed, which also resets recycled rows.
		if(position == currentPosition){
			viewHolder.row.setVisibility(View.VISIBLE);
			viewHolder.avatar.setImageResource(R.drawable.expandable_up);
		}else{
			viewHolder.row.setVisibility(View.GONE);
			viewHolder.avatar.setImageResource(R.drawable.expandable_down);
		}
		
		if(ThemeHelper.isDayColor()){
			setViewDColors(viewHolder);
		}else{
			setViewNColors(viewHolder);
		}
		return view;

	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the first character's code unchanged, so 'A' gives 65. The sort letters must be
		// non-empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int sectionIndex) {
		// Scans the list in order, compares upper-cased first characters and returns the first
		// match, or -1 if no row has that letter. getView calls it for each row, so the cost of a
		// bind grows with the list length.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	public void updateListView(List<PeopleList> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied.
		return null;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Does not refresh the list; the change appears only when rows are next bound.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	

}
