/*
 * Shows the Add Product tab, where a seller either logs in or signs up. onCreateView hides the app
 * bar and looks up the toolbar, the logo and the two tab labels. onViewCreated sets the title and
 * the logo, and then clicks the login tab itself. Each tab click restyles both labels and puts a
 * new login or sign-up fragment in the tab container.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.utils.AppsSingleton;

/**
 * The Add Product tab: a seller logs in or signs up here. The login and sign-up screens run with
 * view_type "add_product", so they hide their own header and open SaleUpdateFragment on success.
 */
public class AddProductFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private AppBarListeners appBarListeners;
    private TextView tvToolBarMsg, tvLoginTab, tvSignUpTab;
    private ImageView ivCompanyLogo;

    public static AddProductFragment getInstance() {
        return new AddProductFragment();
    }

    public AddProductFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The toolbar inside this layout stands in for the app bar that the host hides here.
        appBarListeners.onAppBarDisplay(false);
        View view = inflater.inflate(R.layout.fragment_add_product, container, false);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);
        tvLoginTab = view.findViewById(R.id.tv_login_tab);
        tvSignUpTab = view.findViewById(R.id.tv_sign_up_tab);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvToolBarMsg.setText("Add Product");
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        tvLoginTab.setOnClickListener(this);
        tvSignUpTab.setOnClickListener(this);
        // The simulated click loads the login form each time the view is created, so the tab area
        // is never empty.
        tvLoginTab.performClick();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        appBarListeners = (AppBarListeners) context;
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs use this listener, so any click that is not on the login tab means
        // sign up.
        boolean login = v.getId() == R.id.tv_login_tab;
        // The chosen tab gets white text on the orange background and the other gets black text on
        // tv_round2, so each click swaps the two looks.
        tvLoginTab.setTextColor(login ? Color.WHITE : Color.BLACK);
        tvLoginTab.setBackgroundResource(login ? R.drawable.bg_round_orange : R.drawable.tv_round2);
        tvSignUpTab.setTextColor(login ? Color.BLACK : Color.WHITE);
        tvSignUpTab.setBackgroundResource(login ? R.drawable.tv_round2 : R.drawable.bg_round_orange);

        // A new fragment is built on every click, so switching tabs throws away any text typed in
        // the form.
        Fragment fragment = login ? LoginFragment.getInstance() : SignUpFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("view_type", "add_product");
        fragment.setArguments(bundle);
        // The child manager keeps this form inside the tab container, and replace leaves only one
        // form there at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_tab_containers, fragment).commit();
    }
}
