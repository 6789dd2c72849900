/*
 * Lists search statistics, one row per result, with plate number, summed area and work length.
 * setItems copies the results into the adapter's own list and redraws. Every position reports
 * TYPE_ITEM, so onCreateViewHolder inflates the item layout and onBindViewHolder can cast each
 * holder to SearchItemViewHolder.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.SearchResult;
import com.example.newframtool.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

//查询之后的统计列表

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchResult.DataBean.ListBean> items ;
    private Context context;

    public SearchResultAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    public void setItems(List<SearchResult.DataBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();  //这是提醒数据有改变
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // TYPE_ITEM inflates the item layout and TYPE_HEADER the header layout; any other view
        // type throws a RuntimeException at once.
        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tongji_search_recycler_view_item, parent, false);
            holder = new SearchItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_header, parent, false);
            holder =  new HeaderViewHolder(view);
        } else {
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on getItemViewType returning TYPE_ITEM for all positions; a
        // HeaderViewHolder reaching here would throw ClassCastException.
        SearchItemViewHolder itemViewHolder = (SearchItemViewHolder) viewHolder;
        SearchResult.DataBean.ListBean bean = items.get(position);
        // A null plate number shows as an empty string.
        itemViewHolder.carNumber.setText(bean.getCarNum() == null?"":bean.getCarNum().toString());
        itemViewHolder.area.setText(CommonUtils.formatDecimal(Double.valueOf(bean.getSumArea())));
        // Work length is shown as its raw value with no formatting, e.g. 45 shows as 45.
        itemViewHolder.timeMinute.setText(String.valueOf(bean.getWorkLen()));
        itemViewHolder.carImage.setImageResource(R.drawable.tongji);

    }



    //标题栏
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }


    //显示内容
    public class SearchItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView carNumber;
        public TextView area;
        public TextView timeMinute;
        public ImageView carImage;


        public SearchItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            carNumber = (TextView) itemView.findViewById(R.id.carnumber);
            area = (TextView) itemView.findViewById(R.id.area);
            timeMinute = (TextView) itemView.findViewById(R.id.timeMinute);
            carImage = (ImageView) itemView.findViewById(R.id.carImg);

        }

    }

    /**
     * Returns 0 when the list is null, otherwise its size; getItemCount relies on it.
     */
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

   /**
    * The two values only need to differ from each other, since onCreateViewHolder tells the
    * layouts apart by comparing them.
    */
   private static final int TYPE_HEADER = 2;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        //所有数据用同一个布局
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

}
