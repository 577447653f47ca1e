package com.seltavik.online.shop.model;

/**
 * Base class of ApiMessage; it declares no members.
 */
public class ApiAuthentication {
}
