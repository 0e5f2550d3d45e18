/*
 * Shows one category of videos in a sticky-header grid, first from the local table and then
 * refreshed from the server. onFirstShow fills the list with stored rows and starts the background
 * task. doInBackground fetches, publishes and saves the rows, and onProgressUpdate swaps them in
 * and settles the progress cover. The adapter wraps the videos list itself, so that list is
 * cleared and refilled rather than replaced. Pulls and cover taps rerun the same task, and grid
 * taps open the player, asking first when not on Wi-Fi.
 */
package com.torririo.android.fwt.fragment.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.video.VideoPlayActivity;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.stickygridheaders.GridHeadersAdapter;
import com.evranex.android.widget.view.stickygridheaders.StickyGridHeadersGridView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LatestVideoFragment extends AsyncFragment implements
		AdapterView.OnItemClickListener, KeepOutView.OnKeepOutClickListener,
		PullToRefreshLayout.OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private StickyGridHeadersGridView gridView;
	private KeepOutView keepOutView;

	private GridHeadersAdapter adapter;

	/**
	 * Package-visible so LatestVideoPlayClickListener can read the tapped row when its dialog
	 * button is pressed; the adapter wraps this same instance, set up in onAttach.
	 */
	List<DYJYVideo> videos;
	/**
	 * Package-visible because LatestVideoSaveTask writes each row through it; obtained in
	 * onAttach.
	 */
	RuntimeExceptionDao<DYJYVideo, Integer> dao;

	private void saveVideos(final List<DYJYVideo> videos) {
		try {
			// All rows go in one transaction. The task's createOrUpdate calls throw unchecked, and
			// callInTransaction rolls back and rethrows them as SQLException. The error is only
			// printed, so requestCode keeps what the caller set and the list already published
			// stays on screen.
			TransactionManager.callInTransaction(dao.getConnectionSource(),
					new LatestVideoSaveTask(this,videos));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private List<DYJYVideo> queryLatestVideos() throws SQLException {
		// Reads only rows whose DataClassName is 最新, sorted ascending on the orderBy column; an
		// empty table gives an empty list.
		return dao
				.queryBuilder()
				.orderBy("orderBy", true)
				.where()
				.eq("DataClassName", "最新")
				.query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.grid_view, null);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_list_view);
		gridView = (StickyGridHeadersGridView) view
				.findViewById(R.id.headersGridView);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);

		gridView.setOnItemClickListener(this);
		gridView.setPullUp(false);// 是否可以加载数据

		return view;
	}

	@Override
	public Object doInBackground(Object... params) {
		try {
			List<DYJYVideo> lists = JsonClient.getDYJYChannelInfoGSON("33");
			// requestCode is 0 when rows were fetched, 2 when none came back, and -1 when the
			// fetch returned null. Fetched rows are published as returned, before saving, so the
			// grid shows server order. The stored, sorted copy is shown only on a later first show
			// or when the fetch yields nothing. On an exception an empty list is published with
			// requestCode -1.
			if (lists != null) {
				if (lists.size() > 0) {
					requestCode = 0;
					publishTaskProgress(lists);
					saveVideos(lists);
				} else {
					requestCode = 2;
					publishTaskProgress(queryLatestVideos());
				}
			} else {
				requestCode = -1;
				publishTaskProgress(queryLatestVideos());
			}

		} catch (Exception e1) {
			e1.printStackTrace();
			requestCode = -1;
			publishTaskProgress(new ArrayList<DYJYVideo>());
		}

		return null;
	}

	@Override
	protected void onFirstShow() {
		try {
			List<DYJYVideo> lists=queryLatestVideos();
			// Stored rows go straight into the adapter's list. With none, or on a query error, the
			// progress cover is shown until the fetch reports.
			if (lists!=null && lists.size()>0) {
				videos.addAll(lists);
			}else {
				keepOutView.showProgress();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			keepOutView.showProgress();
		}
		// The adapter is attached before executeTask so that the notifyDataSetChanged in
		// onProgressUpdate reaches the grid.
		gridView.setAdapter(adapter);
		executeTask();

	}

	@Override
	public void onProgressUpdate(Object... values) {
		// values[0] is the list doInBackground published. An empty one keeps the rows already
		// shown and puts the cover in its empty state with this run's requestCode (0, 2 or -1).
		List<DYJYVideo> lists = (List<DYJYVideo>) values[0];
		if (lists.size() > 0) {
			videos.clear();
			videos.addAll(lists);
			adapter.notifyDataSetChanged();
			keepOutView.hideProgress(false, requestCode);
		} else {
			keepOutView.hideProgress(true, requestCode);
		}
		// refreshFinish runs only once useThemeColors has been set true by onRefresh or
		// onKeepOutClickListener, that is, after a pull or a cover tap started a run.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		}
	}

	@Override
	protected void onReshow() {
		refreshLayout.resetView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The dao, list and adapter are built here, before any view callback uses them.
		dao = DatabaseHelper.getHelper(activity).getDYJYVideoDao();

		videos = new ArrayList<DYJYVideo>();
		adapter = new GridHeadersAdapter(getActivity(), videos,
				R.layout.widget_grid_header, R.layout.item_video_grid);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the views, adapter, list and dao, so nothing here may be used after destruction.
		refreshLayout = null;
		gridView = null;
		keepOutView = null;

		adapter = null;

		videos = null;
		dao = null;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When not on Wi-Fi, a dialog asks first. Only its negative button plays, through
		// LatestVideoPlayClickListener; the positive button has no listener and just closes the
		// dialog.
		if (NetworkUtils.isNotWifiConnected(getActivity())) {
			new AlertDialog.Builder(getActivity())
					.setTitle("提示!")
					.setMessage(R.string.video_play_tishi2)
					.setPositiveButton("不观看", null)
					.setNegativeButton("继续观看", new LatestVideoPlayClickListener(this,position))
					.show();
		} else {
			// The Wi-Fi check passed but there is no connection at all, so a toast is shown and
			// nothing plays.
			if (!NetworkUtils.isNetConnected(getActivity())) {
				T.showLong(getActivity(), "无网络连接");
				return;
			}
			DYJYVideo dyjyVideo = videos.get(position);

			Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
			intent.putExtra("title", dyjyVideo.getDataName());
			intent.putExtra("url", dyjyVideo.getDataVideoUrl());
			intent.putExtra("decode", false);
			startActivity(intent);
		}
	}

	@Override
	public void onKeepOutClickListener() {
		// Sets useThemeColors before the run so that its onProgressUpdate also ends the
		// pull-to-refresh state.
		useThemeColors=true;
		executeTask();
	}

	/**
	 * Loading more is switched off by setPullUp(false), so this stays empty.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors=true;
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
