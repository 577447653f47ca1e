/*
 * Drives MainActivity under Robolectric and checks what the device back key does on each screen.
 * One test covers the exit dialog on the home page: No keeps the activity and the session, and Yes
 * ends the session and finishes the activity. The other test walks through the drawer and several
 * screens, and after each press it asserts which fragment is current.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.AllProductFragment;
import com.seltavik.online.shop.view.fragment.CartDetailsFragment;
import com.seltavik.online.shop.view.fragment.PlaceOrderFragment;
import com.seltavik.online.shop.view.fragment.ProductDetailsFragment;
import com.seltavik.online.shop.view.fragment.ProfileFragment;
import com.seltavik.online.shop.view.fragment.support.ChatFragment;
import com.seltavik.online.shop.view.fragment.support.ComplainFragment;
import com.seltavik.online.shop.view.fragment.users.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Device back follows MainActivity's rules, and on the home page asks before closing. */
public class BackTest extends ShopTestBase {

    /**
     * Presses back, then calls waitFor with a condition that is already true, so the helper's wait
     * step runs once before the caller reads dialogs or the current fragment.
     */
    private static void back(MainActivity main) {
        main.onBackPressed();
        waitFor(() -> true);
    }

    @Test
    public void backOnTheHomePageAsksAndYesEndsTheSessionAndCloses() {
        // Signing in makes the session check start true, so there is a session for Yes to end.
        signIn("rahim01", "01711000001");
        MainActivity main = startMain();
        back(main);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave everything as it was: the activity stays open and the
        // session stays.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !exit.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(Apps.checkSession());

        // A second press opens a fresh dialog, which getLatestDialog returns; its positive button
        // both clears the session and finishes the activity.
        back(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
        assertFalse(Apps.checkSession());
    }

    @Test
    public void eachScreenGoesBackWhereMainActivitySays() {
        // The details and checkout screens are opened below, so their requests get stub replies
        // first.
        server.reply("product_details.php", Replies.json("{'company_id':'7','product_details':[]}"));
        server.reply("shipping_address_download.php", Replies.json("{'code':200,'address_list':[]}"));
        MainActivity main = startMain();
        View appBar = main.findViewById(R.id.appbar_layout_main);

        main.findViewById(R.id.iv_right_menu).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // computeScroll is called by hand inside the wait so the drawer's slide moves on until it
        // reports open at the END edge.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END);
        });
        // With the drawer open, back closes the drawer and leaves the home list in place.
        back(main);
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.END);
        });
        assertTrue(current(main) instanceof AllProductFragment);

        row(main, R.id.recycler_view_product, 3).findViewById(R.id.tv_view_details).performClick();
        assertTrue(current(main) instanceof ProductDetailsFragment);
        back(main);
        assertTrue(current(main) instanceof AllProductFragment);
        assertEquals(View.VISIBLE, appBar.getVisibility());

        // A product is added first because choosing the cart tab with an empty cart only toasts
        // and stays home.
        row(main, R.id.recycler_view_product, 4).findViewById(R.id.tv_add_to_cart).performClick();
        ((BottomNavigationView) main.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.navigation_cart);
        click(main, R.id.ac_tv_pick_up);
        assertTrue(current(main) instanceof PlaceOrderFragment);
        // Back from checkout returns to the cart, and a second press goes home with the app bar
        // shown again.
        back(main);
        assertTrue(current(main) instanceof CartDetailsFragment);
        back(main);
        assertTrue(current(main) instanceof AllProductFragment);
        assertEquals(View.VISIBLE, appBar.getVisibility());

        ((BottomNavigationView) main.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.navigation_pay);
        click(main, R.id.tv_login_tab);
        assertTrue(current(main) instanceof LoginFragment);
        // Login was opened from the Pay tab, so back lands on the profile screen titled Pay, and
        // the next press goes home.
        back(main);
        assertTrue(current(main) instanceof ProfileFragment);
        assertEquals("Pay", text(main, R.id.tv_tools_bar_msg));
        back(main);
        assertTrue(current(main) instanceof AllProductFragment);

        main.onChangeFragment(ComplainFragment.getInstance(null));
        assertTrue(current(main) instanceof ComplainFragment);
        // Back from the complaint screen goes to chat, not straight home.
        back(main);
        assertTrue(current(main) instanceof ChatFragment);
        back(main);
        assertTrue(current(main) instanceof AllProductFragment);
    }
}
