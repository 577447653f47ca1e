/*
 * Shows a login form, checks the mobile and password inputs, posts them to the customer login
 * endpoint with Volley and routes the user on success. onCreateView binds the views and wires the
 * login and forgot-password taps, and onViewCreated reads the optional view_type argument and
 * loads the company logo. onLogin copies the inputs into fields that the request's getParams reads
 * later, then onSubmitLogin locks the button and queues the request. Every response path calls
 * failedMsg to unlock the button. On code 200 the parsed user is saved to the session, and then
 * either an activity is started or AccountFragment is shown through the host's FragmentChanger.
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

/**
 * Fragment class for Show LoginFragment page UI.
 */
public class LoginFragment extends Fragment implements Constraints {

    /**
     * Host activity, cast in onAttach; used to swap in AccountFragment after a successful login.
     */
    private FragmentChanger changer;
    /**
     * Taken from the container in onCreateView; the response callbacks use it for Toasts and
     * strings, and Glide uses it for the logo.
     */
    private Context context;
    private ProgressBar pbLoader;
    private EditText etMobile;
    private EditText etPassword;
    private TextView tvLogin;
    private TextView tvToolBarMsg;
    private ImageView ivCompanyLogo;
    /**
     * Empty when the fragment has no arguments, otherwise the view_type argument; add_product
     * hides the header and changes where a successful login leads.
     */
    private String viewType;
    /**
     * Copies of the input text taken in onLogin; getParams reads these rather than the EditTexts
     * when Volley builds the POST body.
     */
    private String mobile, password;

    /**
     * Get Instance Method.
     *
     * @return LoginFragment.
     */
    public static LoginFragment getInstance() {
        // Sets no arguments, so a fragment made here gets an empty viewType and opens
        // AccountFragment after login.
        return new LoginFragment();
    }


