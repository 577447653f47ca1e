/*
 * Shows three order-status labels and, on a tap, opens AccountFragment with an integer "type"
 * argument picked by which label was tapped. The host activity must implement FragmentChanger,
 * which onAttach captures and onClick uses to swap fragments. Views are bound by the generated
 * binder inside onCreateView, so click listeners are attached only afterwards, in onViewCreated.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.FragmentChanger;

public class OrdersFragment extends Fragment implements View.OnClickListener {
    private FragmentChanger changer;
    // Bound by OrdersFragment$$ViewBinder
    TextView tvInReview;
    TextView tvPending;
    TextView tvComplete;

    public static OrdersFragment getInstance() {
        return new OrdersFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The fragment itself is the one listener for all three labels, and onClick tells them
        // apart by view id.
        tvInReview.setOnClickListener(this);
        tvPending.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host activity does not implement
        // FragmentChanger.
        changer = (FragmentChanger) context;
    }

    @Override
    public void onClick(View v) {
        // A fresh AccountFragment and Bundle are built on every tap, even for an id the switch
        // does not handle, in which case nothing is shown.
        Fragment fragment = AccountFragment.getInstance();
        Bundle bundle = new Bundle();

        // Each case sets its own "type" value (4, 1 or 3) before the same setArguments and
        // onChangeFragment steps.
        switch (v.getId()) {
            case R.id.tv_in_review:
                bundle.putInt("type", 4);
                fragment.setArguments(bundle);
                changer.onChangeFragment(fragment);

                break;
            case R.id.tv_pending:
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                changer.onChangeFragment(fragment);

                break;
            case R.id.tv_complete:
                bundle.putInt("type", 3);
                fragment.setArguments(bundle);
                changer.onChangeFragment(fragment);

                break;
        }
    }

}
