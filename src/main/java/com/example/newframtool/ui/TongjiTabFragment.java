/*
 * Hosts two statistics pages in a swipeable pager, under two tab labels with a sliding underline:
 * an overview of all vehicles and a custom selection. The inner adapter creates each page fragment
 * on demand, passing customCarId to the custom page. The pager listener recolours the selected
 * label and moves the underline while dragging. initStats routes the tab-row clicks to the
 * presenter, and selectTab maps those row ids to pages. Because the pages are created through the
 * presenter's child fragment manager, the presenter must be a TongjiFragment.
 */
package com.example.newframtool.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.fragment.AllCarFragment;
import com.example.newframtool.fragment.CustomCarFragment;
import com.example.newframtool.fragment.TongjiFragment;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.MyViewPager;

public class TongjiTabFragment extends BaseFragment {

    private MyViewPager viewPager;
    private TongjiTabAdapter pagerAdapter;
    private LinearLayout allCarLayout;
    private LinearLayout customCarLayout;


    /**
     * Index of the last selected page, used in onPageScrolled to choose the drag formula; it
     * starts at 0.
     */
    private int currentTab;
    private TextView allCarText;
    private TextView customCarText;
    private View indicator;
    private LinearLayout indicatorContainer;
    private int tabCount = 2;
    private int screenWidth;
    /**
     * Read only when getItem creates the custom page, so setting it after that page exists does
     * not reach it.
     */
    private String customCarId;

    class TongjiTabAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private final String[] titles = {"车辆总览", "自定义"};

        public TongjiTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentPresentImpl fgPresenter = null;
            switch (position) {
                case 0:
                    fgPresenter = AllCarFragment.newInstance();
                    break;
                case 1:
                    fgPresenter = CustomCarFragment.newInstance(customCarId);
                    break;
            }
            return fgPresenter;
        }

    }


    public TongjiTabFragment() {
    }

    @Override
    public void initViews() {
        allCarLayout = findView(R.id.id_tongji_ll);
        customCarLayout = findView(R.id.id_custom_tongji_ll);
        indicatorContainer = findView(R.id.ll_indcate);
        indicator = findView(R.id.id_tab_line_iv);
        viewPager = findView(R.id.myviewpager);
        initIndicator();
        // -------------初始化标签文字-----------------
        allCarText = findView(R.id.id_tongji_tv);
        customCarText = findView(R.id.id_custom_tongji_tv);

        // ----------------初始化ViewPager---------------
        pagerAdapter = new TongjiTabAdapter(((TongjiFragment) presenter).getChildFragmentManager());
        // With two pages, a limit of 1 keeps both alive at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCanScorll(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Labels and the underline are reset to idle colours, then the selected label and
                // the underline get statuscoclor.
                resetTabColors();
                switch (position) {
                    case 0:
                        allCarText.setTextColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                    case 1:
                        customCarText.setTextColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                }
                indicator.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                currentTab = position;
            }


            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                // With two tabs, both branches reduce to offset × tab width. For screenWidth 1080,
                // width 540: with offset 0.5, currentTab 0 gives 0.5×540 = 270, and currentTab 1
                // gives -0.5×540 + 540 = 270, so the underline does not jump when currentTab
                // changes.
                if (currentTab == 0 && position == 0) {
                    layoutParams.leftMargin = (int) ((offset * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                } else if (currentTab == 1 && position == 0) {
                    layoutParams.leftMargin = (int) ((-(1 - offset) * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                }

                // Setting the params again lays the underline out at its new margin.
                indicator.setLayoutParams(layoutParams);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tongji;
    }

    @Override
    public void initStats() {
        //获取点击事件
        ViewListeners.bindClicks(presenter, allCarLayout, customCarLayout);
    }

    private void initIndicator() {
        screenWidth = CommonUtils.getDisplayMetrics(rootView.getContext()).widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator
                .getLayoutParams();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) indicatorContainer.getLayoutParams();
        // Underline width is the container's inner width halved: 1080 px with no margins gives 540
        // px.
        layoutParams.width = (screenWidth - containerParams.leftMargin - containerParams.rightMargin) / tabCount;
        indicatorContainer.setLayoutParams(containerParams);
        indicator.setLayoutParams(layoutParams);
    }


    private void resetTabColors() {
        allCarText.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        customCarText.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        indicator.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.indicatorColor));

    }

    public void setCustomCarId(String customCarId) {
        this.customCarId = customCarId;
    }

    public void selectTab(int id) {
        // Any other id leaves the page unchanged; setCurrentItem fires onPageSelected, which
        // recolours the labels.
        if (id == R.id.id_tongji_ll) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.id_custom_tongji_ll) {
            viewPager.setCurrentItem(1);
        }
    }
}
