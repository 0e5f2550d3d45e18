/*
 * Builds the settings screen: a theme switch, a push switch, a portrait and login button, a
 * two-row list of unread counts, and rows for clearing the cache, checking for updates, about and
 * logout. The base TaskFragment drives the update check: onClick shows updateDialog and calls
 * executeTask, doInBackground queries the server, and onPostExecute acts on the SoftUpdate. The
 * unread counts live in static MainTabActivity fields. loadBubbles and onItemClick write them, and
 * onStart and LoadBubblesTask read them. The sibling listener, handler and task classes reach into
 * the package-private fields timer, clearDialog, updateDialog, bubbles, adapter and listView.
 */
package com.torririo.android.fwt.fragment.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.DownloadAppActivity;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.setup.AboutActivity;
import com.torririo.android.fwt.activity.setup.NotificationListActivity;
import com.torririo.android.fwt.activity.setup.OfficialDocumentListActivity;
import com.torririo.android.fwt.activity.user.LoginActivity;
import com.torririo.android.fwt.activity.user.PersonalCenterActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.baidu.notification.PushHelper;
import com.torririo.android.fwt.base.TaskFragment;
import com.torririo.android.fwt.binder.BubbleItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.fwt.model.BSZNClassList;
import com.torririo.android.fwt.model.BlogList;
import com.torririo.android.fwt.model.Bubble;
import com.torririo.android.fwt.model.ClassList;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.DocumentInfo;
import com.torririo.android.fwt.model.EventList;
import com.torririo.android.fwt.model.GoodsDetail;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.fwt.model.HotImgNews;
import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.fwt.model.Notice;
import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.fwt.model.QADWClassify;
import com.torririo.android.fwt.model.Region;
import com.torririo.android.fwt.model.RegionList;
import com.torririo.android.fwt.model.SoftUpdate;
import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.fwt.xml.factory.XMLBubble;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.torririo.android.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 我的界面，用来设置应用的主题、推送、个人信息、清除缓存、检测版本信息、和一些关于当前应用的描述等...
 */
