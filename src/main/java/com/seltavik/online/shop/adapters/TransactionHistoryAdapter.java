/*
 * Shows a list of transaction records as RecyclerView rows, each with a details block, one debit
 * or credit amount and a balance. The list given to the constructor is kept by reference and read
 * on every count and bind. Changes to it appear only after the caller notifies the adapter. Each
 * holder gets its views from ButterKnife when it is created, and onBindViewHolder fills them from
 * the record at that position.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.TransactionHistoryInfo;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.HistoryHolder> {

    private Context context;
    /**
     * Must be non-null before the RecyclerView first asks for the item count, since getItemCount
     * calls size() on it.
     */
    private List<TransactionHistoryInfo> historyList;

    public TransactionHistoryAdapter(Context context, List<TransactionHistoryInfo> historyInfoList) {
        this.context = context;
        this.historyList = historyInfoList;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.irtems_transaction_history, viewGroup, false);

        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder historyHolder, int i) {

        TransactionHistoryInfo historyInfo = historyList.get(i);

        String timeDate = historyInfo.getTimeDate();
        String invoice = historyInfo.getInvoiceNumber();
        String details = historyInfo.getDetails();
        // The parentheses make the two doubles add before concatenation, e.g. deposit 500.0 and
        // issued 200.0 give "UnRealized 700.0" rather than "UnRealized 500.0200.0".
        String unRealized = "UnRealized " + (historyInfo.getChequeDeposit() + historyInfo.getChequeIssued());

        // A null getter result is printed as the text "null" by string concatenation.
        historyHolder.tvDetails.setText(timeDate + "\n" + invoice + "\n" + details + "\n" + unRealized);
        historyHolder.tvBalance.setText(String.valueOf(historyInfo.getDebCuBalance()));

        // Credit types go to the credit column, everything else to the debit column
        if (historyInfo.getType().equalsIgnoreCase("Receive") || historyInfo.getType().equalsIgnoreCase("SalesReturn")
        || historyInfo.getType().equalsIgnoreCase("ReceiveRent") || historyInfo.getType().equalsIgnoreCase("Discount Given")) {
            // getType() must be non-null, since equalsIgnoreCase is called on it. For example,
            // type "receive" with amount 1000.0 and chequeRealized 250.0 shows "1250.0" here.
            historyHolder.tvAmountCr.setText(String.valueOf(historyInfo.getAmount() + historyInfo.getChequeRealized()));
            // Holders are reused across rows, so the other column is blanked, or it would keep a
            // previous row's amount.
            historyHolder.tvAmountDr.setText("");
        }

        else {
            historyHolder.tvAmountDr.setText(String.valueOf(historyInfo.getAmount() + historyInfo.getChequeClear()));
            historyHolder.tvAmountCr.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private rather than private because the binder class in the same package assigns
         * these fields directly.
         */
        TextView tvDetails;
        TextView tvAmountDr;
        TextView tvAmountCr;
        TextView tvBalance;

        HistoryHolder(@NonNull View itemView) {
            super(itemView);

            // Fills the four TextViews through the ViewBinder class named for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
