/*
 * ButterKnife binder for ChatFragment. bind looks up five views in the inflated layout, assigns
 * them to the fragment's package-private fields and attaches a click handler to the complain icon;
 * unbind clears the fields again.
 */
package com.seltavik.online.shop.view.fragment.support;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltavik.online.shop.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description naming the field if the id is not in the
    // bound layout, so every id listed here must exist there.
    view = finder.findRequiredView(source, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    target.tvToolBarMsg = finder.castView(view, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    view = finder.findRequiredView(source, R.id.pb_support_loader, "field 'pbSupportLoader'");
    target.pbSupportLoader = finder.castView(view, R.id.pb_support_loader, "field 'pbSupportLoader'");
    view = finder.findRequiredView(source, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = finder.castView(view, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    view = finder.findRequiredView(source, R.id.rv_support_list, "field 'rvSupportList'");
    target.rvSupportList = finder.castView(view, R.id.rv_support_list, "field 'rvSupportList'");
    view = finder.findRequiredView(source, R.id.sp_chat_type_list, "field 'spChatTypeList'");
    target.spChatTypeList = finder.castView(view, R.id.sp_chat_type_list, "field 'spChatTypeList'");
    view = finder.findRequiredView(source, R.id.iv_complain, "method 'onComplain'");
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeated clicks,
    // and then reach onComplain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onComplain();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears only the view fields; the click listener set in bind stays on the view.
    target.tvToolBarMsg = null;
    target.pbSupportLoader = null;
    target.ivCompanyLogo = null;
    target.rvSupportList = null;
    target.spChatTypeList = null;
  }
}
