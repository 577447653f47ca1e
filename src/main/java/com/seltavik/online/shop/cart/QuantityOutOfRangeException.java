package com.seltavik.online.shop.cart;

/**
 * The exception thrown when the requested quantity of products in the shopping cart
 * is out of range.
 *
 */
public class QuantityOutOfRangeException extends RuntimeException {

    /**
     * Serialization version. Change it only when older serialized forms should stop being read.
     */
    private static final long serialVersionUID = 44L;

    private static final String DEFAULT_MESSAGE = "Quantity is out of range";

    /**
     * Creates a {@code QuantityOutOfRangeException} with a default message.
     */
    public QuantityOutOfRangeException() {
        // Uses the fixed range message when the caller has no specific bound to report.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Creates a {@code QuantityOutOfRangeException} with a custom message.
     * @param message the message describing the exception
     */
    public QuantityOutOfRangeException(String message) {
        super(message);
    }
}
