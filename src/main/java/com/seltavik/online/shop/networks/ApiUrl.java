/*
 * Holds the endpoint addresses the app calls. Three are fixed literals; the rest are built by
 * appending a script name to the base path held by AppsSingleton, so all derived addresses share
 * one server root.
 */
package com.seltavik.online.shop.networks;

import com.seltavik.online.shop.utils.AppsSingleton;

public interface ApiUrl {

    String BASE_PATH_URL = "https://www.store-one.example/api-cus-basepath/api-base-path.php";
    String IMAGE_PATH = "https://store-one.example/upload/gallery/";
    String SLIDER_IMAGE_PATH = "https://store-two.example/upload/banner/";
    /**
     * This is not a compile-time constant, so it is read once, when ApiUrl is first initialized.
     * Later changes to the singleton's base path reach no constant here. Because script names are
     * appended directly, the path must end with a slash.
     */
    String BASE_URL = AppsSingleton.getAppsSingletonInstance().getApiMessages().getApiBasePath();
    String ALL_PRODUCT_URL = BASE_URL + "product_download.php";
    String PRODUCT_BY_P_CLASS_URL = BASE_URL + "product_class_wise_download.php";
    String ORDER_SUBMIT_URL = BASE_URL + "order_upload.php";
    String CUSTOMER_LOGIN_URL = BASE_URL + "customer_login.php";
    String CUSTOMER_REGISTRATION_URL = BASE_URL + "customer_registration.php";
    String REVIEW_URL = BASE_URL + "product_review.php";
    String REVIEW_CONTENT_URL = BASE_URL + "review_content.php";
    String ADD_REVIEW_URL = BASE_URL + "review_upload.php";
    /**
     * Ends in an open query parameter, so callers append the customer id; the support list and
     * chat type URLs work the same way.
     */
    String PRODUCT_BY_CUSTOMER_URL = BASE_URL + "product_by_customer.php?customer_id=";
    String SUPPORT_LIST_URL = BASE_URL + "support_by_product.php?product_id=";
    String SUPPORT_SUBMIT_URL = BASE_URL + "support_upload.php";
    String CHAT_TYPE_LIST_URL = BASE_URL + "chat_type_list.php?customer_id=";
    String SUPPORT_URL = BASE_URL + "support_download.php";
    String SUPPORT_BY_CUSTOMER_URL = BASE_URL + "chat_download_by_customer.php";
    String TRANSACTION_HISTORY_URL = BASE_URL + "transactions_history.php";
    String ADDRESS_URL = BASE_URL + "shipping_address_download.php";
    String ORDER_DOWNLOAD_URL = BASE_URL + "order_download.php";
    String PRODUCT_LIST_URL = BASE_URL + "sale_product_list.php";
    String PRODUCT_SLIDER_URL = BASE_URL + "product_slider.php";
    String SEARCH_PRODUCT_URL = BASE_URL + "search_product.php";
    String PRODUCT_DETAILS_URL = BASE_URL + "product_details.php";
    String API_DINE_IN_TABLE = BASE_URL + "dine_in_table_download.php";
}
