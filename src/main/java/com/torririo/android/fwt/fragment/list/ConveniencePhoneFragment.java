/*
 * Shows a region's useful phone numbers with pull-down refresh, pull-up load-more and a cover view
 * for loading and failure. Each load fetches one page from the server and upserts it into the
 * local phone table. It then reads back up to pageSize rows of that region, so the list shows the
 * local table rather than the raw response. The triggers set pageSize and useThemeColors, the
 * background step sets requestCode, and onPostExecute uses both to finish the right gesture. On
 * first show, cached rows appear without a network call.
 */
package com.torririo.android.fwt.fragment.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.convenience.ConveniencePhoneSearchListActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.PhoneNumberItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 便民电话
 */
public class ConveniencePhoneFragment extends AsyncFragment implements OnClickListener, OnKeepOutClickListener, OnRefreshListener {

    /**
     * 下拉刷新，以及自动加载更多
     */
   private PullToRefreshLayout refreshLayout;
    
   /**
   * View : 关键就是在这里可以进行上拉加载更多
   */
   private PullableListView listView;

    
  /**
    * 自定义控件 当网络加载失败时提示语句
    */
   private KeepOutView keepOutView;
   
   /**
    * listview上的head
    */
   private View headerView;
   /**
    * 点击搜索
    */
   private View searchView;
   /**
    * 数据适配器
    */
   private IAdapter listAdapter;
   
   /**
    * 数据提供者
    */
   private ItemDelegate phoneProvider;
   /**
    * 数据集合
    */
   private List<UsefulNumbersInfo> phoneList;
   /**
    * 数据表业务处理类
    */
   private RuntimeExceptionDao<UsefulNumbersInfo, Integer> phoneDao;
   
   /**
    * 加载条数
    */
   private long pageSize = 10;
   
   /**
    * Region read from the saved preferences; it filters both the stored rows and the server
    * request, and is an empty string when none is saved.
    */
   private String regionId;
   
   /**
    * 获取网络数据，存本地
    * 
    * @param phoneList
    *            List UsefulNumbersInfo
    */
   private void saveNumbers(List<UsefulNumbersInfo> phoneList) {
       // A SQLException ends the whole loop, so later numbers in the batch are not stored.
       try {
           for (UsefulNumbersInfo number : phoneList) {
              List<UsefulNumbersInfo> temp = new ArrayList<>();
               // An existing row matches on region, region name and address; when several match,
               // the first one's ID is reused and only that row is updated.
               temp.addAll(phoneDao.queryBuilder().where().eq("RegionID", regionId).and().eq("RegionName", number.getRegionName()).
                       and().eq("Address", number.getAddress()).query());
               if (temp.size() > 0) {
                  number.setID(temp.get(0).getID());
                   phoneDao.update(number);
               } else {
                  phoneDao.create(number);
               }
           }
       } catch (SQLException e) {
           e.printStackTrace();
       }
   }

   /**
    * 从本地数据库获取数据
    *
    */
   private List<UsefulNumbersInfo> queryLocalNumbers() throws SQLException {
			       // No ordering is set, so the database decides which rows fill the limit;
			       // pageSize is the total number shown, not the size of one page.
			       return phoneDao.queryBuilder().limit(pageSize).where().eq("RegionID", regionId)
			       .query();
   }
   
   @Override
   protected View createView(LayoutInflater inflater) {
       View view = inflater.inflate(R.layout.list_view, null);
       headerView = inflater.inflate(R.layout.btn_listview_search, null);
       searchView = headerView.findViewById(R.id.llyt_search);
       refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
       listView = (PullableListView) view.findViewById(R.id.list_view);
       // The header with the search entry sits above the rows; listAdapter is already built in
       // onAttach.
       listView.addHeaderView(headerView);
       keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
       refreshLayout.setOnRefreshListener(this);
       searchView.setOnClickListener(this);
       keepOutView.setOnKeepOutClickListener(this);
       listView.setPullDown(true);
       listView.setPullUp(true);
       listView.setAdapter(listAdapter);
       return view;
   }

