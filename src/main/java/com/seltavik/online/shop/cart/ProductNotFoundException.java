package com.seltavik.online.shop.cart;

/**
 * The exception thrown when a product cannot be found in the cart.
 *
 */
public class ProductNotFoundException extends RuntimeException {

    /**
     * Serialization version. Change it only when older serialized forms should stop being read.
     */
    private static final long serialVersionUID = 43L;

    private static final String DEFAULT_MESSAGE = "Product is not found in the shopping cart.";

    /**
     * Creates a {@code ProductNotFoundException} with a default message.
     */
    public ProductNotFoundException() {
        // Uses the fixed cart message when the caller has no details.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Creates a {@code ProductNotFoundException} with a custom message.
     * @param message the message describing the exception
     */
    public ProductNotFoundException(String message) {
        super(message);
    }
}
