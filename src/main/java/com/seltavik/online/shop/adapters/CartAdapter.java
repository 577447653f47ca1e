/*
 * Shows the shopping cart as a RecyclerView, one row per CartItem, with name, warranty, unit
 * price, quantity, cost with tax and the product image. Prices and costs come from the shared Cart
 * returned by CartHelper. Quantity changes go out through CartCounter, and the totals are
 * refreshed through CartCalculation. The context must implement CartCounter and FragmentChanger,
 * and updateCartItems must be called before any rows appear. Pressing minus at quantity 1 opens a
 * remove dialog, and removing the last item switches to the all-products fragment.
 */
package com.seltavik.online.shop.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.cart.Cart;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.cart.CartItem;
import com.seltavik.online.shop.listeners.CartCalculation;
import com.seltavik.online.shop.listeners.CartCounter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.listeners.OnItemClickListener;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.view.fragment.AllProductFragment;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartHolder> implements Constraints{
    /**
     * Stays empty until updateCartItems runs, so getItemCount is 0 and no row is bound before
     * then.
     */
    private List<CartItem> cartItemList = Collections.emptyList();
    private final Context context;
    private CartCounter counter;
    private CartCalculation calculation;
    private OnItemClickListener listener;
    private FragmentChanger changer;
    private static final String TAG = CartAdapter.class.getSimpleName();

    public CartAdapter(Context context, OnItemClickListener listener, CartCalculation calculation) {
        this.context = context;
        this.listener = listener;
        this.calculation = calculation;
        // The context is cast to both listener types here, so a context that lacks either
        // interface fails with ClassCastException at construction.
        counter = (CartCounter) context;
        changer = (FragmentChanger) context;
    }

    public void updateCartItems(List<CartItem> cartItemList) {
        // Apps and this adapter get the same list object, so the remove dialog's
        // cartItemList.remove also changes the list Apps holds.
        Apps.setCartItemList(cartItemList);
        this.cartItemList = cartItemList;
        notifyDataSetChanged();
    }

    @Override
    public CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_row_item, parent, false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartHolder holder, int position) {
        Cart cart = CartHelper.getCart();
        CartItem cartItem = cartItemList.get(position);

        holder.tvProductName.setText(cartItem.getProducts().getName());
        holder.tvWarranty.setText(cartItem.getProducts().getGuarantee().equals("") ? "No Warranty" : "Warranty : " + cartItem.getProducts().getGuarantee());

        // Prices are rounded to two places, half up, so a cart price of 12.345 shows as 12.35.
        holder.tvProductUnit.setText(String.valueOf(cartItem.getProducts().getCartPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));

        holder.tvProductQuantity.setText(String.valueOf(cartItem.getCartQuantity()));

        // The total text is the cart's cost for this product followed by its tax, both rounded the
        // same way, as in "24.69 Tax 1.23".
        holder.tvProductTotalPrice.setText(String.valueOf(cart.getCost(cartItem.getProducts()).setScale(2, BigDecimal.ROUND_HALF_UP)
                + " Tax " + cart.getTaxPrice(cartItem.getProducts()).setScale(2,BigDecimal.ROUND_HALF_UP)));

        // Only the currency "BDT" (any letter case) shows the taka drawable in both currency
        // icons; any other currency clears them, also on a recycled row.
        if(cartItem.getProducts().getCurrency().equalsIgnoreCase("BDT")){
            holder.ivCurrency.setImageResource(R.drawable.ic_taka);
            holder.ivCurrency2.setImageResource(R.drawable.ic_taka);
        } else {
            holder.ivCurrency.setImageDrawable(null);
            holder.ivCurrency2.setImageDrawable(null);
        }

        // Both callbacks hide the progress bar, on success and on failure. Returning false lets
        // Glide finish the request in its usual way.
        Glide.with(context)
                .load(cartItem.getProducts().getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.pbImageLoader.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.pbImageLoader.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ivProductImage);

        // Loads a second copy of the same photo, without progress handling. The plus button passes
        // this view to addToCart.
        Glide.with(context).load(cartItem.getProducts().getPhoto()).into(holder.ivProductImageCopy);
    }

    @Override
    public int getItemCount() {
        return cartItemList.size();
    }

    class CartHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvProductName;
        TextView tvWarranty;
        TextView tvProductTotalPrice;
        TextView tvProductQuantity;
        TextView tvProductUnit;
        ImageView ivProductImage;
        ImageView ivProductImageCopy;
        ImageView ivCurrency;
        ImageView ivCurrency2;
        ImageButton ibMinus;
        ImageButton ibPlus;
        ProgressBar pbImageLoader;

        private Dialog dialog;

        private CartHolder(View view) {
            super(view);
            // Binding must run before the listener calls below, because ibMinus and ibPlus stay
            // null until ButterKnife fills them.
            ButterKnife.bind(this, view);
            ibMinus.setOnClickListener(this);
            ibPlus.setOnClickListener(this);
            // A tap anywhere else on the row passes that row's product to the OnItemClickListener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(cartItemList.get(getAdapterPosition()).getProducts());
                }
            });
        }

        @Override
        public void onClick(View v) {
            Cart cart = CartHelper.getCart();
            CartItem cartItem = cartItemList.get(getAdapterPosition());
            Products p = cartItemList.get(getAdapterPosition()).getProducts();
            // The quantity is read back from the displayed text, not from the cart. Empty text
            // counts as 0, and any other non-numeric text throws NumberFormatException.
            int q = Integer.valueOf(tvProductQuantity.getText().toString().equals("") ? "0" : tvProductQuantity.getText().toString());

            if (v.getId() == ibMinus.getId()) {
                // Minus lowers the quantity only while it is above 1. At 1, or at 0 from empty
                // text, the remove dialog opens instead. After addToCart, the line total is read
                // from the cart again and the totals are recalculated.
                if (q > 1) {
                    counter.addToCart(-1, p,null);
                    tvProductQuantity.setText(String.valueOf((q - 1)));
                    tvProductTotalPrice
                            .setText(String.valueOf(cart.getCost(cartItem.getProducts()).setScale(2, BigDecimal.ROUND_HALF_UP)
                                    + " Tax " + cart.getTaxPrice(cartItem.getProducts()).setScale(2,BigDecimal.ROUND_HALF_UP)));
                    calculation.cartCalculation();
                }else {
                    showPRemoveDialog(cartItem);
                }
            }else if (v.getId() == ibPlus.getId()) {
                // Plus has no upper limit here. It passes ivProductImageCopy with the product,
                // whereas minus passes null.
                counter.addToCart(+1, p, ivProductImageCopy);
                tvProductQuantity.setText(String.valueOf((q + 1)));
                tvProductTotalPrice
                        .setText(String.valueOf(cart.getCost(cartItem.getProducts()).setScale(2, BigDecimal.ROUND_HALF_UP)
                                + " Tax " + cart.getTaxPrice(cartItem.getProducts()).setScale(2,BigDecimal.ROUND_HALF_UP)));
                calculation.cartCalculation();
            }
        }

        private void showPRemoveDialog(final CartItem ci){
            // Builds a new untitled, cancelable dialog on each call and keeps it in the holder's
            // field, so both buttons dismiss that same dialog. The window is set to full width and
            // content height; if the dialog has no window, an AssertionError is thrown.
            final Cart cart = CartHelper.getCart();
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.product_remove_modal);
            Window window = dialog.getWindow();
            if(window == null){
                throw new AssertionError();
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_product_remove_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            TextView tvRemove = (TextView) dialog.findViewById(R.id.tv_product_remove);
            tvRemove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The steps run in this order before the dialog closes: the item is removed
                    // from the adapter list (shared with Apps) and from the cart, the rows are
                    // rebound, the totals are recalculated, and the counter gets -1 with no
                    // product or view.
                    cartItemList.remove(ci);
                    cart.remove(ci.getProducts());
                    updateCartItems(cartItemList);
                    calculation.cartCalculation();
                    counter.addToCart(-1, null,null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Once no items are left, the cart screen is replaced by the all-products
                    // fragment.
                    if(cartItemList.isEmpty()){
                        changer.onChangeFragment(AllProductFragment.getAllProductFragmentInstance());
                    }
                }
            });
            dialog.show();
        }
    }
}
