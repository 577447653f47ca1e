/*
 * Tests the order flow from the cart's delivery buttons through PlaceOrderFragment, the payment
 * method screen and the area search screen. It checks both the toast shown for each form check and
 * the fields sent to order_upload.php. Every test starts from stub replies for the area list, the
 * dine-in tables and a successful upload, and a single test may replace any of them. The checkout
 * helper puts one mug in the cart and waits until the area list has been fetched once and the
 * loader is hidden, so form actions run against a loaded screen.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.AllProductFragment;
import com.seltavik.online.shop.view.fragment.OrderConfirmFragment;
import com.seltavik.online.shop.view.fragment.PlaceOrderFragment;
import com.seltavik.online.shop.view.fragment.orderSubmit.SearchAddressFragment;
import com.seltavik.online.shop.view.fragment.paymentMethods.PaymentMethodFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Checkout, paying an order, and the area search screen. */
public class CheckoutTest extends ShopTestBase {

    /**
     * Runs before each test. Each area carries a charge and an urgent value, which the tests below
     * see as the Regular and Express shipping charges.
     */
    @Before
    public void checkoutReplies() {
        server.reply("shipping_address_download.php", Replies.json("{'code':200,'address_list':["
                + "{'city':'Banani','state':'Dhaka','country':'BD','charge':60.0,'urgent':100.0},"
                + "{'city':'Agrabad','state':'Chittagong','country':'BD','charge':80.0,'urgent':120.0}]}"));
        server.reply("dine_in_table_download.php", Replies.json("{'code':200,'dine_in_tbl_list':[{'name':'T1'},{'name':'T2'}]}"));
        server.reply("order_upload.php", Replies.json("{'code':200,'message':'Order placed'}"));
    }

    /** Puts one mug (180.00 and 9.00 tax) in the cart and opens checkout for the delivery type. */
    private MainActivity checkout(int deliveryButton) {
        MainActivity main = startMain();
        row(main, R.id.recycler_view_product, 3).findViewById(R.id.tv_add_to_cart).performClick();
        CartTest.openCart(main);
        click(main, deliveryButton);
        assertTrue(current(main) instanceof PlaceOrderFragment);
        // The form must have asked for areas exactly once and hidden its loader before the caller
        // types or picks anything.
        waitFor(() -> server.count("shipping_address_download.php") == 1);
        waitFor(() -> View.GONE == current(main).requireView().findViewById(R.id.pb_loader).getVisibility());
        return main;
    }

    /**
     * The field is looked up in the current fragment's view, so this only works while the form is
     * the current screen.
     */
    private static void type(MainActivity main, int id, String value) {
        ((EditText) current(main).requireView().findViewById(id)).setText(value);
    }

    private static void placeOrder(MainActivity main) {
        click(main, R.id.ac_tv_order_confirm);
    }

