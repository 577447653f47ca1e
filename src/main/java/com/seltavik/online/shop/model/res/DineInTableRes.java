/*
 * Response model that Gson fills from a server reply, holding a list of dine-in tables next to
 * whatever BaseResponse declares.
 */
package com.seltavik.online.shop.model.res;

import com.google.gson.annotations.SerializedName;
import com.seltavik.online.shop.model.DineInTable;
import com.seltavik.online.shop.networks.BaseResponse;

import java.util.List;

public class DineInTableRes extends BaseResponse {
    /**
     * Gson reads this list from the JSON key dine_in_tbl_list and leaves it null when the key is
     * absent.
     */
    @SerializedName("dine_in_tbl_list")
    private List<DineInTable> dineInTableList;

    public List<DineInTable> getDineInTableList() {
        return dineInTableList;
    }

    public void setDineInTableList(List<DineInTable> dineInTableList) {
        this.dineInTableList = dineInTableList;
    }
}
