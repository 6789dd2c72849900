/*
 * Shows a calendar of a vehicle's work. Once the fragment is both initialised and visible, it
 * requests the current month's calendar data and today's work list for the terminal in
 * SingleCarActivity.carData. Later calendar events arrive through onSessionInfo: "clickitem"
 * reloads one day and "pagechange" reloads a month. A selected day item comes back through
 * onDataLoaded and is copied into a HistoryBean for the host's ResultListener. All requests and
 * dialogs use SingleCarActivity.instance as context, and pending work on the static handler is
 * cleared in onDestroyView.
 */
package com.example.newframtool.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.example.newframtool.R;
import com.example.newframtool.activity.SingleCarActivity;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.bean.RiliData;
import com.example.newframtool.bean.RiliDayData;
import com.example.newframtool.ui.CalendarWorkFragment;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.model.ResultListener;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.Date;

public class RiliWorkFragment extends FragmentPresentImpl<CalendarWorkFragment> {

	DecimalFormat format;
	private ResultListener listener;

	/**
	 * Static and created with the no-argument constructor, so it is bound to the looper of the
	 * thread that loads the class and is shared by every instance. releaseAll clears all of its
	 * pending callbacks at once.
	 */
	private static Handler handler = new Handler();

	private boolean loaded = false;
	private boolean visible = false;
	private boolean firstVisible = true;

	public static RiliWorkFragment newInstance() {
		return new RiliWorkFragment();
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		format = new DecimalFormat("0.0");
		loaded = true;
		loadIfReady();
	}

	/**
	 * Loading happens once, on whichever of onInit or the first visible hint comes second; later
	 * visible hints do not reload.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;
		if (visible && firstVisible) {
			if (loaded) {
				loadIfReady();
			}
			firstVisible = false;
		}
	}
	
	/**
	 * The month and day strings come from CommonUtils formatting the current time. Both requests
	 * go out together, and each shows the loading dialog.
	 */
	private void loadIfReady() {
		if (loaded && visible) {
			String month = CommonUtils.formatYearMonth(new Date());
			String today = CommonUtils.formatDate(new Date());
			loadMonth(month);
			loadDayRange(today);
		}
	}

