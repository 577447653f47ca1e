/*
 * Shows the shared cart's items and price breakdown, then hands the figures on screen to the order
 * screen. onAttach casts the host to the navigation and app-bar listeners. onCreateView hides the
 * app bar, binds the views and wires the three delivery buttons. onViewCreated reads the cart,
 * shows rounded quantity, subtotal, tax, fee and total, and fills a list adapter whose change
 * callback recomputes those figures from the same cart. placeOrder copies the text in the total
 * views rather than recomputing it, so the next screen gets exactly the values the user saw.
 */
package com.seltavik.online.shop.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.CartAdapter;
import com.seltavik.online.shop.cart.Cart;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.cart.CartItem;
import com.seltavik.online.shop.cart.Saleable;
import com.seltavik.online.shop.enums.DeliveryType;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.utils.AppsSingleton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartDetailsFragment extends Fragment{

    private TextView tvToolBarMsg;
    private ImageView ivCompanyLogo;
    /**
     * The text these views hold, not any recomputed value, is what placeOrder forwards to the
     * order screen.
     */
    private AppCompatTextView acTvProductSubTotal, acTvProductFee, acTvSalesTax, acTvProductTotalPrice, acTvProductTotalQuantity;
    private RecyclerView recyclerViewCart;

    /**
     * Taken from the container in onCreateView and used by Glide and the adapter; it stays null
     * until the view is created.
     */
    private Context context;
    private FragmentChanger changer;
    private AppBarListeners appBarListeners;

    public static CartDetailsFragment getCartDetailsFragmentInstance(){ return new CartDetailsFragment(); }

    public CartDetailsFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onAttach runs before onCreateView, so appBarListeners is already set here; the cart
        // screen is shown with the app bar hidden.
        appBarListeners.onAppBarDisplay(false);
        View view = inflater.inflate(R.layout.fragment_cart_details, container, false);
        context = container.getContext();
        acTvProductSubTotal = view.findViewById(R.id.ac_tv_product_sub_total);
        acTvProductFee = view.findViewById(R.id.ac_tv_product_fee);
        acTvSalesTax = view.findViewById(R.id.ac_tv_sales_tax);
        acTvProductTotalPrice = view.findViewById(R.id.ac_tv_product_total_price);
        acTvProductTotalQuantity = view.findViewById(R.id.ac_tv_product_total_quantity);
        recyclerViewCart = view.findViewById(R.id.recycler_view_cart);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);

        // Each button passes its delivery type's string form, which placeOrder stores under
        // "deliveryType".
        view.findViewById(R.id.ac_tv_home_delivery).setOnClickListener(clickedView -> placeOrder(DeliveryType.HOME_DELI.getType()));
        view.findViewById(R.id.ac_tv_dine_in).setOnClickListener(clickedView -> placeOrder(DeliveryType.DINE_IN.getType()));
        view.findViewById(R.id.ac_tv_pick_up).setOnClickListener(clickedView -> placeOrder(DeliveryType.PICK_UP.getType()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvToolBarMsg.setText("Your Cart List");

        AppsSingleton appsSingleton = AppsSingleton.getAppsSingletonInstance();
        String companyLogo = appsSingleton.getCompanyLogo();
        // The bundled logo drawable shows while the stored logo loads and replaces it if loading
        // fails.
        Glide.with(context).load(companyLogo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        Cart cart = CartHelper.getCart();
        // Scale 2 with HALF_UP rounds to two decimals before display, e.g. 12.345 becomes 12.35
        // and 12.344 becomes 12.34.
        final BigDecimal cartPrice = cart.getTotalPrice().setScale(2, RoundingMode.HALF_UP);
        final BigDecimal taxPrice = cart.getTotalTax().setScale(2, RoundingMode.HALF_UP);
        // The fee is fixed at zero and shows as 0.00, but it is still added into the total.
        final BigDecimal productFee = BigDecimal.valueOf(0.0).setScale(2, RoundingMode.HALF_UP);
        final BigDecimal productSales = productFee.add(taxPrice);
        acTvProductTotalQuantity.setText(String.valueOf(cart.getTotalQuantity()));
        acTvProductSubTotal.setText(String.valueOf(cartPrice));
        acTvSalesTax.setText(String.valueOf(taxPrice));
        acTvProductFee.setText(String.valueOf(productFee));
        // Total is fee plus tax plus subtotal, all already rounded, e.g. 0.00 + 1.50 + 20.00 =
        // 21.50.
        acTvProductTotalPrice.setText(String.valueOf(productSales.add(cartPrice)));

        recyclerViewCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCart.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not scroll apart from its parent
        // layout.
        recyclerViewCart.setNestedScrollingEnabled(false);
        // The first callback toasts the tapped product's name. The second re-reads the same cart
        // object after the adapter changes it and rewrites quantity, subtotal, tax and total; the
        // fee view keeps its first value.
        final CartAdapter adapter = new CartAdapter(context, product ->
                Toast.makeText(context.getApplicationContext(), product.getName(), Toast.LENGTH_SHORT).show()
                ,
                () -> {
                    acTvProductTotalQuantity.setText(String.valueOf(cart.getTotalQuantity()));
                    BigDecimal price = cart.getTotalPrice().setScale(2, RoundingMode.HALF_UP);
                    acTvProductSubTotal.setText(String.valueOf(price));
                    BigDecimal taxPrices = cart.getTotalTax().setScale(2, RoundingMode.HALF_UP);
                    acTvSalesTax.setText(String.valueOf(taxPrices));
                    // Same sum as the first total with the additions in another order; BigDecimal
                    // addition gives the same result either way.
                    BigDecimal total = productFee.add(price.add(taxPrices));
                    acTvProductTotalPrice.setText(String.valueOf(total));
                });
        // Items are loaded into the adapter before it is attached to the list.
        adapter.updateCartItems(getCartItems(cart));
        recyclerViewCart.setAdapter(adapter);
    }

    /**
     * Builds one CartItem per map entry, pairing each product with its quantity. An empty cart
     * gives an empty list, and the order follows the map's iteration order.
     */
    private List<CartItem> getCartItems(Cart cart) {
        List<CartItem> cartItems = new ArrayList<>();
        Map<Saleable, Integer> itemMap = cart.getItemWithQuantity();

        for(Map.Entry<Saleable, Integer> entry : itemMap.entrySet()) {
            CartItem cartItem = new CartItem();
            // The cast needs every Saleable in the cart to be a Products; any other type throws
            // ClassCastException.
            cartItem.setProducts((Products) entry.getKey());
            cartItem.setCartQuantity(entry.getValue());
            cartItems.add(cartItem);
        }
        return cartItems;
    }

    /**
     * Every value goes into the bundle as text, so the order screen receives rounded strings such
     * as "21.50", not BigDecimal values.
     */
    private void placeOrder(String shippingType) {
        Fragment fragment = PlaceOrderFragment.getPlaceOrderFragmentInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("total_quantity", acTvProductTotalQuantity.getText().toString());
        bundle.putSerializable("sales_tax", acTvSalesTax.getText().toString());
        bundle.putSerializable("shipping_charge", acTvProductFee.getText().toString());
        bundle.putSerializable("sub_total", acTvProductSubTotal.getText().toString());
        bundle.putSerializable("total", acTvProductTotalPrice.getText().toString());
        bundle.putSerializable("deliveryType", shippingType);
        fragment.setArguments(bundle);
        changer.onChangeFragment(fragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement both FragmentChanger and AppBarListeners, or these
        // casts throw ClassCastException.
        changer = (FragmentChanger)context;
        appBarListeners = (AppBarListeners) context;
    }
}
