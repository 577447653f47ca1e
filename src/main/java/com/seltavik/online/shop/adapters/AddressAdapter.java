/*
 * Shows addresses as "City (State)" rows and narrows them by city prefix. The adapter keeps a
 * fixed snapshot of every address, taken at construction, and a current list that getCount,
 * getItem, getItemId and getView read. AddressFilter builds a new list from the snapshot off the
 * UI thread. publishResults then makes that list current and refills the ArrayAdapter's own copy.
 * refreshContacts points the current list back at the full snapshot.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends ArrayAdapter<AddressInfo> implements Filterable {
    private Context context;
    private Filter addressFilter;
    private List<AddressInfo> filterAddressInfoList;
    private List<AddressInfo> addressInfoList;

    public AddressAdapter(Context context, List<AddressInfo> addressInfoList) {
        // The list handed to super is the adapter's own, so clear() and the filter's refill leave
        // the caller's list (the shared address list) whole.
        super(context, R.layout.address_items, new ArrayList<>(addressInfoList));
        this.context = context;
        // Starts as the caller's list itself. The overridden getters read only this field and
        // never the ArrayAdapter's copy.
        this.addressInfoList = addressInfoList;
        // Every filter pass starts from this snapshot, so a narrow result never shrinks later
        // searches.
        this.filterAddressInfoList = new ArrayList<>();
        this.filterAddressInfoList.addAll(addressInfoList);
    }

    @Override
    public int getCount() {
        return addressInfoList.size();
    }

    @Override
    public AddressInfo getItem(int position) {
        return addressInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return addressInfoList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder addressHolder;
        // Inflates the row once and stores its TextView in a holder on the view's tag, so a
        // recycled view skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.address_items, null);
            addressHolder = new AddressHolder();
            addressHolder.addressName = (TextView) convertView.findViewById(R.id.tv_address_name);
            convertView.setTag(addressHolder);
        } else {
            addressHolder = (AddressHolder) convertView.getTag();
        }
        AddressInfo addressInfo = addressInfoList.get(position);
        addressHolder.addressName.setText(addressInfo.getCity() + " (" + addressInfo.getState() + ")");
        return convertView;
    }

    void selectedContactsStyle(Integer selectedPosition) {
        notifyDataSetChanged();
    }

    void refreshContacts() {
        // Shares the snapshot list instead of copying it. No redraw is requested here, so the
        // change shows only after the next notifyDataSetChanged.
        addressInfoList = filterAddressInfoList;
    }

    @Override
    public Filter getFilter() {
        if (addressFilter == null) {
            addressFilter = new AddressFilter();
        }
        return addressFilter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class AddressFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence value) {

            // Matching ignores letter case, because both the constraint and the city are
            // lowercased, and a city matches when it starts with the text: "dh" keeps "Dhaka" but
            // not "Old Dhaka". The constraint must be non-null, since toString() is called on it
            // first.
            value = value.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (value.length() > 0) {
                List<AddressInfo> filteredList = new ArrayList<>(filterAddressInfoList);
                List<AddressInfo> nList = new ArrayList<>();
                for (int i = 0, l = filteredList.size(); i < l; i++) {
                    AddressInfo addressInfo = filteredList.get(i);
                    String name = addressInfo.getCity().toLowerCase();
                    if (name.startsWith((String) value)) {
                        nList.add(addressInfo);
                    }
                }
                result.count = nList.size();
                result.values = nList;
            } else {
                // An empty constraint returns a fresh copy of the whole snapshot, so every address
                // comes back.
                List<AddressInfo> nList = new ArrayList<>(filterAddressInfoList);
                result.count = nList.size();
                result.values = nList;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The cast holds because performFiltering always stores an ArrayList in values.
            addressInfoList = (ArrayList<AddressInfo>) results.values;
            // clear() and add() work on the ArrayAdapter's private list from the constructor and
            // keep it in step with the new current list. A redraw is requested after each added
            // item.
            clear();
            for (int i = 0, l = addressInfoList.size(); i < l; i++) {
                AddressInfo addressInfo = addressInfoList.get(i);
                add(addressInfo);
                notifyDataSetChanged();
            }
        }
    }

    private static class AddressHolder {
        private TextView addressName;
    }
}
