/*
 * Loads the photos of one history record and hands them to the presenter. Loading starts only once
 * the view exists and the fragment is visible. requestImages posts the device ID and block time
 * range, and imgNameListener receives the image names. showImages asks the server only for names
 * missing from BitmapLoader, and imgListener decodes each returned Base64 image through
 * BitmapDecodeTask into that cache, binding the list after each one. The record and source type
 * live in static fields set by newInstance, imageTimes is a static map filled as images decode,
 * and onDestroy cancels decode tasks still pending.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.example.newframtool.R;
import com.example.newframtool.bean.HisImgBean;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.bean.ImgFileBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.PhotoHistoryFragment;
import com.example.newframtool.util.BitmapDecodeTask;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.cache.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HisPhotoFragment extends FragmentPresentImpl<PhotoHistoryFragment> {
    private ImgFileBean imgFileBean;
    public static String sourceType;
    /**
     * Static, so whichever record the latest newInstance call stored is the one requestImages
     * queries and bindData receives.
     */
    private static HistoryBean history;
    // 图片名称 -> 图片时间
    public static HashMap<String, String> imageTimes = new HashMap<String, String>();
    /**
     * Holds every decode task started by imgListener so onDestroy can cancel them.
     */
    private List<BitmapDecodeTask> bitmapTasks = new ArrayList<BitmapDecodeTask>();
    private FragmentActivityPresentImpl activity;
    /**
     * viewCreated and visible must both be true for loadIfReady to request images; firstShow
     * limits the visibility path to the first time the page is shown.
     */
    private boolean viewCreated = false;
    private boolean visible = false;
    private boolean firstShow = true;

    /**
     * Stores its arguments in the static fields rather than in a Bundle, so they apply to every
     * instance.
     */
    public static HisPhotoFragment newInstance(HistoryBean historyBean, String type) {
        HisPhotoFragment fragment = new HisPhotoFragment();
        history = historyBean;
        sourceType = type;
        return fragment;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        viewCreated = true;
        BitmapLoader.setThreadCount(2);    //设置线程池线程数
        BitmapLoader.setQueueSize(100); //设置队列容量
        BitmapLoader.setCacheDir("bitmap");
        BitmapLoader.init(activity);
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible && firstShow) {
            if (viewCreated)
                loadIfReady();
            firstShow = false;
        }
    }

    private void loadIfReady() {
        if (viewCreated && visible) {
            LogUtil.log("dfy", "加载图片");
            requestImages();
        }

    }

    /**
     * 请求当前历史轨迹的图片信息
     */
    private void requestImages() {
        // The dialog shown here is dismissed by whichever imgNameListener callback runs.
        LoadingDialog.show(activity, "", false, null, R.layout.logindialog);
        ApiRequest.getInstance().addParam("terminalNo", history.getDeviceID());
        ApiRequest.getInstance().addParam("startTime", history.getBlockStartTime());
        ApiRequest.getInstance().addParam("endTime", history.getBlockEndTime());
        ApiRequest.getInstance().post(activity, imgNameListener, "http://testapi.farm.example/api/ApiForMobile/GetImgNameByTerminal", "otheraction", activity);
    }


    private ResponseCallback<String> imgNameListener = new ResponseCallback<String>() {

        @Override
        public void onSuccess(String s) {
            LogUtil.log("dfy", "图片数据  s===================== = " + s);
            LoadingDialog.dismiss();
            ImgFileBean bean = GsonUtil.getGson().fromJson(s, ImgFileBean.class);
            // A non-empty list is kept in imgFileBean because the decode callbacks later bind that
            // field; an empty or missing list only shows the empty hint.
            if (bean.getData() != null && bean.getData().size() > 0) {
                imgFileBean = bean;
                showImages(bean);
            } else {
                presenter.showEmptyHint();
            }

        }

        @Override
        public void onFailure(int code, String msg) {
            LoadingDialog.dismiss();
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
        }
    };

    /**
     * 显示图片
     */
    private void showImages(ImgFileBean bean) {
        // Collects names with no cached bitmap. For data [a, b, c] with only b cached, imgs
        // becomes [a, c] and those two are fetched; if all three are cached, the list is bound at
        // once.
        List<String> imgs = new ArrayList<String>();
        for (String str : bean.getData()) {
            if (BitmapLoader.getBitmap(str) == null) {
                // 从网络获取
                imgs.add(str);
            }
        }
        if (imgs.size() > 0) {
            queryImages(imgs);
        } else {
            // 从本地获取
            LogUtil.log("dfy", "取本地缓存图片");
            presenter.bindData(imgFileBean, history);
        }


    }

    /**
     * 根据返回图片名称请求图片流
     */
    private void queryImages(List<String> imgNames) {
        // imgNames must be non-empty: each name gets a trailing comma, and deleteCharAt removes
        // the last one, so [a, b] yields "a,b". With an empty list the index would be -1 and
        // deleteCharAt would throw; showImages only calls this with at least one name.
        StringBuilder builder = new StringBuilder();
        for (String name : imgNames) {
            builder.append(name).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        ApiRequest.getInstance().addParam("queryString", builder.toString());
        ApiRequest.getInstance().post(activity, imgListener, "http://testapi.farm.example/api/ApiForMobile/GetLandImgsByImgNames", "otheraction", activity);
    }

    private ResponseCallback<String> imgListener = new ResponseCallback<String>() {


        @Override
        public void onSuccess(String s) {
            LogUtil.log("dfy", "下载数据 s ============================ " + s);
            HisImgBean bean = GsonUtil.getGson().fromJson(s, HisImgBean.class);
            if (bean.getData() != null && bean.getData().size() > 0) {
                for (final HisImgBean.DataBean dataBean : bean.getData()) {
                    // The image arrives as Base64 text in ImgInfo, and the decoded bytes are what
                    // the task turns into a Bitmap.
                    byte[] bytes = Base64.decode(dataBean.getImgInfo(), Base64.DEFAULT);
                    // There is one decode task per image, and each success rebinds the whole list,
                    // so bindData runs once per decoded image. Every task started is kept in
                    // bitmapTasks.
                    BitmapDecodeTask bitmapTask = new BitmapDecodeTask(activity, new BitmapDecodeTask.BitmapCallback() {
                        @Override
                        public void onDecoded(Bitmap bitmap) {
                            // Caching under the image name lets showImages skip this image on
                            // later loads, and imageTimes records its time, or an empty string
                            // when none was sent.
                            BitmapLoader.putBitmap(dataBean.getImgName(), bitmap);
                            imageTimes.put(dataBean.getImgName(), dataBean.getImgTime() == null ? "" : dataBean.getImgTime().toString());
                            presenter.bindData(imgFileBean, history);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                    bitmapTasks.add(bitmapTask);
                    bitmapTask.execute(bytes);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            LoadingDialog.dismiss();
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops BitmapLoader's load queue; nothing in this fragment restarts it.
        BitmapLoader.stopLoading();    //停止进行加载队列
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapLoader.quit();  //退出检查线程
        // Cancels every decode task still running.
        for (BitmapDecodeTask bitmapTask : bitmapTasks) {
            bitmapTask.cancel(true);
        }
        bitmapTasks.clear();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a FragmentActivityPresentImpl, or this cast throws
        // ClassCastException.
        this.activity = (FragmentActivityPresentImpl) activity;
    }
}
