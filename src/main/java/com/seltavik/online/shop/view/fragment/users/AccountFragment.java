/*
 * Builds the account screen, which is opened either plain or for one order status. onAttach keeps
 * the host activity, which must also act as the app-bar and fragment-change listener.
 * onViewCreated sets the logo, loads the order and services child fragments, and picks the title
 * from the "type" argument. For the three listed statuses it also calls getOrders. That GET fills
 * the RecyclerView with order lines, and tapping a line opens OrderDetailsFragment through the
 * host.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.OrderAdapter;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in customer's account: the order menus and services, and for argument "type" 4 (In
 * Review), 1 (Pending) or 3 (Complete) the customer's orders of that status. Absent or 0 shows the
 * menus only.
 */
public class AccountFragment extends Fragment implements Constraints {

    /**
     * Stored in onAttach and used for Glide, the preferences and the toasts after the view exists.
     */
    private Context context;
    private AppBarListeners appBarListeners;
    private FragmentChanger changer;
    private TextView tvToolBarMsg;
    private ImageView ivCompanyLogo;
    private ProgressBar pbLoader;
    private RecyclerView rvOrders;

    public static AccountFragment getInstance() {
        return new AccountFragment();
    }

    public AccountFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onAttach runs before onCreateView, so appBarListeners is already set when this hides the
        // app bar.
        appBarListeners.onAppBarDisplay(false);
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);
        pbLoader = view.findViewById(R.id.pb_loader);
        rvOrders = view.findViewById(R.id.rv_orders);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With no arguments the type becomes 0, which falls to the default branch.
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        // replace rather than add, so recreating the view swaps the child fragments instead of
        // stacking copies in the containers.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_orders_container, OrdersFragment.getInstance())
                .replace(R.id.fl_services_container, ServicesFragment.getInstance())
                .commit();

        // The list does not take part in nested scrolling with a scrolling parent.
        rvOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrders.setNestedScrollingEnabled(false);

        // Only 4, 1 and 3 load orders; any other value, including 2, shows "My Account" with the
        // menus alone.
        switch (type) {
            case 4:
                tvToolBarMsg.setText("In Review Orders");
                getOrders(type);
                break;
            case 1:
                tvToolBarMsg.setText("Pending Orders");
                getOrders(type);
                break;
            case 3:
                tvToolBarMsg.setText("Complete Orders");
                getOrders(type);
                break;
            default:
                tvToolBarMsg.setText("My Account");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The casts throw ClassCastException if the host activity does not implement both
        // interfaces.
        appBarListeners = (AppBarListeners) context;
        changer = (FragmentChanger) context;
    }

    /**
     * Loads the customer's order lines of one status. They are kept for OrderDetailsFragment, which
     * gathers an order's lines by its number, and the status for the way back from there. Only
     * Pending orders can be paid, so only they keep Pay Now and the payment part of the details.
     */
    private void getOrders(final int status) {
        pbLoader.setVisibility(View.VISIBLE);
        // The session user name goes out as customer_id, or "" when no one is signed in.
        String customer = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE).getString(USER_NAME, "");
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", customer);
        // The status is sent as text, so type 1 goes out as "1".
        params.put("status", String.valueOf(status));

        HttpRequest.GET(context, ApiUrl.ORDER_DOWNLOAD_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (CODE_200 == responseObj.getInt(CODE)) {
                        // Each array element becomes one OrderInfo row. An order with two products
                        // therefore gives two rows, and an order number can repeat in the list.
                        List<OrderInfo> orderList = Arrays.asList(new Gson().fromJson(
                                responseObj.getJSONArray("order_list").toString(), OrderInfo[].class));
                        Apps.setAllOrderList(orderList, status);
                        // The last argument is 1 for Pending and 2 for every other status.
                        // In-review rows, which are built with 2, show Pay Now hidden.
                        rvOrders.setAdapter(new OrderAdapter(context, orderList, orderInfo -> {
                            Fragment fragment = OrderDetailsFragment.getInstance();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order_info", orderInfo);
                            // 1 only for Pending, so a tap under status 4 or 3 passes 0.
                            bundle.putInt("display_status", status == 1 ? 1 : 0);
                            fragment.setArguments(bundle);
                            // The host activity performs the actual fragment change.
                            changer.onChangeFragment(fragment);
                        }, status == 1 ? 1 : 2));
                    } else {
                        // For a non-200 code the earlier adapter, if any, stays in place and only
                        // the server message is shown.
                        Toast.makeText(context.getApplicationContext(), responseObj.getString(MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                // Runs after both the success and the parse-error paths, so the loader never stays
                // visible after a reply.
                pbLoader.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                pbLoader.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
