/*
 * Connects each view field of OrderDetailsFragment to its view in the inflated layout, and clears
 * those fields again. bind looks up every id in the source through the ButterKnife Finder, casts
 * the result to the field's type and assigns it straight to the target's package-private field.
 * unbind sets the same fields back to null. The id, the cast type and the field name in each pair
 * must match the declaration in OrderDetailsFragment and the ids in its layout.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

/**
 * Typed on T so it serves OrderDetailsFragment and any subclass, writing fields declared in the
 * base class.
 */
public class OrderDetailsFragment$$ViewBinder<T extends OrderDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an IllegalStateException naming the quoted field when the id is
    // absent from the layout, so a missing view stops binding at once instead of leaving a null
    // field.
    view = (View) finder.findRequiredView(source, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    // castView turns a wrong view type into an IllegalStateException with the same field
    // description, so changing a TextView to another widget in the layout shows up here.
    target.tvToolBarMsg = (TextView) finder.castView(view, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    view = (View) finder.findRequiredView(source, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = (ImageView) finder.castView(view, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_order_no, "field 'tvDetailsOrderNo'");
    target.tvDetailsOrderNo = (TextView) finder.castView(view, R.id.tv_details_order_no, "field 'tvDetailsOrderNo'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_date, "field 'tvDetailsDate'");
    target.tvDetailsDate = (TextView) finder.castView(view, R.id.tv_details_date, "field 'tvDetailsDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_recipient, "field 'tvDetailsRecipient'");
    target.tvDetailsRecipient = (TextView) finder.castView(view, R.id.tv_details_recipient, "field 'tvDetailsRecipient'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_address, "field 'tvDetailsAddress'");
    target.tvDetailsAddress = (TextView) finder.castView(view, R.id.tv_details_address, "field 'tvDetailsAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_recipient_phone, "field 'tvDetailsRecipientPhone'");
    target.tvDetailsRecipientPhone = (TextView) finder.castView(view, R.id.tv_details_recipient_phone, "field 'tvDetailsRecipientPhone'");
    // The item list binds as a ListView; OrderDetailsFragment sets its adapter later, in
    // onViewCreated.
    view = (View) finder.findRequiredView(source, R.id.list_view_items, "field 'listViewItems'");
    target.listViewItems = (ListView) finder.castView(view, R.id.list_view_items, "field 'listViewItems'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_total, "field 'tvDetailsTotal'");
    target.tvDetailsTotal = (TextView) finder.castView(view, R.id.tv_details_total, "field 'tvDetailsTotal'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_vat_percentage, "field 'tvDetailsVatPercentage'");
    target.tvDetailsVatPercentage = (TextView) finder.castView(view, R.id.tv_details_vat_percentage, "field 'tvDetailsVatPercentage'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_vat, "field 'tvDetailsVat'");
    target.tvDetailsVat = (TextView) finder.castView(view, R.id.tv_details_vat, "field 'tvDetailsVat'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_shipping_charge, "field 'tvDetailsShippingCharge'");
    target.tvDetailsShippingCharge = (TextView) finder.castView(view, R.id.tv_details_shipping_charge, "field 'tvDetailsShippingCharge'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_total_payable, "field 'tvDetailsTotalPayable'");
    target.tvDetailsTotalPayable = (TextView) finder.castView(view, R.id.tv_details_total_payable, "field 'tvDetailsTotalPayable'");
    // The container of the payment block, whose visibility the fragment sets from display_status.
    view = (View) finder.findRequiredView(source, R.id.ll_details_part, "field 'llDetailsPart'");
    target.llDetailsPart = (LinearLayout) finder.castView(view, R.id.ll_details_part, "field 'llDetailsPart'");
    // The three payment-choice CheckBoxes bind like the TextViews; the fragment registers itself
    // as their click listener only after binding has finished.
    view = (View) finder.findRequiredView(source, R.id.cb_total_payable, "field 'cbTotalPayable'");
    target.cbTotalPayable = (CheckBox) finder.castView(view, R.id.cb_total_payable, "field 'cbTotalPayable'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_checked_total_payable, "field 'tvDetailsCheckedTotalPayable'");
    target.tvDetailsCheckedTotalPayable = (TextView) finder.castView(view, R.id.tv_details_checked_total_payable, "field 'tvDetailsCheckedTotalPayable'");
    view = (View) finder.findRequiredView(source, R.id.tv_minimum_payment_percentage, "field 'tvMinimumPaymentPercentage'");
    target.tvMinimumPaymentPercentage = (TextView) finder.castView(view, R.id.tv_minimum_payment_percentage, "field 'tvMinimumPaymentPercentage'");
    view = (View) finder.findRequiredView(source, R.id.cb_minimum_payment, "field 'cbMinimumPayment'");
    target.cbMinimumPayment = (CheckBox) finder.castView(view, R.id.cb_minimum_payment, "field 'cbMinimumPayment'");
    view = (View) finder.findRequiredView(source, R.id.tv_details_checked_minimum_payment, "field 'tvDetailsCheckedMinimumPayment'");
    target.tvDetailsCheckedMinimumPayment = (TextView) finder.castView(view, R.id.tv_details_checked_minimum_payment, "field 'tvDetailsCheckedMinimumPayment'");
    view = (View) finder.findRequiredView(source, R.id.cb_customize_payment, "field 'cbCustomizePayment'");
    target.cbCustomizePayment = (CheckBox) finder.castView(view, R.id.cb_customize_payment, "field 'cbCustomizePayment'");
    // The custom amount is the only EditText bound here; the fragment's CheckBox handling enables
    // and disables it.
    view = (View) finder.findRequiredView(source, R.id.et_details_checked_customize_payment, "field 'etDetailsCheckedCustomizePayment'");
    target.etDetailsCheckedCustomizePayment = (EditText) finder.castView(view, R.id.et_details_checked_customize_payment, "field 'etDetailsCheckedCustomizePayment'");
    view = (View) finder.findRequiredView(source, R.id.tv_proceed_to_payment, "field 'tvProceedToPayment'");
    target.tvProceedToPayment = (TextView) finder.castView(view, R.id.tv_proceed_to_payment, "field 'tvProceedToPayment'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order, so the target no longer holds
   * references to the views of that layout.
   */
  @Override
  public void unbind(T target) {
    target.tvToolBarMsg = null;
    target.ivCompanyLogo = null;
    target.tvDetailsOrderNo = null;
    target.tvDetailsDate = null;
    target.tvDetailsRecipient = null;
    target.tvDetailsAddress = null;
    target.tvDetailsRecipientPhone = null;
    target.listViewItems = null;
    target.tvDetailsTotal = null;
    target.tvDetailsVatPercentage = null;
    target.tvDetailsVat = null;
    target.tvDetailsShippingCharge = null;
    target.tvDetailsTotalPayable = null;
    target.llDetailsPart = null;
    target.cbTotalPayable = null;
    target.tvDetailsCheckedTotalPayable = null;
    target.tvMinimumPaymentPercentage = null;
    target.cbMinimumPayment = null;
    target.tvDetailsCheckedMinimumPayment = null;
    target.cbCustomizePayment = null;
    target.etDetailsCheckedCustomizePayment = null;
    target.tvProceedToPayment = null;
  }
}
