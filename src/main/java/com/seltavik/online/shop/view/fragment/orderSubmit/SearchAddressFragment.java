/*
 * Shows a search box over the AppsSingleton address list as an embedded screen. Typing filters the
 * list, the clear icon empties the box, and tapping a row with a non-empty city copies that city
 * into the box. onAttach stores the context and casts it to FragmentChanger, onCreateView binds
 * the three views, and onViewCreated builds the adapter, then wires the listeners through
 * searchCustomerArea.
 */
package com.seltavik.online.shop.view.fragment.orderSubmit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.AddressAdapter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.AddressInfo;
import com.seltavik.online.shop.utils.AppsSingleton;

import java.util.List;
import java.util.Objects;

public class SearchAddressFragment extends Fragment {

    /**
     * Built in onViewCreated. The text watcher and the item listener both read it, so it must be
     * set before any typing.
     */
    private AddressAdapter customerAreaAdapter;
    private Context context;

    private FragmentChanger changer;
    private ListView listViewCustomerArea;
    private AppCompatImageView ivSearchCustomerAreaClear;
    private AppCompatEditText etSearchCustomerArea;

    public static SearchAddressFragment getInstance() {
        return new SearchAddressFragment();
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
        View view = inflater.inflate(R.layout.fragment_search_address,
                container,
                false);

        etSearchCustomerArea = view.findViewById(R.id.ac_et_search_customer_area);
        ivSearchCustomerAreaClear = view.findViewById(R.id.ac_iv_search_customer_area_clear);
        listViewCustomerArea = view.findViewById(R.id.list_view_customer_area);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        List<AddressInfo> addressList = AppsSingleton.getAppsSingletonInstance().getAddressList();
        // context is set by onAttach, which the fragment lifecycle runs before this.
        customerAreaAdapter = new AddressAdapter(context, addressList);
        listViewCustomerArea.setAdapter(customerAreaAdapter);

        searchCustomerArea();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement FragmentChanger, or this cast throws ClassCastException
        // on attach.
        changer = (FragmentChanger) context;
    }

    /**
     * Attaches the clear-icon, text and item listeners to the views bound in onCreateView, so it
     * must run after that. It is called once, from onViewCreated.
     */
    private void searchCustomerArea() {
        ivSearchCustomerAreaClear.setOnClickListener(view -> etSearchCustomerArea.setText(""));
        etSearchCustomerArea.setOnClickListener(view -> ivSearchCustomerAreaClear.setVisibility(View.VISIBLE));
        etSearchCustomerArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows while the field holds any text.
                if (s.length() > 0) {
                    ivSearchCustomerAreaClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCustomerAreaClear.setVisibility(View.GONE);
                }

                // An empty query is passed on too, which brings back the full list.
                customerAreaAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the city goes into the search box, for example Mirpur from a row whose state is
        // Dhaka. A row with an empty city shows a toast instead.
        listViewCustomerArea.setOnItemClickListener((adapterView, view, position, id) -> {
            AddressInfo addressInfo = (AddressInfo) adapterView.getItemAtPosition(position);
            String area = addressInfo.getCity();
            String district = addressInfo.getState();
            String division = addressInfo.getCountry();

            if (!area.equals("")) {
                // Setting the text fires the watcher, which filters by the city name. The adapter
                // is then cleared and filtered with an empty query.
                etSearchCustomerArea.setText(area);
                if (customerAreaAdapter != null) {
                    customerAreaAdapter.clear();
                }
                Objects.requireNonNull(customerAreaAdapter).getFilter().filter("");
            } else {
                Toast.makeText(context.getApplicationContext(), "Area/Thana not found", Toast.LENGTH_SHORT).show();
            }
        });

        // Focus goes to the search box only after all listeners are in place.
        etSearchCustomerArea.requestFocus();
    }
}
