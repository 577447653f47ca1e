/*
 * Drives the support tab of MainActivity against scripted server replies. It covers the chat list
 * and its type filter, the complaint form's field checks and upload, and how many Volley
 * dispatcher threads changing chat types starts. It also covers turning the device while a reply
 * is held back. The @Before step signs in and scripts the chat-type list, the full message list,
 * and the filtered list, which echoes the requested chat_type. Tests that open the complaint form
 * add the product, support-item and upload replies they need. Tests that hold a reply with a
 * CountDownLatch turn the device, then release the latch. They end by waiting for the turned
 * activity's own requests before settling.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.support.ChatFragment;
import com.seltavik.online.shop.view.fragment.support.ComplainFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The support chat and the complaint form. */
public class SupportTest extends ShopTestBase {

    /**
     * Builds one support_list entry in which only the type, product and text vary; complaint_list
     * is always Screen.
     */
    private static String message(String type, String product, String text) {
        return "{'support':'" + type + "','product_detail':'" + product + "','complaint_list':'Screen','message':'" + text + "',"
                + "'priority1':'2024-03-05 10:00:00','priority2':'0000-00-00 00:00:00','priority3':'0000-00-00 00:00:00',"
                + "'sent':'2024-03-04 09:00:00'}";
    }

    @Before
    public void supportReplies() {
        // These credentials come back as customer_id, customer and mobile in the requests the
        // tests inspect.
        signIn("rahim01", "01711000001");
        server.reply("chat_type_list.php", Replies.json("{'code':200,'chat_type_list':[{'id':'1','product_detail':'Phone A10'},"
                + "{'id':'2','product_detail':'Delivery'}]}"));
        server.reply("support_download.php", Replies.json("{'code':200,'support_list':[" + message("1", "Phone A10", "Cracked")
                + "," + message("2", "Delivery", "Late") + "]}"));
        // The reply is built from each request, so the one message's product is whatever chat_type
        // the app sent, for example "Delivery".
        server.reply("chat_download_by_customer.php", params -> Replies.json("{'code':200,'support_list':["
                + message("2", params.get("chat_type"), "Late") + "]}"));
    }


    /** The live Volley dispatcher threads in this JVM, of every request queue started so far. */
    private static long volleyThreads() {
        // Threads are matched by their class name. Dispatchers from queues started by earlier
        // tests in the same JVM are counted too, so callers compare differences.
        return Thread.getAllStackTraces().keySet().stream()
                .map(thread -> thread.getClass().getName())
                .filter(name -> name.equals("com.android.volley.NetworkDispatcher") || name.equals("com.android.volley.CacheDispatcher"))
                .count();
    }

