/*
 * Feeds a two-level expandable list of menus. Groups come from the menus list, and each group's
 * children are looked up in childMap by that group's menu id. Group and child rows are plain text,
 * inflated fresh on every call and coloured by ThemeHelper's day or night setting. Ids are simply
 * the positions passed in.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.model.YjMenuInfo;

import java.util.List;
import java.util.Map;

public class ChannelExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	
	public List<YjMenuInfo> menus;
	/**
	 * Keyed by a parent menu's id; a group with no entry here shows no children.
	 */
	private Map<String, List<YjMenuInfo>> childMap;
	
	private LayoutInflater inflater;

	public ChannelExpandableAdapter(Context context, List<YjMenuInfo> menus,
			Map<String, List<YjMenuInfo>> childMap) {
		super();
		this.context = context;
		this.menus = menus;
		this.childMap = childMap;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child's display name rather than the YjMenuInfo itself.
		return childMap.get(menus.get(groupPosition).getMenuId()).get(childPosition).getMenuName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// convertView is ignored, so every child row is inflated anew; the layout's root must be a
		// TextView for this cast to hold.
		TextView child = (TextView)inflater.inflate(R.layout.item_channel_title, null);
		
		child.setText(childMap.get(menus.get(groupPosition).getMenuId()).get(childPosition).getMenuName());
		
		if(ThemeHelper.isDayColor()){
			child.setTextColor(context.getResources().getColor(R.color.main_font));
        }else{
        	child.setTextColor(context.getResources().getColor(R.color.night_font));
        }
		
		return child;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A null map and a group id missing from it both count as zero children; for example, a
		// menu whose id has no key yields 0.
		if(childMap != null){
			List<YjMenuInfo> list = childMap.get(menus.get(groupPosition).getMenuId());
			if(list != null){
				return list.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return menus!=null?menus.get(groupPosition).getMenuName():null;
	}

	@Override
	public int getGroupCount() {
		return menus!=null?menus.size():0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Like child rows, group rows are rebuilt on each call instead of reusing convertView.
		View viewChild = inflater.inflate(R.layout.item_channel_catalog, null);
		TextView grounp = (TextView)viewChild.findViewById(R.id.tv_channel_catalog);
		
		grounp.setText(menus.get(groupPosition).getMenuName());
		
		if(ThemeHelper.isDayColor()){
			grounp.setTextColor(context.getResources().getColor(R.color.main_font));
        }else{
        	grounp.setTextColor(context.getResources().getColor(R.color.night_font));
        }
		
		return viewChild;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
