/*
 * Tests the product details screen, adding products to the cart from the grid, the option dialog
 * and the details page, and writing reviews, all against the shared FixtureServer. Each test
 * starts with replies for the details, reviews and review-phrase files, and a test may replace any
 * of them before opening. Cart contents are read from CartHelper's item-to-quantity map and from
 * the badge text. Adapters are bound by hand to check that recycled rows show only their own item.
 * Latch-held replies check that errors still show once the screen or activity has gone.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.cart.Saleable;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.AllProductFragment;
import com.seltavik.online.shop.view.fragment.ProductDetailsFragment;
import com.seltavik.online.shop.view.fragment.productDetails.FeatureFragment;
import com.seltavik.online.shop.view.fragment.productDetails.ReviewFragment;
import com.seltavik.online.shop.view.fragment.productDetails.ReviewSuccessFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Product details, adding to the cart, and reviews. */
public class ProductDetailsTest extends ShopTestBase {

    /**
     * Builds one review in the single-quoted form the other fixtures use; status "0" marks a
     * review that should not be listed, and both review_list and review text are filled in.
     */
    private static String review(int id, String status, String customer) {
        return "{'status':'" + status + "','id':'" + id + "','customer':'" + customer + "','name':'MUG-01','names':'Coffee Mug',"
                + "'review_list':'Good quality','review':'Nice mug','email':'a@b.c','phone':'0170','entry_time':'2024-03-01 10:00:00'}";
    }

    /**
     * Runs before each test. A test that calls server.reply again for one of these files replaces
     * the reply, since replies are kept per file name.
     */
    @Before
    public void detailsReplies() {
        server.reply("product_details.php", Replies.json("{'company_id':'7','product_details':[" + Replies.MUG + "]}"));
        // Three reviews, one with status "0", so the review counter is expected to read 2.
        server.reply("product_review.php", Replies.json("{'code':200,'reviews':[" + review(1, "1", "Rina") + ","
                + review(2, "0", "Hidden") + "," + review(3, "1", "Tom") + "]}"));
        // The phrase list arrives as one semicolon-separated name; the review tab is expected to
        // show it as two check boxes.
        server.reply("review_content.php", Replies.json("{'code':200,'reviewContent':[{'name':'Good quality;Fast delivery'}]}"));
    }

    /** Opens the details of the home grid's product at the position through its View Details. */
    private MainActivity openDetails(int position) {
        // Starts the home page and taps View Details on the grid row. It waits until both the
        // review and the details requests have been answered before returning, so callers can read
        // the details at once.
        MainActivity main = startMain();
        row(main, R.id.recycler_view_product, position).findViewById(R.id.tv_view_details).performClick();
        assertTrue(current(main) instanceof ProductDetailsFragment);
        waitFor(() -> server.count("product_review.php") == 1 && server.count("product_details.php") == 1);
        settle();
        return main;
    }

    /**
     * Finds a child fragment of the given type that has a view, among those of the fragment now
     * shown; returns null when none has been created.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        return get(() -> {
            for (Fragment fragment : current(main).getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
            return null;
        });
    }

    private static String badge(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_cart_product_count)).getText().toString();
    }

    /**
     * The cart as a map from item to quantity; its keys are cast to Products in the tests.
     */
    private static Map<Saleable, Integer> cart() {
        return CartHelper.getCart().getItemWithQuantity();
    }

    @Test
    public void detailsShowTheProductItsReviewsImagesAndTabs() {
        // Position 3 of the home grid is the mug: current price 180, old price 200.
        MainActivity main = openDetails(3);
        assertEquals(View.GONE, main.findViewById(R.id.appbar_layout_main).getVisibility());
        assertEquals("MUG-01", text(main, R.id.tv_details_name));
        assertEquals("Code : MUG-01", text(main, R.id.tv_details_code));
        assertEquals("BDT 180.00", text(main, R.id.tv_current_price));
        TextView oldPrice = current(main).requireView().findViewById(R.id.tv_old_price);
        assertEquals("BDT 200.00", oldPrice.getText().toString());
        // The old price is drawn struck through via its paint flags.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, current(main).requireView().findViewById(R.id.tv_details_quantity_status).getVisibility());
        // Shows 2, the three reviews less the one with status "0".
        assertEquals("2", text(main, R.id.tv_review_counter));
        // The details are asked for by the product's uuid, the reviews by its code. The image
        // request goes to product_download with the same uuid as pid and is expected to give two
        // images.
        assertEquals("u4", server.last("product_details.php").get("uuid"));
        assertEquals("MUG-01", server.last("product_review.php").get("p_code"));
        assertEquals("u4", server.last("product_download.php").get("pid"));
        assertEquals("Demo Shop\nRoad 2\nDhaka\n1213\n01700\nBangladesh", text(main, R.id.ac_tv_com_address));

        GridView images = current(main).requireView().findViewById(R.id.gv_multiple_image_container);
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2);