	/**
	 * The loading dialog appears at once, but the request is posted 500 ms later on the handler,
	 * so a releaseAll before then cancels it.
	 */
	private void loadMonth(final String month) {
		LoadingDialog.show(SingleCarActivity.instance, "", false,
				null, R.layout.logindialog);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ApiRequest.getInstance().addParam("month", month);
				ApiRequest.getInstance().addParam("deviceid",
						SingleCarActivity.carData.getTerminalno());
				ApiRequest.getInstance().get(
						SingleCarActivity.instance,
						monthCallback, "http://testapi.farmcloud.example/api/ApiForMobile/GetCalendarMonthData",
						SingleCarActivity.instance);
			}
		}, 500);
	}

	/**
	 * Every outcome dismisses the loading dialog; failures and exceptions show the same
	 * no-more-data dialog.
	 */
	ResponseCallback<String> monthCallback = new ResponseCallback<String>() {
		@Override
		public void onSuccess(String response) {
			LoadingDialog.dismiss();
			LogUtil.log("dev", "日历月份数据s = " + response);
			RiliData bean = GsonUtil.getInstance().fromJson(response,
					RiliData.class);
			if (bean != null) {
				presenter.showCalendarData(bean);
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			LoadingDialog.dismiss();
			LogUtil.log("dev", "error msg = " + strMsg);
			DialogUtil.showDialog(SingleCarActivity.instance, "无更多数据", false,
					null, R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}

		@Override
		public void onException() {
			LoadingDialog.dismiss();
			DialogUtil.showDialog(SingleCarActivity.instance, "无更多数据", false,
					null, R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}
	};

	private void loadDayRange(final String date) {
		// Turns the day into a full-day range, D 00:00:00 to D 23:59:59, sent as dtStart and dtEnd
		// along with the deviceId.
		StringBuilder sbstart = new StringBuilder();
		StringBuilder sbend = new StringBuilder();
		sbstart.append(date).append(" ").append("00:00:00");
		sbend.append(date).append(" ").append("23:59:59");
		LoadingDialog.show(SingleCarActivity.instance, "", false,
				null, R.layout.logindialog);
		ApiRequest.getInstance().addParam("deviceId",
				SingleCarActivity.carData.getTerminalno());
		ApiRequest.getInstance().addParam("dtStart", sbstart.toString());
		ApiRequest.getInstance().addParam("dtEnd", sbend.toString());
		LogUtil.log("dev", "日历数据11111111111111s = " + sbstart.toString());
		LogUtil.log("dev", "日历数据22222222222222s = " + sbend.toString());
		ApiRequest.getInstance().get(SingleCarActivity.instance,
				dayCallback, "http://testapi.farmcloud.example/api/ApiForMobile/GetWorkArealist",
				SingleCarActivity.instance);
	}

	/**
	 * Passes only the list inside the response to the presenter; a null parse leaves the view
	 * unchanged.
	 */
	ResponseCallback<String> dayCallback = new ResponseCallback<String>() {
		@Override
		public void onSuccess(String response) {
			LogUtil.log("dev", "日历当天作业详情 s = " + response);
			LoadingDialog.dismiss();
			RiliDayData dayData = GsonUtil.getInstance().fromJson(
					response, RiliDayData.class);
			if (dayData != null) {
				presenter.setDayData(dayData.getData());
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			LoadingDialog.dismiss();
			LogUtil.log("dev", "error msg = " + strMsg);
			DialogUtil.showDialog(SingleCarActivity.instance, "无更多数据", false,
					null, R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}

		@Override
		public void onException() {
			LoadingDialog.dismiss();
			DialogUtil.showDialog(SingleCarActivity.instance, "无更多数据", false,
					null, R.layout.nocache_dialog);
			DialogUtil.dismissAfter(true, 1500);
		}
	};

	public static void releaseAll() {
		LogUtil.log("dev", "releaseAll");
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onSessionInfo(final String date, final String day, String extra,
			String detail, final String action) {
		super.onSessionInfo(date, day, extra, detail, action);
		// Posting with no delay moves the work onto the handler's looper, and releaseAll can drop
		// it if it has not yet run. For clickitem, the date and day are joined with a dash to form
		// the day string.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (action.equals("clickitem")) {
					loadDayRange(date + "-" + day);// 请求当天作业量信息
				} else if (action.equals("pagechange")) {
					LogUtil.log("dev", "s1 = " + date);
					loadMonth(date);// 请求当月日历数据
				}
			}
		}, 0);
	}

	/**
	 * Does nothing without a listener. The item must be a RiliDayData.DataBean. Depth is rounded
	 * (12.6 gives 13), and the pass rate is scaled to a percentage with one decimal (0.9 gives
	 * 90.0) or falls back to a fixed text when absent. A missing location becomes an empty string.
	 */
	@Override
	public void onDataLoaded(BaseEneity baseEneity) {
		super.onDataLoaded(baseEneity);
		if (listener != null) {
			RiliDayData.DataBean bean = (RiliDayData.DataBean) baseEneity;
			HistoryBean historyBean = new HistoryBean();
			historyBean.setBlockArea(bean.getBlockArea());
			historyBean.setBlockStartTime(bean.getBlockStartTime());
			historyBean.setBlockEndTime(bean.getBlockEndTime());
			historyBean.setWidth(bean.getWidth());
			historyBean.setDeviceID(bean.getDeviceID());
			historyBean.setWorkTimeLen(bean.getWorkTimeLen());
			historyBean.setToolName(bean.getToolName());
			historyBean
					.setLocation(bean.getLocation() == null ? "" : bean
							.getLocation().toString());
			historyBean.setAvgDepth(bean.getAvgDepth() == null ? "" : "" + Math
					.round(Double.parseDouble(bean.getAvgDepth())));
			historyBean
					.setAvgPercentOfPass(bean.getAvgPercentOfPass() == null ? "未知"
							: format.format(Double.parseDouble(bean
									.getAvgPercentOfPass()) * 100));
			historyBean.setAverageSprayDose(bean.getAverageSprayDose());
			historyBean.setTotalDose(bean.getTotalDose());
			historyBean.setAvgFertilizationRate(bean.getAvgFertilizationRate());
			historyBean.setFertilizationTotal(bean.getFertilizationTotal());
			listener.onResult(historyBean);
		}
	}

	/**
	 * The host context must implement ResultListener, or the cast throws ClassCastException.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		listener = (ResultListener) context;
	}

	@Override
	public void onDestroyView() {
		// Clears every pending handler task, including month requests still waiting on their
		// delay.
		super.onDestroyView();
		releaseAll();
	}
}
