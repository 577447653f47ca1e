/*
 * Checks the cart screen reached from the bottom menu: its lines and prices, the summary totals,
 * the plus and minus buttons, the remove dialog and the count badge. The expected figures follow a
 * 5% tax on every line, so for example a 410.00 subtotal gives 20.50 tax and a 430.50 total.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.AllProductFragment;
import com.seltavik.online.shop.view.fragment.CartDetailsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The cart screen, its quantities, totals and the badge. */
public class CartTest extends ShopTestBase {

    /**
     * Selects the cart tab. When the cart is empty or already open, this goes back to the home
     * list instead, as both tests expect.
     */
    static void openCart(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.navigation_cart);
        waitFor(() -> true);
    }

    private static String badge(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_cart_product_count)).getText().toString();
    }

    private static String cell(MainActivity main, int position, int id) {
        return ((TextView) row(main, R.id.recycler_view_cart, position).findViewById(id)).getText().toString();
    }

    /**
     * Checks the five summary figures in one call; the fee is 0.00 for every cart these tests
     * build.
     */
    private static void assertTotals(MainActivity main, String quantity, String subTotal, String tax, String total) {
        assertEquals(quantity, text(main, R.id.ac_tv_product_total_quantity));
        assertEquals(subTotal, text(main, R.id.ac_tv_product_sub_total));
        assertEquals("0.00", text(main, R.id.ac_tv_product_fee));
        assertEquals(tax, text(main, R.id.ac_tv_sales_tax));
        assertEquals(total, text(main, R.id.ac_tv_product_total_price));
    }

    @Test
    public void cartListsLinesWithTotalsAndPlusMinusAndRemoveChangeThem() {
        MainActivity main = startMain();
        openCart(main);
        assertEquals("Your Cart is empty", toast());
        assertTrue(current(main) instanceof AllProductFragment);

        // Two taps on row 3 and one on row 4 give two lines with quantities 2 and 1, so the badge
        // must reach 3.
        row(main, R.id.recycler_view_product, 3).findViewById(R.id.tv_add_to_cart).performClick();
        row(main, R.id.recycler_view_product, 3).findViewById(R.id.tv_add_to_cart).performClick();
        row(main, R.id.recycler_view_product, 4).findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(() -> "3".equals(badge(main)));
        openCart(main);
        assertTrue(current(main) instanceof CartDetailsFragment);
        assertEquals(View.GONE, main.findViewById(R.id.appbar_layout_main).getVisibility());

        assertEquals("MUG-01", cell(main, 0, R.id.tv_product_name));
        assertEquals("180.00", cell(main, 0, R.id.tv_product_unit));
        assertEquals("2", cell(main, 0, R.id.tv_product_quantity));
        // Each line total is the unit price times the quantity, with its own tax: 180.00 × 2 =
        // 360.00, and 5% of that is 18.00.
        assertEquals("360.00 Tax 18.00", cell(main, 0, R.id.tv_product_cart_total_price));
        assertEquals("No Warranty", cell(main, 0, R.id.tv_warranty));
        // The second line is therefore 50.00: 360.00 + 50.00 = 410.00, with 20.50 tax and a 430.50
        // total.
        assertTotals(main, "3", "410.00", "20.50", "430.50");

        row(main, R.id.recycler_view_cart, 1).findViewById(R.id.ib_plus).performClick();
        assertEquals("2", cell(main, 1, R.id.tv_product_quantity));
        assertEquals("100.00 Tax 5.00", cell(main, 1, R.id.tv_product_cart_total_price));
        assertTotals(main, "4", "460.00", "23.00", "483.00");
        waitFor(() -> "4".equals(badge(main)));

        row(main, R.id.recycler_view_cart, 0).findViewById(R.id.ib_minus).performClick();
        assertEquals("1", cell(main, 0, R.id.tv_product_quantity));
        assertTotals(main, "3", "280.00", "14.00", "294.00");
        assertEquals("3", badge(main));

        // At quantity 1, minus does not go to zero but opens a dialog, and its remove action
        // deletes the whole line.
        row(main, R.id.recycler_view_cart, 0).findViewById(R.id.ib_minus).performClick();
        Dialog remove = ShadowDialog.getLatestDialog();
        remove.findViewById(R.id.tv_product_remove).performClick();
        waitFor(() -> items(main, R.id.recycler_view_cart) == 1);
        assertTotals(main, "2", "100.00", "5.00", "105.00");
        assertEquals("2", badge(main));
        assertEquals(1, CartHelper.getCart().getItemWithQuantity().size());

        // While the cart screen is shown, choosing the cart tab again goes back home.
        openCart(main);
        assertTrue(current(main) instanceof AllProductFragment);
    }

    @Test
    public void removingTheLastLineGoesHome() {
        MainActivity main = startMain();
        row(main, R.id.recycler_view_product, 4).findViewById(R.id.tv_add_to_cart).performClick();
        openCart(main);
        // Removing the only line sends the screen home by itself and sets the badge to 0.
        row(main, R.id.recycler_view_cart, 0).findViewById(R.id.ib_minus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_remove).performClick();
        waitFor(() -> current(main) instanceof AllProductFragment);
        assertTrue(CartHelper.getCart().getItemWithQuantity().isEmpty());
        assertEquals("0", badge(main));
    }
}
