/*
 * Lets the user choose one of three payment methods and posts the order, with that choice, to the
 * order-submit endpoint. onCreateView inflates and binds the views, and onViewCreated wires the
 * radio buttons, sets their labels and the logo, and reads the OrderInfo passed as the
 * "order_info" argument. onAttach keeps the host as a FragmentChanger. onClick records the choice
 * in paymentMethod, onSubmitOrder checks it and queues a Volley POST, and getParams reads it again
 * when the body is built. A response with the success code makes the host swap in
 * OrderConfirmFragment, and any other outcome calls failedMsg to restore the submit button.
 */
package com.seltavik.online.shop.view.fragment.paymentMethods;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.view.fragment.OrderConfirmFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from the container in onCreateView and later used for Glide and for every Toast,
     * including those shown from the network callbacks.
     */
    private Context context;
    /**
     * The host activity, cast in onAttach; a host that does not implement FragmentChanger makes
     * that cast throw ClassCastException.
     */
    private FragmentChanger changer;

    // Bound by PaymentMethodFragment$$ViewBinder
    TextView tvToolBarMsg;
    /**
     * These fields are package-private so the view binder in the same package can assign and clear
     * them.
     */
    TextView tvOrderSubmit;
    ImageView ivCompanyLogo;
    RadioButton rdPaymentGateway;
    RadioButton rdCardOnDelivery;
    RadioButton rdCashOnDelivery;
    ProgressBar pbLoader;

    private OrderInfo orderInfo;
    /**
     * Holds "Gateway", "Card" or "Cash" after a radio tap; null means no choice yet, and
     * onSubmitOrder refuses to send while it is null.
     */
    private String paymentMethod = null;


    /**
     * Sets no arguments, so the caller must add an "order_info" bundle entry before the fragment
     * reaches onViewCreated, or that method throws.
     */
    public static PaymentMethodFragment getInstance() {
        return new PaymentMethodFragment();
    }

    public PaymentMethodFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_method, container, false);
        context = container.getContext();
        // Must run before onViewCreated, which uses the bound fields straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rdPaymentGateway.setOnClickListener(this);
        rdCardOnDelivery.setOnClickListener(this);
        rdCashOnDelivery.setOnClickListener(this);

        // Html.fromHtml renders each label as a bold title with a second line of explanation below
        // it.
        rdPaymentGateway.setText(Html.fromHtml("<b>Payment gateway</b><br>Credit and Debit Card only."));
        rdCardOnDelivery.setText(Html.fromHtml("<b>Card on delivery</b><br>You pay by CARD when get it."));
        rdCashOnDelivery.setText(Html.fromHtml("<b>Cash on delivery</b><br>You pay CASH when you get it."));

        tvToolBarMsg.setText("Payment Method");
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        // The bundled logo is shown while the remote image loads and again if the load fails.
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        // Check receives order info. Else throw AssertionError
        if (getArguments() != null) {
            // Kept for getParams, which reads it when the request body is built.
            orderInfo = (OrderInfo) getArguments().getSerializable("order_info");
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        changer = (FragmentChanger) context;
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped radio button's id to the value sent as payment_method; for example,
        // tapping rd_card_on_delivery stores "Card". Any other view resets the choice to null.
        switch (view.getId()) {
            case R.id.rd_payment_gateway:
                paymentMethod = "Gateway";
                break;
            case R.id.rd_card_on_delivery:
                paymentMethod = "Card";
                break;
            case R.id.rd_cash_on_delivery:
                paymentMethod = "Cash";
                break;
            default:
                paymentMethod = null;
        }
    }

    void onSubmitOrder() {
        if (paymentMethod != null) {
            // Greys out the button, disables taps and shows the loader so that a second order is
            // not started while this request is pending; failedMsg undoes each of these steps.
            tvOrderSubmit.setBackgroundResource(R.drawable.bg_round_red);
            tvOrderSubmit.setClickable(false);
            tvOrderSubmit.setText("Loading...");
            pbLoader.setVisibility(View.VISIBLE);

            RequestQueue queue = Apps.getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.ORDER_SUBMIT_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body must be a JSON object with an integer "code", and with
                                // a "message" when the code is not a success; non-JSON text or a
                                // missing key ends up in the JSONException branch.
                                JSONObject responseObj = new JSONObject(response);
                                int code = responseObj.getInt("code");
                                if (Constraints.CODE_200 == code) {
                                    // The button is left in its loading state here because the
                                    // host replaces this fragment.
                                    changer.onChangeFragment(OrderConfirmFragment.getInstance());
                                } else {
                                    failedMsg();
                                    Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                failedMsg();
                                Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    failedMsg();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("u_status", orderInfo.getUserStatus());
                    params.put("recipient", orderInfo.getRecipient());
                    params.put("address", orderInfo.getAddress());
                    params.put("phone", orderInfo.getPhone());
                    params.put("city", orderInfo.getCity());
                    params.put("district", orderInfo.getDistrict());
                    params.put("country", orderInfo.getCountry());
                    params.put("shipping_charge", orderInfo.getShippingCharge());
                    params.put("total", orderInfo.getTotal());
                    params.put("order_list", orderInfo.getCartData());
                    params.put("payment_method", paymentMethod);

                    // When these four values are null, an empty string is sent instead, so each
                    // key is always present in the body.
                    params.put("mobile", orderInfo.getMobile() == null ? "" : orderInfo.getMobile());
                    params.put("password", orderInfo.getPassword() == null ? "" : orderInfo.getPassword());
                    params.put("name", orderInfo.getName() == null ? "" : orderInfo.getName());
                    params.put("email", orderInfo.getEmail() == null ? "" : orderInfo.getEmail());

                    return params;
                }
            };
            // The first argument is Volley's initial timeout in milliseconds, while the retry
            // count and backoff multiplier stay at Volley's defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is turned off so that a repeated submit always reaches the server.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), "Please choose a payment method", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the submit button to its clickable green "Submit" state and hides the loader; every
     * failure path of onSubmitOrder calls it.
     */
    private void failedMsg() {
        tvOrderSubmit.setBackgroundResource(R.drawable.bg_round_green);
        tvOrderSubmit.setClickable(true);
        tvOrderSubmit.setText("Submit");
        pbLoader.setVisibility(View.GONE);
    }
}
