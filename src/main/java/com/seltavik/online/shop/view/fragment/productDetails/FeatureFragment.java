/*
 * Fills a product-details section from one Products value passed in the fragment arguments.
 * onCreateView inflates the layout and looks up five holder and text view pairs. onViewCreated
 * then reads the product and sends each of its five text fields through showSection, which reveals
 * a pair only when that field has text.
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
import com.seltavik.online.shop.model.Products;

/**
 * Shows a product's features, weight, dimensions, includes and guarantee, one section per
 * non-empty field. Requires a Serializable Products under the "product" argument.
 */
public class FeatureFragment extends Fragment {

    /**
     * Each holder wraps its text view, so hiding the holder also hides the section's heading or
     * frame.
     */
    private LinearLayoutCompat llcFeaturesHolder;
    private AppCompatTextView acTvFeatures;

    private LinearLayoutCompat llcWeightHolder;
    private AppCompatTextView acTvWeight;

    private LinearLayoutCompat llcDimensionsHolder;
    private AppCompatTextView acTvDimensions;

    private LinearLayoutCompat llcIncludesHolder;
    private AppCompatTextView acTvIncludes;

    private LinearLayoutCompat llcGuaranteeHolder;
    private AppCompatTextView acTvGuarantee;

    /**
     * Sets no arguments, so the caller must add the "product" bundle before the fragment is shown,
     * or onViewCreated throws.
     */
    public static FeatureFragment getInstance() {
        return new FeatureFragment();
    }

    public FeatureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups happen here so that every field is set before onViewCreated, which the
        // framework always calls afterwards.
        View view = inflater.inflate(R.layout.fragment_feature, container, false);

        llcFeaturesHolder = view.findViewById(R.id.llc_features_holder);
        acTvFeatures = view.findViewById(R.id.ac_tv_features);

        llcWeightHolder = view.findViewById(R.id.llc_weight_holder);
        acTvWeight = view.findViewById(R.id.ac_tv_weight);

        llcDimensionsHolder = view.findViewById(R.id.llc_dimensions_holder);
        acTvDimensions = view.findViewById(R.id.ac_tv_dimensions);

        llcIncludesHolder = view.findViewById(R.id.llc_includes_holder);
        acTvIncludes = view.findViewById(R.id.ac_tv_includes);

        llcGuaranteeHolder = view.findViewById(R.id.llc_guarantee_holder);
        acTvGuarantee = view.findViewById(R.id.ac_tv_guarantee);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A missing bundle or product fails right away, rather than as a null dereference halfway
        // through filling the sections.
        if (getArguments() == null || getArguments().getSerializable("product") == null) {
            throw new AssertionError();
        }
        Products prod = (Products) getArguments().getSerializable("product");
        showSection(prod.getFeatures(), llcFeaturesHolder, acTvFeatures);
        showSection(prod.getWeight(), llcWeightHolder, acTvWeight);
        showSection(prod.getDimensions(), llcDimensionsHolder, acTvDimensions);
        showSection(prod.getIncludes(), llcIncludesHolder, acTvIncludes);
        showSection(prod.getGuarantee(), llcGuaranteeHolder, acTvGuarantee);
    }

    /**
     * A section's holder starts hidden in the layout and is shown only when its text is non-empty.
     */
    private void showSection(String data, LinearLayoutCompat holder, AppCompatTextView textView) {
        // TextUtils.isEmpty treats both null and "" as empty, so those sections stay hidden, while
        // a single space counts as text and shows.
        if (!TextUtils.isEmpty(data)) {
            // The field is read as HTML, so markup such as <b>Steel</b> is shown as bold text
            // rather than as tags.
            textView.setText(Html.fromHtml(data));
            holder.setVisibility(View.VISIBLE);
        }
    }
}
