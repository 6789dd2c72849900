/*
 * Hosts four pages about one vehicle in a swipeable pager, under a row of tab labels with a
 * sliding underline. The inner adapter creates each page fragment on demand, passing carId or
 * userId to two of them. The pager listener recolours the selected label and moves the underline
 * while dragging. initStats routes tab-row clicks to the presenter, and selectTab turns those row
 * ids into page indexes. currentTab, screenWidth and tabCount are shared by the indicator setup
 * and the scroll arithmetic.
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
import com.example.newframtool.activity.SingleCarActivity;
import com.example.newframtool.fragment.CarInfoFragment;
import com.example.newframtool.fragment.RealWorkFragment;
import com.example.newframtool.fragment.RiliWorkFragment;
import com.example.newframtool.fragment.SingleCarTongjiFragment;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.MyViewPager;

public class SingleCarTabFragment extends BaseFragment {

    private MyViewPager viewPager;
    private SingleCarTabAdapter pagerAdapter;
    private LinearLayout realWorkLayout;
    private LinearLayout hisWorkLayout;
    private LinearLayout tongjiLayout;
    private LinearLayout carInfoLayout;

    /**
     * Index of the last selected page; onPageScrolled compares it with the scroll position to tell
     * which way a drag is going. It starts at 0, the pager's first page.
     */
    private int currentTab;
    private TextView realWorkText;
    private TextView hisWorkText;
    private TextView tongjiText;
    private TextView carInfoText;
    private View indicator;
    private LinearLayout indicatorContainer;
    private ImageView backImage;
    private TextView titleText;
    /**
     * Divides the screen width into tab slots; it must equal the four titles, or the underline's
     * width and offsets drift.
     */
    private int tabCount = 4;
    /**
     * Display width in pixels, set in initIndicator before any scroll callback uses it.
     */
    private int screenWidth;
    private String userId;
    private String carId;

    class SingleCarTabAdapter extends android.support.v4.app.FragmentPagerAdapter {

        /**
         * Array order fixes page indexes: 0 real-time position, 1 history work, 2 statistics list,
         * 3 vehicle info, matching the cases in getItem and selectTab.
         */
        private final String[] titles = {"实时位置", "历史作业", "统计列表", "车辆资料"};

        public SingleCarTabAdapter(FragmentManager fm) {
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

        /**
         * carId and userId are read only when a page is first created. setCarId and setUserId must
         * therefore be called before the pager builds pages 2 and 3, or those pages get null.
         */
        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 3 falls through and returns null; getCount keeps the pager
            // within the four titles.
            FragmentPresentImpl fgPresenter = null;
            switch (position) {
                case 0:
                    fgPresenter = RealWorkFragment.newInstance();
                    break;
                case 1:
                    fgPresenter = RiliWorkFragment.newInstance();
                    break;
                case 2:
                    fgPresenter = SingleCarTongjiFragment.newInstance(carId);
                    break;
                case 3:
                    fgPresenter = CarInfoFragment.newInstance(userId);
                    break;
            }
            return fgPresenter;
        }

    }


    public SingleCarTabFragment() {
    }

    @Override
    public void initViews() {
        realWorkLayout = findView(R.id.id_realWork_ll);
        hisWorkLayout = findView(R.id.id_hiswork_ll);
        tongjiLayout = findView(R.id.id_singlecar_tongji_ll);
        carInfoLayout = findView(R.id.id_carinfo_ll);
        backImage = findView(R.id.backImage);
        titleText = findView(R.id.titletext);
        backImage.setVisibility(View.VISIBLE);
        titleText.setTextSize(16);
        //Indicator
        indicatorContainer = findView(R.id.ll_indcate);
        indicator = findView(R.id.id_tab_line_iv);
        viewPager = findView(R.id.myviewpager);
        // initIndicator reads indicator and indicatorContainer, so it must run after those two
        // lookups.
        initIndicator();
        // -------------初始化标签文字-----------------
        realWorkText = findView(R.id.id_realWork_tv);
        hisWorkText = findView(R.id.id_hiswork_tv);
        tongjiText = findView(R.id.id_singlecar_tongji_tv);
        carInfoText = findView(R.id.id_carinfo_tv);

        // ----------------初始化ViewPager---------------
        pagerAdapter = new SingleCarTabAdapter(((SingleCarActivity) presenter).getSupportFragmentManager());
        // With four pages, a limit of 3 keeps every other page alive around whichever one is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScorll(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // All labels and the underline are reset to their idle colours, then only the
                // selected label and the underline are set to statuscoclor.
                resetTabColors();
                switch (position) {
                    case 0:
                        realWorkText.setTextColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                    case 1:
                        hisWorkText.setTextColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                    case 2:
                        tongjiText.setTextColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                    case 3:
                        carInfoText.setTextColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                        break;
                }
                indicator.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.statuscoclor));
                // Recorded last, so the next drag's arithmetic starts from the newly selected tab.
                currentTab = position;
            }


            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                // Left margin = currentTab × tab width, plus offset × width when dragging forward
                // (position == currentTab), or minus (1 - offset) × width when dragging back
                // (position == currentTab - 1). Example: screenWidth 1080, 4 tabs, width 270; with
                // currentTab 1, position 0 and offset 0.25, the margin is -0.75×270 + 270 = 67.5,
                // stored as 67. Pairs not listed leave the margin unchanged.
                if (currentTab == 0 && position == 0) {
                    layoutParams.leftMargin = (int) ((offset * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                } else if (currentTab == 1 && position == 0) {
                    layoutParams.leftMargin = (int) ((-(1 - offset) * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                } else if (currentTab == 1 && position == 1) {
                    layoutParams.leftMargin = (int) ((offset * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                } else if (currentTab == 2 && position == 1) {
                    layoutParams.leftMargin = (int) ((-(1 - offset) * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                } else if (currentTab == 2 && position == 2) {
                    layoutParams.leftMargin = (int) ((offset * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                } else if (currentTab == 3 && position == 2) {
                    layoutParams.leftMargin = (int) ((-(1 - offset) * (screenWidth * 1.0 / tabCount)) + currentTab * (screenWidth / tabCount));
                }

                // Setting the params again makes the view lay out once more, so the underline
                // moves to the new margin.
                indicator.setLayoutParams(layoutParams);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singlecar;
    }

    @Override
    public void initStats() {
        //获取点击事件
        ViewListeners.bindClicks(presenter, backImage, realWorkLayout, hisWorkLayout,tongjiLayout,carInfoLayout);
    }

    private void initIndicator() {
        screenWidth = CommonUtils.getDisplayMetrics(rootView.getContext()).widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator
                .getLayoutParams();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) indicatorContainer.getLayoutParams();
        // Underline width is the container width inside its margins, split evenly: 1080 px with 20
        // px margins on each side gives (1080 - 40) / 4 = 260 px.
        layoutParams.width = (screenWidth - containerParams.leftMargin - containerParams.rightMargin) / tabCount;
        indicatorContainer.setLayoutParams(containerParams);
        indicator.setLayoutParams(layoutParams);
    }

    public void setTitle(String name) {
        titleText.setText(name);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    private void resetTabColors() {
        realWorkText.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        hisWorkText.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        tongjiText.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        carInfoText.setTextColor(rootView.getContext().getResources().getColor(R.color.hintbg));
        indicator.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.indicatorColor));

    }

    public void setCarId(String carId) {
        this.carId=carId;
    }

    /**
     * Ids other than the four tab rows, such as the back image, change nothing. setCurrentItem
     * fires onPageSelected, which recolours the labels.
     */
    public void selectTab(int id) {
        if(id==R.id.id_realWork_ll) {
            viewPager.setCurrentItem(0);
        }else if(id==R.id.id_hiswork_ll){
            viewPager.setCurrentItem(1);
        }else if(id==R.id.id_singlecar_tongji_ll){
            viewPager.setCurrentItem(2);
        }else if(id==R.id.id_carinfo_ll){
            viewPager.setCurrentItem(3);
        }
    }
}
