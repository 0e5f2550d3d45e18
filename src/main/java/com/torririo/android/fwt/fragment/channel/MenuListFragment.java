/*
 * Lists the child menus of one category, chosen by the classID argument, and opens the screen each
 * item points to. onFirstShow shows what the local table holds for that parent. doInBackground
 * fetches from the server, saves what came back and reads the table again, and onPostExecute swaps
 * the result into the list and settles the cover and pull-to-refresh state. The adapter wraps the
 * menus list itself, so that list is cleared and refilled; pulls and cover taps rerun the task.
 */
package com.torririo.android.fwt.fragment.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.video.YJSecondVideoListActivity;
import com.torririo.android.fwt.activity.video.YJVideoListActivity;
import com.torririo.android.fwt.activity.video.YJZSSecondVideoListActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.VideoTitleBinder;
import com.torririo.android.fwt.client.YuanjiaoClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuListFragment extends AsyncFragment implements
		AdapterView.OnItemClickListener, KeepOutView.OnKeepOutClickListener,
		PullToRefreshLayout.OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;

	private VideoTitleBinder menuSource;
	private IAdapter adapter;
	private List<YjMenuInfo> menus;

	/**
	 * Package-visible because MenuSaveTask writes through it; obtained in onAttach.
	 */
	RuntimeExceptionDao<YjMenuInfo, Integer> dao;

	/**
	 * Read from the classID argument in onAttach, and used as the ParentId both when rows are
	 * saved and when they are queried.
	 */
	String classId;

	private void saveMenus(final List<YjMenuInfo> lists) {
		try {
			// Rows are written in one transaction. On failure it rolls back, the error is printed
			// and requestCode becomes -1, and doInBackground still reads the table afterwards.
			TransactionManager.callInTransaction(dao.getConnectionSource(),
					new MenuSaveTask(this,lists));
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
		}
	}

	private List<YjMenuInfo> queryMenus() throws SQLException {
		// For these three ids, rows come back in the database's own order. Any other id sorts by
		// MenuId descending, because false means descending.
		if ("vcom_201".equals(classId) || "vcom_6568".equals(classId)
				|| "vcom_6242".equals(classId)) {
			return dao.queryBuilder().where().eq("ParentId", classId)
					.query();
		}
		return dao.queryBuilder().orderBy("MenuId", false).where().eq("ParentId", classId)
				.query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) view.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);

		listView.setPullUp(false);// 上拉无效
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public Object doInBackground(Object... params) {
		// 查询出错时返回参数数组，由 onPostExecute 按解析出错处理
		Object result = params;
		try {
			// vcom_6242 is fetched with getCountyCityMenu and every other id with getMenu; both
			// pass "0" as the last argument.
			List<YjMenuInfo> lists = !"vcom_6242".equals(classId) ? YuanjiaoClient
					.getMenu(MyApplication.getAppContext(), classId, "0")
					: YuanjiaoClient.getCountyCityMenu(getActivity(), classId,
							"0");
			if (lists != null) {
				if (lists.size() > 0) {
					requestCode = 0;
					saveMenus(lists);
				} else {
					requestCode = 2;
				}

			} else {
				requestCode = -1;
			}
			// The table is read in every case, so an empty or failed fetch still shows the stored
			// rows, and requestCode tells onPostExecute which case occurred.
			result = queryMenus();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		try {
			// If doInBackground hit an SQLException, result is still the Object[] params. This
			// cast then throws ClassCastException, and the catch below shows the error state with
			// -1.
			List<YjMenuInfo> lists=(List<YjMenuInfo>) result;
			if (lists != null && lists.size() > 0) {
				menus.clear();
				menus.addAll(lists);
				adapter.notifyDataSetChanged();
				keepOutView.hideProgress(false, requestCode);
			} else {
				keepOutView.hideProgress(true, requestCode);
			}
			// refreshFinish runs after every run, whether a pull, a cover tap or anything else
			// started it.
			refreshLayout.refreshFinish(requestCode);
		} catch (Exception e1) {
			keepOutView.hideProgress(true, -1);
			refreshLayout.refreshFinish(-1);
			T.showShort(getActivity(), "数据解析出错");
		}

	}

	@Override
	protected void onFirstShow() {
		try {
			// Only stored rows are loaded here and no fetch is started; an empty table shows the
			// progress cover.
			List<YjMenuInfo> list = queryMenus();
			if (list != null && list.size() > 0) {
				menus.addAll(list);
			} else {
				keepOutView.showProgress();
			}
			listView.setAdapter(adapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onReshow() {
		refreshLayout.resetView();
	}

	@Override
	public void onAttach(Activity activity) {
		// getArguments() must be non-null and carry classID when the fragment attaches, or the
		// lookup below throws or leaves classId null.
		dao = DatabaseHelper.getHelper(activity).getYjMenuInfoDao();

		menuSource = new VideoTitleBinder(activity);
		menus = new ArrayList<YjMenuInfo>();

		adapter = new IAdapter(activity, menuSource, menus);

		classId = getArguments().getString("classID");

		super.onAttach(activity);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YjMenuInfo menu = menus.get(position);
		// getMenuMovieCount must hold a decimal integer, whatever the type; null or other text
		// makes parseInt throw NumberFormatException.
		int movieCount = Integer.parseInt(menu.getMenuMovieCount());
		String type = menu.getMenuType();

		Intent intent = null;
		// Type "1" opens the video list only when the count is above zero, and otherwise shows a
		// hint without an intent; type "0" opens the second-level list.
		if (type != null && type.equals("1")) {// 跳转到视频列表界面
			if (movieCount > 0) {
				intent = new Intent(getActivity(), YJVideoListActivity.class);
				intent.putExtra("classID", "" + menu.getMenuId());
				intent.putExtra("title", menu.getMenuName());
			} else {
				T.showShort(getActivity(), R.string.video_hint);
			}
		} else if (type != null && type.equals("0")) {// 跳转到二级分类列表界面。
			intent = new Intent(getActivity(),
					YJSecondVideoListActivity.class);
			intent.putExtra("classID", "" + menu.getMenuId());
			intent.putExtra("title", menu.getMenuName());
		} else if (type != null && type.equals("3")
				&& "vcom_7479".equals(menu.getMenuId())) {
			// Type "3" gets the browser prompt only for menu id vcom_7479, whose confirm button
			// goes to OpenInBrowserClickListener. Any other type-3 item falls through to the last
			// branch.
			new AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage("是否使用浏览器打开" + menu.getMenuName())
					.setNegativeButton("取消",
							new MenuCancelClickListener(this)).setPositiveButton("确定",new OpenInBrowserClickListener(this,menu))
					.show();
		} else {
			// Every other type, null included, lands here, and getMenuRemoteUrl must be non-null.
			// "&amp;" becomes "&", e.g. "a?x=1&amp;y=2" gives "a?x=1&y=2".
			intent = new Intent(getActivity(), YJZSSecondVideoListActivity.class);
			intent.putExtra("classID", "" + menu.getMenuId());
			intent.putExtra("title", menu.getMenuName());
			intent.putExtra("url", menu.getMenuRemoteUrl().replaceAll(
					"&amp;", "&"));
		}

		// intent stays null after the browser prompt and after the zero-count hint, so nothing
		// starts in those cases.
		if (intent != null) {
			startActivity(intent);
		}

	}

	@Override
	public void onKeepOutClickListener() {
		// A cover tap reruns the same fetch, save and query task as a pull.
		executeTask();
	}

	/**
	 * Loading more is switched off by setPullUp(false), so this stays empty.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout view) {
		
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		executeTask();
	}

	@Override
	public void setViewDColors() {
		// Sets the main_reveal_bg background and the cover's matching colours; setViewNColors does
		// the same with night_reveal_bg.
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}
}
