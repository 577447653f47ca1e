/*
 * Turns a list of ProductReview items into rows that show the user, a formatted time, a column of
 * ticked checkboxes and the review text. Rows are inflated from review_items, and the generated
 * ViewBinder puts their views into the holder fields. Each bind reads the item at its position and
 * either sets or hides every part of the row.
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
import com.seltavik.online.shop.model.ProductReview;
import com.seltavik.online.shop.utils.Formatter;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
    private static final String TAG = "ReviewAdapter";

    private Context context;
    /**
     * The list is kept as passed in, and its size is the row count, so changes to it appear only
     * after the adapter is notified.
     */
    private List<ProductReview> productReviewList;

    public ReviewAdapter(Context context, List<ProductReview> productReviewList) {
        this.context = context;
        this.productReviewList = productReviewList;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.review_items, parent, false);
        return new ReviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, final int position) {
        // The position must be below getItemCount, which is the list's size.
        ProductReview productReview = productReviewList.get(position);
        holder.tvUserName.setText(productReview.getUser());
        holder.tvTime.setText(Formatter.stringToDateTime(productReview.getReviewTime()));

        String reviewLists = productReview.getReviewLists();
        if (!reviewLists.equals("")) {
            // Each segment between semicolons becomes one checkbox, so "Fast;Fresh" adds two
            // boxes. A recycled row first drops the boxes of the review it showed before.
            holder.llReviewList.removeAllViews();
            holder.llReviewList.setVisibility(View.VISIBLE);
            String[] reviewList = reviewLists.split(";");
            for (int i = 0; i < reviewList.length; i++) {
                // Each box is built with the adapter's context and ticked on every bind, so it
                // shows a stored trait and takes no input.
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(String.valueOf(reviewList[i]));
                checkBox.setChecked(true);
                checkBox.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // The listener does nothing, so a tap only flips the tick on screen and the review
                // item keeps its text.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                });

                if (holder.llReviewList != null) {
                    holder.llReviewList.addView(checkBox);
                }
            }
        } else {
            // With no traits, the container is hidden, and any boxes it already held stay out of
            // sight.
            holder.llReviewList.setVisibility(View.GONE);
        }

        String review = productReview.getReview();
        // Both branches set visibility, so a recycled row that hid its text for an empty review
        // shows it again for the next review.
        if (!review.equalsIgnoreCase("")) {
            holder.tvReview.setText(review);
            holder.tvReview.setVisibility(View.VISIBLE);
        } else {
            holder.tvReview.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return productReviewList.size();
    }

    // Views are bound by ReviewAdapter$ReviewHolder$$ViewBinder
    class ReviewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvTime;
        LinearLayout llReviewList;
        TextView tvReview;

        /**
         * Fills the four fields through the generated binder before the adapter binds, so
         * onBindViewHolder can use them at once.
         */
        ReviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
