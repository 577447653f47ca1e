/*
 * Shows ProductRemark support entries as rows, and each row holds three alternative layouts, one
 * per support type "1", "2" or "3". Binding reads the item's type, hides the other two containers
 * and fills the chosen group. That group gets the details, a column of ticked checkboxes split
 * from the support list, the comments and the sent date, and type 1 also gets three priority
 * dates. Empty text hides its part, and a null date hides its view. Holders are never recycled, so
 * each row's hidden views and added boxes stay with one item.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.ProductRemark;

import java.util.List;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.SupportHolder> {
    private Context context;
    /**
     * The list is kept as passed in, and its size gives the row count.
     */
    private List<ProductRemark> supportList;

    public SupportAdapter(Context context, List<ProductRemark> supportList) {
        this.context = context;
        this.supportList = supportList;
    }

    @Override
    public SupportAdapter.SupportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_items, parent, false);
        return new SupportAdapter.SupportHolder(view);
    }

    @Override
    public void onBindViewHolder(SupportHolder holder, final int position) {
        // The type is compared as a string, so any type other than "1", "2" or "3" leaves all
        // three containers as the layout defines them.
        ProductRemark productSupport = supportList.get(position);

        //type 1
        if (productSupport.getSupportType().equals("1")) {
            // Type 1 hides containers 2 and 3 and fills the first group.
            holder.llSupportContainer2.setVisibility(View.GONE);
            holder.llSupportContainer3.setVisibility(View.GONE);
            holder.tvProductDetails.setText(productSupport.getProductDetails());

            String supportLists = productSupport.getSupportList();
            // The list is split on semicolons, so "Size;Color" gives two boxes, and an empty list
            // hides the box column instead.
            if (!supportLists.equals("")) {
                String[] supportList = supportLists.split(";");
                for (int i = 0; i < supportList.length; i++) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(String.valueOf(supportList[i]));
                    // Boxes are always ticked and their listener does nothing, so they show the
                    // stored choices and take no input.
                    checkBox.setChecked(true);
                    checkBox.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    });

                    // Boxes are only appended, and nothing clears the column first, which relies
                    // on the holder not being reused for another item.
                    if (holder.llSupportList != null) {
                        holder.llSupportList.addView(checkBox);
                    }
                }
            } else {
                holder.llSupportList.setVisibility(View.GONE);
            }

            String comments = productSupport.getComments();
            // Comments are tested against the empty string, while the dates below are tested
            // against null, so an empty date still shows its label.
            if (!comments.equals("")) {
                holder.tvComments.setText(comments);
            } else {
                holder.tvComments.setVisibility(View.GONE);
            }

            String date1 = productSupport.getpDate();
            if (date1 != null) {
                // With date1 "D", the view reads "Priority 1 : D", and the same pattern numbers
                // the other two dates.
                holder.tvDate.setText("Priority 1 : " + date1);
            } else {
                holder.tvDate.setVisibility(View.GONE);
            }

            String date2 = productSupport.getpDate2();
            if (date2 != null) {
                holder.tvDate2.setText("Priority 2 : " + date2);
            } else {
                holder.tvDate2.setVisibility(View.GONE);
            }

            String date3 = productSupport.getpDate3();
            if (date3 != null) {
                holder.tvDate3.setText("Priority 3 : " + date3);
            } else {
                holder.tvDate3.setVisibility(View.GONE);
            }

            // The sent date is shown as given, with no prefix.
            String sentDate = productSupport.getSentDate();
            if (sentDate != null) {
                holder.tvSentDate.setText(sentDate);
            } else {
                holder.tvSentDate.setVisibility(View.GONE);
            }
        }

        //type 2
        else if (productSupport.getSupportType().equals("2")) {
            // Type 2 hides containers 1 and 3 and fills the same parts as type 1 except the
            // priority dates, so tvDate22 keeps whatever the layout gives it.
            holder.llSupportContainer1.setVisibility(View.GONE);
            holder.llSupportContainer3.setVisibility(View.GONE);
            holder.tvProductDetails2.setText(productSupport.getProductDetails());

            String supportLists = productSupport.getSupportList();
            if (!supportLists.equals("")) {
                String[] supportList = supportLists.split(";");
                for (int i = 0; i < supportList.length; i++) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(String.valueOf(supportList[i]));
                    checkBox.setChecked(true);
                    checkBox.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    });

                    if (holder.llSupportList2 != null) {
                        holder.llSupportList2.addView(checkBox);
                    }
                }
            } else {
                holder.llSupportList2.setVisibility(View.GONE);
            }

            String comments2 = productSupport.getComments();
            if (!comments2.equals("")) {
                holder.tvComments2.setText(comments2);
            } else {
                holder.tvComments2.setVisibility(View.GONE);
            }

            String sentDate2 = productSupport.getSentDate();
            if (sentDate2 != null) {
                holder.tvSentDate2.setText(sentDate2);
            } else {
                holder.tvSentDate2.setVisibility(View.GONE);
            }
        }

        //type 3
        else if (productSupport.getSupportType().equals("3")) {
            // Type 3 mirrors type 2, with containers 1 and 2 hidden and the third group filled.
            holder.llSupportContainer1.setVisibility(View.GONE);
            holder.llSupportContainer2.setVisibility(View.GONE);
            holder.tvProductDetails3.setText(productSupport.getProductDetails());

            String supportLists = productSupport.getSupportList();
            if (!supportLists.equals("")) {
                String[] supportList = supportLists.split(";");
                for (int i = 0; i < supportList.length; i++) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(String.valueOf(supportList[i]));
                    checkBox.setChecked(true);
                    checkBox.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    });

                    if (holder.llSupportList3 != null) {
                        holder.llSupportList3.addView(checkBox);
                    }
                }
            } else {
                // Hides only this type's list when the support list is empty.
                holder.llSupportList3.setVisibility(View.GONE);
            }

            String comments3 = productSupport.getComments();
            if (!comments3.equals("")) {
                holder.tvComments3.setText(comments3);
            } else {
                holder.tvComments3.setVisibility(View.GONE);
            }

            String sentDate3 = productSupport.getSentDate();
            if (sentDate3 != null) {
                holder.tvSentDate3.setText(sentDate3);
            } else {
                holder.tvSentDate3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per entry in the list given to the constructor.
        return supportList.size();
    }

    // Views are bound by SupportAdapter$SupportHolder$$ViewBinder
    class SupportHolder extends RecyclerView.ViewHolder {
        //All parents
        LinearLayout llSupportContainer1;
        /**
         * A bind leaves only one of the three containers visible, chosen by the support type.
         */
        LinearLayout llSupportContainer2;
        LinearLayout llSupportContainer3;

        //type 1
        TextView tvProductDetails;
        LinearLayout llSupportList;
        TextView tvComments;
        TextView tvDate;
        TextView tvDate2;
        TextView tvDate3;
        TextView tvSentDate;

        //type 2
        TextView tvProductDetails2;
        LinearLayout llSupportList2;
        TextView tvComments2;
        TextView tvDate22;
        TextView tvSentDate2;

        //type 3
        TextView tvProductDetails3;
        LinearLayout llSupportList3;
        TextView tvComments3;
        TextView tvDate23;
        TextView tvSentDate3;

        /**
         * Fills the twenty fields through the generated binder before any bind reads them.
         */
        SupportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Keeps the holder out of the recycle pool, so views hidden or boxes added for one
            // item are never shown for another, and each new row needs a new holder.
            setIsRecyclable(false);
        }
    }
}
