package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.interfaces.RemarkSender;
import com.seltavik.online.shop.interfaces.SelectProductSize;
import com.seltavik.online.shop.model.ProductSize;
import com.seltavik.online.shop.utils.AppsSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists product sizes as chips. Tapping one reports the size through SelectProductSize and
 * highlights only that chip. Once a size is selected, remark checkboxes from AppsSingleton are
 * shown under it.
 */
public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeHolder> {
    private Context context;
    private List<ProductSize> productSizeList;
    private SelectProductSize spSize;
    private RemarkSender remarkSender;

    /**
     * -1 means no size is selected. Any other value is the adapter position of the highlighted
     * chip.
     */
    private int rowIndex = -1;
    /**
     * Stays null until a remark box is ticked. Ticking puts that box's text in front, so ticking
     * "A" then "B" sends "B,A"; unticking takes it out again.
     */
    private String remarkMsg=null;
     private int remarkLength;


    public SizeAdapter(Context context, List<ProductSize> productSizeList, SelectProductSize spSize, RemarkSender remarkSender) {
        this.context = context;
        this.productSizeList = productSizeList;
        this.spSize = spSize;
        this.remarkSender = remarkSender;
    }

    @Override
    public SizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.size_row_item, parent, false);
        return new SizeHolder(view);
    }

    @Override
    public void onBindViewHolder(SizeHolder holder, final int position) {
        ProductSize productSize = productSizeList.get(position);

        holder.acTvProductSize.setText(productSize.getSizeName());

        holder.acTvProductSize.setOnClickListener(view -> {
            spSize.onSelectSize(productSize.getSizeName());
            // The position captured at bind time is stored. A full rebind then moves the highlight
            // to this chip and off the previous one.
            rowIndex = position;
            notifyDataSetChanged();
        });

        holder.acTvProductSize.setTextColor(Color.BLACK);
        holder.acTvProductSize.setBackgroundResource(R.drawable.tv_round);

        // Both branches set colour and background, so a recycled chip never keeps the selected
        // style from an earlier position.
        if (rowIndex == position) {
            holder.acTvProductSize.setTextColor(Color.WHITE);

            holder.acTvProductSize.setBackgroundResource(R.drawable.bg_round_orange);
        } else {
            holder.acTvProductSize.setTextColor(Color.BLACK);
            holder.acTvProductSize.setBackgroundResource(R.drawable.tv_round);
        }



        // Remark boxes appear only under the chosen size. Every bind drops the boxes a row held,
        // and the chosen row gets them again with the ticks kept in remarkMsg.
        holder.llcRemarkContainer.removeAllViews();
        if(rowIndex == position) {

            // getRemark() must not return null.
            String remarkLists = AppsSingleton.getAppsSingletonInstance().getRemark();
            if (!remarkLists.equalsIgnoreCase("")) {
                String[] remarkList = remarkLists.split(";");
                remarkLength = remarkList.length;
                for (int i = 0; i < remarkLength; i++) {

                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(String.valueOf(remarkList[i]));
                    checkBox.setChecked(remarkMsg != null && Arrays.asList(remarkMsg.split(",")).contains(remarkList[i]));
                    checkBox.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            remarkMsg = compoundButton.getText().toString()+((remarkMsg == null) ? "" : "," +remarkMsg);
                        } else {
                            List<String> checked = new ArrayList<>(Arrays.asList(remarkMsg.split(",")));
                            checked.remove(compoundButton.getText().toString());
                            remarkMsg = checked.isEmpty() ? null : TextUtils.join(",", checked);
                        }
                        remarkSender.onSendRemark(remarkMsg);
                    });

                    if (holder.llcRemarkContainer != null) {
                        holder.llcRemarkContainer.addView(checkBox);
                    }
                }
            }
        }

    }

    /**
     * Clears the highlight and rebinds all rows, which drops the remark boxes. The remark message
     * keeps its value.
     */
    public void reset() {
        rowIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productSizeList.size();
    }

    class SizeHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView acTvProductSize;
        private LinearLayout llcRemarkContainer;

        SizeHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the id is absent. The remark container is therefore
            // null-checked before boxes are added.
            acTvProductSize = itemView.findViewById(R.id.ac_tv_product_size);
            llcRemarkContainer=itemView.findViewById(R.id.llc_remark_container);



        }
    }
}
