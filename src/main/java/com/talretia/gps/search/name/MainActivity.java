package com.talretia.gps.search.name;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talretia.gps.search.name150.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity implements OnClickListener {
	final int MENU_BACK_ID = Menu.FIRST;
	final int MENU_EXIT_ID = Menu.FIRST + 1;
	int signal_num = 0;// 每到一个界面（view），加1，区分上个界面是否线程结束---不断地递增
	// 当前界面：0 欢迎界面，1 输入界面，2 查询界面
	int state_view;
	Button bOk, bReset;
	TextView tvLongitude;
	TextView tvLatitude;
	TextView tvHeight;
	TextView tvDirection;
	TextView tvSpeed;
	TextView tvQuality;
	TextView tvSatellites;
	ImageView ivResult1, ivResult2, ivResult3, ivResult4, ivResult5;
	Animation scaleAnimation;
	TextView tvLog, tvState;
	EditText etName;
	WelcomeView welcomeView;
	int screenWidth;
	int screenHeight;
	MainActivityThread mainActivityThread;
	Resources res;
	PowerManager.WakeLock wakeLock;
	boolean isNetConnect;
	PopupWindow pop;
	// 测试用的计数器
	int testCounter = 0;
	boolean isFirstRun;// 是否是第一次进入---不是每次运行都算
	int currentIndex;// 当前搜索到的图片的index
	ArrayList<NumPicTag> numPicTagList = new ArrayList<NumPicTag>();
	String name;
	String curNum;// 当前查询的手机号
	long min_last;
	String numInfo;// 解析得来的该手机号的相关信息
	// http://webservice.webxml.com.cn/WebServices/MobileCodeWS.asmx/getMobileCodeInfo?mobileCode=手机号码&userID=%20
	String api_1 = "http://webservice.webxml.com.cn/WebServices/MobileCodeWS.asmx/getMobileCodeInfo?mobileCode=";
	String api_2 = "&userID=%20";
	// 首次运行的刷新界面线程
	WelcomeViewGoThread welcomeViewGoThread;
	boolean isFirstToMain = true;
	Random rand = new Random();
	final String HAS_UNLOCKED = "map";
	boolean isPreLoad = false;
	boolean preLoadResult = false;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	final int MSG_DISMISS_PROCESSDIALOG = 162;
	final int MSG_NOT_ENOUGH = 153;
	final int MSG_ENOUGH = 2473;
	final int MSG_SHOW_JIFEN = 11578;
	final int MSG_NUM_OK = 2593;
	final int MSG_NUM_NOT_OK = 930;
	final int MSG_TO_MAIN = 14925;
	final int MSG_NOT_CONN = 572;
	final int MSG_SHOW_SHENHE_TIP = 9055;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 根据signal_num和msg.what的组合，ok--保证不可能将另个正在运行的线程的handler传过来的消息给误用
			int sn = (signal_num << 5);
			if (msg.what == 0)
				initAndToInputView();
			if (msg.what == (sn + 1)) {
				initAndToInputView();
			} else if (msg.what == (sn + 2)) {
				tvLog.setTextColor(Color.BLACK);
				tvState.setText(R.string.state_1);
				tvLatitude.setText("");
				tvLongitude.setText("");
				tvHeight.setText("");
				tvDirection.setText("");
				tvSpeed.setText("");
				tvQuality.setText("");
				tvSatellites.setText("");
				tvLog.setText(R.string.log_1);
				try {
					mPlayer_allstep.start();
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 3)) {
				String content = res.getString(R.string.log_1)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_2);
				tvLog.setText(content);
				tvState.setText(R.string.state_1);
				tvLatitude.setText("");
				tvLongitude.setText("");
				tvHeight.setText("");
				tvDirection.setText("");
				tvSpeed.setText("");
				tvQuality.setText("");
				tvSatellites.setText("");
				try {
					mPlayer_allstep.start();
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 4)) {
				String content = res.getString(R.string.log_1)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_2);
				tvLog.setText(content);
				tvState.setText(R.string.state_1);
				tvLatitude.setText("");
				tvLongitude.setText("");
				tvHeight.setText("");
				tvDirection.setText("4.9");
				tvSpeed.setText("892");
				tvQuality.setText("5.21");
				tvSatellites.setText("89");
			} else if (msg.what == (sn + 5)) {
				String content = res.getString(R.string.log_1)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_2)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_3);
				tvLog.setText(content);
				tvState.setText(R.string.state_1);
				tvLatitude.setText("");
				tvLongitude.setText("");
				tvHeight.setText("");
				tvDirection.setText("5.1");
				tvSpeed.setText("1000.2");
				tvQuality.setText("5.29");
				tvSatellites.setText("89");
				try {
					mPlayer_allstep.start();
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 6)) {
				String content = res.getString(R.string.log_2)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_3)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_4);
				tvLog.setText(content);
				tvState.setTextColor(res.getColor(R.color.state_found));
				tvState.setText(R.string.state_found);
				tvLatitude.setText("49.289(N)");
				tvLongitude.setText("89.2492(E)");
				tvHeight.setText("");
				tvDirection.setText("4.91");
				tvSpeed.setText("921.9");
				tvQuality.setText("5.20");
				tvSatellites.setText("89");
				try {
					mPlayer_allstep.start();
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 7)) {
				String content = res.getString(R.string.log_3)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_4)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_5);
				tvLog.setText(content);
				tvState.setTextColor(res.getColor(R.color.state_found));
				tvState.setText(R.string.state_found);
				tvLatitude.setText("50.289(N)");
				tvLongitude.setText("90.2592(E)");
				tvHeight.setText("700");
				tvDirection.setText("5.20");
				tvSpeed.setText("841.9");
				tvQuality.setText("4.94");
				tvSatellites.setText("89");
				try {
					mPlayer_showimg.start();
				} catch (Exception e) {
				}
				showPic(0.5f, 0.5f, bmpAry_1[currentIndex][0], 1500, ivResult1);
			} else if (msg.what == (sn + 8)) {
				String content = res.getString(R.string.log_4)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_5)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_6)
						+ res.getString(R.string.log_slow);
				tvLog.setText(content);
				try {
					mPlayer_showimg.start();
				} catch (Exception e) {
				}
				showPic(0.5f, 0.5f, bmpAry_1[currentIndex][1], 1500, ivResult2);
			} else if (msg.what == (sn + 9)) {
				String content = res.getString(R.string.log_4)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_5)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_6)
						+ res.getString(R.string.log_0);
				tvLog.setText(content);
				try {
					mPlayer_allstep.start();
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 10)) {
				try {
					mPlayer_showimg.start();
				} catch (Exception e) {
				}
				showPic(0.5f, 0.5f, bmpAry_1[currentIndex][2], 2000, ivResult3);
			} else if (msg.what == (sn + 11)) {
				String content = res.getString(R.string.log_5)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_6)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_7);
				tvLog.setText(content);
				try {
					mPlayer_showimg.start();
				} catch (Exception e) {
				}
				showPic(0.5f, 0.5f, bmpAry_1[currentIndex][3], 1500, ivResult4);
			} else if (msg.what == (sn + 12)) {
				String content = res.getString(R.string.log_6)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_7)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_do1);
				mPlayer_allstep.start();
				try {
					tvLog.setText(content);
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 13)) {
				String content = res.getString(R.string.log_7)
						+ res.getString(R.string.log_0) + "\n"
						+ res.getString(R.string.log_do1) + "\n"
						+ res.getString(R.string.log_do2) + "\n";
				try {
					mPlayer_allstep.start();
				} catch (Exception e) {
				}
				tvLog.setText(content);
			} else if (msg.what == (sn + 14)) {
				// 弹出询问对话框
				Builder query = new AlertDialog.Builder(MainActivity.this);
				query.setMessage(R.string.log_dialog_message)
						.setNegativeButton(R.string.log_dialog_no,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										tvLog.setTextColor(Color.RED);
										tvLog.setText(R.string.log_no);
										mHandler.sendEmptyMessageDelayed(0, 1000);
									}
								})
						.setPositiveButton(R.string.log_dialog_yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (isShowPoint) {
											showDialogAgain();
											showJifenDialog();
										} else {
											showLastDialog();
										}
									}
								});
				query.setCancelable(false).create().show();
				try {
					mPlayer_dialog.start();
				} catch (Exception e) {
				}
			} else if (msg.what == (sn + 15)) {
				String content = res.getString(R.string.log_do1) + "\n"
						+ res.getString(R.string.log_do2) + "\n"
						+ res.getString(R.string.log_8);
				tvLog.setText(content);
				showPic(0.5f, 0.5f, R.drawable.ugotme, 2400, ivResult5);
				try {
					mPlayer_alldone.start();
				} catch (Exception e) {
				}
				// 更改文字和图片
				ivResult1.setVisibility(View.INVISIBLE);
				TextView tv = (TextView) findViewById(R.id.tv_state);
				tv.setText(R.string.tv_found);
				ProgressBar pb = (ProgressBar) findViewById(R.id.pbBar);
				pb.setVisibility(View.INVISIBLE);
			} else if (msg.what == MSG_NOT_ENOUGH) {
				if (myProgressDialog != null)
					myProgressDialog.dismiss();
				showJiFenNotEnough();
			} else if (msg.what == MSG_ENOUGH) {
				if (myProgressDialog != null)
					myProgressDialog.dismiss();
				showLastDialog();
			} else if (msg.what == MSG_NUM_OK) {
				showConfirmDialog(true);
			} else if (msg.what == MSG_NUM_NOT_OK) {
				showConfirmDialog(false);
			} else if (msg.what == MSG_TO_MAIN) {
				initAndToMainView();
			} else if (msg.what == MSG_NOT_CONN) {
				Toast.makeText(MainActivity.this, R.string.net_not_conn,
						Toast.LENGTH_LONG).show();
			} else if (msg.what == MSG_SHOW_SHENHE_TIP) {
				showShenheDialog();
			}
		}
	};

	public static boolean isShowPoint;
	boolean isWifi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isFirstRun = getSharedPreferences("isFirstRun", Context.MODE_PRIVATE)
				.getBoolean("isFirstRun", true);
		isNetConnect = isNetworkAvailable(this);
		res = getResources();
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		welcomeView = new WelcomeView(this, display.getWidth(),
				display.getHeight());
		welcomeViewGoThread = new WelcomeViewGoThread(welcomeView, this,
				display.getWidth());
		welcomeViewGoThread.setStart(true);
		welcomeViewGoThread.start();
		setContentView(welcomeView);
		state_view = 0;
		mPlayer_alldone = MediaPlayer.create(this, R.raw.alldone);
		mPlayer_allstep = MediaPlayer.create(this, R.raw.all_step);
		mPlayer_dialog = MediaPlayer.create(this, R.raw.dialog);
		mPlayer_showimg = MediaPlayer.create(this, R.raw.show_img);
		// 只需这个进行控制
		isShowPoint = Server.isShowJiFen(this);
		if (!isShowPoint) {
			mHandler.sendEmptyMessage(MSG_SHOW_SHENHE_TIP);
		}
		initPoint();
		// 屏幕常亮
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();
	}

	void initAndToInputView() {
		signal_num++;
		setContentView(R.layout.input);
		adFrameLayout_input = (FrameLayout) this
				.findViewById(R.id.adLayout_input);
		state_view = 1;
		bOk = (Button) findViewById(R.id.bOk);
		bReset = (Button) findViewById(R.id.bReset);
		etName = (EditText) this.findViewById(R.id.et_name);
		bOk.setOnClickListener(this);
		bReset.setOnClickListener(this);
		initDownLoad();
		Button bTuijian = (Button) findViewById(R.id.bFenxiang);
		bTuijian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain"); // 纯文本
				i.putExtra(Intent.EXTRA_SUBJECT, "全球定位寻人系统");
				i.putExtra(Intent.EXTRA_TEXT,
						"给你推荐个软件，太厉害了，输入对方手机号码就可以知道他在哪...在市场里搜索《电话定位寻人系统》");
				startActivity(Intent.createChooser(i, MainActivity.this.getTitle()));
			}
		});
	}

	void initAndToMainView() {
		// 变量
		setContentView(R.layout.main);
		adFrameLayout_Main = (FrameLayout) this.findViewById(R.id.adLayout_main);
		state_view = 2;
		tvLatitude = (TextView) findViewById(R.id.tv_latitude);
		tvLongitude = (TextView) findViewById(R.id.tv_longitude);
		tvHeight = (TextView) findViewById(R.id.tv_height);
		tvDirection = (TextView) findViewById(R.id.tv_direction);
		tvSpeed = (TextView) findViewById(R.id.tv_speed);
		tvQuality = (TextView) findViewById(R.id.tv_quality);
		tvSatellites = (TextView) findViewById(R.id.tv_satellites);
		tvLog = (TextView) findViewById(R.id.tv_log);
		tvState = (TextView) findViewById(R.id.tv_state);
		ivResult1 = (ImageView) findViewById(R.id.iv_result1);
		ivResult2 = (ImageView) findViewById(R.id.iv_result2);
		ivResult3 = (ImageView) findViewById(R.id.iv_result3);
		ivResult4 = (ImageView) findViewById(R.id.iv_result4);
		ivResult5 = (ImageView) findViewById(R.id.iv_result5);
		// 线程
		mainActivityThread = new MainActivityThread(this, ++signal_num);
		mainActivityThread.start();
		// 选择哪个结果图
		boolean find = false;
		int numlistLen = numPicTagList.size();
		for (int i = 0; i < numlistLen; i++) {
			NumPicTag tag = numPicTagList.get(i);
			if (tag.num.equals(curNum)) {
				// 找到了并且标记上
				find = true;
				currentIndex = tag.index;
				break;
			}
		}
		if (!find) {
			// 新号码随机选一组图
			currentIndex = getSharedPreferences("sp", Context.MODE_PRIVATE).getInt("lastNumIndex", -1);
			currentIndex++;
			currentIndex = rand.nextInt(bmpAry_1.length);
		}
		// 保护性编程
		if (currentIndex < 0)
			currentIndex = 2;
		if (currentIndex >= bmpAry_1.length)
			currentIndex = 0;
		// 记下该号码对应的图片组index
		if (!find) {
			getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putInt("lastNumIndex", currentIndex).commit();
			// 存入列表
			NumPicTag tag = new NumPicTag();
			tag.index = currentIndex;
			tag.num = curNum;
			numPicTagList.add(tag);
		}
		// 记录开启查询的时间
		getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putLong("lastTime", System.currentTimeMillis()).commit();
	}

	public void onClick(View v) {
		if (v == bOk) {
			if (isNetConnect) {
				if (etName.getText().toString().trim().length() == 11
						&& etName.getText().toString().trim().indexOf(" ") == -1) {
					getNumInfo(etName.getText().toString().trim());
					// 显示确定页面提示
				} else if (etName.getText().toString().trim().length() == 0
						|| etName.getText() == null
						|| etName.getText().toString().trim().equals("")) {
					etName.setText("");
					etName.setHint(R.string.input_empty);
				} else {
					etName.setText("");
					etName.setHint(R.string.num_not_correct);
				}
			} else
				mHandler.sendEmptyMessage(MSG_NOT_CONN);
		} else if (v == bReset) {
			etName.setText("");
			etName.setHint(R.string.input_phone_num);
			testCounter++;
			// 测试用的，点重置超过5次进入test模式
			if (testCounter > 5) {
				Server.isTest = true;
			}
		}
	}

	void showConfirmDialog(final boolean ok) {
		String content;
		if (ok) {
			content = numInfo;
		} else {
			content = getResources().getString(R.string.num_content_not_ok);
		}
		try {
			Dialog alert = new AlertDialog.Builder(MainActivity.this)
					.setTitle(R.string.num_title)
					.setMessage(content)
					.setPositiveButton(R.string.num_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (ok)
										mHandler.sendEmptyMessage(MSG_TO_MAIN);
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.num_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
			alert.show();
		} catch (Exception e) {
			try {
				if (ok)
					mHandler.sendEmptyMessage(MSG_TO_MAIN);
				else {
					Toast.makeText(
							this,
							"很抱歉！找不到该号码信息，请确认号码无误。",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e2) {
			}
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		if (state_view == 0) {
			welcomeViewGoThread.setStart(false);
			initAndToInputView();
		}
		return super.onTouchEvent(event);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// groupid,itemid,orderid,menulable
		menu.add(0, MENU_BACK_ID, 0, R.string.menu_back);
		menu.add(0, MENU_EXIT_ID, 1, R.string.menu_exit);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onOptionsMenuClosed(menu);
		switch (state_view) {
		case 0:
			menu.removeGroup(0);
			break;
		case 1:
			menu.removeGroup(0);
			menu.add(0, MENU_EXIT_ID, 1, R.string.menu_exit);
			break;
		case 2:
			menu.removeGroup(0);
			menu.add(0, MENU_BACK_ID, 0, R.string.menu_back);
			menu.add(0, MENU_EXIT_ID, 1, R.string.menu_exit);
			break;
		default:
			break;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_BACK_ID:
			initAndToInputView();
			break;
		case MENU_EXIT_ID:
			this.finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 查询界面时点击返回才返回input界面
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (state_view == 2) {
				initAndToInputView();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		Server.end();
		wakeLock.release();
		try {
			mPlayer_alldone.release();
			mPlayer_allstep.release();
			mPlayer_dialog.release();
			mPlayer_showimg.release();
		} catch (Exception e) {
		}
	}

	void initDownLoad() {
		Button bMore = (Button) findViewById(R.id.bMore);
		bMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (Server.isHiapkShoufa) {
						showGangqinjiaDialog();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	void showGangqinjiaDialog() {
		downloadApp();
	}

	void downloadApp() {
		try {
			Uri uri = Uri
					.parse("market://details?id=com.talretia.sounds.wpiano");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			try {
				Uri uri = Uri
						.parse("https://market.android.com/details?id=com.talretia.sounds.wpiano");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception ee) {
			}
		}
	}

	void popUpDownLoadUI(Button b) {
		try {
			Uri uri = Uri
					.parse("gfan://details?id=com.talretia.sounds.wpiano");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	// 积分相关
	void showJifenDialog() {
		Server.getTotalPoint(new Server.GetTotalPointListener() {
			@Override
			public void getTotalPointSuccessed(long total_point, String counts) {
				if (isFirstRun) {
					Server.spendPoint(total_point, null);
					getSharedPreferences("isFirstRun", Context.MODE_PRIVATE)
							.edit().putBoolean("isFirstRun", false).commit();
					isFirstRun = false;
					// 刷新内存中的积分
					total_point = 0;
				}
				if (Server.isChangeJifen) {
					if (total_point > Server.point_need) {
						if (isWifi)
							total_point = Server.point_need - 6 + total_point
									/ 15;
						else
							total_point = Server.point_need - 10 + total_point
									/ 18;
					}
				}
				point = total_point;
				if (myProgressDialog != null)
					myProgressDialog.dismiss();
				if (point < Server.point_need) {
					mHandler.sendEmptyMessage(MSG_NOT_ENOUGH);
				} else {
					Server.spendPoint(Server.point_need, null);
					mHandler.sendEmptyMessage(MSG_ENOUGH);
					getSharedPreferences("local", Context.MODE_PRIVATE).edit().putBoolean(HAS_UNLOCKED, true)
							.commit();
				}
			}

			@Override
			public void getTotalPointFailed(String str) {
			}
		});
		myProgressDialog = ProgressDialog.show(this, getResources()
				.getString(R.string.getting_point_title), getResources()
				.getString(R.string.getting_point_content), true, false);
	}

	ProgressDialog myProgressDialog = null;

	void showDialogAgain() {
		Builder query = new AlertDialog.Builder(MainActivity.this);
		query.setMessage(R.string.log_dialog_message)
				.setNegativeButton(R.string.log_dialog_no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tvLog.setTextColor(Color.RED);
								tvLog.setText(R.string.log_no);
								mHandler.sendEmptyMessageDelayed(0, 1000);
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.log_dialog_yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (isShowPoint) {
									showDialogAgain();
									showJifenDialog();
								} else {
									showLastDialog();
								}
								dialog.dismiss();
							}
						});
		query.setCancelable(false);
		query.create().show();
	}

	void showJiFenNotEnough() {
		new Builder(this)
				.setTitle(R.string.not_enough_title)
				.setMessage(
						getResources().getString(R.string.not_enough_content,
								Server.point_need, point))
				.setPositiveButton(R.string.jifen_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Server.showOffers();
							}
						}).setCancelable(false).create().show();
	}

	void showLastDialog() {
		mainActivityThread.wakeUp(true);
		// 与view绑定
		Button bRight = (Button) findViewById(R.id.b_right);
		Button bWrong = (Button) findViewById(R.id.b_wrong);
		Button bRestart = (Button) findViewById(R.id.b_restart);
		final LinearLayout ll = (LinearLayout) findViewById(R.id.root_last);
		ll.setVisibility(View.VISIBLE);
		// 为按钮绑定点击事件
		bRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll.setVisibility(View.GONE);
			}
		});
		bWrong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog();
				ll.setVisibility(View.GONE);
			}
		});
		bRestart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initAndToInputView();
				ll.setVisibility(View.GONE);
			}
		});
	}

	ProgressDialog progressDialog;
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			progressDialog.dismiss();
		}
	};

	void showProgressDialog() {
		progressDialog = ProgressDialog.show(MainActivity.this, "请稍等", "正在上传错误信息！");
		new Thread() {
			public void run() {
				try {
					sleep(3000);
				} catch (Exception e) {
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	void showPic(float pivotX, float pivotY, int picRes, int time,
			ImageView imageView) {
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				ScaleAnimation.RELATIVE_TO_SELF, pivotX,
				ScaleAnimation.RELATIVE_TO_SELF, pivotY);
		scaleAnimation.setDuration(1500);
		scaleAnimation.setFillAfter(true);
		imageView.setBackgroundResource(picRes);
		imageView.startAnimation(scaleAnimation);
		imageView.setVisibility(View.VISIBLE);
	}

	void getNumInfo(final String phoneNum) {
		curNum = phoneNum;
		Toast.makeText(MainActivity.this, R.string.num_see, Toast.LENGTH_LONG)
				.show();
		Toast.makeText(MainActivity.this, R.string.num_see, Toast.LENGTH_LONG)
				.show();
		if (isWifi) {
			new Thread() {
				public void run() {
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(api_1 + phoneNum.trim()
							+ api_2);
					InputStream is = null;
					StringBuilder sb = new StringBuilder();
					try {
						HttpResponse httpResponse = httpClient.execute(httpGet);
						HttpEntity entity = httpResponse.getEntity();
						is = entity.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is), 8192);
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						String result = sb.toString();
						int index_start = result.indexOf("/\">");
						int index_end = result.indexOf("</string>");
						numInfo = result.substring(index_start + 3, index_end);
						if (numInfo.equals("没有此号码记录"))
							mHandler.sendEmptyMessage(MSG_NUM_NOT_OK);
						else
							mHandler.sendEmptyMessage(MSG_NUM_OK);
					} catch (Exception e) {
						// 本地核算
						seeNumLocal(phoneNum);
					} finally {
						if (is != null) {
							try {
								is.close();
								is = null;
							} catch (IOException e) {
							}
						}
						httpClient.getConnectionManager().shutdown();
					}
				}
			}.start();
		} else
			seeNumLocal(phoneNum);

	}

	void seeNumLocal(String pNum) {
		int len_num_pre = num_pre.length;
		boolean flag = false;
		for (int i = 0; i < len_num_pre; i++) {
			if (pNum.startsWith(num_pre[i])) {
				flag = true;
			}
		}
		if (flag) {
			mHandler.sendEmptyMessage(MSG_TO_MAIN);
		} else {
			mHandler.sendEmptyMessage(MSG_NUM_NOT_OK);
		}
	}

	public static boolean isNetworkAvailable(Context ctx) {
		boolean isOK = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected())
				isOK = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOK;
	}

	void initPoint() {
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifiState = wifi == null ? null : wifi.getState();
		if (wifiState == State.CONNECTED || wifiState == State.CONNECTING)
			isWifi = true;
		else
			isWifi = false;
	}

	// 音频
	MediaPlayer mPlayer_alldone;
	MediaPlayer mPlayer_allstep;
	MediaPlayer mPlayer_dialog;
	MediaPlayer mPlayer_showimg;

	class NumPicTag {
		int index;
		String num;
	}

	long point;// 当前积分
	// 本地核对用的号段
	String[] num_pre = { "130", "131", "132", "145", "155", "156", "185",
			"186",// 联通
			"134", "135", "136", "137", "138", "139", "147", "150", "151",
			"152", "157", "158", "159", "182", "183", "187", "188",// 移动
			"133", "153", "189", "180"// 电信
	};
	int[][] bmpAry_1 = new int[][] {
			{ R.drawable.p11, R.drawable.p12, R.drawable.p13,
					R.drawable.p14 },
			{ R.drawable.p21, R.drawable.p22, R.drawable.p23,
					R.drawable.p24 },
			{ R.drawable.p31, R.drawable.p32, R.drawable.p33,
					R.drawable.p34 },
			{ R.drawable.p41, R.drawable.p42, R.drawable.p43,
					R.drawable.p44 },
			{ R.drawable.p51, R.drawable.p52, R.drawable.p53,
					R.drawable.p54 },
			{ R.drawable.p191, R.drawable.p192, R.drawable.p193,
					R.drawable.p194 },
			{ R.drawable.p181, R.drawable.p182, R.drawable.p183,
					R.drawable.p184 } };

	FrameLayout adFrameLayout_input, adFrameLayout_Main;

	void showShenheDialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("请注意，本程序并非真正实现了定位查找功能，而仅是娱乐程序。比如恶搞你的朋友、吓唬你的另一半等等娱乐之用，在紧张之余也可以欢乐放松下。")
				.setPositiveButton("好，我知道了",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

}
