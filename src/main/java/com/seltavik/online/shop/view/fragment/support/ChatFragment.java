/*
 * Shows a customer's support conversation, with a spinner to filter it by chat type. Once the
 * views are bound, onViewCreated reads the customer name from the "session" preferences. It then
 * requests the chat type list for the spinner and the unfiltered support list at the same time.
 * Choosing a real chat type in the spinner reloads the list for that type and cancels any earlier
 * support request still in flight. The host context must implement AppBarListeners and
 * FragmentChanger; the complain icon uses FragmentChanger to switch to ComplainFragment.
 */
package com.seltavik.online.shop.view.fragment.support;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.seltavik.online.shop.adapters.SupportAdapter;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.ChatTypeInfo;
import com.seltavik.online.shop.model.ProductRemark;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are package-private so that ChatFragment$$ViewBinder, in the same package,
 * can assign them.
 */
public class ChatFragment extends Fragment implements Constraints {

    // Bound by ChatFragment$$ViewBinder
    TextView tvToolBarMsg;
    ProgressBar pbSupportLoader;
    ImageView ivCompanyLogo;
    RecyclerView rvSupportList;
    Spinner spChatTypeList;


    private FragmentChanger changer;
    private Context context;
    private AppBarListeners appBarListeners;
    private ArrayAdapter<ChatTypeInfo> adapterChatType;
    /**
     * The most recent support request, kept so that a new load can cancel it.
     */
    private StringRequest supportRequest;

