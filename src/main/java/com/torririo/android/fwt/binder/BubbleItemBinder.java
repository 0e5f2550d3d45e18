/*
 * Renders a reminder row for a Bubble. newView inflates the row and stores its icon, title and
 * count views in the shared ViewHolder, and bindView later fills those same holder fields from the
 * Bubble at the given position, so it relies on newView having run for that holder first. The two
 * click hooks only recolor the title, with main_font on click and night_font on long click.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.Bubble;

import java.util.List;

public class BubbleItemBinder implements ItemDelegate {

	private Context context;
	
	public BubbleItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_my_news, null);
		holder.imageView=(ImageView) rootView.findViewById(R.id.iv_header_image);
		holder.titleView=(TextView)rootView.findViewById(R.id.tv_title_description);
		holder.countView=(TextView)rootView.findViewById(R.id.tv_remind_newremindnumber);
		return rootView;
	}
	
	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		Bubble bubble = (Bubble) data.get(position);
		// type 5: received files
		if (bubble.getBubleType() == 5) {
			holder.imageView.setImageResource(R.drawable.ic_remind_file);
			holder.titleView.setText("接收文件");
		}else {
			holder.imageView.setImageResource(R.drawable.ic_remind_announcement);
			holder.titleView.setText("政务公告");
		}
		
		// A count from 1 to 9 is shown as its digits and anything above 9 as "9+", so 3 shows "3"
		// and 12 shows "9+". Zero or a negative count hides the badge with GONE, so it takes no
		// space in the row.
		if (bubble.getBubleCount()>0) {
			holder.countView.setVisibility(View.VISIBLE);
			if (bubble.getBubleCount()>9) {
				holder.countView.setText("9+");
			}else {
				// Prefixing "" turns the int into text, because passing the int itself to setText
				// would be read as a string resource id.
				holder.countView.setText("" + bubble.getBubleCount()); 
			}
		}else {
			holder.countView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
	}

}
