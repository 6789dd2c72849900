/*
 * Shows one RecyclerView row per daily work record and reports taps to an optional listener.
 * setData replaces the list and redraws it. onBindViewHolder fills the start date and time, area,
 * rounded work duration, location and tool name, with "未知" as the fallback for a missing location
 * or tool. It then shows the detail group that matches the tool name: depth and pass rate,
 * fertiliser totals, or spray doses. The shared decimalFormat, built in the constructor, formats
 * the pass rate to one decimal.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.RiliDayData;
import com.example.newframtool.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RiliAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RiliDayData.DataBean> dataList;
    private Context context;
    private int selectedPos = 0;

    private RiliItemClickListener listener;

    public void setData(List<RiliDayData.DataBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public RiliAdapter(Context context) {
        dataList = new ArrayList();
        this.context = context;
        // The "0.0" pattern always prints one decimal place, so 90 becomes "90.0".
        decimalFormat = new DecimalFormat("0.0");
    }

    public void setOnItemClickListener(RiliItemClickListener listener) {
        this.listener = listener;
    }

    // Create new view having item view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cartongji_rili_view_item, parent, false);
        // Only one view type exists, so every holder is a DayViewHolder, and the cast in
        // onBindViewHolder relies on that.
        return new DayViewHolder(v);
    }

    // Replace item contents with view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RiliDayData.DataBean dataBean = dataList.get(position);
        final DayViewHolder holder = (DayViewHolder) viewHolder;
        // getBlockStartTime is converted with toString and becomes "" when null. The same string
        // feeds both the date helper and the time helper.
        holder.dateText.setText(CommonUtils.getFirstWord(dataBean.getBlockStartTime() == null ? "" : dataBean.getBlockStartTime().toString()));
        holder.timeText.setText(CommonUtils.getSecondWord(dataBean.getBlockStartTime() == null ? "" : dataBean.getBlockStartTime().toString()));
        holder.workAreaText.setText(CommonUtils.formatDecimal(dataBean.getBlockArea()));
        // A non-null duration is parsed as a double and rounded with Math.round, so "12.5" shows
        // "13" and "12.4" shows "12". A null duration shows empty text. A non-numeric value throws
        // NumberFormatException, which is not caught here.
        holder.workTimeText.setText(dataBean.getWorkTimeLen() == null ? "" : (Math.round(Double.parseDouble(dataBean.getWorkTimeLen().toString())) + ""));
        holder.locationText.setText(dataBean.getLocation() == null ? "未知" : dataBean.getLocation().toString());
        holder.toolNameText.setText(dataBean.getToolName() == null ? "未知" : dataBean.getToolName().toString());

        // Each known tool makes exactly one detail group visible and hides the other two on every
        // bind, because the holder may still show a previous row's group; no tool name hides all.
        if (!TextUtils.isEmpty(dataBean.getToolName())) {
            if (dataBean.getToolName().equals("深松机")) {
                holder.depthLayout.setVisibility(View.VISIBLE);
                holder.fertLayout.setVisibility(View.GONE);
                holder.sprayLayout.setVisibility(View.GONE);
                // Average depth is rounded to a whole number, so "25.6" shows "26". A null depth
                // shows "0".
                holder.avgDepthText.setText(dataBean.getAvgDepth() == null ? "0" : Math.round(Double.parseDouble(dataBean.getAvgDepth())) + "");
                // The pass rate is treated as a fraction and multiplied by 100 before formatting,
                // so "0.9" shows "90.0". A null rate shows "0.0".
                holder.passRateText.setText(dataBean.getAvgPercentOfPass() == null ? "0.0" : decimalFormat.format(Double.parseDouble(dataBean.getAvgPercentOfPass()) * 100));
            } else if (dataBean.getToolName().equals("施肥机")) {
                holder.depthLayout.setVisibility(View.GONE);
                holder.sprayLayout.setVisibility(View.GONE);
                holder.fertLayout.setVisibility(View.VISIBLE);
                holder.fertTotalText.setText(CommonUtils.formatDecimal(dataBean.getFertilizationTotal()));
                holder.fertRateText.setText(CommonUtils.formatDecimal(dataBean.getAvgFertilizationRate()));
            } else if (dataBean.getToolName().equals("喷药机")) {
                holder.fertLayout.setVisibility(View.GONE);
                holder.depthLayout.setVisibility(View.GONE);
                holder.sprayLayout.setVisibility(View.VISIBLE);
                holder.sprayDoseText.setText(CommonUtils.formatDecimal(dataBean.getAverageSprayDose()));
                holder.totalDoseText.setText(CommonUtils.formatDecimal(dataBean.getTotalDose()));
            } else {
                holder.fertLayout.setVisibility(View.GONE);
                holder.depthLayout.setVisibility(View.GONE);
                holder.sprayLayout.setVisibility(View.GONE);
            }
        } else {
            holder.fertLayout.setVisibility(View.GONE);
            holder.depthLayout.setVisibility(View.GONE);
            holder.sprayLayout.setVisibility(View.GONE);
        }

        // The listener reads the adapter position at tap time, not the bound position, and
        // forwards it only when a listener is set.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(pos);

                }
            }
        });

    }

    /**
     * Returns 0 for a null list. getItemCount uses this count, so the row count always matches
     * dataList.
     */
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /**
     * A single formatter is reused across all binds instead of being created for each row.
     */
    DecimalFormat decimalFormat;

    /**
     * Caches every child view of cartongji_rili_view_item once per inflated row, including all
     * three detail groups, so binding only toggles their visibility and text.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView timeText;
        public TextView workAreaText;
        public TextView workTimeText;
        public TextView locationText;
        public TextView toolNameText;
        public LinearLayout depthLayout;
        public TextView avgDepthText;
        public TextView passRateText;
        public View rootView;
        public LinearLayout fertLayout;
        public LinearLayout sprayLayout;
        public TextView fertTotalText;
        public TextView fertRateText;
        public TextView sprayDoseText;
        public TextView totalDoseText;

        public DayViewHolder(View view) {
            super(view);
            rootView = view;
            dateText = (TextView) view.findViewById(R.id.riqi);
            timeText = (TextView) view.findViewById(R.id.shijian);
            workAreaText = (TextView) view.findViewById(R.id.zuoyemushu);
            workTimeText = (TextView) view.findViewById(R.id.zuoyeshichang);
            locationText = (TextView) view.findViewById(R.id.dizhi);
            toolNameText = (TextView) view.findViewById(R.id.jijuTV);
            depthLayout = (LinearLayout) view.findViewById(R.id.sslayout);
            avgDepthText = (TextView) view.findViewById(R.id.shenduTv);
            passRateText = (TextView) view.findViewById(R.id.hegeTv);
            fertLayout = (LinearLayout) view.findViewById(R.id.sflayout);
            sprayLayout = (LinearLayout) view.findViewById(R.id.pylayout);
            fertTotalText = (TextView) view.findViewById(R.id.sfTv);
            fertRateText = (TextView) view.findViewById(R.id.sfSpeedTv);
            sprayDoseText = (TextView) view.findViewById(R.id.pyTv);
            totalDoseText = (TextView) view.findViewById(R.id.area_pyTv);
        }

    }

    /**
     * Receives the tapped row's adapter position, which can be NO_POSITION (-1) for a row being
     * removed.
     */
    public interface RiliItemClickListener {
        void onItemClick(int pos);
    }
}
