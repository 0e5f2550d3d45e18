/*
 * Shows the user's SMS groups in a pull-to-refresh list backed by a local ORMLite cache. loadData
 * fills the list from the cache for the uid stored in shared preferences and then starts the
 * background task. doInBackground fetches the groups, adds each group's newest message, replaces
 * the cache in a transaction and rereads it. onPostExecute copies the result into the list the
 * adapter shares and passes the outcome code in selectedIndex to the refresh layout and the cover
 * view. Tapping a row opens SendSMSActivity for that group.
 */
package com.torririo.android.fwt.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.sms.SendSMSActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.TaskFragment;
import com.torririo.android.fwt.binder.GroupListItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.dialog.DialogHelper;
import com.evranex.android.widget.view.dialog.SweetAlertDialog;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupSMSFragment extends TaskFragment implements
        AdapterView.OnItemClickListener, KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach and cleared in onDestroy, so it points at the most recently attached
     * fragment until that one is destroyed.
     */
    public static GroupSMSFragment instance;
    private MyActionBar actionBar;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    /**
     * Package-private so ProgressDialogKeyListener can hide its progress when the dialog is backed
     * out of.
     */
    KeepOutView keepOutView;
    private IAdapter adapter;
    private ItemDelegate dataProvider;
    /**
     * This is the same list object handed to the adapter in onAttach; it is only cleared and
     * refilled, never reassigned, so the adapter always sees current data.
     */
    private List<GroupList> groupLists;
    //相关于sql中的增删改查。dao一个是泛型，仅在编译时有效，方便获取实体类型；另一个是返回类型，即Get ID的类型。
    RuntimeExceptionDao<GroupList, Integer> groupDao;
    private SweetAlertDialog progressDialog;

    private void initActionBar(View view) {
        actionBar = (MyActionBar) view.findViewById(R.id.actionBar);
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setTitle("短信群发");
    }

    private void saveGroupLists(List<GroupList> lists) throws SQLException {
        // onAttach normally sets the DAO already; this fills it in if it is still null.
        if (groupDao == null)
            groupDao = DatabaseHelper.getHelper(getActivity()).getGroupListDao();

        // The delete-and-insert in GroupListSaveTask runs in a single transaction, so an exception
        // part way rolls back to the previous cache instead of leaving it half written.
        TransactionManager.callInTransaction(groupDao.getConnectionSource(), new GroupListSaveTask(this, lists));
    }

    /**
     * 从SP中得到用户的标识Uid，查询该用户缓存的群组
     */
    private List<GroupList> queryCachedGroups() throws SQLException {
        String uid = (String) SPUtils.get(getActivity(), "cache_usp",
                "uid", "");
        // Results are sorted newest first by lastPostTime, and only rows whose UID equals the
        // stored uid are returned.
        QueryBuilder<GroupList, Integer> builder = groupDao.queryBuilder();
        builder.orderBy("lastPostTime", false);
        builder.where().eq("UID", uid);
        return builder.query();
    }

    @Override
    protected View createView(LayoutInflater inflater) {//创建视图
        View view = inflater.inflate(R.layout.list_view, null);//将xml布局文件转化成View对象
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
        listView = (PullableListView) view.findViewById(R.id.list_view);
        listView.setPullUp(false);
        keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);

        refreshLayout.setOnRefreshListener(this);
        keepOutView.setOnKeepOutClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        initActionBar(view);
        return view;
    }

    @Override
    public Object doInBackground(Object... params) {
        // Requests page 1 with a page size of 1000; a null result is treated as no response.
        List<GroupList> lists = XmlClient.getGroupList(getActivity(), 1, 1000);//从网络端获取群组数据
        try {
            if (lists != null) {
                if (lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {//获取组内最后一条短信的时间就内容，以便在群组列表中显示
                        // Costs one extra request per group, asking for page 1 with size 1, so n
                        // groups take n+1 calls; a group with no messages keeps its server values.
                        List<GroupSMSList> groupSMSLists = XmlClient.getGroupSMSList(getActivity(),
                                lists.get(i).getGroupID(), 1, 1);
                        if (groupSMSLists != null && groupSMSLists.size() > 0) {

                            lists.get(i).setLastPostTime(
                                    groupSMSLists.get(0).getSendTime());
                            lists.get(i).setLastSMSContent(groupSMSLists.get(0).getSMSContent());
                        }
                    }
                    // The outcome code for onPostExecute is 0 when new data was saved, 2 for an
                    // empty response and -1 for no response.
                    selectedIndex = 0;
                    saveGroupLists(lists);
                } else {
                    selectedIndex = 2;
                }
            } else {
                selectedIndex = -1;
            }

            // Reached in every non-exception case, so after an empty or failed fetch the
            // previously cached groups are still returned.
            lists = queryCachedGroups();
        } catch (SQLException e) {
            e.printStackTrace();
            // A null result makes onPostExecute show the cover view's failure state.
            lists = null;
        }
        return lists;
    }

    /**
     * 后台任务执行完成后执行
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        List<GroupList> lists = (List<GroupList>) result;
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (lists != null && lists.size() > 0) {
            // With autoRefresh set, the background code is kept. Otherwise it is recomputed by
            // size: if the adapter holds 5 rows, 5 results give 1 and 7 give 0, while fewer keep
            // the background code.
            if (autoRefresh) {
                if (null != keepOutView)
                    keepOutView.hideProgress(false, selectedIndex);
            } else {
                if (null != adapter) {
                    if (lists.size() == adapter.getCount()) {
                        selectedIndex = 1;
                    } else if (lists.size() > adapter.getCount()) {
                        selectedIndex = 0;
                    }
                }
            }
            // The list is refilled in place so the adapter's reference stays valid.
            if (null != groupLists) {
                groupLists.clear();
                groupLists.addAll(lists);

            }
            if (null != adapter)
                adapter.notifyDataSetChanged();//更新数据，刷新界面
        } else {
            // A null or empty result leaves the old rows untouched and shows the failure state
            // with the current code.
            if (null != keepOutView)
                keepOutView.hideProgress(true, selectedIndex);
        }
        // autoRefresh chooses which finish call the layout receives; both calls carry the same
        // code.
        if (autoRefresh) {
            if (null != refreshLayout)
                refreshLayout.refreshFinish(selectedIndex);
        } else {
            if (null != refreshLayout)
                refreshLayout.loadmoreFinish(selectedIndex);
        }
    }

    @Override
    protected void onRestart() {
        // This is the same ThemeHelper check that gates loadData, so the pull state is reset only
        // when loading is enabled.
        if (ThemeHelper.hasEnabledSysInfo(getActivity())) {
            refreshLayout.resetView();
        }
    }

    @Override
    public void loadData() {
        boolean hasEnabledSysInfo = ThemeHelper.hasEnabledSysInfo(getActivity());
        try {
            if (hasEnabledSysInfo) {
                // Cached rows appear at once while the network task runs; with an empty cache, the
                // dialog and the cover's progress are shown instead, and the task starts either
                // way.
                List<GroupList> gs = queryCachedGroups();
                if (gs != null && gs.size() > 0) {
                    groupLists.addAll(gs);
                } else {
                    progressDialog.show();
                    keepOutView.showProgress();
                }
                executeTask();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接加载数据
     */
    public void reloadWithProgress() {
        if (null != keepOutView)
            keepOutView.showProgress();
        // Setting autoRefresh makes onPostExecute keep the background code and call refreshFinish.
        autoRefresh = true;
        executeTask();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Android calls onAttach before the fragment's view is built, so the DAO, list and adapter
        // already exist when createView binds the adapter.
        groupDao = DatabaseHelper.getHelper(activity).getGroupListDao();
        instance = this;
        groupLists = new ArrayList<GroupList>();
        dataProvider = new GroupListItemBinder(activity);//适配内容
        adapter = new IAdapter(activity, dataProvider, groupLists);//链接适配器与相关数据
        progressDialog = DialogHelper.getProgressDialog(activity, "首次加载数据用时较长，请耐心等待！");
        progressDialog.setCancelable(true);
        // A Back press on the dialog goes to ProgressDialogKeyListener, which cancels the running
        // task.
        progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), SendSMSActivity.class);
        intent.putExtra("title", groupLists.get(position).getGroupName());
        intent.putExtra("groupId", groupLists.get(position).getGroupID());
        // The group's PeopleCount string is parsed with Integer.parseInt, which throws
        // NumberFormatException for non-numeric text.
        intent.putExtra("peopleContent", Integer.parseInt(groupLists.get(position).getPeopleCount()));//获取当前组内的人员数量
        startActivity(intent);
    }

    @Override
    public void onKeepOutClickListener() {
        autoRefresh = true;
        executeTask();
    }

    /**
     * Does nothing, since createView turns pull-up off on the list.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        autoRefresh = true;
        executeTask();
    }

    @Override
    public void setViewDColors() {
        // Day colours apply to the action bar, its parent and the root view; setViewNColors
        // mirrors this with night backgrounds.
        actionBar.setViewDColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
        getRootView().setBackgroundResource(R.color.main_reveal_bg);
        keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
        actionBar.setViewNColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
        getRootView().setBackgroundResource(R.color.night_reveal_bg);
        keepOutView.setViewNColors();
    }

}
