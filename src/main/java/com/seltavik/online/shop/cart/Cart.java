package com.seltavik.online.shop.cart;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shopping cart: one line per saleable item with its quantity, kept in the order the items
 * were first added.
 */
public class Cart {

    private final Map<Saleable, Integer> cartItemMap = new LinkedHashMap<>();

    /**
     * Adds the quantity to the item's line, creating the line when it is new. A negative quantity
     * lowers an existing line, which must keep at least one unit.
     *
     * @throws ProductNotFoundException    if a negative quantity names an item not in the cart
     * @throws QuantityOutOfRangeException if the line would hold fewer than one unit
     */
    public void add(final Saleable product, int quantity) {
        Integer current = cartItemMap.get(product);
        if (current == null && quantity < 0) {
            throw new ProductNotFoundException();
        }
        int newQuantity = (current == null ? 0 : current) + quantity;
        if (newQuantity < 1) {
            throw new QuantityOutOfRangeException(newQuantity + " is not a valid quantity");
        }
        cartItemMap.put(product, newQuantity);
    }

    /**
     * @throws ProductNotFoundException if the item is not in the cart
     */
    public void remove(final Saleable product) {
        if (cartItemMap.remove(product) == null) {
            throw new ProductNotFoundException();
        }
    }

    public void clear() {
        cartItemMap.clear();
    }

    /**
     * A copy of the lines, in the order they were added.
     */
    public Map<Saleable, Integer> getItemWithQuantity() {
        return new LinkedHashMap<>(cartItemMap);
    }

    /**
     * Price times quantity of one line.
     *
     * @throws ProductNotFoundException if the item is not in the cart
     */
    public BigDecimal getCost(final Saleable product) {
        return product.getCartPrice().multiply(BigDecimal.valueOf(getQuantity(product)));
    }

    /**
     * Tax times quantity of one line.
     *
     * @throws ProductNotFoundException if the item is not in the cart
     */
    public BigDecimal getTaxPrice(final Saleable product) {
        return product.getTaxPrice().multiply(BigDecimal.valueOf(getQuantity(product)));
    }

    private int getQuantity(final Saleable product) {
        Integer quantity = cartItemMap.get(product);
        if (quantity == null) {
            throw new ProductNotFoundException();
        }
        return quantity;
    }

    public BigDecimal getTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (Saleable product : cartItemMap.keySet()) {
            total = total.add(getCost(product));
        }
        return total;
    }

    public BigDecimal getTotalTax() {
        BigDecimal total = BigDecimal.ZERO;
        for (Saleable product : cartItemMap.keySet()) {
            total = total.add(getTaxPrice(product));
        }
        return total;
    }

    public int getTotalQuantity() {
        int total = 0;
        for (int quantity : cartItemMap.values()) {
            total += quantity;
        }
        return total;
    }
}
