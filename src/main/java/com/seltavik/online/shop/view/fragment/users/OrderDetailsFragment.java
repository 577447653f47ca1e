/*
 * Shows one order's header details, its line items and a price breakdown, and lets the user choose
 * how much to pay. Views are bound through ButterKnife in onCreateView, and the host context and
 * FragmentChanger are captured in onAttach. onViewCreated reads the order_info and display_status
 * arguments. The line items are every entry in the app-wide order list whose order number matches,
 * ignoring case; their amounts are summed, and VAT, shipping and a minimum payment are derived
 * from that sum. onClick makes the three payment CheckBoxes act as one radio group and enables the
 * custom amount field only for the custom choice.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.OrderDetailsAdapter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Formatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for Show OrderDetailsFragment page UI.
 */
public class OrderDetailsFragment extends Fragment implements View.OnClickListener {


    private FragmentChanger changer;
    /**
     * Set in onAttach, which runs before onCreateView and onViewCreated, so Glide and the adapter
     * get a non-null context.
     */
    private Context context;
    /**
     * Fixed rates: VAT is a percent of the item total, shipping is a flat amount added after VAT,
     * and the minimum payment is a percent of the total payable.
     */
    private final double vatPercentage = 15.0;
    private final double shippingCharge = 50.0;
    private final double minimumPaymentPercentage = 10.0;
    /**
     * Last payment choice made in onClick: total_payable, minimum_payment or customize_payment;
     * null until a CheckBox is tapped.
     */
    private String selectedCheckBox;
    // Views below are bound by OrderDetailsFragment$$ViewBinder
    TextView tvToolBarMsg;
    ImageView ivCompanyLogo;
    TextView tvDetailsOrderNo;
    TextView tvDetailsDate;
    TextView tvDetailsRecipient;
    TextView tvDetailsAddress;
    TextView tvDetailsRecipientPhone;
    ListView listViewItems;
    TextView tvDetailsTotal;
    TextView tvDetailsVatPercentage;
    TextView tvDetailsVat;
    TextView tvDetailsShippingCharge;
    TextView tvDetailsTotalPayable;
    LinearLayout llDetailsPart;
    CheckBox cbTotalPayable;
    TextView tvDetailsCheckedTotalPayable;
    TextView tvMinimumPaymentPercentage;
    CheckBox cbMinimumPayment;
    TextView tvDetailsCheckedMinimumPayment;
    CheckBox cbCustomizePayment;
    EditText etDetailsCheckedCustomizePayment;
    TextView tvProceedToPayment;

    /**
     * Get Instance Method.
     *
     * @return OrderDetailsFragment.
     */
    public static OrderDetailsFragment getInstance() {
        // Carries no arguments; callers must add order_info and display_status before it is shown,
        // or onViewCreated throws.
        return new OrderDetailsFragment();
    }


