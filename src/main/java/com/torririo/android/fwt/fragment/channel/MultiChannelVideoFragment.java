/*
 * Shows the first four videos of each category except 最新 in a sticky-header grid and refreshes
 * them from the server. onFirstShow loads the stored selection and starts the background task.
 * doInBackground fetches the listed channels, saves them and publishes a fresh selection read from
 * the table, which onProgressUpdate swaps into the list the adapter wraps. Pulls and cover taps
 * set useThemeColors and rerun the task, so their refresh state closes when the result arrives.
 * Grid taps open the player, with a confirmation when not on Wi-Fi.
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

public class MultiChannelVideoFragment extends AsyncFragment implements
		AdapterView.OnItemClickListener, KeepOutView.OnKeepOutClickListener,
		PullToRefreshLayout.OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private StickyGridHeadersGridView gridView;
	private KeepOutView keepOutView;

	private GridHeadersAdapter adapter;

	/**
	 * Package-visible so VideoPlayClickListener can read the tapped row; the adapter wraps this
	 * same instance.
	 */
	List<DYJYVideo> videos;
	/**
	 * Package-visible because VideoSaveTask writes each row through it; obtained in onAttach.
	 */
	RuntimeExceptionDao<DYJYVideo, Integer> dao;

	private void saveVideos(final List<DYJYVideo> videos) {
		try {
			// All rows are written in one transaction, so one failing row rolls back the whole
			// batch. The SQLException is printed and reported as -1, and the caller goes on reading
			// whatever the table already holds.
			TransactionManager.callInTransaction(dao.getConnectionSource(),
					new VideoSaveTask(this,videos));
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
		}
	}

	// 除“最新”外，每个分类取前四条
	private List<DYJYVideo> queryVideos() throws SQLException {
		// groupBy returns one row per distinct DataClassName other than 最新; each row is used only
		// for its name.
		List<DYJYVideo> lists = dao
				.queryBuilder()
				.groupBy("DataClassName")
				.where()
				.ne("DataClassName", "最新")
				.query();
		
		List<DYJYVideo> tVideos=new ArrayList<DYJYVideo>();
		
		// Runs one more query per category, each capped at four rows sorted ascending on orderBy.
		// For example, categories with 10, 2 and 6 rows give 4 + 2 + 4 = 10 rows, grouped in the
		// order the first query returned the names.
		for (int i=0;i<lists.size();i++) {
			tVideos.addAll(dao.queryBuilder().orderBy("orderBy", true).limit(4L).where()
					.eq("DataClassName", lists.get(i).getDataClassName())
					.query());
		}
		
		return tVideos;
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
			// All channel ids go as one comma-separated string in a single request.
			List<DYJYVideo> lists = JsonClient.getDYJYChannelInfoGSON("244,246,247,248,254,256,270,271,272,274,277");
			// requestCode is 0 when rows were fetched, 2 when the server returned none, and -1
			// when the fetch returned null. Every branch publishes what the table holds after
			// saving. On an exception an empty list is published with requestCode -1.
			if (lists != null) {
				if (lists.size() > 0) {
					requestCode = 0;
					saveVideos(lists);
					// Reading back through queryVideos means the grid gets at most four rows per
					// category in orderBy order, not the raw server list.
					publishTaskProgress(queryVideos());
				} else {
					requestCode = 2;
					publishTaskProgress(queryVideos());
				}
			} else {
				requestCode = -1;
				publishTaskProgress(queryVideos());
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
			List<DYJYVideo> lists = queryVideos();
			if (lists != null && lists.size() > 0) {
				// Cached rows are shown at once. With none, the progress cover stays up until the
				// fetch started below publishes.
				videos.addAll(lists);
			} else {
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
		// An empty list keeps the rows already shown. The cover gets this run's requestCode, which
		// is -1 when doInBackground threw.
		List<DYJYVideo> lists = (List<DYJYVideo>) values[0];
		if (lists.size() > 0) {
			videos.clear();
			videos.addAll(lists);
			adapter.notifyDataSetChanged();
			keepOutView.hideProgress(false, requestCode);
		} else {
			keepOutView.hideProgress(true, requestCode);
		}
		// refreshFinish runs only when a pull or a cover tap has set useThemeColors.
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
		refreshLayout  = null;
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
		// VideoPlayClickListener; the positive button has no listener and just closes the dialog.
		if (NetworkUtils.isNotWifiConnected(getActivity())) {
			new AlertDialog.Builder(getActivity())
					.setTitle("提示!")
					.setMessage(R.string.video_play_tishi2)
					.setPositiveButton("不观看", null)
					.setNegativeButton("继续观看", new VideoPlayClickListener(this,position))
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
		// Set before the run so that its onProgressUpdate also ends the pull-to-refresh state.
		useThemeColors = true;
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
		useThemeColors = true;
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
