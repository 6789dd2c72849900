/*
 * Lists each car's weekly and monthly worked area with a check box, keeping the selection per
 * position in checkedStates. setItems copies the new rows in, then initCheckStates seeds false
 * entries only for positions not seeded before, then the list redraws. Binding reads the check
 * state for its position from the map. A row click calls onEditItemClick while editMode is on and
 * onItemClick otherwise, with the position read at click time.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.WeMonBean;
import com.example.newframtool.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//统计列表及查询的统计列表

public class StatisticsAdapter extends RecyclerView.Adapter {


    private List<WeMonBean.DataBeanX.DataBean> items;
    private Context context;
    private OnStatItemClickListener listener;
    private boolean editMode;
    /**
     * Each adapter keeps its own map keyed by position, so a new adapter leaves the selections of
     * another one alone.
     */
    private HashMap<Integer,Boolean> checkedStates;
    /**
     * Number of positions that already have an entry in checkedStates; set to the current list
     * size after each seeding.
     */
    private int lastCount = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStatisticsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StatisticsViewHolder) holder, position);
    }

    public StatisticsAdapter(Context context) {
        this.items = new ArrayList<WeMonBean.DataBeanX.DataBean>();
        this.context = context;
        this.editMode = false;
        checkedStates = new HashMap<Integer,Boolean>();
    }

    public void setItems(List<WeMonBean.DataBeanX.DataBean> list) {
        items.clear();
        items.addAll(list);
        initCheckStates();
        notifyDataSetChanged();
    }

    //刷新CheckBox的checked值
    private void initCheckStates() {

        // Starts at lastCount so earlier positions keep their checked values across reloads.
        // Example: 3 rows seed keys 0 to 2; a reload with 5 adds keys 3 and 4 only; a reload with
        // 2 adds nothing and sets lastCount to 2, so a later load of 4 resets keys 2 and 3 to
        // false.
        for(int i=lastCount;i<items.size();i++){
            getCheckedStates().put(i,false);
        }
        lastCount = items.size();

    }

    /**
     * Returns the live map, not a copy; changes made through it show on the next bind.
     */
    public HashMap<Integer,Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every visible row; the click handler itself reads editMode when a row is tapped.
        notifyDataSetChanged();
    }


    public interface OnStatItemClickListener {
        public void onItemClick(int position);
        public void onEditItemClick(int position);

    }

    public void setOnItemClickListener(OnStatItemClickListener listener) {
        this.listener = listener;
    }

    public StatisticsViewHolder createStatisticsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tongjirecycler_view_item, parent, false);
        return new StatisticsViewHolder(view);
    }

    public void bindViewHolder(final StatisticsViewHolder holder, int position) {
        WeMonBean.DataBeanX.DataBean bean = items.get(position);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Unboxing the stored Boolean needs a key for this position. initCheckStates ensures there
        // is one for every index below the list size, since keys are added up to the largest size
        // seen and never removed.
        holder.checkBox.setChecked(getCheckedStates().get(position));
        holder.carNumber.setText(bean.getCarNum() == null?"":bean.getCarNum());
        // A null week or month area shows as empty text rather than a formatted zero.
        holder.weekArea.setText(bean.getWeekArea() == null?"":CommonUtils.formatDecimal(bean.getWeekArea()));
        holder.monthArea.setText(bean.getMonthArea() == null?"":CommonUtils.formatDecimal(bean.getMonthArea()));
        holder.carImage.setImageResource(R.drawable.tongji);

        // editMode is checked inside onClick, so a mode change affects the next tap even before
        // the rows rebind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    int position = holder.getAdapterPosition();
                    if (null != listener) {
                        listener.onEditItemClick(position);
                    }
                } else {
                    int position = holder.getAdapterPosition();
                    if (null != listener) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Holds the row's views, found once at inflation; chooseCarCheck is the per-row selection box.
     */
    public class StatisticsViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView carNumber;
        public TextView weekArea;
        public TextView monthArea;
        public ImageView carImage;
        public CheckBox checkBox;


        public StatisticsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            carNumber = (TextView) itemView.findViewById(R.id.carnumber);
            weekArea = (TextView) itemView.findViewById(R.id.oneweekArea);
            monthArea = (TextView) itemView.findViewById(R.id.onemonthArea);
            carImage = (ImageView) itemView.findViewById(R.id.carImg);
            checkBox = (CheckBox) itemView.findViewById(R.id.chooseCarCheck);

        }

    }

}
