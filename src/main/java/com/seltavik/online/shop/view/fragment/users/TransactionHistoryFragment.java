/*
 * Loads the signed-in customer's transaction history with a Volley GET and shows it in a vertical
 * RecyclerView. onAttach must run first, because onCreateView immediately uses the AppBarListeners
 * it captures to hide the app bar. onViewCreated reads the customer values from the "session"
 * preferences, sets up the list and header, then starts the request. The response callback parses
 * each transaction into a TransactionHistoryInfo, installs a new adapter and hides the loader.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.TransactionHistoryAdapter;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.model.TransactionHistoryInfo;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.Formatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryFragment extends Fragment implements Constraints {

    private Context context;
    /**
     * Set from the host activity in onAttach; a host that does not implement AppBarListeners fails
     * there with ClassCastException.
     */
    private AppBarListeners appBarListeners;
    private TextView tvToolBarTitle;
    private String customer, mobile;
    private ProgressBar pbLoader;
    private RecyclerView rvTransactionHistory;
    private ImageView ivToolBarTitleLogo;

    public static TransactionHistoryFragment getInstance() {
        return new TransactionHistoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs on every view creation, so the app bar is hidden again whenever this view is
        // rebuilt.
        appBarListeners.onAppBarDisplay(false);

        View view = inflater.inflate(R.layout.fragment_transaction_historyragment, container, false);
        tvToolBarTitle = view.findViewById(R.id.tv_tools_bar_msg);
        ivToolBarTitleLogo = view.findViewById(R.id.iv_company_logos);

        pbLoader = view.findViewById(R.id.pb_loader);
        rvTransactionHistory = view.findViewById(R.id.rv_transaction_history);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // A private preferences file named "session" supplies the user name and mobile, and a
        // missing key yields an empty string.
        SharedPreferences sp = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        customer = sp.getString("userName", "");
        mobile = sp.getString("mobile", "");

        rvTransactionHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setHasFixedSize tells RecyclerView its own size does not change with adapter content,
        // and disabling nested scrolling lets an enclosing scroll container do the scrolling.
        rvTransactionHistory.setHasFixedSize(true);
        rvTransactionHistory.setNestedScrollingEnabled(false);

        tvToolBarTitle.setText(getString(R.string.title3));
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        // Falls back to the bundled logo while loading or when the stored URL fails.
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivToolBarTitleLogo);

        // The stored user name, not the mobile, is what gets sent as the customer id.
        getTransactionHistory(customer);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        appBarListeners = (AppBarListeners) context;
    }

    private void getTransactionHistory(String cId) {

        // Uri.encode escapes the value for the query string, so "a b" is sent as "a%20b".
        String url = ApiUrl.TRANSACTION_HISTORY_URL + "?customer_id=" + Uri.encode(cId);
        RequestQueue queue = Apps.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        // A new list per response means a repeated call replaces the rows rather
                        // than appending to them.
                        List<TransactionHistoryInfo> infoList = new ArrayList<>();
                        JSONObject responseObj = new JSONObject(response);

                        int code = responseObj.getInt("code");

                        // Only code 200 in the body counts as success; any other value shows the
                        // server's message and leaves the current adapter in place.
                        if (CODE_200 == code) {

                            JSONArray tnxArray = responseObj.optJSONArray("transaction_list");
                            // An empty array still reaches the adapter step and yields an empty
                            // list.
                            for (int i = 0; i < Objects.requireNonNull(tnxArray).length(); i++) {
                                JSONObject tnxObj = tnxArray.getJSONObject(i);

                                // Numeric fields arrive as strings and are parsed here, for
                                // example "42" becomes 42 and "1250.50" becomes 1250.5; a
                                // non-numeric value throws NumberFormatException, caught below.
                                int id = Integer.parseInt(tnxObj.getString("id"));
                                String date = Formatter.stringToDate(tnxObj.getString("entry_time"));
                                String details = tnxObj.getString("inv_coa");
                                String invoice = tnxObj.getString("voucher");
                                String desc = tnxObj.getString("description");
                                String type = tnxObj.getString("type");
                                double amount = Double.parseDouble(tnxObj.getString("amount"));
                                double balance = Double.parseDouble(tnxObj.getString("deb_cu_balance"));
                                double chequeRealized = Double.parseDouble(tnxObj.getString("cheque_realized"));
                                double chequeClear = Double.parseDouble(tnxObj.getString("cheque_clear"));
                                double chequeDeposit = Double.parseDouble(tnxObj.getString("cheque_deposit"));
                                double chequeIssued = Double.parseDouble(tnxObj.getString("cheque_issued"));

                                TransactionHistoryInfo info = new TransactionHistoryInfo(id, date, details, invoice, desc, type, amount, balance, chequeRealized, chequeClear, chequeDeposit, chequeIssued);
                                infoList.add(info);
                            }
                            // A fresh adapter is attached for each successful response instead of
                            // updating an existing one.
                            TransactionHistoryAdapter adapter = new TransactionHistoryAdapter(context, infoList);
                            rvTransactionHistory.setAdapter(adapter);

                        } else {
                            Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                        }

                        // The loader is hidden after both the success branch and the
                        // server-message branch.
                        pbLoader.setVisibility(View.GONE);

                    } catch (JSONException | NumberFormatException e) {
                        pbLoader.setVisibility(View.GONE);
                        e.printStackTrace();
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                    }
                }, error -> {
                    pbLoader.setVisibility(View.GONE);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                });

        // The initial timeout is 999999999 ms, about eleven and a half days, with default retries
        // and backoff; caching is off so each load fetches fresh data.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }

}
