/*
 * Presents a services screen whose only wired action opens the transaction history. Views are
 * looked up in onCreateView, the click listener is set in onViewCreated, and the host activity,
 * which must implement FragmentChanger, performs the fragment swap.
 */
package com.seltavik.online.shop.view.fragment.users;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.FragmentChanger;

public class ServicesFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private FragmentChanger changer;
    private AppCompatTextView acTvTransactionHistory;

    public static ServicesFragment getInstance() {
        return new ServicesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // container is annotated nullable, so this call relies on the fragment being inflated into
        // a parent view.
        context = container.getContext();

        acTvTransactionHistory = view.findViewById(R.id.ac_tv_transaction_history);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The listener is attached here rather than in onCreateView, after the view lookup has
        // run.
        acTvTransactionHistory.setOnClickListener(this);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host activity is not a FragmentChanger.
        changer = (FragmentChanger) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ac_tv_transaction_history:
                // Any other clicked id falls through the switch and does nothing.
                changer.onChangeFragment(TransactionHistoryFragment.getInstance());
                break;

        }
    }
}
