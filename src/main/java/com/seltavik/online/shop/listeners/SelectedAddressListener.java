/*
 * Callback that delivers the AddressInfo the user selected.
 */
package com.seltavik.online.shop.listeners;

import com.seltavik.online.shop.model.AddressInfo;

public interface SelectedAddressListener {

    void onSelectAddress(AddressInfo addressInfo);
}
