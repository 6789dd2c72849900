/*
 * Shows a list of vehicle records in a RecyclerView, one row per record, with a single row layout.
 * setData replaces the whole list and redraws it. RecyclerView builds rows through
 * onCreateViewHolder and inflateItemHolder, then fills them through onBindViewHolder and bindItem.
 * Each row shows the car number, the real-time value split across a date and a time view, today's
 * and the total area, the address and an icon for the car's work state. The holder looks up more
 * views than bindItem fills.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.util.CarDictionary;
import com.example.newframtool.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FarmAdapter extends RecyclerView.Adapter {
    /**
     * Created once in the constructor and never reassigned. setData copies the caller's elements
     * into this same list, so later changes to the caller's list do not reach the adapter.
     */
    private List<FarmBean.DataBeanX.DataBean> dataList;
    private String keyword;
    /**
     * The list is cleared before addAll. A null argument therefore empties the adapter and then
     * throws from addAll before notifyDataSetChanged runs.
     */
    public void setData(List<FarmBean.DataBeanX.DataBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    private Context context;

    public FarmAdapter(Context context) {
        dataList = new ArrayList<>();
        this.context = context;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    // Create new view having item view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored because every row uses the same layout and holder class.
        return this.inflateItemHolder(parent, viewType);
    }

    /**
     * Inflating against the parent with attachToRoot false applies the parent's layout params,
     * while RecyclerView still attaches the view itself.
     */
    public FarmViewHolder inflateItemHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item2, parent, false);
        return new FarmViewHolder(v);
    }

    // Replace item contents with view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter creates comes from inflateItemHolder.
        this.bindItem((FarmViewHolder)viewHolder,position);
    }

    public void bindItem(FarmViewHolder holder, int position){
        FarmBean.DataBeanX.DataBean dataBean = dataList.get(position);

        holder.carNumText.setText(dataBean.getCarNum());
        // A null real-time value becomes "" before it reaches CommonUtils, so both the date and
        // the time helpers always get a non-null string.
        holder.dateText.setText(CommonUtils.getFirstWord(dataBean.getRealTime() == null ? "" : dataBean.getRealTime()));
        holder.timeText.setText(CommonUtils.getSecondWord(dataBean.getRealTime() == null ? "" : dataBean.getRealTime()));
        holder.todayAreaText.setText(CommonUtils.formatDecimal(dataBean.getTodayArea()));
        // The total column passes the stored total plus today's area to formatDecimal, so it
        // already includes today's work.
        holder.totalAreaText.setText(CommonUtils.formatDecimal(dataBean.getTotalArea() + dataBean.getTodayArea()));

        holder.addressText.setText(dataBean.getAddress() == null ? "" : dataBean.getAddress());
        // The car's work state is the key into CarDictionary.workStateIcons, and the value found
        // there is used as the drawable resource.
        holder.carImage.setImageResource(CarDictionary.workStateIcons.get(dataBean.getCarWorkState()));

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever rows are inserted or removed.
        return position;
    }
    /**
     * Looks up each child view once per inflated row, so rebinding reuses these references.
     * findViewById returns null for any id not present in recycler_view_item2.
     */
    public class FarmViewHolder extends RecyclerView.ViewHolder {
        public TextView carNumText;
        public TextView dateText;
        public TextView timeText;
        public TextView todayAreaText;
        public TextView totalAreaText;
        public TextView addressText;
        public ImageView carImage;
        public View rootView;
        public View colorView;
        public LinearLayout depthLayout;
        public LinearLayout fertLayout;
        public LinearLayout sprayLayout;
        public TextView avgDepthText;
        public TextView fertText;
        public TextView fertRateText;
        public TextView sprayText;
        public TextView areaSprayText;
        public TextView passRateText;
        public TextView bindCarText;

        public FarmViewHolder(View view) {
            super(view);
            rootView = view;
            carNumText = (TextView) view.findViewById(R.id.carnumber);
            dateText = (TextView) view.findViewById(R.id.dateTv);
            timeText = (TextView) view.findViewById(R.id.timeTv);
            todayAreaText = (TextView)view.findViewById(R.id.todayarea);
            totalAreaText = (TextView)view.findViewById(R.id.totalarea);
            addressText = (TextView)view.findViewById(R.id.addressTv);
            carImage = (ImageView)view.findViewById(R.id.carImg);
            colorView = view.findViewById(R.id.colorlayout);
            depthLayout = (LinearLayout) view.findViewById(R.id.sslayout);
            avgDepthText = (TextView) view.findViewById(R.id.shenduTv);
            passRateText = (TextView) view.findViewById(R.id.hegeTv);
            bindCarText = (TextView) view.findViewById(R.id.bindcartv);
            fertLayout = (LinearLayout) view.findViewById(R.id.sflayout);
            sprayLayout = (LinearLayout) view.findViewById(R.id.pylayout);
            fertText = (TextView) view.findViewById(R.id.sfTv);
            fertRateText = (TextView) view.findViewById(R.id.sfSpeedTv);
            sprayText = (TextView) view.findViewById(R.id.pyTv);
            areaSprayText = (TextView) view.findViewById(R.id.area_pyTv);
        }

    }

}
