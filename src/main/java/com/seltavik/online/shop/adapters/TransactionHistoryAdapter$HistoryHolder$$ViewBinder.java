/*
 * Looks up the four TextViews of one transaction-history row by resource id, assigns them to a
 * HistoryHolder's fields, and clears those fields again on unbind. Each lookup goes through
 * findRequiredView, so a row layout missing any of these ids fails at bind time instead of leaving
 * a null field.
 */
package com.seltavik.online.shop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

public class TransactionHistoryAdapter$HistoryHolder$$ViewBinder<T extends TransactionHistoryAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the target field, so a failed lookup or cast reports which field it
    // was.
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.tv_details, "field 'tvDetails'");
    view = finder.findRequiredView(source, R.id.tv_amount_dr, "field 'tvAmountDr'");
    target.tvAmountDr = finder.castView(view, R.id.tv_amount_dr, "field 'tvAmountDr'");
    view = finder.findRequiredView(source, R.id.tv_amount_cr, "field 'tvAmountCr'");
    target.tvAmountCr = finder.castView(view, R.id.tv_amount_cr, "field 'tvAmountCr'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tvDetails = null;
    target.tvAmountDr = null;
    target.tvAmountCr = null;
    target.tvBalance = null;
  }
}
