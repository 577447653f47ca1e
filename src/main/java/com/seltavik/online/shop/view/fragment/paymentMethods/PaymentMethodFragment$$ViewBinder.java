/*
 * Connects PaymentMethodFragment's widget fields to the views of its inflated layout and routes
 * taps on the submit view to onSubmitOrder. bind looks up each id in the source view, casts it to
 * the field's widget type and assigns it to the target. unbind clears the same seven fields, so
 * both methods must list the same set of fields.
 */
package com.seltavik.online.shop.view.fragment.paymentMethods;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltavik.online.shop.R;

public class PaymentMethodFragment$$ViewBinder<T extends PaymentMethodFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails when its id is absent from the layout, and the quoted text
     * names the field or method in that error; castView fails likewise when the view is not of the
     * field's widget type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
        target.tvToolBarMsg = (TextView) finder.castView(view, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
        view = (View) finder.findRequiredView(source, R.id.tv_submit_order, "field 'tvOrderSubmit' and method 'onSubmitOrder'");
        target.tvOrderSubmit = (TextView) finder.castView(view, R.id.tv_submit_order, "field 'tvOrderSubmit'");
        // The debouncing listener drops taps that arrive in quick succession, so a rapid double
        // tap on submit starts onSubmitOrder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onSubmitOrder();
          }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_company_logos, "field 'ivCompanyLogo'");
        target.ivCompanyLogo = (ImageView) finder.castView(view, R.id.iv_company_logos, "field 'ivCompanyLogo'");
        view = (View) finder.findRequiredView(source, R.id.rd_payment_gateway, "field 'rdPaymentGateway'");
        target.rdPaymentGateway = (RadioButton) finder.castView(view, R.id.rd_payment_gateway, "field 'rdPaymentGateway'");
        view = (View) finder.findRequiredView(source, R.id.rd_card_on_delivery, "field 'rdCardOnDelivery'");
        target.rdCardOnDelivery = (RadioButton) finder.castView(view, R.id.rd_card_on_delivery, "field 'rdCardOnDelivery'");
        view = (View) finder.findRequiredView(source, R.id.rd_cash_on_delivery, "field 'rdCashOnDelivery'");
        target.rdCashOnDelivery = (RadioButton) finder.castView(view, R.id.rd_cash_on_delivery, "field 'rdCashOnDelivery'");
        view = (View) finder.findRequiredView(source, R.id.pb_submit_loader, "field 'pbLoader'");
        target.pbLoader = (ProgressBar) finder.castView(view, R.id.pb_submit_loader, "field 'pbLoader'");
    }

    /**
     * Nulls every field that bind assigned, so the target stops holding views from a layout that
     * is no longer shown.
     */
    @Override public void unbind(T target) {
        target.tvToolBarMsg = null;
        target.tvOrderSubmit = null;
        target.ivCompanyLogo = null;
        target.rdPaymentGateway = null;
        target.rdCardOnDelivery = null;
        target.rdCashOnDelivery = null;
        target.pbLoader = null;
    }
}
