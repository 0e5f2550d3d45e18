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

import java.sql.SQLException;
import java.util.List;

public class PartyQuizFragment extends AsyncFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private ConnectionSource connectionSource;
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

		try {
			// All answers are saved in one transaction, so a failure rolls every insert back. The
			// SQLException is only printed, never passed to the caller.
			TransactionManager.callInTransaction(connectionSource,
					new AnswerSaveTask(this, answers));
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void initClassifies() {

		// createOrUpdate keys on the ID, so repeated calls overwrite rows instead of duplicating
		// them. ID 8 is unused.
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

		if (result != null && result.size() > 0) {
			// Rewrites classify 10 with the fetched answer count in place of the 0 set in
			// initClassifies. A null or empty result leaves it unchanged and saves nothing.
			classifyDao.createOrUpdate(new QADWClassify(10, "九、工作问答",
					result.size()));
			// 将编号不大于591的答案重新编号
			for (int i = 0; i < result.size(); i++) {
				// IDs of 591 or below move to size + 591 + index, so every moved ID is above 591.
				// For example, with 30 results, index 0 becomes 621 and index 29 becomes 650.
				if (result.get(i).getAnswerID() <= 591)
					result.get(i).setAnswerID(result.size() + 591 + i);
			}
			saveAnswers(result);
		}

	}

}
