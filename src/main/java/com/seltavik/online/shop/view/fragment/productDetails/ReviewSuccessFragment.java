/*
 * Confirmation screen shown after a review is posted: it hides the app bar and shows a fixed
 * toolbar message and the company logo. Its continue button shows the app bar again and switches
 * to the all-products list. Both listeners come from casting the host context in onAttach, which
 * runs before onCreateView uses them.
 */
package com.seltavik.online.shop.view.fragment.productDetails;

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
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.view.fragment.AllProductFragment;

public class ReviewSuccessFragment extends Fragment {
    
    private AppBarListeners appBarListeners;
    private FragmentChanger changer;
    private TextView tvToolBarMsg;
    private ImageView ivCompanyLogo;

    private Context context;

    public static ReviewSuccessFragment getInstance() {
        return new ReviewSuccessFragment();
    }
    
    public ReviewSuccessFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The app bar stays hidden until continueShopping shows it again.
        appBarListeners.onAppBarDisplay(false);

        View view = inflater.inflate(R.layout.fragment_review_success, container, false);

        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);

        view.findViewById(R.id.tv_continue_shops).setOnClickListener(v -> continueShopping());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        tvToolBarMsg.setText("Review Success");
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();

        // Glide loads the logo address held by the app-wide singleton, showing the bundled company
        // logo while the image loads and if the load fails.
        Glide.with(context).load(logo)
                .placeholder(R.drawable.company_logo)
                .error(R.drawable.company_logo)
                .into(ivCompanyLogo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The host must implement both FragmentChanger and AppBarListeners, or these casts throw
        // ClassCastException.
        changer = (FragmentChanger) context;
        appBarListeners = (AppBarListeners) context;
    }

    /**
     * The app bar is shown again before the switch, so the product list opens with it visible.
     */
    void continueShopping() {
        appBarListeners.onAppBarDisplay(true);
        changer.onChangeFragment(AllProductFragment.getAllProductFragmentInstance());
    }
}
