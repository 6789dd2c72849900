/*
 * Shows one history record's photos as a single row of thumbnails inside a horizontal scroll view,
 * with the chosen photo enlarged in a preview image and its details in text rows. bindData
 * supplies the photo list and record, loads the first photo, and creates or refreshes the grid
 * adapter. Tapping a thumbnail then moves the highlight, loads that photo and refreshes the
 * details. initViews must run before bindData, and bindData before any tap, because the click
 * handler and showPhotoInfo read the stored imgFiles and history.
 */
package com.example.newframtool.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.bean.ImgFileBean;
import com.example.newframtool.fragment.HisPhotoFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.image.BitmapLoader;

public class PhotoHistoryFragment extends BaseFragment{

    private GridView thumbnailGrid;
    private ImageView displayImage;//预览区展示的图片

    private LinearLayout infoLayout;
    private TextView plateText,blockText,locationText,gpsTimeText;
    private HorizontalScrollView scrollView;

    /**
     * On a 1080-pixel-wide screen with 2 columns, thumbWidth is 540 pixels, so two thumbnails fill
     * the screen and the rest are reached by scrolling.
     */
    private int columns = 2;//一屏显示的缩略图数量，用于计算缩略图宽度
    private int thumbWidth;//缩略图宽度

    //当用户无法重选选中的图片
    private int selectedIndex = 0;

    private com.example.newframtool.adapter.ImageGalleryAdapter adapter;//gridView适配器
    private HistoryBean history;
    private ImgFileBean imgFiles;
    private LinearLayout plateLayout,timeLayout,locationLayout,blockLayout;
    private TextView noDataText;

    @Override
    public void initViews() {
        scrollView = findView(R.id.my_horizontalScrollView);
        noDataText = findView(R.id.nodataTv);
        plateLayout = findView(R.id.chepailayout);
        timeLayout = findView(R.id.shijianlayout);
        locationLayout = findView(R.id.weizhilayout);
        blockLayout = findView(R.id.dikuailayout);
        infoLayout = findView(R.id.infotextlayout);
        plateText = findView(R.id.chepaitv);
        blockText = findView(R.id.dikuaitv);
        locationText = findView(R.id.weizhitv);
        gpsTimeText = findView(R.id.gpstimetv);
        //设置每一列的宽度，根据手机的分辨率设置相应的像素
        thumbWidth = rootView.getContext().getResources().getDisplayMetrics().widthPixels / columns;
        displayImage = findView(R.id.displayImg);
        thumbnailGrid = findView(R.id.mygridView);
        thumbnailGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // bindData resets selectedIndex to 0, so after a rebind a tap on the first
                // thumbnail is ignored as well.
                if(index!=selectedIndex){
                    adapter.setSelectedPosition(index);
                    adapter.notifyDataSetChanged();
                    selectedIndex = index;

                    // If the bitmap loads as null, the previous preview stays on screen, but the
                    // detail rows still switch to the tapped photo.
                    Bitmap bitmap = BitmapLoader.loadBitmap(imgFiles.getData().get(index));
                    if (bitmap!=null){
                        displayImage.setImageBitmap(bitmap);
                    }
                    showPhotoInfo(imgFiles.getData().get(index));
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Keeps ancestor views from intercepting the gesture, so horizontal swipes scroll
                // the thumbnail strip; returning false leaves the event to the scroll view itself.
                scrollView.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        // A fixed width with no stretching keeps every column at thumbWidth, which the total grid
        // width set in bindData depends on.
        thumbnailGrid.setColumnWidth(thumbWidth);
        //设置拉伸模式
        thumbnailGrid.setStretchMode(GridView.NO_STRETCH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_his_photo;
    }

    @Override
    public void initStats() {

    }

    //绑定数据
    public void bindData(ImgFileBean imgFiles, HistoryBean history){
        // imgFiles.getData() must hold at least one entry, because index 0 is read straight away.
        noDataText.setVisibility(View.GONE);
        this.history = history;
        this.imgFiles = imgFiles;
        selectedIndex = 0;
        Bitmap bitmap = BitmapLoader.loadBitmap(imgFiles.getData().get(0));
        if (bitmap!=null){
            displayImage.setImageBitmap(bitmap);
        }
        showPhotoInfo(imgFiles.getData().get(0));
        if(adapter==null){
            adapter = new com.example.newframtool.adapter.ImageGalleryAdapter(rootView.getContext(), imgFiles);
            thumbnailGrid.setAdapter(adapter);
            //设置显示的宽度，根据item的个数设置宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getCount()*thumbWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The grid is as wide as all thumbnails side by side and has one column per item, so
            // they lie in one row: 5 photos at 540 pixels give a 2700-pixel grid that the scroll
            // view pans across.
            thumbnailGrid.setLayoutParams(params);
            //告诉GridView要显示的列数
            thumbnailGrid.setNumColumns(adapter.getCount());
        }else {
            // On a rebind, the width, column count and highlight follow the new data set.
            adapter.setSelectedPosition(0);
            adapter.setImgFileBean(imgFiles);
            thumbnailGrid.setLayoutParams(new LinearLayout.LayoutParams(adapter.getCount()*thumbWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            thumbnailGrid.setNumColumns(adapter.getCount());
        }
    }

    //展示照片信息
    public void showPhotoInfo(String url){
        // The rows combine the static sourceType and imageTimes from HisPhotoFragment with the
        // history set by bindData; the GPS time is looked up by the photo's url.
        infoLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);
        plateText.setText(HisPhotoFragment.sourceType);
        blockText.setText(HisPhotoFragment.sourceType+"_"+ CommonUtils.toCompactDateTime(history.getBlockStartTime()));
        locationText.setText(history.getLocation());
        gpsTimeText.setText(HisPhotoFragment.imageTimes.get(url));
    }

    /**
     * Only reveals the hint; the preview, grid and detail rows keep whatever they last showed.
     */
    public void showEmptyHint(){
        noDataText.setVisibility(View.VISIBLE);
    }
}
