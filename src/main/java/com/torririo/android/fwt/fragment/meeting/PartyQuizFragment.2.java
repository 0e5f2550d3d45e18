package com.torririo.android.fwt.fragment.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseTaskFragment;
import com.torririo.android.fwt.binder.PartyKnowledgeClassifyBinder;
import com.torririo.android.fwt.activity.partywork.PartyKnowledgeIssueActivity;
import com.torririo.android.fwt.activity.partywork.PartyKnowledgeIssueSearchListAllActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.fwt.model.QADWClassify;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.pullableview.PullableListView;
import java.util.ArrayList;
import java.util.List;

public class PartyQuizFragment extends BaseTaskFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private KeepOutView keepOutView;

    private View contentView;
    private View headerView;

    private ConnectionSource connectionSource;
    private RuntimeExceptionDao<QADWClassify, Integer>	 classifyDao;
    private List<QADWClassify>     classifies;
    private ItemDelegate classifyAdapter;
    private IAdapter listAdapter;

    private List<PhoneDwzswdAnswerInfo> answerList;
    RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> answerDao;


    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_view, null);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
        listView = (PullableListView) view.findViewById(R.id.list_view);

        headerView = inflater.inflate(R.layout.btn_listview_search, null);
        contentView = headerView.findViewById(R.id.llyt_search);
        contentView.setOnClickListener(this);
        listView.addHeaderView(headerView);

        keepOutView = (KeepOutView) view.findViewById( R.id.keepOutView );

        refreshLayout.setOnRefreshListener( this );
        keepOutView.setOnKeepOutClickListener( this );
        listView.setOnItemClickListener( this );
        listView.setPullDown(true);
        listView.setPullUp(true);
        listView.setAdapter(listAdapter);

        return view;
    }

    @Override
    public Object doInBackground(Object... args) {
        //初始化数据库
        if (classifies.size() < 9) {
            // classifies only holds what onFirstShow or onPostExecute copied from the database, so
            // this seeding runs while fewer than nine entries are in memory.
            initClassifies();
        }
        // Fill the question table when it holds fewer than the bundled entries
        if ( answerList.size() < 472 ) {
            // All eight builders are appended in this order into one list, which is passed to
            // saveAnswers in a single call.
            List<PhoneDwzswdAnswerInfo>	   list = new ArrayList<PhoneDwzswdAnswerInfo>();
            list.addAll(createAnswerList());
            list.addAll(buildAnswers());

            list.addAll(buildQuestions());
            list.addAll(createQuestionList());
            list.addAll(buildQuestionList());
            list.addAll(buildQuestions2());
            list.addAll(createAnswerList2());
            list.addAll(buildAnswers2());
            saveAnswers(list);
        }

        loadAnswers();
        List<QADWClassify> list = classifyDao.queryForAll();

        // requestCode 0 means classify rows exist, 2 means the table is empty and -1 means the
        // query returned null; the same code goes to hideProgress and to the refresh finish below.
        if ( list != null ) {
            if ( list.size() > 0 ) {
                requestCode = 0;
            } else {
                requestCode = 2;
            }
        } else {
            requestCode = -1;
            list = null;
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object data) {
        List<QADWClassify> list = (List<QADWClassify>)data;

        if ( list != null && list.size() > 0 ) {
            // useThemeColors is true for a pull-down refresh or a retry tap and false for load
            // more. On load more the overlay is left alone and requestCode becomes 1.
            if ( useThemeColors ) {
                keepOutView.hideProgress( false, requestCode );
            } else requestCode = 1;
            // Both lists are cleared before refilling, so repeated refreshes replace rows instead
            // of duplicating them.
            answerList.clear();
            answerList.addAll(answerDao.queryForAll());
            classifies.clear();
            classifies.addAll( list );
            listAdapter.notifyDataSetChanged();
        } else {
            // With no classify rows, the search header is removed and the overlay shows the
            // failure or empty code.
            listView.removeHeaderView( headerView );
            keepOutView.hideProgress( true, requestCode );
        }

        // The finish call must match the gesture that started the task, otherwise the pull
        // indicator stays open.
        if  ( useThemeColors ) {
            refreshLayout.refreshFinish(requestCode);
        } else {
            refreshLayout.loadmoreFinish( requestCode );
        }
    }

    @Override
    protected void onFirstShow() {
        List<QADWClassify> list = classifyDao.queryForAll();
        List<PhoneDwzswdAnswerInfo> list1 = answerDao.queryForAll();
        // Both tables must hold rows before showing cached data. If either is empty, the progress
        // overlay is shown instead.
        if ( list != null && list.size() > 0 && list1 != null && list1.size() > 0) {
            classifies.addAll(list);
            answerList.addAll(list1);
        } else {
            keepOutView.showProgress();
        }
    }

    @Override
    protected void onReshow() {
        refreshLayout.resetView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        connectionSource = DatabaseHelper.getHelper( getActivity() ).getConnectionSource();
        classifyDao = DatabaseHelper.getHelper( activity ).getQADWClassifyDao();
        answerDao=DatabaseHelper.getHelper(activity).getQADWQuestionDao();
        // onAttach runs before the view is created, so listAdapter already exists when createView
        // sets it on the list view.
        classifies = new ArrayList<QADWClassify>();
        answerList = new ArrayList<PhoneDwzswdAnswerInfo>();
        classifyAdapter = new PartyKnowledgeClassifyBinder( activity );
        // The adapter keeps this same classifies list, so it must only be changed in place with
        // clear and addAll, never reassigned. Otherwise the list view and onItemClick would read
        // different data.
        listAdapter = new IAdapter( activity, classifyAdapter, classifies );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_search:
                Intent intentSearch = new Intent(getActivity(), PartyKnowledgeIssueSearchListAllActivity.class);
                intentSearch.putExtra("title", "党务知识查询");
                startActivity(intentSearch);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position 0 is the search header
        Intent intent = new Intent( getActivity(), PartyKnowledgeIssueActivity.class );
        // Offsetting by one keeps this index aligned with classifies, the list the adapter
        // displays.
        intent.putExtra( "title", classifies.get( position - 1 ).getClassname() );
        intent.putExtra( "classId", classifies.get( position - 1 ).getID() );
        getActivity().startActivity( intent );
    }

    @Override
    public void onKeepOutClickListener() {
        useThemeColors = true;
        executeTask();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        useThemeColors = false;
        executeTask();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        useThemeColors  = true;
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
