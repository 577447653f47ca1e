/*
 * Inflates one product_slider_item card per position, fills in its name, price and photo, and
 * returns the inflated view as the page key; isViewFromObject compares by identity and destroyItem
 * removes that same view. getPageWidth returns 0.5 for every position, so each card takes half the
 * pager's width. A click goes straight to the listener with that page's product.
 */
package com.seltavik.online.shop.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.OnItemClickListener;
import com.seltavik.online.shop.model.Products;

import java.math.BigDecimal;
import java.util.List;

/**
 * One product card a page, two pages in view; a tap hands the product to the listener.
 */
public class ProductSliderAdapter extends PagerAdapter {

    private List<Products> productList;
    private OnItemClickListener listener;

    public ProductSliderAdapter(List<Products> productList, OnItemClickListener listener) {
        this.productList = productList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.5f;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Products product = productList.get(position);
        // attachToRoot is false so that inflate returns the card itself, which the pager needs as
        // the key and which the addView call below adds exactly once.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.product_slider_item, container, false);
        ImageView ivProductImage = view.findViewById(R.id.iv_product_image);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCurPrice = view.findViewById(R.id.tv_current_price);

        tvName.setText(product.getNames());
        // The double goes through BigDecimal.valueOf, which uses its shortest decimal text, and is
        // then rounded half up to two places: 12.345 shows as 12.35 and 12.5 as 12.50, after the
        // currency and a space.
        tvCurPrice.setText(product.getCurrency() + " " + BigDecimal.valueOf(product.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        Glide.with(container.getContext()).load(product.getPhoto()).placeholder(R.drawable.placeholder).dontAnimate().into(ivProductImage);
        view.setOnClickListener(v -> listener.onClick(product));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