    public OrderDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_order_details, container, false);
        // Fills the package-private view fields before onViewCreated reads them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvToolBarMsg.setText("Order Details");
        String mCompanyLogo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        Glide.with(context).load(mCompanyLogo)
                .placeholder(R.drawable.company_logo)
                .error(R.drawable.company_logo)
                .into(ivCompanyLogo);
        // The fragment handles the three CheckBoxes and the proceed button in a single onClick.
        cbTotalPayable.setOnClickListener(this);
        cbMinimumPayment.setOnClickListener(this);
        cbCustomizePayment.setOnClickListener(this);
        tvProceedToPayment.setOnClickListener(this);
        // Arguments are required: a missing bundle or a missing order_info ends in an
        // AssertionError.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        OrderInfo orders = (OrderInfo) getArguments().getSerializable("order_info");
        // getInt gives 0 when display_status is absent, which hides the proceed button just like
        // any value other than 1.
        int displayStatus = getArguments().getInt("display_status");

        if (orders == null) {
            throw new AssertionError();
        }
        // Only status 1 shows the payment block; any other status hides the proceed button.
        if (displayStatus == 1) {
            llDetailsPart.setVisibility(View.VISIBLE);
        } else {
            tvProceedToPayment.setVisibility(View.GONE);
        }

        String orderNo = orders.getOrderNumber();
        tvDetailsOrderNo.setText("Order No : " + orderNo);
        tvDetailsDate.setText("Date : " + orders.getOrderDate());
        tvDetailsRecipient.setText("Recipient : " + orders.getRecipient());
        tvDetailsAddress.setText("Address : " + orders.getAddress());
        tvDetailsRecipientPhone.setText("Phone : " + orders.getRecipientPhone());
        // The total covers every item that shares this order number, not only the OrderInfo passed
        // in.
        double orderListAmount = 0.0;
        List<OrderInfo> orderList = new ArrayList<>();
        List<OrderInfo> orderInfos = AppsSingleton.getAppsSingletonInstance().getAllOrderList();
        for (OrderInfo info : orderInfos) {
            // With equalsIgnoreCase, A12 and a12 match. With no match the total stays 0.0, so
            // items and VAT show 0.00 and the payable is just the 50 shipping charge.
            if (info.getOrderNumber().equalsIgnoreCase(orderNo)) {
                orderListAmount = orderListAmount + info.getAmount();
                orderList.add(info);
            }
        }

        tvDetailsTotal.setText(Formatter.twoDigitAfterDecimal(orderListAmount));
        tvDetailsVatPercentage.setText("VAT " + Formatter.rounded(vatPercentage) + "%");
        // Worked example: items of 100 and 200 give 300.00, VAT 300 × 15 / 100 = 45.00 and a
        // payable of 300 + 45 + 50 = 395.00.
        double vatAmount = orderListAmount * vatPercentage / 100;
        tvDetailsVat.setText(Formatter.twoDigitAfterDecimal(vatAmount));
        tvDetailsShippingCharge.setText(Formatter.twoDigitAfterDecimal(shippingCharge));
        double totalPayable = orderListAmount + vatAmount + shippingCharge;
        tvDetailsTotalPayable.setText(Formatter.twoDigitAfterDecimal(totalPayable));
        // The full-payment option shows the same figure as the total payable.
        tvDetailsCheckedTotalPayable.setText(Formatter.twoDigitAfterDecimal(totalPayable));
        tvMinimumPaymentPercentage.setText("Pay " + Formatter.rounded(minimumPaymentPercentage) + "% Minimum");
        // The minimum is taken from the payable, so VAT and shipping are included: 395 × 10 / 100
        // = 39.50 in the example above.
        double minimumPercentageAmount = totalPayable * minimumPaymentPercentage / 100;
        tvDetailsCheckedMinimumPayment.setText(Formatter.twoDigitAfterDecimal(minimumPercentageAmount));
        // The adapter gets only the matching items, not the whole app-wide list.
        OrderDetailsAdapter adapter = new OrderDetailsAdapter(context, orderList);
        listViewItems.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement FragmentChanger.
        changer = (FragmentChanger) context;
    }

    @Override
    public void onClick(View view) {
        // Proceed only shows a Submit toast; no payment request is made.
        if (view.getId() == R.id.tv_proceed_to_payment) {
            Toast.makeText(context.getApplicationContext(), "Submit", Toast.LENGTH_SHORT).show();
        } else {
            // Every other view wired to this listener is one of the three CheckBoxes, so the cast
            // holds; isChecked already reflects the tap.
            boolean isCheck = ((CheckBox) view).isChecked();
            switch (view.getId()) {
                case R.id.cb_total_payable:
                    // Checking one option unchecks the other two, and tapping a checked option
                    // checks it again, so a tap never leaves all three unchecked.
                    if (isCheck) {
                        cbMinimumPayment.setChecked(false);
                        cbCustomizePayment.setChecked(false);
                    } else {
                        cbTotalPayable.setChecked(true);
                    }
                    // Clearing and disabling the custom amount field keeps a typed amount from
                    // lingering under the total or minimum choice.
                    etDetailsCheckedCustomizePayment.requestFocus(0);
                    etDetailsCheckedCustomizePayment.setText("");
                    etDetailsCheckedCustomizePayment.setEnabled(false);
                    selectedCheckBox = "total_payable";
                    Toast.makeText(context.getApplicationContext(), selectedCheckBox, Toast.LENGTH_SHORT).show();
                    break;
                case R.id.cb_minimum_payment:
                    if (isCheck) {
                        cbTotalPayable.setChecked(false);
                        cbCustomizePayment.setChecked(false);
                    } else {
                        cbMinimumPayment.setChecked(true);
                    }
                    etDetailsCheckedCustomizePayment.requestFocus(0);
                    etDetailsCheckedCustomizePayment.setText("");
                    etDetailsCheckedCustomizePayment.setEnabled(false);
                    selectedCheckBox = "minimum_payment";
                    Toast.makeText(context.getApplicationContext(), selectedCheckBox, Toast.LENGTH_SHORT).show();
                    break;
                case R.id.cb_customize_payment:
                    if (isCheck) {
                        cbTotalPayable.setChecked(false);
                        cbMinimumPayment.setChecked(false);
                    } else {
                        cbCustomizePayment.setChecked(true);
                    }
                    // Only the custom choice enables the amount field, and it keeps any text
                    // already typed there.
                    etDetailsCheckedCustomizePayment.requestFocus(View.FOCUS_BACKWARD);
                    etDetailsCheckedCustomizePayment.setEnabled(true);
                    selectedCheckBox = "customize_payment";
                    Toast.makeText(context.getApplicationContext(), selectedCheckBox, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
