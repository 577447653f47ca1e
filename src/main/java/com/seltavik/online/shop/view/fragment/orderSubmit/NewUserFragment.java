/*
 * Collects a new customer's details: mobile, password, name and email, a pay method from a radio
 * group, and for home delivery a shipping-address block whose area is picked from a searchable
 * popup. onAttach keeps the context and, if the parent fragment implements
 * SelectedAddressListener, keeps that parent to receive the picked AddressInfo. onCreateView binds
 * the views, the radio listener and a show/hide toggle for the password. onViewCreated builds the
 * area adapter from the AppsSingleton address list, reads the delivery type argument and makes the
 * area label open the popup.
 */
package com.seltavik.online.shop.view.fragment.orderSubmit;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.AddressAdapter;
import com.seltavik.online.shop.enums.DeliveryType;
import com.seltavik.online.shop.listeners.SelectedAddressListener;
import com.seltavik.online.shop.model.AddressInfo;
import com.seltavik.online.shop.utils.AppsSingleton;

import java.util.List;
import java.util.Objects;

public class NewUserFragment extends Fragment {

    private Context context;
    /**
     * Starts as Pay on Delivery and changes only through the radio listener. That listener sets it
     * to the tapped button's label, or to empty when the group is cleared.
     */
    private String selectedPayMethod = "Pay on Delivery";
    private AppCompatEditText acEtCusMobile;
    private AppCompatEditText acEtCusPassword;
    private AppCompatEditText acEtCusName;
    private AppCompatEditText acEtCusEmail;
    private AppCompatEditText acEtShAddress;
    private AppCompatTextView acTvShArea;
    private LinearLayoutCompat layoutShippingAddress;
    /**
     * Starts false, so the first tap on the eye icon switches the field to visible text.
     */
    private boolean isPasswordView = false;
    private AddressAdapter customerAreaAdapter;
    private SelectedAddressListener selectedAddressListener;


    public NewUserFragment() {
        // Required empty public constructor
    }

    public static NewUserFragment getInstance() {
        return new NewUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_user, container, false);

        acEtCusMobile = view.findViewById(R.id.ac_et_cus_mobile);
        acEtCusPassword = view.findViewById(R.id.ac_et_cus_password);
        acEtCusName = view.findViewById(R.id.ac_et_cus_name);
        acEtCusEmail = view.findViewById(R.id.ac_et_cus_email);
        acEtShAddress = view.findViewById(R.id.ac_et_sh_address);
        acTvShArea = view.findViewById(R.id.ac_tv_sh_area);
        layoutShippingAddress = view.findViewById(R.id.layout_shipping_address);

        RadioGroup rgPaymentMethods = view.findViewById(R.id.rg_payment_methods);

        // The button lookup runs before the NO_ID check, but its text is read only when a real id
        // arrives.
        rgPaymentMethods.setOnCheckedChangeListener((radioGroup, checkId) -> {
            RadioButton selectedCheckedButton = view.findViewById(checkId);

            if (checkId != RadioGroup.NO_ID) {
                selectedPayMethod = selectedCheckedButton.getText().toString();
            } else {
                selectedPayMethod = "";
            }
        });

        // Set password viewer
        Typeface typeface = acEtCusPassword.getTypeface();
        ImageView ivPasswordViewer = view.findViewById(R.id.iv_password_viewer);

        // Each tap first focuses the password field, then switches its input type and icon. The
        // typeface captured above is restored afterwards.
        ivPasswordViewer.setOnClickListener(v -> {
            acEtCusPassword.requestFocus();

            // The flag is negated and stored first, and the if tests that new value. From false, a
            // tap gives the visible-password type with the open-eye icon, and the next tap gives
            // the masked type with the closed-eye icon.
            if (isPasswordView = !isPasswordView) {
                acEtCusPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivPasswordViewer.setImageResource(R.drawable.ic_eye_24);
            } else {
                acEtCusPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
                ivPasswordViewer.setImageResource(R.drawable.ic_eye_close_24);
            }
            // Changing the input type can swap the field's typeface, so the one read when the view
            // was built is put back on every toggle.
            acEtCusPassword.setTypeface(typeface);
            // Puts the cursor at the end of the current text after the type change. getText must
            // be non-null here.
            acEtCusPassword.setSelection(Objects.requireNonNull(acEtCusPassword.getText()).length());
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        List<AddressInfo> addressList = AppsSingleton.getAppsSingletonInstance().getAddressList();
        // context was stored in onAttach, which the lifecycle runs before this.
        customerAreaAdapter = new AddressAdapter(context, addressList);

        // Without an arguments bundle the fragment fails here. The deliveryType entry must be a
        // String, or the cast below fails.
        if (this.getArguments() == null) {
            throw new AssertionError();
        }
        String deliveryType = (String) this.getArguments().getSerializable("deliveryType");

        // Only home delivery makes the shipping-address block visible. Mobile, password, name and
        // email are not touched here for any delivery type.
        if (DeliveryType.HOME_DELI.getType().equals(deliveryType)) {
            if (layoutShippingAddress.getVisibility() != View.VISIBLE) {
                layoutShippingAddress.setVisibility(View.VISIBLE);
            }
        }

        acTvShArea.setOnClickListener(v -> areaSearchPopup());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof SelectedAddressListener) {
            selectedAddressListener = (SelectedAddressListener) parentFragment;
        }
    }

