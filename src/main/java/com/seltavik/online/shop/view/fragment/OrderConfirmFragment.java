/*
 * Shows the order confirmation screen and empties the cart when the view is built. onCreateView
 * clears the shared cart, tells the host's cart counter to clear, and wires the continue button.
 * onViewCreated sets the toolbar text and loads the company logo. Continuing shows the app bar
 * again, since the cart screen hid it, and swaps in the all-products list.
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
import com.seltavik.online.shop.cart.Cart;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.CartCounter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.utils.AppsSingleton;

public class OrderConfirmFragment extends Fragment {

    private TextView tvToolBarMsg;
    private ImageView ivCompanyLogo;

    private Context context;
    private CartCounter counter;
    private FragmentChanger changer;
    private AppBarListeners appBarListeners;

    public static OrderConfirmFragment getInstance(){ return new OrderConfirmFragment(); }

    public OrderConfirmFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Cart cart = CartHelper.getCart();
        // Clearing happens in onCreateView, so each time this view is recreated the cart is
        // cleared again. counter.cartClear keeps the host's count in step with the emptied cart.
        cart.clear();
        counter.cartClear();
        View view = inflater.inflate(R.layout.fragment_order_confirm, container, false);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);

        view.findViewById(R.id.tv_continue_shop).setOnClickListener(clickedView -> continueShopping());
        // Stored here because Glide needs it in onViewCreated.
        context = container.getContext();
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvToolBarMsg.setText("Order Confirmation");

        AppsSingleton appsSingleton = AppsSingleton.getAppsSingletonInstance();
        String companyLogo = appsSingleton.getCompanyLogo();
        Glide.with(context).load(companyLogo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);
    }

    void continueShopping() {
        // The app bar comes back before navigation, so the product list opens with it visible.
        appBarListeners.onAppBarDisplay(true);
        changer.onChangeFragment(AllProductFragment.getAllProductFragmentInstance());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement all three listener interfaces, or the casts throw
        // ClassCastException.
        counter = (CartCounter) context;
        changer = (FragmentChanger) context;
        appBarListeners = (AppBarListeners) context;
    }
}
