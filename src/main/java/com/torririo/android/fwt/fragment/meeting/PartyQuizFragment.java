/*
 * Shows the party-knowledge classes in a pullable list with a search header, backed by a local
 * ORMLite database of classes and question-answer entries. On attach it gets the DAOs and builds
 * the adapter over the classifies list. On first show it fills the in-memory lists from the
 * database, or shows the progress overlay if either table is empty. A refresh, a load-more or an
 * overlay click sets useThemeColors and calls executeTask. doInBackground seeds missing classes
 * and bundled answers from an asset file, merges answers from XmlClient and returns the class
 * rows, which onPostExecute copies into the lists and displays.
 */
package com.torririo.android.fwt.fragment.meeting;

import android.view.View;
import android.widget.AdapterView;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.fwt.model.QADWClassify;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.pullableview.PullableListView;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.binder.PartyKnowledgeClassifyBinder;
import com.torririo.android.fwt.activity.partywork.PartyKnowledgeIssueActivity;
import com.torririo.android.fwt.activity.partywork.PartyKnowledgeIssueSearchListAllActivity;
import com.torririo.android.fwt.db.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PartyQuizFragment extends AsyncFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private ConnectionSource connectionSource;
	/**
	 * Built in onAttach over classifies, which is never reassigned, only cleared and refilled in
	 * place before notifyDataSetChanged.
	 */
	private IAdapter listAdapter;
	private ItemDelegate classifyAdapter;
	private List<QADWClassify> classifies;
	private RuntimeExceptionDao<QADWClassify, Integer> classifyDao;
	RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> answerDao;
	private View headerView;
	private List<PhoneDwzswdAnswerInfo> answerList;
	private View contentView;
	/**
	 * 保存答案信息
	 */
	private void saveAnswers(final List<PhoneDwzswdAnswerInfo> answers) {

		// The whole batch is saved in one transaction; a SQLException is printed and swallowed, so
		// the caller continues as if the save succeeded.
		try {
			TransactionManager.callInTransaction(connectionSource,
					new AnswerSaveTask(this, answers));
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void initClassifies() {

		// createOrUpdate keys on the first argument, so rerunning this only rewrites the same nine
		// rows. Class id 8 is never created, and id 9 carries the eighth heading, matching the
		// class ids readAnswers is asked for.
		classifyDao.createOrUpdate(new QADWClassify(1, "一、总论", 8));
		classifyDao.createOrUpdate(new QADWClassify(2, "二、党的民主集中制",
				20));
		classifyDao.createOrUpdate(new QADWClassify(3, "三、党组和党委的派出机关",
				23));
		classifyDao.createOrUpdate(new QADWClassify(4, "四、党代表大会", 195));
		classifyDao.createOrUpdate(new QADWClassify(5, "五、党的组织生活", 22));
		classifyDao.createOrUpdate(new QADWClassify(6, "六、党的基层组织建设",
				137));
		classifyDao.createOrUpdate(new QADWClassify(7, "七、党员教育管理", 62));
		classifyDao.createOrUpdate(new QADWClassify(9, "八、组织史编纂工作",
				5));
		classifyDao.createOrUpdate(new QADWClassify(10, "九、工作问答", 0));

	}


	/**
	 * 通过XmlClient加载答案
	 */
	private void loadAnswers() {
		List<PhoneDwzswdAnswerInfo> result = XmlClient
				.getPhoneDwzswdAnswerInfos("");

		// A null or empty result leaves class 10 with its seeded count of 0 and saves nothing.
		if (result != null && result.size() > 0) {
			classifyDao.createOrUpdate(new QADWClassify(10, "九、工作问答",
					result.size()));
			// 将编号不大于591的答案重新编号
			for (int i = 0; i < result.size(); i++) {
				// IDs of 591 or below move to ID - 592, below zero, so a moved ID meets neither a
				// bundled ID nor a server ID above 591 and is the same at every load.
				if (result.get(i).getAnswerID() <= 591)
					result.get(i).setAnswerID(result.get(i).getAnswerID() - 592);
			}
			// Worked example of the renumbering above: 591 becomes -1, 1 becomes -591, and 592
			// stays 592.
			saveAnswers(result);
		}

	}

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout params from the root are not applied.
        View view = inflater.inflate(R.layout.list_view, null);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
        listView = (PullableListView) view.findViewById(R.id.list_view);

        headerView = inflater.inflate(R.layout.btn_listview_search, null);
        contentView = headerView.findViewById(R.id.llyt_search);
        contentView.setOnClickListener(this);
        // The header is added before setAdapter, and onItemClick relies on getHeaderViewsCount to
        // step over it.
        listView.addHeaderView(headerView);

        keepOutView = (KeepOutView) view.findViewById( R.id.keepOutView );

        refreshLayout.setOnRefreshListener( this );
        keepOutView.setOnKeepOutClickListener( this );
        listView.setOnItemClickListener( this );
        listView.setPullDown(true);
        listView.setPullUp(true);
        // listAdapter comes from onAttach, which the fragment lifecycle runs before this view is
        // created.
        listView.setAdapter(listAdapter);

        return view;
    }

    @Override
    public Object doInBackground(Object... args) {
        //初始化数据库
        if (classifies.size() < 9) {
            // classifies is still empty unless onFirstShow or an earlier onPostExecute filled it,
            // so the first run always seeds.
            initClassifies();
        }
        // Fill the question table when it holds fewer than the bundled entries
        if ( answerList.size() < 472 ) {
            // The bundled lists are read in class order 1 to 7, then 9; each call reopens and
            // scans the whole asset file.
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

        // Runs on every task, so server answers are fetched and saved even when seeding just
        // happened.
        loadAnswers();
        List<QADWClassify> list = classifyDao.queryForAll();

        // requestCode becomes 0 when classes exist, 2 when the table is empty and -1 on a null
        // result, and onPostExecute passes it on to the overlay and refresh layout.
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
        // data is the list doInBackground returned, or null.
        List<QADWClassify> list = (List<QADWClassify>)data;

        if ( list != null && list.size() > 0 ) {
            // Refresh and overlay clicks set useThemeColors, so they hide the overlay with the
            // task's code; a load-more instead forces requestCode to 1 before finishing.
            if ( useThemeColors ) {
                keepOutView.hideProgress( false, requestCode );
            } else requestCode = 1;
            answerList.clear();
            // answerList is reloaded from the database so the next doInBackground size check sees
            // rows saved during this run.
            answerList.addAll(answerDao.queryForAll());
            classifies.clear();
            classifies.addAll( list );
            listAdapter.notifyDataSetChanged();
        } else {
            // With no classes the search header is dropped. Once it is removed, the header count
            // is 0, so list positions map straight to classifies.
            listView.removeHeaderView( headerView );
            keepOutView.hideProgress( true, requestCode );
        }

        // useThemeColors picks which gesture to finish: true after a refresh or overlay click,
        // false after a load-more.
        if  ( useThemeColors ) {
            refreshLayout.refreshFinish(requestCode);
        } else {
            refreshLayout.loadmoreFinish( requestCode );
        }
    }

    @Override
    protected void onFirstShow() {
        List<QADWClassify> list = classifyDao.queryForAll();
        List<PhoneDwzswdAnswerInfo> answers = answerDao.queryForAll();
        // The lists are filled only when both tables have rows. Otherwise they stay empty, so the
        // next doInBackground seeds both.
        if ( list != null && list.size() > 0 && answers != null && answers.size() > 0) {
            classifies.addAll(list);
            answerList.addAll(answers);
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

        // All three handles come from the same DatabaseHelper, so the transaction in saveAnswers
        // shares a connection source with the DAOs.
        connectionSource = DatabaseHelper.getHelper( getActivity() ).getConnectionSource();
        classifyDao = DatabaseHelper.getHelper( activity ).getQADWClassifyDao();
        answerDao=DatabaseHelper.getHelper(activity).getQADWQuestionDao();
        classifies = new ArrayList<QADWClassify>();
        answerList = new ArrayList<PhoneDwzswdAnswerInfo>();
        classifyAdapter = new PartyKnowledgeClassifyBinder( activity );
        listAdapter = new IAdapter( activity, classifyAdapter, classifies );
    }

    @Override
    public void onClick(View v) {
        // Only the search header registers this listener, so every other id falls to default.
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
        // position 0 is the search header while it is attached; offsetting by the header count
        // keeps this index aligned with classifies, the list the adapter displays.
        int index = position - listView.getHeaderViewsCount();
        // A negative index means the header row was tapped.
        if (index < 0) {
            return;
        }
        Intent intent = new Intent( getActivity(), PartyKnowledgeIssueActivity.class );
        // classId carries the class row's ID, the same value readAnswers matched against the
        // second field of each asset line.
        intent.putExtra( "title", classifies.get( index ).getClassname() );
        intent.putExtra( "classId", classifies.get( index ).getID() );
        getActivity().startActivity( intent );
    }

    @Override
    public void onKeepOutClickListener() {
        // Retrying from the overlay takes the refresh path, like a pull-down.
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
        // Sets the root background and lets the overlay switch its own colours; setViewNColors
        // does the same with the other colour resource.
        getRootView().setBackgroundResource(R.color.main_reveal_bg);
        keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
        getRootView().setBackgroundResource(R.color.night_reveal_bg);
        keepOutView.setViewNColors();
    }

	/** Bundled answers of each class, read from assets/party_quiz.txt (sample data). */
	private List<PhoneDwzswdAnswerInfo> readAnswers(int classId) {
		// Each asset line is split on tabs. Only lines with exactly four fields whose second field
		// equals classId are kept, as answer ID, class, and the two text fields. For example, a
		// line with fields 12, 3, text, text becomes answer 12 of class 3.
		List<PhoneDwzswdAnswerInfo> list = new ArrayList<PhoneDwzswdAnswerInfo>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getActivity().getAssets().open("party_quiz.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.split("\t");
				// Lines with another field count are skipped. A non-numeric first or second field
				// throws NumberFormatException, which the IOException handler does not catch.
				if (f.length == 4 && Integer.parseInt(f[1]) == classId)
					list.add(new PhoneDwzswdAnswerInfo(Integer.parseInt(f[0]), classId, f[2], f[3]));
			}
			reader.close();
		} catch (IOException e) {
			// A read failure returns whatever lines were collected before it, possibly none.
			e.printStackTrace();
		}
		return list;
	}

	private List<PhoneDwzswdAnswerInfo> createAnswerList() {
		// Each wrapper below loads one class's bundled entries; ids 1 to 7 map to one wrapper
		// each, and the last one loads id 9.
		return readAnswers(1);
	}

	private List<PhoneDwzswdAnswerInfo> buildAnswers() {
		return readAnswers(2);
	}

	private List<PhoneDwzswdAnswerInfo> buildQuestions() {
		return readAnswers(3);
	}

	private List<PhoneDwzswdAnswerInfo> createQuestionList() {
		return readAnswers(4);
	}

	private List<PhoneDwzswdAnswerInfo> buildQuestionList() {
		return readAnswers(5);
	}

	private List<PhoneDwzswdAnswerInfo> buildQuestions2() {
		return readAnswers(6);
	}

	private List<PhoneDwzswdAnswerInfo> createAnswerList2() {
		return readAnswers(7);
	}

	private List<PhoneDwzswdAnswerInfo> buildAnswers2() {
		return readAnswers(9);
	}

}
