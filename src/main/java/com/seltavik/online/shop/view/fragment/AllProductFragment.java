/*
 * Builds the shop's home screen from two server requests run one after the other. Once the view
 * exists and the network is up, the slider request fills the category grid, the footer, the
 * company logo, the banner carousel, the section titles and up to five product sliders. When that
 * request ends, by its success or its error callback, the first page of products loads into a
 * two-column grid. Later pages are fetched when the nested scroll view reaches its bottom. They
 * are added to the grid and to the shared product list in AppsSingleton. The host Context must
 * implement the five listener interfaces cast in onAttach.
 */
package com.seltavik.online.shop.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.AutoSliderAdapter;
import com.seltavik.online.shop.adapters.CategoryAdapter;
import com.seltavik.online.shop.adapters.ProductAdapter;
import com.seltavik.online.shop.adapters.ProductSliderAdapter;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.listeners.SearchFragmentListener;
import com.seltavik.online.shop.model.AutoSlider;
import com.seltavik.online.shop.model.DrawerMenu;
import com.seltavik.online.shop.model.FooterInfo;
import com.seltavik.online.shop.model.ProductTermsPolicies;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.model.res.SliderRes;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltavik.online.shop.Apps.setCompanyLogoUrl;
import static com.seltavik.online.shop.Apps.setFooterInfo;
import static com.seltavik.online.shop.utils.ValidationHelper.getKeyValue;
import static com.seltavik.online.shop.utils.ValidationHelper.keyChecker;

/**
 * CODE_200, which the response codes are compared against, comes through the Constraints
 * interface.
 */
public class AllProductFragment extends Fragment implements Constraints {

    /**
     * The label text also serves as the toggle state: the click handler in onViewCreated compares
     * it with "More Categories" to decide whether to show the full category list or its first six
     * entries.
     */
    private AppCompatTextView acTvMoreCategories;
    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    /**
     * Set from the slider response in getAllSlider, and read again later by the More/Less
     * Categories toggle.
     */
    private List<DrawerMenu> drawerMenuList;
    private AppCompatTextView acTvComAddress;
    private RelativeLayout rlMainVpContainer;
    private RelativeLayout productMainContainer, rlEventNoNetMsg;
    private LinearLayoutCompat llcVp2Container, llcVp3Container, llcVp4Container, llcVp5Container;
    private TextView tvHome1Title, tvHome2Title, tvHome3Title, tvHome4Title, tvHome5Title;

    @SuppressLint("StaticFieldLeak")
    private AppCompatImageView acIvCompanyLogo;

    /**
     * The five host callbacks below are all the attached Context cast to a different interface in
     * onAttach.
     */
    private FragmentChanger changer;
    private Context context;
    private CategorySubCategory categorySubCategory;
    private CompanyLogo companyLogo;
    /**
     * progressBar is visible while a product request is out, and the scroll listener treats that
     * visibility as its busy flag. progressBars is the spinner shown while retry checks the
     * network.
     */
    private ProgressBar progressBar, progressBars;

    /**
     * These are static, so every instance of this fragment shares one banner position and one
     * banner count. The update runnable in setAutoSliderAdapter wraps currentImage back to 0 once
     * it reaches NUM_IMAGES.
     */
    private static int currentImage = 0;
    private static int NUM_IMAGES = 0;

    /**
     * The first load in getAllProduct sends no page_number and counts as page 1, so scroll-driven
     * requests start at page 2.
     */
    private int pageNumber = 1;
    /**
     * isLastPage becomes true once a loaded page number equals TOTAL_PAGES, which getAllProduct
     * reads from total_pages. Example: with total_pages "3", the first load is page 1, scrolling
     * fetches 2 and then 3, and no further requests follow.
     */
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;

    private ViewPager viewPagerAutoSlider;
    private Timer swipeTimer;
    /**
     * Only read and written through the public accessors at the bottom of the class. Nothing
     * inside the fragment uses it.
     */
    private String lastDisplayName;

    private ImageButton ibMainLeftNav, ibMainRightNav;
    /**
     * Slot 1, the main slider, has left and right navigation buttons. Slots 2 to 5 are plain
     * pagers, each filled from the matching slider_home_N array.
     */
    private ViewPager vpProductMainSlider, vpProduct2, vpProduct3, vpProduct4, vpProduct5;
    private TextView tvSliderMsg;

    private AppBarListeners appBarListeners;
    private SearchFragmentListener searchFragmentListener;

    public AllProductFragment() {
    }

    /**
     * Returns a fresh instance with no arguments bundle. Nothing in this fragment reads
     * getArguments.
     */
    public static AllProductFragment getAllProductFragmentInstance() {
        return new AllProductFragment();
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_all_product, container, false);

        acTvMoreCategories = view.findViewById(R.id.ac_tv_more_categories);

