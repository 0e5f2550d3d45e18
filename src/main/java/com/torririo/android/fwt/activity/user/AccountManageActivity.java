/*
 * Lists the locally stored SysInfo accounts and manages them: adding one through LoginActivity,
 * logging in to a disabled one through AssignRegionLoginActivity, switching the list between
 * normal and delete mode, and exiting. onCreate has to build the DAOs, the binder and IAdapter
 * before initViews, because initViews attaches accountAdapter to the list; the rows are then
 * loaded into the same accountList that the adapter holds. Exiting deletes the enabled SysInfo
 * rows, clears the user and cache data, sets the static MainTabActivity.needRefresh flag and
 * returns to login. A single delete PopupWindow is built once and gets new listeners on each
 * showDeletePopup call.
 */
package com.torririo.android.fwt.activity.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.ManageAccountBinder;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.fragment.home.HomeFragment;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理账号界面
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyActionBar.OnRightBtnClickListener {


	/** 账号管理标题栏 */
	private MyActionBar actionBar;
	/** 账号管理的List布局 */
	NoScrollListView accountListView;
	/** 账号管理的处理布局 */
	private LinearLayout manageHandleLayout;
	/** 账号退出按钮 */
	private Button exitButton;

	// --------------------------------
	// 弹出删除账号布局
	// --------------------------------
	/** 弹出删除账号布局 */
	PopupWindow deletePopup;
	/** 删除父布局 */
	private RelativeLayout popupParent;
	
	/** 删除弹出窗口标题 */
	private Button popupTitleButton;
	/** 确定删除 */
	private Button popupConfirmButton;
	/** 取消删除 */
	private Button popupCancelButton;
	
	LinearLayout popupLayout;
	/** 退出进度对话框 */
	ProgressDialog exitProgressDialog;

	/** 管理账号布局 */
	private View contentView;

	private ScrollView scrollView;
	private View contentLayout;
	

	/** 账号列表 */
	List<SysInfo> accountList;
	/** Sysinfo数据处理 */
	RuntimeExceptionDao<SysInfo, Integer> sysInfoDao;
	/** UserInfo数据处理 */
	private RuntimeExceptionDao<UserInfo, Integer> userInfoDao;
	/** 适配器(装入List) */
	IAdapter accountAdapter;
	/** 基本适配器 */
	private ItemDelegate baseAdapter;

	/** 已选择多个账号后弹出全部删除 */
	private View deleteAllView;
	/** 全部删除 */
	private Button deleteButton;
	/** 是否删除,换编辑 */
	private Boolean deleteMode;
	/** 是否可进入编辑状态 */
	private Boolean canEdit;
	/** 传给账号列表适配器的Handler */
	private Handler adapterHandler;

	/**
	 * Attaches accountAdapter, so it must exist first. onCreate builds it before calling here. The
	 * delete popup is also built here, once for the life of the activity.
	 */
	private void initViews() {

		// This strip is shown and hidden only by the edit toggle in setOnRightBtnClickListener.
		deleteAllView = findViewById(R.id.include_delete_all);

		manageHandleLayout = (LinearLayout) findViewById(R.id.ll_manage_account_handle);
		manageHandleLayout.setOnClickListener(this);

		exitButton = (Button) findViewById(R.id.btn_manage_account_exit);
		exitButton.setOnClickListener(this);

		accountListView = (NoScrollListView) findViewById(R.id.lv_accounts);
		accountListView.setAdapter(accountAdapter);
		accountListView.setOnItemClickListener(this);

		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		contentLayout = findViewById(R.id.llyt_content);

		initPopupWindow();
	}

	/**
	 * 初始化弹出窗口
	 */
	private void initPopupWindow() {
		// The same popup instance is reused for every delete. Only its click listeners change, in
		// showDeletePopup.
		deletePopup = new PopupWindow(AccountManageActivity.this);
		View view = getLayoutInflater().inflate(R.layout.item_popuwindows_delete_account, null);
		
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

		// 设置弹出窗体的View
		deletePopup.setContentView(view);
		// 设置弹出窗体的宽
		deletePopup.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		deletePopup.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		deletePopup.setFocusable(true);
		// A PopupWindow only closes on an outside tap when it has a background drawable, which is
		// why an empty BitmapDrawable is set below.
		deletePopup.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		deletePopup.setBackgroundDrawable(new BitmapDrawable());

		popupParent = (RelativeLayout) view.findViewById(R.id.parent);
		popupTitleButton = (Button) view.findViewById(R.id.item_popupwindows_title);
		popupTitleButton.setText("你确定要删除该账号吗？");
		popupConfirmButton = (Button) view.findViewById(R.id.item_popupwindows_confirm);
		popupConfirmButton.setText("删除账号和本地记录");
		popupCancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		popupCancelButton.setText("取消");
	}

	/**
	 * 初始化标题
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle("账号管理");
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
		actionBar.setRTexEnabled(true);
		actionBar.setRText("编辑");
		actionBar.setOnRightBtnClickListener(this);
	}

	/**
	 * Does not delete any SysInfo rows; the exit branch of onClick removes the enabled ones before
	 * calling this. It clears the "cache_usp" preferences, every UserInfo row and four cached
	 * tables, then opens login and finishes. Setting the static needRefresh flag also makes this
	 * screen's onResume finish it if it comes back.
	 */
	final void clearAccountsAndExit() {
		// 清除本地账号数据和缓存
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(MyApplication.getAppContext());
		SPUtils.clear(this, "cache_usp");
		userInfoDao.delete(userInfoDao.queryForAll());
		databaseHelper.ClearCatcheData(DiaryInfo.class);
		databaseHelper.ClearCatcheData(GroupList.class);
		databaseHelper.ClearCatcheData(PeopleList.class);
		databaseHelper.ClearCatcheData(GroupSMSList.class);
		// HomeFragment.instance is a static that is null when no home fragment is alive, so the
		// refresh is skipped in that case.
		if (HomeFragment.instance != null)
			HomeFragment.instance.refresh(3);
		MainTabActivity.needRefresh = true;
		// 跳到登录界面
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("title", "登录");
		startActivity(intent);
		finish();
	}

	/**
	 * 选择后全部删除
	 */
	private void showDeleteAllDialog() {
		// The positive button hands off to DeleteAllAccountsListener and the negative one to
		// DialogDismissListener. This method only shows the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("确定要删除所有账号吗?").setPositiveButton("确定", new DeleteAllAccountsListener(this)).setNegativeButton("取消", new DialogDismissListener(this))
				.show();
	}

	/**
	 * 隐藏删除所有
	 */
	private void hideDeleteAllView() {
		deleteAllView.setVisibility(View.GONE);
	}

	/**
	 * 显示删除所有
	 */
	private void showDeleteAllView() {
		deleteAllView.setVisibility(View.VISIBLE);
	}

	/**
	 * 弹出删除窗口
	 * 
	 * @param position
	 *            需要删除的账号位置
	 * @param sysInfo
	 *            需要删除的账号
	 */
	public void showDeletePopup(final int position, final SysInfo sysInfo) {

		popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_window_in_anim));
		// 显示窗口
		deletePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
		// 父布局
		popupParent.setOnClickListener(new ManageCancelClickListener(this));
		// 删除
		popupConfirmButton.setOnClickListener(new DeleteAccountClickListener(this, sysInfo, position));
		// 取消
		popupCancelButton.setOnClickListener(new ManageCloseClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_manage_account_handle:
			// 新增新账号，跳转至登录页面
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("title", "登录");
			startActivity(intent);
			break;
		case R.id.btn_manage_account_exit:
			// The progress dialog cannot be cancelled. Only accounts with isEnable() true are
			// deleted, so disabled accounts stay stored. The deletes run synchronously on this
			// thread, and onDestroy dismisses the dialog once finish() takes effect.
			exitProgressDialog.show();
			for (SysInfo sInfo : accountList) {
				if (sInfo.isEnable()) {
					sysInfoDao.delete(sInfo);
				}

			}
			clearAccountsAndExit();
			break;

		case R.id.btn_delete:
			showDeleteAllDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept in contentView because showDeletePopup uses it as the anchor
		// view.
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_message_account, null);
		setContentView(contentView);
		initActionBar();
		// The binder receives deleteMode when it is constructed. Changing the field later has no
		// effect on it, so the edit toggle builds a new binder.
		deleteMode = false;
		canEdit = true;
		adapterHandler = new AccountManageHandler(this);
		// This single list instance is shared with every IAdapter built over it. Rows are added
		// only after initViews, followed by notifyDataSetChanged.
		accountList = new ArrayList<SysInfo>();
		sysInfoDao = UserInfoDBHelper.getHelper(this).getSysInfoDao();
		userInfoDao = UserInfoDBHelper.getHelper(this).getUserInfoDao();
		baseAdapter = new ManageAccountBinder(this, deleteMode, adapterHandler);
		accountAdapter = new IAdapter(this, baseAdapter, accountList);

		exitProgressDialog = new ProgressDialog(this);
		exitProgressDialog.setMessage("正在退出...");
		exitProgressDialog.setCancelable(false);
		exitProgressDialog.setOnKeyListener(new ManageDialogKeyListener(this));
		initViews();
		// 得到list并展示
		accountList.addAll(sysInfoDao.queryForAll());
		accountAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// A popup still showing when the activity is destroyed would leak its window, so it is
		// dismissed before super.onDestroy.
		if (deletePopup.isShowing()) {
			deletePopup.dismiss();
		}
		super.onDestroy();
		actionBar = null;
		accountListView = null;
		manageHandleLayout = null;
		exitButton = null;
		deletePopup = null;
		popupParent = null;
		popupCancelButton = null;
		popupConfirmButton = null;
		deleteButton = null;
		popupTitleButton = null;
		popupLayout = null;
		if (exitProgressDialog != null && exitProgressDialog.isShowing()) {
			exitProgressDialog.dismiss();
		}
		exitProgressDialog = null;
		contentView = null;
		accountList = null;
		sysInfoDao = null;
		userInfoDao = null;
		accountAdapter = null;
		baseAdapter = null;
		deleteAllView = null;
		adapterHandler = null;
		scrollView = null;
		contentLayout = null;
	}

	@Override
	public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
		// Taps on enabled accounts do nothing. A disabled account opens the region login screen,
		// prefilled with that account's region name and id, phone number and service URL.
		if (!accountList.get(position).isEnable()) { // 禁用状态才会弹出指定账号
			Intent intent = new Intent(this, AssignRegionLoginActivity.class);
			intent.putExtra("title", "登录" + accountList.get(position).getReiongName());
			intent.putExtra("from", "指定账号登录");
			intent.putExtra("regionId", accountList.get(position).getReiongId());
			intent.putExtra("phoneNumber", accountList.get(position).getPhone());
			intent.putExtra("WmfwUrl", accountList.get(position).getWmfwUrl());
			intent.putExtra("WmfwName", accountList.get(position).getReiongName());
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by clearAccountsAndExit or elsewhere. When it is set, this screen closes itself as
		// soon as it is shown again.
		if (MainTabActivity.needRefresh) {
			finish();
		}
	}

	@Override
	public void setOnRightBtnClickListener(View view) {
		// canEdit records which half of the toggle runs next. For example, the first tap (canEdit
		// true) shows the delete-all strip, sets the text to "完成", rebuilds the adapter with
		// deleteMode true and sets canEdit false. The second tap reverses all of that. Both halves
		// reuse accountList and adapterHandler, so the rows and the handler survive each rebuild.
		if (canEdit) {
			showDeleteAllView();
			actionBar.setRText("完成");

			deleteMode = true;
			baseAdapter = new ManageAccountBinder(this, deleteMode, adapterHandler);
			accountAdapter = new IAdapter(this, baseAdapter, accountList);
			accountListView.setAdapter(accountAdapter);
			canEdit = false;
		} else {
			hideDeleteAllView();

			actionBar.setRText("编辑");

			deleteMode = false;
			baseAdapter = new ManageAccountBinder(this, deleteMode, adapterHandler);
			accountAdapter = new IAdapter(this, baseAdapter, accountList);
			accountListView.setAdapter(accountAdapter);
			canEdit = true;
		}
	}

	/* 日间模式颜色 */
	@Override
	public void setViewDColors() {

		actionBar.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		scrollView.setBackgroundResource(R.color.main_base_bg);
		contentLayout.setBackgroundResource(R.color.main_reveal_bg);
		// popupLayout is recolored along with the screen, so the popup follows the same day or
		// night theme.
		popupLayout.setBackgroundResource(R.color.main_reveal_bg);

	}

	/* 夜间模式颜色 */
	@Override
	public void setViewNColors() {

		actionBar.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		scrollView.setBackgroundResource(R.color.night_base_bg);
		contentLayout.setBackgroundResource(R.color.night_reveal_bg);
		popupLayout.setBackgroundResource(R.color.night_reveal_bg);

	}

}
