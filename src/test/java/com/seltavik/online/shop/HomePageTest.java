/*
 * Drives MainActivity under Robolectric against the shared FixtureServer. Each test sets replies
 * for the PHP files it cares about, acts on the screen, and then checks the views, the toasts and
 * the params the app sent. Where the outcome depends on a reply, waitFor is used instead of an
 * immediate assertion. Several tests hold a reply on a pair of latches. This lets the activity be
 * recreated, closed or left before the reply arrives, and the test then checks that the app still
 * reports the outcome and starts no timer.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.ProductByPClassFragment;
import com.seltavik.online.shop.view.fragment.search.SearchProductFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/** The home page, the drawer menu, products of a category and the search. */
public class HomePageTest extends ShopTestBase {

    /**
     * One BOOK product in the class-wise reply, so a category or sub-category screen opened with
     * it is expected to list exactly one row.
     */
    private static final String CLASS_PRODUCTS = Replies.json("{'code':200,'company_id':'7','product_by_p_class':["
            + Replies.BOOK + "]}");

    /**
     * Looks in the view of the fragment now shown rather than in the whole activity, so an id that
     * also exists in a fragment further back resolves to the one on screen; requireView throws if
     * that fragment has no view yet.
     */
    private static View view(MainActivity activity, int id) {
        return current(activity).requireView().findViewById(id);
    }

    @Test
    public void homePageShowsCategoriesFooterBannersSlidersAndMarquee() {
        MainActivity main = startMain();

        // The fixture holds seven categories: six tiles show at first, the first tap on More shows
        // all seven and relabels it, and the second tap collapses back to six.
        assertEquals(6, items(main, R.id.rv_category));
        TextView more = (TextView) view(main, R.id.ac_tv_more_categories);
        more.performClick();
        assertEquals(7, items(main, R.id.rv_category));
        assertEquals("Less Categories", more.getText().toString());
        more.performClick();
        assertEquals(6, items(main, R.id.rv_category));

        assertEquals("Demo Shop\nRoad 2\nDhaka\n1213\n01700\nBangladesh", text(main, R.id.ac_tv_com_address));
        assertEquals("Big sale today", text(main, R.id.tv_slider_msg));

        assertEquals("New Arrivals", text(main, R.id.tv_home_1_title));
        assertEquals("Best Sellers", text(main, R.id.tv_home_2_title));
        // Only two home sections carry data, so the third title and its pager container stay GONE.
        assertEquals(View.GONE, view(main, R.id.tv_home_3_title).getVisibility());
        assertEquals(View.GONE, view(main, R.id.llc_vp3_container).getVisibility());
        ViewPager slider = (ViewPager) view(main, R.id.vp_product_main_slider);
        assertEquals(3, slider.getAdapter().getCount());
        // The slider opens on page 0, where the left arrow is hidden; one tap on the right arrow
        // moves to page 1 and brings the left arrow back.
        assertEquals(View.GONE, view(main, R.id.ib_main_left_nav).getVisibility());
        view(main, R.id.ib_main_right_nav).performClick();
        assertEquals(1, slider.getCurrentItem());
        assertEquals(View.VISIBLE, view(main, R.id.ib_main_left_nav).getVisibility());

        ViewPager banners = (ViewPager) view(main, R.id.view_pager_auto_slider);
        assertEquals(2, banners.getAdapter().getCount());
        // No tap is made on the banners, so reaching page 1 shows that the automatic slide ran.
        waitFor(() -> banners.getCurrentItem() == 1);
    }

    @Test
    public void scrollingToTheBottomAppendsPagesUntilTheLast() {
        MainActivity main = startMain();
        // The first page gives 5 products, both in the grid and in the AppsSingleton list that
        // other screens read, so that list must grow with each page loaded.
        assertEquals(5, items(main, R.id.recycler_view_product));
        assertEquals(5, AppsSingleton.getAppsSingletonInstance().getAllProductsList().size());

        NestedScrollView scroll = (NestedScrollView) view(main, R.id.nsv_product);
        waitFor(() -> scroll.getMeasuredHeight() > 0);
        // A y far past the content scrolls to the bottom; the measured height is awaited first
        // because before layout the scroll view has nothing to move.
        scroll.scrollTo(0, 100000);
        waitFor(() -> items(main, R.id.recycler_view_product) == 6);
        // last() returns the most recent product_download request, so this is the page asked for
        // by the scroll: page 2.
        assertEquals("2", server.last("product_download.php").get("page_number"));
        assertEquals(6, AppsSingleton.getAppsSingletonInstance().getAllProductsList().size());

        // Scrolling up and down again reaches the bottom a second time; after settle the count
        // must still be 2, so no request went out beyond the last page.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        settle();
        assertEquals(2, server.count("product_download.php"));
    }

