/*
 * Shows an order summary that arrives in the fragment's arguments and lets the customer pick an
 * existing-user, new-user or guest form. Each form is a child fragment; when the confirm button is
 * pressed, the form's fields are checked and turned into one flat map of strings, which is posted
 * to the order endpoint. The host must be attached first, because onAttach stores the context and
 * the FragmentChanger. onCreateView then binds the views and handlers, and onViewCreated reads the
 * arguments and starts the address and table downloads. The shared fields deliveryType,
 * selectedHomeDeliType, selectedAddressInfo, shippingCharge and dineInTableName are written by the
 * radio group, the address callback and the table popup, and read back when the order is
 * confirmed.
 */
package com.seltavik.online.shop.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.DineInTblAdapter;
import com.seltavik.online.shop.cart.CartItem;
import com.seltavik.online.shop.enums.DeliveryType;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.listeners.SelectedAddressListener;
import com.seltavik.online.shop.model.AddressInfo;
import com.seltavik.online.shop.model.DineInTable;
import com.seltavik.online.shop.model.res.DineInTableRes;
import com.seltavik.online.shop.model.res.ShippingAddRes;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.networks.BaseResponse;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.ValidationHelper;
import com.seltavik.online.shop.view.fragment.orderSubmit.ExistingUserFragment;
import com.seltavik.online.shop.view.fragment.orderSubmit.GuestUserFragment;
import com.seltavik.online.shop.view.fragment.orderSubmit.NewUserFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlaceOrderFragment extends Fragment implements Constraints, View.OnClickListener, SelectedAddressListener {

    /**
     * Summary and tab views bound in onCreateView; the order-confirm view also doubles as the
     * progress indicator while a submit is in flight.
     */
    private AppCompatTextView acTvOrderConfirm, acTvSubTotal, acTvSalesTax, acTvShippingCharge, acTvTotal;
    private AppCompatTextView acTvExistingUser, acTvNewUser, acTvGuestUser, acTvSelectedDeliveryType, acTvTotalQuantity;
    private AppCompatTextView acTvDineInTbl, acTvChargeName, acTvPickTake;
    /**
     * Stored in onAttach and used for every toast, network call, Glide load and popup inflation,
     * so it is only valid while the fragment is attached.
     */
    private Context context;
    private ImageView ivCompanyLogo;
    private TextView tvToolBarMsg;
    private Gson gson;
    /**
     * deliveryType comes from the arguments and stays fixed. selectedHomeDeliType starts as
     * "Regular" and is changed by the radio group. The confirm handler resets it to "" whenever
     * the order is not home delivery.
     */
    private String deliveryType = "", selectedHomeDeliType = "Regular";
    /**
     * salesTax, shippingCharge and total hold the argument values and are copied into each child
     * form's bundle; only shippingCharge is later replaced, by deliCharge.
     */
    private String salesTax;
    private String shippingCharge;
    private String total;
    /**
     * Stays null until the dine-in table download succeeds, so a popup opened before that shows an
     * empty list.
     */
    private DineInTblAdapter dineInTblAdapter;
    /**
     * Empty until a table is tapped in the popup; it is sent as dine_in_table_name for every
     * delivery type.
     */
    private String dineInTableName = "";
    private RelativeLayout rlTblHolder;
    /**
     * The hosting activity, cast in onAttach; it performs the top-level fragment swaps for the
     * back button and for a successful order.
     */
    private FragmentChanger changer;
    /**
     * The user form currently loaded by onLoadFragment, or null before any tab is tapped; the
     * confirm handler branches on its runtime class.
     */
    private Fragment userFragment;
    /**
     * Set only through onSelectAddress; its city, state, country and charges feed both the order
     * map and the delivery charge.
     */
    private AddressInfo selectedAddressInfo;
    private ProgressBar pbLoader;
    private RadioGroup rgHomeDeliType;

    /**
     * Returns a bare instance with no arguments; the caller must attach a bundle before the view
     * is created, or onViewCreated throws AssertionError.
     */
    public static PlaceOrderFragment getPlaceOrderFragmentInstance() {
        return new PlaceOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_place_order, container, false);
        pbLoader = view.findViewById(R.id.pb_loader);
        ivCompanyLogo = view.findViewById(R.id.iv_company_logos);
        tvToolBarMsg = view.findViewById(R.id.tv_tools_bar_msg);
        acTvSelectedDeliveryType = view.findViewById(R.id.ac_tv_selected_delivery_type);
        acTvTotalQuantity = view.findViewById(R.id.ac_tv_total_quantity);
        acTvSubTotal = view.findViewById(R.id.ac_tv_sub_total);
        acTvSalesTax = view.findViewById(R.id.ac_tv_sales_tax);
        acTvShippingCharge = view.findViewById(R.id.ac_tv_shipping_charge);
        acTvTotal = view.findViewById(R.id.ac_tv_total);

        acTvExistingUser = view.findViewById(R.id.ac_tv_existing_user);
        acTvNewUser = view.findViewById(R.id.ac_tv_new_user);
        acTvGuestUser = view.findViewById(R.id.ac_tv_guest_user);
        acTvDineInTbl = view.findViewById(R.id.ac_tv_dine_in_tbl);
        acTvChargeName = view.findViewById(R.id.ac_tv_charge_name);
        acTvOrderConfirm = view.findViewById(R.id.ac_tv_order_confirm);
        // Confirm handler: each branch checks its fields in a fixed order and returns at the first
        // isValid call that fails, so at most one problem is reported per tap. Only when all
        // checks and the payment method pass is confirmOrder called.
        acTvOrderConfirm.setOnClickListener(clickedView -> {
            String phone;
            String recipient;
            String cusName;
            String cusEmail;
            // These start empty and stay empty for pickup and dine-in orders, because only the
            // home-delivery checks fill them.
            String address = "";
            String city = "";
            String state = "";
            String country = "";
            // No tab has been tapped yet, so there is no form to read.
            if (userFragment == null) {
                Toast.makeText(context.getApplicationContext(), "Please select an user type.", Toast.LENGTH_LONG).show();
            } else if (userFragment instanceof ExistingUserFragment) {
                ExistingUserFragment existingUserFragment = (ExistingUserFragment) userFragment;
                AppCompatEditText acEtCusMobile = existingUserFragment.getAcEtCusMobile();
                AppCompatEditText acEtCusPassword = existingUserFragment.getAcEtCusPassword();
                AppCompatEditText acEtShAddress = existingUserFragment.getAcEtShAddress();
                String payMethod = existingUserFragment.getPayMethod();
                // Mobile and password are checked with bounds 3 and 20; the address checks below
                // use 3 and 30.
                if (!ValidationHelper.isValid(context, acEtCusMobile, "Mobile number", 3, 20)) {
                    return;
                }
                if (!ValidationHelper.isValid(context, acEtCusPassword, "Your password", 3, 20)) {
                    return;
                }

                // An area and a street address are required only for home delivery, and the area
                // must be chosen before the address text is checked.
                if (DeliveryType.HOME_DELI.getType().equals(deliveryType)) {
                    if (selectedAddressInfo == null) {
                        Toast.makeText(context.getApplicationContext(), "Please select Area/Thana.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!ValidationHelper.isValid(context, acEtShAddress, "Your address", 3, 30)) {
                        return;
                    }
                    city = selectedAddressInfo.getCity();
                    state = selectedAddressInfo.getState();
                    country = selectedAddressInfo.getCountry();
                    address = Objects.requireNonNull(acEtShAddress.getText()).toString();
                } else {
                    // Outside home delivery the field is blanked, so the server receives an empty
                    // home_delivery_type instead of the "Regular" default.
                    selectedHomeDeliType = "";
                }

                // The payment method is checked last, after all field checks, so a missing method
                // is reported only once the fields pass.
                if (TextUtils.isEmpty(payMethod)) {
                    Toast.makeText(context.getApplicationContext(), "Please select payment method.", Toast.LENGTH_LONG).show();
                } else {
                    String mobile = Objects.requireNonNull(acEtCusMobile.getText()).toString();
                    String password = Objects.requireNonNull(acEtCusPassword.getText()).toString();
                    // The displayed total is used, not the total field, because deliCharge updates
                    // only the text view when the shipping charge changes.
                    String total = acTvTotal.getText().toString();
                    List<CartItem> cartItemList = AppsSingleton.getAppsSingletonInstance().getCartItemList();
                    // The shared cart list is serialized with Gson into one JSON string under
                    // order_list.
                    String cartData = gson.toJson(cartItemList);
                    Map<String, String> params = new HashMap<>();
                    // The u_status value marks the branch: 1 here, 2 for a new user, 3 for a
                    // guest. Unused keys are sent as empty strings, so every branch posts the same
                    // set of keys.
                    params.put("u_status", "1");
                    params.put("recipient", "");
                    params.put("address", address);
                    params.put("phone", "");
                    params.put("city", city);
                    params.put("district", state);
                    params.put("country", country);
                    // Either the argument value or the last charge applied by deliCharge for the
                    // chosen area and speed.
                    params.put("shipping_charge", shippingCharge);
                    params.put("total", total);
                    params.put("mobile", mobile);
                    params.put("password", password);
                    params.put("name", "");
                    params.put("email", "");
                    params.put("gender", "");
                    params.put("order_list", cartData);
                    params.put("payment_method", payMethod);
                    params.put("order_type", deliveryType);
                    params.put("home_delivery_type", selectedHomeDeliType);
                    params.put("dine_in_table_name", dineInTableName);
                    confirmOrder(params);
                }
            } else if (userFragment instanceof NewUserFragment) {
                // Like the existing-user branch, but it also checks the name; the email is sent
                // exactly as typed without a check.
                NewUserFragment newUserFragment = (NewUserFragment) userFragment;
                AppCompatEditText acEtCusMobile = newUserFragment.getAcEtCusMobile();
                AppCompatEditText acEtCusPassword = newUserFragment.getAcEtCusPassword();
                AppCompatEditText acEtCusName = newUserFragment.getAcEtCusName();
                AppCompatEditText acEtCusEmail = newUserFragment.getAcEtCusEmail();
                AppCompatEditText acEtShAddress = newUserFragment.getAcEtShAddress();
                String payMethod = newUserFragment.getPayMethod();

                if (!ValidationHelper.isValid(context, acEtCusMobile, "Mobile number", 3, 20)) {
                    return;
                }
                if (!ValidationHelper.isValid(context, acEtCusPassword, "Your password", 3, 20)) {
                    return;
                }
                if (!ValidationHelper.isValid(context, acEtCusName, "Your name", 3, 20)) {
                    return;
                }

                if (DeliveryType.HOME_DELI.getType().equals(deliveryType)) {
                    if (selectedAddressInfo == null) {
                        Toast.makeText(context.getApplicationContext(), "Please select Area/Thana.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!ValidationHelper.isValid(context, acEtShAddress, "Your address", 3, 30)) {
                        return;
                    }
                    city = selectedAddressInfo.getCity();
                    state = selectedAddressInfo.getState();
                    country = selectedAddressInfo.getCountry();
                    address = Objects.requireNonNull(acEtShAddress.getText()).toString();
                } else {
                    selectedHomeDeliType = "";
                }


                if (TextUtils.isEmpty(payMethod)) {
                    Toast.makeText(context.getApplicationContext(), "Please select payment method.", Toast.LENGTH_LONG).show();
                } else {
                    String mobile = Objects.requireNonNull(acEtCusMobile.getText()).toString();
                    String password = Objects.requireNonNull(acEtCusPassword.getText()).toString();
                    cusName = Objects.requireNonNull(acEtCusName.getText()).toString();
                    cusEmail = Objects.requireNonNull(acEtCusEmail.getText()).toString();
                    String total = acTvTotal.getText().toString();
                    List<CartItem> cartItemList = AppsSingleton.getAppsSingletonInstance().getCartItemList();
                    String cartData = gson.toJson(cartItemList);
                    Map<String, String> params = new HashMap<>();
                    params.put("u_status", "2");
                    params.put("recipient", "");
                    params.put("address", address);
                    params.put("phone", "");
                    params.put("city", city);
                    params.put("district", state);
                    params.put("country", country);
                    params.put("shipping_charge", shippingCharge);
                    params.put("total", total);
                    params.put("mobile", mobile);
                    params.put("password", password);
                    params.put("name", cusName);
                    params.put("email", cusEmail);
                    params.put("gender", "");
                    params.put("order_list", cartData);
                    params.put("payment_method", payMethod);
                    params.put("order_type", deliveryType);

                    params.put("home_delivery_type", selectedHomeDeliType);
                    params.put("dine_in_table_name", dineInTableName);
                    confirmOrder(params);
                }
            } else if (userFragment instanceof GuestUserFragment) {
                // A guest has no mobile or password; phone and recipient are required only for
                // home delivery, and for other types they remain "".
                GuestUserFragment guestUserFragment = (GuestUserFragment) userFragment;
                AppCompatEditText acEtShAddPhone = guestUserFragment.getAcEtShAddPhone();
                AppCompatEditText acEtShRecipient = guestUserFragment.getAcEtShRecipient();
                AppCompatEditText acEtShAddress = guestUserFragment.getAcEtShAddress();
                String payMethod = guestUserFragment.getPayMethod();
                phone = "";
                recipient = "";
                if (DeliveryType.HOME_DELI.getType().equals(deliveryType)) {
                    if (!ValidationHelper.isValid(context, acEtShAddPhone, "Phone number", 3, 20)) {
                        return;
                    }
                    if (!ValidationHelper.isValid(context, acEtShRecipient, "Recipient name", 3, 20)) {
                        return;
                    }
                    if (selectedAddressInfo == null) {
                        Toast.makeText(context.getApplicationContext(), "Please select Area/Thana.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!ValidationHelper.isValid(context, acEtShAddress, "Your address", 3, 30)) {
                        return;
                    }
                    phone = Objects.requireNonNull(acEtShAddPhone.getText()).toString();
                    recipient = Objects.requireNonNull(acEtShRecipient.getText()).toString();
                    city = selectedAddressInfo.getCity();
                    state = selectedAddressInfo.getState();
                    country = selectedAddressInfo.getCountry();
                    address = Objects.requireNonNull(acEtShAddress.getText()).toString();
                } else {
                    selectedHomeDeliType = "";
                }


                if (TextUtils.isEmpty(payMethod)) {
                    Toast.makeText(context.getApplicationContext(), "Please select payment method.", Toast.LENGTH_LONG).show();
                } else {
                    String total = acTvTotal.getText().toString();
                    List<CartItem> cartItemList = AppsSingleton.getAppsSingletonInstance().getCartItemList();
                    String cartData = gson.toJson(cartItemList);
                    Map<String, String> params = new HashMap<>();
                    // Guest orders send empty mobile, password, name and email, and carry the
                    // contact details in recipient and phone instead.
                    params.put("u_status", "3");
                    params.put("recipient", recipient);
                    params.put("address", address);
                    params.put("phone", phone);
                    params.put("city", city);
                    params.put("district", state);
                    params.put("country", country);
                    params.put("shipping_charge", shippingCharge);
                    params.put("total", total);
                    params.put("mobile", "");
                    params.put("password", "");
                    params.put("name", "");
                    params.put("email", "");
                    params.put("gender", "");
                    params.put("order_list", cartData);
                    params.put("payment_method", payMethod);
                    params.put("order_type", deliveryType);
                    params.put("home_delivery_type", selectedHomeDeliType);
                    params.put("dine_in_table_name", dineInTableName);
                    confirmOrder(params);
                }

            }
        });

        rgHomeDeliType = view.findViewById(R.id.rg_home_deli_type);
        // A checked button whose text is "Regular" applies the area's normal charge, and "Express"
        // applies its urgent charge. If no area is chosen yet, only the type is recorded, and
        // onSelectAddress applies the charge later.
        rgHomeDeliType.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = view.findViewById(checkedId);
            if (checkedId != RadioGroup.NO_ID) {
                selectedHomeDeliType = radioButton.getText().toString();
                if (!TextUtils.isEmpty(selectedHomeDeliType) && selectedAddressInfo != null) {
                    if ("Regular".equals(selectedHomeDeliType)) {
                        deliCharge(selectedAddressInfo.getCharge());
                    } else if ("Express".equals(selectedHomeDeliType)) {
                        deliCharge(selectedAddressInfo.getUrgent());
                    }
                }
            } else {
                // NO_ID means the check was cleared, so no speed is selected and onSelectAddress
                // will not change the charge.
                selectedHomeDeliType = "";
            }
        });

        acTvPickTake = view.findViewById(R.id.ac_tv_pick_take);
        View acTvOrderBack = view.findViewById(R.id.ac_tv_order_back);
        // Back leaves through the host activity to the cart details screen, not through this
        // fragment's child back stack.
        acTvOrderBack.setOnClickListener(clickedView -> changer.onChangeFragment(CartDetailsFragment.getCartDetailsFragmentInstance()));

        rlTblHolder = view.findViewById(R.id.rl_tbl_holder);
        // The table holder is made visible only for dine-in orders, so the popup can be opened
        // only then.
        rlTblHolder.setOnClickListener(clickedView -> getTablePopup());

        return view;
    }

    /**
     * Marks the button as busy (red, unclickable, "Loading...") before the POST so that a second
     * tap cannot submit the order twice. A response with code 200 moves the host to the
     * confirmation screen; any other code or a network error restores the button through failedMsg
     * and shows a message.
     */
    private void confirmOrder(Map<String, String> params) {
        acTvOrderConfirm.setBackgroundResource(R.color.red);
        acTvOrderConfirm.setClickable(false);
        acTvOrderConfirm.setText("Loading...");
        pbLoader.setVisibility(View.VISIBLE);
        HttpRequest.POST(context, ApiUrl.ORDER_SUBMIT_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                // CODE_200 comes from the Constraints interface; the body is parsed as a
                // BaseResponse whatever the outcome.
                BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                if (CODE_200 == baseResponse.getResponseCode()) {
                    changer.onChangeFragment(OrderConfirmFragment.getInstance());
                } else {
                    failedMsg();
                    Toast.makeText(context, baseResponse.getResponseMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String error) {
                failedMsg();
                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Undoes every change confirmOrder made to the button and loader, so the user can try again.
     */
    private void failedMsg() {
        acTvOrderConfirm.setBackgroundResource(R.color.green1);
        acTvOrderConfirm.setClickable(true);
        acTvOrderConfirm.setText("Place Order");
        pbLoader.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created here rather than in onCreate; the view, and so the confirm button, exists only
        // after this runs, which means gson is set before any tap.
        gson = new Gson();

        // Starts the area list download that feeds Apps.setAllAddress; its callbacks hide the
        // loader.
        getAddress();

        tvToolBarMsg.setText("Your Order");
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        acTvExistingUser.setOnClickListener(this);
        acTvNewUser.setOnClickListener(this);
        acTvGuestUser.setOnClickListener(this);
        // The summary cannot be built without arguments, so a missing bundle stops here.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        // Each value is read with getSerializable and cast to String, so the caller must put
        // Strings under exactly these keys, or the cast fails.
        String totalQuantity = (String) getArguments().getSerializable("total_quantity");
        String sTotal = (String) getArguments().getSerializable("sub_total");
        salesTax = (String) getArguments().getSerializable("sales_tax");
        shippingCharge = (String) getArguments().getSerializable("shipping_charge");
        total = (String) getArguments().getSerializable("total");
        deliveryType = (String) getArguments().getSerializable("deliveryType");

        // The delivery type picks the charge label and shows one extra control: the speed radio
        // group for home delivery, the table holder for dine-in (which also starts the table
        // download), or the pickup label. An unknown type leaves the layout's defaults in place.
        if (DeliveryType.HOME_DELI.getType().equals(deliveryType)) {
            acTvChargeName.setText("Shipping Charge");
            acTvSelectedDeliveryType.setText("Delivery");
            if (rgHomeDeliType.getVisibility() != View.VISIBLE) {
                rgHomeDeliType.setVisibility(View.VISIBLE);
            }
        } else if (DeliveryType.DINE_IN.getType().equals(deliveryType)) {
            acTvChargeName.setText("Service Charge");
            getDineInTable();
            acTvSelectedDeliveryType.setText(DeliveryType.DINE_IN.getType());
            if (rlTblHolder.getVisibility() != View.VISIBLE) {
                rlTblHolder.setVisibility(View.VISIBLE);
            }
        } else if (DeliveryType.PICK_UP.getType().equals(deliveryType)) {
            acTvChargeName.setText("Service Charge");
            acTvSelectedDeliveryType.setText(DeliveryType.PICK_UP.getType());
            if (acTvPickTake.getVisibility() != View.VISIBLE) {
                acTvPickTake.setVisibility(View.VISIBLE);
            }
        }

        // The argument strings are shown unchanged; the shipping and total views are later
        // rewritten by deliCharge.
        acTvTotalQuantity.setText(totalQuantity);
        acTvSubTotal.setText(sTotal);
        acTvSalesTax.setText(salesTax);
        acTvShippingCharge.setText(shippingCharge);
        acTvTotal.setText(total);


    }

    /**
     * Each tab highlights itself in orange, resets the other two, and loads its form with the same
     * four values: sales tax, shipping charge, total and delivery type. Because shippingCharge may
     * already have been changed by deliCharge, a form opened later receives the updated charge.
     */
    @Override
    public void onClick(View view) {
        Fragment fragment;
        int resId = view.getId();
        switch (resId) {
            case R.id.ac_tv_existing_user:
                acTvExistingUser.setTextColor(Color.WHITE);
                acTvExistingUser.setBackgroundResource(R.drawable.bg_round_orange);
                acTvNewUser.setTextColor(Color.BLACK);
                acTvNewUser.setBackgroundResource(R.drawable.tv_round2);
                acTvGuestUser.setTextColor(Color.BLACK);
                acTvGuestUser.setBackgroundResource(R.drawable.tv_round2);
                fragment = ExistingUserFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sales_tax", salesTax);
                bundle.putSerializable("shipping_charge", shippingCharge);
                bundle.putSerializable("total", total);
                bundle.putSerializable("deliveryType", deliveryType);
                fragment.setArguments(bundle);
                onLoadFragment(fragment);
                break;
            case R.id.ac_tv_new_user:
                acTvNewUser.setTextColor(Color.WHITE);
                acTvNewUser.setBackgroundResource(R.drawable.bg_round_orange);
                acTvExistingUser.setTextColor(Color.BLACK);
                acTvExistingUser.setBackgroundResource(R.drawable.tv_round2);
                acTvGuestUser.setTextColor(Color.BLACK);
                acTvGuestUser.setBackgroundResource(R.drawable.tv_round2);
                fragment = NewUserFragment.getInstance();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("sales_tax", salesTax);
                bundle2.putSerializable("shipping_charge", shippingCharge);
                bundle2.putSerializable("total", total);
                bundle2.putSerializable("deliveryType", deliveryType);
                fragment.setArguments(bundle2);
                onLoadFragment(fragment);
                break;
            case R.id.ac_tv_guest_user:
                acTvExistingUser.setTextColor(Color.BLACK);
                acTvExistingUser.setBackgroundResource(R.drawable.tv_round2);
                acTvNewUser.setTextColor(Color.BLACK);
                acTvNewUser.setBackgroundResource(R.drawable.tv_round2);
                acTvGuestUser.setTextColor(Color.WHITE);
                acTvGuestUser.setBackgroundResource(R.drawable.bg_round_orange);
                fragment = GuestUserFragment.getInstance();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("sales_tax", salesTax);
                bundle3.putSerializable("shipping_charge", shippingCharge);
                bundle3.putSerializable("total", total);
                bundle3.putSerializable("deliveryType", deliveryType);
                fragment.setArguments(bundle3);
                onLoadFragment(fragment);
                break;
        }
    }

    /**
     * Records the form before committing, so the confirm handler reads whichever form was loaded
     * last. The form replaces the content of fl_tab_container and is added to the child back
     * stack.
     */
    public void onLoadFragment(Fragment fragment) {
        userFragment = fragment;
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_tab_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The host context must implement FragmentChanger, or the cast throws ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        changer = (FragmentChanger) context;
        this.context = context;
    }

    /**
     * The GET is always issued, and its callbacks hide the loader. When no network is reported,
     * the loader is also hidden right after the request is queued, so it does not spin while
     * waiting for a callback.
     */
    private void getAddress() {
        HttpRequest.GET(context, ApiUrl.ADDRESS_URL, null, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                ShippingAddRes shippingAddRes = new Gson().fromJson(response, ShippingAddRes.class);
                if (CODE_200 == shippingAddRes.getResponseCode()) {
                    Apps.setAllAddress(shippingAddRes.getAddressInfoList());
                } else {
                    Toast.makeText(context, shippingAddRes.getResponseMessage(), Toast.LENGTH_LONG).show();
                }
                pbLoader.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                pbLoader.setVisibility(View.GONE);
                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });

        if (!Apps.isNetworkAvailable()) {
            pbLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the table adapter only on success; on failure the adapter stays null and the popup
     * list stays empty.
     */
    private void getDineInTable() {
        HttpRequest.GET(context, ApiUrl.API_DINE_IN_TABLE, null, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                DineInTableRes dineInTableRes = new Gson().fromJson(response, DineInTableRes.class);
                if (CODE_200 == dineInTableRes.getResponseCode()) {
                    dineInTblAdapter = new DineInTblAdapter(context, dineInTableRes.getDineInTableList());
                } else {
                    Toast.makeText(context, dineInTableRes.getResponseMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new full-screen popup on every tap of the table holder. Typing in its search box
     * filters the shared adapter, and tapping a row stores that table's name and closes the popup.
     */
    private void getTablePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewTbl = layoutInflater.inflate(R.layout.popup_dine_in_table, null);
        PopupWindow tblPopup = new PopupWindow(viewTbl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView ivDineInTbl = viewTbl.findViewById(R.id.iv_dine_in_tbl);
        ivDineInTbl.setAdapter(dineInTblAdapter);

        AppCompatEditText acEtDineInTbl = viewTbl.findViewById(R.id.ac_et_dine_in_tbl);

        AppCompatImageView acIvTblClear = viewTbl.findViewById(R.id.ac_iv_tbl_clear);
        // Clearing the text fires onTextChanged with count 0, which hides this icon and resets the
        // filter to the full list.
        acIvTblClear.setOnClickListener(view -> acEtDineInTbl.setText(""));

        acEtDineInTbl.setOnClickListener(view -> acIvTblClear.setVisibility(View.VISIBLE));

        acEtDineInTbl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this edit: typing "T" gives 1 and
                // shows the clear icon, while a backspace gives 0 and hides it.
                if (count > 0) {
                    acIvTblClear.setVisibility(View.VISIBLE);
                } else {
                    acIvTblClear.setVisibility(View.GONE);
                }

                // The table list may not have loaded yet. Empty text brings the full list back.
                if (dineInTblAdapter != null) {
                    dineInTblAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivDineInTbl.setOnItemClickListener((adapterView, view, position, id) -> {
            DineInTable dineInTable = (DineInTable) adapterView.getItemAtPosition(position);
            // The name is stored in the field before it is checked, and the same name is shown in
            // both the search box and the summary.
            dineInTableName = dineInTable.getName();
            if (!dineInTableName.equals("")) {
                acEtDineInTbl.setText(dineInTableName);
                acTvDineInTbl.setText(dineInTableName);

                // The adapter is cleared and the filter reset to empty before the popup closes, so
                // the next popup reuses the same adapter instance.
                if (dineInTblAdapter != null) {
                    dineInTblAdapter.clear();
                }
                Objects.requireNonNull(dineInTblAdapter).getFilter().filter("");
                tblPopup.dismiss();
            } else {
                Toast.makeText(context.getApplicationContext(), "Dine IN Table not found", Toast.LENGTH_SHORT).show();
            }
        });

        // The popup is focusable so its search box can take keyboard input. A background drawable
        // is set together with outside touch, so a touch outside the popup dismisses it. It is
        // shown at the top-left of the window that holds the anchor view.
        acEtDineInTbl.requestFocus();
        tblPopup.setOutsideTouchable(true);
        tblPopup.setFocusable(true);
        tblPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tblPopup.showAtLocation(acTvSelectedDeliveryType, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Stores the chosen area and applies the charge for the current speed. If the speed is ""
     * (cleared, or blanked by a non-home confirm), the area is kept but the displayed charge is
     * left as it is.
     */
    @Override
    public void onSelectAddress(AddressInfo addressInfo) {
        selectedAddressInfo = addressInfo;
        if ("Regular".equals(selectedHomeDeliType)) {
            deliCharge(addressInfo.getCharge());
        } else if ("Express".equals(selectedHomeDeliType)) {
            deliCharge(addressInfo.getUrgent());
        }
    }

    /**
     * Adds the new charge to the total field taken from the arguments. The total field itself is
     * never changed here, so switching between Regular and Express always starts from the same
     * base. For example, with total "500" and charge 60.0, shippingCharge becomes "60.0" and the
     * displayed total becomes "560.0"; a later charge of 100.0 shows "600.0", not "660.0".
     */
    private void deliCharge(Double charge) {
        shippingCharge = String.valueOf(charge);
        double subTotal = Double.parseDouble(total == null ? "0" : total);
        double shipCharge = Double.parseDouble(shippingCharge == null ? "0" : shippingCharge);
        String orderTotal = String.valueOf((subTotal + shipCharge));

        acTvShippingCharge.setText(shippingCharge);
        acTvTotal.setText(orderTotal);
    }
}
