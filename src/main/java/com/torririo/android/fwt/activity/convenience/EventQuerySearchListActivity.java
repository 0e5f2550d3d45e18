/*
 * Looks up case records by tracking number at a URL passed in by the caller. The header's search
 * button trims the input into keyword, clears old rows and runs the task with url as its only
 * parameter. doInBackground hands keyword and that URL to XmlClient. onPostExecute refills the
 * events list the adapter wraps and hides emptyView, or clears the list, shows emptyView and a
 * toast.
 */
package com.torririo.android.fwt.activity.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.EventItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.EventList;
import com.torririo.android.utils.KeyBoardUtils;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Description: 办件查询 --> 按查件号查询
 * </p>
 */
public class EventQuerySearchListActivity extends BaseActivity implements View.OnClickListener {

    private MyActionBar actionBar;

    private PullableListView listView;

    private View headerView;

    private EditText searchEditText;

    private View searchButton;

    /**
     * Found by the keepOutView id in event_list_view; shown when the list has no rows.
     */
    private View emptyView;

    ImageView clearButton;

    private ItemDelegate listAdapter;

    private IAdapter adapter;

    private String keyword = "";

    private List<EventList> events;

    private String title;

    /**
     * Read from the "url" intent extra in onCreate and passed to executeTask on each search.
     */
    private String url;

    private void initActionBar() {
	actionBar = (MyActionBar) findViewById(R.id.actionBar);
	actionBar.setVisibility(View.VISIBLE);
	actionBar.setSubtitle(this.title);
	actionBar.setLBtnEnabled(true);
	actionBar.setOnLeftBtnClickListener(this);
    }

    @Override
    public Object doInBackground(Object... params) {
	// The URL comes from the task parameters, not the field; onClick passes the field, so the two
	// hold the same value.
	String url = (String) params[0];
	return XmlClient.getEventListsForSearch(keyword, url);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
	List<EventList> list = (List<EventList>) result;
	// On success the keyboard is closed and emptyView hidden; on a null or empty result the list
	// is cleared so no stale rows stay under emptyView.
	if ((list != null) && (list.size() > 0)) {
	    KeyBoardUtils.closeKeybord(this, searchEditText);
	    events.clear();
	    events.addAll(list);
	    emptyView.setVisibility(View.GONE);
	} else {
	    events.clear();
	    emptyView.setVisibility(View.VISIBLE);
	    Toast.makeText(this, "暂无相关内容！", Toast.LENGTH_SHORT).show();
	}
	adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	LayoutInflater inflater = LayoutInflater.from(this);
	setContentView(inflater.inflate(R.layout.event_list_view, null));
	emptyView = findViewById(R.id.keepOutView);
	listView = (PullableListView) findViewById(R.id.list_view);
	headerView = inflater.inflate(R.layout.activity_listview_search, null);
	listView.addHeaderView(headerView);
	listView.setPullDown(false);
	listView.setPullUp(false);
	listAdapter = new EventItemBinder(this);
	events = new ArrayList<EventList>();
	adapter = new IAdapter(this, listAdapter, events);
	// Both extras come from the same Bundle, so the intent must carry extras; a missing "url"
	// leaves url null, and that null is passed to the client on search.
	title = this.getIntent().getExtras().getString("title");
	url = this.getIntent().getExtras().getString("url");
	listView.setAdapter(adapter);
	initActionBar();
	searchEditText = (EditText) headerView.findViewById(R.id.etSearch);
	searchButton = headerView.findViewById(R.id.llyt_btn_search);
	clearButton = (ImageView) headerView.findViewById(R.id.ivDeleteText);
	clearButton.setOnClickListener(this);
	searchButton.setOnClickListener(this);
	searchEditText.setHint("请输入查件号");
	searchEditText.addTextChangedListener(new EventSearchTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	actionBar = null;
	listView = null;
	headerView = null;
	searchEditText = null;
	clearButton = null;
	listAdapter = null;
	adapter = null;
	events = null;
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
	    // After clearing the input, emptyView is made visible only when there are no rows; when
	    // rows are shown it is left as it is.
	    searchEditText.setText("");
	    if (events != null && events.size() > 0) {
	    } else {
		emptyView.setVisibility(View.VISIBLE);
	    }
	    break;
	case R.id.llyt_btn_search:
	    keyword = searchEditText.getText().toString().trim();
	    // trim never returns null, so the null test never fails; an empty input shows the toast
	    // and sends nothing.
	    if (keyword != null && !"".equals(keyword)) {
		if (events != null && events.size() > 0) {
		    events.clear();
		    adapter.notifyDataSetChanged();
		}
		// url goes in as params[0], which is what doInBackground reads.
		executeTask(url);
	    } else {
		Toast.makeText(this, "请输入查件号查询！", Toast.LENGTH_SHORT).show();
	    }
	    break;
	default:
	    break;
	}
    }
}
