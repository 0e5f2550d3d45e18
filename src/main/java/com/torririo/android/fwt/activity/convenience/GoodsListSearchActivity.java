/*
 * Searches goods by name within the region id stored in preferences, and opens a tapped item's
 * detail page. doInBackground asks JsonClient for up to 500 matches. Each item is stamped with the
 * region id, its name is URL-decoded, and its page, thumbnail and share URLs have one host string
 * swapped for another. onPostExecute puts the items in the goods list the adapter wraps.
 * onItemClick turns a list position into an adapter index by subtracting the header and passes the
 * item's fields to YCYPWebContentActivity.
 */
package com.torririo.android.fwt.activity.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.content.YCYPWebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.GoodsItemBinder;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Description: 一村一品 --> 按商品名称查询
 * </p>
 */
public class GoodsListSearchActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener {

    private MyActionBar actionBar;

    private PullableListView listView;

    private View headerView;

    private EditText searchEditText;

    private View searchButton;

    ImageView clearButton;

    private ItemDelegate listAdapter;

    private IAdapter adapter;

    private String keyword = "";

    /**
     * Shared by onPostExecute, which refills it in place, and onItemClick, which reads items
     * through the adapter wrapping it.
     */
    private List<GoodsListOvOp> goods;

    private String regionId;

    private String title;

    private void initActionBar() {
	actionBar = (MyActionBar) findViewById(R.id.actionBar);
	actionBar.setVisibility(View.VISIBLE);
	actionBar.setSubtitle(this.title);
	actionBar.setLBtnEnabled(true);
	actionBar.setOnLeftBtnClickListener(this);
    }

    @Override
    public Object doInBackground(Object... params) {
	// Starts as an empty list, so this method returns an empty list instead of null when the
	// client returns nothing, and onPostExecute shows its toast.
	List<GoodsListOvOp> list = new ArrayList<GoodsListOvOp>();
	List<GoodsListOvOp> temp = JsonClient.getGoodsLists(regionId, 1, 500, "", 1, keyword);
	if (temp != null && temp.size() > 0) {
	    for (GoodsListOvOp goods : temp) {
		// The client's rows get the region id used for the query, so every item carries the region
		// it was searched in.
		goods.setRegionId(regionId);
		try {
		    // Any "%" not followed by two hex digits is escaped to "%25" first, so decode does not
		    // reject it: "100%纯" becomes "100%25纯", which decodes back to "100%纯", while "a%20b"
		    // decodes to "a b". If decoding fails with UnsupportedEncodingException, the name
		    // stays undecoded.
		    goods.setName(URLDecoder.decode(goods.getName().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		// The same host swap is applied to the page, thumbnail and share URLs; empty or null
		// values are skipped, and replace changes every occurrence in a value that contains the
		// old host.
		if(!TextUtils.isEmpty(goods.getPageUrl()) && goods.getPageUrl().indexOf("http://www.old-host.example")!=-1){

			goods.setPageUrl(goods.getPageUrl().replace("http://www.old-host.example", "http://api.new-host.example"));

			}

			if(!TextUtils.isEmpty(goods.getThumbnail()) && goods.getThumbnail().indexOf("http://www.old-host.example")!=-1){

			goods.setThumbnail(goods.getThumbnail().replace("http://www.old-host.example", "http://api.new-host.example"));

			}

			if(!TextUtils.isEmpty(goods.getWebUrl()) && goods.getWebUrl().indexOf("http://www.old-host.example")!=-1){

			goods.setWebUrl(goods.getWebUrl().replace("http://www.old-host.example", "http://api.new-host.example"));

			}
		list.add(goods);
	    }
	}
	return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
	List<GoodsListOvOp> list = (List<GoodsListOvOp>) result;
	if ((list != null) && (list.size() > 0)) {
	    // Skips closing the keyboard when onDestroy has already set the input field to null.
	    if (searchEditText != null) {
		KeyBoardUtils.closeKeybord(this, searchEditText);
	    }
	    goods.clear();
	    goods.addAll(list);
	} else {
	    goods.clear();
	    Toast.makeText(this, "暂无相关商品！", Toast.LENGTH_SHORT).show();
	}
	adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	LayoutInflater inflater = LayoutInflater.from(this);
	setContentView(inflater.inflate(R.layout.list_view, null));
	listView = (PullableListView) findViewById(R.id.list_view);
	headerView = inflater.inflate(R.layout.activity_listview_search, null);
	listView.addHeaderView(headerView);
	listView.setPullDown(false);
	listView.setPullUp(false);
	listAdapter = new GoodsItemBinder(this);
	goods = new ArrayList<GoodsListOvOp>();
	adapter = new IAdapter(this, listAdapter, goods);
	// Read from "cache_psp" preferences under "region_id", with "" when it has not been set; it is
	// used both as the query filter and as the value stamped on each item.
	regionId = (String) SPUtils.get(MyApplication.getAppContext(), "cache_psp", "region_id", "");
	title = this.getIntent().getExtras().getString("title");
	listView.setAdapter(adapter);
	initActionBar();
	searchEditText = (EditText) headerView.findViewById(R.id.etSearch);
	searchButton = headerView.findViewById(R.id.llyt_btn_search);
	clearButton = (ImageView) headerView.findViewById(R.id.ivDeleteText);
	clearButton.setOnClickListener(this);
	searchButton.setOnClickListener(this);
	searchEditText.setHint("请输入商品名称");
	searchEditText.addTextChangedListener(new GoodsSearchTextWatcher(this));
	// Item clicks are handled by this activity; the header view also gets positions, which
	// onItemClick skips.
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
	clearButton = null;
	listAdapter = null;
	adapter = null;
	goods = null;
	// The strings are reset to their starting values rather than to null.
	keyword = "";
	regionId = null;
	title = "";
    }

    @Override
    public void setViewDColors() {
	actionBar.setViewDColors();
	((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	searchEditText.setTextColor(getResources().getColor(R.color.main_font));
    }

    @Override
    public void setViewNColors() {
	actionBar.setViewNColors();
	((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	searchEditText.setTextColor(getResources().getColor(R.color.night_font));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ivDeleteText:
	    searchEditText.setText("");
	    break;
	case R.id.llyt_btn_search:
	    keyword = searchEditText.getText().toString().trim();
	    if (keyword != null && !"".equals(keyword)) {
		if (goods != null && goods.size() > 0) {
		    goods.clear();
		    adapter.notifyDataSetChanged();
		}
		executeTask();
	    } else {
		Toast.makeText(this, "请输入商品名称查询！", Toast.LENGTH_SHORT).show();
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// 列表有一个头部视图，故位置减一
	if (position < listView.getHeaderViewsCount()) {
	    return;
	}
	// adapter is the IAdapter without the header, so a list position becomes an adapter index by
	// subtracting one: tapping the first product gives position 1 and reads goods index 0. This
	// works only while exactly one header is added.
	GoodsListOvOp info = (GoodsListOvOp) adapter.getItem(position - 1);
	Intent intent = new Intent(this, YCYPWebContentActivity.class);
	intent.putExtra("title", info.getName());
	intent.putExtra("regionName", info.getRegionName());
	// The id is joined with "" so it is passed as a String extra.
	intent.putExtra("goodsId", info.getGood_id() + "");
	intent.putExtra("url", info.getPageUrl());
	intent.putExtra("shareUrl", info.getWebUrl());
	intent.putExtra("imgUrl", info.getThumbnail());
	// The name is sent twice, under "title" and "Name".
	intent.putExtra("Name", info.getName());
	startActivity(intent);
    }
}
