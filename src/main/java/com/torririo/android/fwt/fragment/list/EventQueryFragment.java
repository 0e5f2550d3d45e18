/*
 * Lists service cases for one region with pull-down refresh, pull-up load-more and a cover view,
 * and shows in-progress and finished totals in the list header. Each load first fetches the
 * totals, then one page of cases from the region's service URL. It upserts the cases into the
 * local table and returns up to pageSize of that region's rows, newest first. Region id and URL
 * come from preferences: when the saved region is 53, a location picker is shown and the region
 * comes from the eqs_ keys, and picking a new site resets the list and reloads. pageSize,
 * requestCode, the two counts and useThemeColors carry state from the triggers through the
 * background step to onPostExecute.
 */
package com.torririo.android.fwt.fragment.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.convenience.ChooseSiteActivity;
import com.torririo.android.fwt.activity.convenience.EventQuerySearchListActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.EventItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.BusinessStatistics;
import com.torririo.android.fwt.model.EventList;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.torririo.android.utils.TimeUtils;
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
 * 办件查询
 */
public class EventQueryFragment extends AsyncFragment implements OnClickListener, OnKeepOutClickListener, OnRefreshListener {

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
    * 办理中的件数
    */
   private TextView startCountView;
   /**
    * 已办理完的件数
    */
   private TextView endCountView;
   
   /**
    * 数据适配器
    */
   private IAdapter listAdapter;
   
   /**
    * 数据提供者
    */
   private ItemDelegate eventProvider;
   /**
    * 数据集合
    */
   private List<EventList> eventList;
   /**
    * 数据表业务处理类
    */
   private RuntimeExceptionDao<EventList, Integer> eventDao;
   
   /**
    * 加载条数
    */
   private long pageSize = 10;
   
   /**
    * 办理中件数
    */
   private int startCount = 0;
   
   /**
    * 已办理完成件数
    */
   private int endCount = 0;
   
   /**
    * Set in onAttach from the saved region, replaced in createView by the eqs_ value when that
    * region is 53, and replaced again after a site is picked.
    */
   private String regionId;
   
