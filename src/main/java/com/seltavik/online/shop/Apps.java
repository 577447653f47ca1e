package com.seltavik.online.shop;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.seltavik.online.shop.cart.CartItem;
import com.seltavik.online.shop.model.AddressInfo;
import com.seltavik.online.shop.model.ApiMessage;
import com.seltavik.online.shop.model.FooterInfo;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.model.Users;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;

import java.util.List;

/**
 * The Application. Its static helpers give every screen the network state, the customer session
 * kept in SharedPreferences "session", and the shared values held by AppsSingleton.
 */
public class Apps extends Application implements Constraints {

    private static Apps apps;

    /**
     * Status of the order list last shown by AccountFragment, so that back from order details
     * returns to the same list.
     */
    private static int orderDetailsStatus = 0;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        apps = this;
    }

    public static Context getAppsContext() {
        return apps.getApplicationContext();
    }

    /**
     * The one Volley queue every request goes through, started on first use, so that its worker
     * threads are not started again for each request.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (apps.requestQueue == null) {
            apps.requestQueue = Volley.newRequestQueue(getAppsContext());
        }
        return apps.requestQueue;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getAppsContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the given activity and closes the calling one, so back does not return to it.
     */
    public static void redirect(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    private static SharedPreferences getSession() {
        return getAppsContext().getSharedPreferences(SESSION, Context.MODE_PRIVATE);
    }

    /**
     * userName is the id the server knows the customer by; support, complaints and transactions
     * read it back with the mobile number.
     */
    public static void saveToSession(Users users) {
        getSession().edit()
                .putString(USER_NAME, users.getUserName())
                .putString(MOBILE, users.getMobile())
                .apply();
    }

    public static boolean checkSession() {
        return getSession().contains(USER_NAME);
    }

    public static void logout() {
        getSession().edit().clear().apply();
    }

    public static void setApiMessage(ApiMessage apiMessage) {
        AppsSingleton.getAppsSingletonInstance().setApiMessages(apiMessage);
    }

    public static void setCompanyLogoUrl(String companyLogo) {
        AppsSingleton.getAppsSingletonInstance().setCompanyLogo(companyLogo);
    }

    public static void setFooterInfo(FooterInfo footerInfo) {
        AppsSingleton.getAppsSingletonInstance().setFooterInfo(footerInfo);
    }

    public static void setAllAddress(List<AddressInfo> addressList) {
        AppsSingleton.getAppsSingletonInstance().setAddressList(addressList);
    }

    public static void setCartItemList(List<CartItem> cartItemList) {
        AppsSingleton.getAppsSingletonInstance().setCartItemList(cartItemList);
    }

    public static void setRemark(String remark) {
        AppsSingleton.getAppsSingletonInstance().setRemark(remark);
    }

    public static void setAllOrderList(List<OrderInfo> orderList, int status) {
        AppsSingleton.getAppsSingletonInstance().setAllOrderList(orderList);
        orderDetailsStatus = status;
    }

    public static int getOrderDetailsStatus() {
        return orderDetailsStatus;
    }

    /**
     * With flag set, the message gets an OK action that dismisses it.
     */
    public static void snackBarMsg(View view, String msg, int duration, boolean flag) {
        Snackbar snackbar = Snackbar.make(view, msg, duration);
        if (flag) {
            snackbar.setAction("OK", v -> snackbar.dismiss());
        }
        snackbar.show();
    }

    public static void startWaitingDialog(ProgressDialog dialog, String msg, boolean cancelable) {
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void stopWaitingDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
