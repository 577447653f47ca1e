/*
 * Retrofit service declaration for downloading products a page at a time.
 */
package com.seltavik.online.shop.networks;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
    /**
     * Retrofit appends page_number and item_count to this fixed relative path and converts the
     * JSON array reply into a list.
     */
    @GET("product_download.php?user_name=demo_store&password=YOUR_PASSWORD&company=demo_store&&location=Main-Warehouse&pos=Main-Pos1&")
    Call<List<DataResponse>> getAllProducts(
        @Query("page_number") int pageNumber,
        @Query("item_count") int itemCount
    );
}
