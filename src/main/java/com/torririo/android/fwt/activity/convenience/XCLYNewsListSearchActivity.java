/*
 * Searches travel destinations and sights by keyword and lists the results under a search header
 * inside the list. A tap on the search button stores the trimmed keyword and calls executeTask.
 * The overridden doInBackground queries JsonClient and URL-decodes each result's title, intro and
 * URL. onPostExecute then replaces the shared results list or shows a no-result toast. Tapping a
 * row opens WebContentActivity with that result's details.
 */
package com.torririo.android.fwt.activity.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.binder.XclyNewsBinder;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.TimeUtils;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 旅行地、景点搜索
 */
public class XCLYNewsListSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * ActionBar
	 */
	private MyActionBar actionBar;
	/**
	 * pullableListView
	 */
	private PullableListView listView;
	/**
	 * ListView头部布局
	 */
	private View headerView;

	/**
	 * 搜索编辑框
	 */
	private EditText searchEditText;
	/**
	 * 搜索按钮
	 */
	private View searchButton;

	/**
	 * 清空搜索内容图标
	 */
	ImageView deleteButton;
	/**
	 * 数据模版
	 */
	private ItemDelegate newsSearchProvider;
	/**
	 * 适配器
	 */
	private IAdapter adapter;
	/**
	 * 搜索结果列表
	 */
	private List<XCLYNewsInfo> results;

	/**
	 * 搜索内容
	 */
	private String keyword = "";

	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	@Override
	public Object doInBackground(Object... obj) {
		// Always returns a list: it is empty when the service gives nothing, and items decoded
		// before an encoding exception stay in it.
		List<XCLYNewsInfo> result = new ArrayList<XCLYNewsInfo>();

		try {
			List<XCLYNewsInfo> newsList = JsonClient.getXCLYNewsInfo(500, 1, "", 0, keyword);
			if (newsList != null && newsList.size() > 0) {
				for (XCLYNewsInfo info : newsList) {
					if (!TextUtils.isEmpty(info.getNewsTitle())) {
						// The regex escapes any % not followed by two hex digits as %25, so
						// URLDecoder does not throw on stray percent signs: "50%off%20x" becomes
						// "50%25off%20x" and decodes to "50%off x".
						info.setNewsTitle(URLDecoder.decode(info.getNewsTitle().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "utf-8"));
					}
					if (!TextUtils.isEmpty(info.getNewsIntro())) {
						info.setNewsIntro(URLDecoder.decode(info.getNewsIntro().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "utf-8"));
					}
					// Post time is reformatted unconditionally, unlike the three text fields,
					// which are decoded only when non-empty.
					info.setPostTime(TimeUtils.stringToString(info.getPostTime()));
					if (!TextUtils.isEmpty(info.getNewsUrl())) {
						info.setNewsUrl(URLDecoder.decode(info.getNewsUrl().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "utf-8"));
					}
					result.add(info);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object obj) {
		List<XCLYNewsInfo> list = (List<XCLYNewsInfo>) obj;
		if (list != null && list.size() > 0) {
			// The keyboard closes only when results arrive, leaving it open for retyping after an
			// empty search.
			if (searchEditText != null) {
				KeyBoardUtils.closeKeybord(this, searchEditText);
			}
			results.clear();
			results.addAll(list);
		} else {
			// An empty result also clears the list so no stale rows remain, and the notify below
			// runs on both paths.
			results.clear();
			Toast.makeText(this, "暂无相关信息！", Toast.LENGTH_SHORT).show();
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDeleteText:
			searchEditText.setText("");
			break;
		case R.id.llyt_btn_search:
			// Whitespace-only input trims to empty and gets the prompt toast instead of a search.
			keyword = searchEditText.getText().toString().trim();
			if (keyword != null && !"".equals(keyword)) {
				// Old results are cleared before the request starts so they are not shown while
				// the new search runs.
				if (results != null && results.size() > 0) {
					results.clear();
					adapter.notifyDataSetChanged();
				}
				executeTask();
			} else {
				Toast.makeText(this, "请输入旅行地、景点查询！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		setContentView(inflater.inflate(R.layout.list_view, null));
		listView = (PullableListView) findViewById(R.id.list_view);

		headerView = inflater.inflate(R.layout.activity_listview_search, null);
		// The header is added before setAdapter, which older Android releases require, and it
		// takes position 0 in the list.
		listView.addHeaderView(headerView);
		// 禁用下拉刷新和上拉加载更多
		listView.setPullDown(false);
		listView.setPullUp(false);

		// 数据模版
		newsSearchProvider = new XclyNewsBinder(this);
		// 搜索结果列表
		results = new ArrayList<XCLYNewsInfo>();
		// 获取适配器
		adapter = new IAdapter(this, newsSearchProvider, results);

		// 标题
		title = getIntent().getExtras().getString("title");
		listView.setAdapter(adapter);
		// 初始化ActionBar
		initActionBar();

		searchEditText = (EditText) headerView.findViewById(R.id.etSearch);
		searchButton = headerView.findViewById(R.id.llyt_btn_search);
		deleteButton = (ImageView) headerView.findViewById(R.id.ivDeleteText);
		deleteButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEditText.setHint("请输入旅行地、景点");
		// 设置搜索监听
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		listView = null;
		headerView = null;
		searchEditText = null;
		searchButton = null;
		deleteButton = null;
		newsSearchProvider = null;
		adapter = null;
		results = null;
		title = null;
		// keyword goes back to its initial empty value rather than null.
		keyword = "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 头部布局占第0项
		if (position < 1) {
			return;
		}
		XCLYNewsInfo xCLYNewsInfo = results.get(position - 1);
		Intent intentIntent = new Intent(this, WebContentActivity.class);
		// The item title is sent both as title and as newsTitle.
		intentIntent.putExtra("title", xCLYNewsInfo.getNewsTitle());
		intentIntent.putExtra("url", xCLYNewsInfo.getNewsUrl());
		String intro = xCLYNewsInfo.getNewsIntro();
		// The intro may hold HTML; Html.fromHtml reduces it to plain text, and a null intro is
		// sent as an empty string.
		intentIntent.putExtra("intro", intro == null ? "" : Html.fromHtml(intro).toString().trim());
		intentIntent.putExtra("imgUrl", xCLYNewsInfo.getThemeImgUrl());
		intentIntent.putExtra("newsTitle", xCLYNewsInfo.getNewsTitle());
		startActivity(intentIntent);
	}

	@Override
	public void setViewDColors() {
		// Besides the action bar and the background, the search box text color also follows the
		// main or night font.
		actionBar.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		// 搜索输入框，输入文字内容的颜色
		searchEditText.setTextColor(getResources().getColor(R.color.main_font));
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		// 搜索输入框，输入文字内容的颜色
		searchEditText.setTextColor(getResources().getColor(R.color.night_font));
	}
}