    public static ChatFragment getInstance() {
        return new ChatFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on appBarListeners from onAttach, which runs before this, and hides the host's
        // app bar while the chat is shown.
        appBarListeners.onAppBarDisplay(false);
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Fills the view fields through ChatFragment$$ViewBinder; they are null before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The customer id sent with both requests; it is an empty string if no userName was
        // stored.
        final String customer = context.getSharedPreferences("session", Context.MODE_PRIVATE)
                .getString("userName", "");
        rvSupportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSupportList.setHasFixedSize(true);
        rvSupportList.setNestedScrollingEnabled(false);
        // Tints the loader's spinning drawable with color_3.
        pbSupportLoader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_3),
                PorterDuff.Mode.SRC_ATOP);
        tvToolBarMsg.setText(getString(R.string.title));
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        // Shows the bundled logo while the stored logo loads and in its place if loading fails.
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        // The two requests run independently; the support list is not filtered until a chat type
        // is chosen.
        getChatTypeList(customer);

        // A null chat type selects the unfiltered endpoint in getSupportByCustomer.
        getSupportByCustomer(customer, null);

        // Spinner Item Selection Listener
        spChatTypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                ChatTypeInfo item = (ChatTypeInfo) parent.getItemAtPosition(position);

                // The placeholder at index 0 has id 0, so selecting it does not reload the list;
                // this includes the automatic selection when the adapter is attached.
                if (item.getId() > 0) {
                    // Shows the loader again, because the previous load hid it.
                    if (pbSupportLoader.getVisibility() == View.GONE) {
                        pbSupportLoader.setVisibility(View.VISIBLE);
                    }
                    getSupportByCustomer(customer, item.getType());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getSupportByCustomer(final String cId, final String chatType) {

        String url;
        // A chat type selects the per-type endpoint; null selects the general one.
        if (chatType != null) {
            url = ApiUrl.SUPPORT_BY_CUSTOMER_URL;
        } else {
            url = ApiUrl.SUPPORT_URL;
        }
        RequestQueue queue = Apps.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            List<ProductRemark> supportList = new ArrayList<>();
                            JSONObject responseObj = new JSONObject(response);
                            int code = responseObj.getInt("code");
                            if (CODE_200 == code) {
                                JSONArray supportArray = responseObj.optJSONArray("support_list");
                                for (int i = 0; i < supportArray.length(); i++) {

                                    JSONObject suppObj = supportArray.getJSONObject(i);
                                    String type = suppObj.getString("support");
                                    String pd = suppObj.getString("product_detail");
                                    String cl = suppObj.getString("complaint_list");
                                    String message = suppObj.getString("message");
                                    // Each timestamp is reformatted with
                                    // Formatter.stringToDateTimeHalf before display.
                                    String dates = Formatter.stringToDateTimeHalf(suppObj.getString("priority1"));
                                    final String d2 = suppObj.getString("priority2");
                                    String dates2;
                                    // This zero timestamp string is treated as no value and
                                    // becomes null instead of being formatted; priority3 below
                                    // follows the same rule.
                                    if (d2.equalsIgnoreCase("0000-00-00 00:00:00")) {
                                        dates2 = null;
                                    } else {
                                        dates2 = Formatter.stringToDateTimeHalf(d2);
                                    }
                                    final String d3 = suppObj.getString("priority3");
                                    String dates3;
                                    if (d3.equalsIgnoreCase("0000-00-00 00:00:00")) {
                                        dates3 = null;
                                    } else {
                                        dates3 = Formatter.stringToDateTimeHalf(d3);
                                    }
                                    String sent = Formatter.stringToDateTimeHalf(suppObj.getString("sent"));

                                    ProductRemark remark = new ProductRemark(type, pd, cl, message, dates, dates2, dates3, sent);

                                    supportList.add(remark);

                                }
                                // A new adapter replaces the old one on every load, so the list
                                // shows only this response's entries.
                                SupportAdapter adapter = new SupportAdapter(context, supportList);
                                rvSupportList.setAdapter(adapter);
                                // Jumps to the last entry of the list.
                                rvSupportList.scrollToPosition(adapter.getItemCount() - 1);
                            } else {
                                Toast.makeText(context.getApplicationContext(), responseObj.getString("message"),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success, after a non-200 code and after a JSON error, so the
                        // loader is hidden once the reply is handled.
                        pbSupportLoader.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbSupportLoader.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", cId);
                // Sent as an empty string for the unfiltered load, because form parameters cannot
                // carry null.
                params.put("chat_type", chatType == null ? "" : chatType);
                return params;
            }
        };
        // Volley's first argument is the initial timeout in milliseconds; 999999999 ms is about
        // eleven and a half days, so a slow reply is waited for rather than retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                999999999, //SOCKET_TIMEOUT
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each load goes to the network instead of Volley's response cache.
        stringRequest.setShouldCache(false);
        // Only the latest load may fill the list: a reply for an earlier chat type is dropped.
        if (supportRequest != null) {
            supportRequest.cancel();
        }
        supportRequest = stringRequest;
        queue.add(stringRequest);

    }

    private void getChatTypeList(String cId) {

        RequestQueue queue = Apps.getRequestQueue();
        // The customer id is appended directly to the URL to form the GET target.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrl.CHAT_TYPE_LIST_URL + cId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            List<ChatTypeInfo> infoList = new ArrayList<>();
                            // A placeholder with id 0 always sits at index 0, and the spinner
                            // listener ignores it.
                            ChatTypeInfo info = new ChatTypeInfo(0, context.getString(R.string.support_msg));
                            infoList.add(info);
                            // set default selection
                            spChatTypeList.setSelection(0);
                            JSONObject responseObj = new JSONObject(response);
                            int code = responseObj.getInt("code");
                            // On any other code the spinner still gets an adapter, holding only
                            // the placeholder.
                            if (CODE_200 == code) {
                                JSONArray ctArray = responseObj.optJSONArray("chat_type_list");
                                for (int i = 0; i < ctArray.length(); i++) {
                                    JSONObject ctObj = ctArray.getJSONObject(i);
                                    // Ids arrive as strings and are parsed to int; the label shown
                                    // for each type is its product_detail.
                                    int id = Integer.valueOf(ctObj.getString("id"));
                                    String type = ctObj.getString("product_detail");
                                    infoList.add(new ChatTypeInfo(id, type));
                                }

                            } else {
                                Toast.makeText(context.getApplicationContext(), responseObj.getString("message"),
                                        Toast.LENGTH_LONG).show();
                            }
                            // Creating adapter for spinner

                            adapterChatType = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, infoList);

                            // The closed spinner uses the platform item layout, and the open list
                            // uses item_spinner.
                            adapterChatType.setDropDownViewResource(R.layout.item_spinner);

                            // attaching data adapter to spinner
                            spChatTypeList.setAdapter(adapterChatType);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, and the spinner is then left without an adapter.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Uses the same long timeout and no caching as the support request, but this request is
        // not kept for cancellation.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                999999999, //SOCKET_TIMEOUT
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts throw ClassCastException unless the host implements AppBarListeners and
        // FragmentChanger.
        appBarListeners = (AppBarListeners) context;
        changer = (FragmentChanger) context;
    }

    /**
     * Called by the binder's click listener on the complain icon; asks the host to switch to a
     * ComplainFragment created with null.
     */
    void onComplain() {
        changer.onChangeFragment(ComplainFragment.getInstance(null));
    }

}
