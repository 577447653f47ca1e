/*
 * Shows one product's detail screen and adds the chosen variant to the cart through the host
 * activity. onViewCreated reads a Products object from the arguments under "product", fills the
 * name, code, price and stock views, and builds color and size pickers from the app-wide product
 * list for entries sharing the same "names" value. The picker callbacks store the choice in sColor
 * and sSize, and the add-to-cart click joins them with the first two dash parts of the product
 * code to find the matching product. Network callbacks for details, extra images and reviews write
 * back into the views, and a three-tab pager shows features, terms and reviews. onAttach must run
 * first, because context and counter are set there.
 */
package com.seltavik.online.shop.view.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.ColorAdapter;
import com.seltavik.online.shop.adapters.ImageAdapter;
import com.seltavik.online.shop.adapters.SizeAdapter;
import com.seltavik.online.shop.listeners.CartCounter;
import com.seltavik.online.shop.model.FooterInfo;
import com.seltavik.online.shop.model.ImageInfo;
import com.seltavik.online.shop.model.ProductColor;
import com.seltavik.online.shop.model.ProductReview;
import com.seltavik.online.shop.model.ProductSize;
import com.seltavik.online.shop.model.ProductTermsPolicies;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.ValidationHelper;
import com.seltavik.online.shop.view.fragment.productDetails.FeatureFragment;
import com.seltavik.online.shop.view.fragment.productDetails.ProductInfoFragment;
import com.seltavik.online.shop.view.fragment.productDetails.ReviewFragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsFragment extends Fragment implements Constraints {

    /**
     * sColor and sSize hold the current picker choice, and null means nothing is chosen; the
     * add-to-cart click clears both after a four-part add. remarks is set only by the size
     * adapter's remark callback and is appended to the cart item's names.
     */
    private String sColor = null, sSize = null, remarks = null;
    /**
     * Set in onAttach; the listeners, Glide loads and network callbacks all read it.
     */
    Context context;
    /**
     * Loaded with the main product photo and handed to CartCounter.addToCart on every add.
     */
    ImageView ivProductImageCopy;
    GridView gridView;
    ImageViewTouch ivtProdDetails;
    ProgressBar progressBar, pbImageLoaders;
    /**
     * Set from the arguments in onViewCreated; the tab pages get this same reference when the
     * pager creates them.
     */
    Products prod;
    private List<ProductColor> colorList;
    private List<ProductSize> sizeList;
    /**
     * Null until the first review response arrives, then replaced by each response; the review tab
     * receives whatever it holds when that page is created.
     */
    private List<ProductReview> reviewList;
    private ViewPager viewPagerProductDetails;
    private TabLayout tabLayoutProductDetails;
    private TextView tvDetailsName, tvDetailsCode, tvDetailsQuantityStatus;
    private TextView tvOldPrice, tvCurrentPrice, tvReviewCounter;
    private TextView tvAddToCarts;
    private RecyclerView recyclerViewProductColor, recyclerViewProductSize;
    private AppCompatImageView acIvCompanyLogo;
    private AppCompatTextView acTvComAddress;
    /**
     * Holds only the last color added while building colorList, so only back-to-back repeats are
     * skipped: products coloured RED, RED, BLUE, RED give RED, BLUE, RED.
     */
    private String lastDisplayedColor;
    /**
     * The host activity cast in onAttach; a host that does not implement CartCounter throws
     * ClassCastException there.
     */
    private CartCounter counter;
    /**
     * Copied from prod in onViewCreated and passed to the review tab.
     */
    private String productCode, productNames;
    private ColorAdapter colorAdapter;
    private SizeAdapter sizeAdapter;

    public ProductDetailsFragment() {
    }

    /**
     * The new instance has no arguments; the caller must set a Bundle holding a Serializable
     * Products under "product" before onViewCreated reads it.
     */
    public static ProductDetailsFragment getProductDetailsFragmentInstance() {
        return new ProductDetailsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);

        // initialize
        ivtProdDetails = view.findViewById(R.id.ivt_prod_details);
        this.ivProductImageCopy = view.findViewById(R.id.iv_product_image_copy);
        progressBar = view.findViewById(R.id.progress_bar);
        pbImageLoaders = view.findViewById(R.id.progress_bar_image_loaders);
        tvDetailsName = view.findViewById(R.id.tv_details_name);
        tvDetailsCode = view.findViewById(R.id.tv_details_code);
        tvDetailsQuantityStatus = view.findViewById(R.id.tv_details_quantity_status);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvCurrentPrice = view.findViewById(R.id.tv_current_price);
        tvReviewCounter = view.findViewById(R.id.tv_review_counter);

        tvAddToCarts = view.findViewById(R.id.tv_add_to_carts);

        viewPagerProductDetails = view.findViewById(R.id.view_pager_product_details);
        tabLayoutProductDetails = view.findViewById(R.id.tab_layout_product_details);

        this.recyclerViewProductColor = view.findViewById(R.id.recycler_view_product_color);
        this.recyclerViewProductSize = view.findViewById(R.id.recycler_view_product_size);

        gridView = view.findViewById(R.id.gv_multiple_image_container);

        this.acIvCompanyLogo = view.findViewById(R.id.ac_iv_company_logo);

        // About Us
        View acTvAboutUs= view.findViewById(R.id.ac_tv_about_us);
        // These six footer links each only show a short toast on click.
        acTvAboutUs.setOnClickListener(v -> Toast.makeText(context, "About Us not ready yet", Toast.LENGTH_SHORT).show());

        // Performance
        View acTvPerformance= view.findViewById(R.id.ac_tv_performance);
        acTvPerformance.setOnClickListener(v -> Toast.makeText(context, "Performance not ready yet", Toast.LENGTH_SHORT).show());

        // Terms Policy
        View acPolicy = view.findViewById(R.id.ac_tv_terms_policies);
        acPolicy.setOnClickListener(v -> Toast.makeText(context, "Terms, Policies not ready yet", Toast.LENGTH_SHORT).show());

        // Facebook
        View acIvFB = view.findViewById(R.id.ac_iv_fb);
        acIvFB.setOnClickListener(v -> Toast.makeText(context, "Facebook not ready yet", Toast.LENGTH_SHORT).show());

        // Instagram
        View acIvInsta = view.findViewById(R.id.ac_iv_insta);
        acIvInsta.setOnClickListener(v -> Toast.makeText(context, "Instagram not ready yet", Toast.LENGTH_SHORT).show());

        // You Tube
        View acIvYT = view.findViewById(R.id.ac_iv_yt);
        acIvYT.setOnClickListener(v -> Toast.makeText(context, "Youtube not ready yet", Toast.LENGTH_SHORT).show());

        this.acTvComAddress = view.findViewById(R.id.ac_tv_com_address);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // FIT_TO_SCREEN scales the whole image to fit inside the zoom view.
        ivtProdDetails.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Tint progress bars
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);
        // Both spinners share the same tint so the main loader and the image loader look alike.
        pbImageLoaders.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);

        this.tabLayoutProductDetails.addTab(this.tabLayoutProductDetails.newTab().setText("Feature"));
        this.tabLayoutProductDetails.addTab(this.tabLayoutProductDetails.newTab().setText("Terms, Policies"));
        this.tabLayoutProductDetails.addTab(this.tabLayoutProductDetails.newTab().setText("Review"));

        // The page count comes from the tabs just added, so a new tab also needs a matching case
        // in ViewPagerAdapter.getItem, which otherwise returns null.
        ViewPagerAdapter adapterV = new ViewPagerAdapter(getChildFragmentManager(), tabLayoutProductDetails.getTabCount());
        viewPagerProductDetails.setAdapter(adapterV);
        // The page-change listener moves the tab indicator on swipes and the tab listener below
        // moves the pager on taps, keeping the two in step both ways.
        viewPagerProductDetails.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutProductDetails));
        tabLayoutProductDetails.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerProductDetails.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The singleton must already hold footer info; a null value throws when its fields are
        // read.
        FooterInfo fInfo = AppsSingleton.getAppsSingletonInstance().getFooterInfo();
        this.acTvComAddress.setText(fInfo.getFullName() + "\n"
                + fInfo.getAddress() + "\n"
                + fInfo.getCity() + "\n"
                + fInfo.getPostal() + "\n"
                + fInfo.getMobile() + "\n"
                + fInfo.getCountry());
        Glide.with(context).load(fInfo.getImage())
                .placeholder(R.drawable.placeholder)
                .dontAnimate().into(acIvCompanyLogo);

        // access Bundle
        assert getArguments() != null;
        // The product must be passed under "product"; without arguments or without that key the
        // calls below throw.
        prod = (Products) getArguments().getSerializable("product");

        assert prod != null;
        String name = prod.getName();

        // The title is the part of the name before the first "=", so "ABC=1" shows "ABC", while
        // the code line shows the full name.
        tvDetailsName.setText(name.split("=")[0]);
        tvDetailsCode.setText("Code : " + name);

        // Both listener methods hide the image spinner and return false, so Glide still puts the
        // loaded image or the error result into the zoom view.
        Glide.with(context)
                .load(prod.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        pbImageLoaders.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        pbImageLoaders.setVisibility(View.GONE);

                        return false;
                    }
                })
                .into(ivtProdDetails);

        // The copy view gets the same photo without a listener or cache setting.
        Glide.with(context).load(prod.getPhoto()).into(ivProductImageCopy);

        //get Product details
        getProductDetails(prod.getUuId());

        // Stores the product's remark in the Apps class.
        Apps.setRemark(prod.getProductRemark());

        assert prod != null;
        this.productCode = prod.getName();
        this.productNames = prod.getNames();
        // Sellable stock is markup plus quantity left minus locked quantity; for example 0 + 3 - 3
        // = 0 is below 1, so the add button is hidden and the out-of-stock text shown.
        double stockProduct = (prod.getMarkup() + prod.getQuantityLeft()) - prod.getQuantityLock();
        if (stockProduct < 1) {
            tvAddToCarts.setVisibility(View.GONE);
            tvDetailsQuantityStatus.setVisibility(View.VISIBLE);
        }

        // HALF_UP to two places, so a price of 12.345 shows as "BDT 12.35" when the currency is
        // BDT.
        tvCurrentPrice.setText(prod.getCurrency() + " " + BigDecimal.valueOf(prod.getCurrentPrice()).setScale(2, RoundingMode.HALF_UP));
        // The struck-through old price is filled only when an online discount is positive;
        // otherwise the view keeps its layout text.
        if (prod.getOnlineDiscount() > 0) {
            this.tvOldPrice.setText(prod.getCurrency() + " " + BigDecimal.valueOf(prod.getOldPrice()).setScale(2, RoundingMode.HALF_UP));
            this.tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // This list is captured by the color scan, the color-click size scan and the add-to-cart
        // lookup, so all three see the same products.
        List<Products> list = AppsSingleton.getAppsSingletonInstance().getAllProductsList();

        // Status "1" marks a product with variants; only then are pickers built and a choice
        // required before adding.
        if (prod.getStatus().equalsIgnoreCase("1")) {
            this.recyclerViewProductColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recyclerViewProductColor.setHasFixedSize(true);
            this.recyclerViewProductColor.setNestedScrollingEnabled(false);

            this.recyclerViewProductSize.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recyclerViewProductSize.setHasFixedSize(true);
            this.recyclerViewProductSize.setNestedScrollingEnabled(false);
            try {

                // Scans all products with the same "names" value, case ignored, and takes each
                // one's third dash part as its color.
                this.colorList = new ArrayList<>();
                int j = 0;
                for (Products ppp : list) {
                    if (prod.getNames().equalsIgnoreCase(ppp.getNames())) {
                        // Product codes are split on "-", and part 2 is the color. For example,
                        // "AB-12-RED-XL" gives "RED". A code with fewer than three parts has no
                        // color and adds none.
                        String[] colors = ppp.getName().split("-");
                        // The body runs at most once, and only for codes with three or more parts.
                        // j rises for every such product, duplicates included, so colors RED, RED,
                        // BLUE get ids 1 and 3.
                        for (int i = 2; i == 2 && colors.length > 2; i++) {
                            j++;
                            String col = colors[2];
                            if (!col.equalsIgnoreCase(getLastDisplayedColor())) {
                                ProductColor color = new ProductColor();
                                color.setProductName(prod.getNames());
                                color.setColorId(j);
                                color.setColorName(col);
                                colorList.add(color);
                                setLastDisplayedColor(col);
                            }
                        }
                    }
                }

                // On a color tap the size choice is cleared and sizeList is rebuilt from products
                // with the same names whose third part equals the color. "AB-12-RED-XL" and
                // "AB-12-RED-M" give sizes XL and M for RED.
                this.colorAdapter = new ColorAdapter(context, colorList, (pName, colorName) -> {
                    sSize = null;
                    sColor = colorName;

                    sizeList = new ArrayList<>();
                    int m = 0;

                    for (Products ps : list) {
                        String[] nameParts = ps.getName().split("-");
                        // Only four-part codes are read, so the indexes 2 and 3 below always
                        // exist.
                        if (nameParts.length == 4) {

                            if (pName.equalsIgnoreCase(ps.getNames())) {
                                String[] colorParts = ps.getName().split("-");
                                // Both inner loops run exactly once; the third part is compared
                                // with the tapped color and the fourth becomes the size.
                                for (int k = 2; k == 2; k++) {
                                    String cc = colorParts[2];
                                    if (colorName.equalsIgnoreCase(cc)) {
                                        String[] size = ps.getName().split("-");
                                        for (int n = 3; n == 3; n++) {
                                            ProductSize sizes = new ProductSize();
                                            m++;
                                            String s = size[3];
                                            sizes.setSizeId(m);
                                            sizes.setSizeName(s);
                                            sizeList.add(sizes);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // With no sizes for that color, the size row keeps its previous adapter and
                    // visibility.
                    if (!sizeList.isEmpty()) {

                        // The first callback records the picked size, the second the remark
                        // appended to the cart names.
                        sizeAdapter = new SizeAdapter(context, sizeList, size ->
                                sSize = size
                                , remark -> remarks = remark);

                        this.recyclerViewProductSize.setAdapter(sizeAdapter);
                        this.recyclerViewProductSize.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                // Any failure while building the lists is only printed; colorAdapter keeps
                // whatever it held before.
                e.printStackTrace();
            }

            this.recyclerViewProductColor.setAdapter(colorAdapter);
        }

        // Images and reviews are requested only when the network is up; the review call hides the
        // spinner shown here.
        if (Apps.isNetworkAvailable()) {
            // show ProgressBar
            progressBar.setVisibility(View.VISIBLE);

            // get Product Images
            getProductImages(prod.getUuId());

            //get Reviews
            getProductReview(prod.getName());
        } else {
            // The no-network message stays until dismissed because the length is indefinite.
            Apps.snackBarMsg(requireActivity().findViewById(android.R.id.content), getString(R.string.no_net), Snackbar.LENGTH_INDEFINITE, false);
        }

        // For status "1" a color is required; four-part codes also need a size and add the
        // matching variant, other codes add prod itself. Other statuses add prod directly.
        tvAddToCarts.setOnClickListener(v -> {
            if (prod.getStatus().equalsIgnoreCase("1")) {
                if (this.sColor != null) {
                    String[] names = prod.getName().split("-");
                    // Four parts means code, color and size are all present, so a size must also
                    // be picked.
                    if (names.length == 4) {
                        if (this.sSize != null) {

                            // Build the base product code from the first two parts
                            String baseName = null;
                            // Each pass assigns the same value, so baseName is the first two
                            // parts; with "AB-12-RED-XL", color BLUE and size M, selectedProduct
                            // is "AB-12-BLUE-M".
                            for (int i = 0; i < names.length; i++)
                                baseName = names[0] + "-" + names[1];
                            String selectedProduct = baseName + "-" + this.sColor + "-" + this.sSize;
                            // Every product whose name equals the built code, case ignored, is
                            // added with quantity 1, so duplicate codes add more than one item.
                            for (Products pp : list) {
                                if (pp.getName().equalsIgnoreCase(selectedProduct)) {
                                    // The cart item is a new Products with copied price, tax,
                                    // photo and id fields; its name is the built code and its
                                    // names the upper-cased base, plus a comma and the remark when
                                    // one was set.
                                    Products pd = new Products();
                                    pd.setId(pp.getId());
                                    pd.setUuId(pp.getUuId());
                                    pd.setBrand(pp.getBrand());
                                    pd.setPhoto(pp.getPhoto());
                                    pd.setProductGroup(pp.getProductGroup());
                                    pd.setCurrency(pp.getCurrency());
                                    pd.setOldPrice(pp.getOldPrice());
                                    pd.setOnlineDiscount(pp.getOnlineDiscount());
                                    pd.setCurrentPrice(pp.getCurrentPrice());
                                    pd.setCartPrice(pp.getCartPrice());
                                    pd.setTaxPrice(pp.getTaxPrice());
                                    pd.setCartName(pp.getCartName());
                                    pd.setName(selectedProduct);
                                    pd.setNames(baseName.toUpperCase() + (remarks == null ? "" : "," + remarks));
                                    counter.addToCart(1, pd, ivProductImageCopy);
                                }
                            }

                            // The pickers reset after every add, even when no product matched.
                            // sizeAdapter is not null here because sSize is set only through its
                            // callback.
                            this.colorAdapter.reset();
                            this.sizeAdapter.reset();

                            this.sColor = null;
                            this.sSize = null;

                            this.recyclerViewProductSize.setVisibility(View.GONE);

                        } else {
                            // A color was picked but no size.
                            Toast.makeText(context.getApplicationContext(), "Please Choose a option", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With a color chosen but a code not made of four parts, the shown product
                        // itself goes to the cart.
                        counter.addToCart(1, prod, ivProductImageCopy);
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "Please Choose a option", Toast.LENGTH_SHORT).show();
                }
            } else {
                counter.addToCart(1, prod, ivProductImageCopy);
            }
        });
    }

    /**
     * Requests details for one product by uuid and parses each element of "product_details" into a
     * Products, deriving the discounted price, tax amount and cart fields from the raw values.
     */
    private void getProductDetails(final String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        HttpRequest.GET(context, ApiUrl.PRODUCT_DETAILS_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                String taxKey = "rate_sales";
                List<Products> productsList = new ArrayList<>();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    String companyId = responseObj.getString("company_id");
                    // Photo paths are the gallery base address followed by the company id and a
                    // slash, then each item's file name.
                    String imgPath = "https://shop.example/upload/gallery/" + companyId + "/";
                    JSONArray productArray = responseObj.getJSONArray("product_details");
                    // A missing "product_details" array throws JSONException, which the catch
                    // below covers.
                    for (int i = 0; i < Objects.requireNonNull(productArray).length(); i++) {
                        Products products = new Products();
                        JSONObject arrayObj = productArray.getJSONObject(i);
                        // The id arrives as a string and is parsed to int. Non-numeric text throws
                        // NumberFormatException, which the catch below takes with JSONException.
                        products.setId(Integer.parseInt(arrayObj.getString("id")));
                        products.setUserUuId(arrayObj.getString("user_uuid"));
                        products.setCompany(arrayObj.getString("company"));
                        products.setProductClass(arrayObj.getString("pclass"));
                        products.setProductCategory(arrayObj.getString("pcategory"));
                        products.setTermsPolicies(new ProductTermsPolicies(arrayObj.getString("terms"),
                                arrayObj.getString("ret_poli"),
                                arrayObj.getString("ex_poli"),
                                arrayObj.getString("pay_poli"),
                                arrayObj.getString("reg_deli"),
                                arrayObj.getString("ex_deli")));
                        products.setUuId(arrayObj.getString("uuid"));
                        products.setBrand(arrayObj.getString("brand"));
                        products.setPhoto(imgPath + arrayObj.getString("photo"));
                        products.setProductGroup(arrayObj.getString("pgroup"));
                        // status, name and names are read only when present; when absent the
                        // Products keeps its own default for that field.
                        if (ValidationHelper.keyChecker(arrayObj, "status"))
                            products.setStatus(ValidationHelper.getKeyValue(arrayObj, "status"));
                        products.setFeatures(arrayObj.getString("features"));
                        products.setWeight(arrayObj.getString("weight"));
                        products.setDimensions(arrayObj.getString("dimensions"));
                        products.setIncludes(arrayObj.getString("includes"));
                        products.setGuarantee(arrayObj.getString("guarantee"));
                        products.setProductRemark(arrayObj.getString("pos_instructions"));
                        // These numbers arrive as strings; text that is not a number throws
                        // NumberFormatException, handled by the same catch as JSON errors.
                        products.setQuantityLeft(Double.parseDouble(arrayObj.getString("qty_left")));
                        products.setMarkup(Double.parseDouble(arrayObj.getString("markup")));
                        products.setQuantityLock(Double.parseDouble(arrayObj.getString("qty_lock")));

                        // Every parsed product gets the fixed currency "BDT" regardless of the
                        // response.
                        products.setCurrency("BDT");

                        products.setOldPrice(Double.parseDouble(arrayObj.getString("price")));
                        products.setOnlineDiscount(Double.parseDouble(arrayObj.getString("online_discount")));
                        // Discount is a percentage of the listed price: a price of 500 with
                        // online_discount 10 gives 50 off and a current price of 450.
                        double discount = (products.getOldPrice() * products.getOnlineDiscount()) / 100;
                        products.setCurrentPrice((products.getOldPrice() - discount));

                        // A literal "null" tax rate becomes 0.0; when the key is absent the
                        // Products keeps its default rate.
                        if (ValidationHelper.keyChecker(arrayObj, taxKey)) {
                            String tax = ValidationHelper.getKeyValue(arrayObj, taxKey);
                            if (!tax.equalsIgnoreCase("null")) {
                                products.setTaxRate(Double.parseDouble(tax));
                            } else {
                                products.setTaxRate(0.0);
                            }
                        }

                        // For Cart
                        double cPrice = products.getCurrentPrice();
                        products.setCartPrice(BigDecimal.valueOf(cPrice));
                        // The tax amount is the rate percentage of the current price, so 5 on 450
                        // gives 22.5.
                        products.setTaxPrice(BigDecimal.valueOf((products.getTaxRate() * cPrice) / 100));

                        // The cart name is the product code, or null when "name" is absent.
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
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                // The main spinner is hidden after success or a parse error alike.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here so every later callback can use it; onAttach runs before the view is
        // created.
        this.context = context;
        counter = (CartCounter) context;
    }

    /**
     * Fetches the product's extra images into the grid; tapping a grid cell loads that image into
     * the zoom view with the image spinner shown until Glide finishes.
     */
    private void getProductImages(String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("q_status", "product_image");
        params.put("pid", pid);
        HttpRequest.GET(context, ApiUrl.ALL_PRODUCT_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                final List<ImageInfo> imgList = new ArrayList<>();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    String company_id = responseObj.getString("company_id");
                    String imgPath = "https://shop.example/upload/gallery/" + company_id + "/";
                    // optJSONArray returns null for a missing array, so a response without images
                    // gives an empty grid, not an error.
                    JSONArray img = responseObj.optJSONArray("all_product_img");
                    if (img != null) {
                        for (int i = 0; i < img.length(); i++) {
                            ImageInfo imageInfo = new ImageInfo();
                            JSONObject arrayObj = img.getJSONObject(i);
                            imageInfo.setId(arrayObj.getInt("id"));
                            imageInfo.setImage(imgPath + arrayObj.getString("image"));
                            imgList.add(imageInfo);
                        }
                    }

                    // Any JSONException before this line, such as a missing company_id, leaves the
                    // grid without a new adapter.
                    gridView.setAdapter(new ImageAdapter(context, imgList));
                    gridView.setOnItemClickListener((parent, view, position, id) -> {

                        // The click position indexes imgList, the same list given to the adapter.
                        ImageInfo imgInfo = imgList.get(position);
                        // Shown here and hidden by whichever listener method Glide calls for this
                        // load.
                        pbImageLoaders.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(imgInfo.getImage())
                                .placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model,
                                                               Target<GlideDrawable> target,
                                                               boolean isFirstResource) {
                                        pbImageLoaders.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                                   Target<GlideDrawable> target,
                                                                   boolean isFromMemoryCache,
                                                                   boolean isFirstResource) {
                                        pbImageLoaders.setVisibility(View.GONE);

                                        return false;
                                    }
                                })
                                .into(ivtProdDetails);

                        // The copy view is reloaded with the main product photo, not the tapped
                        // image.
                        Glide.with(context).load(prod.getPhoto())
                                .into(ivProductImageCopy);
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fetches reviews for a product code and keeps only those with status "1"; their count goes
     * into the counter view and the list is stored for the review tab.
     */
    private void getProductReview(String productCode) {
        Map<String, String> params = new HashMap<>();
        params.put("p_code", productCode);
        HttpRequest.GET(context, ApiUrl.REVIEW_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The list is replaced before parsing, so a parse error leaves it empty or
                    // partly filled.
                    reviewList = new ArrayList<>();
                    JSONObject responseObj = new JSONObject(response);
                    int code = responseObj.getInt("code");
                    // Reviews are read only when the response code equals CODE_200 from
                    // Constraints; any other code leaves the list empty.
                    if (CODE_200 == code) {
                        JSONArray reviewArray = responseObj.getJSONArray("reviews");
                        for (int i = 0; i < Objects.requireNonNull(reviewArray).length(); i++) {
                            JSONObject reviewObj = reviewArray.getJSONObject(i);
                            if (reviewObj.getString("status").equalsIgnoreCase("1")) {
                                int id = Integer.parseInt(reviewObj.getString("id"));
                                String customer = reviewObj.getString("customer");
                                String pCode = reviewObj.getString("name");
                                String pName = reviewObj.getString("names");
                                String reviewL = reviewObj.getString("review_list");
                                String rev = reviewObj.getString("review");
                                String email = reviewObj.getString("email");
                                String phone = reviewObj.getString("phone");
                                String reviewTime = reviewObj.getString("entry_time");
                                reviewList.add(new ProductReview(id, customer, pCode, pName, reviewL, rev, email, phone, reviewTime));
                            }
                        }
                    }

                    // No visible reviews shows an empty counter instead of "0".
                    if (reviewList.size() > 0) {
                        tvReviewCounter.setText(String.valueOf(reviewList.size()));
                    } else {
                        tvReviewCounter.setText("");
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // Hides the spinner shown in onViewCreated after any success, parse error
                // included.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds each tab page when the pager first needs it, reading prod, productCode, productNames
     * and reviewList at that moment, so a page made before a response holds the earlier values.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private int mNumOfTabs;

        ViewPagerAdapter(FragmentManager fm, int mNumOfTabs) {
            super(fm);
            this.mNumOfTabs = mNumOfTabs;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 follow the order the tabs were added: features, terms and policies,
            // reviews.
            switch (position) {
                case 0:
                    // The feature page gets the whole product under "product".
                    Fragment fFragment = FeatureFragment.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", prod);
                    fFragment.setArguments(bundle);
                    return fFragment;

                case 1:
                    // The terms page gets the same product object under "product".
                    Fragment pFragment = ProductInfoFragment.getInstance();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("product", prod);
                    pFragment.setArguments(bundle1);
                    return pFragment;

                case 2:
                    Fragment rFragment = ReviewFragment.getInstance();
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("productCode", productCode);
                    bundle2.putSerializable("productName", productNames);
                    // A null list is stored as null; a filled list is the ArrayList made in the
                    // review callback.
                    bundle2.putSerializable("reviewList", (Serializable) reviewList);
                    rFragment.setArguments(bundle2);
                    return rFragment;

                default:
                    // Reached only if getCount exceeds three, which needs more tabs than
                    // onViewCreated adds.
                    return null;
            }
        }
    }

    /**
     * Read during the color scan to skip a color equal to the one just added.
     */
    public String getLastDisplayedColor() {
        return lastDisplayedColor;
    }

    /**
     * Called after each color is added, so the next product is compared with it.
     */
    public void setLastDisplayedColor(String lastDisplayedColor) {
        this.lastDisplayedColor = lastDisplayedColor;
    }
}
