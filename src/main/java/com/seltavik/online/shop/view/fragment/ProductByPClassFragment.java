/*
 * Fetches the products of one product class from the server and lists them, with a no-network
 * panel and a retry button. The search type and class name come from the fragment arguments.
 * onViewCreated and retry both check connectivity and then call getProductByPClass, which sends a
 * GET request and turns each JSON entry into a Products object with derived discount, cart and tax
 * prices. On success the list goes to a ProductAdapter. On a non-200 code, a parse failure or a
 * request error, the class spinner is hidden and a toast is shown. The context and app-bar
 * listener set in onAttach are shared by every callback.
 */
package com.seltavik.online.shop.view.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.ProductAdapter;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.model.ProductTermsPolicies;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.ValidationHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Constraints lets the code use its constants, such as CODE_200, without
 * qualification.
 */
public class ProductByPClassFragment extends Fragment implements Constraints {

    private ConstraintLayout productClassContainer;

    /**
     * progressBarClass covers the product load, while progressBar is only shown around a retry
     * tap.
     */
    private ProgressBar progressBarClass;
    private RecyclerView recyclerViewProduct;

    private Context context;
    private RelativeLayout rlEventNoNetMsg;
    private ProgressBar progressBar;
    private String lastDisplayName;
    private AppBarListeners appBarListeners;

    public static ProductByPClassFragment getProductByPClassFragmentInstance(){ return new ProductByPClassFragment(); }

