/*
 * Connects OrderHolder's seven TextView fields to the views of an order row by id. bind() looks up
 * each id as a required view and casts it to the field's type. The quoted field name is used in
 * ButterKnife's error when a view is missing. OrderHolder's constructor triggers bind() through
 * ButterKnife.bind(), and unbind() sets every field back to null.
 */
package com.seltavik.online.shop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

public class OrderAdapter$OrderHolder$$ViewBinder<T extends com.seltavik.online.shop.adapters.OrderAdapter.OrderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup before its cast result is stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
        view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
        target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
        view = finder.findRequiredView(source, R.id.tv_order_description, "field 'tvOrderDescription'");
        target.tvOrderDescription = finder.castView(view, R.id.tv_order_description, "field 'tvOrderDescription'");
        view = finder.findRequiredView(source, R.id.tv_order_quantity, "field 'tvOrderQuantity'");
        target.tvOrderQuantity = finder.castView(view, R.id.tv_order_quantity, "field 'tvOrderQuantity'");
        view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
        target.tvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
        view = finder.findRequiredView(source, R.id.tv_order_details, "field 'tvOrderDetails'");
        target.tvOrderDetails = finder.castView(view, R.id.tv_order_details, "field 'tvOrderDetails'");
        view = finder.findRequiredView(source, R.id.tv_order_pay_now, "field 'tvOrderPayNow'");
        target.tvOrderPayNow = finder.castView(view, R.id.tv_order_pay_now, "field 'tvOrderPayNow'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the holder from keeping references to the row's views after
        // unbinding.
        target.tvOrderNo = null;
        target.tvOrderDate = null;
        target.tvOrderDescription = null;
        target.tvOrderQuantity = null;
        target.tvOrderAmount = null;
        target.tvOrderDetails = null;
        target.tvOrderPayNow = null;
    }
}
