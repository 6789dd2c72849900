/*
 * Shows a worked track on a web map page beside a panel of work statistics. loadUrl loads the page
 * into the WebView, and when loading finishes the presenter, which must implement FinishListener,
 * is told through onFinish. Page scripts can then send a string back through the JsBridge object
 * exposed as webkit, which is handed on to presenter.onTrailLoaded on the handler's thread.
 * updateInfo fills the text panel and shows the tool-specific section matching the tool name.
 * release destroys the WebView, after which loadUrl does nothing.
 */
package com.example.newframtool.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.model.FinishListener;
import com.example.newframtool.util.LogUtil;

public class TrackMapFragment extends BaseFragment{

    private WebView mapView;

    private TextView totalAreaText,workTimeText,widthText,typeText,addressText,startTimeText,endTimeText,depthText,qualifiedRateText,
            fertilizerText,fertilizerRateText,sprayRateText,sprayAmountText;

    private LinearLayout deepLoosenLayout,fertilizeLayout,sprayLayout;

    /**
     * Bound to the Looper of the thread that constructs the fragment; JsBridge posts to it so the
     * presenter is not called from the WebView's JavaScript bridge thread.
     */
    private Handler handler = new Handler();

    @Override
    public void initViews() {
        fertilizerText = findView(R.id.sfTv);    //施肥量地图点击显示
        fertilizerRateText = findView(R.id.sfSpeedTv);   //施肥量^海克特地图点击显示
        sprayRateText = findView(R.id.pyTv);  //喷药量^海克特地图点击显示
        sprayAmountText = findView(R.id.area_pyTv);  //喷药量地图点击显示
        sprayLayout = findView(R.id.pylayout);
        fertilizeLayout = findView(R.id.sflayout);
        depthText = findView(R.id.shenduTv);
        qualifiedRateText = findView(R.id.hegeTv);
        deepLoosenLayout = findView(R.id.sslayout);
        startTimeText = findView(R.id.starttimetv);
        endTimeText = findView(R.id.endtimetv);
        totalAreaText = findView(R.id.mushutv);
        workTimeText = findView(R.id.shichangtv);
        widthText = findView(R.id.zuoyekuanfutv);
        typeText = findView(R.id.zuoyejijutv);
        addressText = findView(R.id.dizhitv);
        mapView = findView(R.id.webview);
        mapView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        WebSettings webSettings = mapView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        /**
         * 不拦截连接，直接跳到网页上去
         */
        mapView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("appdebug","地图 onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The cast throws ClassCastException unless the presenter implements
                // FinishListener; onFinish fires for each page load that finishes, reloads
                // included.
                super.onPageFinished(view, url);
                ((FinishListener)presenter).onFinish();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

            }
        });

        mapView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                LogUtil.d("appdebug","message = "+message);

                // Cancelling and returning true means no dialog appears: the page's alert call
                // returns at once, and its text only reaches the debug log.
                result.cancel();
                return true;
            }
        });

        mapView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Keeps parent views from intercepting touches, so map drags and pinches reach the
                // WebView; returning false lets the WebView handle the event itself.
                mapView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Page scripts reach the annotated bridge method through the global name webkit, for
        // example webkit.getHisSpeed(value).
        mapView.addJavascriptInterface(new JsBridge(), "webkit");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guiji;
    }

    @Override
    public void initStats() {

    }

    public class JsBridge{

        @JavascriptInterface
        public void getHisSpeed(String speedNow){
            // A zero delay still moves the call onto the handler's thread. Null or empty strings
            // from the page are dropped there and never reach the presenter.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(speedNow)){
                        presenter.onTrailLoaded(speedNow);
                    }
                }
            },0);
        }
    }

    public void release(){
        // Detaches the WebView from its parent before destroying it, then clears the field so that
        // loadUrl and later release calls skip it. updateInfo does not touch the WebView and still
        // works afterwards.
        if (mapView != null) {
            ViewParent parent = mapView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mapView);
            }
            mapView.removeAllViews();
            mapView.destroy();
            mapView = null;
        }
    }

    public void loadUrl(String url){
        if (mapView != null) {
            mapView.loadUrl(url);
        }
    }

    //更新轨迹信息
    public void updateInfo(String area, String timeTotal, String width, String toolName, String location, String blockStartTime, String blockEndTime, String depthAverage, String theEligibleRate, String manageAreaFertilizationRate, String totalFertilization, String manageAreaSprayDose, String totalSprayDose){
        // Empty fields fall back to placeholder text. The "米" unit is appended only when a
        // width is present.
        if (TextUtils.isEmpty(area)){
            totalAreaText.setText("0.00");
        }else {
            totalAreaText.setText(area);
        }

        if (TextUtils.isEmpty(timeTotal)){
            workTimeText.setText("0");
        }else {
            workTimeText.setText(timeTotal);
        }

        if(TextUtils.isEmpty(width)){
            widthText.setText("0.0");
        }else {
            widthText.setText(width+"米");
        }

        if (TextUtils.isEmpty(toolName)){
            typeText.setText("");
        }else {
            typeText.setText(toolName);
            // The tool name picks which of the three detail sections is visible, and only that
            // section's text is filled, with its unit appended. For example, "施肥机" with
            // totalFertilization "120" and rate "8" shows 120kg and 8kg/ha. Any other non-empty
            // name hides all three, while an empty name leaves their visibility unchanged.
            if (toolName .equals("深松机")){
                deepLoosenLayout.setVisibility(View.VISIBLE);
                fertilizeLayout.setVisibility(View.GONE);
                sprayLayout.setVisibility(View.GONE);
                depthText.setText(depthAverage+"cm");
                qualifiedRateText.setText(theEligibleRate+"%");
            }else if (toolName .equals("施肥机")){
                fertilizeLayout.setVisibility(View.VISIBLE);
                sprayLayout.setVisibility(View.GONE);
                deepLoosenLayout.setVisibility(View.GONE);
                fertilizerText.setText(totalFertilization+"kg");
                fertilizerRateText.setText(manageAreaFertilizationRate+"kg/ha");
            }else if (toolName .equals("喷药机")){
                fertilizeLayout.setVisibility(View.GONE);
                sprayLayout.setVisibility(View.VISIBLE);
                deepLoosenLayout.setVisibility(View.GONE);
                sprayAmountText.setText(totalSprayDose+"L");
                sprayRateText.setText(manageAreaSprayDose+"L/ha");
            }else {
                fertilizeLayout.setVisibility(View.GONE);
                sprayLayout.setVisibility(View.GONE);
                deepLoosenLayout.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(location)){
            addressText.setText("");
        }else {
            addressText.setText(location);
        }

        if(TextUtils.isEmpty(blockStartTime)){
            startTimeText.setText("");
        }else {
            startTimeText.setText(blockStartTime);
        }

        if(TextUtils.isEmpty(blockEndTime)){
            endTimeText.setText("");
        }else {
            endTimeText.setText(blockEndTime);
        }
    }
}
