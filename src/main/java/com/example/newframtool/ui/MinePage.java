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
        // This page does not change backImage's visibility, so it keeps whatever the layout gives
        // it.
        backImage = (ImageView) findView(R.id.backImage);

        titleText = (TextView) findView(R.id.titletext);
        spareText = (TextView) findView(R.id.sparetext);

        titleText.setText(rootView.getContext().getString(R.string.mytitle));
        spareText.setText("消息列表");
        // INVISIBLE keeps spareText's layout space, and its text and click binding stay in place.
        spareText.setVisibility(View.INVISIBLE);

        logoutText = (TextView) findView(R.id.loginext);
        clearCacheLayout = (RelativeLayout) findView(R.id.clearcache_rel);
        cacheText = (TextView) findView(R.id.cacheTv);

        userNameText = (TextView) findView(R.id.username);
        phoneText = (TextView) findView(R.id.myphone);
        myInfoLayout = (RelativeLayout) findView(R.id.wode_rel);
        updateLayout = (RelativeLayout) findView(R.id.update_rel);
        changePwdLayout = (RelativeLayout) findView(R.id.xiugaimima_rel);
        addCarLayout = (RelativeLayout) findView(R.id.chelaing_rel);
        versionText = (TextView) findView(R.id.versionTv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, backImage, logoutText, clearCacheLayout, myInfoLayout, updateLayout, changePwdLayout, addCarLayout,titleText,spareText);

    }


    /**
     * A null or empty name or phone shows "未知". The cache size in bytes is formatted by CacheUtil.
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
     * Unlike showUserInfo, this has no "未知" fallback; an empty value shows as blank.
     */
    public void setPhone(String phoneNumber) {
        phoneText.setText(phoneNumber);
    }

    /**
     * No empty fallback here either.
     */
    public void setUserName(String userName) {
        userNameText.setText(userName);
    }

    public void setVersion(String version) {
        versionText.setText(version);
    }
}
