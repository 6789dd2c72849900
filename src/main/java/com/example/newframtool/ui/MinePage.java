/*
 * Builds the "mine" settings screen. initViews looks up the header and row views, and initStats
 * passes the tappable ones to ViewListeners.bindClicks together with the presenter. The public
 * setters let callers fill in the user name, phone, cache size and version. initViews must run
 * before initStats and before any setter, because every setter writes to a view field that
 * initViews assigns.
 */
package com.example.newframtool.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CacheUtil;

public class MinePage extends BaseFragment {

    private ImageView backImage;
    private TextView logoutText;
    private RelativeLayout clearCacheLayout;
    private TextView cacheText;
    private TextView userNameText;
    private TextView phoneText;
    private RelativeLayout myInfoLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout changePwdLayout;
    private RelativeLayout addCarLayout;
    private TextView versionText;
    private TextView spareText;
    private TextView titleText;

    @Override
    public void initViews() {
        backImage = findView(R.id.backImage);

        titleText = findView(R.id.titletext);
        spareText = findView(R.id.sparetext);

        titleText.setText(rootView.getContext().getString(R.string.mytitle));
        spareText.setText("消息列表");
        // The spare header text gets a label but stays invisible; INVISIBLE keeps its space in the
        // header, unlike GONE.
        spareText.setVisibility(View.INVISIBLE);

        logoutText = findView(R.id.loginext);
        clearCacheLayout = findView(R.id.clearcache_rel);
        cacheText = findView(R.id.cacheTv);

        userNameText = findView(R.id.username);
        phoneText = findView(R.id.myphone);
        myInfoLayout = findView(R.id.wode_rel);
        updateLayout = findView(R.id.update_rel);
        changePwdLayout = findView(R.id.xiugaimima_rel);
        addCarLayout = findView(R.id.chelaing_rel);
        versionText = findView(R.id.versionTv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initStats() {
        // The header title and the hidden spare text are bound along with the rows, so the
        // presenter receives their clicks too.
        ViewListeners.bindClicks(presenter, backImage, logoutText, clearCacheLayout, myInfoLayout, updateLayout, changePwdLayout, addCarLayout,titleText,spareText);

    }


    /**
     * An empty or null name or phone is shown as the placeholder "未知". The cache value goes
     * through CacheUtil.formatSize, the same formatting setCacheSize uses.
     */
    public void showUserInfo(String userName, String phone, long cache) {
        if (TextUtils.isEmpty(userName)) {
            userNameText.setText("未知");
        } else {
            userNameText.setText(userName);
        }

        if (TextUtils.isEmpty(phone)) {
            phoneText.setText("未知");
        } else {
            phoneText.setText(phone);
        }

        cacheText.setText(CacheUtil.formatSize(cache));

    }

    public void setCacheSize(long size) {
        cacheText.setText(com.example.newframtool.util.CacheUtil.formatSize(size));
    }

    /**
     * Unlike showUserInfo, setPhone and setUserName apply no placeholder, so an empty value leaves
     * the row blank.
     */
    public void setPhone(String phoneNumber) {
        phoneText.setText(phoneNumber);
    }

    public void setUserName(String userName) {
        userNameText.setText(userName);
    }

    public void setVersion(String version) {
        versionText.setText(version);
    }
}
