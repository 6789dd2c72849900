/*
 * Draws the history track's per-point readings as a line chart, with summary figures above it.
 * Every series is built from the static GuijiFragment.trailList, with each point's list index as
 * its x value. Speed always goes on the left axis, and at most one extra series (depth,
 * fertilization rate or spray dose) goes on the right axis, chosen by the tool type stored in
 * dataType. updateSummary should run before refreshChart, because it sets dataType plus the right
 * axis's formatter and limit line. showNoData clears the chart, and both it and refreshChart end
 * with the same empty-string presenter.onViewAction call.
 */
package com.example.newframtool.ui;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.HisGuijiBean;
import com.example.newframtool.fragment.GuijiFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LogUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WorkChartFragment extends BaseFragment{

    private LineChart chart;
    private LineData lineData;
    /**
     * refreshChart clears and refills this list on every call, so the speed set sits at index 0
     * and any extra set at index 1.
     */
    private ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Gives exactly one decimal place and at least one integer digit: 7 becomes "7.0" and 12.34
     * becomes "12.3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.0");

    private TextView totalAreaText,workHoursText,workMinutesText;
    private YAxis rightAxis,leftAxis;
    private XAxis xAxis;
    /**
     * Set by the last updateSummary and read by refreshChart. Null, empty or an unrecognised name
     * gives a speed-only chart.
     */
    private String dataType;
    private LinearLayout redLine,orangeLine;
    private TextView infoText;

    @Override
    public void initViews() {
        totalAreaText = findView(R.id.fenximushuTv);
        workHoursText = findView(R.id.fenxi_h_Tv);
        workMinutesText = findView(R.id.fenxi_m_Tv);
        chart = findView(R.id.linechart);
        redLine = findView(R.id.redline);
        orangeLine = findView(R.id.orangeLine);
        infoText = findView(R.id.textinfo);
        initChart();
        chart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Keeps parents from taking over the touch, so chart drags and pinch zooms stay on
                // the chart; false leaves handling to the chart itself.
                chart.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fenxi;
    }

    @Override
    public void initStats() {

    }

    //初始化折线图
    private void initChart() {
        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        /**设置图例**/
        chart.getLegend().setEnabled(false);

        /**设置y轴**/
        rightAxis = chart.getAxisRight();
        // The right axis starts with no limit lines; updateSummary adds the average-depth line
        // later.
        rightAxis.removeAllLimitLines();

        rightAxis.setDrawGridLines(false);//不显示y轴
        rightAxis.setTextColor(Color.WHITE);//设置字体颜色
        rightAxis.setAxisLineColor(Color.WHITE);//设置y轴颜色
        rightAxis.setAxisLineWidth(1f);//设置y轴宽度
        rightAxis.setStartAtZero(true);//设置已开始刻度线对应y轴为起点

        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);//设置关闭y轴
        leftAxis.setTextColor(Color.WHITE);//设置字体颜色
        leftAxis.setAxisLineColor(Color.WHITE);//设置y轴颜色
        leftAxis.setAxisLineWidth(1f);//设置y轴宽度
        leftAxis.setStartAtZero(true);//设置已开始刻度线对应y轴为起点

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A left-axis value of 12.34 is labelled 12.3km/h.
                return decimalFormat.format(value)+"km/h";
            }
        });

        /**设置x轴**/
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在底部
        xAxis.setDrawGridLines(false);//设置关闭x轴
        // With a granularity of 10, x labels stay at least ten points apart, falling on indices
        // such as 0, 10 and 20.
        xAxis.setGranularity(10f);
        xAxis.setAxisLineWidth(1f);//设置x轴宽度
        xAxis.setTextColor(Color.WHITE);//设置字体颜色
        xAxis.setAxisLineColor(Color.WHITE);//设置x轴颜色

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is a point index, truncated to int and used to fetch that point from
                // trailList; its record time is cut down to hours, minutes and seconds. The list
                // must still hold the points the chart was built from, or the lookup goes out of
                // range.
                return CommonUtils.reformatDate(GuijiFragment.trailList.get((int)value).getRTIME(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss");
            }
        });
    }

    //创建速度实时数据集
    private LineDataSet createSpeedDataSet() {

        ArrayList<Entry> speedValues = new ArrayList<>();
        LogUtil.d("appdebug","GuijiFragment.guijiList.size = "+GuijiFragment.trailList.size());
        for (int i = 0;i<GuijiFragment.trailList.size();i++) {
            HisGuijiBean guiji = GuijiFragment.trailList.get(i);
            // x is the point's position in trailList, which is how the x-axis formatter maps
            // labels back to record times.
            speedValues.add(new Entry(i,(float)guiji.getSPEED()));
        }

        LineDataSet set1;

        set1 = new LineDataSet(speedValues, "Line DataSet");

        set1.setColor(ContextCompat.getColor(rootView.getContext(),R.color.statuscoclor));
        set1.setLineWidth(1.5f);    //折线宽度
        set1.setCircleColor(ContextCompat.getColor(rootView.getContext(),R.color.statuscoclor)); //点的颜色
        set1.setFillColor(ContextCompat.getColor(rootView.getContext(),R.color.statuscoclor)); //填充颜色
        set1.setDrawValues(true); //画数据点的值
        set1.setValueTextSize(10f);
        set1.setDrawCircleHole(false);   //设置不画圆心的洞，就是把点画成实心图

        set1.setValueTextColor(Color.rgb(240, 238, 70));

        //不画点上的value值
        set1.setValueFormatter(new IValueFormatter() {
            // Draws nothing, even though setDrawValues(true) above leaves value drawing switched
            // on.
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        //设置显示在左边
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        return set1;
    }

    //创建深度实时数据集
    private LineDataSet createDepthDataSet() {

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0;i<GuijiFragment.trailList.size();i++) {
            HisGuijiBean guiji = GuijiFragment.trailList.get(i);
            // A missing depth counts as 0. Otherwise its text form is parsed, so 25.5 plots at
            // 25.5, while non-numeric text makes Float.parseFloat throw NumberFormatException.
            values.add(new Entry(i,Float.parseFloat(guiji.getRealtimeDepth()==null?"0":guiji.getRealtimeDepth().toString())));
        }

        LineDataSet set1;

        set1 = new LineDataSet(values, "Line DataSet");

        // The right-axis series use R.color.flat_orange_bright and the speed series uses
        // R.color.statuscoclor, so the two lines differ in color.
        set1.setColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright));
        set1.setLineWidth(1.5f);    //折线宽度
        set1.setCircleColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright)); //点的颜色
        set1.setFillColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright)); //填充颜色
        set1.setDrawValues(true); //画数据点的值
        set1.setValueTextSize(10f);
        set1.setDrawCircleHole(false);   //设置不画圆心的洞，就是把点画成实心图
        set1.setValueTextColor(Color.rgb(240, 238, 70));

        //不画点上的value值
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        //设置显示在右边
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        return set1;
    }

    //创建施肥实时数据集
    private LineDataSet createFertilizationDataSet() {

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0;i<GuijiFragment.trailList.size();i++) {
            HisGuijiBean guiji = GuijiFragment.trailList.get(i);
            // The right axis plots these values, and updateSummary gives its labels the kg/ha
            // suffix.
            values.add(new Entry(i,(float)guiji.getRealtimeFertilizationRate()));
        }

        LineDataSet set1;

        set1 = new LineDataSet(values, "Line DataSet");

        set1.setColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright));
        set1.setLineWidth(1.5f);    //折线宽度
        set1.setCircleColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright)); //点的颜色
        set1.setFillColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright)); //填充颜色
        set1.setDrawValues(true); //画数据点的值
        set1.setValueTextSize(10f);
        set1.setDrawCircleHole(false);   //设置不画圆心的洞，就是把点画成实心图
        set1.setValueTextColor(Color.rgb(240, 238, 70));

        //不画点上的value值
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        //设置显示在右边
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        return set1;
    }

    //创建喷药实时数据集
    private LineDataSet createSprayDataSet() {

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0;i<GuijiFragment.trailList.size();i++) {
            HisGuijiBean guiji = GuijiFragment.trailList.get(i);
            // The right axis plots these values, and updateSummary gives its labels the L/ha
            // suffix.
            values.add(new Entry(i,(float)guiji.getRealtimeSprayDose()));
        }

        LineDataSet set1;

        set1 = new LineDataSet(values, "Line DataSet");

        set1.setColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright));
        set1.setLineWidth(1.5f);    //折线宽度
        set1.setCircleColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright)); //点的颜色
        set1.setFillColor(ContextCompat.getColor(rootView.getContext(),R.color.flat_orange_bright)); //填充颜色
        set1.setDrawValues(true); //画数据点的值
        set1.setValueTextSize(10f);
        set1.setDrawCircleHole(false);   //设置不画圆心的洞，就是把点画成实心图
        set1.setValueTextColor(Color.rgb(240, 238, 70));

        //不画点上的value值
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        //设置显示在右边
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        return set1;
    }

    //展示无数据界面
    public void showNoData(){
        // This text is drawn by the chart only while it has no data set, so earlier data is dropped.
        chart.setNoDataText("当前无数据展示");
        chart.setData(null);
        chart.invalidate();
        presenter.onViewAction("","","","","");
    }

    //刷新图表显示
    public void refreshChart(){
        // Clearing first stops series piling up across calls. Speed is always added, then at most
        // one right-axis set chosen by dataType; for example, "深松机" gives speed plus depth.
        dataSets.clear();
        dataSets.add(createSpeedDataSet());
        if(!TextUtils.isEmpty(dataType)) {
            if (dataType.equals("深松机")) {
                dataSets.add(createDepthDataSet());
            } else if (dataType.equals("施肥机")) {
                dataSets.add(createFertilizationDataSet());
            } else if (dataType.equals("喷药机")) {
                dataSets.add(createSprayDataSet());
            }
        }
        // A new LineData replaces whatever the chart held, including the null left by showNoData.
        lineData = new LineData(dataSets);
        chart.setData(lineData);

        // Animates both axes over 1500 ms each, so the lines grow in from the left and up from the
        // bottom.
        chart.animateXY(1500, 1500);//设置动画

        chart.invalidate();
        presenter.onViewAction("","","","","");
    }

    //更新总体作业参数
    public void updateSummary(String area, String timeTotal, String type, String startTime, String endTime, String depthAverage, String percentOfPass){
        if (TextUtils.isEmpty(area)){
            totalAreaText.setText("0.00");
        }else {
            totalAreaText.setText(area);
        }

        // timeTotal must be numeric text, because Float.parseFloat throws otherwise; CommonUtils
        // splits the same value into the hours field and the minutes field.
        if (TextUtils.isEmpty(timeTotal)){
            workHoursText.setText("0");
        }else {
            workHoursText.setText(CommonUtils.getHoursPart(Float.parseFloat(timeTotal)));
        }
        if (TextUtils.isEmpty(timeTotal)){
            workMinutesText.setText("0");
        }else {
            workMinutesText.setText(CommonUtils.getMinutesPart(Float.parseFloat(timeTotal)));
        }

        // Stored so that the next refreshChart adds the series matching this summary.
        dataType = type;
        // An earlier summary's average-depth line and hidden right axis do not carry over.
        rightAxis.removeAllLimitLines();
        // Re-enables an axis hidden by an earlier unrecognised type. With an empty type nothing
        // below runs, so the axis keeps its previous formatter, and the two line views and info
        // text stay as they were.
        rightAxis.setEnabled(true);
        if(!TextUtils.isEmpty(type)){
            if (type.equals("深松机")){
                LogUtil.d("appdebug","hahaha");
                rightAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Depth labels are truncated, not rounded: 23.7 is shown as 23cm.
                        return (int)value+"cm";
                    }
                });
                // Depth shows both line views, fertilizer and sprayer show only orangeLine, and an
                // unrecognised type hides both.
                redLine.setVisibility(View.VISIBLE);
                orangeLine.setVisibility(View.VISIBLE);
                infoText.setText("统计深松机一段时间内的作业时间和深度");
                // depthAverage must be numeric text because Float.valueOf throws on null or
                // malformed input. The right axis holds this one limit line.
                LimitLine limitLine1 = new LimitLine(Float.valueOf(depthAverage),("平均深度:"+depthAverage));
                // For depthAverage "25.3", the line is drawn at 25.3 on the right axis, labelled
                // 平均深度:25.3 at its top right.
                limitLine1.setLineWidth(2f);
                limitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                limitLine1.setTextSize(10f);//设置文字大小
                limitLine1.setTextColor(Color.WHITE);//文字颜色
                rightAxis.addLimitLine(limitLine1);//添加 line
            }else if (type.equals("施肥机")){
                redLine.setVisibility(View.GONE);
                orangeLine.setVisibility(View.VISIBLE);
                infoText.setText("统计施肥机一段时间内的作业时间和施肥量");
                rightAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return decimalFormat.format(value)+"kg/ha";
                    }
                });
            }else if (type.equals("喷药机")){
                redLine.setVisibility(View.GONE);
                orangeLine.setVisibility(View.VISIBLE);
                infoText.setText("统计喷药机一段时间内的作业时间和喷药量");
                rightAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return decimalFormat.format(value)+"L/ha";
                    }
                });
            }else {
                redLine.setVisibility(View.GONE);
                orangeLine.setVisibility(View.GONE);
                rightAxis.removeAllLimitLines();
                // An unrecognised tool gets no right-axis series in refreshChart, so the axis is
                // hidden.
                rightAxis.setEnabled(false);
            }
        }
    }
}
