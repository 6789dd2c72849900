/*
 * Shows one row per farm machine in a RecyclerView, filling each row from a
 * FarmBean.DataBeanX.DataBean. setItems replaces the adapter's own list and redraws.
 * onCreateViewHolder inflates recycler_view_item2 into a FarmViewHolder, and onBindViewHolder
 * hands off to bindViewHolder, which writes the plate, time, areas, address, state image and
 * colour, one optional work panel and an owner tag. The owner tag is worked out at bind time from
 * currentOwner, so setCurrentOwner should run before rows bind, or the list should be refreshed
 * after it. Row clicks go to the single registered OnItemClickListener with the row's adapter
 * position.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * casts it; this holds because onCreateViewHolder only ever builds FarmViewHolder instances.
 */
public class FarmAdapter2 extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and never replaced; setItems clears it and copies the new elements in,
     * so later changes to the caller's list are not seen until setItems runs again.
     */
    private List<FarmBean.DataBeanX.DataBean> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * The pattern 0.0 gives one decimal place; it is used only for the pass-rate text.
     */
    DecimalFormat df;    //格式化处理类
    /**
     * Compared with each bean's owner during bind; while it is null, every non-null owner gets the
     * 副 tag.
     */
    private String currentOwner;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFarmViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FarmViewHolder) holder, position);
    }

    public FarmAdapter2(Context context) {
        this.items = new ArrayList<FarmBean.DataBeanX.DataBean>();
        this.context = context;
        df = new DecimalFormat("0.0");
    }

    /**
     * Passing null makes addAll throw a NullPointerException after the old rows have already been
     * cleared.
     */
    public void setItems(List<FarmBean.DataBeanX.DataBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void setCurrentOwner(String currentOwner) {
        this.currentOwner = currentOwner;
    }


    public FarmViewHolder createFarmViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item2, parent, false);
        return new FarmViewHolder(view);
    }

    /**
     * Most views are rewritten on each call because a recycled holder keeps what its previous row
     * showed; a work state outside 0 to 3 leaves the colour strip as it was.
     */
    public void bindViewHolder(final FarmViewHolder holder, int position) {
        FarmBean.DataBeanX.DataBean bean = items.get(position);
        holder.carNumber.setText(bean.getCarNum());
        // A null real time becomes an empty string before either CommonUtils helper sees it; the
        // first word feeds the date view and the second word the time view.
        holder.dateText.setText(CommonUtils.getFirstWord(bean.getRealTime() == null ? "" : bean.getRealTime()));
        holder.timeText.setText(CommonUtils.getSecondWord(bean.getRealTime() == null ? "" : bean.getRealTime()));

        holder.todayAreaText.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getTodayArea())));
        holder.totalAreaText.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getTotalArea() + bean.getTodayArea())));
        holder.addressText.setText(bean.getAddress() == null ? "" : bean.getAddress());
        // The car image comes from CarDictionary.stateImages, looked up by the same work state
        // that picks the colour below.
        holder.carImage.setImageResource(CarDictionary.stateImages.get(bean.getCarWorkState()));
        switch (bean.getCarWorkState()) {
            case 0:
                //农机状态-0-待机
                holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.normalloginbg));
                break;
            case 1:
                //农机状态-1-行驶
                holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.xingshicolor));
                break;
            case 2:
                //农机状态-2-停止
                holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.tingzhicolor));
                break;
            case 3:
                //农机状态-3-离线
                holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.lixiancolor));
                break;
            default:
                break;
        }

        //施肥播洒耕翻
        String work_type = bean.getWork_type();
        String machine_tools = bean.getMachine_tools();
        // Each branch sets all three layouts because views are recycled, and a row must hide the
        // panels a previous row showed, also when its work type or tools field is empty.
        if (!TextUtils.isEmpty(work_type) && !TextUtils.isEmpty(machine_tools)) {
            if (work_type.equals("2") && machine_tools.equals("4")) {
                //耕翻 深松3 旋耕4 铧式5
                holder.pyLayout.setVisibility(View.GONE);
                holder.sfLayout.setVisibility(View.GONE);
                holder.ssLayout.setVisibility(View.VISIBLE);
                // Depth is rounded to a whole number and turned into text by the empty-string
                // prefix, e.g. 23.6 becomes 24.
                holder.depthText.setText("" + Math.round(bean.getRealtimeDepth()));
                // A null pass rate shows 0.0; otherwise the string is parsed as a fraction, scaled
                // by 100 and formatted with df, e.g. 0.92 becomes 92.0. A string that is not a
                // number makes parseDouble throw NumberFormatException.
                holder.passRateText.setText(bean.getRealtimePercentOfPass() == null ? "0.0" : df.format(Double.parseDouble(bean.getRealtimePercentOfPass()) * 100));
            } else if (work_type.equals("4") && machine_tools.equals("1")) {
                //洒水1  播种2
                holder.sfLayout.setVisibility(View.GONE);
                holder.ssLayout.setVisibility(View.GONE);
                holder.pyLayout.setVisibility(View.VISIBLE);
                // Spraying panel: pyText gets the real-time spray dose and areaPyText the
                // real-time dose, both through CommonUtils.formatDecimal.
                holder.pyText.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getRealtimeSprayDose())));
                holder.areaPyText.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getRealtimeDose())));
            } else if (work_type.equals("4") && machine_tools.equals("2")) {
                //洒水1  播种2
                holder.ssLayout.setVisibility(View.GONE);
                holder.pyLayout.setVisibility(View.GONE);
                holder.sfLayout.setVisibility(View.VISIBLE);
                // Fertilising panel: the real-time fertilisation total and rate, formatted the
                // same way.
                holder.sfText.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getRealtimeFertilizationTotal())));
                holder.sfSpeedText.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getRealtimeFertilizationRate())));
            } else {
                holder.sfLayout.setVisibility(View.GONE);
                holder.ssLayout.setVisibility(View.GONE);
                holder.pyLayout.setVisibility(View.GONE);
            }
        } else {
            holder.sfLayout.setVisibility(View.GONE);
            holder.ssLayout.setVisibility(View.GONE);
            holder.pyLayout.setVisibility(View.GONE);
        }
        //bindingCarTag
        if (bean.getCarOwner() == null) {
            holder.bindCarText.setText("");
            holder.bindCarText.setBackground(null);
        } else {
            // equals is called on the bean's owner, so a null currentOwner is allowed here and
            // simply never matches.
            if (bean.getCarOwner().equals(currentOwner)) {
                holder.bindCarText.setText("主");
                holder.bindCarText.setBackground(null);
                holder.bindCarText.setBackground(ContextCompat.getDrawable(context, R.drawable.bindcar));

            } else {
                holder.bindCarText.setText("副");
                holder.bindCarText.setBackground(null);
                holder.bindCarText.setBackground(ContextCompat.getDrawable(context, R.drawable.bindcar));
            }
        }

        // A new listener is attached on every bind. The position is read at click time through
        // getAdapterPosition, so it follows later inserts and removals, and it can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids are the positions themselves, so an item's id changes when items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up each child view of one inflated row once, so binding only sets values; an id
     * missing from recycler_view_item2 leaves its field null.
     */
    public class FarmViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView carNumber;
        public TextView dateText;
        public TextView timeText;
        public TextView addressText;
        public ImageView carImage;
        public View colorLayout;
        public LinearLayout ssLayout;
        public TextView totalAreaText;   //总面积
        public TextView todayAreaText;   //今日面积
        public TextView depthText;    //深度
        public TextView passRateText;   //合格率
        public TextView bindCarText;

        public LinearLayout sfLayout;
        public LinearLayout pyLayout;
        public TextView sfText;
        public TextView sfSpeedText;
        public TextView pyText;
        public TextView areaPyText;

        public FarmViewHolder(View itemView) {

            super(itemView);
            rootView = itemView;
            carNumber = (TextView) itemView.findViewById(R.id.carnumber);
            dateText = (TextView) itemView.findViewById(R.id.dateTv);
            timeText = (TextView) itemView.findViewById(R.id.timeTv);
            todayAreaText = (TextView) itemView.findViewById(R.id.todayarea);
            totalAreaText = (TextView) itemView.findViewById(R.id.totalarea);
            addressText = (TextView) itemView.findViewById(R.id.addressTv);
            carImage = (ImageView) itemView.findViewById(R.id.carImg);
            colorLayout = itemView.findViewById(R.id.colorlayout);
            ssLayout = (LinearLayout) itemView.findViewById(R.id.sslayout);//深松旋耕

            depthText = (TextView) itemView.findViewById(R.id.shenduTv);
            passRateText = (TextView) itemView.findViewById(R.id.hegeTv);
            bindCarText = (TextView) itemView.findViewById(R.id.bindcartv);

            sfLayout = (LinearLayout) itemView.findViewById(R.id.sflayout);//施肥
            pyLayout = (LinearLayout) itemView.findViewById(R.id.pylayout);//喷药

            sfText = (TextView) itemView.findViewById(R.id.sfTv);
            sfSpeedText = (TextView) itemView.findViewById(R.id.sfSpeedTv);
            pyText = (TextView) itemView.findViewById(R.id.pyTv);
            areaPyText = (TextView) itemView.findViewById(R.id.area_pyTv);
        }

    }
}
