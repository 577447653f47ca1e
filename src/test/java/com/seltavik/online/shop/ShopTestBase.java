package com.seltavik.online.shop;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.model.ApiMessage;
import com.seltavik.online.shop.model.Users;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.fragment.AllProductFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Starts each test from a clean shop: the fixture server answers the home page, the cart and the
 * shared lists are empty and the messages point the app at the fixture server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected final FixtureServer server = FixtureServer.get();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void resetShop() {
        server.reset();
        server.reply("product_slider.php", Replies.slider());
        server.reply("product_download.php", Replies::productPage);
        CartHelper.getCart().clear();
        AppsSingleton shared = AppsSingleton.getAppsSingletonInstance();
        shared.setAllProductsList(new ArrayList<>());
        shared.setCartItemList(new ArrayList<>());
        shared.setAllOrderList(new ArrayList<>());
        shared.setAddressList(new ArrayList<>());
        Apps.setApiMessage(new ApiMessage(server.baseUrl(), "Welcome to the shop", "0", "Login to order",
                "New here? Sign up", "Sell your products", "Big sale today"));
    }

    /** Ends the activities a test started, which stops their timers. */
    @After
    public void finishActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A reply the server holds back until the latch is released. */
    protected static Function<Map<String, String>, String> held(CountDownLatch release, String body) {
        return held(new CountDownLatch(1), release, body);
    }

    /**
     * A reply the server holds back until the latch is released, counting asked down once the
     * request has come. A null body drops the connection instead of answering.
     */
    protected static Function<Map<String, String>, String> held(CountDownLatch asked, CountDownLatch release, String body) {
        return params -> {
            asked.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (body == null) {
                throw new IllegalStateException("connection lost");
            }
            return body;
        };
    }

    /** Turns the device: the activity is destroyed and created again from its saved state. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T turn(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started by this test");
    }

    /** Opens MainActivity and waits until the home page shows its first product page. */
    public MainActivity startMain() {
        MainActivity activity = start(MainActivity.class, null);
        assertTrue(current(activity) instanceof AllProductFragment);
        waitFor(() -> items(activity, R.id.recycler_view_product) > 0);
        return activity;
    }

    protected static void signIn(String userName, String mobile) {
        Users users = new Users();
        users.setUserName(userName);
        users.setMobile(mobile);
        Apps.saveToSession(users);
    }

    /** Runs the main looper until the condition holds, as the host does between events. */
    protected static void waitFor(BooleanSupplier condition) {
        get(() -> condition.getAsBoolean() ? true : null);
    }

    /** Runs the main looper for 300 ms, for a reply that has left the server but shows nowhere. */
    protected static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] == 30);
    }

    protected static <T> T get(Supplier<T> supplier) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for the app");
        return null;
    }

    protected static Fragment current(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected static String text(MainActivity activity, int id) {
        return ((TextView) current(activity).requireView().findViewById(id)).getText().toString();
    }

    protected static void click(MainActivity activity, int id) {
        current(activity).requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int items(MainActivity activity, int recyclerId) {
        Fragment fragment = current(activity);
        RecyclerView list = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(recyclerId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at the position of a list on the current screen, laid out once it is there. */
    protected static View row(MainActivity activity, int recyclerId, int position) {
        return get(() -> {
            RecyclerView list = current(activity).requireView().findViewById(recyclerId);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
