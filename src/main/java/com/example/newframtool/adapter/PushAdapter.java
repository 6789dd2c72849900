/*
 * Lists pushed articles in a RecyclerView and reports row taps to an optional listener. setData
 * replaces the list and redraws it. Each bind fills the title, summary, content and push time with
 * null-safe fallbacks. It then loads the image with Glide from the image URL plus the article id
 * and sets a read or unread label. The click handler is attached during binding and passes the
 * holder's current adapter position, not the bound index.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.newframtool.R;
import com.example.newframtool.bean.PushListBean;

import java.util.ArrayList;
import java.util.List;

public class PushAdapter extends RecyclerView.Adapter {
    private List<PushListBean.DataBeanX.ArticleModelBean> dataList;

    private Context context;

    /**
     * May stay null, and then taps are ignored.
     */
    private PushItemClickListener listener;

    public PushAdapter(Context context) {
        dataList = new ArrayList<>();
        this.context = context;
    }

    public void setData(List<PushListBean.DataBeanX.ArticleModelBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PushItemClickListener listener) {
        this.listener = listener;
    }

    // Create new view having item view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return this.inflateItemHolder(parent, viewType);
    }

    public PushViewHolder inflateItemHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_itemview_push, parent, false);
        return new PushViewHolder(v);
    }

    // Replace item contents with view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((PushViewHolder) viewHolder, position);
    }

    /**
     * Overwritten on every bind, so it holds the most recently bound row, not necessarily the one
     * the user taps. The click handler relies on the adapter position instead.
     */
    PushListBean.DataBeanX.ArticleModelBean currentItem;
    public void bindItem(PushViewHolder holder, int position){
        currentItem = dataList.get(position);
        holder.titleText.setText(currentItem.getTitle() == null ? "" : currentItem.getTitle());
        holder.summaryText.setText("摘要:" + (currentItem.getSummary() == null ? "" : currentItem.getSummary()));
        holder.contentText.setText("内容:" + (currentItem.getContent() == null ? "" : currentItem.getContent()));
        holder.dateText.setText("推送时间" + (currentItem.getPushDate() == null ? "" : currentItem.getPushDate()));

        // The request URL is plain string concatenation, so an image URL of "base/" and an id of 7
        // give "base/7". The placeholder shows while the image loads.
        Glide.with(context)
                .load(currentItem.getImgUrl() + currentItem.getId())
                .placeholder(R.mipmap.moren_icon)
                .into(holder.imageView);

        try {
            // "0" shows 未读 (unread) and any other integer shows 已读 (read). A null or non-numeric
            // value throws NumberFormatException, which is caught and clears the status text.
            if (Integer.parseInt(currentItem.getIsView()) == 0) {
                holder.statusText.setText("未读");
            } else {
                holder.statusText.setText("已读");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.statusText.setText("");
        }
        // A new listener replaces the old one on every bind. It reads getAdapterPosition at tap
        // time, so it reflects rows moved since binding. A row removed but not yet laid out
        // reports RecyclerView.NO_POSITION (-1), and that value is passed on as is.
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

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class PushViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public TextView summaryText;
        public TextView contentText;
        public TextView dateText;
        public TextView statusText;
        public ImageView imageView;

        public PushViewHolder(View view) {
            super(view);
            rootView = view;
            titleText = (TextView) view.findViewById(R.id.title);
            summaryText = (TextView) view.findViewById(R.id.zhaiyao);
            contentText = (TextView) view.findViewById(R.id.content);
            dateText = (TextView) view.findViewById(R.id.createdate);
            statusText = (TextView) view.findViewById(R.id.updatedate);
            imageView = (ImageView) view.findViewById(R.id.img);
        }

    }

    /**
     * Receives the adapter position of the tapped row, which can be NO_POSITION (-1).
     */
    public interface PushItemClickListener {
        void onItemClick(int pos);
    }

}
