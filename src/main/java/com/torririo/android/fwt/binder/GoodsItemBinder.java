/*
 * Renders a goods search result. newView inflates the row and keeps the name, price, market price,
 * store and thumbnail views in the ViewHolder, and bindView fills them from a GoodsListOvOp. The
 * name is URL-decoded first, the thumbnail is either loaded through DisplayImageUtils or hidden,
 * and the market price is drawn struck through. The click hooks recolor the name, store and market
 * price and leave the current price view as it is.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.utils.DisplayImageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GoodsItemBinder implements ItemDelegate {

	private Context context;
	
	public GoodsItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_goods_search, null);
		
		holder.titleView=(TextView)rootView.findViewById(R.id.goods_name);
		holder.contentView=(TextView)rootView.findViewById(R.id.goods_price);
		holder.tertiaryView=(TextView)rootView.findViewById(R.id.goods_mkt_price);
		holder.secondaryView=(TextView)rootView.findViewById(R.id.store_name);
		holder.imageView=(ImageView) rootView.findViewById(R.id.goods_thumbnail);
		return rootView;
	}
	
	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		GoodsListOvOp goods = (GoodsListOvOp) data.get(position);
		// URL-decoding as UTF-8 turns "+" and "%20" into spaces, so "red+apple" becomes "red
		// apple". If the charset is rejected, the stack trace is printed and the title keeps its
		// previous text.
		try {
			holder.titleView.setText(URLDecoder.decode(goods.getName(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 显示图片
		if (!TextUtils.isEmpty(goods.getThumbnail())) {
			holder.imageView.setVisibility(View.VISIBLE);
			DisplayImageUtils.displayImageRec(goods.getThumbnail(),holder.imageView);
		}else {
			holder.imageView.setVisibility(View.GONE);
		}
		// Both prices get a "￥" prefix and are concatenated as the model returns them, with no
		// number formatting.
		holder.contentView.setText("￥"+goods.getPrice());
		holder.tertiaryView.setText("￥"+goods.getMktPrice());
		// Strike-through is added to the paint's existing flags, keeping anti-aliasing and the
		// rest.
		holder.tertiaryView.getPaint().setFlags(holder.tertiaryView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.secondaryView.setText(goods.getStoreName());
		
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.tertiaryView.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.tertiaryView.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
