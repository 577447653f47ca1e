/*
 * Lists drawer-menu categories as tiles with an image and a title, and reports a tapped category
 * to an OnClickItemListener. setResult replaces the whole list and redraws it. Each holder loads
 * its image through Glide and hides its progress bar once loading ends.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.OnClickItemListener;
import com.seltavik.online.shop.model.DrawerMenu;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {


    private Context context;
    private List<DrawerMenu> categoryInfoList;
    private OnClickItemListener itemListener;

    public CategoryAdapter(Context context, OnClickItemListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        // Starts empty and changes only through setResult, which copies entries into it, so the
        // adapter never holds the caller's list.
        this.categoryInfoList = new ArrayList<>();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.category_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        DrawerMenu info = categoryInfoList.get(position);
        holder.bind(info,position);
    }

    @Override
    public int getItemCount() {
        return categoryInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView recycles a holder only into the
        // position it was made for. With 20 categories there can be up to 20 types.
        return position;
    }

    public void setResult(List<DrawerMenu> categoryInfoList) {
        // A null or empty argument leaves the list empty and still triggers the redraw, so passing
        // null clears the categories.
        if (this.categoryInfoList.size() > 0)
            this.categoryInfoList.clear();
        if (categoryInfoList != null && categoryInfoList.size() > 0)
            this.categoryInfoList.addAll(categoryInfoList);

        notifyDataSetChanged();
    }

    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView acIvCatImage;
        private ProgressBar pbCatImageLoader;
        private AppCompatTextView acTvCatTitle;


        private CategoryHolder(View view) {
            super(view);
            acIvCatImage = (AppCompatImageView) view.findViewById(R.id.ac_iv_cat_image);
            pbCatImageLoader = (ProgressBar) view.findViewById(R.id.pb_cat_image_loader);
            acTvCatTitle = (AppCompatTextView) view.findViewById(R.id.ac_tv_cat_title);
            view.setOnClickListener(this);
        }

        private void bind(DrawerMenu info,int position){
            // The placeholder shows while the image loads, the image is kept in the disk cache,
            // and it appears without a fade. Both listener callbacks hide the progress bar and
            // return false, so Glide still sets the image or its fallback.
            Glide.with(context).load(info.getImage())
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override public boolean onException(Exception e, String model,
                                                             Target<GlideDrawable> target, boolean isFirstResource) {
                            pbCatImageLoader.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                                       String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            pbCatImageLoader.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(acIvCatImage);
            acTvCatTitle.setText(info.getMenuName());
        }

        @Override
        public void onClick(View v) {
            // The category is looked up at the holder's current adapter position when tapped, not
            // at the position it was bound at.
            itemListener.onClick(categoryInfoList.get(getAdapterPosition()));
        }
    }
}
