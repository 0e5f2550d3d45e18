/*
 * Shows one stored answer. onCreate reads the AnswerID and title extras, builds the views and
 * calls loadAnswer. loadAnswer looks the row up through the ORMLite DAO on the calling thread and
 * fills the question and answer text views. KeepOutView shows progress from onCreate until a
 * lookup finishes, and tapping it reruns loadAnswer, so a failed lookup can be retried.
 * setViewDColors and setViewNColors switch the action bar, the overlay and the text views between
 * the main_ and night_ color resources.
 */
package com.torririo.android.fwt.activity.partywork;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;

import java.sql.SQLException;
import java.util.List;

/**
 * 党建知识的答案页面
 *
 */
public class PartyKnowledgeContentActivity extends BaseActivity implements
		OnKeepOutClickListener {


	private RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> answerDao;
	private KeepOutView keepOutView;
	private TextView titleView;
	private TextView contentView;
	private PhoneDwzswdAnswerInfo answer;
	private MyActionBar actionBar;
	private String title;
	private int answerId;

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	protected void loadAnswer() {
		try {
			// Matches on the AnswerID column, and only the first row of the result is shown. An
			// SQLException is only printed, so the progress overlay stays up.
			List<PhoneDwzswdAnswerInfo> answerInfos = answerDao.queryBuilder().where().eq("AnswerID", answerId).query();
			if (answerInfos != null && answerInfos.size() > 0) {
				answer = answerInfos.get(0);
				titleView.setText(answer.getQuestion());
				contentView.setText(answer.getAnswer());
				// The overlay is hidden with hideProgress(false, 0) when a row is found and with
				// (true, -1) when none matches. KeepOutView reads the flag and the code.
				keepOutView.hideProgress(false, 0);
			} else {
				keepOutView.hideProgress(true, -1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_knowledge_content);
		titleView = (TextView) findViewById(R.id.tv_party_knowledge_content_title);
		contentView = (TextView) findViewById(R.id.tv_party_knowledge_content);
		// keepOutView, titleView and contentView must be assigned before loadAnswer runs at the
		// end of onCreate, because it writes to all three.
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		keepOutView.setOnKeepOutClickListener(this);
		keepOutView.showProgress();
		answerDao = DatabaseHelper.getHelper(this).getQADWQuestionDao();
		// Expects the launching intent to carry extras. A missing AnswerID reads as 0, the Bundle
		// default, and the lookup then goes through the no-match branch.
		answerId = getIntent().getExtras().getInt("AnswerID");
		title=getIntent().getExtras().getString("title");
		initActionBar();
		loadAnswer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		answerDao = null;
		actionBar=null;
		keepOutView = null;
		titleView = null;
		contentView = null;
		answer = null;
	}
	@Override
	public void onKeepOutClickListener() {
		loadAnswer();
	}

	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		titleView.setTextColor(getResources().getColor(R.color.main_font));
		contentView.setTextColor(getResources().getColor(R.color.content_font));
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		titleView.setTextColor(getResources().getColor(R.color.night_font));
		contentView.setTextColor(getResources().getColor(R.color.night_content_font));
	}
}
