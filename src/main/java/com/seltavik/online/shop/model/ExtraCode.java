/*
 * Declares an empty class with no fields or methods.
 */
package com.seltavik.online.shop.model;

public class ExtraCode {
}
