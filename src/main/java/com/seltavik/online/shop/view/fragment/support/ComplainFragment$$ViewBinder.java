/*
 * Connects ComplainFragment's package-visible view fields to views in the layout that onCreateView
 * inflates, and disconnects them again. bind runs through ButterKnife.bind; unbind clears the same
 * ten fields.
 */
package com.seltavik.online.shop.view.fragment.support;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

public class ComplainFragment$$ViewBinder<T extends ComplainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and fails when it is
   * absent, and castView converts the result to the field's declared type. The quoted field name
   * is used only in those failure messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    target.tvToolBarMsg = (TextView) finder.castView(view, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    view = (View) finder.findRequiredView(source, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = (ImageView) finder.castView(view, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    view = (View) finder.findRequiredView(source, R.id.pb_complain, "field 'pbComplain'");
    target.pbComplain = (ProgressBar) finder.castView(view, R.id.pb_complain, "field 'pbComplain'");
    view = (View) finder.findRequiredView(source, R.id.sp_product_list, "field 'spProductList'");
    target.spProductList = (Spinner) finder.castView(view, R.id.sp_product_list, "field 'spProductList'");
    view = (View) finder.findRequiredView(source, R.id.ll_complain_list, "field 'llComplain'");
    target.llComplain = (LinearLayout) finder.castView(view, R.id.ll_complain_list, "field 'llComplain'");
    view = (View) finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    target.etComments = (EditText) finder.castView(view, R.id.et_comments, "field 'etComments'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'");
    target.tvDate2 = (TextView) finder.castView(view, R.id.tv_date2, "field 'tvDate2'");
    view = (View) finder.findRequiredView(source, R.id.tv_date3, "field 'tvDate3'");
    target.tvDate3 = (TextView) finder.castView(view, R.id.tv_date3, "field 'tvDate3'");
    view = (View) finder.findRequiredView(source, R.id.tv_complain_submit, "field 'tvComplainSubmit'");
    target.tvComplainSubmit = (TextView) finder.castView(view, R.id.tv_complain_submit, "field 'tvComplainSubmit'");
  }

  /**
   * Setting every bound field to null drops the fragment's references to its old views, so they
   * can be released once the view hierarchy is gone.
   */
  @Override
  public void unbind(T target) {
    target.tvToolBarMsg = null;
    target.ivCompanyLogo = null;
    target.pbComplain = null;
    target.spProductList = null;
    target.llComplain = null;
    target.etComments = null;
    target.tvDate = null;
    target.tvDate2 = null;
    target.tvDate3 = null;
    target.tvComplainSubmit = null;
  }
}
