/*
 * Backs the gallery grid: getCount and getItem read the image list directly, and getView either
 * reuses the ImageView the grid passes back or makes a new one sized to the grid_image_height
 * dimension, then loads that position's image into it with Glide.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.ImageInfo;

import java.util.List;

/**
 * One gallery image a cell of the product details grid.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<ImageInfo> imageList;

    public ImageAdapter(Context context, List<ImageInfo> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView returns only ImageViews; a recycled view keeps its size
        // and scale type, and Glide's into() replaces any load still pending on it, so an old
        // image does not land in a reused cell.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.grid_image_height)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(imageList.get(position).getImage()).placeholder(R.drawable.placeholder).dontAnimate().into(imageView);
        return imageView;
    }
}
