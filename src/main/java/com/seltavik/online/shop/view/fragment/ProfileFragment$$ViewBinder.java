/*
 * Binds the eleven profile-screen views from an inflated layout onto a ProfileFragment's
 * package-private fields, and clears them again. ProfileFragment passes its inflated layout to
 * ButterKnife.bind in onCreateView, which leads to bind here. Each field's name and id must stay
 * in step with the declarations in ProfileFragment and with the ids in its layout.
 */
package com.seltavik.online.shop.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first looks up one id with findRequiredView, which fails with the quoted
   * field description when the layout has no view with that id, then casts the view to the field's
   * declared type with castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, because each value is stored in its
    // field before the next lookup.
    view = finder.findRequiredView(source, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    target.tvToolBarMsg = finder.castView(view, R.id.tv_tools_bar_msg, "field 'tvToolBarMsg'");
    view = finder.findRequiredView(source, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = finder.castView(view, R.id.iv_company_logos, "field 'ivCompanyLogo'");
    view = finder.findRequiredView(source, R.id.tv_login_title, "field 'tvLoginTitle'");
    target.tvLoginTitle = finder.castView(view, R.id.tv_login_title, "field 'tvLoginTitle'");
    view = finder.findRequiredView(source, R.id.tv_login_tab, "field 'tvLoginTab'");
    target.tvLoginTab = finder.castView(view, R.id.tv_login_tab, "field 'tvLoginTab'");
    view = finder.findRequiredView(source, R.id.tv_sign_up_tab, "field 'tvSignUpTab'");
    target.tvSignUpTab = finder.castView(view, R.id.tv_sign_up_tab, "field 'tvSignUpTab'");
    view = finder.findRequiredView(source, R.id.tv_sign_up_title, "field 'tvSignUpTitle'");
    target.tvSignUpTitle = finder.castView(view, R.id.tv_sign_up_title, "field 'tvSignUpTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_product_title, "field 'tvAddProductTitle'");
    target.tvAddProductTitle = finder.castView(view, R.id.tv_add_product_title, "field 'tvAddProductTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_product_tab, "field 'tvAddProductTab'");
    target.tvAddProductTab = finder.castView(view, R.id.tv_add_product_tab, "field 'tvAddProductTab'");
    view = finder.findRequiredView(source, R.id.ll_tab_container, "field 'llTabContainer'");
    target.llTabContainer = finder.castView(view, R.id.ll_tab_container, "field 'llTabContainer'");
    view = finder.findRequiredView(source, R.id.ll_sign_up_tab_holder, "field 'llSignUpTabHolder'");
    target.llSignUpTabHolder = finder.castView(view, R.id.ll_sign_up_tab_holder, "field 'llSignUpTabHolder'");
    view = finder.findRequiredView(source, R.id.ll_add_product_tab_holder, "field 'llAddProductTabHolder'");
    target.llAddProductTabHolder = finder.castView(view, R.id.ll_add_product_tab_holder, "field 'llAddProductTabHolder'");
  }

  /**
   * Sets every field that bind filled back to null, so the fragment holds no views from a layout
   * that is gone. A field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvToolBarMsg = null;
    target.ivCompanyLogo = null;
    target.tvLoginTitle = null;
    target.tvLoginTab = null;
    target.tvSignUpTab = null;
    target.tvSignUpTitle = null;
    target.tvAddProductTitle = null;
    target.tvAddProductTab = null;
    target.llTabContainer = null;
    target.llSignUpTabHolder = null;
    target.llAddProductTabHolder = null;
  }
}