    /**
     * Opens a new full-screen popup listing areas from the shared customerAreaAdapter, filtered by
     * what is typed. It closes once a row with a non-empty city is chosen. The inflated view has
     * no parent, so the MATCH_PARENT sizes passed to the PopupWindow decide its size.
     */
    private void areaSearchPopup() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewAreaSearch = inflater.inflate(R.layout.fragment_search_address, null);
        PopupWindow areaSearchPopup = new PopupWindow(viewAreaSearch,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        ListView listViewCustomerArea = viewAreaSearch.findViewById(R.id.list_view_customer_area);
        listViewCustomerArea.setAdapter(customerAreaAdapter);
        AppCompatEditText acEtSearchCustomerArea = viewAreaSearch.findViewById(R.id.ac_et_search_customer_area);
        AppCompatImageView acIvSearchCustomerAreaClear = viewAreaSearch.findViewById(R.id.ac_iv_search_customer_area_clear);

        acIvSearchCustomerAreaClear.setOnClickListener(view -> acEtSearchCustomerArea.setText(""));
        acEtSearchCustomerArea.setOnClickListener(view -> acIvSearchCustomerAreaClear.setVisibility(View.VISIBLE));
        acEtSearchCustomerArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows while the field holds any text.
                if (s.length() > 0) {
                    acIvSearchCustomerAreaClear.setVisibility(View.VISIBLE);
                } else {
                    acIvSearchCustomerAreaClear.setVisibility(View.GONE);
                }

                // An empty query is passed on too, which brings back the full list.
                customerAreaAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A picked row must have a non-empty city. For city Mirpur and state Dhaka, the search box
        // and area label both read Mirpur (Dhaka). An empty city shows a toast and keeps the popup
        // open.
        listViewCustomerArea.setOnItemClickListener((adapterView, view, position, id) -> {
            AddressInfo addressInfo = (AddressInfo) adapterView.getItemAtPosition(position);
            String area = addressInfo.getCity();
            String district = addressInfo.getState();

            if (!area.equals("")) {
                // The parent receives the whole AddressInfo, not only the text shown here. It is
                // told before the texts change and before the adapter is cleared and filtered with
                // an empty query.
                selectedAddressListener.onSelectAddress(addressInfo);

                // Setting this text fires the text watcher, so the adapter is filtered by Mirpur
                // (Dhaka) before the empty-query filter below.
                acEtSearchCustomerArea.setText(area + " (" + district + ")");
                acTvShArea.setText(area + " (" + district + ")");
                if (customerAreaAdapter != null) {
                    customerAreaAdapter.clear();
                }
                Objects.requireNonNull(customerAreaAdapter).getFilter().filter("");
                areaSearchPopup.dismiss();

            } else {
                Toast.makeText(context.getApplicationContext(), "Area/Thana not found", Toast.LENGTH_SHORT).show();
            }
        });

        acEtSearchCustomerArea.requestFocus();
        areaSearchPopup.setOutsideTouchable(true);
        // Focusable lets the search box take keyboard input. With outside touch enabled and a
        // background drawable set, a tap outside the popup dismisses it.
        areaSearchPopup.setFocusable(true);
        areaSearchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The label only provides the window. NO_GRAVITY at offset 0, 0 puts the popup at the
        // window's top-left.
        areaSearchPopup.showAtLocation(acTvShArea, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Each getter hands back the view itself, so the caller reads its current text. All of them
     * are null before onCreateView.
     */
    public AppCompatEditText getAcEtCusMobile() {
        return acEtCusMobile;
    }

    public AppCompatEditText getAcEtCusPassword() {
        return acEtCusPassword;
    }

    public AppCompatEditText getAcEtCusName() {
        return acEtCusName;
    }

    public AppCompatEditText getAcEtCusEmail() {
        return acEtCusEmail;
    }

    public AppCompatEditText getAcEtShAddress() {
        return acEtShAddress;
    }

    public String getPayMethod() {
        return selectedPayMethod;
    }
}
