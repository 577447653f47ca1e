/*
 * Copies four views of an inflated review row into the fields of a ReviewHolder, and clears those
 * fields again, so the adapter can read the views while it binds a row.
 */
package com.seltavik.online.shop.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

public class ReviewAdapter$ReviewHolder$$ViewBinder<T extends ReviewAdapter.ReviewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks a view up by id and casts it to the field's type. ButterKnife's required
   * lookup fails with the quoted field name if the layout lacks that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_review_list, "field 'llReviewList'");
    target.llReviewList = finder.castView(view, R.id.ll_review_list, "field 'llReviewList'");
    view = finder.findRequiredView(source, R.id.tv_review, "field 'tvReview'");
    target.tvReview = finder.castView(view, R.id.tv_review, "field 'tvReview'");
  }

  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.tvTime = null;
    target.llReviewList = null;
    target.tvReview = null;
  }
}
