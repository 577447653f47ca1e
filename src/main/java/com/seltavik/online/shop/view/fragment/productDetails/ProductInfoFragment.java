/*
 * Shows a product's terms and its five policy and delivery texts in six sections. A section's text
 * is set and the section made visible only when that text is non-empty. onCreateView finds each
 * section's holder layout and text view. onViewCreated then reads the Products object passed as
 * the "product" argument, takes its ProductTermsPolicies and fills each section in turn. A section
 * whose text is null or empty keeps the visibility that the layout gives it.
 */
package com.seltavik.online.shop.view.fragment.productDetails;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.ProductTermsPolicies;
import com.seltavik.online.shop.model.Products;

public class ProductInfoFragment extends Fragment {

    /**
     * Each pair below is a section holder layout and the text view inside it that shows that
     * section's text.
     */
    private LinearLayoutCompat llcTermsHolder;
    private AppCompatTextView acTvTerms;

    private LinearLayoutCompat llcRpHolder;
    private AppCompatTextView acTvRp;

    private LinearLayoutCompat llcExpHolder;
    private AppCompatTextView acTvExp;

    private LinearLayoutCompat llcPpHolder;
    private AppCompatTextView acTvPp;

    private LinearLayoutCompat llcRdHolder;
    private AppCompatTextView acTvRd;

    private LinearLayoutCompat llcEdHolder;
    private AppCompatTextView acTvEd;

    /**
     * Sets no arguments, so the caller must add a "product" entry before the fragment reaches
     * onViewCreated, or that method throws AssertionError.
     */
    public static ProductInfoFragment getInstance() {
        return new ProductInfoFragment();
    }

    public ProductInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_info, container, false);

        llcTermsHolder = view.findViewById(R.id.llc_terms_holder);
        acTvTerms = view.findViewById(R.id.ac_tv_terms);

        llcRpHolder = view.findViewById(R.id.llc_rp_holder);
        acTvRp = view.findViewById(R.id.ac_tv_rp);

        llcExpHolder = view.findViewById(R.id.llc_exp_holder);
        acTvExp = view.findViewById(R.id.ac_tv_exp);

        llcPpHolder = view.findViewById(R.id.llc_pp_holder);
        acTvPp = view.findViewById(R.id.ac_tv_pp);

        llcRdHolder = view.findViewById(R.id.llc_rd_holder);
        acTvRd = view.findViewById(R.id.ac_tv_rd);

        llcEdHolder = view.findViewById(R.id.llc_ed_holder);
        acTvEd = view.findViewById(R.id.ac_tv_ed);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Validate & get data from arguments
        if (getArguments() != null) {
            Products prod = (Products) getArguments().getSerializable("product");
            if (prod != null) {
                // Every section below reads from this one object, using the same pattern of check,
                // render and show.
                ProductTermsPolicies tp = prod.getTermsPolicies();
                String data;

                // Product terms
                data = tp.getTerms();
                // TextUtils.isEmpty treats null and "" the same, so a product with an empty terms
                // text leaves this section untouched.
                if (!TextUtils.isEmpty(data)) {
                    // The text is rendered as HTML, so markup in it shows as formatting rather
                    // than as raw tags.
                    acTvTerms.setText(Html.fromHtml(data));
                    // The holder is made visible only when it is not already visible, which leaves
                    // a visible holder unchanged.
                    if (llcTermsHolder.getVisibility() != View.VISIBLE) {
                        llcTermsHolder.setVisibility(View.VISIBLE);
                    }
                }

                // Return Policy
                data = tp.getReturnPolicy();
                if (!TextUtils.isEmpty(data)) {
                    acTvRp.setText(Html.fromHtml(data));
                    if (llcRpHolder.getVisibility() != View.VISIBLE) {
                        llcRpHolder.setVisibility(View.VISIBLE);
                    }
                }

                // Exchange Policy
                data = tp.getExchangePolicy();
                if (!TextUtils.isEmpty(data)) {
                    acTvExp.setText(Html.fromHtml(data));
                    if (llcExpHolder.getVisibility() != View.VISIBLE) {
                        llcExpHolder.setVisibility(View.VISIBLE);
                    }
                }

                // Payment Policy
                data = tp.getPaymentPolicy();
                if (!TextUtils.isEmpty(data)) {
                    acTvPp.setText(Html.fromHtml(data));
                    if (llcPpHolder.getVisibility() != View.VISIBLE) {
                        llcPpHolder.setVisibility(View.VISIBLE);
                    }
                }

                // Regular Delivery
                data = tp.getRegularDelivery();
                if (!TextUtils.isEmpty(data)) {
                    acTvRd.setText(Html.fromHtml(data));
                    if (llcRdHolder.getVisibility() != View.VISIBLE) {
                        llcRdHolder.setVisibility(View.VISIBLE);
                    }
                }

                // Express Delivery
                data = tp.getExpressDelivery();
                if (!TextUtils.isEmpty(data)) {
                    acTvEd.setText(Html.fromHtml(data));
                    if (llcEdHolder.getVisibility() != View.VISIBLE) {
                        llcEdHolder.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Thrown when the arguments bundle exists but holds no "product" entry.
                throw new AssertionError();
            }
        } else {
            // Thrown when the fragment was created without any arguments bundle.
            throw new AssertionError();
        }
    }
}
