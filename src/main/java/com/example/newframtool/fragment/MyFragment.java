/*
 * Drives the user's "mine" page. It takes a serialized login result from its arguments and has the
 * MinePage presenter show the name from app settings, the phone and the cache size. A local
 * broadcast receiver for "updatename" and "updatephone" keeps these values current. Clicks on the
 * page start server calls (version check, logout), open cache-clearing dialogs, or hand navigation
 * to the host activity through ResultCallback. onAttach must run before onInit, because the
 * requests, dialogs and receiver all use the activity and listener fields it sets.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.activity.putong_act.Push_listActivity;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.bean.VersionBean;
import com.example.newframtool.ui.MinePage;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.model.ResultCallback;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.CacheUtil;
import com.example.newframtool.util.ApkDownloadTask;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.DialogBuilder;
import com.example.newframtool.util.ReceiverUtil;
import com.example.newframtool.util.ToastUtil;
import com.example.newframtool.util.CommonUtils;

public class MyFragment extends FragmentPresentImpl<MinePage> implements View.OnClickListener {

	/**
	 * Host activity, cast in onAttach; it serves both as the Context and as the owner passed to
	 * each ApiRequest call.
	 */
	private FragmentActivityPresentImpl activity;
	/**
	 * Stays null when the arguments carry no "loginResult"; the receiver edits it in place and
	 * saves it again under the key "result".
	 */
	private LoginResult.DataBean userData;
	private DialogBuilder dialog;
	/**
	 * Formatted cache size, written by the clear-cache click just before showClearDialog puts it
	 * into the message.
	 */
	private String cacheSize;
	/**
	 * Set by versionCallback only when a newer version exists, then read by the update dialog's
	 * confirm button.
	 */
	private String downloadUrl;

	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver receiver;
	private IntentFilter filter;

	private ResultCallback listener;

	/**
	 * Handles the logout result: success shows a toast, a failure code is ignored, and a
	 * connection exception shows a short error dialog.
	 */
	ResponseCallback<String> logoutCallback = new ResponseCallback<String>() {
		@Override
		public void onSuccess(String s) {
			ToastUtil.showToast(activity, "退出成功");
		}

		@Override
		public void onFailure(int i, String message) {
		}

		@Override
		public void onException() {
			DialogUtil.showDialog(activity, "连接服务器异常，请重试", false,
					null, R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}
	};

	ResponseCallback<String> versionCallback = new ResponseCallback<String>() {
		@Override
		public void onSuccess(String s) {
			// 比较版本号，有新版本时提示升级
			VersionBean bean = GsonUtil.getInstance().fromJson(s,
					VersionBean.class);
			VersionBean.DataBean data = bean.getData();
			if (data == null)
				return;
			// The installed version number is kept as a string setting, so it must parse as an
			// int. For example, stored 12 against a server versionCode of 13 opens the update
			// dialog, while 13 against 13 shows the already-latest toast.
			int oldVersion = Integer.parseInt(MyApplication.getInstance()
					.getSetting("appVersionNo"));
			int newVersion = data.getVersionCode();
			if (oldVersion < newVersion) {
				downloadUrl = (String) data.getDownloadUrl();
				showUpdateDialog();
			} else {
				ToastUtil.showToast(activity, "当前已是最新版");
			}
		}

		@Override
		public void onFailure(int i, String s) {
		}

		@Override
		public void onException() {

		}
	};

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null)
			userData = (LoginResult.DataBean) arguments
					.getSerializable("loginResult");
		// Any exception here, including one from reading the cache size, is only logged, so the
		// receiver and version setup below still run.
		try {
			presenter.showUserInfo(MyApplication.getInstance().getSetting(
					"username"), userData.getPhone(), CacheUtil
					.getCacheSize(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The receiver is also passed to ReceiverUtil.register, which pairs with the
		// ReceiverUtil.unregister call made on logout.
		localBroadcastManager = LocalBroadcastManager.getInstance(activity);
		initReceiver();
		// initReceiver must have run first, since it creates both receiver and filter.
		localBroadcastManager.registerReceiver(receiver, filter);
		ReceiverUtil.register(receiver);

		try {
			// Looks up this app's own package with no flags; a versionName such as 1.2 is shown as
			// V1.2.
			PackageInfo pi = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			presenter.setVersion("V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One filter carries both actions, and the receiver branches on the action string. A name
	 * change is also written to settings, so a later onInit reads the new name. Both branches
	 * update the view, then the in-memory userData, then the saved copy.
	 */
	private void initReceiver() {
		filter = new IntentFilter("updatename");
		filter.addAction("updatephone");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("updatename")) {
					String value = intent.getStringExtra("username");
					LogUtil.log("dev", "value = " + value);
					MyApplication.getInstance().putSetting("username", value);
					presenter.setUserName(value);
					userData.setUserName(value);
					CommonUtils.saveObject("result", userData);

				} else if (action.equals("updatephone")) {
					String phone = intent.getStringExtra("phone");
					presenter.setPhone(phone);
					userData.setPhone(phone);
					CommonUtils.saveObject("result", userData);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_rel:
			// The parameter is set on the shared ApiRequest instance right before the get that
			// sends it.
			ApiRequest.getInstance().addParam("appType", "0");
			ApiRequest.getInstance().get(activity, versionCallback,
					"http://testapi.farmcloud.example/api/ApiForMobile/CheckVersion", activity);
			break;
		case R.id.clearcache_rel:
			try {
				// A size above zero asks for confirmation and shows the formatted size; zero shows
				// the nothing-to-clear dialog instead.
				long cacheSizeLong = CacheUtil.getCacheSize(activity);
				cacheSize = CacheUtil.formatSize(cacheSizeLong);
				if (cacheSizeLong > 0) {
					showClearDialog();
				} else {
					showNoCacheDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// These three entries pass the user's id, plus the phone for a password change, to the
		// host through listener instead of opening screens here.
		case R.id.wode_rel:
			listener.onMyInfo(userData.getUserId());
			break;
		case R.id.xiugaimima_rel:
			listener.onModifyPwd(userData.getUserId(), userData.getPhone());
			break;
		case R.id.chelaing_rel:
			listener.onAddCar(userData.getUserId());
			break;
		case R.id.loginext:
			showLogoutDialog();
			break;

		case R.id.sparetext:
			Push_listActivity.start(getActivity());
			break;

		}

	}
	
	//退出
	public void showLogoutDialog() {
		// Confirming logout sets isFirstEnter to YES, posts the logout request and starts
		// MainActivity with false. It then calls ReceiverUtil.unregister and finishes every
		// activity tracked by ActivityCollector. The request is posted before the activities are
		// finished.
		dialog = new DialogBuilder(activity)
				.init()
				.setTitle(getResources().getString(R.string.exittitle))
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyApplication.getInstance().putSetting("isFirstEnter", "YES");
						ApiRequest.getInstance().post(activity,
								logoutCallback, "http://testapi.farmcloud.example/api/ApiForMobile/LoginOut", "otheraction",
								activity);
						MainActivity.start(activity, false);
						ReceiverUtil.unregister(activity);
						ActivityCollector.finishAll();
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog.show();
	}

	// 无需要清理的缓存
	public void showNoCacheDialog() {
		DialogUtil.showDialog(activity,
				getResources().getString(R.string.nocache), false, null,
				R.layout.nocache_dialog);
		DialogUtil.dismissAfter(true, 1500);
	}

	/**
	 * Confirm starts an ApkDownloadTask on the URL saved by versionCallback.
	 */
	public void showUpdateDialog() {
		dialog = new DialogBuilder(activity)
				.init()
				.setTitle(getResources().getString(R.string.updatetext))
				.setMessage("是否升级到最新版本?")
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new ApkDownloadTask(activity).execute(downloadUrl);
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog.show();
	}

	public void showClearDialog() {
		// The message embeds cacheSize from the latest click. On confirm, clearing happens only
		// when CacheUtil.isStorageReady returns true; the presenter then gets the new size and a
		// success dialog shows. Otherwise a failure dialog shows.
		dialog = new DialogBuilder(activity)
				.init()
				.setTitle(getResources().getString(R.string.cleartext))
				.setMessage("缓存大小为" + cacheSize + ",确定清除全部缓存?")
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (CacheUtil.isStorageReady(activity)) {
							try {
								CacheUtil.clearCache(activity);
								presenter.setCacheSize(CacheUtil
										.getCacheSize(activity));
							} catch (Exception e) {
								e.printStackTrace();
							}
							DialogUtil.showDialog(
									activity,
									getResources().getString(
											R.string.clearsuccess), false, null,
									R.layout.clearsuccess_dialog);
							DialogUtil.dismissAfter(true, 1500);
						} else {
							DialogUtil.showDialog(
									activity,
									getResources().getString(
											R.string.clearfail), false, null,
									R.layout.nocache_dialog);
							DialogUtil.dismissAfter(true, 1500);
						}
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-reads the cache size whenever the fragment is shown again, since the size can change
		// while it is hidden.
		if (!hidden) {
			try {
				presenter.setCacheSize(CacheUtil.getCacheSize(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The host must be a FragmentActivityPresentImpl that also implements ResultCallback, or these
	 * casts throw ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivityPresentImpl) activity;
		listener = (ResultCallback) activity;
	}
}
