/*
 * Fills the twelve view fields of a CartAdapter.CartHolder from a cart row, and clears them again.
 * bind looks up each view by resource id in the given source and casts it to the field's declared
 * type, and unbind sets every field back to null. ButterKnife.bind(this, view) in CartHolder's
 * constructor finds this class by its name, so the class name and field names must stay in step
 * with CartHolder.
 */
package com.seltavik.online.shop.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

@SuppressWarnings("ALL")
public class CartAdapter$CartHolder$$ViewBinder<T extends CartAdapter.CartHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_warranty, "field 'tvWarranty'");
    target.tvWarranty = finder.castView(view, R.id.tv_warranty, "field 'tvWarranty'");
    view = finder.findRequiredView(source, R.id.tv_product_cart_total_price, "field 'tvProductTotalPrice'");
    target.tvProductTotalPrice = finder.castView(view, R.id.tv_product_cart_total_price, "field 'tvProductTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_quantity, "field 'tvProductQuantity'");
    target.tvProductQuantity = finder.castView(view, R.id.tv_product_quantity, "field 'tvProductQuantity'");
    view = finder.findRequiredView(source, R.id.tv_product_unit, "field 'tvProductUnit'");
    target.tvProductUnit = finder.castView(view, R.id.tv_product_unit, "field 'tvProductUnit'");
    view = finder.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage'");
    target.ivProductImage = finder.castView(view, R.id.iv_product_image, "field 'ivProductImage'");
    view = finder.findRequiredView(source, R.id.iv_product_image_copy, "field 'ivProductImageCopy'");
    target.ivProductImageCopy = finder.castView(view, R.id.iv_product_image_copy, "field 'ivProductImageCopy'");
    view = finder.findRequiredView(source, R.id.iv_currency, "field 'ivCurrency'");
    target.ivCurrency = finder.castView(view, R.id.iv_currency, "field 'ivCurrency'");
    view = finder.findRequiredView(source, R.id.iv_currency2, "field 'ivCurrency2'");
    target.ivCurrency2 = finder.castView(view, R.id.iv_currency2, "field 'ivCurrency2'");
    view = finder.findRequiredView(source, R.id.ib_minus, "field 'ibMinus'");
    target.ibMinus = finder.castView(view, R.id.ib_minus, "field 'ibMinus'");
    view = finder.findRequiredView(source, R.id.ib_plus, "field 'ibPlus'");
    target.ibPlus = finder.castView(view, R.id.ib_plus, "field 'ibPlus'");
    view = finder.findRequiredView(source, R.id.progress_bar_images_loader, "field 'pbImageLoader'");
    target.pbImageLoader = finder.castView(view, R.id.progress_bar_images_loader, "field 'pbImageLoader'");
  }

  @Override
  public void unbind(T target) {
    target.tvProductName = null;
    target.tvWarranty = null;
    target.tvProductTotalPrice = null;
    target.tvProductQuantity = null;
    target.tvProductUnit = null;
    target.ivProductImage = null;
    target.ivProductImageCopy = null;
    target.ivCurrency = null;
    target.ivCurrency2 = null;
    target.ibMinus = null;
    target.ibPlus = null;
    target.pbImageLoader = null;
  }
}
