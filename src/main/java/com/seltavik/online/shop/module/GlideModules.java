/*
 * Declares an empty class with no fields or methods.
 */
package com.seltavik.online.shop.module;

public class GlideModules {}
