/*
 * Hosts the statistics tabs. It hands the logged-in user's group id to the presenter as the custom
 * car id and forwards taps on the two tab headers to presenter.selectTab. The host activity is
 * kept in a static field between attach and detach.
 */
package com.example.newframtool.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.TongjiTabFragment;

public class TongjiFragment extends FragmentPresentImpl<TongjiTabFragment> implements View.OnClickListener {
    private LoginResult.DataBean loginResultData;
    /**
     * Because it is static, every instance shares it, and it is null outside the window between
     * attach and detach.
     */
    public static FragmentActivityPresentImpl activity;
    @Override
    public void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments the presenter never receives a custom car id.
        if (arguments == null){
            return;
        }
        loginResultData = (LoginResult.DataBean) arguments.getSerializable("loginResult");
        presenter.setCustomCarId(loginResultData.getGroup_id());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_tongji_ll:
                presenter.selectTab(R.id.id_tongji_ll);
                break;
            case R.id.id_custom_tongji_ll:
                presenter.selectTab(R.id.id_custom_tongji_ll);
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivityPresentImpl) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
