/*
 * Shows the profile hub, where the user picks a login, sign-up or add-product tab. The host
 * activity must implement both AppBarListeners and FragmentChanger, since onAttach casts the
 * context to each. onCreateView hides the app bar, then inflates and binds the views.
 * onViewCreated fills the titles from the ApiMessage in AppsSingleton, sets the toolbar text,
 * loads the logo, wires the three tabs and shows the tab holders that match the status. A tab
 * click builds the chosen fragment with its arguments and hands it to the activity through
 * tabAction.
 */
package com.seltavik.online.shop.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.ApiMessage;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.view.fragment.users.AddProductFragment;
import com.seltavik.online.shop.view.fragment.users.LoginFragment;
import com.seltavik.online.shop.view.fragment.users.SignUpFragment;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private Context context;
    /**
     * Static, so each getInstance call overwrites this value for every ProfileFragment, and the
     * most recent call wins.
     */
    private static String toolbarTitle;
    /**
     * A value of 2 shows only the add-product holder, and 3 shows both the sign-up and add-product
     * holders. Any other value leaves both holders as the layout defines them.
     */
    private static int visibilityStatus;
    private AppBarListeners appBarListeners;
    private FragmentChanger changer;

    // Views are bound by ProfileFragment$$ViewBinder
    TextView tvToolBarMsg;

    ImageView ivCompanyLogo;

    TextView tvLoginTitle;

    TextView tvLoginTab;

    TextView tvSignUpTab;

    TextView tvSignUpTitle;

    TextView tvAddProductTitle;

    TextView tvAddProductTab;

    LinearLayout llTabContainer;

    LinearLayout llSignUpTabHolder;

    LinearLayout llAddProductTabHolder;

    /**
     * Stores the title and status in the static fields rather than in an arguments Bundle, then
     * returns a fresh fragment.
     */
    public static ProfileFragment getInstance(String toolbarTitles, int status) {
        toolbarTitle = toolbarTitles;
        visibilityStatus = status;
        return new ProfileFragment();
    }

    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appBarListeners is set in onAttach, which runs before onCreateView, so it is already set
        // here.
        appBarListeners.onAppBarDisplay(false);
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Fills the view fields through ProfileFragment$$ViewBinder. onViewCreated relies on these
        // fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ApiMessage message = AppsSingleton.getAppsSingletonInstance().getApiMessages();

        tvLoginTitle.setText(message.getLoginMessage());
        tvSignUpTitle.setText(message.getSignUpMessage());
        tvAddProductTitle.setText(message.getAddProductMessage());
        tvToolBarMsg.setText(toolbarTitle);

        // Set logo image
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        // Shows the company_logo drawable while the image loads and again if the load fails. Uses
        // the context that onAttach stored.
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        tvLoginTab.setOnClickListener(this);
        tvSignUpTab.setOnClickListener(this);
        tvAddProductTab.setOnClickListener(this);

        if (visibilityStatus == 2) {
            llAddProductTabHolder.setVisibility(View.VISIBLE);
        } else if (visibilityStatus == 3) {
            llSignUpTabHolder.setVisibility(View.VISIBLE);
            llAddProductTabHolder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException when the host activity does not implement AppBarListeners, and
        // the next line does the same for FragmentChanger.
        appBarListeners = (AppBarListeners) context;
        changer = (FragmentChanger) context;
    }

    @Override
    public void onClick(View v) {
        // The three tabs share this listener and are told apart by view id. A click from any other
        // view does nothing.
        switch (v.getId()) {
            case R.id.tv_sign_up_tab:
                Fragment fragmentSignUp = SignUpFragment.getInstance();
                Bundle bundleSignUp = new Bundle();
                // The login and sign-up fragments get the same two arguments. The add-product case
                // below sets only "total".
                bundleSignUp.putString("view_type", "11");
                bundleSignUp.putSerializable("total", "");
                fragmentSignUp.setArguments(bundleSignUp);
                tabAction(fragmentSignUp);
                break;
            case R.id.tv_login_tab:
                Fragment fragmentLogin = LoginFragment.getInstance();
                Bundle bundleLogin = new Bundle();
                bundleLogin.putString("view_type", "11");
                bundleLogin.putSerializable("total", "");
                fragmentLogin.setArguments(bundleLogin);
                tabAction(fragmentLogin);
                break;
            case R.id.tv_add_product_tab:
                Fragment fragmentAddProduct = AddProductFragment.getInstance();
                Bundle bundleAddProduct = new Bundle();
                bundleAddProduct.putSerializable("total", "");
                fragmentAddProduct.setArguments(bundleAddProduct);
                tabAction(fragmentAddProduct);
                break;
        }
    }

    /**
     * Resets all three tabs to black text and the tv_round2 background, asks the host activity to
     * show the fragment, then hides the whole tab row.
     */
    private void tabAction(Fragment fragment) {
        tvLoginTab.setTextColor(Color.BLACK);
        tvLoginTab.setBackgroundResource(R.drawable.tv_round2);
        tvSignUpTab.setTextColor(Color.BLACK);
        tvSignUpTab.setBackgroundResource(R.drawable.tv_round2);
        tvAddProductTab.setTextColor(Color.BLACK);
        tvAddProductTab.setBackgroundResource(R.drawable.tv_round2);
        changer.onChangeFragment(fragment);
        llTabContainer.setVisibility(View.GONE);
    }

    /**
     * Puts the fragment into this fragment's own fl_tab_containers container and adds the step to
     * the back stack, so Back returns to the previous child.
     */
    private void onLoadFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_tab_containers, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
