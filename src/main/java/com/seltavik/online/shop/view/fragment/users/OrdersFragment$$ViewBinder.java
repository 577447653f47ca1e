/*
 * Wires OrdersFragment's three status TextViews from its inflated layout when ButterKnife binds
 * the fragment, and clears them again on unbind. bind must run after the layout exists, because
 * findRequiredView fails when one of these ids is absent from it.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

public class OrdersFragment$$ViewBinder<T extends OrdersFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_in_review, "field 'tvInReview'");
        target.tvInReview = finder.castView(view, R.id.tv_in_review, "field 'tvInReview'");
        view = finder.findRequiredView(source, R.id.tv_pending, "field 'tvPending'");
        target.tvPending = finder.castView(view, R.id.tv_pending, "field 'tvPending'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the old view hierarchy, so the
        // fragment must be bound again before it touches them.
        target.tvInReview = null;
        target.tvPending = null;
        target.tvComplete = null;
    }
}
