/*
 * Shows three history pages for one HistoryBean in a ViewPager, with tab labels and a sliding
 * indicator line beneath them. Swiping moves the line in proportion to the scroll offset and
 * recolours the selected tab. Clicks on the tab layouts go to the presenter, which can call
 * selectTab to change pages. The pager's fragment manager comes from the presenter, so the
 * presenter must be a HisWorkCarActivity. Each page is built with the history and title held when
 * it is created, so setHistory and setTitle only reach pages created after those calls.
 */
package com.example.newframtool.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.activity.HisWorkCarActivity;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.fragment.FenxiFragment;
import com.example.newframtool.fragment.GuijiFragment;
import com.example.newframtool.fragment.HisPhotoFragment;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.MyViewPager;

public class HisWorkCarView extends BaseFragment {
    private ImageView backImageView;
    private TextView titleText;
    private View indicatorLine;
    private TextView guijiTab;
    private TextView hisPhotoTab;
    private TextView fenxiTab;
    private LinearLayout guijiLayout;
    private LinearLayout hisPhotoLayout;
    private LinearLayout fenxiLayout;
    private LinearLayout indicatorContainer;
    private HistoryBean history;
    private HisWorkPagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    /**
     * Index of the last selected page; onPageScrolled compares it with the scroll position to tell
     * which way the drag goes.
     */
    private int currentPage;
    /**
     * Full display width in pixels, set by initIndicatorWidth.
     */
    private int screenWidth;
    /**
     * Number of tabs; it matches the three pages the adapter returns and divides the width into
     * tab slots.
     */
    private int tabCount = 3;
    private String title;

    @Override
    public void initViews() {
        guijiLayout = findView(R.id.id_guiji_ll);
        hisPhotoLayout = findView(R.id.id_hisphoto_ll);
        fenxiLayout = findView(R.id.id_fenxi_ll);
        backImageView = findView(R.id.backImage);
        titleText = findView(R.id.titletext);
        backImageView.setVisibility(View.VISIBLE);
        titleText.setTextSize(16);

        indicatorContainer = findView(R.id.ll_indcate);
        indicatorLine = findView(R.id.id_tab_line_iv);
        viewPager = findView(R.id.myviewpager);
        // Needs indicatorContainer and indicatorLine, so it must run after they are found above.
        initIndicatorWidth();
        guijiTab = findView(R.id.id_guiji_tv);
        hisPhotoTab = findView(R.id.id_hisphoto_tv);
        fenxiTab = findView(R.id.id_fenxi_tv);
        // The cast needs the presenter to be a HisWorkCarActivity; any other presenter throws
        // ClassCastException.
        pagerAdapter = new HisWorkPagerAdapter(((HisWorkCarActivity) presenter).getSupportFragmentManager());
        // A limit of 3 keeps all three pages alive, since at most two are ever off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScorll(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLine.getLayoutParams();
                // With screenWidth 1080 and tabCount 3, each slot is 360. Dragging from page 0 to
                // offset 0.5 puts the line at 180.
                if (currentPage == 0 && position == 0) {//0--->1
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / tabCount) + currentPage * (screenWidth / tabCount));
                } else if (currentPage == 1 && position == 0) {//1--->0
                    // Dragging back from page 1 reports position 0, with the offset falling from
                    // 1. At offset 0.75 the margin is -0.25*360 + 360 = 270.
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / tabCount) + currentPage * (screenWidth / tabCount));
                } else if (currentPage == 1 && position == 1) {//1--->2
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / tabCount) + currentPage * (screenWidth / tabCount));
                } else if (currentPage == 2 && position == 1) {//2--->1
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / tabCount) + currentPage * (screenWidth / tabCount));
                }

                // Any other pair leaves the margin unchanged, for example page 0 with position 1
                // while selectTab jumps to page 2.
                indicatorLine.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // All tabs and the line go back to their idle colours first, then only the chosen
                // tab and the line are highlighted.
                resetTabColors();
                switch (position) {
                    case 0:
                        guijiTab.setTextColor(HisWorkCarView.this.rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                    case 1:
                        hisPhotoTab.setTextColor(HisWorkCarView.this.rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                    case 2:
                        fenxiTab.setTextColor(HisWorkCarView.this.rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                }
                indicatorLine.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                // Updated last, so the next drag is measured from this page.
                currentPage = position;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hisworkcar;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, backImageView, guijiLayout, hisPhotoLayout, fenxiLayout);
    }

    private void initIndicatorWidth() {
        screenWidth = CommonUtils.getDisplayMetrics(rootView.getContext()).widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLine.getLayoutParams();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indicatorContainer.getLayoutParams();
        // The line is one slot wide once the container's side margins are removed. For example,
        // 1080 wide with 30 and 30 margins gives (1080-60)/3 = 340.
        layoutParams.width = (screenWidth - linearParams.leftMargin - linearParams.rightMargin) / tabCount;
        indicatorContainer.setLayoutParams(linearParams);
        indicatorLine.setLayoutParams(layoutParams);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // Kept so the photo page can be built with it.
        this.title = title;
    }

    private void resetTabColors() {
        guijiTab.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        hisPhotoTab.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        fenxiTab.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        indicatorLine.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.indicatorColor));

    }

    public void setHistory(HistoryBean history) {
        // Only stored here; pages read it when the adapter builds them.
        this.history = history;
    }

    /**
     * Maps a clicked tab layout id to its page; other ids are ignored.
     */
    public void selectTab(int id) {
        if (id == R.id.id_guiji_ll) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.id_hisphoto_ll) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.id_fenxi_ll) {
            viewPager.setCurrentItem(2);
        }
    }

    class HisWorkPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Three titles, so getCount is 3 and getItem only sees positions 0 to 2.
         */
        private final String[] pageTitles = {"车辆轨迹", "查看照片", "统计分析"};

        public HisWorkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are built when the pager asks for them; a position outside 0 to 2 would return
            // null.
            FragmentPresentImpl fragment = null;
            switch (position) {
                case 0:
                    fragment = GuijiFragment.newInstance(history);
                    break;
                case 1:
                    fragment = HisPhotoFragment.newInstance(history, title);
                    break;
                case 2:
                    fragment = FenxiFragment.newInstance(history);
                    break;
            }
            return fragment;
        }
    }
}
