/*
 * Looks up the twenty views of a support row and stores them in a SupportHolder. They form three
 * groups, one per support type, plus the three containers that hold those groups. unbind nulls the
 * same fields again.
 */
package com.seltavik.online.shop.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

/**
 * Typed on SupportHolder or a subtype, so one binder fills any holder class that extends it.
 */
public class SupportAdapter$SupportHolder$$ViewBinder<T extends SupportAdapter.SupportHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first id the layout lacks, or at the first view of
   * the wrong type, with the quoted field name in the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is cast and stored before the next
    // lookup replaces it.
    View view;
    // The three containers come first, and the adapter hides two of them according to the item's
    // support type.
    view = finder.findRequiredView(source, R.id.ll_support_container1, "field 'llSupportContainer1'");
    target.llSupportContainer1 = finder.castView(view, R.id.ll_support_container1, "field 'llSupportContainer1'");
    view = finder.findRequiredView(source, R.id.ll_support_container2, "field 'llSupportContainer2'");
    target.llSupportContainer2 = finder.castView(view, R.id.ll_support_container2, "field 'llSupportContainer2'");
    view = finder.findRequiredView(source, R.id.ll_support_container3, "field 'llSupportContainer3'");
    target.llSupportContainer3 = finder.castView(view, R.id.ll_support_container3, "field 'llSupportContainer3'");
    // This begins the type 1 group: details text, checkbox list, comments, three priority dates
    // and the sent date.
    view = finder.findRequiredView(source, R.id.tv_product_details, "field 'tvProductDetails'");
    target.tvProductDetails = finder.castView(view, R.id.tv_product_details, "field 'tvProductDetails'");
    view = finder.findRequiredView(source, R.id.ll_support_list, "field 'llSupportList'");
    target.llSupportList = finder.castView(view, R.id.ll_support_list, "field 'llSupportList'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_comments, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // tv_date2 and tv_date3 belong to type 1, and the adapter writes priorities 2 and 3 into them.
    view = finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'");
    target.tvDate2 = finder.castView(view, R.id.tv_date2, "field 'tvDate2'");
    view = finder.findRequiredView(source, R.id.tv_date3, "field 'tvDate3'");
    target.tvDate3 = finder.castView(view, R.id.tv_date3, "field 'tvDate3'");
    view = finder.findRequiredView(source, R.id.tv_sent_date, "field 'tvSentDate'");
    target.tvSentDate = finder.castView(view, R.id.tv_sent_date, "field 'tvSentDate'");
    // This begins the type 2 group, which matches type 1 but has one date field, tv_date22, in
    // place of three.
    view = finder.findRequiredView(source, R.id.tv_product_details2, "field 'tvProductDetails2'");
    target.tvProductDetails2 = finder.castView(view, R.id.tv_product_details2, "field 'tvProductDetails2'");
    view = finder.findRequiredView(source, R.id.ll_support_list2, "field 'llSupportList2'");
    target.llSupportList2 = finder.castView(view, R.id.ll_support_list2, "field 'llSupportList2'");
    view = finder.findRequiredView(source, R.id.tv_comments2, "field 'tvComments2'");
    target.tvComments2 = finder.castView(view, R.id.tv_comments2, "field 'tvComments2'");
    view = finder.findRequiredView(source, R.id.tv_date22, "field 'tvDate22'");
    target.tvDate22 = finder.castView(view, R.id.tv_date22, "field 'tvDate22'");
    view = finder.findRequiredView(source, R.id.tv_sent_date2, "field 'tvSentDate2'");
    target.tvSentDate2 = finder.castView(view, R.id.tv_sent_date2, "field 'tvSentDate2'");
    // This begins the type 3 group, laid out like type 2 with tv_date23 as its date field.
    view = finder.findRequiredView(source, R.id.tv_product_details3, "field 'tvProductDetails3'");
    target.tvProductDetails3 = finder.castView(view, R.id.tv_product_details3, "field 'tvProductDetails3'");
    view = finder.findRequiredView(source, R.id.ll_support_list3, "field 'llSupportList3'");
    target.llSupportList3 = finder.castView(view, R.id.ll_support_list3, "field 'llSupportList3'");
    view = finder.findRequiredView(source, R.id.tv_comments3, "field 'tvComments3'");
    target.tvComments3 = finder.castView(view, R.id.tv_comments3, "field 'tvComments3'");
    view = finder.findRequiredView(source, R.id.tv_date23, "field 'tvDate23'");
    target.tvDate23 = finder.castView(view, R.id.tv_date23, "field 'tvDate23'");
    view = finder.findRequiredView(source, R.id.tv_sent_date3, "field 'tvSentDate3'");
    target.tvSentDate3 = finder.castView(view, R.id.tv_sent_date3, "field 'tvSentDate3'");
  }

  /**
   * Drops every reference that bind set, all twenty, so the holder keeps no views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.llSupportContainer1 = null;
    target.llSupportContainer2 = null;
    target.llSupportContainer3 = null;
    target.tvProductDetails = null;
    target.llSupportList = null;
    target.tvComments = null;
    target.tvDate = null;
    target.tvDate2 = null;
    target.tvDate3 = null;
    target.tvSentDate = null;
    target.tvProductDetails2 = null;
    target.llSupportList2 = null;
    target.tvComments2 = null;
    target.tvDate22 = null;
    target.tvSentDate2 = null;
    target.tvProductDetails3 = null;
    target.llSupportList3 = null;
    target.tvComments3 = null;
    target.tvDate23 = null;
    target.tvSentDate3 = null;
  }
}
