/*
 * Shows a worked-area total, a work time split into hours and minutes, and a combined chart with
 * one bar of work duration and one line point of area per record. initViews looks up the views and
 * calls setupChart, which configures the three axes and creates the single CombinedData object.
 * showData stores the records, rebuilds the line and bar data into that object and redraws.
 * showStatistics fills the totals and sets the right axis maximum from the hours. Every record
 * sits at its list index on the x axis, which is how bars, line points and month labels line up.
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

/**
 * 用CombinedChart把柱状图和折线图组合起来显示统计数据
 */
public class CarStatisticsFragment extends BaseFragment {


    private TextView mileageText;//亩数
    private TextView hoursText;//小时
    private TextView minutesText;//分钟


    private CombinedChart chart;//组合图

    /**
     * Reused by every showData call; each setData replaces the previous line or bar data rather
     * than adding to it.
     */
    private CombinedData combinedData;  //组合数据
    private YAxis rightAxis;  //右侧(y)轴
    private YAxis leftAxis;   //左侧(y)轴
    private XAxis xAxis;      //x轴
    /**
     * Read by the x-axis formatter, which indexes it by x value, so showData must set it before
     * the chart draws labels.
     */
    private List<TongjiBean.DataBeanX.DataBean> records; //数据列表





    @Override
    public void initViews() {

        mileageText= findView(R.id.tongji_mushuTv);
        hoursText= findView(R.id.tongji_h_Tv);
        minutesText= findView(R.id.tongji_m_Tv);

        //整个图表
        chart = findView(R.id.singlecar_tongji_combinechart);

        setupChart();   //图表配置

        // Asking the parent not to intercept on every touch keeps a scrolling container from
        // taking the chart's drags. Returning false lets the chart handle the event itself.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 请求父容器不拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_allcar;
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
        //先画柱状图，再画折线
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        Legend l = chart.getLegend();
        l.setEnabled(false);
        // 右侧y轴
        rightAxis = chart.getAxisRight();
        rightAxis.removeAllLimitLines();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setAxisLineWidth(1f);
        // Only the minimum is fixed here; showStatistics sets the maximum.
        rightAxis.setAxisMinimum(0f);
        //右侧y轴刻度显示为小时
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "小时";
            }
        });

        //左侧y轴
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setStartAtZero(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //保留一位小数
                return new DecimalFormat("##0.0").format(value) + "亩数";
            }
        });

        //x轴
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, which are record indexes. Up to 12 labels
        // are shown, since the count is not forced.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12, false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.WHITE);
        //x轴下标显示对应记录的月份
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is truncated to an index into records, and that record's
                // "yyyy-MM" date is reformatted to its month part.
                String day = records.get((int) value).getDayDate();
                return CommonUtils
                        .reformatDate(day, "yyyy-MM", "MM");  //月
            }
        });

        combinedData = new CombinedData();

    }

    /**
     * 创建折线数据（面积）
     */
    private LineData createLineData(List<TongjiBean.DataBeanX.DataBean> records) {
        LineData lineData = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();

        for (int index = 0; index < records.size(); index++) {
            TongjiBean.DataBeanX.DataBean record = records.get(index);
            // Area is the left-axis value. x is the list index, so it matches the bar and the
            // label for the same record.
            float hi_temp = (float) record.getArea();//area面积
            entries.add(new Entry(index,hi_temp));
        }
        LineDataSet lds = new LineDataSet(entries, "Line DataSet");
        lds.setColor(ContextCompat.getColor(rootView.getContext(), R.color.statuscoclor));
        lds.setLineWidth(1.5f);
        lds.setCircleColor(ContextCompat.getColor(rootView.getContext(), R.color.statuscoclor));
        lds.setCircleRadius(3f);
        lds.setFillColor(ContextCompat.getColor(rootView.getContext(), R.color.statuscoclor));
        lds.setMode(LineDataSet.Mode.LINEAR);
        // Values are enabled, but the formatter below returns "", so no per-point numbers appear.
        lds.setDrawValues(true);
        lds.setValueTextSize(10f);

        lds.setDrawCircleHole(false);
        lds.setValueTextColor(Color.rgb(240, 238, 70));
        lds.setAxisDependency(YAxis.AxisDependency.LEFT);
        //隐藏每一个线数据的值
        lds.setValueFormatter(new IValueFormatter(){
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry,
                                   int dataSetIndex, ViewPortHandler viewPortHandler) {

                return "";
            }
        });

        lineData.addDataSet(lds);

        return lineData;
    }

    /**
     * 创建柱状图数据（工作时长）
     */
    private BarData createBarData(List< TongjiBean.DataBeanX.DataBean> records) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int index = 0; index < records.size(); index++) {
             TongjiBean.DataBeanX.DataBean record = records.get(index);
            // formatTimeLen's result is parsed with Float.valueOf, so it has to be a plain number
            // string or this throws NumberFormatException.
            float workRate = Float.valueOf(CommonUtils.formatTimeLen(record.getTimeLen())).floatValue(); //工作时长
            entries.add(new BarEntry(index, workRate));
        }
        BarDataSet barDataSet = new BarDataSet(entries, "Bar 1");
        barDataSet.setColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
        barDataSet.setValueTextColor(Color.rgb(60, 220, 78));
        barDataSet.setValueTextSize(10f);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);   //工作时长对应右侧小时轴
        //隐藏每一个柱状数据的值
        barDataSet.setValueFormatter(new IValueFormatter(){
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry,
                                   int dataSetIndex, ViewPortHandler viewPortHandler) {

                return "";
            }
        });
        return new BarData(barDataSet);
    }

    public void showNoData() {
        // Changes only the message the chart shows while it has no data; data already set is kept.
        chart.setNoDataText("当前无数据展示");
    }

    public void showData(List<TongjiBean.DataBeanX.DataBean> data) {
        // records is replaced before the chart gets new data, so the x-axis formatter indexes the
        // new list.
        this.records = data;
        combinedData.setData(createLineData(data));
        combinedData.setData(createBarData(data));
        // The chart receives the same CombinedData each time and picks up the replaced data sets.
        chart.setData(combinedData);

        chart.animateXY(1500, 1500);

        //刷新
        chart.invalidate();
    }

    public void showStatistics(String km,String workTime) {

        //亩数
        if (TextUtils.isEmpty(km)) {
            // Empty area text shows "0.00"; hours and minutes below fall back to "0".
            mileageText.setText("0.00");
        }else {
            mileageText.setText(km);
        }

        //时间  处理时分
        if (TextUtils.isEmpty(workTime)) {
            hoursText.setText("0");
        }else {
            hoursText.setText(CommonUtils.getHoursPart(Float.parseFloat(workTime)));
        }
        // 右轴最大值为小时数加10
        float h = TextUtils.isEmpty(workTime) ? 0f : Float.parseFloat(CommonUtils.getHoursPart(Float.parseFloat(workTime)));
        float value = h + 10;
        rightAxis.setAxisMaximum(value);


        // 分钟数  处理时分
        if (TextUtils.isEmpty(workTime)) {
            minutesText.setText("0");
        }else {
            minutesText.setText(CommonUtils.getMinutesPart(Float.parseFloat(workTime)));
        }

    }
}