    /** Opens the full-screen popup of the view, filters its list by the text and picks the first row. */
    private static void pickFromPopup(MainActivity main, int opener, int search, int list, String filter) {
        // The wait for exactly one row makes the filter text a precondition: it must match a
        // single entry, or the wait never succeeds.
        click(main, opener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(search)).setText(filter);
        ListView rows = popup.getContentView().findViewById(list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        waitFor(() -> !popup.isShowing());
    }

    @Test
    public void existingCustomerPlacesAHomeDeliveryOrderWithTheExpressCharge() {
        MainActivity main = checkout(R.id.ac_tv_home_delivery);
        // With one mug, the subtotal is 180.00, the tax 9.00 and the total 189.00, before any
        // shipping.
        assertEquals("Delivery", text(main, R.id.ac_tv_selected_delivery_type));
        assertEquals("180.00", text(main, R.id.ac_tv_sub_total));
        assertEquals("9.00", text(main, R.id.ac_tv_sales_tax));
        assertEquals("189.00", text(main, R.id.ac_tv_total));

        // Each press on an incomplete form shows one message, checked in this order: user type,
        // mobile, area, then address.
        placeOrder(main);
        assertEquals("Please select an user type.", toast());
        click(main, R.id.ac_tv_existing_user);
        placeOrder(main);
        assertEquals("Mobile number is empty", toast());
        type(main, R.id.ac_et_cus_mobile, "01711000001");
        type(main, R.id.ac_et_cus_password, "rahim123");
        placeOrder(main);
        assertEquals("Please select Area/Thana.", toast());

        ((RadioButton) current(main).requireView().findViewById(R.id.rb_express)).setChecked(true);
        pickFromPopup(main, R.id.ac_tv_sh_area, R.id.ac_et_search_customer_area, R.id.list_view_customer_area, "ag");
        assertEquals("Agrabad (Chittagong)", text(main, R.id.ac_tv_sh_area));
        assertEquals("120.0", text(main, R.id.ac_tv_shipping_charge));
        assertEquals("309.0", text(main, R.id.ac_tv_total));
        placeOrder(main);
        assertEquals("Your address is empty", toast());

        type(main, R.id.ac_et_sh_address, "Road 5, House 2");
        placeOrder(main);
        waitFor(() -> current(main) instanceof OrderConfirmFragment);
        // The last upload's fields are read back: u_status 1 goes with the existing user, and the
        // cart is sent as JSON in order_list.
        Map<String, String> order = server.last("order_upload.php");
        assertEquals("1", order.get("u_status"));
        assertEquals("01711000001", order.get("mobile"));
        assertEquals("Agrabad", order.get("city"));
        assertEquals("Chittagong", order.get("district"));
        assertEquals("Road 5, House 2", order.get("address"));
        assertEquals("120.0", order.get("shipping_charge"));
        assertEquals("309.0", order.get("total"));
        assertEquals("Home Delivery", order.get("order_type"));
        assertEquals("Express", order.get("home_delivery_type"));
        assertEquals("Pay on Delivery", order.get("payment_method"));
        assertTrue(order.get("order_list").contains("\"cartQuantity\":1"));
        assertTrue(order.get("order_list").contains("\"name\":\"MUG-01\""));

        // A successful order empties the cart and sets the badge to 0, and the confirmation's
        // continue button goes home with the app bar shown.
        assertTrue(CartHelper.getCart().getItemWithQuantity().isEmpty());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_cart_product_count)).getText().toString());
        click(main, R.id.tv_continue_shop);
        assertTrue(current(main) instanceof AllProductFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.appbar_layout_main).getVisibility());
    }

    @Test
    public void switchingTheSpeedReplacesTheChargeAndNewCustomerChecksRunInOrder() {
        MainActivity main = checkout(R.id.ac_tv_home_delivery);
        // New-customer checks also run in order: the 2-character password fails first, and only
        // once it passes does the 2-character name fail.
        click(main, R.id.ac_tv_new_user);
        type(main, R.id.ac_et_cus_mobile, "01800");
        type(main, R.id.ac_et_cus_password, "pw");
        placeOrder(main);
        assertEquals("Your password must be minimum 3 characters", toast());
        type(main, R.id.ac_et_cus_password, "secret");
        type(main, R.id.ac_et_cus_name, "Al");
        placeOrder(main);
        assertEquals("Your name must be minimum 3 characters", toast());

        pickFromPopup(main, R.id.ac_tv_sh_area, R.id.ac_et_search_customer_area, R.id.list_view_customer_area, "ban");
        // Banani's regular charge gives 189 + 60 = 249.0. Express swaps in the urgent 100.0 for
        // 289.0, and Regular puts 249.0 back, so the charge is replaced, not added.
        assertEquals("60.0", text(main, R.id.ac_tv_shipping_charge));
        assertEquals("249.0", text(main, R.id.ac_tv_total));
        ((RadioButton) current(main).requireView().findViewById(R.id.rb_express)).setChecked(true);
        assertEquals("100.0", text(main, R.id.ac_tv_shipping_charge));
        assertEquals("289.0", text(main, R.id.ac_tv_total));
        ((RadioButton) current(main).requireView().findViewById(R.id.rb_regular)).setChecked(true);
        assertEquals("249.0", text(main, R.id.ac_tv_total));
    }

    @Test
    public void guestDineInSendsTheTableAndARefusalKeepsTheForm() {
        // This is registered after the @Before reply, and the refusal toast below relies on this
        // 409 reply being the one served.
        server.reply("order_upload.php", Replies.json("{'code':409,'message':'Table T2 is taken'}"));
        MainActivity main = checkout(R.id.ac_tv_dine_in);
        assertEquals("Dine In", text(main, R.id.ac_tv_selected_delivery_type));
        assertEquals("Service Charge", text(main, R.id.ac_tv_charge_name));
        // The tables come from a second request, which must finish before the table popup is
        // opened.
        waitFor(() -> server.count("dine_in_table_download.php") == 1);
        settle();
        pickFromPopup(main, R.id.rl_tbl_holder, R.id.ac_et_dine_in_tbl, R.id.iv_dine_in_tbl, "T2");
        assertEquals("T2", text(main, R.id.ac_tv_dine_in_tbl));

        // A guest order hides the delivery phone field and is sent with u_status 3.
        click(main, R.id.ac_tv_guest_user);
        assertEquals(View.GONE, current(main).requireView().findViewById(R.id.ac_et_sh_add_phone).getVisibility());
        placeOrder(main);
        waitFor(() -> "Table T2 is taken".equals(toast()));
        Map<String, String> order = server.last("order_upload.php");
        assertEquals("3", order.get("u_status"));
        assertEquals("T2", order.get("dine_in_table_name"));
        assertEquals("Dine In", order.get("order_type"));
        // Dine-in sends no delivery speed and a 0.00 charge, so the total stays 189.00.
        assertEquals("", order.get("home_delivery_type"));
        assertEquals("0.00", order.get("shipping_charge"));
        assertEquals("189.00", order.get("total"));
        // After the refusal, the form stays open and its button reads Place Order again.
        assertEquals("Place Order", text(main, R.id.ac_tv_order_confirm));
        assertTrue(current(main) instanceof PlaceOrderFragment);
    }

    @Test
    public void paymentMethodScreenSubmitsTheOrderWithTheChosenMethod() {
        MainActivity main = startMain();
        PaymentMethodFragment pay = PaymentMethodFragment.getInstance();
        android.os.Bundle args = new android.os.Bundle();
        // The payment screen gets its order through the order_info argument, built by Gson from
        // JSON.
        args.putSerializable("order_info", new Gson().fromJson(Replies.json("{'userStatus':'1','recipient':'',"
                + "'address':'Road 5','phone':'','city':'Banani','district':'Dhaka','country':'BD','shippingCharge':'60.0',"
                + "'total':'249.0','cartData':'[]','mobile':'01711000001','password':'rahim123'}"), OrderInfo.class));
        pay.setArguments(args);
        main.onChangeFragment(pay);

        // Submitting before a method is chosen is refused. After card on delivery is picked, the
        // upload carries Card and the order's own total and mobile.
        click(main, R.id.tv_submit_order);
        assertEquals("Please choose a payment method", toast());
        click(main, R.id.rd_card_on_delivery);
        click(main, R.id.tv_submit_order);
        waitFor(() -> current(main) instanceof OrderConfirmFragment);
        Map<String, String> order = server.last("order_upload.php");
        assertEquals("Card", order.get("payment_method"));
        assertEquals("249.0", order.get("total"));
        assertEquals("01711000001", order.get("mobile"));
        assertEquals("", order.get("name"));
    }

    @Test
    public void areaSearchFiltersAsYouTypeAndPickingFillsTheField() {
        MainActivity main = startMain();
        // Three areas are stored directly, so the search screen needs no download.
        Apps.setAllAddress(new Gson().fromJson(Replies.json("{'address_list':[{'city':'Banani','state':'Dhaka'},"
                + "{'city':'Agrabad','state':'Chittagong'},{'city':'Badda','state':'Dhaka'}]}"),
                com.seltavik.online.shop.model.res.ShippingAddRes.class).getAddressInfoList());
        main.onChangeFragment(SearchAddressFragment.getInstance());
        ListView rows = current(main).requireView().findViewById(R.id.list_view_customer_area);
        assertEquals(3, rows.getAdapter().getCount());
        // Two of the three areas remain for "ba". Banani and Badda start with it, ignoring case,
        // while Agrabad only contains it, so the filter matches from the start of the city.
        type(main, R.id.ac_et_search_customer_area, "ba");
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Position 1 of the filtered list is Badda, and picking it writes only the city into the
        // field.
        rows.performItemClick(null, 1, 1);
        assertEquals("Badda", text(main, R.id.ac_et_search_customer_area));
    }

    @Test
    public void anAreaSearchLeftUnpickedKeepsEveryAreaForTheNextForm() {
        MainActivity main = checkout(R.id.ac_tv_home_delivery);
        click(main, R.id.ac_tv_existing_user);
        click(main, R.id.ac_tv_sh_area);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ac_et_search_customer_area)).setText("ban");
        ListView rows = popup.getContentView().findViewById(R.id.list_view_customer_area);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The popup is closed without a pick, while its filter still shows one row.
        popup.dismiss();

        click(main, R.id.ac_tv_new_user);
        click(main, R.id.ac_tv_sh_area);
        ListView next = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_view_customer_area);
        // Both areas come back for the next form, so filtering must not shrink the stored area
        // list.
        assertEquals(2, next.getAdapter().getCount());
    }

    @Test
    public void turningTheDeviceWhileAnOrderIsOutStillShowsTheServerError() throws InterruptedException {
        MainActivity main = startMain();
        PaymentMethodFragment pay = PaymentMethodFragment.getInstance();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("order_info", new Gson().fromJson(Replies.json("{'userStatus':'1','recipient':'',"
                + "'address':'Road 5','phone':'','city':'Banani','district':'Dhaka','country':'BD','shippingCharge':'60.0',"
                + "'total':'249.0','cartData':'[]','mobile':'01711000001','password':'rahim123'}"), OrderInfo.class));
        pay.setArguments(args);
        main.onChangeFragment(pay);
        // The test waits on asked until the upload has reached the server. release is counted down
        // in finally, so the held reply is let go even when an assertion fails.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.reply("order_upload.php", held(asked, release, null));
        try {
            click(main, R.id.rd_card_on_delivery);
            click(main, R.id.tv_submit_order);
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // Recreating the activity while the upload is still out checks that its failure still
            // reaches the user as the server_error toast.
            main.recreate();
        } finally {
            release.countDown();
        }
        waitFor(() -> main.getString(R.string.server_error).equals(toast()));
    }
}
