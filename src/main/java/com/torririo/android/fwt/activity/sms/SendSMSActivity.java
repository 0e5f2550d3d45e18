/*
 * Lets the user write a group text message and shows the group's send history. History appears
 * from the local database first and is then refreshed from the server: doInBackground fetches a
 * page, saves it and re-reads the local table, and onPostExecute copies that result into smsItems,
 * which the list adapter wraps. The useThemeColors flag, set by the pull-to-refresh and keep-out
 * retry paths, decides whether a result drives the keep-out view or toasts and the refresh
 * spinner. Sending is offered only for groups of 1 to 500 people, and non-empty input must be
 * confirmed before leaving by back key or left action button.
 */
package com.torririo.android.fwt.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.binder.GroupSmsItemBinder;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.fwt.model.Phrases;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnLeftBtnClickListener;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.TemplatePopWindow;
import com.evranex.android.widget.view.TemplatePopWindow.OnStringSelected;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 群发短信界面
 * 
 */
public class SendSMSActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, TextWatcher,
        OnKeepOutClickListener, OnLeftBtnClickListener, OnRightBtnClickListener, OnStringSelected {

    /**
     * The input's LengthFilter uses this cap, so afterTextChanged warns once the text reaches 200
     * characters.
     */
    private static int MAX_CONTENT_LENGTH = 200; // 短信文字内容最大字数

    private MyActionBar actionBar;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    KeepOutView keepOutView;
    private ImageButton addPicButton; // 常用语选择按钮
    EditText contentEdit; // 短信文字内容编辑框
    private Button sendButton; // 发送短信按钮
    ProgressDialog progressDialog; // 等待对话框（发送短信过程中，防止用户点击）
    private View sendLayout; // 发送短信按钮所在整个布局（人数为0或超过500时隐藏它，以防用户发送短信）
    private View noPeopleLayout; // 没有发送人员布局
    private TextView cannotSendText; // 没有发送人员提示文本

    private RuntimeExceptionDao<GroupSMSList, Integer> groupSmsDao;
    private RuntimeExceptionDao<Phrases, Integer> phraseDao; // 短信内容输入框上方的popupWindow常用语列表数据库操作类

    private ItemDelegate adapterData;
    private IAdapter listAdapter;

    private int screenWidth;
    private int screenHeight;
    private TemplatePopWindow templateWindow;

    /**
     * Shared with listAdapter, so it is refreshed in place with clear and addAll followed by
     * notifyDataSetChanged and is never reassigned.
     */
    private List<GroupSMSList> smsItems;

    /**
     * Read from the "groupId" extra; the launching intent must carry extras, since onCreate
     * dereferences getExtras() without a null check.
     */
    String groupId;
    private String title;
    /**
     * From the "peopleContent" extra; a missing key gives 0 through Bundle.getInt and so shows the
     * no-people layout. Only 1 to 500 shows the send bar and the group button.
     */
    int peopleCount;
    /**
     * Number of records wanted by the next load; doInBackground turns it into page fetchCount / 10
     * with a page size of 10, so 10 asks for page 1 and 30 for page 3.
     */
    long fetchCount = 10; // 获取数据条数
    boolean hasLocalData = false;
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);

        // 初始化发送记录列表信息
        groupSmsDao = DatabaseHelper.getHelper(this).getGroupSmsListDao();
        // 初始化常用语列表信息
        phraseDao = UserInfoDBHelper.getHelper(this).getPhraseDao();
        adapterData = new GroupSmsItemBinder(this);
        smsItems = new ArrayList<GroupSMSList>();
        // The adapter is built before initViews, which attaches it to listView, and loadLocalSms
        // later in onCreate depends on both existing.
        listAdapter = new IAdapter(this, adapterData, smsItems);
        // 获取该群组名称
        title = getIntent().getExtras().getString("title");
        // 获取群组GroupId
        groupId = getIntent().getExtras().getString("groupId");
        // 发送短信人数
        peopleCount = getIntent().getExtras().getInt("peopleContent");

        // 初始化Ui组件
        initViews();
        // Runs after initViews and after title and peopleCount are read, since it shows the title
        // and uses peopleCount to decide on the right button.
        initActionBar();
        // 加载本地发送记录
        loadLocalSms();

        // 获取手机屏幕信息，为下面的PopWindow初始化做准备
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        try {
            // 将预设的常用语信息先置入数据库
            savePhrases();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionBar = null;
        refreshLayout = null;
        listView = null;
        keepOutView = null;
        addPicButton = null;
        contentEdit = null;
        sendButton = null;
        progressDialog = null;
        noPeopleLayout = null;
        sendLayout = null;
        cannotSendText = null;

        groupSmsDao = null;
        adapterData = null;
        listAdapter = null;

        templateWindow = null;
        groupId = "";
        title = "";
        content = "";

        // A pending send task is cancelled without interrupting its worker; per AsyncTask, a
        // cancelled task runs onCancelled instead of onPostExecute.
        if (sendTask != null) {
            if (!sendTask.isCancelled()) {
                sendTask.cancel(false);
            }
            sendTask = null;
        }
    }

    /**
     * 初始化Ui组件
     * 
     */
    private void initViews() {
        // 下拉刷新布局
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pulling down calls onRefresh, which asks for ten more records than are now listed.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.swipe_holo_blue_light, R.color.swipe_holo_green_light,
                R.color.swipe_holo_orange_light, R.color.swipe_holo_red_light);
        // 数据列表
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0); // 设置分割线的高度为0
        // The keep-out view covers the list while no records are shown; tapping it calls
        // onKeepOutClickListener to reload from page 1.
        keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
        keepOutView.setOnKeepOutClickListener(this);
        listView.setAdapter(listAdapter);

        noPeopleLayout = findViewById(R.id.include_no_people_tishi);
        sendLayout = findViewById(R.id.include_send_sms_btn);
        cannotSendText = (TextView) findViewById(R.id.tv_cannot_send_sms_tishi);

        // 常用语选择按钮
        addPicButton = (ImageButton) findViewById(R.id.image_button_sms_addpic);
        addPicButton.setOnClickListener(this);
        // 短信文字内容编辑框
        contentEdit = (EditText) findViewById(R.id.edt_diarycontent);
        contentEdit.addTextChangedListener(this);
        // 设置输入字数的长度限制
        InputFilter[] inputFilters = new InputFilter[] { new InputFilter.LengthFilter(MAX_CONTENT_LENGTH) };
        // Caps the message at MAX_CONTENT_LENGTH characters, both when typed and when set from a
        // phrase.
        contentEdit.setFilters(inputFilters);
        // 发送短信按钮
        sendButton = (Button) findViewById(R.id.btn_sms_send);
        sendButton.setOnClickListener(this);

        // Group size decides whether sending is possible: for 0 or fewer, or more than 500, the
        // send bar is hidden and the no-people panel explains why, e.g. 501 shows the too-many
        // text.
        if (peopleCount <= 0) { // 没有人员
            noPeopleLayout.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
            cannotSendText.setText(getResources().getString(R.string.no_people));
        } else if (peopleCount > 500) { // 有人员，但是个数太多
            noPeopleLayout.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
            cannotSendText.setText(getResources().getString(R.string.more_than_people));
        } else { // 人员列表处于正常情况
            noPeopleLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        }
        // 实例化创建等待对话框，设置为不可取消，按下返回键，取消发送短信操作
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发送短信...");
        // Not cancelable, so back does not simply close it; SendProgressKeyListener handles back
        // by cancelling the send task and dismissing the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new SendProgressKeyListener(this));
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setSubtitle(title);
        actionBar.setLBtnEnabled(true);

        // 指定人数范围之内，有群组人员查看的功能
        if (peopleCount > 0 && peopleCount <= 500) {
            actionBar.setRBtnEnabled(true);
            actionBar.setRightIco(R.drawable.ic_social_group);
            actionBar.setOnRightBtnClickListener(this);
        }
        actionBar.setOnLeftBtnClickListener(this);
    }

    /**
     * 查询本地发送短信记录
     */
    private List<GroupSMSList> queryLocalSms() throws SQLException {
        // Returns the current user's stored records for this group, ordered by SendTime ascending
        // so the newest is last, which is why callers scroll to the final row.
        String uid = (String) SPUtils.get(this, "cache_usp", "uid", "");
        return groupSmsDao.queryBuilder().orderBy("SendTime", true).where().eq("UID", uid).and()
                .eq("GroupID", groupId).query();
    }

    /**
     * 预处理常用语信息
     */
    private void savePhrases() throws SQLException {
        List<Phrases> phrases = new ArrayList<Phrases>();
        // A flag in the cache_osp preferences makes the preset phrases load only once; it is set
        // before the inserts, so an insert that throws is not retried on a later launch.
        boolean hasSavedPhrase = (Boolean) SPUtils.get(this, "cache_osp", "save_phrase", false);
        if (!hasSavedPhrase) {
            SPUtils.put(this, "cache_osp", "save_phrase", true);
            phrases.add(new Phrases(getResources().getString(R.string.phrase9)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase8)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase7)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase6)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase5)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase4)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase3)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase2)));
            phrases.add(new Phrases(getResources().getString(R.string.phrase1)));

            for (Phrases phrase : phrases) {
                phraseDao.create(phrase);
            }
        } else {
            return;
        }
    }

    /**
     * Kept so the progress dialog's back key and onDestroy can cancel a running send.
     */
    SendSmsTask sendTask;

    /**
     * popupWindow中常用语选中事件（回调接口）
     */
    @Override
    public void selected(String phrase) {
        // The chosen phrase replaces the whole input rather than being inserted at the cursor, and
        // the LengthFilter still applies.
        templateWindow.dismiss();
        contentEdit.setText(phrase);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sms_send: // 点击 短信发送按钮
            // 获取短信输入框中的文本信息
            content = contentEdit.getText().toString().trim();
            // Blank or whitespace-only input stops here, since content is trimmed first.
            if (TextUtils.isEmpty(content)) { // 如果文本框中内容为空，提示用户先输入文本
                T.showShort(this, "请先输入短信内容！");
                return;
            } else if (!NetworkUtils.isNetConnected(this)) {
                // With no network only a toast is shown; neither the dialog nor the task is
                // started.
                T.showLong(this, "无网络连接");
            } else {
                if (contentEdit != null) {
                    KeyBoardUtils.closeKeybord(this, contentEdit);
                }
                progressDialog.show();

                (sendTask = new SendSmsTask(this)).execute();
            }
            break;

        case R.id.image_button_sms_addpic: // 常用语选择按钮
            // Phrases are listed by descending ID; on an SQLException the list stays null and is
            // passed to the popup as is. The popup is 70% of the screen wide and 60% high, e.g.
            // 756 by 1152 pixels on a 1080 by 1920 screen.
            List<Phrases> phrases = null;
            try {
                phrases = phraseDao.queryBuilder().orderBy("ID", false).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // 初始化popupWindow
            templateWindow = new TemplatePopWindow(LayoutInflater.from(this).inflate(R.layout.list_dir, null),
                    (int) (screenWidth * 0.7), (int) (screenHeight * 0.6), phrases);
            // popupWindow中常用语选中事件（回调接口）
            templateWindow.setOnStringSelected(this);
            // 设置进入出去的动画效果
            templateWindow.setAnimationStyle(R.style.anim_popup_dir);
            // 设置显示的位置
            templateWindow.showAsDropDown((View) v.getParent(), 0, 0);
            // A new popup is built on each tap and replaces the reference, so onPause dismisses
            // only the latest one.
            if (contentEdit != null) {
                KeyBoardUtils.closeKeybord(SendSMSActivity.this, contentEdit);
            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Asks for one more page than is shown: with 25 rows fetchCount becomes 35, so
        // doInBackground requests page 3.
        fetchCount = listAdapter.getCount() + 10;
        // false marks a pull-to-refresh load, whose outcome is reported by toasts and by stopping
        // the refresh spinner in onPostExecute.
        useThemeColors = false;
        executeTask();
    }

    @Override
    public void onKeepOutClickListener() {
        // A keep-out retry restarts at page 1 and sets useThemeColors, so onPostExecute hides the
        // keep-out view and scrolls to the newest row.
        fetchCount = 10;
        useThemeColors = true;
        executeTask();
    }

    /**
     * 本地发送记录显示
     */
    protected void loadLocalSms() {
        // Shows cached records at once and scrolls to the newest, or shows the keep-out progress
        // when there are none; in either case a server load follows.
        try {
            List<GroupSMSList> list = queryLocalSms();
            if (list != null && list.size() > 0) {
                hasLocalData = true;
                smsItems.addAll(list);
                listAdapter.notifyDataSetChanged();
                listView.setSelection(listView.getCount() - 1);
            } else {
                hasLocalData = false;
                keepOutView.showProgress();
            }
            executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        List<GroupSMSList> list = null;
        // The cast binds to fetchCount before the integer division, so 35 gives page 3 and 10
        // gives page 1.
        List<GroupSMSList> groupSMSList = XmlClient.getGroupSMSList(getApplicationContext(), groupId,
                (int) fetchCount / 10, 10);
        try {
            // requestCode records the outcome for onPostExecute: 0 saved rows, 2 empty page, -1
            // null result while online, 3 null result while offline.
            if (groupSMSList != null) {
                if (groupSMSList.size() > 0) {
                    requestCode = 0;
                    saveSmsList(groupSMSList);
                } else {
                    requestCode = 2;
                }
            } else {
                if (NetworkUtils.isNetConnected(getApplicationContext())) {
                    requestCode = -1;
                } else {
                    requestCode = 3;
                }
            }
            // The local table is read whatever the server returned, so cached rows still reach
            // onPostExecute after a failed fetch; any exception leaves list null.
            list = queryLocalSms();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onPostExecute(Object result) {
        List<GroupSMSList> list = (List<GroupSMSList>) result;
        if (list != null && list.size() > 0) {
            // Keep-out loads hide the keep-out view as a success. Pull-to-refresh compares the row
            // count with what is listed: 20 rows against 20 listed means nothing new, 30 means new
            // rows arrived, and a smaller count shows no toast.
            if (useThemeColors) {
                keepOutView.hideProgress(false, requestCode);
            } else {
                if (list.size() == listAdapter.getCount()) {
                    T.showLong(this, "无更多发送短信");
                } else if (list.size() > listAdapter.getCount()) {
                    T.showLong(this, "加载成功");
                }
            }
            smsItems.clear();
            smsItems.addAll(list);
            listAdapter.notifyDataSetChanged();
            if (useThemeColors) {
                listView.setSelection(listView.getCount() - 1);
            }
        } else {
            // With no rows, a pull-to-refresh toasts the requestCode outcome, and code 0 has no
            // case here; the keep-out view is then hidden in its empty state for both load kinds.
            if (!useThemeColors) {
                switch (requestCode) {
                case -1:
                    T.showLong(this, "加载失败");
                    break;
                case 2:
                    T.showLong(this, "暂无发送短信");
                    break;
                case 3:
                    T.showLong(this, "当前网络不可用，请检查网络设置");
                    break;
                }
            }
            keepOutView.hideProgress(true, requestCode, "暂无发送短信");
        }
        // The refresh spinner is stopped only after a pull-to-refresh load.
        if (!useThemeColors) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 存储发送短信消息到数据库
     */
    private void saveSmsList(List<GroupSMSList> list) throws SQLException {
        // Each record is stamped with the current user's UID so queryLocalSms can filter by it,
        // and a non-empty SendTime is rewritten through TimeUtils.stringToString before storage;
        // createOrUpdate matches on the DAO's id, so a record seen again overwrites its row.
        String uid = (String) SPUtils.get(this, "cache_usp", "uid", "");
        for (GroupSMSList group : list) {
            group.setUID(uid);
            if (!TextUtils.isEmpty(group.getSendTime())) {
                group.setSendTime(TimeUtils.stringToString(group.getSendTime()));
            }
            groupSmsDao.createOrUpdate(group);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the most recent popup is tracked, so this dismisses that one before the activity
        // leaves the foreground.
        if (templateWindow != null && templateWindow.isShowing()) {
            templateWindow.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void setOnRightBtnClickListener(View rightBtnView) {
        // Forwards the three extras this activity received, under the same keys, so the member
        // screen gets the group title, id and count.
        Intent intent = new Intent(SendSMSActivity.this, GroupPersonnelActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);
        intent.putExtra("peopleContent", peopleCount);
        startActivity(intent);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on each change that leaves exactly MAX_CONTENT_LENGTH characters, e.g. typing the
        // 200th character or picking a phrase that the filter cuts to 200.
        if (s.length() >= MAX_CONTENT_LENGTH) {
            T.showShort(this, "短信内容最多可以输入" + MAX_CONTENT_LENGTH + "个字");
        }
    }

    /**
     * 拦截退出键，弹出确认对话框
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // Only the first ACTION_DOWN of back checks for unsaved text. The event is consumed when
            // the confirmation dialog is shown; otherwise it is passed to super.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (contentEdit != null) {
                    if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("您确定要退出此次编辑吗？")
                                .setPositiveButton("确定", new DispatchExitConfirmListener(this))
                                .setNegativeButton("取消", new DispatchExitCancelListener(this)).show();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setViewDColors() {
        // Applies the main_ background colors; setViewNColors is the same routine with the night_
        // colors, and both also restyle the action bar and keep-out view.
        actionBar.setViewDColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
        noPeopleLayout.setBackgroundResource(R.color.main_base_bg);
        sendLayout.setBackgroundResource(R.color.main_base_bg);
        keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
        actionBar.setViewNColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
        noPeopleLayout.setBackgroundResource(R.color.night_nav_bg);
        sendLayout.setBackgroundResource(R.color.night_nav_bg);
        keepOutView.setViewNColors();
    }

    @Override
    public void setOnLeftBtnClickListener(View leftBtnView) {
        // Mirrors the back-key check: non-empty input needs confirmation, and the left-button
        // confirm listener clears the text and finishes.
        if (contentEdit != null && !TextUtils.isEmpty(contentEdit.getText().toString())) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要退出此次编辑吗？")
                    .setPositiveButton("确定", new LeftBtnExitConfirmListener(this))
                    .setNegativeButton("取消", new LeftBtnExitCancelListener(this)).show();
        } else {
            finish();
        }
    }

}
