/*
 * Shows catalog products in a RecyclerView, either as a two-column search grid or as a
 * single-column list, and starts the details and cart flows from each row. The adapter owns
 * productList: addProduct replaces its contents, addPagination appends to it, and each row reads
 * its product by adapter position. Row taps open ProductDetailsFragment through the
 * FragmentChanger that the context must implement, or go to the OnItemClickListener. Add to Cart
 * either hands the product straight to the CartCounter or, for status "1", opens a dialog that
 * builds color and size choices from the AppsSingleton catalog and adds the matching variant.
 */
package com.seltavik.online.shop.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.CartCounter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.listeners.OnItemClickListener;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.view.fragment.ProductDetailsFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("ALL")
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> implements Constraints {

    private static final String TAG = "ProductAdapter";
    private Context context;
    /**
     * The value 2 picks the search-row layout and sends row taps straight to the details screen;
     * any other value picks the list-row layout and passes row taps to listener.
     */
    private int noOfColumn;
    private OnItemClickListener listener;
    private List<Products> productList;
    private FragmentChanger changer;
    private CartCounter counter;
    private AppBarListeners appBarListeners;

    /**
     * The context must implement both FragmentChanger and CartCounter, because it is cast to each
     * here; otherwise construction throws ClassCastException. The list starts empty until
     * addProduct or addPagination fills it.
     */
    public ProductAdapter(Context context, int noOfColumn, AppBarListeners appBarListeners, OnItemClickListener listener) {
        this.context = context;
        this.noOfColumn = noOfColumn;
        this.appBarListeners = appBarListeners;
        this.listener = listener;

        productList = new ArrayList<>();
        changer = (FragmentChanger) context;
        counter = (CartCounter) context;
    }

    /**
     * viewType is ignored, so every row uses the layout chosen by noOfColumn.
     */
    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (noOfColumn == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_product_row_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row_item, parent, false);
        }
        return new ProductHolder(view);
    }


    @Override
    public void onBindViewHolder(final ProductHolder holder, int position) {
        Products product = productList.get(position);

        // The sellable count is markup + quantityLeft - quantityLock. For example, 0 + 3 - 3 = 0,
        // which is below 1, so Add to Cart is hidden and the quantity status is shown. Each
        // check sets both of its states, so a recycled row shows the new product's buttons.
        if ((product.getMarkup() + product.getQuantityLeft() - product.getQuantityLock()) < 1) {
            holder.tvAddToCart.setVisibility(View.GONE);
            holder.tvQuantityStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvAddToCart.setVisibility(View.VISIBLE);
            holder.tvQuantityStatus.setVisibility(View.GONE);
        }

        // Status "1" overrides the stock check above: Add to Cart and the quantity status are
        // hidden and More Options is shown, whatever the stock count. Any other status only hides
        // More Options and keeps the stock check's choice.
        if ((product.getStatus().equals("1"))) {
            holder.tvAddToCart.setVisibility(View.GONE);
            holder.tvMoreOptions.setVisibility(View.VISIBLE);
            holder.tvQuantityStatus.setVisibility(View.GONE);
        } else {
            holder.tvMoreOptions.setVisibility(View.GONE);
        }

        holder.tvName.setText(product.getNames());
        // Prices are rounded half up to two decimal places and placed after the currency and a
        // space, so a current price of 12.345 shows as 12.35.
        holder.tvCurPrice.setText(product.getCurrency() + " " + (BigDecimal.valueOf(product.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        // The old price is only filled in and struck through when there is a positive online
        // discount; otherwise it is emptied, also on a recycled row.
        if (product.getOnlineDiscount() > 0.00d) {
            holder.tvOldPrice.setText(product.getCurrency() + " " + (BigDecimal.valueOf(product.getOldPrice()).setScale(2, BigDecimal.ROUND_HALF_UP)));
            holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvOldPrice.setText("");
        }
        // The main image shows the placeholder while loading, caches both the source and the
        // resized versions on disk, and skips the fade-in. The listener hides the progress bar on
        // both success and failure; returning false in each case lets Glide still set the image or
        // error drawable itself.
        Glide.with(context)
                .load(product.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ivProductImage);

        // A second, plain load fills the copy image view, which is the view passed to
        // CartCounter.addToCart from this row and from the option dialog.
        Glide.with(context)
                .load(product.getPhoto())
                .into(holder.ivProductImageCopy);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Replaces the rows: the current list is emptied first, so a null or empty argument leaves the
     * adapter with no rows. The items are added to the adapter's own list; the argument list
     * itself is not kept.
     */
    public void addProduct(List<Products> productList) {
        if (this.productList.size() > 0) {
            this.productList.clear();
        }
        if (productList != null && productList.size() > 0) {
            this.productList.addAll(productList);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends another page after the rows already held. Null or empty input adds nothing but still
     * triggers a full refresh through notifyDataSetChanged.
     */
    public void addPagination(List<Products> productList) {
        if (productList != null && productList.size() > 0) {
            this.productList.addAll(productList);
        }
        notifyDataSetChanged();
    }


    /**
     * Holds one row's views, bound by ButterKnife, together with the state of the option dialog
     * opened from that row: the selected color and size views, which option views are highlighted,
     * and the remark text built from ticked boxes.
     */
    class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvOldPrice;
        TextView tvCurPrice;
        TextView tvViewDetails;
        TextView tvAddToCart;
        TextView tvMoreOptions;
        TextView tvQuantityStatus;
        ImageView ivProductImage;
        ImageView ivProductImageCopy;
        ProgressBar progressBar;
        /**
         * These dialog fields are replaced each time showChooseDialog runs, so they always refer
         * to the most recently opened dialog.
         */
        private LinearLayout llProductOptionsParent, llProductOptionsChild;
        private TextView tvChild, tvPOption, tvSelectedColor, tvSelectedSize;
        private Dialog dialog;
        private String lastDisplayedColor;
        private boolean clickedState = false;
        private boolean clickedStateChild = false;
        /**
         * These hold the view ids of the highlighted color and size options, so the next tap can
         * restore their plain look. They only mean something while clickedState or
         * clickedStateChild is true.
         */
        private int previousTVId;
        private int previousTVIdChild;
        /**
         * Both must be true before the dialog's Add to Cart accepts a choice. onClick clears both,
         * and productOptionChild clears the size flag.
         */
        private boolean colorChooseStatus = false;
        private boolean sizeChooseStatus = false;

        private LinearLayout llRemarkContainer;
        private String remarkMsg = null;

        private ProductHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listeners below, because the view fields are null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            tvAddToCart.setOnClickListener(this);
            tvViewDetails.setOnClickListener(this);
            tvMoreOptions.setOnClickListener(this);
            // A tap elsewhere on the row reads the product at the holder's current adapter
            // position, so it follows inserts and removals made since the row was bound.
            itemView.setOnClickListener(view -> {
                Products p = productList.get(getAdapterPosition());
                if (noOfColumn == 2) {
                    Fragment fragment = ProductDetailsFragment.getProductDetailsFragmentInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", p);
                    fragment.setArguments(bundle);
                    changer.onChangeFragment(fragment);
                } else {
                    listener.onClick(p);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // View Details and More Options both hide the app bar and open the details screen with
            // the product as the serialized "product" argument.
            Products p = productList.get(getAdapterPosition());
            if (v.getId() == tvViewDetails.getId() || v.getId() == tvMoreOptions.getId()) {
                appBarListeners.onAppBarDisplay(false);
                Fragment fragment = ProductDetailsFragment.getProductDetailsFragmentInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", p);
                fragment.setArguments(bundle);
                changer.onChangeFragment(fragment);
            } else if (v.getId() == tvAddToCart.getId()) {
                // Status "1" products need a color and size choice, so both selection flags are
                // cleared before the dialog is built. Any other product adds one unit directly.
                if (p.getStatus().equalsIgnoreCase("1")) {
                    colorChooseStatus = false;
                    sizeChooseStatus = false;
                    showChooseDialog(productList.get(getAdapterPosition()));
                } else {
                    counter.addToCart(1, productList.get(getAdapterPosition()), ivProductImageCopy);
                }
            }
        }


        private void showChooseDialog(final Products p) {
            // A new Dialog is built on every call and stored in the holder field, which the Cancel
            // and Add to Cart lambdas read.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.product_modal);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // A missing window is treated as an impossible state and stops with
                // AssertionError.
                throw new AssertionError();
            }

            llProductOptionsParent = dialog.findViewById(R.id.ll_product_options_parent);

            llProductOptionsChild = dialog.findViewById(R.id.ll_product_options_child);

            llRemarkContainer = dialog.findViewById(R.id.ll_remark_containers);
            // Color views are built before the remark boxes; size views appear only after a color
            // is tapped.
            productOptionParent(p);

            // Remark: a new dialog starts without the remarks ticked in an earlier one
            remarkMsg = null;
            String remarks = p.getProductRemark();
            if (!remarks.equalsIgnoreCase("")) {
                // Remarks are ';'-separated, so "A;B" gives two check boxes, A and B, in that
                // order.
                String[] remarkList = remarks.split(";");
                int remarkLength = remarkList.length;
                int totalRemarkLength = 0;
                for (int i = 0; i < remarkLength; i++) {
                    totalRemarkLength++;
                    if (remarkLength >= totalRemarkLength) {
                        final CheckBox remarkBox = new CheckBox(context);
                        remarkBox.setText(String.valueOf(remarkList[i]));
                        remarkBox.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                        remarkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        remarkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            // Checking puts the box text in front of the earlier message, so
                            // checking "A" and then "B" gives "B;A"; unchecking takes it out.
                            if (isChecked) {
                                remarkMsg = buttonView.getText().toString() + (remarkMsg == null ? "" : ";" + remarkMsg);
                            } else {
                                // Unchecking splits the message and removes the first part equal
                                // to the box text, so "B;A" without "B" gives "A". Removing the
                                // last part resets the message to null.
                                List<String> checked = new ArrayList<>(Arrays.asList(remarkMsg.split(";")));
                                checked.remove(buttonView.getText().toString());
                                remarkMsg = checked.isEmpty() ? null : TextUtils.join(";", checked);
                            }
                        });
                        // add check to layout
                        if (llRemarkContainer != null) {
                            llRemarkContainer.addView(remarkBox);
                        }
                    }
                }
            }
            TextView tvCancel = dialog.findViewById(R.id.tv_product_add_to_cart_cancel);
            tvCancel.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });

            TextView tvAddToCart = dialog.findViewById(R.id.tv_product_add_to_cart);
            tvAddToCart.setOnClickListener(v -> {

                // A color and a size must both have been tapped; otherwise a toast asks for an
                // option and the dialog stays open.
                if (!colorChooseStatus) {
                    Toast.makeText(context.getApplicationContext(), "Please Choose a option", Toast.LENGTH_SHORT).show();
                } else if (!sizeChooseStatus) {
                    Toast.makeText(context.getApplicationContext(), "Please Choose a option", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // Variants are searched in the shared catalog list from AppsSingleton, not in
                    // this adapter's page of products.
                    List<Products> list = AppsSingleton.getAppsSingletonInstance().getAllProductsList();
                    Products p1 = productList.get(getAdapterPosition());
                    String[] names = p1.getName().split("-"); // Keep the first two parts of the product name
                    String name = null;
                    // Each pass assigns the same value, so name ends up as the first two parts
                    // joined with '-'. For example, "Shirt-01-Red-M" gives "Shirt-01". The name
                    // needs at least two '-'-separated parts, or indexing names[1] throws
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < names.length; i++) {
                        name = names[0] + "-" + names[1];
                    }
                    // The variant name is rebuilt from the tapped option texts, so "Shirt-01" with
                    // Red and M gives "Shirt-01-Red-M". It is then compared with catalog names
                    // ignoring case.
                    String selectedProduct = name + "-" + tvSelectedColor.getText() + "-" + tvSelectedSize.getText();
                    // Every matching product is copied, as the details screen does, and one unit of
                    // the copy goes to the cart; the list item p1 stays as it is.
                    for (Products pp : list) {
                        if (pp.getName().equalsIgnoreCase(selectedProduct)) {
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
                            // The display name is the upper-cased base name followed by any
                            // remarks after a comma, for example "SHIRT-01,B;A".
                            pd.setNames(name.toUpperCase() + (remarkMsg == null ? "" : "," + remarkMsg));
                            counter.addToCart(1, pd, ivProductImageCopy);
                        }
                    }

                }
            });

            dialog.show();
        }

        /**
         * Adds one tappable color view for each catalog product whose display names equal p's,
         * ignoring case, and takes the color from the third '-' part of that product's name. A
         * color is skipped only when it equals the color added just before it, so a catalog
         * grouped by color gives one view per color.
         */
        private void productOptionParent(final Products p) {
            // A new dialog starts without the previous dialog's selection
            setLastDisplayedColor(null);
            setClickedState(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);

            List<Products> list = AppsSingleton.getAppsSingletonInstance().getAllProductsList();
            int j = 0;
            for (Products ppp : list) {
                if (p.getNames().equalsIgnoreCase(ppp.getNames())) {
                    String[] colors = ppp.getName().split("-"); // The third part of the product name is the color
                    // The loop body runs once, with i at 2.
                    for (int i = 2; i == 2; i++) {
                        // j counts every matching product, not only the colors shown, so ids can
                        // skip: Red, Red, Blue gives views with ids 1 and 3.
                        j++;
                        final String c = colors[2];
                        if (!c.equalsIgnoreCase(getLastDisplayedColor())) {
                            tvPOption = new TextView(context);
                            tvPOption.setPadding(10, 10, 10, 10);
                            tvPOption.setMinWidth(100);
                            tvPOption.setMinHeight(60);
                            tvPOption.setTextColor(Color.BLACK);
                            tvPOption.setLayoutParams(params);
                            tvPOption.setTypeface(Typeface.SERIF);
                            tvPOption.setGravity(Gravity.CENTER);
                            tvPOption.setBackgroundResource(R.drawable.tv_round);
                            tvPOption.setText(c);
                            tvPOption.setId(j);
                            // A tap marks a color as chosen, restores the plain look of the
                            // previously highlighted color if there is one, highlights this color
                            // in orange with white text, records its id, and rebuilds the size
                            // list for color c.
                            tvPOption.setOnClickListener(v -> {
                                colorChooseStatus = true;
                                final int presentId = v.getId();
                                if (isClickedState()) {
                                    // The lookup is limited to the color container, because size
                                    // views reuse the same small ids.
                                    TextView tvPrevious = llProductOptionsParent.findViewById(getPreviousTVId());
                                    tvPrevious.setBackgroundResource(R.drawable.tv_round);
                                    tvPrevious.setTextColor(Color.BLACK);
                                    tvSelectedColor = llProductOptionsParent.findViewById(presentId);
                                    tvSelectedColor.setBackgroundResource(R.drawable.bg_round_orange);
                                    tvSelectedColor.setTextColor(Color.WHITE);
                                    setPreviousTVId(presentId);
                                    productOptionChild(p, c);
                                } else {
                                    setPreviousTVId(presentId);
                                    setClickedState(true);
                                    tvSelectedColor = llProductOptionsParent.findViewById(presentId);
                                    tvSelectedColor.setBackgroundResource(R.drawable.bg_round_orange);
                                    tvSelectedColor.setTextColor(Color.WHITE);
                                    productOptionChild(p, c);
                                }
                            });
                            llProductOptionsParent.addView(tvPOption);
                            setLastDisplayedColor(c);
                        }
                    }
                }
            }
        }

        /**
         * Rebuilds the size views for color c. The old size views are removed and the size choice
         * is cleared, so every color change needs a new size tap. Each matching product of that
         * color adds one view, with text from the fourth '-' part of its name and ids numbered 1,
         * 2, and so on in catalog order; sizes are not deduplicated.
         */
        private void productOptionChild(final Products p, final String c) {
            sizeChooseStatus = false;
            llProductOptionsChild.removeAllViews();
            // The previously selected size view is gone now
            setClickedStateChild(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);

            List<Products> list = AppsSingleton.getAppsSingletonInstance().getAllProductsList();
            int j = 0;
            for (Products ppp : list) {
                if (p.getNames().equalsIgnoreCase(ppp.getNames())) {
                    String[] colors = ppp.getName().split("-"); // The third part of the product name is the color
                    for (int k = 2; k == 2; k++) {
                        String cc = colors[2];
                        if (c.equalsIgnoreCase(cc)) {
                            String[] size = ppp.getName().split("-"); // The fourth part of the product name is the size
                            for (int i = 3; i == 3; i++) {
                                j++;
                                final String s = size[3];
                                tvChild = new TextView(context);
                                tvChild.setPadding(10, 10, 10, 10);
                                tvChild.setMinWidth(100);
                                tvChild.setMinHeight(60);
                                tvChild.setTextColor(Color.BLACK);
                                tvChild.setLayoutParams(params);
                                tvChild.setTypeface(Typeface.SERIF);
                                tvChild.setGravity(Gravity.CENTER);
                                tvChild.setBackgroundResource(R.drawable.tv_round);
                                tvChild.setText(s);
                                tvChild.setId(j);
                                // Size taps follow the same highlight rules as color taps, using
                                // the Child flag and id.
                                tvChild.setOnClickListener(v -> {
                                    sizeChooseStatus = true;
                                    final int presentIdChild = v.getId();
                                    if (isClickedStateChild()) {
                                        // The lookup is limited to the size container, because
                                        // color views in the parent container use the same
                                        // numbers.
                                        TextView tvPrevious = llProductOptionsChild.findViewById(getPreviousTVIdChild());
                                        tvPrevious.setBackgroundResource(R.drawable.tv_round);
                                        tvPrevious.setTextColor(Color.BLACK);
                                        tvSelectedSize = llProductOptionsChild.findViewById(presentIdChild);
                                        tvSelectedSize.setBackgroundResource(R.drawable.bg_round_orange);
                                        tvSelectedSize.setTextColor(Color.WHITE);
                                        setPreviousTVIdChild(presentIdChild);
                                    } else {
                                        setPreviousTVIdChild(presentIdChild);
                                        setClickedStateChild(true);
                                        tvSelectedSize = llProductOptionsChild.findViewById(presentIdChild);
                                        tvSelectedSize.setBackgroundResource(R.drawable.bg_round_orange);
                                        tvSelectedSize.setTextColor(Color.WHITE);
                                    }
                                });

                                llProductOptionsChild.addView(tvChild);
                            }
                        }
                    }
                }
            }
        }

        /**
         * These accessors read and write the selection state used by the option builders and their
         * tap handlers.
         */
        String getLastDisplayedColor() {
            return lastDisplayedColor;
        }

        void setLastDisplayedColor(String lastDisplayedColor) {
            this.lastDisplayedColor = lastDisplayedColor;
        }

        boolean isClickedState() {
            return clickedState;
        }

        void setClickedState(boolean clickedState) {
            this.clickedState = clickedState;
        }

        int getPreviousTVId() {
            return previousTVId;
        }

        void setPreviousTVId(int previousTVId) {
            this.previousTVId = previousTVId;
        }

        boolean isClickedStateChild() {
            return clickedStateChild;
        }

        void setClickedStateChild(boolean clickedStateChild) {
            this.clickedStateChild = clickedStateChild;
        }

        int getPreviousTVIdChild() {
            return previousTVIdChild;
        }

        void setPreviousTVIdChild(int previousTVIdChild) {
            this.previousTVIdChild = previousTVIdChild;
        }
    }
}