        tvHome1Title = view.findViewById(R.id.tv_home_1_title);
        tvHome2Title = view.findViewById(R.id.tv_home_2_title);
        tvHome3Title = view.findViewById(R.id.tv_home_3_title);
        tvHome4Title = view.findViewById(R.id.tv_home_4_title);
        tvHome5Title = view.findViewById(R.id.tv_home_5_title);
        tvSliderMsg = view.findViewById(R.id.tv_slider_msg);
        viewPagerAutoSlider = view.findViewById(R.id.view_pager_auto_slider);

        vpProductMainSlider = view.findViewById(R.id.vp_product_main_slider);
        vpProduct2 = view.findViewById(R.id.vp_product_2);
        vpProduct3 = view.findViewById(R.id.vp_product_3);
        vpProduct4 = view.findViewById(R.id.vp_product_4);
        vpProduct5 = view.findViewById(R.id.vp_product_5);

        ibMainLeftNav = view.findViewById(R.id.ib_main_left_nav);
        ibMainRightNav = view.findViewById(R.id.ib_main_right_nav);
        acIvCompanyLogo = view.findViewById(R.id.ac_iv_company_logo);

        view.findViewById(R.id.ac_tv_about_us).setOnClickListener(v -> Toast.makeText(context, "About Us not ready yet", Toast.LENGTH_SHORT).show());
        view.findViewById(R.id.ac_tv_performance).setOnClickListener(v -> Toast.makeText(context, "Performance not ready yet", Toast.LENGTH_SHORT).show());
        view.findViewById(R.id.ac_tv_terms_policies).setOnClickListener(v -> Toast.makeText(context, "Terms, Policies not ready yet", Toast.LENGTH_SHORT).show());
        view.findViewById(R.id.ac_iv_fb).setOnClickListener(v -> Toast.makeText(context, "Facebook not ready yet", Toast.LENGTH_SHORT).show());
        view.findViewById(R.id.ac_iv_insta).setOnClickListener(v -> Toast.makeText(context, "Instagram not ready yet", Toast.LENGTH_SHORT).show());
        view.findViewById(R.id.ac_iv_yt).setOnClickListener(v -> Toast.makeText(context, "Youtube not ready yet", Toast.LENGTH_SHORT).show());

        acTvComAddress = view.findViewById(R.id.ac_tv_com_address);

        rlMainVpContainer = view.findViewById(R.id.rl_main_vp_container);
        productMainContainer = view.findViewById(R.id.product_main_container);
        rlEventNoNetMsg = view.findViewById(R.id.rl_no_net_msg);

        llcVp2Container = view.findViewById(R.id.llc_vp2_container);
        llcVp3Container = view.findViewById(R.id.llc_vp3_container);
        llcVp4Container = view.findViewById(R.id.llc_vp4_container);
        llcVp5Container = view.findViewById(R.id.llc_vp5_container);

        progressBars = view.findViewById(R.id.progress_bars);
        progressBar = view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner drawable with color_2. retry applies the same tint to
        // progressBars.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);

        // The retry button in the no-network panel runs the same network check and request chain
        // as onViewCreated.
        view.findViewById(R.id.tv_retry).setOnClickListener(v -> retry());

        // A tapped category opens ProductByPClassFragment through the host's FragmentChanger. The
        // arguments are search_type "category" and p_class set to the menu name. The adapter hands
        // back a plain item, which is cast to DrawerMenu.
        categoryAdapter = new CategoryAdapter(context, item -> {
            DrawerMenu info = (DrawerMenu) item;
            Fragment fragment = ProductByPClassFragment.getProductByPClassFragmentInstance();
            Bundle bundle = new Bundle();
            bundle.putString("search_type", "category");
            bundle.putString("p_class", info.getMenuName());
            fragment.setArguments(bundle);
            changer.onChangeFragment(fragment);
        });

        RecyclerView rvCategory = view.findViewById(R.id.rv_category);
        // Nested scrolling is turned off on both grids so the outer NestedScrollView does all the
        // scrolling. That is why paging listens to the scroll view and not to the RecyclerView.
        rvCategory.setNestedScrollingEnabled(false);
        rvCategory.setHasFixedSize(true);
        // Three columns, so the six categories shown at first fill two rows.
        rvCategory.setLayoutManager(new GridLayoutManager(context, 3));
        rvCategory.setAdapter(categoryAdapter);

        productAdapter = new ProductAdapter(context, 2, appBarListeners, product -> {});
        RecyclerView recyclerViewProduct = view.findViewById(R.id.recycler_view_product);
        recyclerViewProduct.setNestedScrollingEnabled(false);
        recyclerViewProduct.setHasFixedSize(true);
        recyclerViewProduct.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerViewProduct.setAdapter(productAdapter);

