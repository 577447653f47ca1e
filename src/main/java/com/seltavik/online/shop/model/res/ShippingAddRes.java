package com.seltavik.online.shop.model.res;

import com.google.gson.annotations.SerializedName;
import com.seltavik.online.shop.model.AddressInfo;
import com.seltavik.online.shop.networks.BaseResponse;

import java.util.List;

/**
 * Gson response holding the shipping areas under the JSON key "address_list".
 */
public class ShippingAddRes extends BaseResponse {

    @SerializedName("address_list")
    private List<AddressInfo> addressInfoList;

    public List<AddressInfo> getAddressInfoList() {
        return addressInfoList;
    }
}
