/*
 * Builds each banner page on demand: instantiateItem creates a bare ImageView, starts a Glide load
 * of the banner's image into it, adds it to the pager and returns the view itself as the page key.
 * isViewFromObject then matches by identity and destroyItem removes that same view, so these three
 * methods must keep returning and expecting the view, not the banner.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.SliderClickListener;
import com.seltavik.online.shop.model.AutoSlider;

import java.util.List;

/**
 * One banner image a page; a tap hands the banner to the listener.
 */
public class AutoSliderAdapter extends PagerAdapter {

    private Context context;
    private List<AutoSlider> sliderList;
    private SliderClickListener listener;

    public AutoSliderAdapter(Context context, List<AutoSlider> sliderList, SliderClickListener listener) {
        this.context = context;
        this.sliderList = sliderList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The click lambda holds this banner, so each page reports its own banner no matter which
        // pages are built later.
        final AutoSlider slider = sliderList.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows until the download finishes; dontAnimate drops Glide's fade, so
        // the image appears at once when it arrives.
        Glide.with(context).load(slider.getImage()).placeholder(R.drawable.placeholder).dontAnimate().into(imageView);
        imageView.setOnClickListener(v -> listener.onClick(slider));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
