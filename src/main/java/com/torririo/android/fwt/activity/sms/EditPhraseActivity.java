/*
 * Lets the user keep a list of short phrases, shown newest first, add one through a bottom popup,
 * and edit or delete one from a swipe menu on each row. onCreate loads the rows into the phrases
 * list and gives that same list object to the adapter. It then builds the list, the action bar and
 * the popup, and only after that applies the day or night colours, because those methods use views
 * the init steps set up. Pressing the OK button saves through createOrUpdate, reloads the list in
 * place and refreshes the adapter. editingPhrase decides whether OK edits an existing phrase or
 * adds a new one; it is package-private, so helper classes in this package can set it.
 */
package com.torririo.android.fwt.activity.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.binder.PhraseBinder;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.Phrases;
import com.torririo.android.utils.DensityUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnLeftBtnClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：常用语编辑界面
 * 通过滑动item进行编辑或删除，每条常用语最多{@link#maxLength}个字
 * 
 */
public class EditPhraseActivity extends Activity implements TextWatcher, OnClickListener, OnItemClickListener, ThemeAware, OnLeftBtnClickListener {
	/** 常用语最大字数，默认200 **/
	private static int maxLength = 200;
	/**头部**/
	private MyActionBar actionBar;
	/**列表**/
	private SwipeMenuListView listView;
	/**适配器**/
	private IAdapter adapter;
	/**item操作类**/
	private ItemDelegate itemOperator;
	/**数据库操作类**/
	private RuntimeExceptionDao<Phrases, Integer> phraseDao;
	/** 添加常用语按钮 **/
	private TextView addPhraseView;
	/** 内容插入弹窗 **/
	PopupWindow popupWindow;
	/** 常用语输入框 **/
	EditText phraseInput;
	/** 确定按钮 **/
	private RelativeLayout okLayout;
	/** 当前正在编辑的常用语实例 **/
	Phrases editingPhrase;
	/** 数据源 **/
	protected List<Phrases> phrases;
	/** 内容输入弹框主视图 **/
	private LinearLayout popLayout;
	/** 根视图对象 **/
	View rootView;

	/**
	 * 构造并初始化弹窗
	 */
	private void initPopupWindow() {
		// Inflated with no parent because the view becomes the popup's content rather than part of
		// the activity layout.
		View popView = getLayoutInflater().inflate(R.layout.popwindow_add_phrase, null);
		popLayout = (LinearLayout) popView.findViewById(R.id.llyt_pop_add);
		phraseInput = (EditText) popView.findViewById(R.id.editView1);
		phraseInput.addTextChangedListener(this);
		// The filter stops typing at maxLength characters (200), so afterTextChanged never sees
		// more than 200.
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		phraseInput.setFilters(filters);// 限制常用语字符个数
		okLayout = (RelativeLayout) popView.findViewById(R.id.rl_ok);
		okLayout.setOnClickListener(this);
		popupWindow = new PopupWindow();
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// On older Android versions a popup needs a non-null background before outside touches and
		// the back key dismiss it, even when the drawable is empty.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup must be focusable, or the EditText inside it cannot take the soft keyboard.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popView);
		// Resize mode lets the bottom-anchored popup move up above the keyboard instead of being
		// hidden by it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.anim_popup_dir);
		popupWindow.setOnDismissListener(new EditPhraseDismissListener(this));
	}

	/**
	 * 创建滑动item菜单
	 * 
	 * @param menu
	 *            SwipeMenu对象
	 * @param backgroud
	 *            背景
	 * @param title
	 *            标题内容
	 */
	final void createMenuItem(SwipeMenu menu, ColorDrawable backgroud, String title) {
		// 创建菜单项
		SwipeMenuItem menuItem = new SwipeMenuItem(getApplicationContext());
		menuItem.setBackground(backgroud);
		// Menu width is 90dp converted to pixels, so it stays the same physical size on every
		// screen density.
		menuItem.setWidth(DensityUtils.dp2px(this, 90));
		menuItem.setTitle(title);
		menuItem.setTitleSize(18);
		menuItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(menuItem);
	}

	/**
	 * 删除指定phrase
	 * 
	 * @param p
	 *            待删除的phrase对象
	 */
	final void deletePhrase(Phrases p) {
		phraseDao.delete(p);// 从数据层删除指定常用语实例
		T.showLong(getApplicationContext(), "删除成功");
		// The list is cleared and refilled rather than replaced, because the adapter holds this
		// same list object from onCreate.
		phrases.clear();
		phrases.addAll(queryPhrases());
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	private void initListView() {
		listView = (SwipeMenuListView) rootView.findViewById(R.id.list_view);
		// 为列表的子项添加点击事件
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		addPhraseView = (TextView) rootView.findViewById(R.id.tv_add_the_phrase);
		addPhraseView.setOnClickListener(this);
		// The creator and the click listener receive the activity so they can call the
		// package-private createMenuItem and deletePhrase.
		listView.setMenuCreator(new PhraseMenuCreator(this));
		listView.setOnMenuItemClickListener(new PhraseMenuItemClickListener(this));
	}

	/**
	 * 保存当前Phrase到数据库
	 * 
	 * @param p
	 *            待被保存的{@link#Phrases}实例
	 */
	private void savePhrase(Phrases p) {
		// ORMLite's createOrUpdate inserts the row when its id is not yet stored and updates the
		// existing row otherwise.
		phraseDao.createOrUpdate(p);// 保存常用语或更新数据库中指定常用语
		T.showLong(getApplicationContext(), "保存成功");
		phrases.clear();
		phrases.addAll(queryPhrases());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 头部栏动作初始化
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) rootView.findViewById(R.id.actionBar);
		actionBar.setLBtnEnabled(true);
		actionBar.setSubtitle("常用语");
		actionBar.setOnLeftBtnClickListener(this);
	}

	private List<Phrases> queryPhrases() {
		List<Phrases> result = null;
		try {
			// Sorts by ID descending, the same order onCreate uses, so a reload keeps the newest
			// phrase at the top; returns null if the query throws.
			result = phraseDao.queryBuilder().orderBy("ID", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	// ======================覆盖事件区域==========================
	@Override
	public void setOnLeftBtnClickListener(View view) {
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the length filter, this fires once the text reaches exactly 200 characters,
		// for example on the 200th keystroke; deleting back to 199 stops it.
		if (s.length() >= maxLength) {
			T.showShort(EditPhraseActivity.this, "常用语最多可以设置" + maxLength + "个字");
		}
	}

	/**
	 * 点击事件回调
	 */
	@Override
	public void onClick(View v) {
		String phrase;
		switch (v.getId()) {
		// 添加一个常用语
		case R.id.tv_add_the_phrase:
			phraseInput.setText("");
			// A swiped phrase left by a cancelled delete is not edited by 添加.
			editingPhrase = null;
			// Gravity.BOTTOM with offsets 0,0 places the popup at the bottom of the window; the
			// clicked view's parent only supplies the window token.
			popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_ok:
			// 获取输入框内容
			phrase = phraseInput.getText().toString();
			// 内容非空判断
			if (phrase == null || "".equals(phrase)) {
				T.showLong(getApplicationContext(), "请输入内容");
			} else {
				// 如果editingPhrase不为空，将phrase所在的常用语进行修改
				if (editingPhrase != null) {
					editingPhrase.setPhraseName(phrase);
					savePhrase(editingPhrase);
				} else { // editingPhrase为空，添加新常用语
					savePhrase(new Phrases(phrase));
				}
				// 如果popupWindow正显示，将其关闭
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		}
	}

	/**
	 * OnCreate事件回调
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is inflated by hand and kept in rootView, which the init and colour methods
		// look up views from.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_edit_phrase, null);
		setContentView(rootView);
		phraseDao = UserInfoDBHelper.getHelper(EditPhraseActivity.this).getPhraseDao();
		itemOperator = new PhraseBinder(this);
		phrases = new ArrayList<Phrases>();
		try {
			// The query result replaces the empty list; if it throws, phrases stays the empty
			// ArrayList and the screen opens with no rows.
			phrases = phraseDao.queryBuilder().orderBy("ID", false).query();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		adapter = new IAdapter(this, itemOperator, phrases);
		initListView();
		initActionBar();
		// Must run before the colour methods below, because they set popLayout's background.
		initPopupWindow();
		if (!ThemeHelper.isDayColor()) {
			this.setViewNColors();
		} else {
			this.setViewDColors();
		}
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed before the activity goes away so its window is not left attached
		// to a destroyed activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
		// 释放资源
		actionBar = null;
		listView = null;
		adapter = null;
		itemOperator = null;
		phraseDao = null;
		addPhraseView = null;
		popupWindow = null;
		phraseInput = null;
		okLayout = null;
		editingPhrase = null;
		popLayout = null;
		rootView = null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		rootView.findViewById(R.id.root_view).setBackgroundResource(R.color.main_reveal_bg);
		((TextView) rootView.findViewById(R.id.tv_add_the_phrase)).setTextColor(getResources().getColor(R.color.second_font));
		popLayout.setBackgroundResource(R.color.main_base_bg);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		rootView.findViewById(R.id.root_view).setBackgroundResource(R.color.night_reveal_bg);
		((TextView) rootView.findViewById(R.id.tv_add_the_phrase)).setTextColor(getResources().getColor(R.color.night_second_font));
		popLayout.setBackgroundResource(R.color.night_nav_bg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a row only shows a hint; editing and deleting are reached by swiping the row
		// left.
		T.showShort(getApplicationContext(), "向左滑动编辑或删除该条常用语");
	}
}
