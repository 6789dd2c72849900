/*
 * Feeds a gallery-style view with images whose paths come from imgFileBean.getData(), one item per
 * path. getView reuses item views through a holder stored as the view's tag and gets each bitmap
 * from BitmapLoader.getBitmap by path. It marks the item at selectedPosition with a different
 * background. setImgFileBean swaps the data source and redraws, while setSelectedPosition only
 * records the index.
 */
package com.example.newframtool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.newframtool.R;
import com.example.newframtool.bean.ImgFileBean;
import com.example.newframtool.util.image.BitmapLoader;

public class ImageGalleryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ImgFileBean imgFileBean;

    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }

    public ImageGalleryAdapter(Context context, ImgFileBean imgFileBean) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imgFileBean = imgFileBean;
    }
    public void setImgFileBean(ImgFileBean imgFileBean) {
        this.imgFileBean = imgFileBean;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index without notifying, so the highlight moves on the next getView pass
     * unless the caller refreshes the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private int selectedPosition = 0;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        GalleryViewHolder holder = null;

        if (convertView == null) {
            // Inflated with a null root, so the item's own root layout params are not resolved
            // against the parent.
            convertView = inflater.inflate(R.layout.activity_index_gallery_item,
                    null);
            holder = new GalleryViewHolder((ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_image));
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        // The view is tagged with the path it now shows. When getBitmap returns null, no image is
        // set, and a reused view keeps the bitmap from its previous item.
        holder.imageView.setTag(imgFileBean.getData().get(position));
        Bitmap bitmap = BitmapLoader.getBitmap(imgFileBean.getData().get(position));
        if(bitmap != null && holder.imageView.getTag().equals(imgFileBean.getData().get(position)))
        {
            holder.imageView.setImageBitmap(bitmap);
        }

        // Both branches set a background because reused views still carry the previous item's
        // selected or normal background.
        if(selectedPosition == position){
            holder.imageView.setBackgroundResource(R.drawable.selected_img_click_background);
        }else{
            holder.imageView.setBackgroundResource(R.drawable.selected_img_background);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getItemPath(int position) {
        return imgFileBean.getData().get(position);
    }

    @Override
    public int getCount() {
        return  imgFileBean.getData().size();
    }

    public class GalleryViewHolder {
        public GalleryViewHolder(ImageView imageView) {
            this.imageView = imageView;
        }

        public ImageView imageView;
    }
}
