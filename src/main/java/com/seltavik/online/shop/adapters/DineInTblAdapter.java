/*
 * Lists dine-in tables by name in an ArrayAdapter and filters them by name prefix. dineInTableList
 * is what getCount, getItem and getView read. filterDineInTableList is a copy of the constructor
 * list and is what every filter pass searches. The filter builds a new list of matching tables,
 * and publishResults makes it the shown list and refills the ArrayAdapter's own storage with it.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.DineInTable;

import java.util.ArrayList;
import java.util.List;

public class DineInTblAdapter extends ArrayAdapter<DineInTable> implements Filterable {

    private Context context;
    private Filter dineInTableFilter;
    private List<DineInTable> dineInTableList, filterDineInTableList;

    public DineInTblAdapter(Context context, List<DineInTable> dineInTableList) {
        super(context, R.layout.dine_in_tbl_items, dineInTableList);
        this.context = context;
        this.dineInTableList = dineInTableList;
        // A separate copy keeps the full set of tables, because clear() in publishResults empties
        // the adapter's own storage, which starts as the list passed to super.
        this.filterDineInTableList = new ArrayList<>();
        this.filterDineInTableList.addAll(dineInTableList);
    }

    /**
     * Counts come from dineInTableList, so the rows shown follow whichever list was last assigned
     * to it.
     */
    @Override
    public int getCount() {
        return dineInTableList.size();
    }

    @Override
    public DineInTable getItem(int position) {
        return dineInTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the table's hashCode, so they are only as distinct as that hashCode.
        return dineInTableList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DineInTableHolder holder;
        View row = convertView;
        // A fresh row gets a holder stored as its tag; a recycled row reuses that holder and skips
        // findViewById.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.dine_in_tbl_items, null);
            holder = new DineInTableHolder();
            holder.acTvDineInTblName = row.findViewById(R.id.ac_tv_dine_in_tbl_name);
            row.setTag(holder);
        } else {
            holder = (DineInTableHolder) row.getTag();
        }
        DineInTable tbl = dineInTableList.get(position);
        holder.acTvDineInTblName.setText(tbl.getName());
        return row;
    }

    void selectedContactsStyle(Integer selectedPosition) {
        notifyDataSetChanged();
    }

    void refreshContacts() {
        // This points the shown list at the full copy itself, not a new copy, so later changes to
        // one show in the other.
        this.dineInTableList = filterDineInTableList;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created lazily on first request and then reused for every filter pass.
        if (dineInTableFilter == null) {
            dineInTableFilter = new DineInTableFilter();
        }

        return dineInTableFilter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class DineInTableHolder {
        private AppCompatTextView acTvDineInTblName;
    }

    class DineInTableFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased, so matching ignores case: the query "t1" matches "T12"
            // but not "Table T1".
            String data = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();

            if (data.length() > 0) {
                ArrayList<DineInTable> nList = new ArrayList<>();

                ArrayList<DineInTable> filteredList = new ArrayList<>(filterDineInTableList);

                int count = filteredList.size();
                for (int i = 0; i < count; i++) {
                    DineInTable dineInTable = filteredList.get(i);
                    String dineInTableName = dineInTable.getName().toLowerCase();

                    if (dineInTableName.startsWith(data)) {
                        nList.add(dineInTable);
                    }
                }

                filterResults.count = nList.size();
                filterResults.values = nList;
            } else {
                ArrayList<DineInTable> list = new ArrayList<>(filterDineInTableList);
                filterResults.count = list.size();
                filterResults.values = list;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The result list becomes the shown list, and clear() plus add() rebuild the
            // ArrayAdapter's storage to match it.
            dineInTableList = (ArrayList<DineInTable>) results.values;
            clear();

            for (int i = 0; i < dineInTableList.size(); i++) {
                final DineInTable dineInTable = dineInTableList.get(i);
                add(dineInTable);
                notifyDataSetChanged();
            }

        }
    }

}
