/*
 * Checks the splash screen's start-up paths against the test server from ShopTestBase. Each test
 * scripts the reply for api-base-path.php and starts SplashActivity. It then checks whether the
 * splash opens MainActivity, shows the no-network panel, or stays put with a server_error toast.
 * The @Before step points the base-path property at the server for every test.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.activity.SplashActivity;
import com.seltavik.online.shop.view.fragment.WelcomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash screen loads the base path and messages, then opens MainActivity. */
public class StartupTest extends ShopTestBase {

    @Before
    public void pointAtFixture() {
        // Runs before each test, so the property is in place before any activity is built in the
        // test body.
        System.setProperty("shop.base_path_url", server.baseUrl() + "api-base-path.php");
    }

    private String basePath(String pageStatus) {
        // Only page_status varies; base_path is the same server's URL. The tests pass "1" when
        // they expect the welcome page and "0" otherwise.
        return Replies.json("{'base_path':'" + server.baseUrl() + "','welcome_message':'Hello shoppers',"
                + "'page_status':'" + pageStatus + "','login_message':'L','sign_up_message':'S',"
                + "'add_product_message':'A','marquee_message':''}");
    }

    @Test
    public void splashOpensTheWelcomePageWhenThePageStatusIsOne() {
        server.reply("api-base-path.php", basePath("1"));
        SplashActivity splash = start(SplashActivity.class, null);

        // Polled, because the launch comes only after the base-path reply is handled.
        Intent next = get(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has handed over to MainActivity.
        assertTrue(splash.isFinishing());

        MainActivity main = start(MainActivity.class, next);
        // With page_status "1" the main screen shows WelcomeFragment, whose message is the
        // welcome_message from the reply.
        assertTrue(current(main) instanceof WelcomeFragment);
        assertEquals("Hello shoppers", text(main, R.id.tv_welcome_msg));
    }

    @Test
    public void offlineShowsTheNoNetPanelAndRetryLoadsOnceOnline() {
        server.reply("api-base-path.php", basePath("0"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the device can be put back online later.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_no_net_msg).getVisibility());
        splash.findViewById(R.id.tv_retry).performClick();
        // No request reached the server, so retrying while offline only keeps the panel up.
        assertEquals(0, server.count("api-base-path.php"));

        shadowOf(manager).setActiveNetworkInfo(online);
        splash.findViewById(R.id.tv_retry).performClick();
        Intent next = get(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the retry succeeds, the no-network panel is GONE.
        assertEquals(View.GONE, splash.findViewById(R.id.rl_no_net_msg).getVisibility());
    }

    @Test
    public void serverErrorAndUnreadableReplyStayOnTheSplashWithAToast() {
        String serverError = RuntimeEnvironment.getApplication().getString(R.string.server_error);
        // Two failures are covered in turn: a 500 status, and a reply that has base_path but none
        // of the other fields. Both must end in the server_error toast.
        server.fail("api-base-path.php", 500, "{}");
        SplashActivity splash = start(SplashActivity.class, null);
        waitFor(() -> serverError.equals(toast()));

        // Clearing the toasts means the second wait cannot pass on the first splash's toast.
        ShadowToast.reset();
        server.reply("api-base-path.php", Replies.json("{'base_path':'x'}"));
        SplashActivity unreadable = start(SplashActivity.class, null);
        waitFor(() -> serverError.equals(toast()));
        // Neither splash has launched another activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(unreadable).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelAndRetryLoadsOnceTheServerAnswers() {
        String serverError = RuntimeEnvironment.getApplication().getString(R.string.server_error);
        server.fail("api-base-path.php", 500, "{}");
        SplashActivity splash = start(SplashActivity.class, null);
        waitFor(() -> serverError.equals(toast()));
        // A failed load also raises the retry panel, not only being offline.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_no_net_msg).getVisibility());

        server.reset();
        server.reply("api-base-path.php", basePath("0"));
        // With the server answering again, the same retry button reloads and the splash moves on
        // to MainActivity.
        splash.findViewById(R.id.tv_retry).performClick();
        Intent next = get(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