    public LoginFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        context = container.getContext();
        pbLoader = rootView.findViewById(R.id.pb_loader);
        ivCompanyLogo = rootView.findViewById(R.id.iv_company_logos);
        etMobile = rootView.findViewById(R.id.et_mobile);
        etPassword = rootView.findViewById(R.id.et_password);
        tvToolBarMsg = rootView.findViewById(R.id.tv_tools_bar_msg);
        tvLogin = rootView.findViewById(R.id.tv_login);
        // Taps go to onLogin, which validates the inputs before anything is sent.
        tvLogin.setOnClickListener(view -> onLogin());
        rootView.findViewById(R.id.tv_forgot_password).setOnClickListener(view -> onForgotPassword());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() == null) {
            viewType = "";
        } else {
            // Arguments that exist but hold no view_type string end in an AssertionError.
            viewType = getArguments().getString("view_type");
            if (viewType == null) {
                throw new AssertionError();
            }
            // The match ignores case, so ADD_PRODUCT also hides the toolbar message and the logo.
            if (viewType.equalsIgnoreCase("add_product")) {
                tvToolBarMsg.setVisibility(View.GONE);
                ivCompanyLogo.setVisibility(View.GONE);
            }
        }

        tvToolBarMsg.setText("Login");
        String mCompanyLogo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        // The bundled company_logo drawable shows while the remote logo loads, and replaces it if
        // loading fails.
        Glide.with(context).load(mCompanyLogo)
                .placeholder(R.drawable.company_logo)
                .error(R.drawable.company_logo)
                .into(ivCompanyLogo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement FragmentChanger.
        changer = (FragmentChanger) context;
    }

    void onLogin() {
        KeyboardUtils.hideKeyboard(requireActivity());
        // The fields are filled before validation and before the request is queued, because
        // getParams reads them only when Volley sends the request.
        mobile = etMobile.getText().toString();
        password = etPassword.getText().toString();
        // The password is checked only after the mobile passes, so one tap reports at most one
        // field; both checks pass the bounds 3 and 20 to ValidationHelper.
        if (ValidationHelper.isValid(context, etMobile, getString(R.string.mobile), 3, 20)) {
            if (ValidationHelper.isValid(context, etPassword, getString(R.string.password), 3, 20)) {
                onSubmitLogin();
            }
        }
    }

    private void onSubmitLogin() {
        // The red background, disabled click and loading text keep a second tap from queuing a
        // duplicate request; failedMsg undoes these and hides the loader.
        tvLogin.setBackgroundResource(R.drawable.bg_round_red);
        tvLogin.setClickable(false);
        tvLogin.setText(getString(R.string.loading));
        pbLoader.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Apps.getRequestQueue();
        // A POST, so the params from getParams go in the form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.CUSTOMER_LOGIN_URL,
                response -> {
                    try {
                        // Stays null if customer_info is an empty array, which leads to the
                        // AssertionError below.
                        Users users = null;
                        JSONObject rootObject = new JSONObject(response);
                        int code = rootObject.getInt("code");
                        if (CODE_200 == code) {
                            JSONArray jsonArray = rootObject.optJSONArray("customer_info");
                            // requireNonNull throws NullPointerException when customer_info is
                            // missing or not an array; with several entries each pass builds a
                            // fresh Users, so only the last one is kept.
                            for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                                users = new Users();
                                JSONObject customerObj = jsonArray.getJSONObject(i);
                                users.setId(customerObj.getString("id"));
                                users.setUserName(customerObj.getString("name"));
                                users.setMobile(customerObj.getString("mobile"));
                                users.setEmail(customerObj.getString("email"));
                                users.setEntryTime(customerObj.getString("entry_time"));
                                users.setAddress(customerObj.getString("address"));
                                users.setFullName(customerObj.getString("full_name"));
                            }
                            if (users == null) {
                                throw new AssertionError();
                            }
                            Apps.saveToSession(users);
                            // Called on success as well: it re-enables the login button and hides
                            // the loader whatever the outcome.
                            failedMsg();
                            String msg = rootObject.getString("message");
                            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG)
                                    .show();
                            // viewType is non-null here, because onViewCreated has set it either
                            // to an empty string or to a checked non-null argument.
                            if (viewType.equalsIgnoreCase("add_product")) {
                                context.startActivity(new Intent(context, SaleUpdateFragment.class));
                            } else {
                                // The parsed Users is passed to AccountFragment under the key
                                // user, with type set to 0.
                                Fragment fragment = AccountFragment.getInstance();
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 0);
                                bundle.putSerializable("user", users);
                                fragment.setArguments(bundle);
                                changer.onChangeFragment(fragment);
                            }

                        } else {
                            // A code other than 200 shows the server's own message and leaves the
                            // form ready for another try.
                            failedMsg();
                            String msg = rootObject.getString("message");
                            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG)
                                    .show();
                        }


                    } catch (JSONException e) {
                        // Malformed JSON or a missing key restores the button and shows the
                        // generic server error instead of the server message.
                        failedMsg();
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG)
                                .show();
                        e.printStackTrace();
                    }

                }, error -> {
            // Network failures and HTTP errors take the same path as malformed responses: the
            // button is restored and the generic server error is shown.
            failedMsg();
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG)
                    .show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }
        };
        // The first argument is Volley's initial timeout in milliseconds: 999999999 ms, about 11.6
        // days. The retry count and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each login attempt goes to the server instead of reusing a stored
        // response.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Only shows a Coming soon toast; no request is made.
     */
    void onForgotPassword() {
        Toast.makeText(context.getApplicationContext(), "Coming soon", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the login button and the loader to their idle state; each response and error path
     * calls it before showing its message.
     */
    private void failedMsg() {
        tvLogin.setBackgroundResource(R.drawable.bg_round_green);
        tvLogin.setClickable(true);
        tvLogin.setText(context.getString(R.string.login));
        pbLoader.setVisibility(View.GONE);
    }
}