   /**
    * 获取网络数据，存本地
    * 
    * @param eventList
    *            List EventList
    */
   private void saveEvents(List<EventList> eventList) {
       // One failing query or write ends the whole loop, leaving the rest of the batch unsaved.
       try {
           for (EventList event : eventList) {
           	// Each case is tagged with the current region before saving, so the region filter in
           	// queryLocalEvents finds it.
           	event.setRegionId(regionId); 
           	// AddTime is rewritten through TimeUtils before storage, and queryLocalEvents sorts on
           	// this stored text.
           	event.setAddTime(TimeUtils.stringToString(event.getAddTime()));
           	List<EventList> temp = new ArrayList<>();
               // The upsert key is SN plus region; when a row exists, its ID is copied so update
               // overwrites that row instead of adding a duplicate.
               temp.addAll(eventDao.queryBuilder().where().eq("SN", event.getSN()).and().eq("RegionId", regionId).query());
               if (temp.size() > 0) {
            	   event.setID(temp.get(0).getID());
                   eventDao.update(event);
               } else {
            	   eventDao.create(event);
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
   private List<EventList> queryLocalEvents() throws SQLException {
			       // Newest AddTime comes first, capped at pageSize, which is the total number of
			       // rows shown rather than one page.
			       return eventDao.queryBuilder().orderBy("AddTime", false).limit(pageSize).where().eq("RegionId", regionId).query();
   }
   
   /**
    * 地区名称
    */
   private TextView locationView;
   
   /**
    * 地区选择
    */
   private LinearLayout locationLayout;
   
   /**
    * 地区URL
    */
   private String regionUrl;
   
   /**
    * 地区名称
    */
private String regionName;
   @Override
   protected View createView(LayoutInflater inflater) {
       View view = inflater.inflate(R.layout.fragment_event_query, null);
       headerView = inflater.inflate(R.layout.event_btn_listview_search, null);
       searchView = headerView.findViewById(R.id.llyt_search);
       startCountView = (TextView) headerView.findViewById(R.id.tv_start_count);
       endCountView = (TextView) headerView.findViewById(R.id.tv_end_count);
       refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
       listView = (PullableListView) view.findViewById(R.id.list_view);
       listView.addHeaderView(headerView);
       keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
       refreshLayout.setOnRefreshListener(this);
       keepOutView.setOnKeepOutClickListener(this);
       searchView.setOnClickListener(this);
       listView.setPullDown(true);
       listView.setPullUp(true);
       listView.setAdapter(listAdapter);
       locationView = (TextView) view.findViewById(R.id.textView_loc);
       locationLayout = (LinearLayout) view.findViewById(R.id.ll_loc);
       locationLayout.setOnClickListener(this);
       // Only region 53 keeps the location picker; other regions hide its container and use the
       // general region URL and name.
       if(!"53".equals(regionId)) {
    	   ((View) locationLayout.getParent()).setVisibility(View.GONE);
    	   regionUrl = (String) SPUtils.get(getActivity(), "cache_psp", "region_url", "http://service.example:8202/FWTAPI2/XMLAPI.aspx");
    	   regionName = (String) SPUtils.get(getActivity(), "cache_psp", "region_name", "昆明市");
       } else {
    	   regionName = (String) SPUtils.get(getActivity(), "cache_psp", "eqs_region_name", "昆明市");
    	   // Overrides the id read in onAttach, so requests and local queries use the chosen
    	   // sub-region, with 5301 when none is saved.
    	   regionId = (String) SPUtils.get(getActivity(), "cache_psp", "eqs_region_id", "5301");
    	   regionUrl = (String) SPUtils.get(getActivity(), "cache_psp", "eqs_region_url", "http://service.example:8202/FWTAPI2/XMLAPI.aspx");
       }
       locationView.setText(regionName);
       return view;
   }

   @Override
   public Object doInBackground(Object... params) {
	   // The counts are reset first so a failed statistics call shows zero rather than the
	   // previous totals.
	   startCount = 0;
	   endCount = 0;
	   List<BusinessStatistics> statistics = XmlClient.getBusinessStatistics(regionId, regionUrl);
	   if (null != statistics && statistics.size() > 0) {
		   // Only the first statistics entry is used.
		   startCount = statistics.get(0).getStartBusinessCount();
		   endCount = statistics.get(0).getEndBusinessCount();
	   }
       // The arguments are region, page size 10, then page index: pageSize 10 gives page 1, and
       // pageSize 30 gives page 3.
       List<EventList> events = XmlClient.getEventLists(regionId, 10, (int) (pageSize / 10), regionUrl);
       try {
        	if (null != events) {
        		if (events.size() > 0) {
        			requestCode = 0;
        			saveEvents(events);
                } else {
                    requestCode = 2;
                }
            } else {
                requestCode = 2;
            }
            // Cached rows are returned even when the response was empty, so requestCode 2 may
            // still arrive with a filled list.
            return queryLocalEvents();
        } catch (SQLException e) {
            e.printStackTrace();
        }
       return null;
   }

   @SuppressWarnings("unchecked")
   @Override
   public void onPostExecute(Object result) {
	   // The header totals are written on every result, including a failed load.
	   startCountView.setText("办理中:" + startCount + "件");
	   endCountView.setText("已办结:" + endCount + "件");
       List<EventList> temp = (List<EventList>) result;
       if (null != temp && temp.size() > 0) {
           if (useThemeColors) {
        	   keepOutView.hideProgress(false, requestCode);
           } else {
               // On a load-more, reading back as many rows as are already shown means nothing new
               // came back, so requestCode becomes 1.
               if (temp.size() == listAdapter.getCount()) {
                   requestCode = 1;
               } else if (temp.size() > listAdapter.getCount()) {
                   requestCode = 0;
               }
           }
           // Puts the header back if the list has none, so the totals and search stay reachable.
           if (listView.getHeaderViewsCount() == 0) {
        	   listView.addHeaderView(headerView);
           }
           if (listView.getVisibility() == View.GONE) {
        	   listView.setVisibility(View.VISIBLE);
           }
           // The list is replaced rather than appended, since the query returns all rows up to
           // pageSize.
           eventList.clear();
           eventList.addAll(temp);
           listAdapter.notifyDataSetChanged();
       } else {
           if (listView.getVisibility() == View.VISIBLE) {
        	   listView.setVisibility(View.GONE);
           }
           // An empty or null result hides the list, header included, and shows the cover's
           // failure state with the current requestCode.
           keepOutView.hideProgress(true, requestCode);
       }
       // useThemeColors separates a refresh from a load-more, so only the gesture that started the
       // task is finished.
       if (useThemeColors) {
           refreshLayout.refreshFinish(requestCode);
       } else {
           refreshLayout.loadmoreFinish(requestCode);
       }
   }

   /**
    * 首次显示时调用，先从本地数据库加载，再从网络加载数据
    */
   @Override
   protected void onFirstShow() {
       try {
       	// Cached rows show at once, then executeTask below fetches from the network; an empty
       	// cache or a query error shows the progress cover instead.
       	List<EventList> temp = queryLocalEvents();
       	   if (null != temp && temp.size() > 0) {
               eventList.addAll(temp);
           } else {
        	   keepOutView.showProgress();
           }
       } catch (SQLException e) {
           e.printStackTrace();
           keepOutView.showProgress();
       }
       executeTask();
   }

   /**
    * 再次显示时调用
    */
   @Override
   protected void onReshow() {
       refreshLayout.resetView();
   }
   
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // Request code 1 is the one used when onClick opens ChooseSiteActivity.
       switch (requestCode) {
           case 1:
               if (resultCode == Activity.RESULT_OK) {
            	   // The old region's rows are cleared and the cover shown before the new region
            	   // is read, so stale cases are not shown during the reload.
            	   eventList.clear();
            	   listAdapter.notifyDataSetChanged();
            	   keepOutView.showProgress();
                   regionName = (String) SPUtils.get(getActivity(), "cache_psp", "eqs_region_name", "请选择地区");
                   // Unlike createView, missing keys fall back to empty strings here, and the name
                   // falls back to a prompt text.
                   regionUrl = (String) SPUtils.get(getActivity(), "cache_psp", "eqs_region_url", "");
                   regionId = (String) SPUtils.get(getActivity(), "cache_psp", "eqs_region_id", "");
                   locationView.setText(regionName);
                   // The reload starts from the first page, as a refresh.
                   pageSize = 10;
                   useThemeColors = true;
                   executeTask();
               }
               break;
       }
   }
   
   /**
    * 附加到Activity时，初始化数据表、适配器和地区ID
    * @param activity Activity
    */
   @Override
   public void onAttach(Activity activity) {
       super.onAttach(activity);
       eventDao = DatabaseHelper.getHelper(activity).getEventListDao();
       eventList = new ArrayList<EventList>();
       eventProvider = new EventItemBinder(activity);
       listAdapter = new IAdapter(activity, eventProvider, eventList);
       // Read here so createView can decide whether to show the location picker.
       regionId = (String) SPUtils.get(getActivity(), "cache_psp", "region_id", "");
   }

   @Override
   public void onClick(View v) {
       switch (v.getId()) {
           case R.id.llyt_search:
        	   if("53".equals(regionId) && ("".equals(regionId) || "".equals(regionUrl))) {
        		   T.showLong(getActivity(), "请选择地区");
        		   return;
        	   }
        	   Intent searchIntent = new Intent(getActivity(), EventQuerySearchListActivity.class);
               searchIntent.putExtra("title", "办件查询");
               // The search screen is given the same service URL as the list.
               searchIntent.putExtra("url", regionUrl);
               startActivity(searchIntent);
               break;
           case R.id.ll_loc:
               Intent locIntent = new Intent(getActivity(), ChooseSiteActivity.class);
               startActivityForResult(locIntent, 1);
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
       // Asks for one page beyond what is shown: 20 rows make pageSize 30.
       pageSize = listAdapter.getCount() + 10;
       useThemeColors = false;
       executeTask();
   }

   @Override
   public void onRefresh(PullToRefreshLayout view) {
	   // A refresh and a cover retry both start again from the first page.
	   pageSize = 10;
	   useThemeColors = true;
	   executeTask();
   }

   @Override
   public void setViewDColors() {
       getRootView().setBackgroundResource(R.color.main_reveal_bg);
       getRootView().findViewById(R.id.list_view).setBackgroundResource(R.color.main_reveal_bg);
       getRootView().findViewById(R.id.ll_head).setBackgroundResource(R.color.main_reveal_bg);
       locationView.setTextColor(getResources().getColor(R.color.main_font));
       keepOutView.setViewDColors();
   }
  
   @Override
   public void setViewNColors() {
       getRootView().setBackgroundResource(R.color.night_reveal_bg);
       getRootView().findViewById(R.id.list_view).setBackgroundResource(R.color.night_reveal_bg);
       getRootView().findViewById(R.id.ll_head).setBackgroundResource(R.color.night_reveal_bg);
       locationView.setTextColor(getResources().getColor(R.color.night_font));
       keepOutView.setViewNColors();
   }
}
