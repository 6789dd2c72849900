/*
 * Shows the detail page of one pushed article in a WebView. start puts a serializable entity into
 * the intent; onCreate reads it back as an article and shows its title. Only when a network is
 * reported and the id is not null does it build the detail URL and load it, with an Authorization
 * header taken from the stored "code" setting. initWebView has to run before loadUrl because it
 * finds the WebView and attaches its clients. The back button sets Push_listActivity.needRefresh
 * before finishing, so the list reloads.
 */
package com.example.newframtool.activity.putong_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.PushListBean;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PushListDetailActivity extends AppCompatActivity {
    ImageView backImage;
    TextView titleText;
    Context context;
    /**
     * Public and static; onCreate overwrites it on every launch, so it holds the article most
     * recently opened.
     */
    public static PushListBean.DataBeanX.ArticleModelBean selectedArticle;
    String articleId;
    String url;
    String title;
    ProgressBar progressBar;
    private WebView webView;
    private WebSettings webSettings;

    /**
     * Whatever entity is passed must be an ArticleModelBean at runtime, because onCreate casts the
     * "entity" extra to that type.
     */
    public static void start(Context context, BaseEneity entity) {
        Intent intent = new Intent(context, PushListDetailActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_detail);
        context = this;
        backImage = (ImageView) findViewById(R.id.backImage);
        titleText = (TextView) findViewById(R.id.titletext);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //返回时刷新列表
                Push_listActivity.needRefresh = true;
                // Push_listActivity.onResume sees the flag set above, clears it and reloads page
                // 1.
                finish();
            }
        });
        // A different BaseEneity subtype here throws ClassCastException, and a missing extra
        // leaves null, which then fails on the getId call below.
        selectedArticle = (PushListBean.DataBeanX.ArticleModelBean) getIntent().getSerializableExtra("entity");
        articleId = selectedArticle.getId();//文章id
        title = selectedArticle.getTitle();//文章标题
        titleText.setText(title);
        if (CommonUtils.isNetworkConnected(this)) {//有网络
            if (articleId != null) {
                Map<String, String> header = new HashMap<>();
                try {
                    // The stored code is URL-encoded as UTF-8; if encoding throws, the catch only
                    // prints the trace and the page still loads with an empty header map.
                    String token = URLEncoder.encode(MyApplication.getInstance().getSetting("code"), "utf-8");
                    header.put("Authorization", token);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The id is appended without encoding: an id of 42 gives
                // .../appdetail?articleId=42.
                url = "http://api.server.example/article/article/appdetail" + "?articleId=" + articleId;//文章详情
                LogUtil.logWithTag("PushListDetailActivity111111111111111=" ,url);
                initWebView();
                webView.loadUrl(url, header);//加载url
            } else {
                // articleId is null on this branch, so the message starts with the text "null".
                ToastUtil.show(this, articleId + "详情为空");
            }
        } else {
            ToastUtil.show(this, "当前没有可用网络，请检查网络设置");
        }

    }

    /**
     * Must run before any loadUrl call, since it assigns the WebView and progress bar fields that
     * onCreate and the progress callback use.
     */
    private void initWebView() {
        //进度条
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        //webview参数和js
        webView = (WebView) findViewById(R.id.webView);
        webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置解码为UTF-8
        //其他参数
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.setInitialScale(25);//为25%
        //WebViewclient与webview可以互相通讯
        webView.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every clicked link in this same view and returning true keeps navigation
                // inside this screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        //WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等
        webView.setWebChromeClient(new WebChromeClient() {
            //显示进度条
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, matching setMax(100): a value of 40 shows the bar
                // filled to 40, and 100 hides it.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(progress);//设置进度值
                }
                super.onProgressChanged(view, progress);

            }
        });
    }

}
