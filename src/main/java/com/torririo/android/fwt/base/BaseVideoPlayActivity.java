/*
 * Video player screen built on LibVLC. onCreate reads title, url and the decode flag from the
 * extras, attaches a handler for LibVLC events, creates a screen wake lock and wires the overlay
 * controls. startWithWakeLock takes the lock and starts playback on a worker thread. LibVLC
 * reports the video geometry through setSurfaceSize, and updateSurfaceLayout sizes the SurfaceView
 * for the chosen aspect mode. Touches toggle the overlay, the lock button freezes the other
 * controls, onPause records the time and stops playback, and onDestroy detaches listeners before
 * nulling every reference.
 */
package com.torririo.android.fwt.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.T;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.util.Util;

/**
 * Media播放控制基类
 */
public class BaseVideoPlayActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, IVideoPlayer {

	/**
	 * When set, releasePlayer hands hwAccelMode back to LibVLC's hardware acceleration setting on
	 * exit.
	 */
	boolean useHwAccel;// 硬件加速
	int hwAccelMode;
	EventHandler eventHandler;// 事件

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private PowerManager.WakeLock wakeLock;// 电源锁

	// 控制部分
	private View returnButton;// 返回按钮
	private TextView titleView;// 视频名称
	TextView batteryView;// 电池
	TextView systemTimeView;// 系统时间
	private View centerPlayButton;//中间播放按钮
	private TextView timeView;// 时间显示
	SeekBar seekBar;// 进度条
	TextView lengthView;// 长度显示
	ImageView playButton;// 播放暂停
	private ImageView lockButton;// 锁定
	private View sizeButton;// 大小显示
	private View prospectsView;// 控制UI视图

