package com.seltavik.online.shop.networks;

/**
 * Element type of the Retrofit product call in Api; nothing reads its fields.
 */
public class DataResponse {
}