    @Test
    public void drawerChildrenOpenTheirSubCategoryOrTheWholeCategory() {
        MainActivity main = startMain();
        // Set before the click so the very first class-wise request already gets the one-product
        // reply.
        server.reply("product_class_wise_download.php", CLASS_PRODUCTS);
        main.findViewById(R.id.iv_right_menu).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Robolectric does not draw, so the test runs the drawer's scroll as each frame's draw would.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END);
        });

        ExpandableListView menu = main.findViewById(R.id.expandable_list_view_drawer_menu);
        assertEquals(7, menu.getExpandableListAdapter().getGroupCount());
        // The child row is built straight from the adapter and clicked, so the group does not need
        // expanding; child 0 of group 0 is expected to send the sub-category Shirts.
        menu.getExpandableListAdapter().getChildView(0, 0, false, null, menu).performClick();
        waitFor(() -> items(main, R.id.recycler_view_product_by_p_class) == 1);
        assertTrue(current(main) instanceof ProductByPClassFragment);
        Map<String, String> request = server.last("product_class_wise_download.php");
        assertEquals("Sub_Category", request.get("search_type"));
        assertEquals("Shirts", request.get("p_class"));

        // Child 1 of the same group is expected to open the whole category, Clothing, instead of a
        // sub-category.
        menu.getExpandableListAdapter().getChildView(0, 1, false, null, menu).performClick();
        // last() keeps returning the earlier Sub_Category request until the second reply is sent
        // and recorded, so the test waits on the search_type changing.
        waitFor(() -> "Category".equals(server.last("product_class_wise_download.php").get("search_type")));
        assertEquals("Clothing", server.last("product_class_wise_download.php").get("p_class"));
    }

    @Test
    public void categoryTileListsThatCategoryWithSpacesSentAsPlus() {
        MainActivity main = startMain();
        server.reply("product_class_wise_download.php", CLASS_PRODUCTS);
        // More comes first because the seventh tile, index 6, only exists once the list is
        // expanded.
        view(main, R.id.ac_tv_more_categories).performClick();
        row(main, R.id.rv_category, 6).performClick();

        waitFor(() -> items(main, R.id.recycler_view_product_by_p_class) == 1);
        Map<String, String> request = server.last("product_class_wise_download.php");
        // The tile sends lower-case "category", while the drawer sends "Category"; both casings
        // are pinned exactly.
        assertEquals("category", request.get("search_type"));
        // FixtureServer decodes with URLDecoder, which turns a bare '+' into a space, so reading
        // "Home+Decor" means a literal plus reached the server percent-encoded, not a space
        // written as '+'.
        assertEquals("Home+Decor", request.get("p_class"));
    }

    @Test
    public void searchListsResultsAndSearchesAgainFromThreeCharacters() {
        MainActivity main = startMain();
        // Set after startMain and before the search opens, because opening the search sends its
        // first request at once.
        server.reply("search_product.php", Replies.json("{'code':200,'company_id':'7','product_list':[" + Replies.MUG + "]}"));
        main.findViewById(R.id.ac_tv_product_search).performClick();
        assertTrue(current(main) instanceof SearchProductFragment);
        assertEquals(View.GONE, main.findViewById(R.id.appbar_layout_main).getVisibility());
        waitFor(() -> items(main, R.id.recycler_view_search_product) == 1);
        // Opening the search with nothing typed sends search_type "all" with an empty
        // search_value.
        assertEquals("all", server.last("search_product.php").get("search_type"));
        assertEquals("", server.last("search_product.php").get("search_value"));

        TextView input = (TextView) view(main, R.id.ac_et_search_product_input);
        // Two characters and a tap on the search button send nothing: after settle the count is
        // still the 1 from opening.
        input.setText("mu");
        view(main, R.id.img_btn_search_product).performClick();
        settle();
        assertEquals(1, server.count("search_product.php"));

        // A third character starts a search with no button tap, and it sends the typed text.
        input.setText("mug");
        waitFor(() -> server.count("search_product.php") == 2);
        assertEquals("mug", server.last("search_product.php").get("search_value"));
        assertNotEquals(null, current(main));
    }

    @Test
    public void bannerTapSearchesTheHomeBanner() {
        MainActivity main = startMain();
        server.reply("search_product.php", Replies.json("{'code':200,'company_id':'7','product_list':[" + Replies.MUG + "]}"));
        ViewPager banners = (ViewPager) view(main, R.id.view_pager_auto_slider);
        // The first child view of the banner pager is tapped; its banner is expected to search
        // type "home" with the value "11".
        banners.getChildAt(0).performClick();
        waitFor(() -> server.count("search_product.php") == 1);
        assertEquals("home", server.last("search_product.php").get("search_type"));
        assertEquals("11", server.last("search_product.php").get("search_value"));
    }

    @Test
    public void refusedOrUnreadableRepliesShowAMessageAndTheRestStillLoads() {
        // Set before the start so the first slider request is refused with code 503. Its message
        // is toasted, and the category tiles stay empty, so they depend on this reply. The reply
        // stays set for the later starts in this test.
        server.reply("product_slider.php", Replies.json("{'code':503,'message':'Sliders are resting'}"));
        MainActivity main = startMain();
        assertEquals(0, items(main, R.id.rv_category));
        assertEquals("Sliders are resting", toast());

        server.reply("product_download.php", Replies.json("{'code':500,'message':'Catalogue closed'}"));
        // A second activity meets a refused product_download; the toast is awaited because that
        // reply comes after the slider's.
        MainActivity refused = start(MainActivity.class, null);
        waitFor(() -> "Catalogue closed".equals(toast()));
        assertEquals(0, items(refused, R.id.recycler_view_product));

        // A body that is not JSON must give the generic error_msg. The text is read from resources
        // before the start so the wait compares with the exact string.
        server.reply("product_download.php", "<html>busy</html>");
        String errorMsg = refused.getString(R.string.error_msg);
        start(MainActivity.class, null);
        waitFor(() -> errorMsg.equals(toast()));
    }
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void gridRowRecycledForAnotherProductShowsThatProductsButtonsAndPrices() {
        // A copy of BOOK with qty_left set to 0, to stand for a sold-out product.
        String soldOut = Replies.BOOK.replace("\"qty_left\":\"5\"", "\"qty_left\":\"0\"");
        server.reply("product_download.php", Replies.json("{'code':200,'total_pages':'1','company_id':'7','icon':[{'app_icon':'i.png'}],'all_product':["
                + Replies.TEE_RED_M + "," + soldOut + "," + Replies.MUG + "," + Replies.PEN + "]}"));
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) view(main, R.id.recycler_view_product);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to four positions in turn, so each bind has to reset any visibility
        // and text left by the one before.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        View row = holder.itemView;

        // Position 0 is the red tee variant, which shows More options in place of Add to cart.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_add_to_cart).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_more_options).getVisibility());
        // The sold-out book hides both buttons and shows its quantity status.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, row.findViewById(R.id.tv_add_to_cart).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_more_options).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_quantity_status).getVisibility());
        // The mug must bring Add to cart back and hide the status left by the sold-out bind; it
        // shows its old price of 200.
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_add_to_cart).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_quantity_status).getVisibility());
        assertEquals("BDT 200.00", ((TextView) row.findViewById(R.id.tv_old_price)).getText().toString());
        // The pen has no old price, so the mug's "BDT 200.00" must be cleared to an empty text.
        adapter.onBindViewHolder(holder, 3);
        assertEquals("Gel Pen", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_old_price)).getText().toString());
    }

    @Test
    public void drawerRowRecycledForAnEntryWithoutChildrenShowsNoIndicator() {
        MainActivity main = startMain();
        ExpandableListView menu = main.findViewById(R.id.expandable_list_view_drawer_menu);
        // The drawer adapter only exists once the menu data has arrived, hence the wait before
        // using it.
        waitFor(() -> menu.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        // Group 0 has children and gets an indicator drawable; passing that row back as the
        // convert view for group 1, Books, which has none, must clear the drawable.
        View row = adapter.getGroupView(0, false, null, menu);
        assertNotNull(((ImageView) row.findViewById(R.id.ac_iv_group_indicator)).getDrawable());
        row = adapter.getGroupView(1, false, row, menu);
        assertEquals("Books", ((TextView) row.findViewById(R.id.ac_tv_menu_category_name)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.ac_iv_group_indicator)).getDrawable());
    }

    @Test
    public void turningTheDeviceWhileASearchIsOutStillShowsItsMessage() throws InterruptedException {
        MainActivity main = startMain();
        // The test waits on asked before recreating, so the search request has reached the server
        // first. Counting release down in finally lets the held reply go even when an assertion
        // above fails.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.reply("search_product.php", held(asked, release, "<html>busy</html>"));
        try {
            main.findViewById(R.id.ac_tv_product_search).performClick();
            assertTrue(current(main) instanceof SearchProductFragment);
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            main.recreate();
        } finally {
            release.countDown();
        }
        // Two recorded search replies are awaited before the toast is checked, and the held body
        // is not JSON, so the toast must be error_msg.
        waitFor(() -> server.count("search_product.php") == 2);
        settle();
        assertEquals(main.getString(R.string.error_msg), toast());
    }

    @Test
    public void aProductWithAnEmptyNumberShowsTheErrorInsteadOfClosingTheApp() {
        // A product built with empty strings in some of its fields, served as page 2 and as a
        // category list.
        String cup = Replies.product(7, "CUP-01", "Cup", "0", "", "0", "");
        // Only page 2 gets the cup, in a reply without a 'code' key; every other page gets the
        // usual product page.
        server.reply("product_download.php", params -> "2".equals(params.get("page_number"))
                ? Replies.json("{'company_id':'7','all_product':[" + cup + "]}") : Replies.productPage(params));
        server.reply("product_class_wise_download.php", Replies.json("{'code':200,'company_id':'7','product_by_p_class':[" + cup + "]}"));
        MainActivity main = startMain();
        String errorMsg = main.getString(R.string.error_msg);
        NestedScrollView scroll = (NestedScrollView) view(main, R.id.nsv_product);
        waitFor(() -> scroll.getMeasuredHeight() > 0);
        scroll.scrollTo(0, 100000);
        waitFor(() -> errorMsg.equals(toast()));
        // The cup page is not appended: the grid stays at the 5 first-page products and error_msg
        // is toasted.
        assertEquals(5, items(main, R.id.recycler_view_product));

        // Clears the toast from the page-2 failure, so the next wait only passes on a new toast.
        ShadowToast.reset();
        row(main, R.id.rv_category, 1).performClick();
        waitFor(() -> errorMsg.equals(toast()));
        assertEquals(0, items(main, R.id.recycler_view_product_by_p_class));
    }

    @Test
    public void requestsThatFailAfterTheAppClosedShowTheirErrorWithoutACrash() {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        // One held reply serves both page 2 and the category list, so both requests wait on the
        // same closed latch.
        Function<Map<String, String>, String> lost = held(asked, closed, null);
        server.reply("product_download.php", params -> "2".equals(params.get("page_number")) ? lost.apply(params) : Replies.productPage(params));
        server.reply("product_class_wise_download.php", lost);
        // A controller is built here so the test can pause, stop and destroy the activity itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> items(main, R.id.recycler_view_product) > 0);
        NestedScrollView scroll = (NestedScrollView) view(main, R.id.nsv_product);
        waitFor(() -> scroll.getMeasuredHeight() > 0);
        scroll.scrollTo(0, 100000);
        // The category tile is tapped only after the page-2 request has reached the server, so
        // both requests are out when the activity goes.
        waitFor(() -> asked.getCount() == 0);
        row(main, R.id.rv_category, 1).performClick();

        // The activity is destroyed before either reply is let go. Two server_error toasts, one
        // per request, are then expected with no crash.
        controller.pause().stop().destroy();
        closed.countDown();
        String serverError = main.getString(R.string.server_error);
        waitFor(() -> serverError.equals(toast()) && ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aBannerReplyAfterLeavingTheHomePageStartsNoTimer() {
        CountDownLatch left = new CountDownLatch(1);
        server.reply("product_slider.php", held(left, Replies.slider()));
        // A snapshot taken before the start, so timer threads left by earlier tests are not
        // counted.
        Set<Thread> timers = timers();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.ac_tv_product_search).performClick();
        assertTrue(current(main) instanceof SearchProductFragment);
        // The slider reply is let go only after the search screen has replaced the home page.
        left.countDown();
        // A product_download request is awaited as a sign that the slider reply was handled.
        waitFor(() -> server.count("product_download.php") == 1);
        settle();
        Set<Thread> started = timers();
        // Removing the earlier threads leaves only timer threads started in this test, and none
        // may have been started.
        started.removeAll(timers);
        assertEquals(Collections.emptySet(), started);
    }

    @Test
    public void theSliderReplyAfterTheAppClosedStillLoadsTheProducts() {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        server.reply("product_slider.php", held(asked, closed, Replies.slider()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the slider request is out, then destroys the activity and lets the reply go;
        // a product_download request must still follow.
        waitFor(() -> asked.getCount() == 0);

        controller.pause().stop().destroy();
        closed.countDown();
        waitFor(() -> server.count("product_download.php") == 1);
        settle();
    }

    /**
     * Thread.getAllStackTraces lists the live threads. java.util.Timer names the thread of an
     * unnamed timer "Timer-" plus a number, so this keeps only those.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }
}