        TabLayout tabs = current(main).requireView().findViewById(R.id.tab_layout_product_details);
        assertEquals("Feature", tabs.getTabAt(0).getText().toString());
        assertEquals("Terms, Policies", tabs.getTabAt(1).getText().toString());
        assertEquals("Review", tabs.getTabAt(2).getText().toString());
        View feature = shown(main, FeatureFragment.class).requireView();
        assertEquals("Soft cotton", ((TextView) feature.findViewById(R.id.ac_tv_features)).getText().toString());
        // Only the Includes section has data for the mug, so the Dimensions and Guarantee sections
        // stay GONE.
        assertEquals(View.VISIBLE, feature.findViewById(R.id.llc_includes_holder).getVisibility());
        assertEquals(View.GONE, feature.findViewById(R.id.llc_dimensions_holder).getVisibility());
        assertEquals(View.GONE, feature.findViewById(R.id.llc_guarantee_holder).getVisibility());
    }

    @Test
    public void plainProductGoesToTheCartAndTheBadgeAfterTheFlight() {
        MainActivity main = startMain();
        // The mug has no options, so each tap on Add to cart adds it directly; two taps give one
        // cart entry with quantity 2.
        View mugRow = row(main, R.id.recycler_view_product, 3);
        mugRow.findViewById(R.id.tv_add_to_cart).performClick();
        mugRow.findViewById(R.id.tv_add_to_cart).performClick();
        // The badge is awaited rather than read because it only updates after the add animation.
        waitFor(() -> "2".equals(badge(main)));
        // A fresh Products carrying only id 4 is used as the key, so this lookup relies on cart
        // keys matching by id.
        assertEquals(Integer.valueOf(2), cart().get(productWithId(4)));
        assertEquals(1, cart().size());
    }

    @Test
    public void detailsOfAVariantNeedAColourAndASizeFirst() {
        // Position 0 is the red tee variant, which needs a colour and a size before it can be
        // added.
        MainActivity main = openDetails(0);
        View details = current(main).requireView();
        details.findViewById(R.id.tv_add_to_carts).performClick();
        assertEquals("Please Choose a option", toast());

        RecyclerView colours = details.findViewById(R.id.recycler_view_product_color);
        assertEquals(2, colours.getAdapter().getItemCount());
        // Choosing the first of the two colours shows the size list; a second tap on add still
        // toasts, and the cart stays empty.
        row(main, R.id.recycler_view_product_color, 0).findViewById(R.id.ac_tv_product_color).performClick();
        waitFor(() -> details.findViewById(R.id.recycler_view_product_size).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.tv_add_to_carts).performClick();
        assertEquals("Please Choose a option", toast());
        assertTrue(cart().isEmpty());

        // Size row 1 is L, so the red L variant, id 2, is expected in the cart.
        View large = row(main, R.id.recycler_view_product_size, 1);
        assertEquals("L", ((TextView) large.findViewById(R.id.ac_tv_product_size)).getText().toString());
        large.findViewById(R.id.ac_tv_product_size).performClick();
        details.findViewById(R.id.tv_add_to_carts).performClick();
        waitFor(() -> "1".equals(badge(main)));
        Products added = (Products) cart().keySet().iterator().next();
        assertEquals(2, added.getId());
        assertEquals("TEE-V1-RED-L", added.getName());
        // Names holds the family code TEE-V1, with no remark, since none was ticked.
        assertEquals("TEE-V1", added.getNames());
        // The size list hides again once the variant has been added.
        assertEquals(View.GONE, details.findViewById(R.id.recycler_view_product_size).getVisibility());

        CartTest.openCart(main);
        // The cart row of the added variant shows "No Warranty".
        assertEquals("No Warranty", ((TextView) row(main, R.id.recycler_view_cart, 0).findViewById(R.id.tv_warranty)).getText().toString());
    }

    @Test
    public void listOptionDialogAddsTheChosenVariantWithItsRemarks() {
        MainActivity main = startMain();
        // Add to cart on a variant row opens the option dialog instead of adding.
        row(main, R.id.recycler_view_product, 0).findViewById(R.id.tv_add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_product_add_to_cart).performClick();
        assertEquals("Please Choose a option", toast());

        ViewGroup colours = dialog.findViewById(R.id.ll_product_options_parent);
        assertEquals(2, colours.getChildCount());
        // The dialog lists two colours, BLUE second; BLUE has a single size.
        assertEquals("BLUE", ((TextView) colours.getChildAt(1)).getText().toString());
        colours.getChildAt(1).performClick();
        ViewGroup sizes = dialog.findViewById(R.id.ll_product_options_child);
        assertEquals(1, sizes.getChildCount());
        sizes.getChildAt(0).performClick();
        ViewGroup remarks = dialog.findViewById(R.id.ll_remark_containers);
        ((CheckBox) remarks.getChildAt(0)).setChecked(true);
        // Ticking the first remark appends it to names after a comma, giving "TEE-V1,Gift wrap"
        // for the blue variant, id 3.
        dialog.findViewById(R.id.tv_product_add_to_cart).performClick();

        waitFor(() -> "1".equals(badge(main)));
        Products added = (Products) cart().keySet().iterator().next();
        assertEquals(3, added.getId());
        assertEquals("TEE-V1,Gift wrap", added.getNames());
    }

    @Test
    public void reviewTabListsShownReviewsAndSubmitsANewOne() {
        MainActivity main = openDetails(3);
        // Set after opening so it only answers this test's submit.
        server.reply("review_upload.php", Replies.json("{'code':200,'message':'Thanks'}"));
        TabLayout tabs = current(main).requireView().findViewById(R.id.tab_layout_product_details);
        tabs.getTabAt(2).select();
        View review = shown(main, ReviewFragment.class).requireView();
        // The two phrases from review_content become two check boxes, and the list holds the two
        // reviews with status "1".
        waitFor(() -> ((ViewGroup) review.findViewById(R.id.llc_review_content)).getChildCount() == 2);
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.rv_product_review)).getAdapter().getItemCount());

        review.findViewById(R.id.ac_tv_submit_review).performClick();
        // The name is checked first: with every field empty, the toast asks for the name.
        assertEquals("Name is empty", toast());
        ((EditText) review.findViewById(R.id.ac_et_reviewer_name)).setText("Rina");
        ((EditText) review.findViewById(R.id.ac_et_reviewer_telephone)).setText("01700");
        ((EditText) review.findViewById(R.id.ac_et_reviewer_email)).setText("r@mail.bd");
        review.findViewById(R.id.ac_tv_submit_review).performClick();
        // With name, phone and email filled but no phrase ticked and no text written, the submit
        // is refused.
        assertEquals("Please check any Review Check Box or write your review", toast());

        ViewGroup phrases = review.findViewById(R.id.llc_review_content);
        ((CheckBox) phrases.getChildAt(0)).setChecked(true);
        ((CheckBox) phrases.getChildAt(0)).setChecked(false);
        // A phrase ticked and then unticked counts as nothing ticked; after settle, no upload has
        // been sent.
        review.findViewById(R.id.ac_tv_submit_review).performClick();
        assertEquals("Please check any Review Check Box or write your review", toast());
        settle();
        assertEquals(0, server.count("review_upload.php"));
        ((CheckBox) phrases.getChildAt(0)).setChecked(true);
        ((CheckBox) phrases.getChildAt(1)).setChecked(true);
        ((CheckBox) phrases.getChildAt(0)).setChecked(false);
        // Ticking both and unticking the first leaves only the second phrase, so review_list must
        // be "Fast delivery" alone.
        review.findViewById(R.id.ac_tv_submit_review).performClick();
        waitFor(() -> current(main) instanceof ReviewSuccessFragment);
        Map<String, String> sent = server.last("review_upload.php");
        assertEquals("MUG-01", sent.get("product_code"));
        // product_name is the mug's long name, "Coffee Mug", from the review fixture, not its
        // code.
        assertEquals("Coffee Mug", sent.get("product_name"));
        assertEquals("Fast delivery", sent.get("review_list"));
        assertEquals("Rina", sent.get("customer"));

        // Continue shopping on the success page goes back to the product list.
        click(main, R.id.tv_continue_shops);
        assertTrue(current(main) instanceof AllProductFragment);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reviewRowRecycledForAnotherReviewShowsOnlyThatReviewsItemsAndText() {
        // A second review with empty review_list and review text, to bind after the full one.
        String bare = review(2, "1", "Bare").replace("'review_list':'Good quality','review':'Nice mug'", "'review_list':'','review':''");
        server.reply("product_review.php", Replies.json("{'code':200,'reviews':[" + review(1, "1", "Rina") + "," + bare + "]}"));
        MainActivity main = openDetails(3);
        TabLayout tabs = current(main).requireView().findViewById(R.id.tab_layout_product_details);
        tabs.getTabAt(2).select();
        RecyclerView list = shown(main, ReviewFragment.class).requireView().findViewById(R.id.rv_product_review);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound several times, so each bind must replace the phrase rows and the
        // text rather than add to them.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        ViewGroup items = holder.itemView.findViewById(R.id.ll_review_list);
        View text = holder.itemView.findViewById(R.id.tv_review);

        adapter.onBindViewHolder(holder, 0);
        // Binding the same review twice still gives one phrase row, so old rows are removed first.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, items.getChildCount());
        adapter.onBindViewHolder(holder, 1);
        // The bare review hides both the phrase list and the text.
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        // Binding the full review again must show both sections again, with its single phrase and
        // its own text.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(1, items.getChildCount());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Nice mug", ((TextView) text).getText().toString());
    }

    @Test
    public void sizeRemarksShowUnderTheChosenSizeAndUntickingTakesThemOut() {
        // The red tee again: colour 0, then size row 0, which is M.
        MainActivity main = openDetails(0);
        View details = current(main).requireView();
        row(main, R.id.recycler_view_product_color, 0).findViewById(R.id.ac_tv_product_color).performClick();
        waitFor(() -> details.findViewById(R.id.recycler_view_product_size).getVisibility() == View.VISIBLE);
        row(main, R.id.recycler_view_product_size, 0).findViewById(R.id.ac_tv_product_size).performClick();
        ViewGroup mediumRemarks = row(main, R.id.recycler_view_product_size, 0).findViewById(R.id.llc_remark_container);
        // M carries one remark check box; it is ticked, unticked and ticked again, ending checked.
        assertEquals(1, mediumRemarks.getChildCount());
        CheckBox giftWrap = (CheckBox) mediumRemarks.getChildAt(0);
        giftWrap.setChecked(true);
        giftWrap.setChecked(false);
        giftWrap.setChecked(true);

        // Choosing L moves the remarks: the M row empties, the L row gets the box, and the box
        // stays ticked.
        row(main, R.id.recycler_view_product_size, 1).findViewById(R.id.ac_tv_product_size).performClick();
        ViewGroup largeRemarks = row(main, R.id.recycler_view_product_size, 1).findViewById(R.id.llc_remark_container);
        assertEquals(0, ((ViewGroup) row(main, R.id.recycler_view_product_size, 0).findViewById(R.id.llc_remark_container)).getChildCount());
        assertEquals(1, largeRemarks.getChildCount());
        assertTrue(((CheckBox) largeRemarks.getChildAt(0)).isChecked());
        details.findViewById(R.id.tv_add_to_carts).performClick();
        waitFor(() -> "1".equals(badge(main)));
        Products added = (Products) cart().keySet().iterator().next();
        // The ticked remark carries over to the L variant, so names ends with ",Gift wrap".
        assertEquals("TEE-V1-RED-L", added.getName());
        assertEquals("TEE-V1,Gift wrap", added.getNames());
    }

    @Test
    public void listOptionDialogLeavesTheRowAloneAndStartsEachTimeWithoutRemarks() {
        MainActivity main = startMain();
        row(main, R.id.recycler_view_product, 0).findViewById(R.id.tv_add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.ll_product_options_parent)).getChildAt(1).performClick();
        ((ViewGroup) dialog.findViewById(R.id.ll_product_options_child)).getChildAt(0).performClick();
        CheckBox giftWrap = (CheckBox) ((ViewGroup) dialog.findViewById(R.id.ll_remark_containers)).getChildAt(0);
        giftWrap.setChecked(true);
        giftWrap.setChecked(false);
        giftWrap.setChecked(true);
        dialog.findViewById(R.id.tv_product_add_to_cart).performClick();
        waitFor(() -> "1".equals(badge(main)));
        Products blue = (Products) cart().keySet().iterator().next();
        assertEquals(3, blue.getId());
        assertEquals("TEE-V1,Gift wrap", blue.getNames());
        // compareTo ignores scale, so 420 matches a cart price such as 420.00, where equals would
        // not.
        assertEquals(0, new BigDecimal("420").compareTo(blue.getCartPrice()));
        // The product shown in the grid is still id 1 named "Tee", so adding a variant with a
        // remark did not change the listed product.
        Products shown = AppsSingleton.getAppsSingletonInstance().getAllProductsList().get(0);
        assertEquals(1, shown.getId());
        assertEquals("Tee", shown.getNames());

        // Opening the dialog again must show both colours and no remark carried over from the
        // first add.
        row(main, R.id.recycler_view_product, 0).findViewById(R.id.tv_add_to_cart).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ViewGroup colours = again.findViewById(R.id.ll_product_options_parent);
        assertEquals(2, colours.getChildCount());
        // Red, then size 1, adds the L variant, id 2, whose names must not contain the remark
        // ticked for the blue one.
        colours.getChildAt(0).performClick();
        ((ViewGroup) again.findViewById(R.id.ll_product_options_child)).getChildAt(1).performClick();
        again.findViewById(R.id.tv_product_add_to_cart).performClick();
        waitFor(() -> "2".equals(badge(main)));
        // Two entries are now in the cart, so the test looks for id 2 rather than taking the first
        // key.
        Products large = null;
        for (Saleable item : cart().keySet()) {
            if (((Products) item).getId() == 2) {
                large = (Products) item;
            }
        }
        assertEquals("TEE-V1-RED-L", large.getName());
        assertEquals("TEE-V1", large.getNames());
    }

    /**
     * A product with only the id set, used as a cart key for lookups.
     */
    private static Products productWithId(int id) {
        Products product = new Products();
        product.setId(id);
        return product;
    }

    @Test
    public void leavingTheReviewTabWhileItsSubmitIsOutStillShowsTheServerError() throws InterruptedException {
        MainActivity main = openDetails(3);
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The submit's reply is held, and the test switches tabs while it is out.
        server.reply("review_upload.php", held(asked, release, null));
        TabLayout tabs = current(main).requireView().findViewById(R.id.tab_layout_product_details);
        tabs.getTabAt(2).select();
        ReviewFragment reviewTab = shown(main, ReviewFragment.class);
        View review = reviewTab.requireView();
        ((EditText) review.findViewById(R.id.ac_et_reviewer_name)).setText("Rina");
        ((EditText) review.findViewById(R.id.ac_et_reviewer_telephone)).setText("01700");
        ((EditText) review.findViewById(R.id.ac_et_reviewer_email)).setText("r@mail.bd");
        ((EditText) review.findViewById(R.id.ac_et_customer_review)).setText("Sturdy");
        try {
            review.findViewById(R.id.ac_tv_submit_review).performClick();
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            tabs.getTabAt(0).select();
            // Waits until the review tab is detached, then lets the reply go in finally; the
            // server_error toast must still appear.
            waitFor(() -> !reviewTab.isAdded());
        } finally {
            release.countDown();
        }
        waitFor(() -> main.getString(R.string.server_error).equals(toast()));
    }

    @Test
    public void aShortCodeInTheFamilyLeavesTheOtherColoursToPick() {
        // Image requests, marked by q_status "product_image", get the usual page. Every other
        // product_download gets the two tee variants plus a product whose code is the family code
        // itself.
        server.reply("product_download.php", params -> "product_image".equals(params.get("q_status")) ? Replies.productPage(params)
                : Replies.json("{'code':200,'total_pages':'1','company_id':'7','icon':[{'app_icon':'i.png'}],'all_product':["
                + Replies.TEE_RED_M + "," + Replies.TEE_BLUE_M + "," + Replies.product(7, "TEE-V1", "Tee", "1", "400", "0", "") + "]}"));
        MainActivity main = openDetails(0);
        View details = current(main).requireView();
        RecyclerView colours = details.findViewById(R.id.recycler_view_product_color);
        // The product with the bare family code adds no colour: the list still shows the two
        // colours.
        assertEquals(2, colours.getAdapter().getItemCount());
        row(main, R.id.recycler_view_product_color, 1).findViewById(R.id.ac_tv_product_color).performClick();
        waitFor(() -> details.findViewById(R.id.recycler_view_product_size).getVisibility() == View.VISIBLE);
        row(main, R.id.recycler_view_product_size, 0).findViewById(R.id.ac_tv_product_size).performClick();
        details.findViewById(R.id.tv_add_to_carts).performClick();
        waitFor(() -> "1".equals(badge(main)));
        // Colour row 1 with size 0 adds the blue M variant.
        assertEquals("TEE-V1-BLUE-M", ((Products) cart().keySet().iterator().next()).getName());
    }

    @Test
    public void aReviewWithAnEmptyIdLeavesTheDetailsOpen() {
        // The single review has an empty id; after settle, the details screen must still be the
        // one shown.
        server.reply("product_review.php", Replies.json("{'code':200,'reviews':[" + review(1, "1", "Rina").replace("'id':'1'", "'id':''") + "]}"));
        MainActivity main = openDetails(3);
        settle();
        assertTrue(current(main) instanceof ProductDetailsFragment);
    }

    @Test
    public void reopeningDetailsShowsOnlyThePagesOfTheNewProduct() {
        // The pen's feature text is changed so its Feature page can be told apart from the mug's.
        String pen = Replies.PEN.replace("Soft <b>cotton</b>", "Smooth ink");
        server.reply("product_download.php", params -> "product_image".equals(params.get("q_status")) ? Replies.productPage(params)
                : Replies.json("{'code':200,'total_pages':'1','company_id':'7','icon':[{'app_icon':'i.png'}],'all_product':["
                + Replies.MUG + "," + pen + "]}"));
        // Opens the mug at 0, goes back, and opens the pen at 1; two of each request mark the
        // second opening as complete.
        MainActivity main = openDetails(0);
        main.onBackPressed();
        row(main, R.id.recycler_view_product, 1).findViewById(R.id.tv_view_details).performClick();
        assertTrue(current(main) instanceof ProductDetailsFragment);
        waitFor(() -> server.count("product_review.php") == 2 && server.count("product_details.php") == 2);
        settle();

        List<String> features = new ArrayList<>();
        // Feature fragments are gathered from both the activity's and the current fragment's
        // managers, so a page left from the first product would also be found.
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        fragments.addAll(current(main).getChildFragmentManager().getFragments());
        for (Fragment fragment : fragments) {
            if (fragment instanceof FeatureFragment && fragment.getView() != null) {
                features.add(((TextView) fragment.getView().findViewById(R.id.ac_tv_features)).getText().toString());
            }
        }
        // Exactly one Feature page with a view may remain, and it must be the pen's.
        assertEquals(Collections.singletonList("Smooth ink"), features);
    }

    @Test
    public void detailsThatFailAfterTheAppClosedShowTheirErrorWithoutACrash() {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        // The details reply is held until the activity has been destroyed.
        server.reply("product_details.php", held(asked, closed, null));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> items(main, R.id.recycler_view_product) > 0);
        row(main, R.id.recycler_view_product, 3).findViewById(R.id.tv_view_details).performClick();
        assertTrue(current(main) instanceof ProductDetailsFragment);
        waitFor(() -> asked.getCount() == 0);

        // Pausing, stopping and destroying before the reply is let go means the error arrives with
        // no activity left; a server_error toast is still expected.
        controller.pause().stop().destroy();
        closed.countDown();
        String serverError = main.getString(R.string.server_error);
        waitFor(() -> serverError.equals(toast()));
    }
}
