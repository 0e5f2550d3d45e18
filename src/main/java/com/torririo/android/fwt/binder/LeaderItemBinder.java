/*
 * Renders a leader entry with portrait, name and job. newView inflates the row and keeps five
 * views in the ViewHolder, and bindView fills them from a LeaderInfo. The portrait comes from the
 * photo URL or from a bundled placeholder, and the name and job views collapse when their value is
 * empty. The click hooks color the name and job with main_font, or with night_font on long click.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.List;

public class LeaderItemBinder implements ItemDelegate {

	private Context context;
	
	public LeaderItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View view,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_leader_list, null);
		holder.nameView=(TextView)rootView.findViewById(R.id.name_tv);
		holder.positionView=(TextView)rootView.findViewById(R.id.position_tv);
		
		holder.phoneView=(TextView)rootView.findViewById(R.id.phone_tv);
		holder.statusView=(TextView)rootView.findViewById(R.id.status_tv);
		holder.imageView=(ImageView)rootView.findViewById(R.id.portrait_iv);
		return rootView;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		LeaderInfo leader = (LeaderInfo) data.get(position);
		// The phone and status views are set GONE on every bind, so this row shows only the
		// portrait, name and job.
		holder.phoneView.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		
		Bitmap bm;
		// The URL is trimmed before the check, so a blank value such as "   " counts as empty and
		// gets the placeholder drawable decoded from resources.
		String imgurl=leader.getPhotoUrl().trim();
		if (!"".equals(imgurl)) {
			DisplayImageUtils.displayImageRecPhoto(imgurl, holder.imageView);
		} else {
			bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_diary_photo);
			holder.imageView.setImageBitmap(bm);
		}
		
		// An empty name or job hides its view with GONE. A non-empty value sets its view back to
		// VISIBLE.
		if (!leader.getLeaderName().equals("")) {
			holder.nameView.setText(leader.getLeaderName());
			holder.nameView.setVisibility(View.VISIBLE);
		}else {
			holder.nameView.setVisibility(View.GONE);
		}
		
		if (!leader.getJob().equals("")) {
			// The job is shown after a fixed label that is padded with spaces.
			holder.positionView.setText("职        务："+leader.getJob());
			holder.positionView.setVisibility(View.VISIBLE);
		}else {
			holder.positionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.nameView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.positionView.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.nameView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.positionView.setTextColor(context.getResources().getColor(R.color.night_font));
	}

}
