/*
 * Shows a month calendar above a list of per-day records and reports the user's date choices to
 * the presenter. initViews sets up the list and its adapter, then initDate fills the header from a
 * new CalendarDate, and initCalendar builds the month pager. Both a day click and a page swipe
 * update the shared selectedDate and dateText, then call presenter.onSessionInfo with a
 * "year-month" string and the day, tagged "clickitem" or "pagechange". Results come back through
 * showCalendarData, which sets day marks, and setDayData, which fills the list rows.
 */
package com.example.newframtool.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.adapter.RiliAdapter;
import com.example.newframtool.bean.RiliData;
import com.example.newframtool.bean.RiliDayData;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.LogUtil;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.List;

public class CalendarWorkFragment extends BaseFragment {
    /**
     * Replaced by the adapter's pager list on every page selection; until the first swipe it stays
     * this empty list.
     */
    private ArrayList<com.ldf.calendar.view.Calendar> calendarViews = new ArrayList();
    private int currentPosition;
    private CalendarDate selectedDate;
    /**
     * The same instance is handed to the adapter in setDayData, and the item click handler indexes
     * into it by adapter position, so the two must keep the same order.
     */
    private List<RiliDayData.DataBean> dataList;
    private RiliAdapter adapter;
    private Context context;
    private TextView dateText;
    private com.ldf.calendar.interf.OnSelectDateListener clickListener;
    private com.ldf.calendar.component.CalendarViewAdapter calendarAdapter;
    private MonthPager.OnPageChangeListener pageListener;
    MonthPager calendarView;
    RecyclerView recyclerView;
    /**
     * currentPosition starts at MonthPager.CURRENT_DAY_INDEX, the same item initPager opens on, so the two agree
     * before any page change.
     */
    CoordinatorLayout coordinatorLayout;

    public CalendarWorkFragment() {
        this.currentPosition = MonthPager.CURRENT_DAY_INDEX;
        this.dataList = new ArrayList();
    }

