/*
 * Shows a list of diary posts. Each row has an avatar, user name, time, region, text that folds
 * past a size limit, and a grid of pictures three to a row. getView binds a recycled row through
 * DiaryViewHolder and calls measureLineCount once per post, storing the fold decision on the
 * DiaryInfo. It then rebuilds the picture rows from the post's semicolon-separated picture list
 * with createImg. Colors follow ThemeHelper's day or night setting, and clicks go to
 * DiaryUnfoldListener, DiaryImageClickListener and DiaryPopupListener.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.utils.DensityUtils;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.TimeUtils;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DiaryInfo> list;
	private int contentWidth;
	private int mScreenWidth;
	private static int IMG_ROW_SIZE = 3;
	Context context;
	static int MAX_LINES = 6;
	View parentView;

	public DiaryInfoAdapter(Context context, List<DiaryInfo> list, PullableListView parentView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		mScreenWidth = getScreenWidth(context);
		// Width left for text after 72dp of margins; it turns a measured text width into a line
		// count.
		contentWidth = getScreenWidth(context)
				- DensityUtils.dp2px(context, 72);
		this.parentView = parentView;
	}

	/**
	 * Adds one picture cell to a row. State 1 makes a real picture, tagged with its own path and
	 * the whole array and given a click listener. Any other state makes an empty filler that only
	 * takes up space.
	 */
	private void createImg(LinearLayout lay, String[] picPaths, String item,
			int state, int count) {
		LinearLayout.LayoutParams attr = null;
		ImageView imgView = new ImageView(context);
		if (picPaths == null) {
			attr = new LinearLayout.LayoutParams(mScreenWidth / 2,
					mScreenWidth / 2);
		} else {// 填充图片替代品必须用weight属性，值（1-2之间）
			// With two or more pictures, each cell gets weight 1, a third of the screen in width
			// and 3/13 of it in height: a 1080 px screen gives 360 by 249. A single picture gets a
			// half-screen square of 540 by 540, and so do its fillers.
			if (picPaths.length >= 2) {
				attr = new LinearLayout.LayoutParams(mScreenWidth / 3,
						mScreenWidth * 3 / 13, 1);
			} else {
				attr = new LinearLayout.LayoutParams(mScreenWidth / 2,
						mScreenWidth / 2);
			}
		}
		imgView.setLayoutParams(attr);
		imgView.setPadding(4, 4, 4, 4);
		imgView.setScaleType(ScaleType.FIT_XY);
		imgView.setVisibility(View.VISIBLE);
		if (state == 1) {// 图片
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", picPaths[count]);
			map.put("pics", picPaths);
			imgView.setTag(map);
			imgView.setId(1000);
			// Only paths starting with http are loaded. Any other value leaves the view blank but
			// still clickable.
			if(!"".equals(item) && item.startsWith("http")) {
				DisplayImageUtils.displayImageRec(item, imgView);
			}
			imgView.setOnClickListener(new DiaryImageClickListener(this, imgView));
		} 
		lay.addView(imgView);
	}
	
	/**
	 * 获取手机屏幕宽度
	 */
	public static int getScreenWidth(Context ctx) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}
	
	/**
	 * 获取文字在textview中的像素长度
	 */
	public static float getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		return paint.measureText(text);
	}
	
	/**
	 * 处理折叠
	 */
	private void measureLineCount(TextView tvGongshi, TextView url,
			String formula, DiaryInfo di) {
		// 文字超过五行时折叠显示
		int widthFormula = (int) DiaryInfoAdapter.getTextViewLength(url, formula);// 获取文字长度
		// Integer division floors the count. With contentWidth 900, text 5000 px wide gives 5 and
		// stays open, while 5400 px gives 6 and folds. Explicit line breaks and word wrapping are
		// not counted.
		int countFormula = (widthFormula / contentWidth);// 除以每行长度获取行数
		if (countFormula > 5) {
			// Status 2 means foldable and status 1 means short. getView measures only while the
			// status is 0, so each DiaryInfo is measured once.
			di.setMoreStatu(2);
			// 显示“全文”
			tvGongshi.setVisibility(View.VISIBLE);
			tvGongshi.setText("全文");
			// 设置折叠行数
			url.setMaxLines(MAX_LINES);
		} else {
			// 不超过五行不处理
			di.setMoreStatu(1);
			tvGongshi.setVisibility(View.GONE);
		}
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

	/**
	 * 日间模式显示
	 */
	private void setViewDColors(DiaryViewHolder hodler) {
		hodler.title.setTextColor(context.getResources().getColor(
				R.color.main_font));
		hodler.praise.setTextColor(context.getResources().getColor(
				R.color.content_font));
		hodler.time.setTextColor(context.getResources().getColor(
				R.color.main_font));
		hodler.content.setTextColor(context.getResources().getColor(
				R.color.second_font));
		hodler.comment.setTextColor(context.getResources().getColor(R.color.main_blue));
	}

	/**
	 * 夜间模式显示
	 */
	private void setViewNColors(DiaryViewHolder hodler) {

		hodler.title.setTextColor(context.getResources().getColor(
				R.color.night_font));
		hodler.praise.setTextColor(context.getResources().getColor(
				R.color.night_content_font));
		hodler.time.setTextColor(context.getResources().getColor(
				R.color.night_font));
		hodler.content.setTextColor(context.getResources().getColor(
				R.color.night_second_font));
		hodler.comment.setTextColor(context.getResources().getColor(R.color.night_blue));
	}
	
	/**
	 * One listener is shared by all rows; it finds its row from the tags set on the toggle view.
	 */
	View.OnClickListener onclick=new DiaryUnfoldListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiaryViewHolder holder;
		if (convertView == null) {
			holder = new DiaryViewHolder();
			convertView = inflater.inflate(
					R.layout.item_diary, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.imgv_diary_userimg);
			holder.title = (TextView) convertView.findViewById(R.id.tv_diary_username);
			holder.praise = (TextView) convertView.findViewById(R.id.tv_diary_create_time);
			// As bound below, holder.time receives the diary text and holder.content receives the
			// region name.
			holder.time = (TextView) convertView.findViewById(R.id.tv_diary_content);
			holder.content = (TextView) convertView.findViewById(R.id.tv_diary_user_area);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.llyt_imgs_lay);
			holder.comment = (TextView) convertView.findViewById(R.id.tv_diary_unfold);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_share_diary);
			convertView.setTag(holder);
		} else {
			holder = (DiaryViewHolder) convertView.getTag();
		}
		
		DiaryInfo item = (DiaryInfo) getItem(position);
		holder.title.setText(item.getUserName());
		holder.praise.setText(TimeUtils.formatTimeFwt(item.getPostTime(),  "yyyy-MM-dd HH:mm"));
		holder.content.setText(item.getRegionName());
		holder.time.setText(item.getDiaryContent().trim());
		// Removes any line cap a recycled row still carries before the fold state is applied.
		holder.time.setMaxLines(Integer.MAX_VALUE);
		if (item.getMoreStatu() == 0) {
			measureLineCount(holder.comment, holder.time, item.getDiaryContent(), item);
		} else {
			if (item.getMoreStatu() == 1) {
				holder.comment.setVisibility(View.GONE);
			} else {
				holder.comment.setVisibility(View.VISIBLE);
				if (item.isUnfload()) {
					holder.comment.setText("收起");
					// Unfolded text is capped at 100 lines and folded text at MAX_LINES.
					holder.time.setMaxLines(100);
				} else {
					holder.comment.setText("全文");
					holder.time.setMaxLines(MAX_LINES);
				}
			}
		}
		// The toggle carries the row position and the text view, so the shared listener can act on
		// the right item.
		holder.comment.setTag(R.id.tv_diary_unfold, position);
		holder.comment.setTag(R.id.item_cricle, holder.time);
		holder.comment.setOnClickListener(onclick);
		
		DisplayImageUtils.displayImageRecPhoto(
				item.getHeadPhoto(), holder.avatar);
		
		// A recycled row still holds the previous post's picture rows, so they are removed before
		// rebuilding.
		holder.picLayout.removeAllViews();
		// 处理图片
		if (item.getThemePic() != null && !item.getThemePic().equals("")) {
			String pics[] = item.getThemePic().split(";");
			
			List<String> temp = new ArrayList<String>();
			/***
			 * 当前行数
			 */
			int hyCount = 1;
			// i counts from 1, so i % 3 == 0 marks the end of a full row; temp collects the paths
			// of the current row.
			for (int i = 1; i < pics.length + 1; i++) {
				if(pics[i -1].contains("http://localhost:")){
					// Paths under the local-host prefix are rewritten to another host before they
					// are used.
					pics[i -1] = pics[i -1].replace("http://localhost:", "http://192.168.1.111:");
				}
				temp.add(pics[i -1]);

				if (i > 1 && i % IMG_ROW_SIZE == 0) {
					LinearLayout lay = new LinearLayout(context);
					lay.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lay.setLayoutParams(lp);
					
					for (int j = 0; j < IMG_ROW_SIZE; j++) {
						// The index into pics is j + (hyCount - 1) * 3, so the second row uses
						// pictures 3, 4 and 5.
						createImg(lay, pics, temp.get(j), 1, j + (hyCount - 1)
								* IMG_ROW_SIZE);
					}
					hyCount = hyCount + 1;
					
					holder.picLayout.addView(lay);
					temp.clear();
				}

				// Builds the last, partial row. With 5 pictures, i = 3 builds pictures 0 to 2 and
				// sets hyCount to 2. Then i = 5 builds pictures 3 and 4 plus one filler. When the
				// count is a multiple of 3 this branch never runs.
				if (i >= 1 && i % IMG_ROW_SIZE != 0 && i == pics.length) {
					LinearLayout lay = new LinearLayout(context);
					lay.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lay.setLayoutParams(lp);
					
					if (hyCount == 1) {
						for (int j = 0; j < temp.size(); j++) {
							createImg(lay, pics, temp.get(j), 1, j);
						}
					} else {
						for (int j = 0; j < temp.size(); j++) {
							createImg(lay, pics, temp.get(j), 1, j + (hyCount - 1)
									* IMG_ROW_SIZE);
						}
					}
					
					// Fillers pad the row to three cells, so the weighted cells keep equal widths.
					for (int k = 0; k < IMG_ROW_SIZE - temp.size(); k++) {
						createImg(lay, pics, "", 0, i);
					}
					
					holder.picLayout.addView(lay);
					temp.clear();
				}
			}
		}
		// 处理夜间模式
		if (ThemeHelper.isDayColor()) {
			setViewDColors(holder);
		} else {
			setViewNColors(holder);
		}
		holder.picture.setOnClickListener(new DiaryPopupListener(this));
		return convertView;
	}
	
}
