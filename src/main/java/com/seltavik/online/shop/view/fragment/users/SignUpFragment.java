/*
 * Collects name, mobile, password and an optional email, validates them, and posts them as a form
 * to the customer registration endpoint through the app-wide Volley queue. onCreateView looks up
 * views and hooks the sign-up button, onViewCreated adapts the header to the optional "view_type"
 * argument, and onSignUp gates onSubmitSignUp behind the field checks. The entered values sit in
 * fields so the request's getParams can read them when Volley builds the body. On a code 200
 * response the last parsed customer is saved to the session and the flow either starts another
 * screen or hands an AccountFragment to the host's FragmentChanger; failedMsg restores the button
 * on each handled outcome.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.Users;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.KeyboardUtils;
import com.seltavik.online.shop.utils.ValidationHelper;
import com.seltavik.online.shop.view.fragment.support.SaleUpdateFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends Fragment implements Constraints {

    private Context context;
    private FragmentChanger changer;
    private ProgressBar pbLoader;
    private TextView tvToolBarMsg, tvSignUp;
    private ImageView ivCompanyLogo;
    /**
     * viewType is set in onViewCreated and read again in the response callback; name, mobile,
     * password and email hold the text captured at tap time for getParams.
     */
    private String viewType, name, mobile, password, email;
    private EditText etName, etMobile, etPassword, etEmail;

    public static SignUpFragment getInstance() {
        return new SignUpFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        context = container.getContext();

        pbLoader = view.findViewById(R.id.pb_loader);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        tvSignUp = view.findViewById(R.id.tv_sign_up);
        // Tapping the button runs onSignUp, which validates before any network call is made.
        tvSignUp.setOnClickListener(v -> onSignUp());

        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);
        etName = view.findViewById(R.id.et_name);
        etMobile = view.findViewById(R.id.et_mobile);
        etPassword = view.findViewById(R.id.et_password);
        etEmail = view.findViewById(R.id.et_email);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Without arguments viewType becomes empty, which later routes a successful sign-up to
        // AccountFragment rather than to the add_product branch.
        if (getArguments() == null) {
            viewType = "";

        } else {
            viewType = getArguments().getString("view_type");

            assert viewType != null;
            // In the add_product flow the header message and logo are hidden, so the text and
            // image set below stay invisible.
            if (viewType.equalsIgnoreCase("add_product")) {
                tvToolBarMsg.setVisibility(View.GONE);
                ivCompanyLogo.setVisibility(View.GONE);
            }
        }

        tvToolBarMsg.setText("Sign Up");

        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        // Glide shows the bundled logo while loading and also when the stored logo URL fails to
        // load.
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // ClassCastException here if the host activity does not implement FragmentChanger.
        changer = (FragmentChanger) context;
    }

    void onSignUp() {
        KeyboardUtils.hideKeyboard(requireActivity());

        // Values are copied into fields before validation so the request built later sends exactly
        // what was typed at this tap.
        name = etName.getText().toString();
        mobile = etMobile.getText().toString();
        password = etPassword.getText().toString();
        email = etEmail.getText().toString();
        // Checks run in order name, mobile, password, then email, each with the bounds 3 and 20
        // passed to ValidationHelper.isValid; the first check that returns false stops the chain,
        // so no request is sent.
        if (ValidationHelper.isValid(context, etName, "Name", 3, 20)) {
            if (ValidationHelper.isValid(context, etMobile, "Mobile", 3, 20)) {
                if (ValidationHelper.isValid(context, etPassword, "Password", 3, 20)) {
                    // Email is optional; validate it only when entered
                    if (email.equalsIgnoreCase("")) {
                        onSubmitSignUp();
                    } else {
                        if (ValidationHelper.isValid(context, etEmail, "Email", 3, 20)) {
                            onSubmitSignUp();
                        }
                    }
                }
            }
        }
    }

    private void onSubmitSignUp() {

        // The button is made unclickable and relabelled while the request is in flight, which
        // blocks a second submission until failedMsg re-enables it.
        tvSignUp.setBackgroundResource(R.drawable.bg_round_red);
        tvSignUp.setClickable(false);
        tvSignUp.setText("Loading...");
        pbLoader.setVisibility(View.VISIBLE);

        RequestQueue queue = Apps.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.CUSTOMER_REGISTRATION_URL,
                response -> {
                    try {
                        Users user = null;
                        JSONObject responseObj = new JSONObject(response);
                        // A missing or non-integer "code" raises JSONException, handled by the
                        // catch below.
                        int code = responseObj.getInt("code");

                        if (CODE_200 == code) {
                            JSONArray customer = responseObj.optJSONArray("customer_info");

                            // Each element overwrites user, so when the array holds several
                            // customers only the last one is saved and passed on.
                            for (int i = 0; i < Objects.requireNonNull(customer).length(); i++) {
                                user = new Users();
                                JSONObject customerObj = customer.getJSONObject(i);

                                user.setId(customerObj.getString("id"));
                                user.setUserName(customerObj.getString("name"));
                                user.setMobile(customerObj.getString("mobile"));
                                user.setEmail(customerObj.getString("email"));
                                user.setEntryTime(customerObj.getString("entry_time"));
                                user.setAddress(customerObj.getString("address"));
                                user.setFullName(customerObj.getString("full_name"));

                            }

                            assert user != null;
                            Apps.saveToSession(user);

                            // failedMsg is called on success as well, because it is the routine
                            // that returns the button to its idle state.
                            failedMsg();
                            Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();

                            if (viewType.equalsIgnoreCase("add_product")) {
                                context.startActivity(new Intent(context, SaleUpdateFragment.class));
                            } else {
                                Fragment fragment = AccountFragment.getInstance();
                                Bundle bundle = new Bundle();
                                // On this path AccountFragment receives type 0 together with the
                                // Users object stored as a Serializable.
                                bundle.putInt("type", 0);
                                bundle.putSerializable("user", user);
                                fragment.setArguments(bundle);
                                changer.onChangeFragment(fragment);
                            }
                        } else {
                            failedMsg();
                            Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        failedMsg();
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }, error -> {
            failedMsg();
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("email", email);
                return params;
            }
        };

        // The initial timeout is 999999999 milliseconds, about eleven and a half days, so a slow
        // server practically never times out; the default retry count and backoff multiplier are
        // kept.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off so a registration response is never replayed from Volley's cache.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }

    /**
     * Undoes the loading state set in onSubmitSignUp: green background, clickable again, "Signup"
     * label and loader hidden.
     */
    private void failedMsg() {
        tvSignUp.setBackgroundResource(R.drawable.bg_round_green);
        tvSignUp.setClickable(true);
        tvSignUp.setText("Signup");
        pbLoader.setVisibility(View.GONE);
    }

}
