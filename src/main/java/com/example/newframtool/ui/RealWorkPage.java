/*
 * Shows live field-work status: a WebView page that Java drives through JavaScript calls, plus
 * native panels of work figures. When a page finishes loading, it reveals the data panel with an
 * animator, notifies the presenter through FinishListener, and after 800 ms staggers the icon row
 * and the last-work panel into view. The page can call back through the JsBridge object registered
 * as "webkit", whose messages are forwarded to presenter.onSessionInfo. showWorkData and
 * showLastWork fill the panels, choosing which tool panel to show from the tool name. A spin
 * animation marks a refresh in progress. releaseWebView must be the last WebView call, since it
 * nulls the field.
 */
package com.example.newframtool.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.model.FinishListener;
import com.example.newframtool.model.MyLinearLayout;

public class RealWorkPage extends BaseFragment {
    private WebView webView;
    private ImageView refreshImage;
    private ImageView locateImage;
    private Animation refreshAnimation; //刷新动画
    private RelativeLayout loadProgressLayout;

    private LinearLayout imgLayout;
    private LinearLayout pyLayout;
    private LinearLayout sfLayout;
    private LinearLayout ssLayout;
    private LinearLayout lastLayout;
    private MyLinearLayout dataLayout;

    private TextView hegeText;  //耧地合格率
    private TextView shenduText; //耧地深度
    private TextView sfSpeedText; //施肥速度
    private TextView sfText; //施肥量
    private TextView pyText; //喷药量
    private TextView areaPyText; //喷药量
    private TextView mushuText; //作业亩数
    private TextView suduText; //作业速度
    private TextView shichangText; //作业时长
    private TextView zuoyekuanfuText; //作业幅宽
    private TextView zuoyejijuText; //作业机具
    private TextView dizhiText; //作业地址
    private TextView lastWorkAreaText; //上一作业点面积
    private TextView lastWorkTimeText; //上一作业点时长
    private TextView reportTimeText; //数据采集时间


    /**
     * Bound to the looper of the thread that constructs the fragment. All delayed UI work and
     * every JsBridge callback are posted through it.
     */
    private Handler handler = new Handler();


    /**
     * Last non-empty acreage passed to showWorkData. It is null until one arrives, and empty
     * updates do not clear it.
     */
    private String workArea; //作业面积（亩）

