/*
 * Shows one vehicle's statistics as a combined chart and three summary texts. Each entry's area is
 * drawn as a line on the left axis, and its working time as a bar on the right axis. setupChart,
 * run from initViews, styles the axes once and creates the CombinedData that is reused for every
 * update. setData stores the bean list, which the x-axis formatter also reads to label each index,
 * then rebuilds both data sets. setSummary fills the area, hours and minutes texts and sets the
 * right axis maximum.
 */
package com.example.newframtool.ui;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.TongjiBean;
import com.example.newframtool.util.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SingleCarTongjiFragment2 extends BaseFragment {

    private TextView mileageText;

    private TextView hoursText;

    private TextView minutesText;
    private CombinedChart chart;
    private List<TongjiBean.DataBeanX.DataBean> beans;
    private CombinedData combinedData;
    private YAxis rightAxis;
    private YAxis leftAxis;
    private XAxis xAxis;

    @Override
    public void initViews() {
        mileageText = findView(R.id.singlecar_tonhji_mushuTv);
        hoursText = findView(R.id.singlecar_tonhji_h_Tv);
        minutesText = findView(R.id.singlecar_tonhji_m_Tv);
        chart = findView(R.id.singlecar_tongji_combinechart);
        setupChart();
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent views not to intercept this touch, so an enclosing scrolling
                // container does not take drags meant for the chart. Returning false leaves normal
                // handling to the chart.
                chart.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_singlecar_tongji;
    }

    @Override
    public void initStats() {

    }

    private void setupChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);
        // Bars are drawn first and the line over them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,  CombinedChart.DrawOrder.LINE
        });

        // 设置图例的样式
        Legend l = chart.getLegend();
        l.setEnabled(false);

        /**
         * 绘制右侧的Y轴
         */
        rightAxis = chart.getAxisRight();
        rightAxis.removeAllLimitLines();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setAxisLineWidth(1f);
        // Both axes start at 0; the right axis maximum is set later, in setSummary.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase aAxis) {
                // Hours labels are cut to a whole number: 7.8 shows as "7小时".
                return (int) value + "小时";
            }
        });
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase aAxis) {
                // One decimal place, with at least one integer digit: 12.34 shows as "12.3亩数".
                DecimalFormat format=new DecimalFormat("##0.0");
                return format.format(value) + "亩数";

            }
        });

        /**
         * X轴的样式信息
         */
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1f);   //轴线宽度
        // Granularity 1 keeps labels on whole x values, which are the bean indexes; the next line
        // allows up to 12 labels.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12, false);  //label数量
        xAxis.setTextColor(Color.WHITE);  //label颜色
        xAxis.setAxisLineColor(Color.WHITE);   //轴颜色
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is cast to an index into beans, and that entry's dayDate is
                // reformatted from "yyyy-MM" to "MM", leaving only the month.
                return CommonUtils.reformatDate(beans.get((int)value).getDayDate(), "yyyy-MM", "MM");
            }
        });

       //初始化数据容器
        combinedData = new CombinedData();
    }

    public void showNoData() {
        // Only sets the message shown while the chart has no data; it does not clear data already
        // set.
        chart.setNoDataText("当前无数据展示");
    }


    public void setData(List<TongjiBean.DataBeanX.DataBean> beans) {
        this.beans=beans;
        // Both sets come from the same list, so line point i and bar i share x value i.
        combinedData.setData(createLineData(beans));
        combinedData.setData(createBarData(beans));

        chart.setData(combinedData);
        // The 1500 values are passed to animateXY for both axes on every update.
        chart.animateXY(1500, 1500);
        chart.invalidate();
    }

    private LineData createLineData(List<TongjiBean.DataBeanX.DataBean> beans1) {
        LineData d = new LineData();
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < beans1.size(); i++) {
            TongjiBean.DataBeanX.DataBean bean = beans1.get(i);
            values.add(new Entry(
                    i,
                    (float) bean.getArea()));
        }
        LineDataSet set = new LineDataSet(values, "Line DataSet");
        set.setColor(ContextCompat.getColor(rootView.getContext(),R.color.statuscoclor));
        set.setLineWidth(1.5f);
        set.setCircleColor(ContextCompat.getColor(rootView.getContext(),R.color.statuscoclor));
        set.setCircleRadius(3f);
        set.setFillColor(ContextCompat.getColor(rootView.getContext(),R.color.statuscoclor));
        set.setMode(LineDataSet.Mode.LINEAR);          //设置线为直线
        set.setDrawValues(true);
        set.setValueTextSize(10.0f);
        set.setDrawCircleHole(false); //不画圆心的洞
        // 格式化显示数据
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Returning an empty string hides the value labels, although setDrawValues is on,
                // so the value text size and colour show nothing.
                return "";
            }
        });
        // 数值文字的颜色
        set.setValueTextColor(Color.rgb(240, 238, 70));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);      //最后把数据集添加到线条数据集中
        d.addDataSet(set);
        return d;
    }

    private BarData createBarData(List<TongjiBean.DataBeanX.DataBean> beans) {
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            TongjiBean.DataBeanX.DataBean bean = beans.get(i);
            values.add(new BarEntry(
                    i,
                    Float.valueOf(CommonUtils.formatTimeLen(bean.getTimeLen()))));
        }
        BarDataSet set1;
            set1 = new BarDataSet(values, "Bar 1");
            set1.setColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
            set1.setValueTextColor(Color.rgb(60, 220, 78));
            set1.setValueTextSize(10f);
            // Bars scale against the right axis, whose maximum setSummary sets.
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);   //设置图表右侧(小时)为Y轴数据
            set1.setValueFormatter(new IValueFormatter()
            {
                @Override
                public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler)
                {
                    return "";
                }
            });
            return new BarData(set1);
    }

    public void setSummary(String mushu, String workTime) {
        // Empty or null input falls back to "0.00" for area and "0" for hours and minutes.
        if (TextUtils.isEmpty(mushu)) {
            mileageText.setText("0.00");
        } else {
            mileageText.setText(mushu);
        }
        if (TextUtils.isEmpty(workTime)) {
            hoursText.setText("0");
        } else {
            hoursText.setText(CommonUtils.getHoursPart(Float.parseFloat(workTime)));
        }
        // Right axis maximum = whole hours from getHoursPart, parsed again as a float, plus 10, or
        // just 10 with no work time. If getHoursPart gives "35", the axis tops out at 45.
        rightAxis.setAxisMaximum((TextUtils.isEmpty(workTime) ? 0 : Float.parseFloat(CommonUtils.getHoursPart(Float.parseFloat(workTime))))+10);
        if (TextUtils.isEmpty(workTime)) {
            minutesText.setText("0");
        } else {
            minutesText.setText(CommonUtils.getMinutesPart(Float.parseFloat(workTime)));
        }
    }
}