   @Override
   public Object doInBackground(Object... params) {
       // The page index comes from pageSize: 10 asks for page 1, and after a load-more on 20 rows
       // pageSize is 30, so this asks for page 3 of 10 items.
       List<UsefulNumbersInfo> phones = XmlClient.getConveniencePhones("", (int) (pageSize / 10), 10, regionId);
       try {
           if (null != phones) {
               if (phones.size() > 0) {
                   // requestCode 0 marks new data and 2 marks an empty or missing response; in
                   // both cases the cached rows are still returned below.
                   requestCode = 0;
                   saveNumbers(phones);
               } else {
                   requestCode = 2;
               }
           } else {
               requestCode = 2;
           }
           return queryLocalNumbers();
       } catch (SQLException e) {
           e.printStackTrace();
       }
       // Null reaches onPostExecute, which hides the list and shows the failure cover.
       return null;
   }

   @SuppressWarnings("unchecked")
   @Override
   public void onPostExecute(Object result) {
       List<UsefulNumbersInfo> temp = (List<UsefulNumbersInfo>) result;
       if (null != temp && temp.size() > 0) {
           if (useThemeColors) {
           	keepOutView.hideProgress(false, requestCode);
           } else {
               // For a load-more, an unchanged row count means nothing new came back: with 20 rows
               // shown and 20 read, requestCode becomes 1.
               if (temp.size() == listAdapter.getCount()) {
                   requestCode = 1;
               } else if (temp.size() > listAdapter.getCount()) {
                   requestCode = 0;
               }
           }
           if (listView.getVisibility() == View.GONE) {
               listView.setVisibility(View.VISIBLE);
           }
           // The list is replaced, not appended, because the query already returns every row up to
           // pageSize.
           phoneList.clear();
           phoneList.addAll(temp);
           listAdapter.notifyDataSetChanged();
       } else {
           if (listView.getVisibility() == View.VISIBLE) {
               listView.setVisibility(View.GONE);
           }
           keepOutView.hideProgress(true, requestCode);
       }
       // useThemeColors tells a refresh from a load-more, so only the gesture that started this
       // task is finished.
       if (useThemeColors) {
           refreshLayout.refreshFinish(requestCode);
       } else {
           refreshLayout.loadmoreFinish(requestCode);
       }
   }

   /**
    * 首次显示时调用，从本地数据库加载数据
    */
   @Override
   protected void onFirstShow() {
       // Shows cached rows only; the network load starts when the tab is selected (onReshow), and
       // the progress view appears when the cache is empty.
       try {
           List<UsefulNumbersInfo> temp = queryLocalNumbers();
           if (null != temp && temp.size() > 0) {
        	   phoneList.addAll(temp);
           } else {
               keepOutView.showProgress();
           }
       } catch (SQLException e) {
           e.printStackTrace();
       }
   }

   /**
    * 再次显示时调用
    */
   @Override
   protected void onReshow() {
       refreshLayout.resetView();
   }

   /**
    * 附加到Activity时，初始化数据表、适配器和地区ID
    * @param activity Activity
    */
   @Override
   public void onAttach(Activity activity) {
       super.onAttach(activity);
       phoneDao = DatabaseHelper.getHelper(activity).getPhoneDao();
       phoneProvider = new PhoneNumberItemBinder(activity);
       // Built here so createView can attach the adapter to the list; onFirstShow and
       // onPostExecute fill this same list in place.
       phoneList = new ArrayList<UsefulNumbersInfo>();
       listAdapter = new IAdapter(activity, phoneProvider, phoneList);
       regionId = (String) SPUtils.get(MyApplication.getAppContext(), "cache_psp", "region_id", "");
   }

   @Override
   public void onClick(View v) {
       switch (v.getId()) {
           case R.id.llyt_search:
               Intent searchIntent = new Intent(getActivity(), ConveniencePhoneSearchListActivity.class);
               searchIntent.putExtra("title", "电话查询");
               startActivity(searchIntent);
               break;
       }
   }

   @Override
   public void onKeepOutClickListener() {
	   pageSize = 10;
	   useThemeColors = true;
	   executeTask();
   }

   @Override
   public void onLoadMore(PullToRefreshLayout view) {
       // Asks for one page more than is shown: 20 rows make pageSize 30.
       pageSize = listAdapter.getCount() + 10;
       useThemeColors = false;
       executeTask();
   }

   @Override
   public void onRefresh(PullToRefreshLayout view) {
	   // A refresh and a retry from the cover both start over from the first page.
	   pageSize = 10;
	   useThemeColors = true;
	   executeTask();
   }

   @Override
   public void setViewDColors() {
       getRootView().setBackgroundResource(R.color.main_reveal_bg);
       keepOutView.setViewDColors();
   }

   @Override
   public void setViewNColors() {
       getRootView().setBackgroundResource(R.color.night_reveal_bg);
       keepOutView.setViewNColors();
   }
}
