/*
 * Collects checkout details from an existing customer. These are the mobile number, a password
 * with a show or hide toggle, a payment method from a radio group and, for home delivery, a
 * shipping address whose area is picked from a searchable popup. The parent fragment reads the
 * fields through the getters and, if it implements SelectedAddressListener, receives the chosen
 * AddressInfo. onViewCreated requires an arguments Bundle holding "deliveryType" and throws
 * AssertionError without one. It also wraps the address list from AppsSingleton in one
 * AddressAdapter, which each popup reuses.
 */
package com.seltavik.online.shop.view.fragment.orderSubmit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ExistingUserFragment extends Fragment {

    /**
     * Starts false, meaning the password is hidden. Each tap on the eye icon flips it.
     */
    private boolean isPasswordView = false;

    private Context context;
    private AddressAdapter customerAreaAdapter;
    private SelectedAddressListener selectedAddressListener;
    private LinearLayoutCompat layoutShippingAddress;
    private AppCompatTextView acTvShArea;
    private AppCompatEditText acEtCusMobile;
    private AppCompatEditText acEtCusPassword;
    private AppCompatEditText acEtShAddress;

    /**
     * Keeps this default until the radio group reports a change. It becomes empty when the group
     * is cleared.
     */
    private String selectedPayMethod = "Pay on Delivery";


    public static ExistingUserFragment getInstance() {
        return new ExistingUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_existing_user, container, false);

        acEtCusMobile = view.findViewById(R.id.ac_et_cus_mobile);
        acEtCusPassword = view.findViewById(R.id.ac_et_cus_password);
        acEtShAddress = view.findViewById(R.id.ac_et_sh_address);
        acTvShArea = view.findViewById(R.id.ac_tv_sh_area);
        layoutShippingAddress = view.findViewById(R.id.layout_shipping_address);

        //RadioGroup Listener
        RadioGroup rgPaymentMethods = view.findViewById(R.id.rg_payment_methods);
        // checkedId is RadioGroup.NO_ID when the check is cleared. In that case the looked-up
        // button is not used.
        rgPaymentMethods.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton selectedRadioButton = view.findViewById(checkedId);
            if (checkedId != RadioGroup.NO_ID) {
                selectedPayMethod = selectedRadioButton.getText().toString();
            } else {
                selectedPayMethod = "";
            }
        });

        //code to show and hide password
        Typeface currentTypeface = acEtCusPassword.getTypeface();
        ImageView ivPasswordViewer = view.findViewById(R.id.iv_password_viewer);
        ivPasswordViewer.setOnClickListener(v -> {
            acEtCusPassword.requestFocus();
            isPasswordView = !isPasswordView;
            if (isPasswordView) {
                acEtCusPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivPasswordViewer.setImageResource(R.drawable.ic_eye_24);
            } else {
                acEtCusPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivPasswordViewer.setImageResource(R.drawable.ic_eye_close_24);
            }
            acEtCusPassword.setTypeface(currentTypeface);
            // Moves the cursor to the end of the text after the input type changes. Throws if the
            // field has no text object.
            acEtCusPassword.setSelection(Objects.requireNonNull(acEtCusPassword.getText()).length());
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Getting data
        List<AddressInfo> addressList = AppsSingleton.getAppsSingletonInstance().getAddressList();
        customerAreaAdapter = new AddressAdapter(context, addressList);

        // Throws AssertionError when the fragment was created without arguments.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        // Only a value equal to HOME_DELI's type reveals the shipping address block. Any other
        // value, including null, leaves the block as the layout set it.
        String deliveryType = (String) getArguments().getSerializable("deliveryType");
        if (DeliveryType.HOME_DELI.getType().equals(deliveryType)) {
            if (layoutShippingAddress.getVisibility() != View.VISIBLE) {
                layoutShippingAddress.setVisibility(View.VISIBLE);
            }
        }

        // Wired after the adapter is built, so the popup always has the adapter to show.
        acTvShArea.setOnClickListener(v -> areaSearchPopup());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        Fragment parent = getParentFragment();
        // selectedAddressListener is set only when the parent fragment implements the interface.
        // Otherwise it stays null.
        if (parent instanceof SelectedAddressListener) {
            selectedAddressListener = (SelectedAddressListener) parent;
        }
    }

    //area or thana search popup
    private void areaSearchPopup() {
        // Each tap inflates a new full-screen popup. The popup shares customerAreaAdapter, so
        // filtering in one popup carries over to the next.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewAreaSearch = inflater.inflate(R.layout.fragment_search_address, null);
        final PopupWindow areaSearchPopup = new PopupWindow(viewAreaSearch, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView listViewCustomerArea = viewAreaSearch.findViewById(R.id.list_view_customer_area);
        listViewCustomerArea.setAdapter(customerAreaAdapter);

        final AppCompatEditText acEtSearchCustomerArea = viewAreaSearch.findViewById(R.id.ac_et_search_customer_area);
        AppCompatImageView acIvSearchCustomerAreaClear = viewAreaSearch.findViewById(R.id.ac_iv_search_customer_area_clear);

        //filter clear text call
        acIvSearchCustomerAreaClear.setOnClickListener(view -> acEtSearchCustomerArea.setText(""));

        //Show clear the edit text
        acEtSearchCustomerArea.setOnClickListener(view -> acIvSearchCustomerAreaClear.setVisibility(View.VISIBLE));

        acEtSearchCustomerArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon shows while the field holds any text.
                if (charSequence.length() > 0) {
                    acIvSearchCustomerAreaClear.setVisibility(View.VISIBLE);
                } else {
                    acIvSearchCustomerAreaClear.setVisibility(View.GONE);
                }
                // Empty text refilters too, which brings back the full list.
                customerAreaAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // For example, an entry with city "North" and state "Central" sets both text fields to
        // "North (Central)". An entry whose city is empty shows a toast and keeps the popup open.
        listViewCustomerArea.setOnItemClickListener((adapterView, view, position, id) -> {
            AddressInfo addressInfo = (AddressInfo) adapterView.getItemAtPosition(position);
            String area = addressInfo.getCity();
            String district = addressInfo.getState();
            if (!area.equals("")) {
                //callback method
                selectedAddressListener.onSelectAddress(addressInfo);
                acEtSearchCustomerArea.setText(area + " (" + district + ")");
                acTvShArea.setText(area + " (" + district + ")");

                // Clears the adapter and resets its filter with an empty query before closing the
                // popup.
                if (customerAreaAdapter != null) {
                    customerAreaAdapter.clear();
                }
                Objects.requireNonNull(customerAreaAdapter).getFilter().filter("");
                areaSearchPopup.dismiss();
            } else {
                Toast.makeText(context.getApplicationContext(), "Area/Thana not found", Toast.LENGTH_SHORT).show();
            }
        });

        // Set focus on EditText
        acEtSearchCustomerArea.requestFocus();

        // Outside-touchable plus a background drawable lets a touch outside the popup dismiss it.
        // Focusable lets the search field take keyboard input.
        areaSearchPopup.setOutsideTouchable(true);
        areaSearchPopup.setFocusable(true);
        areaSearchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With NO_GRAVITY and a 0,0 offset, the popup opens at the top-left of the window that
        // holds acTvShArea. Because it is full size, it covers the window.
        areaSearchPopup.showAtLocation(acTvShArea, Gravity.NO_GRAVITY, 0, 0);
    }

    // Getter

    public AppCompatEditText getAcEtCusMobile() {
        return acEtCusMobile;
    }

    /**
     * Like the other view getters, this returns null until onCreateView has run.
     */
    public AppCompatEditText getAcEtCusPassword() {
        return acEtCusPassword;
    }

    public AppCompatEditText getAcEtShAddress() {
        return acEtShAddress;
    }

    /**
     * Returns the default "Pay on Delivery", the text of the checked radio button, or an empty
     * string after the check is cleared.
     */
    public String getPayMethod() {
        return selectedPayMethod;
    }
}
