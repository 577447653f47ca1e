/*
 * Lists a user's orders in a RecyclerView. Each row shows the order number, date, product name,
 * quantity and an amount formatted by Formatter.twoDigitAfterDecimal. The holder's fields are
 * filled by ButterKnife. Taps on details or pay-now both pass the order at the holder's current
 * adapter position to OrderItemListener. A displayType of 2 hides the pay-now view.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.OrderItemListener;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.utils.Formatter;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    private Context context;
    private OrderItemListener listener;
    private List<OrderInfo> orderList;

    /**
     * Only the value 2 is checked; any other value leaves pay-now visible.
     */
    private int displayType;

    public OrderAdapter(Context context,
                        List<OrderInfo> orderList,
                        OrderItemListener orderItemListener,
                        int displayType) {
        this.context = context;
        this.orderList = orderList;
        this.listener = orderItemListener;
        this.displayType = displayType;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_items,
                viewGroup,
                false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {

        OrderInfo orderInfo = orderList.get(position);

        // GONE is never set back to VISIBLE, which is consistent because displayType is set once
        // per adapter, so every row gets the same choice.
        if (displayType == 2) {
            holder.tvOrderPayNow.setVisibility(View.GONE);
        }

        holder.tvOrderNo.setText(orderInfo.getOrderNumber());
        holder.tvOrderDate.setText(orderInfo.getOrderDate());
        holder.tvOrderDescription.setText(orderInfo.getProductName());
        holder.tvOrderQuantity.setText(String.valueOf(orderInfo.getQuantity()));
        holder.tvOrderAmount.setText(Formatter.twoDigitAfterDecimal(orderInfo.getAmount()));
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * This is an inner, non-static class so onClick can read the adapter's orderList and listener.
     */
    class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        // Bound by OrderAdapter$OrderHolder$$ViewBinder
        TextView tvOrderNo;

        TextView tvOrderDate;

        TextView tvOrderDescription;

        TextView tvOrderQuantity;

        TextView tvOrderAmount;

        TextView tvOrderDetails;

        TextView tvOrderPayNow;

        OrderHolder(@NonNull View itemView) {
            super(itemView);
            // The fields are null until this bind runs, so it must come before the listeners are
            // attached.
            ButterKnife.bind(this, itemView);
            tvOrderDetails.setOnClickListener(this);
            tvOrderPayNow.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than captured at bind time, so it follows
            // the holder's current position.
            switch (view.getId()) {
                case R.id.tv_order_details:
                    listener.onItemClicked(orderList.get(getAdapterPosition()));
                    break;

                case R.id.tv_order_pay_now:
                    listener.onItemClicked(orderList.get(getAdapterPosition()));
                    break;
            }
        }

    }
}
