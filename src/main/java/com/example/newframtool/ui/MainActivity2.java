/*
 * Hosts a radio-button menu that switches among three child fragments inside the R.id.show
 * container. setupTabs registers a listener that, on each checked change, hides every fragment
 * created so far. It then creates the selected one on first use, passing the user info under the
 * "loginResult" key, or shows the existing instance, and commits. Finally it checks the monitor
 * tab, so the listener runs once and the monitor fragment appears. initViews must run before
 * setupTabs because menu_arr is looked up there.
 */
package com.example.newframtool.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.newframtool.R;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.fragment.JianKongFragment;
import com.example.newframtool.fragment.MyFragment;
import com.example.newframtool.fragment.TongjiFragment;

public class MainActivity2 extends BaseFragment {

    private RadioGroup menu_arr;

    /**
     * Each child fragment field stays null until its tab is first selected. After that the same
     * instance is only hidden and shown, so it is added to the container once.
     */
    private TongjiFragment statisticsFragment; //统计

    private JianKongFragment monitorFragment; //监控fragment

    private MyFragment myFragment;  //我的fragment

    @Override
    public void initViews() {

        menu_arr= findView(R.id.menu_arr);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app;
    }

    @Override
    public void initStats() {
    }


    public void setupTabs(final FragmentManager supportFragmentManager, final LoginResult.DataBean userInfo) {
        menu_arr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Hiding all of them first leaves only the selected fragment visible after commit.
                hideAllFragments(transaction);
                // An id other than the three tabs adds nothing, so the transaction only hides.
                switch (checkedId) {
                    case R.id.jiankong_module:
                        if (monitorFragment == null) {
                            monitorFragment = new JianKongFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginResult", userInfo);
                            monitorFragment.setArguments(bundle);
                            transaction.add(R.id.show, monitorFragment);
                        } else {
                            transaction.show(monitorFragment);
                        }
                        break;
                    case R.id.tongji_module:
                        if (statisticsFragment == null) {
                            statisticsFragment = new TongjiFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginResult", userInfo);
                            statisticsFragment.setArguments(bundle);
                            transaction.add(R.id.show, statisticsFragment);
                        } else {
                            transaction.show(statisticsFragment);
                        }
                        break;
                    case R.id.my_module:
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginResult", userInfo);
                            myFragment.setArguments(bundle);
                            transaction.add(R.id.show, myFragment);
                        } else {
                            transaction.show(myFragment);
                        }
                        break;
                }
                // commit schedules the transaction on the main thread rather than applying it at
                // once.
                transaction.commit();
            }
        });

        RadioButton mainTab = (RadioButton) menu_arr.findViewById(R.id.jiankong_module);
        // setChecked fires the listener registered above when the check state changes, which adds
        // the monitor fragment.
        mainTab.setChecked(true);
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideAllFragments(FragmentTransaction ft){
        // Null checks skip tabs not yet opened, since the fragments are created lazily.
        if(monitorFragment != null){
            ft.hide(monitorFragment);
        }
        if (statisticsFragment != null) {
            ft.hide(statisticsFragment);
        }
        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }

}