	//视图变量
	private int videoHeight;
	/**
	 * These hold the geometry last reported by setSurfaceSize: pixel size, sar pair and display
	 * aspect pair. They stay zero until the first report, which keeps updateSurfaceLayout a no-op
	 * until then.
	 */
	private int videoWidth;
	private int sarDen;
	private int sarNum;
	private int displayAspectNum;
	private int displayAspectDen;
	/**
	 * Index 0 to 6 into the switch in updateSurfaceLayout; the size button advances it, and 6
	 * wraps back to 0.
	 */
	private int aspectMode = 0;
	/**
	 * LibVLC time captured by onPause; it is -1 until then.
	 */
	long savedPosition = -1;

	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);// 电量广播接收

	Handler uiHandler = new PlayerHandler(this);
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(
			this);// surfaceHolder回调
	private Handler vlcHandler = new VideoEventHandler(this);// 播放事件控制

	// 加载对话框
	ProgressDialog progressDialog;

	// 传入的参数
	private String title;
	String url;
	boolean hwDecode;

	// 其他
	private boolean locked = false;// 锁定
	private boolean controlsVisible = true;// 控制组建显示
	LibVLC libVlc;

	/**
	 * Replaces progressDialog with a new dialog that can't be cancelled; key presses, back
	 * included, go to BackKeyListener.
	 */
	public void showLoading(String msg) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		progressDialog.show();
	}

	/**
	 * Must run after setContentView and after title is read, since it looks up the overlay views
	 * and writes the title.
	 */
	private void findViews() {
		surfaceView = (SurfaceView) findViewById(R.id.player_surface);
		returnButton = (View) findViewById(R.id.player_overlay_return);
		batteryView = (TextView) findViewById(R.id.player_overlay_battery);
		titleView = (TextView) findViewById(R.id.player_overlay_title);
		systemTimeView = (TextView)findViewById(R.id.player_overlay_systime);
		centerPlayButton = (View) findViewById(R.id.player_overlay_center_play);
		timeView = (TextView) findViewById(R.id.player_overlay_time);
		seekBar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
		lengthView = (TextView) findViewById(R.id.player_overlay_length);
		playButton = (ImageView) findViewById(R.id.player_overlay_play);
		lockButton = (ImageView) findViewById(R.id.player_overlay_lock);
		sizeButton = (ImageView) findViewById(R.id.player_overlay_size);
		prospectsView = (View) findViewById(R.id.player_overlay_prospects);
		surfaceHolder = surfaceView.getHolder();

		returnButton.setOnClickListener(this);
		centerPlayButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		playButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		sizeButton.setOnClickListener(this);
		
		//设置显示内容
		
		titleView.setText(title);

		// ACTION_BATTERY_CHANGED is sticky, so batteryReceiver gets the current state as soon as
		// it is registered; releasePlayer unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);

		// Removing a pending message 3 before sending keeps at most one queued; releasePlayer
		// removes it again on exit.
		uiHandler.removeMessages(3);
		uiHandler.sendEmptyMessage(3);
	}

	/**
	 * The surface format and callback are set before the URL thread starts, and PlayUrlRunnable
	 * receives the start position. If no LibVLC instance can be obtained, the dialog is dismissed
	 * and the activity finishes.
	 */
	private void startPlayback(long savedPosition) {
		showLoading("正在拼命加载中...");
		try {
			libVlc = Util.getLibVlcInstance();
			surfaceHolder.setFormat(PixelFormat.RGBX_8888);
			surfaceHolder.addCallback(surfaceCallback);
			libVlc.eventVideoPlayerActivityCreated(true);
			new Thread(new PlayUrlRunnable(this,savedPosition)).start();
		} catch (LibVlcException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			finish();
		}
	}

	/**
	 * Returns early while the screen area or the video area is zero, such as before layout or
	 * before the first setSurfaceSize. The local videoWidth shadows the field: it is the sar-based
	 * width used for the ratio and for centered mode, while setFixedSize still gets the stored
	 * pixel size.
	 */
	final void updateSurfaceLayout() {

		final int screenWidth = getWindow().getDecorView().getWidth();
		final int screenHeight =  getWindow().getDecorView().getHeight();

		if (screenWidth * screenHeight == 0 || videoWidth * videoHeight == 0) {
			return;
		}

		double displayWidth = screenWidth, displayHeight = screenHeight;

		double videoWidth;
		double videoAspectRatio;
		
		// With equal display aspect terms the ratio is sarNum/sarDen; otherwise sarNum is first
		// scaled by displayAspectNum/displayAspectDen. Example: sarNum 4, sarDen 3 and display
		// pair 4:3 give a width of 4*4/3 = 5.33 and a ratio of 1.78.
		if (this.displayAspectDen == this.displayAspectNum) {
			videoWidth = this.sarNum;
			videoAspectRatio = (double) this.sarNum / this.sarDen;
		} else {
			videoWidth = (double) this.sarNum * this.displayAspectNum
					/ this.displayAspectDen;
			videoAspectRatio = videoWidth / this.sarDen;
		}
		
		// Best-fit example: a 1080x1920 portrait screen has a ratio of 0.5625, below a video ratio
		// of 1.78, so the width stays 1080 and the height becomes 1080/1.78 = 607.5, floored to
		// 607.
		final double displayAspectRatio = displayWidth / displayHeight;
		switch (aspectMode) {
		case 0: // best fit
			if (displayAspectRatio < videoAspectRatio)
				displayHeight = displayWidth / videoAspectRatio;
			else
				displayWidth = displayHeight * videoAspectRatio;
			break;
		case 1: // fit horizontally
			displayHeight = displayWidth / videoAspectRatio;
			break;
		case 2: // fit vertically
			displayWidth = displayHeight * videoAspectRatio;
			break;
		case 3: // fill
			break;
		case 4: // 16:9
			if (displayAspectRatio < 16.0d / 9.0d)
				displayHeight = displayWidth / (16.0d / 9.0d);
			else
				displayWidth = displayHeight * (16.0d / 9.0d);
			break;
		case 5: // 4:3
			if (displayAspectRatio < 4.0d / 3.0d)
				displayHeight = displayWidth / (4.0d / 3.0d);
			else
				displayWidth = displayHeight * (4.0d / 3.0d);
			break;
		// Centered mode uses the sar-based terms directly as the size, ignoring the screen size.
		case 6: // centered
			displayHeight = this.sarDen;
			displayWidth = videoWidth;
			break;
		}

		// Set display size
		surfaceHolder.setFixedSize(this.videoWidth, this.videoHeight);
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		lp.width = (int) Math.floor(displayWidth);
		lp.height = (int) Math.floor(displayHeight);
		surfaceView.setLayoutParams(lp);
		surfaceView.invalidate();

	}

	/**
	 * Stops playback and asks the user: the button labeled cancel goes to FinishClickListener and
	 * the one labeled ok to HardwareAccelListener.
	 */
	final void showHardwareError() {
		libVlc.stop();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.hardware_acceleration_error_title);
		builder.setMessage(R.string.hardware_acceleration_error_message);
		builder.setPositiveButton(R.string.cancel, new FinishClickListener(
				this));
		builder.setNegativeButton(R.string.ok,
				new HardwareAccelListener(this));
		builder.show();
	}

	final void showInvalidUrl() {
		libVlc.stop();
		T.showShort(getApplicationContext(), "播放地址不正确");// 提示播放地址错误
		finish();
	}

	/**
	 * Returns LibVLC's current time, or 0 when there is no instance. The seek bar and the time
	 * label move only while the length is above 0; the returned value is the same either way.
	 */
	final int updateTimeDisplay() {
		int time;
		if (libVlc == null) {
			time = 0;
		} else {
			time = (int) libVlc.getTime();
			int length = (int) libVlc.getLength();
			if (length > 0) {
				seekBar.setProgress(time);
				timeView.setText(Util.millisToString(time));
			}
		}
		return time;
	}

	/**
	 * Re-shows the loading dialog if one exists, starts LibVLC and keeps the screen on. It then
	 * posts message 4 after 800 ms, replacing any earlier one.
	 */
	private void play() {
		if (progressDialog != null)
			progressDialog.show();
		libVlc.play();
		surfaceView.setKeepScreenOn(true);
		uiHandler.removeMessages(4);
		uiHandler.sendEmptyMessageDelayed(4, 800);

		centerPlayButton.setVisibility(View.GONE);
		playButton.setImageResource(R.drawable.ic_player_overlay_pause);
	}

	private void pausePlayback() {
		libVlc.pause();
		surfaceView.setKeepScreenOn(false);
		// 启动主要按钮
		centerPlayButton.setVisibility(View.VISIBLE);
		playButton.setImageResource(R.drawable.ic_player_overlay_play);
	}

	private void stopPlayback() {
		libVlc.stop();
		surfaceView.setKeepScreenOn(false);
		// 启动主要按钮
		centerPlayButton.setVisibility(View.VISIBLE);
		playButton.setImageResource(R.drawable.ic_player_overlay_play);
	}

	/**
	 * Runs after releasePlayer, which still needs uiHandler, libVlc and eventHandler.
	 */
	private void releaseReferences() {
		surfaceView = null;
		surfaceHolder = null;

		returnButton = null;
		titleView = null;
		batteryView = null;
		systemTimeView = null;
		centerPlayButton = null;
		timeView = null;
		seekBar = null;
		lengthView = null;
		playButton = null;
		lockButton = null;
		sizeButton = null;
		prospectsView = null;

		title = null;
		url = null;
		wakeLock = null;
		progressDialog = null;
		batteryReceiver = null;
		uiHandler = null;
		eventHandler = null;
		libVlc = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Without extras the activity only finishes, and the handler, wake lock, views and battery
		// receiver are never set up.
		if (extras == null) {
			finish();
		} else {
			this.title = extras.getString("title");
			this.url = extras.getString("url");
			this.hwDecode = extras.getBoolean("decode");

			setContentView(R.layout.video_player);

			// Get libVLC events 获取播放信息
			this.eventHandler = EventHandler.getInstance();
			this.eventHandler.addHandler(this.vlcHandler);

			// Get a wakelock from the power manager 锁屏事件
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Keeps the screen bright while held; it is acquired in startWithWakeLock and released
			// in onStop.
			this.wakeLock = pm.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, "ATAAW");

			findViews();
		}
	}

	@Override
	protected void onDestroy() {
		releasePlayer();
		releaseReferences();
		super.onDestroy();
	}

	/**
	 * unregisterReceiver throws when the receiver was never registered, as when onCreate finished
	 * early, and the catch swallows that.
	 */
	public void releasePlayer() {
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		uiHandler.removeMessages(3);

		// The event handler is detached whenever it was attached in onCreate.
		if (libVlc != null) {
			libVlc.eventVideoPlayerActivityCreated(false);
		}
		if (this.eventHandler != null) {
			this.eventHandler.removeHandler(this.vlcHandler);
		}
		if (useHwAccel) {
			libVlc.setHardwareAcceleration(hwAccelMode);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Entry point for subclasses; playback starts from position 0 here, not from savedPosition.
	 */
	protected void startWithWakeLock() {
		wakeLock.acquire();
		startPlayback(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (libVlc != null) {
			// The time is read before stopping; stopPlayback also clears keep-screen-on and
			// restores the play icons.
			savedPosition = libVlc.getTime();
			stopPlayback();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_overlay_return:
			finish();
			break;
		case R.id.player_overlay_play:
			if (libVlc.isPlaying()) {
				pausePlayback();
			} else {
				play();
			}
			break;
		case R.id.player_overlay_lock:
			// The flag flips after the controls change. A click while unlocked disables the other
			// controls and shows the locked icon, and a click while locked reverses that.
			if (locked) {
				enableControls();
				lockButton.setImageResource(R.drawable.ic_player_overlay_lock_not);
			} else {
				disableControls();
				lockButton.setImageResource(R.drawable.ic_player_overlay_lock_ok);
			}
			locked = !locked;
			break;
		case R.id.player_overlay_size:
			// Advances the aspect mode, with 6 wrapping to 0, lays out the surface again and names
			// the new mode in a short toast.
			if (aspectMode < 6) {
				aspectMode++;
			} else {
				aspectMode = 0;
			}
			updateSurfaceLayout();

			switch (aspectMode) {
			case 0:
				T.showShort(this, "最为合适");
				break;
			case 1:
				T.showShort(this, "水平匹配");
				break;
			case 2:
				T.showShort(this, "垂直匹配");
				break;
			case 3:
				T.showShort(this, "全屏");
				break;
			case 4:
				T.showShort(this, "16:9");
				break;
			case 5:
				T.showShort(this, "4:3");
				break;
			case 6:
				T.showShort(this, "居中");
				break;
			}

			break;
		case R.id.player_overlay_center_play:
			if (libVlc.isPlaying()) {
				pausePlayback();
			} else {
				play();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek. The setProgress calls from updateTimeDisplay arrive with fromUser
		// false, so they don't feed back into setTime.
		if (fromUser) {
			libVlc.setTime((long) progress);
			updateTimeDisplay();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each touch release flips the overlay, and the event still goes on to the default
		// handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!controlsVisible) {// 控制UI视图显示
				showControls();
			} else {
				hideControls();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The lock button is always re-enabled so a locked screen can be unlocked; the other controls
	 * follow the locked flag.
	 */
	final void showControls() {
		controlsVisible = true;
		if (prospectsView != null)
			prospectsView.setVisibility(View.VISIBLE);
		if (lockButton != null)
			lockButton.setEnabled(true);
		if (locked) {
			disableControls();
		} else {
			enableControls();
		}
	}

	private void enableControls() {
		// The null checks let this run before findViews or after releaseReferences.
		if (returnButton != null)  returnButton.setEnabled(true);
		if (centerPlayButton != null)  centerPlayButton.setEnabled(true);
		if (seekBar != null)  seekBar.setEnabled(true);
		if (playButton != null)  playButton.setEnabled(true);
		if (sizeButton != null)  sizeButton.setEnabled(true);
	}

	private void disableControls() {
		if (returnButton != null)  returnButton.setEnabled(false);
		if (centerPlayButton != null)  centerPlayButton.setEnabled(false);
		if (seekBar != null)  seekBar.setEnabled(false);
		if (playButton != null)  playButton.setEnabled(false);
		if (sizeButton != null)  sizeButton.setEnabled(false);
	}

	/**
	 * Disables every control, the lock button included, so taps on the hidden overlay do nothing.
	 */
	final void hideControls() {
		controlsVisible = false;
		if (prospectsView != null)
			prospectsView.setVisibility(View.GONE);
		disableControls();
		if (lockButton != null)
			lockButton.setEnabled(false);
	}

	/**
	 * LibVLC callback with the pixel size, the sar pair and the display sar pair. A zero area is
	 * ignored so the earlier geometry stays. It then replaces any pending message 4 with an
	 * immediate one.
	 */
	@Override
	public void setSurfaceSize(int width, int height, int sar_num, int sar_den,
			int ui_sar_num, int ui_sar_den) {
		if (width * height == 0)
			return;

		// store video size
		this.videoHeight = height;
		this.videoWidth = width;
		this.sarDen = sar_den;
		this.sarNum = sar_num;
		this.displayAspectNum = ui_sar_num;
		this.displayAspectDen = ui_sar_den;

		uiHandler.removeMessages(4);
		uiHandler.sendEmptyMessage(4);
	}
}