    public ProductByPClassFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_by_pclass, container, false);
        productClassContainer = view.findViewById(R.id.product_class_container);
        progressBarClass = view.findViewById(R.id.progress_bars_class);
        progressBar = view.findViewById(R.id.progress_bars);
        recyclerViewProduct = view.findViewById(R.id.recycler_view_product_by_p_class);
        rlEventNoNetMsg = view.findViewById(R.id.rl_no_net_msg);
        view.findViewById(R.id.tv_retry).setOnClickListener(clickedView -> retry());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBarClass.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewProduct.setHasFixedSize(true);
        recyclerViewProduct.setNestedScrollingEnabled(false);

        // When online but without arguments, no request is sent and the class spinner stays
        // visible.
        if(Apps.isNetworkAvailable()) {
            progressBar.setVisibility(View.GONE);
            if (rlEventNoNetMsg.getVisibility() == View.VISIBLE) rlEventNoNetMsg.setVisibility(View.GONE);
            progressBarClass.setVisibility(View.VISIBLE);
            if(getArguments() != null) {
                String searchType = getArguments().getString("search_type");
                String productClass = getArguments().getString("p_class");
                // Spaces in the class name become "+" before sending, e.g. "Home Care" becomes
                // "Home+Care". requireNonNull throws if "p_class" is missing from the arguments.
                getProductByPClass(searchType, Objects.requireNonNull(productClass).replace(" ", "+"));
            }
        }
        else {
            // Offline, the no-network panel is shown over the light background and no request is
            // made.
            productClassContainer.setBackgroundResource(R.color.bg_view_light);
            if (rlEventNoNetMsg.getVisibility() != View.VISIBLE) rlEventNoNetMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the retry button. The retry spinner is shown first. Online, it is hidden at once
     * and the load restarts with the same arguments as in onViewCreated. Offline, a delayed post
     * hides it after 1000 ms and the no-network panel stays.
     */
    void retry() {
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);
        progressBar.setVisibility(View.VISIBLE);
        if(Apps.isNetworkAvailable()) {
            progressBar.setVisibility(View.GONE);
            progressBarClass.setVisibility(View.VISIBLE);
            if (rlEventNoNetMsg.getVisibility() == View.VISIBLE) rlEventNoNetMsg.setVisibility(View.GONE);
            if (getArguments() != null) {
                String searchType = getArguments().getString("search_type");
                String productClass = getArguments().getString("p_class");
                getProductByPClass(searchType, Objects.requireNonNull(productClass).replace(" ", "+"));
            }
        }
        else {
            new Handler().postDelayed(() -> progressBar.setVisibility(View.GONE), 1000);
            productClassContainer.setBackgroundResource(R.color.bg_view_light);
            if (rlEventNoNetMsg.getVisibility() != View.VISIBLE) rlEventNoNetMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends both values as request parameters and parses the reply in the callback. The class
     * spinner is hidden on every path: by setProductAdapter after a full parse, and directly on a
     * non-200 code, a parse exception or onError.
     */
    private void getProductByPClass(String searchType, String pClass) {
        final Map<String, String> params = new HashMap<>();
        params.put("search_type", searchType);
        params.put("p_class", pClass);
        HttpRequest.GET(context, ApiUrl.PRODUCT_BY_P_CLASS_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                List<Products> productsList = new ArrayList<>();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // company_id is read before code is checked, so a reply without it falls to
                    // the catch and shows the generic error even when the server sent its own
                    // message.
                    String companyId = responseObj.getString("company_id");
                    // Each entry's photo file name is appended to this per-company gallery path.
                    String imgPath = "https://shop.example/upload/gallery/" + companyId + "/";
                    int code = responseObj.getInt("code");
                    // Any code other than 200 shows the server's "message" text and lists nothing.
                    if (CODE_200 == code) {
                        JSONArray arrayObj = responseObj.getJSONArray("product_by_p_class");

                        // A 200 response must carry "product_by_p_class". getJSONArray throws
                        // JSONException when it is absent, so the catch below shows the error.
                        for (int i = 0; i < Objects.requireNonNull(arrayObj).length(); i++) {
                            Products products = new Products();
                            JSONObject jsonObject = arrayObj.getJSONObject(i);

                            // Numeric fields arrive as strings and are parsed here. A non-numeric
                            // value throws NumberFormatException, which the catch below takes
                            // with JSONException.
                            products.setId(Integer.parseInt(jsonObject.getString("id")));
                            products.setUuId(jsonObject.getString("uuid"));
                            products.setUserUuId(jsonObject.getString("user_uuid"));
                            products.setCompany(jsonObject.getString("company"));
                            products.setProductClass(jsonObject.getString("pclass"));
                            products.setProductCategory(jsonObject.getString("pcategory"));
                            ProductTermsPolicies terms = new ProductTermsPolicies(
                                    jsonObject.getString("terms"),
                                    jsonObject.getString("ret_poli"),
                                    jsonObject.getString("ex_poli"),
                                    jsonObject.getString("pay_poli"),
                                    jsonObject.getString("reg_deli"),
                                    jsonObject.getString("ex_deli"));
                            products.setTermsPolicies(terms);
                            products.setBrand(jsonObject.getString("brand"));
                            products.setPhoto(imgPath + jsonObject.getString("photo"));
                            products.setProductGroup(jsonObject.getString("pgroup"));
                            // status, rate_sales, name and names are set only when the key check
                            // passes. The other fields use getString, which throws for a missing
                            // key and abandons the whole reply.
                            if (ValidationHelper.keyChecker(jsonObject, "status")) {
                                products.setStatus(ValidationHelper.getKeyValue(jsonObject, "status"));
                            }
                            products.setFeatures(jsonObject.getString("features"));
                            products.setWeight(jsonObject.getString("weight"));
                            products.setDimensions(jsonObject.getString("dimensions"));
                            products.setIncludes(jsonObject.getString("includes"));
                            products.setGuarantee(jsonObject.getString("guarantee"));
                            products.setProductRemark(jsonObject.getString("pos_instructions"));
                            products.setQuantityLeft(Double.parseDouble(jsonObject.getString("qty_left")));
                            products.setMarkup(Double.parseDouble(jsonObject.getString("markup")));
                            products.setQuantityLock(Double.parseDouble(jsonObject.getString("qty_lock")));
                            // The currency is fixed here, not read from the response.
                            products.setCurrency("BDT");
                            products.setOldPrice(Double.parseDouble(jsonObject.getString("price")));
                            products.setOnlineDiscount(Double.parseDouble(jsonObject.getString("online_discount")));
                            // online_discount is a percentage of price: price 200 with discount 10
                            // gives disValue 20 and a current price of 180.
                            double disValue = (products.getOldPrice() * products.getOnlineDiscount()) / 100;
                            products.setCurrentPrice(products.getOldPrice() - disValue);

                            // A "null" string in any letter case gives a rate of 0.0. If the key
                            // is absent, setTaxRate is not called here.
                            if (ValidationHelper.keyChecker(jsonObject, "rate_sales")) {
                                String taxRate = ValidationHelper.getKeyValue(jsonObject, "rate_sales");
                                if (!taxRate.equalsIgnoreCase("null")) products.setTaxRate(Double.parseDouble(taxRate));
                                else products.setTaxRate(0.0);
                            }
                            final double productPrice = products.getCurrentPrice();
                            products.setCartPrice(BigDecimal.valueOf(productPrice));
                            // Tax per unit is the rate as a percent of the discounted price: 180
                            // at rate 5 gives 9.0.
                            products.setTaxPrice(BigDecimal.valueOf((products.getTaxRate() * productPrice) / 100));
                            // cartName stays null when "name" is absent, and that null is stored
                            // as the cart name.
                            String cartName = null;
                            if (ValidationHelper.keyChecker(jsonObject, "name")) {
                                cartName = ValidationHelper.getKeyValue(jsonObject, "name");
                                products.setName(cartName);
                            }
                            if (ValidationHelper.keyChecker(jsonObject, "names")) {
                                products.setNames(ValidationHelper.getKeyValue(jsonObject, "names"));
                            }
                            products.setCartName(cartName);
                            productsList.add(products);
                        }
                        // Reached only after every entry has parsed, so one bad entry discards the
                        // whole list.
                        setProductAdapter(productsList);
                    }
                    else {
                        progressBarClass.setVisibility(View.GONE);
                        Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressBarClass.setVisibility(View.GONE);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(String error) {
                progressBarClass.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The adapter is attached first and then filled; item clicks do nothing because the listener
     * lambda is empty.
     */
    private void setProductAdapter(List<Products> productList) {
        final ProductAdapter productAdapter = new ProductAdapter(context, 1, appBarListeners, product -> { });
        recyclerViewProduct.setAdapter(productAdapter);
        productAdapter.addProduct(productList);
        progressBarClass.setVisibility(View.GONE);
        productClassContainer.setBackgroundResource(R.color.bg_view_light);
    }

    public String getLastDisplayName() {
        return lastDisplayName;
    }

    public void setLastDisplayName(String lastDisplayName) {
        this.lastDisplayName = lastDisplayName;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept from onAttach, so the HTTP call and toasts use the host. The host
        // must implement AppBarListeners, or the cast throws ClassCastException.
        this.context = context;
        appBarListeners = (AppBarListeners) context;
    }
}