public class MyFragment extends TaskFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Inflated root layout; every view field below is looked up from it in createView.
	 */
	private View rootView;

	/** 背景颜色标签 */
	private TextView styleLabel;

	/** 背景颜色选择框 */
	private CheckBox styleCheckBox;

	/** 推送信息标签 */
	private TextView pushLabel;

	/** 推送信息选择框 */
	private CheckBox pushCheckBox;

	/** 头像图片 */
	private ImageView portraitView;

	/** 缓存标签 */
	private TextView cacheLabel;

	/** 版本更新标签 */
	private TextView updateLabel;

	/** 关于标签 */
	private TextView aboutLabel;

	/** 退出标签 */
	private TextView exitLabel;

	/** 标题标签 */
	private TextView titleLabel;

	/** 登陆按钮 */
	private Button loginButton;

	/** 退出View */
	private View exitView;

	/** 关于View */
	private View aboutView;

	/** 清除缓存 */
	private View cacheView;

	/** 版本更新 */
	private View updateView;

	/** 信息滚动列表 */
	ListView listView;

	/**
	 * 用来显示版本更新
	 */
	ProgressDialog updateDialog;

	/** 清除缓存时的进度框 */
	ProgressDialog clearDialog;

	/** 信息数据集 */
	List<Bubble> bubbles;

	/**
	 * Built in onAttach over bubbles. notifyDataSetChanged follows a row rebuild, and
	 * notifyDataSetInvalidated follows a theme switch to force the rows to rebind.
	 */
	IAdapter adapter;

	/**
	 * Row binder handed to the adapter in onAttach.
	 */
	private ItemDelegate bubbleLoader;

	/**
	 * 定时器
	 */
	Timer timer;

	/**
	 * Outer scroll container; only its background is changed, by the theme methods.
	 */
	private ScrollView scrollView;

	/**
	 * Table holding the settings rows; only its background is changed, by the theme methods.
	 */
	private TableLayout tableLayout;

	/**
	 * 遍历删除过期文件
	 * 
	 * @param directory
	 * @param expiredTime
	 * @return 返回删除文件的个数
	 */
	int clearOldFiles(File directory, long expiredTime) {
		// Running count of deleted entries, including those counted by recursive calls on
		// subdirectories.
		int n = 0;
		// A null or non-directory argument returns 0 without touching anything.
		if (directory != null && directory.isDirectory()) // 判断是不是目录
		{
			try {
				// listFiles returns null when the directory cannot be read. The enclosing catch
				// then ends the scan and the count so far is returned.
				for (File file : directory.listFiles()) // 遍历文件夹
				{
					// Subdirectories are emptied first so the directory itself can be deleted just
					// below, because File.delete fails on a non-empty directory.
					if (file.isDirectory()) {
						n += clearOldFiles(file, expiredTime);// 递归删除过期文件
					}
					// Example: with expiredTime 5000, a file last modified at 1000 is deleted and
					// one modified at 6000 is kept.
					if (file.lastModified() < expiredTime) // 判断是否过期
					{
						// Only successful deletes are counted; a failed delete is passed over
						// without notice.
						if (file.delete()) // 删除文件
						{
							n++;
						}
					}
				}
			} catch (Exception e) {
				// An exception ends the walk of this directory level, and its later entries stay
				// in place.
				e.printStackTrace();
			}
		}
		// The result covers this directory and every directory below it.
		return n;
	}

	/**
	 * 清理数据库中的缓存数据
	 */
	void clearCacheData(DatabaseHelper dbHelper) {

		// Each call hands one model class to dbHelper.ClearCatcheData. This runs inside the
		// confirmation click, before the image and file caches are cleared.
		dbHelper.ClearCatcheData(PhoneInterface.class);
		dbHelper.ClearCatcheData(LeaderInfo.class);

		dbHelper.ClearCatcheData(PhoneDwzswdAnswerInfo.class);
		dbHelper.ClearCatcheData(QADWClassify.class);
		dbHelper.ClearCatcheData(Document.class);
		dbHelper.ClearCatcheData(LeaderInfo.class);
		dbHelper.ClearCatcheData(TwitterList.class);
		dbHelper.ClearCatcheData(BlogList.class);
		dbHelper.ClearCatcheData(ActiveInfo.class);
		dbHelper.ClearCatcheData(RegionList.class);
		dbHelper.ClearCatcheData(Region.class);
		dbHelper.ClearCatcheData(EventList.class);

		dbHelper.ClearCatcheData(YjProgramInfo.class);
		dbHelper.ClearCatcheData(YjMenuInfo.class);
		dbHelper.ClearCatcheData(ClassList.class);
		dbHelper.ClearCatcheData(BSZNClassList.class);
		dbHelper.ClearCatcheData(UsefulNumbersInfo.class);

		dbHelper.ClearCatcheData(YLXFNews.class);
		dbHelper.ClearCatcheData(DYJYVideo.class);
		dbHelper.ClearCatcheData(SubjectNews.class);
		dbHelper.ClearCatcheData(ZSWLDJNews.class);
		dbHelper.ClearCatcheData(Notice.class);
		dbHelper.ClearCatcheData(HotImgNews.class);
		dbHelper.ClearCatcheData(PeopleList.class);
		dbHelper.ClearCatcheData(GroupSMSList.class);
		dbHelper.ClearCatcheData(GroupList.class);
		dbHelper.ClearCatcheData(DiaryInfo.class);
		dbHelper.ClearCatcheData(GoodsListOvOp.class);
		dbHelper.ClearCatcheData(XCLYNewsInfo.class);
		dbHelper.ClearCatcheData(DocumentInfo.class);
		dbHelper.ClearCatcheData(GoodsDetail.class);

	}

	/**
	 * 根据设置的主题切换按钮的选择状态及字体颜色
	 */
	private void initToggleStates() {
		// The theme box is inverted relative to the day flag, so checked means night style. This
		// runs before createView attaches the change listeners, so these setChecked calls neither
		// write preferences nor toggle push.
		if (ThemeHelper.isDayColor()) {
			styleLabel.setText(R.string.day_style);
			styleCheckBox.setChecked(false);
		} else {
			styleCheckBox.setChecked(true);
			styleLabel.setText(R.string.night_style);
		}

		// push_open is read from cache_psp with false as the fallback argument.
		pushCheckBox.setChecked((Boolean) SPUtils.get(getActivity(), "cache_psp", "push_open", false));
	}

	/**
	 * 显示退出确认对话框
	 */
	private void showLogoutDialog() {
		// The positive button goes to ActivateKeyListener and the negative button only dismisses.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("你确定要退出吗？")
				.setPositiveButton("确定", new ActivateKeyListener(this))
				.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	/**
	 * 显示清除缓存确认对话框
	 */
	private void showClearCacheDialog() {
		// The clearing happens in ClearCacheClickListener on confirmation; cancel only dismisses.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("你确定要清除缓存数据吗？")
				.setPositiveButton("确定", new ClearCacheClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}

	/**
	 * 加载气泡信息
	 */
	final void loadBubbles() {
		// Called from LoadBubblesTask.doInBackground, so XmlClient.getBubble runs off the main
		// thread.
		List<XMLBubble> bubbleLst = new ArrayList<XMLBubble>();
		// onItemClick writes zwgg_time in this same date pattern when the class-58 row is opened.
		// With nothing stored, the current time is the fallback.
		String zwggTime = (String) SPUtils.get(getActivity(), "cache_usp", "zwgg_time",
				TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss:SS"));
		// Two queries are sent: class 58 with the stored time, and one with an empty class and
		// time.
		bubbleLst.add(new XMLBubble("58", "1", zwggTime));
		bubbleLst.add(new XMLBubble("", "2", ""));
		List<Bubble> data = XmlClient.getBubble(bubbleLst);
		// Both counters are reset first, so a null response or a missing entry leaves 0 rather
		// than an earlier value.
		MainTabActivity.unreadCount = 0;
		MainTabActivity.noticeCount = 0;
		if (data != null) {
			// The entry with class id 58 sets unreadCount and any other entry sets noticeCount. If
			// several non-58 entries come back, the last one wins.
			for (Bubble bubble : data) {
				if (bubble.getClassID() == 58) {
					MainTabActivity.unreadCount = bubble.getBubleCount();
				} else {
					MainTabActivity.noticeCount = bubble.getBubleCount();
				}
			}
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// createView uses the adapter built in onAttach, so setAdapter below relies on onAttach
		// having run.
		rootView = inflater.inflate(R.layout.activity_my, null);

		styleCheckBox = (CheckBox) rootView.findViewById(R.id.cb_style);
		pushCheckBox = (CheckBox) rootView.findViewById(R.id.cb_push);
		styleLabel = (TextView) rootView.findViewById(R.id.tv_style);

		// This must follow the lookups of the two checkboxes and styleLabel just above and precede
		// the listener registration below.
		initToggleStates();

		portraitView = (ImageView) rootView.findViewById(R.id.iv_my_portrait);
		loginButton = (Button) rootView.findViewById(R.id.btn_my_login);

		exitView = rootView.findViewById(R.id.iv_exit);
		aboutView = rootView.findViewById(R.id.iv_about);
		cacheView = rootView.findViewById(R.id.iv_cache);
		updateView = rootView.findViewById(R.id.iv_updata);

		listView = (ListView) rootView.findViewById(R.id.nslv_news_list);
		// The list starts with the rows onAttach left (none); onStart or LoadBubblesTask fills it.
		listView.setAdapter(adapter);

		pushCheckBox.setOnCheckedChangeListener(this);
		styleCheckBox.setOnCheckedChangeListener(this);

		listView.setOnItemClickListener(this);

		portraitView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		exitView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		cacheView.setOnClickListener(this);
		updateView.setOnClickListener(this);

		// The theme methods recolour these views, so they must be found before either theme method
		// runs.
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_my);

		tableLayout = (TableLayout) rootView.findViewById(R.id.tablay1);

		pushLabel = (TextView) rootView.findViewById(R.id.tv_push);

		cacheLabel = (TextView) rootView.findViewById(R.id.tv_cache);

		updateLabel = (TextView) rootView.findViewById(R.id.tv_updata);

		aboutLabel = (TextView) rootView.findViewById(R.id.tv_about);

		exitLabel = (TextView) rootView.findViewById(R.id.tv_exit);

		titleLabel = (TextView) rootView.findViewById(R.id.textView1);

		return rootView;
	}

	@Override
	public Object doInBackground(Object... params) {
		Object result = null;
		if (!NetworkUtils.isNetConnected(getActivity())) {
			publishTaskProgress(-1, "无网络连接");
		} else {
			result = XmlClient.checkSoftUpdate();
		}
		return result;
	}

	/**
	 * Nothing is loaded up front; the list is filled in onStart and by LoadBubblesTask.
	 */
	@Override
	protected void loadData() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The same list object is passed to the adapter, so the fragment always clears and refills
		// it in place rather than replacing it.
		bubbles = new ArrayList<Bubble>();
		bubbleLoader = new BubbleItemBinder(activity);
		adapter = new IAdapter(activity, bubbleLoader, bubbles);
		updateDialog = new ProgressDialog(activity);
		updateDialog.setMessage("正在检查新版本...");
		// Back cannot cancel this dialog; ProgressKeyListener dismisses it on the first back press
		// instead.
		updateDialog.setCancelable(false);
		updateDialog.setOnKeyListener(new ProgressKeyListener(this));
		clearDialog = new ProgressDialog(activity);
		clearDialog.setMessage("正在清除...");
		// Unlike updateDialog, back cancels this one, and ClearCacheHandler still calls dismiss
		// after three seconds.
		clearDialog.setCancelable(true);
	}

	@Override
	public void onPostExecute(Object result) {
		// Status 1 shows the up-to-date message. Status 0 with a non-empty address opens
		// DownloadAppActivity with the address as "url". Any other status, or 0 with an empty
		// address, shows nothing. A null result shows the retry message.
		SoftUpdate item = (SoftUpdate) result;
		if (item != null) {
			String url = item.getAddress();
			if (item.getStatus() == 1) {
				T.showShort(MyApplication.getAppContext(), "当前版本已是最新版本");
			} else if (item.getStatus() == 0 && !TextUtils.isEmpty(url)) {
				Intent intent = new Intent(getActivity(), DownloadAppActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		} else {
			T.showShort(MyApplication.getAppContext(), "检查更新失败，请稍后重试");
		}
		// The dialog is dismissed on every path, including a null result and statuses that show
		// nothing.
		updateDialog.dismiss();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_style:
			// The day flag is stored as the inverse of the box and then read back through
			// ThemeHelper.isDayColor. Example: checking the box writes day_color false, and once
			// isDayColor reflects that, the night branch runs.
			SPUtils.put(getActivity(), "cache_psp", "day_color", !isChecked);
			if (ThemeHelper.isDayColor()) {
				styleLabel.setText(R.string.day_style);
				setViewDColors();
				((MainTabActivity) getActivity()).setViewDColors();
				adapter.notifyDataSetInvalidated();
			} else {
				styleLabel.setText(R.string.night_style);
				setViewNColors();
				((MainTabActivity) getActivity()).setViewNColors();
				adapter.notifyDataSetInvalidated();
			}

			break;
		case R.id.cb_push:
			// Checking the box starts push and unchecking it stops push, each with the host
			// activity as context.
			if (isChecked == true) {
				PushHelper.startPush(getActivity());
			} else {
				PushHelper.stopPush(getActivity());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cache: // 清除缓存
			showClearCacheDialog();
			break;
		case R.id.iv_updata:// 版本更新
			// The dialog is shown before the task starts and dismissed in onPostExecute. A back
			// press closes it early through ProgressKeyListener.
			updateDialog.show();
			executeTask(new Object[0]);
			break;
		// The portrait and the login button share this case. A user passing hasEnabledSysInfo goes
		// to the personal centre and anyone else goes to login with a "title" extra.
		case R.id.iv_my_portrait:
		case R.id.btn_my_login:
			if (ThemeHelper.hasEnabledSysInfo(getActivity())) {
				startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("title", "登录");
				startActivity(intent);
			}
			break;

		case R.id.iv_about: // 关于
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;

		case R.id.iv_exit: // 退出
			showLogoutDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A user failing hasEnabledSysInfo goes to login whichever row was tapped.
		if (!ThemeHelper.hasEnabledSysInfo(getActivity())) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("title", "登录");
			startActivity(intent);
		} else if (bubbles.get(position).getBubleType() == 2) {
			// Opening this row clears the counter and badge at once. The current time is stored as
			// zwgg_time, which loadBubbles sends on its next query.
			MainTabActivity.unreadCount = 0;
			if (MainTabActivity.instance != null) {
				MainTabActivity.instance.updateBadge();
			}
			String month = TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss:SS");
			SPUtils.put(getActivity(), "cache_usp", "zwgg_time", month);
			startActivity(new Intent(getActivity(), NotificationListActivity.class));
		} else {
			startActivity(new Intent(getActivity(), OfficialDocumentListActivity.class));
		}
	}

	@Override
	protected void onRestart() {
		// setChecked here fires onCheckedChanged when the stored flag differs from the box, which
		// starts or stops push to match.
		pushCheckBox.setChecked((Boolean) SPUtils.get(getActivity(), "cache_psp", "push_open", false));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both branches run on every start. A user passing hasEnabledSysInfo sees the list, the
		// photo and the stored name. Otherwise the list is hidden, the built-in portrait is shown
		// and the button reads the login label.
		if (ThemeHelper.hasEnabledSysInfo(getActivity())) {
			listView.setVisibility(View.VISIBLE);
			String photoUrl = (String) SPUtils.get(getActivity(), "cache_usp", "photo_url", "");
			// An empty photo_url, which is also the fallback, shows the built-in portrait instead
			// of loading an image.
			if (!"".equals(photoUrl))
				DisplayImageUtils.displayImageOval(photoUrl, portraitView);
			else {
				Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_login_photo);
				portraitView.setImageBitmap(bitmap);
			}
			String name = (String) SPUtils.get(getActivity(), "cache_usp", "user_name", "个人中心");
			loginButton.setText(name);
			// Clearing before adding keeps the list at exactly two rows however often onStart
			// runs.
			if (bubbles != null && bubbles.size() > 0) {
				bubbles.clear();
			}
			/*********** 获取未加载的公告、消息数量*************/
			bubbles.add(new Bubble(58, "政务公告", MainTabActivity.unreadCount, "", 2));
			// The counts come from the static MainTabActivity fields, so they show what
			// loadBubbles last stored until LoadBubblesTask refreshes them.
			bubbles.add(new Bubble(0, "接收文件", MainTabActivity.noticeCount, "", 5));
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_login_photo);
			portraitView.setImageBitmap(bitmap);
			loginButton.setText("登录");
			if (bubbles != null && bubbles.size() > 0) {
				bubbles.clear();
			}
		}
		// A fresh count fetch runs on each start while MainTabActivity.needRefresh is set.
		if (MainTabActivity.needRefresh) {
			new LoadBubblesTask(MyFragment.this).execute();
		}
	}

	@Override
	public void setViewDColors() {
		// Day palette; it must touch the same views as setViewNColors so that switching back
		// recolours everything.
		listView.setBackgroundResource(R.color.main_reveal_bg);

		scrollView.setBackgroundResource(R.color.main_base_bg);

		tableLayout.setBackgroundResource(R.color.main_reveal_bg);

		styleLabel.setTextColor(this.getResources().getColor(R.color.main_font));

		pushLabel.setTextColor(this.getResources().getColor(R.color.main_font));

		cacheLabel.setTextColor(this.getResources().getColor(R.color.main_font));

		updateLabel.setTextColor(this.getResources().getColor(R.color.main_font));

		aboutLabel.setTextColor(this.getResources().getColor(R.color.main_font));

		exitLabel.setTextColor(this.getResources().getColor(R.color.main_font));

		titleLabel.setTextColor(this.getResources().getColor(R.color.main_font));

	}

	@Override
	public void setViewNColors() {
		// Night palette over the views found in createView, so it must not run before createView.
		listView.setBackgroundResource(R.color.night_reveal_bg);

		scrollView.setBackgroundResource(R.color.night_base_bg);

		tableLayout.setBackgroundResource(R.color.night_reveal_bg);

		styleLabel.setTextColor(this.getResources().getColor(R.color.night_font));

		pushLabel.setTextColor(this.getResources().getColor(R.color.night_font));

		cacheLabel.setTextColor(this.getResources().getColor(R.color.night_font));

		updateLabel.setTextColor(this.getResources().getColor(R.color.night_font));

		aboutLabel.setTextColor(this.getResources().getColor(R.color.night_font));

		exitLabel.setTextColor(this.getResources().getColor(R.color.night_font));

		titleLabel.setTextColor(this.getResources().getColor(R.color.night_font));
	}

}
