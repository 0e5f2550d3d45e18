/*
 * Searches convenience phone numbers by unit name. The header holds an input, a clear icon and a
 * search button; a search trims the input into keyword, clears the old rows and runs a task.
 * doInBackground asks XmlClient for up to 500 numbers matching keyword in the region id read from
 * preferences. onPostExecute then replaces the phones list the adapter wraps, or empties it and
 * shows a toast when nothing came back.
 */
package com.torririo.android.fwt.activity.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.PhoneNumberItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Description: 便民电话 --> 按单位名称查询
 * </p>
 */
public class ConveniencePhoneSearchListActivity extends BaseActivity implements View.OnClickListener {

    private MyActionBar actionBar;

    private PullableListView listView;

    private View headerView;

    private EditText searchEditText;

    private View searchButton;

    ImageView clearButton;

    private ItemDelegate listAdapter;

    private IAdapter adapter;

    /**
     * Changed only when the search button is tapped, so typing alone does not change what
     * doInBackground sends.
     */
    private String keyword = "";

    private List<UsefulNumbersInfo> phones;

    /**
     * Read from "cache_psp" preferences under "region_id", with "" when it has not been set.
     */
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
	// Asks for page 1 with a page size of 500 in one request; pulling to load more pages is turned
	// off in onCreate.
	return XmlClient.getConveniencePhones(keyword, 1, 500, regionId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
	// A null or empty result also empties the list, so old rows never stay under the "no content"
	// toast.
	List<UsefulNumbersInfo> list = (List<UsefulNumbersInfo>) result;
	if ((list != null) && (list.size() > 0)) {
	    KeyBoardUtils.closeKeybord(this, searchEditText);
	    phones.clear();
	    phones.addAll(list);
	} else {
	    phones.clear();
	    Toast.makeText(this, "暂无相关内容！", Toast.LENGTH_SHORT).show();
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
	// The header is added before setAdapter is called below, which ListView requires on older
	// Android versions.
	listView.addHeaderView(headerView);
	listView.setPullDown(false);
	listView.setPullUp(false);
	listAdapter = new PhoneNumberItemBinder(this);
	phones = new ArrayList<UsefulNumbersInfo>();
	adapter = new IAdapter(this, listAdapter, phones);
	// The region id is read once here; a change made after this screen opens only takes effect the
	// next time it opens.
	regionId = (String) SPUtils.get(MyApplication.getAppContext(), "cache_psp", "region_id", "");
	// The starting intent must have extras with a "title" entry; with no extras at all, getExtras
	// returns null and this line throws.
	title = this.getIntent().getExtras().getString("title");
	listView.setAdapter(adapter);
	initActionBar();
	searchEditText = (EditText) headerView.findViewById(R.id.etSearch);
	searchButton = headerView.findViewById(R.id.llyt_btn_search);
	clearButton = (ImageView) headerView.findViewById(R.id.ivDeleteText);
	clearButton.setOnClickListener(this);
	searchButton.setOnClickListener(this);
	searchEditText.setHint("请输入单位名称");
	searchEditText.addTextChangedListener(new PhoneSearchTextWatcher(this));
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
	phones = null;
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
	    // Only clears the input; the list keeps the rows from the last search.
	    searchEditText.setText("");
	    break;
	case R.id.llyt_btn_search:
	    keyword = searchEditText.getText().toString().trim();
	    // After trim, keyword is never null, so only an empty or whitespace-only input reaches the
	    // toast.
	    if (keyword != null && !"".equals(keyword)) {
		// Old rows are removed before the request so they are not shown while the new search is
		// running.
		if (phones != null && phones.size() > 0) {
		    phones.clear();
		    adapter.notifyDataSetChanged();
		}
		executeTask();
	    } else {
		Toast.makeText(this, "请输入单位名称查询！", Toast.LENGTH_SHORT).show();
	    }
	    break;
	default:
	    break;
	}
    }
}
