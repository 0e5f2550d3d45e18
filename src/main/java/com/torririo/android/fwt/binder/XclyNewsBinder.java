/*
 * Renders XCLYNewsInfo rows from item_xcly_news. newView caches the title, intro, time and source
 * TextViews and a picture ImageView in the holder, and bindView fills them. The intro arrives as
 * HTML and is flattened to plain text, and the picture shows only when the item has a theme image
 * URL. The click callbacks recolour the text views with read-dependent main/second colours or
 * their night_ variants.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

public class XclyNewsBinder implements ItemDelegate {
    /**
     * Used only to resolve colour resources.
     */
    private Context context;

	public XclyNewsBinder(Context context) {
		this.context = context ;
	}
    
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_xcly_news, null);
		holder.titleView = (TextView) view.findViewById(R.id.txt_news_title);
		holder.introView = (TextView) view.findViewById(R.id.txt_news_intro);
		holder.timeView = (TextView) view.findViewById(R.id.txt_news_time);
		holder.sourceView = (TextView) view.findViewById(R.id.txt_news_source);
		holder.imageView = (ImageView) view.findViewById(R.id.img_news_pic);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		XCLYNewsInfo item = (XCLYNewsInfo) list.get(position);
		holder.titleView.setText(item.getNewsTitle());
		// TextUtils.isEmpty treats both null and "" as empty, so such an intro skips the set and
		// the view keeps its earlier text.
		if (!TextUtils.isEmpty(item.getNewsIntro())) {
			// Html.fromHtml parses the markup, toString drops the styling spans, and trim removes
			// surrounding whitespace, so "<p> Hi </p>" ends up as "Hi".
			holder.introView.setText(Html.fromHtml(item.getNewsIntro()).toString()
					.trim());
		}
		holder.sourceView.setText(item.getClassName());

		// Visibility is set in both branches, so a recycled row that showed a picture hides it
		// when the new item has none.
		if (!TextUtils.isEmpty(item.getThemeImgUrl())) {
			holder.imageView.setVisibility(View.VISIBLE);
			DisplayImageUtils.displayImageRec(item.getThemeImgUrl(), holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		// Unlike the intro, the post time is formatted with no empty check.
		holder.timeView.setText(TimeUtils.formatTimeFwt(item.getPostTime(), "yyyy-MM-dd"));
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
    	XCLYNewsInfo item = (XCLYNewsInfo)list.get(position);
    	// Read items use second_font for title and intro, and unread ones use main_font and
    	// content_font.
    	if(item.isRead()){
    		holder.titleView.setTextColor(context.getResources().getColor(R.color.second_font));
    		holder.introView.setTextColor(context.getResources().getColor(R.color.second_font));
    	}else{
    		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
    		holder.introView.setTextColor(context.getResources().getColor(R.color.content_font));
    	}
		
		// Source and time use second_font whatever the read state.
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.second_font));
		
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		XCLYNewsInfo item = (XCLYNewsInfo)list.get(position);
    	// Same read split as onItemClick, with night_second_font, night_font and
    	// night_content_font.
    	if(item.isRead()){
    		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_second_font));
    		holder.introView.setTextColor(context.getResources().getColor(R.color.night_second_font));
    	}else{
    		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
    		holder.introView.setTextColor(context.getResources().getColor(R.color.night_content_font));
    	}
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		
	}
}
