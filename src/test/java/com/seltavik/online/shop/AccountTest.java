/*
 * Drives the profile, login, sign-up, seller and account screens end to end under Robolectric.
 * Each test starts MainActivity, moves through the bottom menu and taps views, while the fake
 * server from ShopTestBase answers each PHP endpoint with canned JSON. The tests then check the
 * toasts, the toolbar texts, the list rows, the preferences saved in the session and the
 * parameters the app sent. A few tests hold a reply with a CountDownLatch so the activity can be
 * rotated, stopped or switched to another tab before the reply arrives.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.ProfileFragment;
import com.seltavik.online.shop.view.fragment.support.SaleUpdateFragment;
import com.seltavik.online.shop.view.fragment.users.AccountFragment;
import com.seltavik.online.shop.view.fragment.users.AddProductFragment;
import com.seltavik.online.shop.view.fragment.users.LoginFragment;
import com.seltavik.online.shop.view.fragment.users.OrderDetailsFragment;
import com.seltavik.online.shop.view.fragment.users.SignUpFragment;
import com.seltavik.online.shop.view.fragment.users.TransactionHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The profile tabs, login, sign-up, add product, the account with its orders, transactions. */
public class AccountTest extends ShopTestBase {

    /**
     * This reply, written with single quotes, carries code 200, a welcome message and one
     * customer_info entry. The entry's name field is the value the tests expect to find under
     * userName in the session.
     */
    private static final String CUSTOMER = "{'code':200,'message':'Welcome back','customer_info':[{'id':'1','name':'rahim01',"
            + "'mobile':'01711000001','email':'r@mail.bd','entry_time':'2024-01-10 10:15:00','address':'Dhaka','full_name':'Rahim'}]}";

    /**
     * Runs before each test. The login succeeds only for the one known password and otherwise
     * returns code 401 with a message. For status "1" the order download gives three lines, two of
     * them with the same order number; for any other status it gives a single line.
     */
    @Before
    public void accountReplies() {
        server.reply("customer_login.php", params -> Replies.json("rahim123".equals(params.get("password"))
                ? CUSTOMER : "{'code':401,'message':'Wrong mobile number or password'}"));
        server.reply("order_download.php", params -> Replies.json("1".equals(params.get("status"))
                ? "{'code':200,'order_list':[" + line("SO-1", "Mug", 2, 100) + "," + line("SO-2", "Pen", 1, 50) + ","
                + line("SO-1", "Book", 1, 100) + "]}"
                : "{'code':200,'order_list':[" + line("SO-3", "Tea", 1, 20) + "]}"));
    }

    /**
     * Builds one order line as JSON, with amount set to quantity times price. Because price is a
     * double, quantity 2 and price 100 are written as 100.0 and 200.0.
     */
    private static String line(String number, String product, int quantity, double price) {
        return "{'orderNumber':'" + number + "','orderDate':'2024-03-12','recipient':'Rahim','address':'Road 5',"
                + "'recipientPhone':'0171','productName':'" + product + "','quantity':" + quantity + ",'price':" + price
                + ",'amount':" + quantity * price + "}";
    }

