/*
 * Connects the views of one ProductAdapter row to the fields of its ProductHolder. bind looks up
 * each view by resource id in the row and stores it in the matching field, and unbind clears the
 * same ten fields. ProductHolder calls ButterKnife.bind in its constructor, which has to happen
 * before any of these fields is read.
 */
package com.seltavik.online.shop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

@SuppressWarnings("ALL")
public class ProductAdapter$ProductHolder$$ViewBinder<T extends ProductAdapter.ProductHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not in the source, and its message names the quoted
   * field. castView converts the found view to the field's declared type and fails if the types do
   * not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurPrice'");
    target.tvCurPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurPrice'");
    view = finder.findRequiredView(source, R.id.tv_view_details, "field 'tvViewDetails'");
    target.tvViewDetails = finder.castView(view, R.id.tv_view_details, "field 'tvViewDetails'");
    view = finder.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart'");
    target.tvAddToCart = finder.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'");
    view = finder.findRequiredView(source, R.id.tv_more_options, "field 'tvMoreOptions'");
    target.tvMoreOptions = finder.castView(view, R.id.tv_more_options, "field 'tvMoreOptions'");
    view = finder.findRequiredView(source, R.id.tv_quantity_status, "field 'tvQuantityStatus'");
    target.tvQuantityStatus = finder.castView(view, R.id.tv_quantity_status, "field 'tvQuantityStatus'");
    view = finder.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage'");
    target.ivProductImage = finder.castView(view, R.id.iv_product_image, "field 'ivProductImage'");
    view = finder.findRequiredView(source, R.id.iv_product_image_copy, "field 'ivProductImageCopy'");
    target.ivProductImageCopy = finder.castView(view, R.id.iv_product_image_copy, "field 'ivProductImageCopy'");
    view = finder.findRequiredView(source, R.id.progress_bar_p_image_loader, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_p_image_loader, "field 'progressBar'");
  }

  /**
   * Nulling each field drops the holder's references to the row's views; the views themselves are
   * not changed.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvOldPrice = null;
    target.tvCurPrice = null;
    target.tvViewDetails = null;
    target.tvAddToCart = null;
    target.tvMoreOptions = null;
    target.tvQuantityStatus = null;
    target.ivProductImage = null;
    target.ivProductImageCopy = null;
    target.progressBar = null;
  }
}
