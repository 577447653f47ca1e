/*
 * Shows the line items of an order in a plain list. Each row shows product name, quantity, unit
 * price and total. The two money values are formatted by Formatter.twoDigitAfterDecimal. Views are
 * recycled through a holder kept in the row's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.utils.Formatter;

import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderInfo> orderList;
    /**
     * The inflater is fetched once here and reused for every new row.
     */
    private LayoutInflater layoutInflater;

    public OrderDetailsAdapter(Context context, List<OrderInfo> orderList) {
        this.context = context;
        this.orderList = orderList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        OrderHolder orderHolder;

        // Only a newly inflated row looks up its views; a recycled row takes the holder from its
        // tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.items_order_details, viewGroup, false);
            orderHolder = new OrderHolder();
            orderHolder.tvProductName = view.findViewById(R.id.tv_item_product);
            orderHolder.tvQuantity = view.findViewById(R.id.tv_item_quantity);
            orderHolder.tvPrice = view.findViewById(R.id.tv_item_price);
            orderHolder.tvTotal = view.findViewById(R.id.tv_item_total);
            view.setTag(orderHolder);
        } else {
            orderHolder = (OrderHolder) view.getTag();
        }

        OrderInfo orderInfo = orderList.get(position);
        orderHolder.tvProductName.setText(orderInfo.getProductName());
        orderHolder.tvQuantity.setText(String.valueOf(orderInfo.getQuantity()));
        // The price column uses getPrice, while the total column uses getAmount.
        orderHolder.tvPrice.setText(Formatter.twoDigitAfterDecimal(orderInfo.getPrice()));
        orderHolder.tvTotal.setText(Formatter.twoDigitAfterDecimal(orderInfo.getAmount()));

        return view;
    }

    /**
     * This holder belongs to this list adapter and is separate from OrderAdapter.OrderHolder.
     */
    private class OrderHolder {
        TextView tvProductName, tvQuantity, tvPrice, tvTotal;
    }
}
