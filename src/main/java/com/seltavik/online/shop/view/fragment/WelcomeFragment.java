/*
 * Shows a welcome screen: the message passed to getInstance, an empty toolbar title and the
 * company logo. getInstance stores the message in the arguments Bundle, onCreate reads it into
 * mParam, and onViewCreated displays it. The host activity must implement AppBarListeners, which
 * onCreateView uses to hide the app bar.
 */
package com.seltavik.online.shop.view.fragment;

import android.content.Context;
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

public class WelcomeFragment extends Fragment {

    private static final String ARG_PARAM = "param";

    private String mParam;
    private Context mContext;
    private AppBarListeners appBarListeners;

    private TextView tvWelcomeMsg;
    private TextView tvToolBarMsg;
    private ImageView ivCompanyLogo;

    /**
     * The message goes into the arguments Bundle, so the fragment does not need a constructor that
     * takes a parameter.
     */
    public static WelcomeFragment getInstance(String param) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam stays null, and the welcome text then shows as empty.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appBarListeners comes from onAttach, which runs before this method.
        appBarListeners.onAppBarDisplay(false);
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        tvWelcomeMsg = view.findViewById(R.id.tv_welcome_msg);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvWelcomeMsg.setText(mParam);
        // Clears the toolbar title that this layout shares an id with in the profile screen.
        tvToolBarMsg.setText("");

        // Set logo image
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        Glide.with(mContext).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException when the host does not implement AppBarListeners.
        appBarListeners = (AppBarListeners) mContext;
    }
}