    /**
     * Static and handed the test so any ShopTestBase can reuse it; it returns only after the
     * support tab shows ChatFragment.
     */
    private static MainActivity openChat(ShopTestBase test) {
        MainActivity main = test.startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.navigation_support);
        assertTrue(current(main) instanceof ChatFragment);
        return main;
    }

    @Test
    public void chatListsTheCustomersMessagesAndTheChatTypeFiltersThem() {
        MainActivity main = openChat(this);
        // The unfiltered list has both messages, and the request's empty chat_type means "all
        // types".
        waitFor(() -> items(main, R.id.rv_support_list) == 2);
        Map<String, String> all = server.last("support_download.php");
        assertEquals("rahim01", all.get("customer_id"));
        assertEquals("", all.get("chat_type"));
        assertEquals("rahim01", server.last("chat_type_list.php").get("customer_id"));

        Spinner types = main.findViewById(R.id.sp_chat_type_list);
        // Three entries: "All Support" first, then the two chat types from the reply.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("All Support", types.getAdapter().getItem(0).toString());
        // Position 2 is Delivery, since position 0 is "All Support" and position 1 is Phone A10.
        // The filtered reply then holds one message.
        types.setSelection(2);
        waitFor(() -> server.count("chat_download_by_customer.php") > 0 && items(main, R.id.rv_support_list) == 1);
        assertEquals("Delivery", server.last("chat_download_by_customer.php").get("chat_type"));

        // The complaint icon swaps the chat screen for ComplainFragment.
        click(main, R.id.iv_complain);
        assertTrue(current(main) instanceof ComplainFragment);
    }

    @Test
    public void complaintChecksItsFieldsInOrderAndSubmitsTheChosenProduct() {
        server.reply("product_by_customer.php", Replies.json("{'code':200,'product_list':[{'product':'PHONE-A10',"
                + "'names':'Phone A10','batch':'B1','warranty':'1 year','description':'Black','item_service':'6',"
                + "'service_date':'2024-09-01','entry_time':'2024-03-01 10:00:00'}]}"));
        // support_list is one semicolon-separated string; each part becomes a checkbox in order,
        // so child 1 is Battery.
        server.reply("support_by_product.php", Replies.json("{'code':200,'support_list':'Screen;Battery'}"));
        server.reply("support_upload.php", Replies.json("{'code':200,'message':'Complaint received'}"));
        MainActivity main = openChat(this);
        click(main, R.id.iv_complain);
        Spinner products = main.findViewById(R.id.sp_product_list);
        // The spinner holds the products plus two other entries: one product gives 3. Position 2
        // is then the product, as the product_id check below shows.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 3);
        assertEquals("rahim01", server.last("product_by_customer.php").get("customer_id"));

        // The form checks its fields in a fixed order: product first, then a comment or ticked
        // item, then the first date. Each check is met in turn below.
        click(main, R.id.tv_complain_submit);
        assertEquals("Please choose a product", toast());
        products.setSelection(2);
        ViewGroup items = main.findViewById(R.id.ll_complain_list);
        waitFor(() -> items.getChildCount() >= 2);
        settle();
        assertEquals("Battery", ((CheckBox) items.getChildAt(1)).getText().toString());
        assertEquals("PHONE-A10", server.last("support_by_product.php").get("product_id"));
        click(main, R.id.tv_complain_submit);
        assertEquals("Please write a comment or tick a support item", toast());

        ((CheckBox) items.getChildAt(1)).setChecked(true);
        ((CheckBox) items.getChildAt(1)).setChecked(false);
        // Ticking then unticking Battery leaves nothing ticked, so the same message returns.
        click(main, R.id.tv_complain_submit);
        assertEquals("Please write a comment or tick a support item", toast());
        ((CheckBox) items.getChildAt(0)).setChecked(true);
        ((CheckBox) items.getChildAt(1)).setChecked(true);
        ((CheckBox) items.getChildAt(0)).setChecked(false);
        // Only Battery is ticked now, which passes the second check and reaches the date check;
        // the uploaded complaint_list is just Battery.
        click(main, R.id.tv_complain_submit);
        assertEquals("Please choose the first date", toast());

        // Confirming the date opens a TimePickerDialog afterwards, so that dialog is fetched by
        // polling.
        click(main, R.id.tv_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 0 is January, so this picks 15 January 2025.
        date.updateDate(2025, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = get(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
                ? (TimePickerDialog) ShadowDialog.getLatestDialog() : null);
        time.updateTime(15, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !time.isShowing());
        // The field shows month-day-year on a 12-hour clock, so 15:30 appears as 03:30. The
        // seconds are left unchecked.
        assertTrue(((TextView) main.findViewById(R.id.tv_date)).getText().toString().startsWith("01-15-2025 03:30:"));

        click(main, R.id.tv_complain_submit);
        waitFor(() -> current(main) instanceof ChatFragment);
        assertEquals("Complaint received", toast());
        Map<String, String> sent = server.last("support_upload.php");
        assertEquals("PHONE-A10", sent.get("product"));
        // The parts are name, code, then "Bought" with entry_time's date turned from 2024-03-01
        // into 01-03-2024. Description, batch and warranty follow, then "Validity" with
        // item_service 6 as months, then "Next service" with service_date.
        assertEquals("Phone A10,PHONE-A10,Bought 01-03-2024,Black,B1,1 year,Validity 6 months,Next service 2024-09-01",
                sent.get("product_details"));
        assertEquals("Battery", sent.get("complaint_list"));
        // The upload uses year-month-day on a 24-hour clock; second_date is empty because only one
        // date was chosen.
        assertTrue(sent.get("first_date").startsWith("2025-01-15 15:30:"));
        assertEquals("", sent.get("second_date"));
        assertEquals("rahim01", sent.get("customer"));
        assertEquals("01711000001", sent.get("mobile"));
        // The chat screen's own replies land before the test ends its activity.
        Spinner types = current(main).requireView().findViewById(R.id.sp_chat_type_list);
        waitFor(() -> types.getAdapter() != null && items(main, R.id.rv_support_list) == 2);
    }

    @Test
    public void pickingChatTypesStartsAtMostOneRequestQueue() {
        MainActivity main = startMain();
        // The baseline is taken before the chat screen opens, so only queues started from here on
        // count.
        long before = volleyThreads();
        ((BottomNavigationView) main.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.navigation_support);
        assertTrue(current(main) instanceof ChatFragment);
        Spinner types = main.findViewById(R.id.sp_chat_type_list);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3 && items(main, R.id.rv_support_list) == 2);
        // Positions 1 and 2 alternate so every pick is a real change, since a Spinner does not
        // report re-selecting its current position.
        for (int pick : new int[]{1, 2, 1, 2}) {
            long sent = server.count("chat_download_by_customer.php");
            types.setSelection(pick);
            // sent is captured per pass, so each wait needs a fresh request and the one-message
            // result.
            waitFor(() -> server.count("chat_download_by_customer.php") > sent && items(main, R.id.rv_support_list) == 1);
        }
        // One queue has four network dispatchers and one cache dispatcher.
        assertTrue(volleyThreads() - before <= 5);
    }

    @Test
    public void turningTheDeviceBeforeTheChatTypesArriveKeepsTheAppRunning() {
        // The latch holds back the chat-type reply until after the device has been turned.
        CountDownLatch release = new CountDownLatch(1);
        server.reply("chat_type_list.php", held(release, Replies.json("{'code':200,'chat_type_list':[{'id':'1','product_detail':'Phone A10'}]}")));
        MainActivity main = openChat(this);
        Spinner types = main.findViewById(R.id.sp_chat_type_list);
        MainActivity turned = turn(main);
        release.countDown();
        // The spinner from the first activity still fills once released: "All Support" plus the
        // single type gives 2.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        assertEquals("All Support", types.getAdapter().getItem(0).toString());
        // The turned screen's own replies land before the test ends its activity.
        waitFor(() -> server.count("chat_type_list.php") == 2 && server.count("support_download.php") == 2
                && items(turned, R.id.recycler_view_product) > 0);
        settle();
    }

    @Test
    public void aNewlyChosenProductStartsWithNoTickedItems() {
        // Two products give four spinner entries; position 2 is PHONE-A10 and position 3 is FAN-1.
        server.reply("product_by_customer.php", Replies.json("{'code':200,'product_list':[{'product':'PHONE-A10',"
                + "'names':'Phone A10','batch':'B1','warranty':'1 year','description':'Black','item_service':'6',"
                + "'service_date':'2024-09-01','entry_time':'2024-03-01 10:00:00'},{'product':'FAN-1','names':'Desk Fan',"
                + "'batch':'','warranty':'','description':'','item_service':'','service_date':'','entry_time':''}]}"));
        server.reply("support_by_product.php", Replies.json("{'code':200,'support_list':'Screen;Battery'}"));
        MainActivity main = openChat(this);
        Spinner types = main.findViewById(R.id.sp_chat_type_list);
        waitFor(() -> types.getAdapter() != null && items(main, R.id.rv_support_list) == 2);
        click(main, R.id.iv_complain);
        Spinner products = main.findViewById(R.id.sp_product_list);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 4);
        products.setSelection(2);
        ViewGroup items = main.findViewById(R.id.ll_complain_list);
        waitFor(() -> items.getChildCount() >= 2);
        settle();
        ((CheckBox) items.getChildAt(0)).setChecked(true);

        // Picking FAN-1 reloads the support items, and the wait also needs that product's request
        // so the old checkboxes are not checked by mistake.
        products.setSelection(3);
        waitFor(() -> "FAN-1".equals(server.last("support_by_product.php").get("product_id")) && items.getChildCount() >= 2);
        settle();
        click(main, R.id.tv_complain_submit);
        // Screen was ticked for the previous product, yet the form reports nothing ticked, so
        // ticks do not carry over to a new product.
        assertEquals("Please write a comment or tick a support item", toast());
    }

    @Test
    public void turningTheDeviceBeforeTheComplaintsProductsArriveKeepsTheAppRunning() {
        CountDownLatch release = new CountDownLatch(1);
        // Held until after the turn; the empty list still yields two entries.
        server.reply("product_by_customer.php", held(release, Replies.json("{'code':200,'product_list':[]}")));
        MainActivity main = openChat(this);
        Spinner types = main.findViewById(R.id.sp_chat_type_list);
        waitFor(() -> types.getAdapter() != null && items(main, R.id.rv_support_list) == 2);
        click(main, R.id.iv_complain);
        Spinner products = main.findViewById(R.id.sp_product_list);
        MainActivity turned = turn(main);
        release.countDown();
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        assertTrue(products.getAdapter().getItem(0).toString().startsWith("Select a product"));
        // The turned screen's own replies land before the test ends its activity.
        waitFor(() -> server.count("product_by_customer.php") == 2 && items(turned, R.id.recycler_view_product) > 0);
        settle();
    }
    @Test
    public void turningTheDeviceBeforeTheComplaintIsReceivedStillShowsTheReply() {
        CountDownLatch release = new CountDownLatch(1);
        server.reply("product_by_customer.php", Replies.json("{'code':200,'product_list':[]}"));
        // The upload reply is held so the device turns after submit but before the reply arrives.
        server.reply("support_upload.php", held(release, Replies.json("{'code':200,'message':'Complaint received'}")));
        MainActivity main = openChat(this);
        Spinner types = main.findViewById(R.id.sp_chat_type_list);
        waitFor(() -> types.getAdapter() != null && items(main, R.id.rv_support_list) == 2);
        click(main, R.id.iv_complain);
        Spinner products = main.findViewById(R.id.sp_product_list);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        // With no products, position 1 is the second of the two fixed entries; the comment below
        // satisfies the comment-or-tick check.
        products.setSelection(1);
        ((TextView) main.findViewById(R.id.et_comments)).setText("Where is my parcel?");
        click(main, R.id.tv_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = get(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
                ? (TimePickerDialog) ShadowDialog.getLatestDialog() : null);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !time.isShowing());
        click(main, R.id.tv_complain_submit);

        MainActivity turned = turn(main);
        release.countDown();
        waitFor(() -> "Complaint received".equals(toast()));
        // The typed comment is uploaded as the comments field.
        assertEquals("Where is my parcel?", server.last("support_upload.php").get("comments"));
        // The turned screen's own replies land before the test ends its activity.
        waitFor(() -> server.count("product_by_customer.php") == 2 && items(turned, R.id.recycler_view_product) > 0);
        settle();
    }
}