    @Override
    public void initViews() {
        this.context = rootView.getContext();
        this.coordinatorLayout = findView(R.id.content);
        this.calendarView = findView(R.id.calendar_view);
        // Sets the pager height from 270 dp, converted to pixels by Utils.dpi2px for this context.
        this.calendarView.setViewheight(com.ldf.calendar.Utils.dpi2px(this.context, 270.0F));
        this.recyclerView = findView(R.id.list);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new RiliAdapter(rootView.getContext());
        this.recyclerView.setAdapter(this.adapter);
        // dateText must be looked up before initDate runs on the next line, because initDate
        // writes to it at once.
        this.dateText = (TextView) this.findView(R.id.datatimetext);

        this.initDate();
        this.initCalendar();
        adapter.setOnItemClickListener(new RiliAdapter.RiliItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and is used directly as an index into
                // dataList, which setDayData keeps identical to the adapter's data.
                RiliDayData.DataBean data =dataList.get(position);
                presenter.onDataLoaded(data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riliwork;
    }

    @Override
    public void initStats() {

    }

    private void initDate() {
        this.selectedDate = new CalendarDate();
        this.dateText.setText(this.selectedDate.getYear() + "-" + this.selectedDate.getMonth());
    }

    private void initCalendar() {
        // The listener has to exist before the CalendarViewAdapter is built on the next lines,
        // because it is passed to the adapter's constructor; called later, the adapter would
        // receive null.
        this.createClickListener();
        CalendarDayView views = new CalendarDayView(this.context, R.layout.custom_day);
        // The adapter starts in MONTH mode, with custom_day as the layout for each day cell.
        this.calendarAdapter = new com.ldf.calendar.component.CalendarViewAdapter(this.context, this.clickListener, CalendarAttr.CalendayType.MONTH, views);
        this.initListeners();
        this.initPager();
    }

    private void initListeners() {
    }

    private void createClickListener() {
        this.clickListener = new com.ldf.calendar.interf.OnSelectDateListener() {
            public void onSelectDate(CalendarDate date) {
                CalendarWorkFragment.this.setSelectedDate(date);
                // Only a tap in month mode does this: the list scrolls by one cell height with 200
                // as the duration argument, the calendar collapses to the week row of the tapped
                // day, and paging is turned off. Taps made while in week mode skip this block and
                // only update the date and send the query.
                if (CalendarWorkFragment.this.calendarAdapter.getCalendarType() == CalendarAttr.CalendayType.MONTH) {
                    com.ldf.calendar.Utils.scrollTo(CalendarWorkFragment.this.coordinatorLayout, CalendarWorkFragment.this.recyclerView, CalendarWorkFragment.this.calendarView.getCellHeight(), 200);
                    CalendarWorkFragment.this.calendarAdapter.switchToWeek(CalendarWorkFragment.this.calendarView.getRowIndex());
                    CalendarWorkFragment.this.calendarView.setPagingEnabled(false);
                }

                // Query arguments are the "year-month" string, the day as a string, two empty
                // strings, and the "clickitem" tag that marks this as a tap rather than a swipe.
                presenter.onSessionInfo(date.getYear() + "-" + date.getMonth(), "" + date.getDay(), "", "", "clickitem");

            }
        };
    }

    private void setSelectedDate(CalendarDate date) {
        this.selectedDate = date;
        this.dateText.setText(this.selectedDate.getYear() + "-" + this.selectedDate.getMonth());
    }

    private void initPager() {
        this.calendarView.setAdapter(this.calendarAdapter);
        this.calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        this.calendarView.setPageTransformer(false, new ViewPager.PageTransformer() {
            public void transformPage(View page, float position) {
                // Fades pages by distance from the centre: alpha = sqrt(1 - |position|). A centred
                // page (0) gets 1, and a page half off-screen (0.5) gets sqrt(0.5) ≈ 0.71.
                page.setAlpha((float) Math.sqrt(1.0F - Math.abs(position)));
            }
        });
        this.pageListener = new MonthPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                CalendarWorkFragment.this.currentPosition = position;
                CalendarWorkFragment.this.calendarViews = CalendarWorkFragment.this.calendarAdapter.getPagers();
                // The page position is reduced modulo the size of the adapter's pager list to pick
                // a view; for example, with 3 views, position 1000 picks index 1000 % 3 = 1. The
                // instanceof check guards the cast on the next line.
                if (CalendarWorkFragment.this.calendarViews.get(position % CalendarWorkFragment.this.calendarViews.size()) instanceof com.ldf.calendar.view.Calendar) {
                    CalendarDate date = ((com.ldf.calendar.view.Calendar)CalendarWorkFragment.this.calendarViews.get(position % CalendarWorkFragment.this.calendarViews.size())).getSeedDate();
                    // The seed date of the shown page replaces selectedDate, so a swipe overrides
                    // any day picked earlier by a tap.
                    CalendarWorkFragment.this.selectedDate = date;
                    LogUtil.debug("dfy", "date.getMonth() = =======================" + date.getMonth());
                    CalendarWorkFragment.this.dateText.setText(CalendarWorkFragment.this.selectedDate.getYear() + "-" + CalendarWorkFragment.this.selectedDate.getMonth());
                    // Same query as a tap but tagged "pagechange", and it uses the seed date's
                    // day.
                    presenter.onSessionInfo(date.getYear() + "-" + date.getMonth(), "" + date.getDay(),"","","pagechange");
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int position) {
            }
        };
        this.calendarView.addOnPageChangeListener(this.pageListener);
        this.calendarAdapter.setMonthPager(this.calendarView);
    }

    public void showCalendarData(RiliData riliData) {
        // Marks are stored through the class-level Utils.setMarkData; notifyDataChanged then
        // redraws the calendar pages so the marks appear.
        com.ldf.calendar.Utils.setMarkData(riliData.getData());
        this.calendarAdapter.notifyDataChanged();
    }

    public void setDayData(List<RiliDayData.DataBean> list) {
        // Clearing first keeps rows from an earlier day out of the new list. The same dataList
        // instance is passed to the adapter each time.
        dataList.clear();
        // An empty result shows the no-data dialog, closed through dismissAfter with 1500L; the
        // empty list still replaces the rows below. A null list would throw here.
        if(list.size()==0){
            DialogUtil.showDialog(rootView.getContext(), rootView.getContext().getResources().getString(R.string.nodata), false, null, R.layout.nocache_dialog);
            DialogUtil.dismissAfter(true, 1500L);
        }
        dataList.addAll(list);
        adapter.setData(dataList);
    }
}
