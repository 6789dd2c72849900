/*
 * Shows live work data for the vehicle held in SingleCarActivity.carData. Loading is lazy: onInit
 * marks the view as created, setUserVisibleHint records visibility, and loadData runs only when
 * both hold. loadData loads the vehicle's page into the presenter and requests its latest work
 * summary. Live readings arrive as JSON through onSessionInfo, are formatted on the UI thread and
 * passed to presenter.showWorkData. A static scheduler repeats presenter.callFollow every 10
 * seconds. A manual refresh stops the scheduler until refreshed data comes back, and onDestroyView
 * shuts it down and broadcasts "updatework".
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.activity.SingleCarActivity;
import com.example.newframtool.bean.CarLastBean;
import com.example.newframtool.bean.RealData;
import com.example.newframtool.ui.RealWorkPage;
import com.example.newframtool.model.FinishListener;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.CountDown;

import java.text.DecimalFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RealWorkFragment extends FragmentPresentImpl<RealWorkPage>
		implements View.OnClickListener, FinishListener {

	private ActivityPresentImpl activity;
	/**
	 * Static, so every instance shares it; stopScheduler shuts it down and nulls it, so the next
	 * startScheduler builds a fresh pool.
	 */
	private static ScheduledThreadPoolExecutor scheduler;
	private LocalBroadcastManager broadcastManager;

	/**
	 * CountDown of 5000 with 1000 steps; when it finishes it enables the refresh control again,
	 * and it is restarted each time a refresh completes.
	 */
	private CountDown timer;

	/**
	 * areaFormat keeps two decimals (3.456 becomes 3.46); timeFormat keeps one and is used for the
	 * pass percentage.
	 */
	private DecimalFormat areaFormat, timeFormat;
	private RefreshTask refreshTask;

	/**
	 * Read once from carData in onInit; only width is used when live data is displayed.
	 */
	private String machineTools, workType, width;

	private boolean created = false;
	private boolean visible = false;
	private boolean firstVisible = true;

	public static RealWorkFragment newInstance() {
		return new RealWorkFragment();
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		created = true;
		LogUtil.log("dev", "afterViewCreate");
		areaFormat = new DecimalFormat("0.00");
		timeFormat = new DecimalFormat("0.0");
		refreshTask = new RefreshTask();
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		machineTools = SingleCarActivity.carData.getMachine_tools();
		workType = SingleCarActivity.carData.getWork_type();
		width = SingleCarActivity.carData.getWidth();
		loadData();
	}

	/**
	 * Either order works. If the visible hint comes before onInit, the loadData call in onInit
	 * does the loading; if it comes after, this call does. firstVisible lets only the first
	 * visible hint load, so hiding and showing again does not reload.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;
		if (visible && firstVisible) {
			if (created) {
				loadData();
			}
			firstVisible = false;
		}
	}
	
	private void loadData() {
		if (created && visible) {
			LogUtil.log("dev", "实时作业开始懒加载~~~~~");
			presenter.loadUrl("http://testapi.farmcloud.example/AppView/Index?TerNo=" + SingleCarActivity.carData.getTerminalno() + "&AppType=0");
			startTimer();
		}
	}

	/**
	 * Builds the countdown that is restarted after refreshes, then requests the latest work
	 * summary.
	 */
	public void startTimer() {
		timer = new CountDown(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				presenter.enableRefresh();
			}
		};
		requestLatestInfo();
	}

	/**
	 * Called through FinishListener; resumes periodic refreshing.
	 */
	@Override
	public void onFinish() {
		startScheduler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locatImg:// 定位
			presenter.relocate();
			break;
		case R.id.shuaxinImg:// 刷新
			LogUtil.log("dev", "刷新");
			// Stops the scheduler before the manual callFollow; onSessionInfo starts it again when
			// the presenter reports it is refreshing.
			stopScheduler();
			presenter.callFollow();
			presenter.startRefreshAnimation();
			break;
		}
	}

	@Override
	public void onSessionInfo(final String data, String terid, String workA,
			String toolName, String timeLen) {
		super.onSessionInfo(data, terid, workA, toolName, timeLen);
		// The callback may arrive off the UI thread, so view updates are posted to the UI thread.
		// A "has no data" payload skips the display but still ends a pending refresh.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!data.equals("has no data")) {
					showRealData(data);
				}
				if (presenter.isRefreshing()) {
					startScheduler();
					if (timer != null) {
						timer.restart();
					}
					presenter.stopRefreshAnimation();// 结束刷新
				}
			}
		});
	}

	private void showRealData(String data) {
		RealData realData = GsonUtil.getInstance().fromJson(data,
				RealData.class);
		// Missing values become empty strings. Working time is rounded, so 12.6 shows as 13, and a
		// pass rate of 0.853 shows as 85.3.
		String toolName = realData.getRmachineToolsName() == null ? ""
				: realData.getRmachineToolsName();
		String workArea = realData.getWORKINGAREA() == null ? "" : areaFormat
				.format(realData.getWORKINGAREA());
		String workTime = realData.getWORKINGTIME() == null ? "" : ""
				+ Math.round(Double.parseDouble(realData.getWORKINGTIME().toString()));
		String time = realData.getGPSTIME() == null ? "" : realData.getGPSTIME()
				.toString();
		String width = this.width == null ? "" : new Double(this.width)
				+ "";
		String fertilizationRate = areaFormat.format(realData
				.getRealtimeFertilizationRate());
		String fertilizationTotal = areaFormat.format(realData
				.getRealtimeFertilizationTotal());
		String sprayDose = areaFormat.format(realData.getRealtimeSprayDose());
		String totalDose = areaFormat.format(realData.getRealtimeDose());
		String avgdepth = ""
				+ Math.round(realData.getRealtimeDepth());
		String avgPercentOfPass = realData.getRealtimePercentOfPass() == null ?
				"0.0" : timeFormat.format((new Double(realData.getRealtimePercentOfPass())
				* 100));
		// --------刷新作业量---------
		Double renewWorkArea = new Double(workArea);
		// Compares the new area with the one on screen. If it went down, for example 5.30 shown
		// and 2.10 received, the latest work summary is requested again.
		String raw = presenter.getWorkArea();
		if (!TextUtils.isEmpty(raw)) {
			Double oldWorkArea = new Double(raw);
			if (renewWorkArea.compareTo(oldWorkArea) < 0) {
				requestLatestInfo();
			}
		}
		// --------刷新作业量---------
		presenter.showWorkData(workArea, "" + Math.round(realData.getSPEED()),
				workTime, width, toolName, realData.getRealLocation(), time,
				avgdepth, avgPercentOfPass, fertilizationRate,
				fertilizationTotal, sprayDose, totalDose);
	}

	private void requestLatestInfo() {
		ApiRequest.getInstance().addParam("deviceId",
				SingleCarActivity.carData.getTerminalno());
		ApiRequest.getInstance().get(activity, carCallback,
				"http://testapi.farmcloud.example/api/ApiForMobile/GetLatestWorkInfo", activity);
	}

	/**
	 * Only a statusCode of 200 with data updates the summary; the area uses two decimals and the
	 * time length is rounded. Failures and exceptions show the same short connection-error dialog.
	 */
	private ResponseCallback<String> carCallback = new ResponseCallback<String>() {
		@Override
		public void onSuccess(String response) {
			CarLastBean bean = GsonUtil.getInstance().fromJson(response,
					CarLastBean.class);
			if (bean.getStatusCode() == 200) {
				CarLastBean.DataBean dataBean = bean.getData();
				if (dataBean == null)
					return;
				String area = dataBean.getArea() == null ? "" : areaFormat
						.format(dataBean.getArea());
				String timeLen = dataBean.getTimeLen() == null ? "" : ""
						+ Math.round(Double.parseDouble(dataBean.getTimeLen()
								.toString()));
				presenter.showLastWork(area, timeLen);
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			DialogUtil.showDialog(activity, "连接服务器异常，请重试", false, null,
					R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}

		@Override
		public void onException() {
			DialogUtil.showDialog(activity, "连接服务器异常，请重试", false, null,
					R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}
	};

	private void refreshData() {
		presenter.callFollow();
	}

	/**
	 * The two-thread pool is created lazily; the task first runs after 1 second and then every 10
	 * seconds. Each call adds another schedule of refreshTask to an existing pool, and only
	 * stopScheduler removes them.
	 */
	private void startScheduler() {
		if (scheduler == null)
			scheduler = (ScheduledThreadPoolExecutor) Executors
					.newScheduledThreadPool(2);
		if (scheduler != null && refreshTask != null)
			scheduler.scheduleAtFixedRate(refreshTask, 1, 10,
					TimeUnit.SECONDS);
	}

	private void stopScheduler() {
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the periodic task and the countdown, releases the web view, then broadcasts that
		// work data may have changed.
		super.onDestroyView();
		LogUtil.log("dev", "onDestroyView");
		stopScheduler();
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		presenter.releaseWebView();
		sendUpdateBroadcast();
	}

	private void sendUpdateBroadcast() {
		Intent intent = new Intent("updatework");
		broadcastManager.sendBroadcast(intent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ActivityPresentImpl) activity;
	}

	// 定时在主线程刷新实时数据
	class RefreshTask implements Runnable {
		@Override
		public void run() {
			if (SingleCarActivity.carData != null)
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshData();
					}
				});
		}
	}
}
