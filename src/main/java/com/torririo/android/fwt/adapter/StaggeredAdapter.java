/*
 * Adapts a list of GoodsListOvOp goods to a grid of cells. Each cell shows a square thumbnail, the
 * name, the price and a struck-through market price, coloured by ThemeHelper's day or night mode.
 * New goods are appended straight onto the list the caller passed in, and neither add method calls
 * notifyDataSetChanged.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.utils.DensityUtils;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.List;

public class StaggeredAdapter extends BaseAdapter {

	private List<GoodsListOvOp> mInfos;
	private Context context;
	/**
	 * Side length in pixels of each square thumbnail.
	 */
	private int contentWidth;
	public StaggeredAdapter(List<GoodsListOvOp> infos,Context context) {
		mInfos = infos;
		this.context = context;
		// Screen width minus 60dp, halved, computed once at construction. If dp2px turns 60dp into
		// 180px, a 1080px-wide screen gives (1080 - 180) / 2 = 450px.
		contentWidth = (getScreenWidth(context) - DensityUtils.dp2px(context, 60))/2;
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	/**
	 * Day-mode resources for the cell background, name and market price; the price keeps its
	 * layout colour in both modes.
	 */
	private void setViewDColors(StaggeredViewHolder holder){
		holder.background.setBackgroundResource(R.color.main_reveal_bg);
		holder.name.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.mktPrice.setTextColor(context.getResources().getColor(R.color.second_font));
	}
	
	private void setViewNColors(StaggeredViewHolder holder){
		holder.background.setBackgroundResource(R.color.night_reveal_bg);
		holder.name.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.mktPrice.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}
	
	/**
	 * 把新数据全部追加到列表末尾
	 */
	public void addItemLast(List<GoodsListOvOp> list) {
		// Appends to the same list object given to the constructor, which the adapter shares with
		// its caller instead of copying.
		mInfos.addAll(list);
	}

	/**
	 * 只把新列表的第一项追加到列表末尾
	 */
	public void addItemTop(List<GoodsListOvOp> list) {
		// Only index 0 is taken: a list of three goods adds one item, and an empty list adds
		// nothing.
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				mInfos.add(list.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Any out-of-range position falls back to the first item.
		if (position >= 0 && position < mInfos.size()) {
			return mInfos.get(position);
		}
		return mInfos.get(0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		StaggeredViewHolder holder;
        // Views are looked up once when a row is first inflated and kept in its tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new StaggeredViewHolder(this);
            convertView = inflater.inflate(R.layout.item_goods_list, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.goods_thumbnail);
            holder.name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.mktPrice = (TextView) convertView.findViewById(R.id.goods_mkt_price);
            holder.background = (LinearLayout) convertView.findViewById(R.id.llyt_ycyp_bg);
            convertView.setTag(holder);
        } else {
            holder = (StaggeredViewHolder) convertView.getTag();
        }
        
		GoodsListOvOp goodsInfo = mInfos.get(position);
		// Reapplied on every bind so recycled rows also get the square contentWidth size; weight 1
		// lets the thumbnail share its parent's free space.
		LinearLayout.LayoutParams thumbLayoutParams = new LinearLayout.LayoutParams(contentWidth, contentWidth, 1);
		holder.thumbnail.setLayoutParams(thumbLayoutParams);

		holder.name.setText(goodsInfo.getName());
		DisplayImageUtils.displayImageRec(goodsInfo.getThumbnail(), holder.thumbnail);
		holder.price.setText("￥"+goodsInfo.getPrice());
		holder.mktPrice.setText("￥"+goodsInfo.getMktPrice());
		// OR-ing the flag keeps the paint's other flags, and repeating it on a recycled view
		// changes nothing.
		holder.mktPrice.getPaint().setFlags(holder.mktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
		
		// The theme is checked on each bind, so a recycled row picks up a mode change the next
		// time it is bound.
		if(ThemeHelper.isDayColor()){
			setViewDColors(holder);
		}else{
			setViewNColors(holder);
		}
		
		return convertView;
	}
}
