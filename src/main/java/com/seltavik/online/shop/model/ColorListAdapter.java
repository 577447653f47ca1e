/*
 * Supplies one row per ProductColor to a list view, showing each color's name in a text view.
 * Tapping that text view turns the text white on the bg_round_orange background. getView inflates
 * a row only when no view is handed in and stores a ColorHolder as its tag; otherwise it reuses
 * the holder from the tag. The holder attaches its click listener once, when it is created, so
 * reused rows keep the same listener. Item ids come from each color's own id, not from its
 * position.
 */
package com.seltavik.online.shop.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltavik.online.shop.R;

import java.util.List;

public class ColorListAdapter extends BaseAdapter {

    private Context context;
    private List<ProductColor> productColorList;


    public ColorListAdapter(Context context, List<ProductColor> productColorList) {
        this.context = context;
        this.productColorList = productColorList;
    }

    /**
     * Rows are never recycled (one view type, and every position ignores it), so a highlighted row
     * never appears under another color, whatever the list's size.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return productColorList.size();
    }

    @Override
    public Object getItem(int position) {
        return productColorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the color's id as the item id, so ids stay with the data if the list order changes.
        return productColorList.get(position).getColorId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ColorHolder holder;

        if (view == null){

            view = LayoutInflater.from(context).inflate(R.layout.color_row_item, viewGroup, false);

            AppCompatTextView acTvProductColor = view.findViewById(R.id.ac_tv_product_color);

            holder = new ColorHolder(acTvProductColor);

            view.setTag(holder);

        } else {
            holder = (ColorHolder) view.getTag();
        }

        // Re-tags the text view with the current position on each call, so the tag matches this
        // row even when the view was reused.
        holder.acTvProductColor.setTag(position);

        holder.acTvProductColor.setText(productColorList.get(position).getColorName());

        return view;
    }

    /**
     * Caches the row's text view so a reused row skips findViewById.
     */
    private class ColorHolder {

        private AppCompatTextView acTvProductColor;


        ColorHolder(AppCompatTextView acTvProductColor) {
            this.acTvProductColor = acTvProductColor;

            // The listener field's initializer runs before this constructor body, so listener is
            // already non-null here.
            acTvProductColor.setOnClickListener(listener);
        }

        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only changes appearance. No selection state is recorded, and no code here
                // restores the original text color or background.
                acTvProductColor.setTextColor(Color.WHITE);
                acTvProductColor.setBackgroundResource(R.drawable.bg_round_orange);
            }
        };
    }
}