        NestedScrollView nsvProduct = view.findViewById(R.id.nsv_product);
        // The measured height of the last child minus the scroll view's own height is the largest
        // scroll offset. Example: a child of 3000 px in a 1200 px view triggers at scrollY >=
        // 1800. The scrollY > oldScrollY test limits this to downward scrolls.
        nsvProduct.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nsv, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (nsv.getChildAt(nsv.getChildCount() - 1) != null) {
                if ((scrollY >= (nsv.getChildAt(nsv.getChildCount() - 1).getMeasuredHeight() - nsv.getMeasuredHeight())) && scrollY > oldScrollY) {
                    // No page is asked for while the progress bar shows that a request is still out.
                    if (!isLastPage && progressBar.getVisibility() != View.VISIBLE) {
                        // The counter is raised before the request and lowered again on a request
                        // error, so the next trigger asks for the same page again.
                        pageNumber++;
                        getProductByPagination(pageNumber);
                    }
                }
            }
        });

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The marquee line is shown only for a non-empty message. setSelected(true) is needed
        // because a TextView only runs its marquee while it is selected.
        String marqueeMessage = AppsSingleton.getAppsSingletonInstance().getApiMessages().getMarqueeMessage();
        if(!TextUtils.isEmpty(marqueeMessage)) {
            tvSliderMsg.setText(marqueeMessage);
            tvSliderMsg.setVisibility(View.VISIBLE);
            tvSliderMsg.setSelected(true);
        }

        // The full list is used for "More Categories" and its first six entries otherwise. The
        // label only becomes visible in getAllSlider when drawerMenuList holds more than six
        // entries.
        acTvMoreCategories.setOnClickListener(v -> {
            if ("More Categories".contentEquals(acTvMoreCategories.getText())) {
                acTvMoreCategories.setText("Less Categories");
                categoryAdapter.setResult(drawerMenuList);
            } else {
                acTvMoreCategories.setText("More Categories");
                categoryAdapter.setResult(drawerMenuList.subList(0, 6));
            }
        });

        // With a network the request chain starts at getAllSlider. Without one, the spinner is
        // hidden and the no-network panel is shown; its retry button restarts the check.
        if (Apps.isNetworkAvailable()) {
            progressBars.setVisibility(View.GONE);
            if (rlEventNoNetMsg.getVisibility() == View.VISIBLE) rlEventNoNetMsg.setVisibility(View.GONE);
            getAllSlider();
        } else {
            progressBar.setVisibility(View.GONE);
            productMainContainer.setBackgroundResource(R.color.bg_view_light);
            if (rlEventNoNetMsg.getVisibility() != View.VISIBLE) rlEventNoNetMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows progressBars while checking. When the network is up, it swaps to progressBar and
     * restarts the request chain from getAllSlider. Otherwise progressBars stays visible for one
     * second through a Handler on the calling thread, and the no-network panel is shown.
     */
    void retry() {
        progressBars.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);
        progressBars.setVisibility(View.VISIBLE);

        if (Apps.isNetworkAvailable()) {
            progressBars.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if (rlEventNoNetMsg.getVisibility() == View.VISIBLE) rlEventNoNetMsg.setVisibility(View.GONE);
            getAllSlider();
        } else {
            new Handler().postDelayed(() -> progressBars.setVisibility(View.GONE), 1000);

            productMainContainer.setBackgroundResource(R.color.bg_view_light);
            if (rlEventNoNetMsg.getVisibility() != View.VISIBLE) rlEventNoNetMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field of the same name. The success path tests the parameter
     * against TOTAL_PAGES, and onError writes the field through AllProductFragment.this.
     */
    private void getProductByPagination(final int pageNumber) {
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("q_status", "products");
        params.put("page_number", String.valueOf(pageNumber));

        // The params map is passed with the product URL, and the server's reply arrives in
        // onSuccess or onError.
        HttpRequest.GET(context, ApiUrl.ALL_PRODUCT_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                List<Products> productsList = new ArrayList<>();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    String companyId = responseObj.getString("company_id");
                    // Photo URLs are this base, followed by company_id and a slash, with the
                    // product's photo file name appended.
                    String imgPath = "https://gallery.example/upload/gallery/" + companyId + "/";
                    // A response without "all_product" takes the JSONException path.
                    JSONArray prod = responseObj.getJSONArray("all_product");
                    for (int i = 0; i < Objects.requireNonNull(prod).length(); i++){
                        Products products = new Products();
                        JSONObject arrayObj = prod.getJSONObject(i);
                        // id arrives as a string and is parsed to int. The plain getString keys
                        // are required, and a missing one throws JSONException, which ends parsing
                        // for the whole page.
                        products.setId(Integer.parseInt(arrayObj.getString("id")));
                        products.setUserUuId(arrayObj.getString("user_uuid"));
                        products.setCompany(arrayObj.getString("company"));
                        products.setProductClass(arrayObj.getString("pclass"));
                        products.setProductCategory(arrayObj.getString("pcategory"));
                        products.setTermsPolicies(new ProductTermsPolicies(arrayObj.getString("terms"),
                                arrayObj.getString("ret_poli"), arrayObj.getString("ex_poli"), arrayObj.getString("pay_poli"),
                                arrayObj.getString("reg_deli"), arrayObj.getString("ex_deli")));
                        products.setUuId(arrayObj.getString("uuid"));
                        products.setBrand(arrayObj.getString("brand"));
                        products.setPhoto(imgPath + arrayObj.getString("photo"));
                        products.setProductGroup(arrayObj.getString("pgroup"));
                        // status, rate_sales, name and names are read only when keyChecker accepts
                        // the key, so their absence leaves the Products defaults in place.
                        if(keyChecker(arrayObj, "status")) products.setStatus(getKeyValue(arrayObj, "status"));

                        products.setFeatures(arrayObj.getString("features"));
                        products.setWeight(arrayObj.getString("weight"));
                        products.setDimensions(arrayObj.getString("dimensions"));
                        products.setIncludes(arrayObj.getString("includes"));
                        products.setGuarantee(arrayObj.getString("guarantee"));
                        products.setProductRemark(arrayObj.getString("pos_instructions"));

                        // Quantities, markup and prices arrive as strings and are parsed to
                        // double. A value that is not a number shows the error toast.
                        products.setQuantityLeft(Double.parseDouble(arrayObj.getString("qty_left")));
                        products.setMarkup(Double.parseDouble(arrayObj.getString("markup")));
                        products.setQuantityLock(Double.parseDouble(arrayObj.getString("qty_lock")));
                        // The currency is fixed to BDT and is not read from the response.
                        products.setCurrency("BDT");

                        products.setOldPrice(Double.parseDouble(arrayObj.getString("price")));
                        products.setOnlineDiscount(Double.parseDouble(arrayObj.getString("online_discount")));

                        // The online discount is a percentage of the old price. Example: price 500
                        // and online_discount 10 give a discount of 50 and a current price of 450.
                        double discount = products.getOldPrice() * products.getOnlineDiscount() / 100;
                        products.setCurrentPrice(products.getOldPrice() - discount);

                        // A rate_sales value of the literal text "null", in any letter case,
                        // becomes a tax rate of 0. When the key is absent, setTaxRate is not
                        // called.
                        if(keyChecker(arrayObj, "rate_sales")) {
                            String tax = getKeyValue(arrayObj, "rate_sales");
                            if(!tax.equalsIgnoreCase("null")) {
                                products.setTaxRate(Double.parseDouble(tax));
                            } else {
                                products.setTaxRate(0);
                            }
                        }

                        double cPrice = products.getCurrentPrice();
                        // BigDecimal.valueOf(double) goes through the double's decimal string
                        // form, so 450.0 stays 450.0. Example tax: a rate of 5 on 450 gives a tax
                        // price of 22.5.
                        products.setCartPrice(BigDecimal.valueOf(cPrice));
                        products.setTaxPrice(BigDecimal.valueOf((products.getTaxRate()* cPrice) / 100));

                        // codeName stays null when "name" is absent, so the cart name is then null
                        // as well.
                        String codeName = null;
                        if(keyChecker(arrayObj, "name")) {
                            codeName = getKeyValue(arrayObj, "name");
                            products.setName(codeName);
                        }

                        if(keyChecker(arrayObj, "names")) products.setNames(getKeyValue(arrayObj, "names"));

                        products.setCartName(codeName);

                        productsList.add(products);
                    }
                    // addPagination appends to the grid, and the shared AppsSingleton list is
                    // extended so it holds every loaded page. getAllProduct replaces that list
                    // instead.
                    productAdapter.addPagination(productsList);
                    AppsSingleton.getAppsSingletonInstance().getAllProductsList().addAll(productsList);
                    if (pageNumber == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                // Hiding the spinner after both the parsed and the failed case lets the scroll
                // listener ask for a page again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                // Example: the field is at 3 after the scroll trigger, page 3 fails, and the field
                // goes back to 2, so the next bottom-reach asks for page 3 again.
                AllProductFragment.this.pageNumber = pageNumber - 1;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The same response is parsed twice. Gson into SliderRes drives the categories, footer and
     * logo, and org.json drives the banners, titles and product sliders. imgPath from the first
     * parse is handed to makeSliderList, and it stays "" when the first code check fails.
     * getAllProduct runs from both the success and the error callback, so the product grid loads
     * only after this request ends.
     */
    private void getAllSlider() {
        Map<String, String> params = new HashMap<>();
        params.put("query_type", "all");

        HttpRequest.GET(context, ApiUrl.PRODUCT_SLIDER_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                String imgPath = "";
                SliderRes data = new Gson().fromJson(response, SliderRes.class);
                // The Gson pass reads the code through SliderRes.getResponseCode. The org.json
                // pass below reads the "code" key on its own.
                if(CODE_200 == data.getResponseCode()) {
                    imgPath = data.getImagePath();
                    drawerMenuList = data.getDrawerMenuList();
                    if (drawerMenuList != null && drawerMenuList.size() > 0) {
                        // Each top-level menu maps to its sub-menu list, or to null when
                        // isHasChildren is false. The list and the map both go to the host through
                        // CategorySubCategory.
                        HashMap<DrawerMenu, List<DrawerMenu>> drawerSubMenuListHashMap = new HashMap<>();
                        for (DrawerMenu drawerMenu : drawerMenuList) {
                            if (drawerMenu.isHasChildren()) {
                                drawerSubMenuListHashMap.put(drawerMenu, drawerMenu.getDrawerSubMenuList());
                            } else {
                                drawerSubMenuListHashMap.put(drawerMenu, null);
                            }
                        }
                        categorySubCategory.onSetCategorySubCategory(drawerMenuList, drawerSubMenuListHashMap);
                        // Example: nine categories show the first six plus the More Categories
                        // label, and tapping the label shows all nine.
                        if(drawerMenuList.size() > 6) {
                            categoryAdapter.setResult(drawerMenuList.subList(0, 6));
                            if(acTvMoreCategories.getVisibility() != View.VISIBLE) acTvMoreCategories.setVisibility(View.VISIBLE);
                        } else {
                            categoryAdapter.setResult(drawerMenuList);
                        }
                    }

                    FooterInfo fInfo = data.getFooterInfo();
                    // The footer image name from the response is prefixed with imgPath. The
                    // resulting URL goes to the host, to the static Apps setter and to Glide.
                    fInfo.setImage(imgPath + fInfo.getImage());
                    String comLogo = fInfo.getImage();

                    companyLogo.setCompanyLogo(comLogo);
                    setCompanyLogoUrl(comLogo);
                    setFooterInfo(fInfo);

                    acTvComAddress.setText(fInfo.getFullName() + "\n" + fInfo.getAddress() + "\n" + fInfo.getCity()
                            + "\n" + fInfo.getPostal() + "\n" + fInfo.getMobile() + "\n" + fInfo.getCountry());
                    // Glide is given the application context, so the load is tied to the
                    // application's lifecycle rather than to this fragment's.
                    Glide.with(context.getApplicationContext()).load(comLogo).placeholder(R.drawable.placeholder).dontAnimate().into(acIvCompanyLogo);
                }

                try {
                    JSONObject responseObj = new JSONObject(response);
                    if(CODE_200 == responseObj.getInt("code")) {
                        List<AutoSlider> autoSliderList = new ArrayList<>();
                        // optJSONArray returns null for a missing key or a non-array value, so the
                        // banner carousel is set up only when banner_list is an array.
                        JSONArray bannerArray = responseObj.optJSONArray("banner_list");
                        if (bannerArray != null) {
                            for (int i = 0; i < bannerArray.length(); i++){
                                JSONObject bannerObj = bannerArray.getJSONObject(i);
                                String bannerImg = "https://banner.example/upload/banner/" + bannerObj.getString("image");
                                AutoSlider autoSlider = new AutoSlider(bannerImg);
                                autoSliderList.add(autoSlider);
                            }
                            setAutoSliderAdapter(autoSliderList);
                        }

                        JSONArray sliderTitle = responseObj.optJSONArray("slider_title");

                        if (sliderTitle != null && sliderTitle.length() > 0) {
                            // Each title object may carry any of variation1 to variation5. A
                            // non-empty value sets the matching section title, and an empty one
                            // hides it. A later object overrides an earlier one for the same key.
                            for (int st = 0; st < sliderTitle.length(); st++){
                                JSONObject arrayObj = sliderTitle.getJSONObject(st);

                                if(arrayObj.has("variation1")) {
                                    String title1 = arrayObj.getString("variation1");
                                    if(!title1.equals("")) tvHome1Title.setText(title1); else tvHome1Title.setVisibility(View.GONE);
                                }
                                if(arrayObj.has("variation2")) {
                                    String title2 = arrayObj.getString("variation2");
                                    if(!title2.equals("")) tvHome2Title.setText(title2); else tvHome2Title.setVisibility(View.GONE);
                                }
                                if(arrayObj.has("variation3")) {
                                    String title3 = arrayObj.getString("variation3");
                                    if(!title3.equals("")) tvHome3Title.setText(title3); else tvHome3Title.setVisibility(View.GONE);
                                }
                                if(arrayObj.has("variation4")) {
                                    String title4 = arrayObj.getString("variation4");
                                    if(!title4.equals("")) tvHome4Title.setText(title4); else tvHome4Title.setVisibility(View.GONE);
                                }
                                if(arrayObj.has("variation5")) {
                                    String title5 = arrayObj.getString("variation5");
                                    if(!title5.equals("")) tvHome5Title.setText(title5); else tvHome5Title.setVisibility(View.GONE);
                                }
                            }
                            // The five product sliders are read only inside this branch, so they
                            // stay hidden unless slider_title is a non-empty array.
                            JSONArray sliderHome1 = responseObj.optJSONArray("slider_home_1");
                            if (sliderHome1 != null && sliderHome1.length() > 0) {
                                makeSliderList(sliderHome1, imgPath, 1);
                            }
                            JSONArray sliderHome2 = responseObj.optJSONArray("slider_home_2");
                            if (sliderHome2 != null && sliderHome2.length() > 0) {
                                makeSliderList(sliderHome2, imgPath, 2);
                            }
                            JSONArray sliderHome3 = responseObj.optJSONArray("slider_home_3");
                            if (sliderHome3 != null && sliderHome3.length() > 0) {
                                makeSliderList(sliderHome3, imgPath, 3);
                            }
                            JSONArray sliderHome4 = responseObj.optJSONArray("slider_home_4");
                            if (sliderHome4 != null && sliderHome4.length() > 0) {
                                makeSliderList(sliderHome4, imgPath, 4);
                            }
                            JSONArray sliderHome5 = responseObj.optJSONArray("slider_home_5");
                            if (sliderHome5 != null && sliderHome5.length() > 0) {
                                makeSliderList(sliderHome5, imgPath, 5);
                            }
                        }
                    } else {
                        // For a non-200 code the server's message is shown, and getAllProduct
                        // still runs afterwards.
                        Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                getAllProduct();
            }

            @Override
            public void onError(String error) {
                getAllProduct();
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses one slider array into Products in the same way as the product grid, but with the
     * image path from the slider response. Any exception in any entry is caught below and drops
     * the whole slider. Its container stays hidden because visibility is set only after the loop
     * completes.
     */
    private void makeSliderList(JSONArray slider, String imgPath, int sliderType) {
        try {
            List<Products> productsList = new ArrayList<>();
            for (int i = 0; i < slider.length(); i++){
                Products products = new Products();
                JSONObject arrayObj = slider.getJSONObject(i);
                products.setId(Integer.parseInt(arrayObj.getString("id")));
                products.setUserUuId(arrayObj.getString("user_uuid"));
                products.setCompany(arrayObj.getString("company"));
                products.setProductClass(arrayObj.getString("pclass"));
                products.setProductCategory(arrayObj.getString("pcategory"));
                products.setTermsPolicies(new ProductTermsPolicies(arrayObj.getString("terms"),
                        arrayObj.getString("ret_poli"), arrayObj.getString("ex_poli"), arrayObj.getString("pay_poli"),
                        arrayObj.getString("reg_deli"), arrayObj.getString("ex_deli")));
                products.setUuId(arrayObj.getString("uuid"));
                products.setBrand(arrayObj.getString("brand"));
                products.setPhoto(imgPath + arrayObj.getString("photo"));
                products.setProductGroup(arrayObj.getString("pgroup"));
                if(keyChecker(arrayObj, "status")) products.setStatus(getKeyValue(arrayObj, "status"));

                products.setFeatures(arrayObj.getString("features"));
                products.setWeight(arrayObj.getString("weight"));
                products.setDimensions(arrayObj.getString("dimensions"));
                products.setIncludes(arrayObj.getString("includes"));
                products.setGuarantee(arrayObj.getString("guarantee"));
                products.setProductRemark(arrayObj.getString("pos_instructions"));

                products.setQuantityLeft(Double.parseDouble(arrayObj.getString("qty_left")));
                products.setMarkup(Double.parseDouble(arrayObj.getString("markup")));
                products.setQuantityLock(Double.parseDouble(arrayObj.getString("qty_lock")));
                products.setCurrency("BDT");

                products.setOldPrice(Double.parseDouble(arrayObj.getString("price")));
                products.setOnlineDiscount(Double.parseDouble(arrayObj.getString("online_discount")));

                double discount = products.getOldPrice() * products.getOnlineDiscount() / 100;
                products.setCurrentPrice(products.getOldPrice() - discount);

                if(keyChecker(arrayObj, "rate_sales")) {
                    String tax = getKeyValue(arrayObj, "rate_sales");
                    if(!tax.equalsIgnoreCase("null")) {
                        products.setTaxRate(Double.parseDouble(tax));
                    } else {
                        products.setTaxRate(0);
                    }
                }

                double cPrice = products.getCurrentPrice();
                products.setCartPrice(BigDecimal.valueOf(cPrice));
                products.setTaxPrice(BigDecimal.valueOf((products.getTaxRate()* cPrice) / 100));

                String codeName = null;
                if(keyChecker(arrayObj, "name")) {
                    codeName = getKeyValue(arrayObj, "name");
                    products.setName(codeName);
                }

                if(keyChecker(arrayObj, "names")) products.setNames(getKeyValue(arrayObj, "names"));

                products.setCartName(codeName);

                productsList.add(products);
            }

            // sliderType selects which container to reveal and which pager setProductSliderAdapter
            // fills, so values outside 1 to 5 show nothing.
            if (sliderType == 1) {
                rlMainVpContainer.setVisibility(View.VISIBLE);
                setProductSliderAdapter(productsList, sliderType);
            }
            if (sliderType == 2) {
                llcVp2Container.setVisibility(View.VISIBLE);
                setProductSliderAdapter(productsList, sliderType);
            }
            if (sliderType == 3) {
                llcVp3Container.setVisibility(View.VISIBLE);
                setProductSliderAdapter(productsList, sliderType);
            }
            if (sliderType == 4) {
                llcVp4Container.setVisibility(View.VISIBLE);
                setProductSliderAdapter(productsList, sliderType);
            }
            if (sliderType == 5) {
                llcVp5Container.setVisibility(View.VISIBLE);
                setProductSliderAdapter(productsList, sliderType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads page 1 with no page_number, sets TOTAL_PAGES, fills the grid through addProduct and
     * replaces the shared AppsSingleton list.
     */
    private void getAllProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("q_status", "products");

        HttpRequest.GET(context, ApiUrl.ALL_PRODUCT_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                List<Products> productsList = new ArrayList<>();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if(CODE_200 == responseObj.getInt("code")) {
                        // total_pages must be an integer string, or the error toast shows.
                        TOTAL_PAGES = Integer.parseInt(responseObj.getString("total_pages"));
                        String companyId = responseObj.getString("company_id");
                        String imgPath = "https://gallery.example/upload/gallery/" + companyId + "/";
                        JSONArray logoArray = responseObj.getJSONArray("icon");
                        // Requires an "icon" array whose entries all have "app_icon". A missing
                        // array or key goes to the error toast.
                        for (int i = 0; i < Objects.requireNonNull(logoArray).length(); i++){
                            logoArray.getJSONObject(i).getString("app_icon");
                        }

                        JSONArray prod = responseObj.getJSONArray("all_product");
                        for (int i = 0; i < Objects.requireNonNull(prod).length(); i++){
                            Products products = new Products();
                            JSONObject arrayObj = prod.getJSONObject(i);
                            products.setId(Integer.parseInt(arrayObj.getString("id")));
                            products.setUserUuId(arrayObj.getString("user_uuid"));
                            products.setCompany(arrayObj.getString("company"));
                            products.setProductClass(arrayObj.getString("pclass"));
                            products.setProductCategory(arrayObj.getString("pcategory"));
                            products.setTermsPolicies(new ProductTermsPolicies(arrayObj.getString("terms"),
                                    arrayObj.getString("ret_poli"), arrayObj.getString("ex_poli"), arrayObj.getString("pay_poli"),
                                    arrayObj.getString("reg_deli"), arrayObj.getString("ex_deli")));
                            products.setUuId(arrayObj.getString("uuid"));
                            products.setBrand(arrayObj.getString("brand"));
                            products.setPhoto(imgPath + arrayObj.getString("photo"));
                            products.setProductGroup(arrayObj.getString("pgroup"));
                            if(keyChecker(arrayObj, "status")) products.setStatus(getKeyValue(arrayObj, "status"));

                            products.setFeatures(arrayObj.getString("features"));
                            products.setWeight(arrayObj.getString("weight"));
                            products.setDimensions(arrayObj.getString("dimensions"));
                            products.setIncludes(arrayObj.getString("includes"));
                            products.setGuarantee(arrayObj.getString("guarantee"));
                            products.setProductRemark(arrayObj.getString("pos_instructions"));

                            products.setQuantityLeft(Double.parseDouble(arrayObj.getString("qty_left")));
                            products.setMarkup(Double.parseDouble(arrayObj.getString("markup")));
                            products.setQuantityLock(Double.parseDouble(arrayObj.getString("qty_lock")));
                            products.setCurrency("BDT");

                            products.setOldPrice(Double.parseDouble(arrayObj.getString("price")));
                            products.setOnlineDiscount(Double.parseDouble(arrayObj.getString("online_discount")));

                            double discount = products.getOldPrice() * products.getOnlineDiscount() / 100;
                            products.setCurrentPrice(products.getOldPrice() - discount);

                            if(keyChecker(arrayObj, "rate_sales")) {
                                String tax = getKeyValue(arrayObj, "rate_sales");
                                if(!tax.equalsIgnoreCase("null")) {
                                    products.setTaxRate(Double.parseDouble(tax));
                                } else {
                                    products.setTaxRate(0);
                                }
                            }

                            double cPrice = products.getCurrentPrice();
                            products.setCartPrice(BigDecimal.valueOf(cPrice));
                            products.setTaxPrice(BigDecimal.valueOf((products.getTaxRate()* cPrice) / 100));

                            String codeName = null;
                            if(keyChecker(arrayObj, "name")) {
                                codeName = getKeyValue(arrayObj, "name");
                                products.setName(codeName);
                            }

                            if(keyChecker(arrayObj, "names")) products.setNames(getKeyValue(arrayObj, "names"));

                            products.setCartName(codeName);

                            productsList.add(products);
                        }
                        // setProductAdapter adds this first page and also switches the container
                        // background to the light colour.
                        setProductAdapter(productsList);
                        AppsSingleton.getAppsSingletonInstance().setAllProductsList(productsList);
                        if (pageNumber == TOTAL_PAGES) {
                            isLastPage = true;
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                // The spinner is hidden even when the code is not 200 or parsing fails, so scroll
                // paging is not blocked by a stuck progress bar.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used only for the first page. Later pages go through productAdapter.addPagination in
     * getProductByPagination.
     */
    private void setProductAdapter(List<Products> productList) {
        productAdapter.addProduct(productList);
        progressBar.setVisibility(View.GONE);
        productMainContainer.setBackgroundResource(R.color.bg_view_light);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setProductSliderAdapter(List<Products> productList, int type) {
        // Tapping a slider item hides the app bar and opens ProductDetailsFragment with the
        // product stored as a Serializable argument. This compiles only because Products is
        // Serializable.
        ProductSliderAdapter productSliderAdapter = new ProductSliderAdapter(productList, product -> {
            appBarListeners.onAppBarDisplay(false);
            Fragment fragment = ProductDetailsFragment.getProductDetailsFragmentInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", product);
            fragment.setArguments(bundle);

            changer.onChangeFragment(fragment);
        });

        if (type == 1) {
            vpProductMainSlider.setAdapter(productSliderAdapter);
            // The left button is shown only when the selected page is past the first one, and it
            // is hidden again on page 0.
            vpProductMainSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    if (position > 0) {
                        if (ibMainLeftNav.getVisibility() == View.GONE) ibMainLeftNav.setVisibility(View.VISIBLE);
                    } else {
                        if (ibMainLeftNav.getVisibility() == View.VISIBLE) ibMainLeftNav.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });

            // At page 0 the click leaves the pager on page 0.
            ibMainLeftNav.setOnClickListener(v -> {
                int tab = vpProductMainSlider.getCurrentItem();
                if (tab > 0) {
                    tab--;
                    vpProductMainSlider.setCurrentItem(tab);
                } else if (tab == 0) {
                    vpProductMainSlider.setCurrentItem(tab);
                }
            });

            // The index is raised with no upper check. ViewPager.setCurrentItem clamps an index
            // past the last page to the last page.
            ibMainRightNav.setOnClickListener(v -> {
                int tab = vpProductMainSlider.getCurrentItem();
                tab++;
                vpProductMainSlider.setCurrentItem(tab);
            });

            // The right button is revealed only for a main slider with more than two products. It
            // is never hidden again here.
            if (productList != null && productList.size() > 2) if (ibMainRightNav.getVisibility() == View.GONE) ibMainRightNav.setVisibility(View.VISIBLE);
        }

        if (type == 2) {
            vpProduct2.setAdapter(productSliderAdapter);
        }

        if (type == 3) {
            vpProduct3.setAdapter(productSliderAdapter);
        }

        if (type == 4) {
            vpProduct4.setAdapter(productSliderAdapter);
        }

        if (type == 5) {
            vpProduct5.setAdapter(productSliderAdapter);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setAutoSliderAdapter(List<AutoSlider> sliderList) {
        // The banner pager is made visible, and tapping any banner calls the host's search
        // listener with "home" and "11".
        viewPagerAutoSlider.setVisibility(View.VISIBLE);
        AutoSliderAdapter sliderAdapter = new AutoSliderAdapter(context, sliderList, slider -> searchFragmentListener.onSearchFragment("home", "11"));
        viewPagerAutoSlider.setAdapter(sliderAdapter);

        // The shared count is reset to this banner list's size each time the banners are set.
        NUM_IMAGES = sliderList.size();

        // Handler() binds to the Looper of the thread that calls this method. The TimerTask runs
        // on the Timer's own thread and posts the page change back through this handler.
        final Handler handler = new Handler();
        // Example with 3 banners: the pager moves to 0, 1 and 2, and then currentImage has reached
        // 3, so it is reset to 0 before the next move.
        final Runnable update = () -> {
            if (currentImage >= NUM_IMAGES) {
                currentImage = 0;
            }
            viewPagerAutoSlider.setCurrentItem(currentImage++, true);
        };

        // A reply that arrives after onDestroyView starts no timer, since nothing would cancel it.
        if (getView() == null) return;
        swipeTimer = new Timer();
        // The first swipe comes after 3000 ms, and then one every 3000 ms until onDestroyView
        // cancels the timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);
    }

    /**
     * The banner timer stops with the view, so the timers of earlier home pages do not advance the
     * shared banner index.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) swipeTimer.cancel();
    }

    /**
     * Each cast throws ClassCastException if the host does not implement that interface. This runs
     * before onCreateView, so context is already set when the adapters are built there.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        changer = (FragmentChanger) context;
        companyLogo = (CompanyLogo) context;
        categorySubCategory = (CategorySubCategory) context;
        appBarListeners = (AppBarListeners) context;
        searchFragmentListener = (SearchFragmentListener) context;
    }

    /**
     * Plain accessor pair. Only outside callers read or write the value.
     */
    public String getLastDisplayName() {
        return lastDisplayName;
    }

    public void setLastDisplayName(String lastDisplayName) {
        this.lastDisplayName = lastDisplayName;
    }

    /**
     * Implemented by the host, which receives the category list and the menu-to-submenu map built
     * in getAllSlider.
     */
    public interface CategorySubCategory {
        void onSetCategorySubCategory(List<DrawerMenu> drawerMenuList, HashMap<DrawerMenu, List<DrawerMenu>> drawerMenuListHashMap);
    }

    /**
     * Implemented by the host, which receives the full logo URL after imgPath has been prefixed.
     */
    public interface CompanyLogo {
        void setCompanyLogo(String logoUrl);
    }
}
