/*
 * Searches products on the server and shows the results in a two-column grid. The "search_type"
 * and "search_value" arguments start a first search when the view is created. After that, typing
 * in the input or pressing the search button reruns the search with the same type once the text
 * has at least three characters. Each search shows a blocking progress dialog and sends a GET
 * request with the type and value. It then turns every entry of "product_list" into a Products
 * object with derived prices and tax, and hands the list to the adapter. The host context is
 * captured in onAttach and must implement AppBarListeners, which the adapter also receives.
 */
package com.seltavik.online.shop.view.fragment.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.ProductAdapter;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.OnItemClickListener;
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
import org.json.JSONObject;

/**
 * Implementing Constraints lets the response handling compare against CODE_200 directly.
 */
public class SearchProductFragment extends Fragment implements Constraints {
    private AppCompatEditText acEtSearchProductInput;
    private ImageButton imgBtnSearchProduct;
    private RecyclerView recyclerViewSearchProduct;

    private ProductAdapter productAdapter;
    private Context context;
    private AppBarListeners appBarListeners;
    /**
     * Set only from the arguments in onViewCreated and reused by every later search, so typed
     * searches keep the type the fragment was opened with; without arguments it stays null.
     */
    private String searchType;
    /**
     * Held only through its getter and setter; nothing else in this class reads or writes it.
     */
    private String lastDisplayName;

    private ProgressDialog progressDialog;

    public static SearchProductFragment getInstance() {
        return new SearchProductFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_product, container, false);

        acEtSearchProductInput = view.findViewById(R.id.ac_et_search_product_input);
        imgBtnSearchProduct = view.findViewById(R.id.img_btn_search_product);

        recyclerViewSearchProduct = view.findViewById(R.id.recycler_view_search_product);

        // Uses the context saved in onAttach, which runs before onCreateView; one dialog is shared
        // by every search and is shown and dismissed through the Apps helpers.
        progressDialog = new ProgressDialog(context);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Two columns; the same span count is passed to the adapter below.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerViewSearchProduct.setNestedScrollingEnabled(false);
        recyclerViewSearchProduct.setHasFixedSize(true);
        recyclerViewSearchProduct.setLayoutManager(manager);
        // Item clicks reach this listener but do nothing here.
        productAdapter = new ProductAdapter(context, 2, appBarListeners, new OnItemClickListener() {
            @Override
            public void onClick(Products products) {

            }
        });
        recyclerViewSearchProduct.setAdapter(productAdapter);

        // Only a fragment opened with arguments searches on creation; without them the grid stays
        // empty until the user types.
        if (getArguments() != null) {
            searchType = getArguments().getString("search_type");
            String searchValue = getArguments().getString("search_value");
            searchProduct(searchType, searchValue);
        }

        acEtSearchProductInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires on every edit, so each keystroke past the minimum starts a new request and
            // reshows the dialog; for example, typing "shoe" searches for "sho" and then again for
            // "shoe".
            @Override
            public void afterTextChanged(Editable s) {
                String searchValue = Objects.requireNonNull(acEtSearchProductInput.getText()).toString();
                // At least three characters are needed: "ab" is ignored, "abc" is sent.
                if (searchValue.length() > 2) {
                    searchProduct(searchType, searchValue);
                }
            }
        });

        // Same three-character rule as the text watcher, which lets the user repeat the current
        // search.
        imgBtnSearchProduct.setOnClickListener(v -> {
            String searchValue = Objects.requireNonNull(acEtSearchProductInput.getText()).toString();
            if (searchValue.length() > 2) {
                searchProduct(searchType, searchValue);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement AppBarListeners.
        appBarListeners = (AppBarListeners) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void searchProduct(final String searchType, final String searchValue) {

        // The dialog cannot be cancelled and stays up until onSuccess or onError dismisses it.
        Apps.startWaitingDialog(progressDialog, "Searching...", false);

        Map<String, String> params = new HashMap<>();
        params.put("search_type", searchType);
        params.put("search_value", searchValue);

        HttpRequest.GET(context, ApiUrl.SEARCH_PRODUCT_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {

                List<Products> productsList = new ArrayList<>();

                try {
                    JSONObject responseObj = new JSONObject(response);
                    String companyId = responseObj.getString("company_id");
                    // Photo names in the response are relative, so each one is prefixed with a
                    // gallery path built from the response's company_id.
                    String imgPath = "https://gallery-host.example/upload/gallery/" + companyId + "/";
                    int code = responseObj.getInt("code");
                    // Any other code shows the server's message and passes null to the adapter
                    // instead of a list.
                    if (CODE_200 == code) {
                        JSONArray prod = responseObj.optJSONArray("product_list");
                        // A missing product_list throws here and lands in the catch below, which
                        // shows the generic error toast.
                        Objects.requireNonNull(prod);
                        for (int i = 0; i < prod.length(); i++) {
                            Products products = new Products();
                            JSONObject arrayObj = prod.getJSONObject(i);

                            // The id arrives as a string; a non-numeric value throws and aborts
                            // the whole list, as do the numeric fields parsed further down.
                            products.setId(Integer.parseInt(arrayObj.getString("id")));
                            products.setUserUuId(arrayObj.getString("user_uuid"));
                            products.setCompany(arrayObj.getString("company"));
                            products.setProductClass(arrayObj.getString("pclass"));
                            products.setProductCategory(arrayObj.getString("pcategory"));
                            ProductTermsPolicies productTermsPolicies = new ProductTermsPolicies(arrayObj.getString("terms"),
                                    arrayObj.getString("ret_poli"),
                                    arrayObj.getString("ex_poli"),
                                    arrayObj.getString("pay_poli"),
                                    arrayObj.getString("reg_deli"),
                                    arrayObj.getString("ex_deli"));
                            products.setTermsPolicies(productTermsPolicies);
                            products.setUuId(arrayObj.getString("uuid"));
                            products.setBrand(arrayObj.getString("brand"));
                            products.setPhoto(imgPath + arrayObj.getString("photo"));
                            products.setProductGroup(arrayObj.getString("pgroup"));
                            // Optional key: when it is absent, the product's status is left unset.
                            if (ValidationHelper.keyChecker(arrayObj, "status")) {
                                products.setStatus(ValidationHelper.getKeyValue(arrayObj, "status"));
                            }
                            products.setFeatures(arrayObj.getString("features"));
                            products.setWeight(arrayObj.getString("weight"));
                            products.setDimensions(arrayObj.getString("dimensions"));
                            products.setIncludes(arrayObj.getString("includes"));
                            products.setGuarantee(arrayObj.getString("guarantee"));
                            products.setProductRemark(arrayObj.getString("pos_instructions"));
                            products.setQuantityLeft(Double.parseDouble(arrayObj.getString("qty_left")));
                            products.setMarkup(Double.parseDouble(arrayObj.getString("markup")));
                            products.setQuantityLock(Double.parseDouble(arrayObj.getString("qty_lock")));
                            // The currency is fixed here, not read from the response.
                            products.setCurrency("BDT");
                            products.setOldPrice(Double.parseDouble(arrayObj.getString("price")));
                            products.setOnlineDiscount(Double.parseDouble(arrayObj.getString("online_discount")));
                            // The online discount is a percentage of the old price: price 200 with
                            // online_discount 10 gives a discount of 20 and a current price of
                            // 180.
                            double discount = products.getOldPrice() * products.getOnlineDiscount() / 100;
                            products.setCurrentPrice(products.getOldPrice() - discount);

                            // Tax is optional. A literal "null" string counts as a zero rate, and
                            // a missing key leaves the rate unset, so the tax below uses whatever
                            // getTaxRate returns by default.
                            if (ValidationHelper.keyChecker(arrayObj, "rate_sales")) {
                                String tax = ValidationHelper.getKeyValue(arrayObj, "rate_sales");
                                if (!tax.equalsIgnoreCase("null")) {
                                    products.setTaxRate(Double.parseDouble(tax));
                                } else {
                                    products.setTaxRate(0.00);
                                }
                            }

                            double cPrice = products.getCurrentPrice();
                            products.setCartPrice(BigDecimal.valueOf(cPrice));
                            // The tax price is the rate percentage of the discounted price: rate 5
                            // on 180 gives 9.
                            products.setTaxPrice(BigDecimal.valueOf(products.getTaxRate() * cPrice / 100));

                            // Stays null when "name" is absent, so the cart name is then null as
                            // well.
                            String codeName = null;
                            if (ValidationHelper.keyChecker(arrayObj, "name")) {
                                codeName = ValidationHelper.getKeyValue(arrayObj, "name");
                                products.setName(codeName);
                            }
                            if (ValidationHelper.keyChecker(arrayObj, "names")) {
                                products.setNames(ValidationHelper.getKeyValue(arrayObj, "names"));
                            }
                            products.setCartName(codeName);

                            productsList.add(products);
                        }
                        // The adapter receives the whole list at once; how it combines this list
                        // with earlier results is decided by ProductAdapter.
                        productAdapter.addProduct(productsList);
                        // After loading, the grid scrolls to position 1, the second card.
                        recyclerViewSearchProduct.smoothScrollToPosition(1);

                    } else {
                        Toast.makeText(context.getApplicationContext(), responseObj.getString("message"),
                                Toast.LENGTH_LONG).show();
                        productAdapter.addProduct(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg),
                            Toast.LENGTH_LONG).show();
                }

                // Reached after success, after a non-200 code and after a parse failure, so the
                // dialog closes after every reply handled here.
                Apps.stopWaitingDialog(progressDialog);
            }

            @Override
            public void onError(String error) {
                // Transport failures close the dialog and show the server error string; the grid
                // is left unchanged.
                Apps.stopWaitingDialog(progressDialog);
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    public String getLastDisplayName() {
        return lastDisplayName;
    }

    public void setLastDisplayName(String lastDisplayName) {
        this.lastDisplayName = lastDisplayName;
    }
}