    /**
     * The always-true condition makes one pass through waitFor before the test reads the screen.
     */
    private static void menu(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_menu)).setSelectedItemId(item);
        waitFor(() -> true);
    }

    /**
     * The login and sign-up forms sit inside child fragments, so this searches each child's view
     * for the id and returns null if none has it.
     */
    private static View inside(Fragment fragment, int id) {
        return get(() -> {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                View view = child.getView() == null ? null : child.getView().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
            return null;
        });
    }


    /**
     * Opens the preferences file that the app writes the sign-in to; the tests read its userName
     * and mobile keys.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * With no session, which tabs appear depends on the menu item: the account item shows both
     * sign-up and add product, support hides sign-up, and pay hides add product.
     */
    @Test
    public void withoutASessionTheMenuOpensProfileWithTheTabsItsStatusAllows() {
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        assertTrue(current(main) instanceof ProfileFragment);
        assertEquals("User Account", text(main, R.id.tv_tools_bar_msg));
        assertEquals("Login to order", text(main, R.id.tv_login_title));
        assertEquals("New here? Sign up", text(main, R.id.tv_sign_up_title));
        assertEquals("Sell your products", text(main, R.id.tv_add_product_title));
        assertEquals(View.VISIBLE, current(main).requireView().findViewById(R.id.ll_sign_up_tab_holder).getVisibility());
        assertEquals(View.VISIBLE, current(main).requireView().findViewById(R.id.ll_add_product_tab_holder).getVisibility());

        menu(main, R.id.navigation_support);
        assertEquals("User Support", text(main, R.id.tv_tools_bar_msg));
        assertEquals(View.GONE, current(main).requireView().findViewById(R.id.ll_sign_up_tab_holder).getVisibility());
        assertEquals(View.VISIBLE, current(main).requireView().findViewById(R.id.ll_add_product_tab_holder).getVisibility());

        menu(main, R.id.navigation_pay);
        assertEquals("Pay", text(main, R.id.tv_tools_bar_msg));
        assertEquals(View.GONE, current(main).requireView().findViewById(R.id.ll_add_product_tab_holder).getVisibility());
    }

    @Test
    public void loginChecksTheFieldsShowsTheServersRefusalAndOpensTheAccount() {
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        click(main, R.id.tv_login_tab);
        assertTrue(current(main) instanceof LoginFragment);
        // Tapping with empty fields gives the local "Mobile is empty" toast.
        click(main, R.id.tv_login);
        assertEquals("Mobile is empty", toast());

        ((EditText) main.findViewById(R.id.et_mobile)).setText("01711000001");
        ((EditText) main.findViewById(R.id.et_password)).setText("wrong1");
        click(main, R.id.tv_login);
        // A wrong password shows the server's 401 message, and the button label goes back to
        // Login.
        waitFor(() -> "Wrong mobile number or password".equals(toast()));
        assertEquals("Login", text(main, R.id.tv_login));

        ((EditText) main.findViewById(R.id.et_password)).setText("rahim123");
        click(main, R.id.tv_login);
        waitFor(() -> current(main) instanceof AccountFragment);
        assertEquals("01711000001", server.last("customer_login.php").get("mobile"));
        // The session keeps the name from the reply, not anything that was typed.
        assertEquals("rahim01", session().getString("userName", null));
        assertEquals("01711000001", session().getString("mobile", null));
        assertEquals("My Account", text(main, R.id.tv_tools_bar_msg));
    }

    @Test
    public void signUpRegistersTheCustomerAndOpensTheAccount() {
        server.reply("customer_registration.php", Replies.json(CUSTOMER.replace("rahim01", "Sami_H")));
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        click(main, R.id.tv_sign_up_tab);
        assertTrue(current(main) instanceof SignUpFragment);
        ((EditText) main.findViewById(R.id.et_name)).setText("Al");
        click(main, R.id.tv_sign_up);
        assertEquals("Name must be minimum 3 characters", toast());

        ((EditText) main.findViewById(R.id.et_name)).setText("Sami H");
        ((EditText) main.findViewById(R.id.et_mobile)).setText("01999000000");
        ((EditText) main.findViewById(R.id.et_password)).setText("secret");
        click(main, R.id.tv_sign_up);
        waitFor(() -> current(main) instanceof AccountFragment);
        Map<String, String> sent = server.last("customer_registration.php");
        assertEquals("Sami H", sent.get("name"));
        assertEquals("01999000000", sent.get("mobile"));
        // An email left blank is still sent, as an empty value.
        assertEquals("", sent.get("email"));
        // The reply's name differs from the typed name, which shows that the session takes the
        // server's value.
        assertEquals("Sami_H", session().getString("userName", null));
    }

    @Test
    public void addProductLetsASellerLogInAndListsTheSellersProducts() {
        // The product code is under name, and the display text is under names.
        server.reply("sale_product_list.php", Replies.json("{'code':200,'product_list':[{'name':'MAT-6','names':'Yoga Mat',"
                + "'price':'950.00','qty_left':'7'}]}"));
        MainActivity main = startMain();
        menu(main, R.id.navigation_support);
        click(main, R.id.tv_add_product_tab);
        Fragment addProduct = current(main);
        assertTrue(addProduct instanceof AddProductFragment);
        // Two levels up from the mobile field is the login form's own layout, whose header is
        // hidden for add_product.
        assertEquals(View.GONE, ((View) inside(addProduct, R.id.et_mobile).getParent().getParent())
                .findViewById(R.id.tv_tools_bar_msg).getVisibility());
        ((EditText) inside(addProduct, R.id.et_mobile)).setText("01711000001");
        ((EditText) inside(addProduct, R.id.et_password)).setText("rahim123");
        inside(addProduct, R.id.tv_login).performClick();

        // A successful seller login starts SaleUpdateFragment as a new activity, which the test
        // then launches itself with the same intent.
        Intent next = get(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SaleUpdateFragment.class.getName(), next.getComponent().getClassName());
        SaleUpdateFragment sale = start(SaleUpdateFragment.class, next);
        ListView rows = sale.findViewById(R.id.list_view_items);
        waitFor(() -> rows.getAdapter() != null);
        // The row text follows the format built in SaleUpdateFragment: display name, code in
        // parentheses, then price and stock.
        assertEquals("Yoga Mat (MAT-6)\nBDT 950.00, 7 left", rows.getAdapter().getItem(0));
        assertEquals("rahim01", server.last("sale_product_list.php").get("customer_id"));
    }

    @Test
    public void pendingOrdersListTheLinesAndADetailShowsTheTotalsAndPayment() {
        // Stores a session directly, so the account opens without a login request.
        signIn("rahim01", "01711000001");
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        Fragment account = current(main);
        assertTrue(account instanceof AccountFragment);
        assertEquals("My Account", text(main, R.id.tv_tools_bar_msg));
        inside(account, R.id.tv_pending).performClick();
        // The three pending lines give three rows, even though two of them belong to the same
        // order.
        waitFor(() -> items(main, R.id.rv_orders) == 3);
        assertEquals("Pending Orders", text(main, R.id.tv_tools_bar_msg));
        assertEquals("rahim01", server.last("order_download.php").get("customer_id"));
        assertEquals("1", server.last("order_download.php").get("status"));
        assertEquals(View.VISIBLE, row(main, R.id.rv_orders, 0).findViewById(R.id.tv_order_pay_now).getVisibility());

        row(main, R.id.rv_orders, 0).findViewById(R.id.tv_order_details).performClick();
        waitFor(() -> current(main) instanceof OrderDetailsFragment);
        assertEquals("Order No : SO-1", text(main, R.id.tv_details_order_no));
        // The details gather only SO-1's two lines. The expected figures add up: 200 + 100 is 300,
        // VAT at 15% is 45, adding 50 shipping gives 395, and the minimum payment expected is a
        // tenth of 395.
        assertEquals(2, ((ListView) main.findViewById(R.id.list_view_items)).getAdapter().getCount());
        assertEquals("300.00", text(main, R.id.tv_details_total));
        assertEquals("VAT 15%", text(main, R.id.tv_details_vat_percentage));
        assertEquals("45.00", text(main, R.id.tv_details_vat));
        assertEquals("50.00", text(main, R.id.tv_details_shipping_charge));
        assertEquals("395.00", text(main, R.id.tv_details_total_payable));
        assertEquals("39.50", text(main, R.id.tv_details_checked_minimum_payment));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_details_part).getVisibility());

        // Going back must reload the Pending list and restore its title, which relies on the
        // stored status.
        main.onBackPressed();
        waitFor(() -> current(main) instanceof AccountFragment && items(main, R.id.rv_orders) == 3);
        assertEquals("Pending Orders", text(main, R.id.tv_tools_bar_msg));
    }

    @Test
    public void inReviewOrdersHidePayNowAndThePaymentPart() {
        signIn("rahim01", "01711000001");
        MainActivity main = startMain();
        menu(main, R.id.navigation_pay);
        // The pay menu reaches the same order menus, and In Review sends status 4.
        inside(current(main), R.id.tv_in_review).performClick();
        waitFor(() -> items(main, R.id.rv_orders) == 1);
        assertEquals("4", server.last("order_download.php").get("status"));
        assertEquals(View.GONE, row(main, R.id.rv_orders, 0).findViewById(R.id.tv_order_pay_now).getVisibility());
        row(main, R.id.rv_orders, 0).findViewById(R.id.tv_order_details).performClick();
        waitFor(() -> current(main) instanceof OrderDetailsFragment);
        // An in-review order shows neither the payment part nor the proceed button.
        assertEquals(View.GONE, main.findViewById(R.id.ll_details_part).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_proceed_to_payment).getVisibility());
    }

    @Test
    public void transactionHistoryListsTheCustomersCreditsAndDebits() {
        server.reply("transactions_history.php", Replies.json("{'code':200,'transaction_list':["
                + "{'id':'1','entry_time':'2024-03-01 10:00:00','inv_coa':'Cash','voucher':'V-1','description':'Paid',"
                + "'type':'Receive','amount':'300','deb_cu_balance':'-500','cheque_realized':'200','cheque_clear':'0',"
                + "'cheque_deposit':'0','cheque_issued':'0'},"
                + "{'id':'2','entry_time':'2024-03-02 11:00:00','inv_coa':'Sales','voucher':'INV-9','description':'Mug',"
                + "'type':'Sale','amount':'200','deb_cu_balance':'-300','cheque_realized':'0','cheque_clear':'0',"
                + "'cheque_deposit':'0','cheque_issued':'0'}]}"));
        signIn("rahim01", "01711000001");
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        inside(current(main), R.id.ac_tv_transaction_history).performClick();
        assertTrue(current(main) instanceof TransactionHistoryFragment);
        // Both transactions arrive in one reply and become two rows.
        waitFor(() -> items(main, R.id.rv_transaction_history) == 2);
        assertEquals("rahim01", server.last("transactions_history.php").get("customer_id"));
        View credit = row(main, R.id.rv_transaction_history, 0);
        // The receipt row's expected credit is 500.0 even though its amount field is 300, and its
        // debit cell is left empty.
        assertEquals("500.0", ((TextView) credit.findViewById(R.id.tv_amount_cr)).getText().toString());
        assertEquals("", ((TextView) credit.findViewById(R.id.tv_amount_dr)).getText().toString());
        assertEquals("-500.0", ((TextView) credit.findViewById(R.id.tv_balance)).getText().toString());
        // The expected details begin with the entry date put in day-first order, then the voucher,
        // then the account.
        assertTrue(((TextView) credit.findViewById(R.id.tv_details)).getText().toString().startsWith("01-03-2024\nV-1\nCash"));
        // The sale row puts its amount in the debit column.
        assertEquals("200.0", ((TextView) row(main, R.id.rv_transaction_history, 1).findViewById(R.id.tv_amount_dr)).getText().toString());
    }

    @Test
    public void turningTheDeviceBeforeTheLoginReplyArrivesStillLogsIn() {
        // The login reply is held until the latch is released, so the test can act while the
        // request is still open.
        CountDownLatch release = new CountDownLatch(1);
        server.reply("customer_login.php", held(release, Replies.json(CUSTOMER)));
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        click(main, R.id.tv_login_tab);
        ((EditText) main.findViewById(R.id.et_mobile)).setText("01711000001");
        ((EditText) main.findViewById(R.id.et_password)).setText("rahim123");
        click(main, R.id.tv_login);
        // The activity is recreated while the request is still open; the login must still finish
        // and save the session.
        MainActivity turned = turn(main);
        release.countDown();
        waitFor(() -> "Welcome back".equals(toast()));
        assertEquals("rahim01", session().getString("userName", null));
        // After the rotated activity takes the reply, it ends on a screen showing the product
        // list.
        waitFor(() -> items(turned, R.id.recycler_view_product) > 0);
    }

    @Test
    public void leavingTheAppBeforeTheLoginReplyArrivesShowsTheAccountOnReturn() {
        CountDownLatch release = new CountDownLatch(1);
        server.reply("customer_login.php", held(release, Replies.json(CUSTOMER)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> items(main, R.id.recycler_view_product) > 0);
        menu(main, R.id.navigation_user_account);
        click(main, R.id.tv_login_tab);
        ((EditText) main.findViewById(R.id.et_mobile)).setText("01711000001");
        ((EditText) main.findViewById(R.id.et_password)).setText("rahim123");
        click(main, R.id.tv_login);
        // The reply arrives while the activity is stopped, so the switch to the account screen
        // must wait until the activity returns.
        controller.pause().stop();
        release.countDown();
        waitFor(() -> "Welcome back".equals(toast()));
        controller.start().resume();
        // After start and resume, the account fragment is showing.
        assertTrue(current(main) instanceof AccountFragment);
        controller.pause().stop().destroy();
    }

    @Test
    public void aSellerWhoSwitchesToTheLoginTabBeforeTheSignUpReplyStillGetsTheProductList() {
        CountDownLatch release = new CountDownLatch(1);
        server.reply("customer_registration.php", held(release, Replies.json(CUSTOMER.replace("rahim01", "Sami_H"))));
        MainActivity main = startMain();
        menu(main, R.id.navigation_support);
        click(main, R.id.tv_add_product_tab);
        Fragment addProduct = current(main);
        click(main, R.id.tv_sign_up_tab);
        ((EditText) inside(addProduct, R.id.et_name)).setText("Sami H");
        ((EditText) inside(addProduct, R.id.et_mobile)).setText("01999000000");
        ((EditText) inside(addProduct, R.id.et_password)).setText("secret");
        inside(addProduct, R.id.tv_sign_up).performClick();
        // The sign-up form is replaced before its reply arrives, yet the reply must still start
        // the seller's product list and save the session.
        click(main, R.id.tv_login_tab);
        release.countDown();
        Intent next = get(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SaleUpdateFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("Sami_H", session().getString("userName", null));
    }

    @Test
    public void transactionHistoryWithAnEmptyAmountShowsTheErrorMessage() {
        server.reply("transactions_history.php", Replies.json("{'code':200,'transaction_list':["
                + "{'id':'1','entry_time':'2024-03-01 10:00:00','inv_coa':'Cash','voucher':'V-1','description':'Paid',"
                + "'type':'Receive','amount':'','deb_cu_balance':'-500','cheque_realized':'200','cheque_clear':'0',"
                + "'cheque_deposit':'0','cheque_issued':'0'}]}"));
        signIn("rahim01", "01711000001");
        MainActivity main = startMain();
        menu(main, R.id.navigation_user_account);
        inside(current(main), R.id.ac_tv_transaction_history).performClick();
        assertTrue(current(main) instanceof TransactionHistoryFragment);
        waitFor(() -> "Something went wrong, please try again".equals(toast()));
        // The loader is hidden even when that reply fails.
        assertEquals(View.GONE, current(main).requireView().findViewById(R.id.pb_loader).getVisibility());
    }
}