    @Override
    public void initViews() {

        reportTimeText = findView(R.id.reporttimetv);
        loadProgressLayout = findView(R.id.re_loadPro);

        mushuText = findView(R.id.mushutv);
        suduText = findView(R.id.sudutv);
        shichangText = findView(R.id.shichangtv);
        zuoyekuanfuText = findView(R.id.zuoyekuanfutv);
        zuoyejijuText = findView(R.id.zuoyejijutv);
        dizhiText = findView(R.id.dizhitv);
        sfText = findView(R.id.sfTv);
        sfSpeedText = findView(R.id.sfSpeedTv);
        pyText = findView(R.id.pyTv);
        areaPyText = findView(R.id.area_pyTv);
        shenduText = findView(R.id.shenduTv);
        hegeText = findView(R.id.hegeTv);

        refreshImage = findView(R.id.shuaxinImg);
        locateImage = findView(R.id.locatImg);

        pyLayout = findView(R.id.pylayout);
        sfLayout = findView(R.id.sflayout);
        ssLayout = findView(R.id.sslayout);

        imgLayout = findView(R.id.imglayout);

        dataLayout = findView(R.id.datalayout);

        webView = findView(R.id.webview);
        WebSettings setting = webView.getSettings();

        setting.setJavaScriptEnabled(true);  //设置可以执行js操作
        // Together with overview mode, the page is laid out at its own declared width and then
        // zoomed out to fit the view.
        setting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //缓存设置
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress overlay appears on every page start and is hidden again in
                // onPageFinished.
                loadProgressLayout.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //数据版块动画
                Animator animator = AnimatorInflater.loadAnimator(rootView.getContext(), R.animator.anim_file);
                // The bounce animator targets the data panel, and the panel is made visible right
                // after the animation starts.
                animator.setTarget(dataLayout);
                animator.setInterpolator(new BounceInterpolator());
                animator.start();
                dataLayout.setVisibility(View.VISIBLE);

                loadProgressLayout.setVisibility(View.GONE);
                ((FinishListener) presenter).onFinish();

                // animateLayout uses lastLayout, which initViews assigns further down. It must be
                // assigned before any page can finish loading, or this delayed run fails on a null
                // layout.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //图标布局动画
                        animateLayout(imgLayout);
                        //上一作业点布局动画
                        animateLayout(lastLayout);
                    }
                }, 800);

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling the result and returning true tells WebView the alert is handled.
                // Page alerts therefore show no dialog, and the script continues as if the alert
                // were dismissed.
                result.cancel();
                return true;
            }
        });
        // Page script can reach JsBridge's @JavascriptInterface methods through a global object
        // named webkit.
        webView.addJavascriptInterface(new JsBridge(), "webkit");


        lastLayout = findView(R.id.last_layout);
        lastWorkAreaText = findView(R.id.lastworkareatv);
        lastWorkTimeText = findView(R.id.lastworktimetv);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断滑动、缩放是在哪个view中,父容器禁止拦截webview滑动事件
                webView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        //拦截datalayout上的触摸事件
        dataLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the data panel, so none of them falls
                // through to other views.
                return true;
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_realwork;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, locateImage, refreshImage);
    }


    public void releaseWebView() {
        if (webView != null) {
            //先从父容器中移除WebView，再destroy()
            ViewParent parent = webView.getParent();
            // Detaching from the parent comes before destroy(). Afterwards webView is null, so
            // loadUrl, callFollow and relocate throw NullPointerException if called.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void callFollow() {
        // Needs the loaded page to define a global FollowFun; it is called with the string '1'.
        webView.loadUrl("javascript:FollowFun('1')");
    }


    public void startRefreshAnimation() {
        // Refresh cycle: start disables the button and spins it; stop clears and hides it after
        // 500 ms; enableRefresh shows and enables it again.
        refreshAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.spinner);
        refreshAnimation.setFillAfter(true);
        if (refreshAnimation != null) {
            refreshImage.startAnimation(refreshAnimation);
        }
        refreshImage.setEnabled(false);
    }

    public void stopRefreshAnimation() {
        if (refreshAnimation != null) {
            // refreshAnimation is nulled only inside this delayed run, so isRefreshing stays true
            // for 500 ms after stopRefreshAnimation.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshImage.clearAnimation();
                    refreshImage.setVisibility(View.INVISIBLE);
                    refreshAnimation = null;
                }
            }, 500);
        }
    }

    public boolean isRefreshing() {
        return refreshAnimation != null;
    }

    public void enableRefresh() {
        refreshImage.setEnabled(true);
        refreshImage.setVisibility(View.VISIBLE);
    }

    public void relocate(){
        webView.loadUrl("javascript:Relocate()");
    }


    public void showWorkData(String mushu,
                             String shudu,
                             String shichang,
                             String kuanfu,
                             String jiju,
                             String dizhi,
                             String time,
                             String shendu,
                             String hege,
                             String suduSpeed,
                             String suduWeight,
                             String pyWeight,
                             String pyWeightArea) {
        //作业数据
        if (TextUtils.isEmpty(mushu)) {
            mushuText.setText("0.00");
        } else {
            mushuText.setText(mushu);
            workArea = mushu;
        }

        if (TextUtils.isEmpty(shudu)) {
            suduText.setText("0");
        } else {
            suduText.setText(shudu);
        }

        if (TextUtils.isEmpty(shichang)) {
            shichangText.setText("0");
        } else {
            shichangText.setText(shichang);
        }

        if (TextUtils.isEmpty(kuanfu)) {
            zuoyekuanfuText.setText("0.0m");
        } else {
            zuoyekuanfuText.setText(kuanfu + "m");
        }

        // With an empty tool name, the three tool panels keep whatever visibility they had before.
        if (TextUtils.isEmpty(jiju)) {
            zuoyejijuText.setText("");
        } else {//有作业机具
            zuoyejijuText.setText(jiju);

            // A recognised tool name shows only its own panel and fills that panel's two texts
            // with unit suffixes; any other name hides all three panels.
            if (jiju.equals("深松机")){
                ssLayout.setVisibility(View.VISIBLE);
                sfLayout.setVisibility(View.GONE);
                pyLayout.setVisibility(View.GONE);
                shenduText.setText(shendu + "cm");
                hegeText.setText(hege + "%");
            } else if (jiju.equals("施肥机")){
                sfLayout.setVisibility(View.VISIBLE);
                pyLayout.setVisibility(View.GONE);
                ssLayout.setVisibility(View.GONE);

                // sfText takes suduWeight and sfSpeedText takes suduSpeed, so the per-hectare rate
                // must arrive as suduSpeed: "120" shows as "120kg/ha".
                sfText.setText(suduWeight + "kg");
                sfSpeedText.setText(suduSpeed + "kg/ha");
            } else if (jiju.equals("喷药机")){
                sfLayout.setVisibility(View.GONE);
                pyLayout.setVisibility(View.VISIBLE);
                ssLayout.setVisibility(View.GONE);

                // areaPyText takes pyWeightArea as litres and pyText takes pyWeight as litres per
                // hectare.
                areaPyText.setText(pyWeightArea + "L");
                pyText.setText(pyWeight + "L/ha");
            } else {
                sfLayout.setVisibility(View.GONE);
                pyLayout.setVisibility(View.GONE);
                ssLayout.setVisibility(View.GONE);
            }

        }


        if (TextUtils.isEmpty(dizhi)) {
            dizhiText.setText("未知");
        } else {
            dizhiText.setText(dizhi);
        }

        if (TextUtils.isEmpty(time)) {
            reportTimeText.setText(" ");
        } else {
            reportTimeText.setText(time);
        }
    }

    public String getWorkArea() {
        return workArea;
    }


    /**
     * 显示上一作业点数据
     */
    public void showLastWork(String area, String time) {
        // Empty values show zero with the unit: no area gives "0.00亩" and no time gives "0分",
        // while "3.5" shows as "3.5亩".
        if (TextUtils.isEmpty(area)) {
            lastWorkAreaText.setText("0.00亩");
        } else {
            lastWorkAreaText.setText(area + "亩");
        }

        if (TextUtils.isEmpty(time)) {
            lastWorkTimeText.setText("0分");
        } else {
            lastWorkTimeText.setText(time + "分");
        }
    }

    /**
     * 图标、上一作业点布局从上到下依次缓缓出现
     */

    private void animateLayout(LinearLayout layout) {

        // The last-work panel slides in only while it is INVISIBLE, so once shown, later page
        // loads do not replay the animation.
        if (layout.getId() == R.id.last_layout) {//上一作业点版块
            if (layout.getVisibility() == View.INVISIBLE) {
                Animation  lastAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rili_anim_from);
                lastLayout.startAnimation(lastAnim);
                layout.setVisibility(View.VISIBLE);
            }
        } else {//数据类型版块
            // Each child scales from zero to full size about its centre over 500 ms, and child i
            // starts i × 500 ms later. With three children they start at 0, 500 and 1000 ms after
            // this call, which itself runs 800 ms after the page finishes.
            int childCount = layout.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = layout.getChildAt(i);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
                        scaleAnim.setDuration(500);
                        child.startAnimation(scaleAnim);

                        // Visibility is set only as the child's own animation begins, so each
                        // child stays hidden until its turn.
                        child.setVisibility(View.VISIBLE);
                    }
                }, i * 500);
            }
        }
    }


    public class JsBridge {

        @JavascriptInterface
        public void javaMethod(final String message) {
            // JavaScript interface methods run on a WebView background thread, not the UI thread,
            // so the work is posted to handler before the presenter is used. Empty or null
            // messages are dropped, and a message becomes the first of five onSessionInfo
            // arguments, with the rest empty.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(message)) {
                        presenter.onSessionInfo(message, "", "", "", "");
                    }
                }
            }, 0);

        }
    }

}
