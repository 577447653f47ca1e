/*
 * Feeds a RecyclerView with one text chip per ProductColor and keeps at most one chip highlighted.
 * Tapping a chip first reports its product and color name to the ShowProductSize callback. It then
 * stores the tapped position and redraws every row, so only that row gets white text on the orange
 * background. reset() clears the highlight the same way.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.interfaces.ShowProductSize;
import com.seltavik.online.shop.model.ProductColor;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder>{

    private Context context;

    private List<ProductColor> productColorList;

    /**
     * Position of the highlighted chip; -1 matches no position because positions start at 0.
     */
    private int rowIndex = -1;

    private ShowProductSize showProductSize;

    public ColorAdapter(Context context,
                        List<ProductColor> productColorList,
                        ShowProductSize showProductSize) {
        this.context = context;
        this.productColorList = productColorList;
        this.showProductSize = showProductSize;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_row_item,
                parent,
                false);
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, final int position) {

        final ProductColor productColor = productColorList.get(position);
        holder.acTvProductColor.setText(productColor.getColorName());
        holder.acTvProductColor.setOnClickListener(view -> {
            showProductSize.onDisplayProductSize(productColor.getProductName(), productColor.getColorName());
            rowIndex = position;
            // A full refresh is needed because the previously highlighted row must also be rebound
            // to drop its orange style.
            notifyDataSetChanged();
        });

        holder.acTvProductColor.setTextColor(Color.BLACK);
        holder.acTvProductColor.setBackgroundResource(R.drawable.tv_round);

        // Both branches set text color and background explicitly, so a recycled holder that was
        // highlighted does not carry the orange style to another position.
        if(rowIndex == position){
            holder.acTvProductColor.setTextColor(Color.WHITE);
            holder.acTvProductColor.setBackgroundResource(R.drawable.bg_round_orange);
        }else{
            holder.acTvProductColor.setTextColor(Color.BLACK);
            holder.acTvProductColor.setBackgroundResource(R.drawable.tv_round);
        }
    }

    /**
     * For example, after the chip at position 2 was tapped, this sets -1 and rebinds, and every
     * chip is drawn black on tv_round.
     */
    public void reset() {
        this.rowIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productColorList.size();
    }

    class ColorHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView acTvProductColor;

        ColorHolder(@NonNull View itemView) {
            super(itemView);
            acTvProductColor = itemView.findViewById(R.id.ac_tv_product_color);
        }
    }
}
