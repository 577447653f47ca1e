/*
 * Checks the rules the shop's screens rest on: Cart bookkeeping and its exceptions, HttpUtil's
 * mapping of Volley errors to messages, HttpRequest GET and POST against the fixture server,
 * ValidationHelper's length checks and toasts, Formatter's date and amount conversions, and the
 * cart badge on MainActivity. Each test starts from the reset state that ShopTestBase sets up.
 * Network tests go through send, which records the callback's result and polls the main looper
 * until that result arrives.
 */
package com.seltavik.online.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.seltavik.online.shop.cart.Cart;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.cart.ProductNotFoundException;
import com.seltavik.online.shop.cart.QuantityOutOfRangeException;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.networks.volley.ErrorCode;
import com.seltavik.online.shop.networks.volley.HttpError;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.networks.volley.HttpUtil;
import com.seltavik.online.shop.utils.Formatter;
import com.seltavik.online.shop.utils.ValidationHelper;
import com.seltavik.online.shop.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the jobs rest on: the cart, the error messages, validation, formats, the badge. */
public class RulesTest extends ShopTestBase {

    /**
     * Only id, cart price and tax are set; the cart tests read nothing else.
     */
    private static Products product(int id, String price, String tax) {
        Products product = new Products();
        product.setId(id);
        product.setCartPrice(new BigDecimal(price));
        product.setTaxPrice(new BigDecimal(tax));
        return product;
    }

    /**
     * Trace: pen once, mug twice, a separate object with id 4 once (mug now 3), then mug -2 leaves
     * mug at 1; so lines are matched by id, and the totals are 50 + 180 = 230 and 2.5 + 9 = 11.5.
     */
    @Test
    public void cartKeepsOneLinePerIdInOrderAndAddsUpPricesAndTaxes() {
        Cart cart = new Cart();
        Products mug = product(4, "180.00", "9.00");
        cart.add(product(6, "50", "2.5"), 1);
        cart.add(mug, 2);
        cart.add(product(4, "180.00", "9.00"), 1);
        cart.add(mug, -2);
        assertEquals(2, cart.getItemWithQuantity().size());
        assertEquals(Integer.valueOf(1), cart.getItemWithQuantity().get(mug));
        // The first key is the pen, so lines keep the order in which they were first added.
        assertEquals(6, ((Products) cart.getItemWithQuantity().keySet().iterator().next()).getId());
        assertEquals(new BigDecimal("180.00"), cart.getCost(mug));
        assertEquals(new BigDecimal("9.00"), cart.getTaxPrice(mug));
        // compareTo is used because BigDecimal.equals also compares scale, and 230 and 230.00
        // would differ.
        assertEquals(0, new BigDecimal("230").compareTo(cart.getTotalPrice()));
        assertEquals(0, new BigDecimal("11.5").compareTo(cart.getTotalTax()));
        assertEquals(2, cart.getTotalQuantity());

        cart.remove(mug);
        assertEquals(1, cart.getTotalQuantity());
        cart.clear();
        assertEquals(0, BigDecimal.ZERO.compareTo(cart.getTotalPrice()));
    }

    @Test
    public void cartRefusesUnknownItemsAndQuantitiesBelowOne() {
        Cart cart = new Cart();
        Products mug = product(4, "180", "9");
        assertThrows(ProductNotFoundException.class, () -> cart.add(mug, -1));
        assertThrows(ProductNotFoundException.class, () -> cart.remove(mug));
        assertThrows(ProductNotFoundException.class, () -> cart.getCost(mug));
        assertThrows(QuantityOutOfRangeException.class, () -> cart.add(mug, 0));
        cart.add(mug, 1);
        // Taking the only mug away through a negative add is refused, and the line keeps quantity
        // 1.
        assertThrows(QuantityOutOfRangeException.class, () -> cart.add(mug, -1));
        assertEquals(Integer.valueOf(1), cart.getItemWithQuantity().get(mug));
    }

    private static VolleyError serverError(String body) {
        // Wraps the body as UTF-8 bytes in a 500 response with no headers, as a server reply
        // reaches HttpUtil.
        return new ServerError(new NetworkResponse(500, body.getBytes(StandardCharsets.UTF_8), false, 0, Collections.emptyList()));
    }

    @Test
    public void volleyErrorsMapToTheirMessages() {
        assertEquals(ErrorCode.IS_NOT_NETWORK, HttpUtil.parseVolleyError(new NoConnectionError()));
        assertEquals(ErrorCode.AUTH_FAILED, HttpUtil.parseVolleyError(new AuthFailureError()));
        assertEquals(ErrorCode.CONNECTION_TIMEOUT, HttpUtil.parseVolleyError(new TimeoutError()));
        assertEquals(ErrorCode.PARSE_DATA_ERROR, HttpUtil.parseVolleyError(new ParseError()));
        assertEquals("Out of stock", HttpUtil.parseVolleyError(serverError("{\"message\":\"Out of stock\"}")));
        assertEquals("Token expired", HttpUtil.parseVolleyError(serverError("{\"error_description\":\"Token expired\"}")));
        assertEquals("Bad id", HttpUtil.parseVolleyError(serverError("{\"errors\":[{\"message\":\"Bad id\"}]}")));
        assertEquals(ErrorCode.SERVER_ERROR, HttpUtil.parseVolleyError(serverError("<html>")));
        assertEquals("Closed", HttpUtil.parseVolleyError(new HttpError("Closed")));
        assertEquals(ErrorCode.REQUEST_ERROR, HttpUtil.parseVolleyError(new HttpError("")));
        assertEquals(ErrorCode.REQUEST_ERROR, HttpUtil.parseVolleyError(new VolleyError()));
    }

    /** Sends the request and returns what reached onSuccess or onError. */
    private static String send(boolean post, String url, Map<String, String> params) {
        // A list collects the outcome because the anonymous callback can only capture effectively
        // final locals.
        List<String> result = new ArrayList<>();
        HttpResponse response = new HttpResponse() {
            @Override
            public void onSuccess(String body) {
                result.add("ok " + body);
            }

            @Override
            public void onError(String error) {
                result.add("error " + error);
            }
        };
        if (post) {
            HttpRequest.POST(RuntimeEnvironment.getApplication(), url, params, response);
        } else {
            HttpRequest.GET(RuntimeEnvironment.getApplication(), url, params, response);
        }
        // get idles the looper in 10 ms steps for up to 1000 rounds and fails the test if no
        // result has arrived by then.
        return get(() -> result.isEmpty() ? null : result.get(0));
    }

    @Test
    public void httpRequestSendsParamsAndReportsErrorsThroughHttpUtil() throws Exception {
        // The handler echoes the _method and q parameters it receives, so the reply shows both the
        // verb and how q survived encoding.
        server.reply("echo.php", params -> params.get("_method") + " " + params.get("q"));
        Map<String, String> params = new HashMap<>();
        // The plus, spaces and ampersand must come back unchanged for both GET and POST.
        params.put("q", "Home+Decor & more");
        assertEquals("ok GET Home+Decor & more", send(false, server.baseUrl() + "echo.php", params));
        assertEquals("ok POST Home+Decor & more", send(true, server.baseUrl() + "echo.php", params));

        // The 500 body's message must reach onError already translated by HttpUtil.
        server.fail("order.php", 500, "{\"message\":\"Out of stock\"}");
        assertEquals("error Out of stock", send(true, server.baseUrl() + "order.php", params));

        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the refused connection maps to IS_NOT_NETWORK; null params are exercised too.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("error " + ErrorCode.IS_NOT_NETWORK, send(false, "http://127.0.0.1:" + closedPort + "/x.php", null));
    }

    @Test
    public void validationChecksTheTrimmedLengthInclusiveBounds() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("   ");
        assertEquals(false, ValidationHelper.isValid(RuntimeEnvironment.getApplication(), field, "Name", 3, 5));
        assertEquals("Name is empty", toast());
        field.setText(" ab ");
        assertEquals(false, ValidationHelper.isValid(RuntimeEnvironment.getApplication(), field, "Name", 3, 5));
        assertEquals("Name must be minimum 3 characters", toast());
        field.setText("abcdef");
        assertEquals(false, ValidationHelper.isValid(RuntimeEnvironment.getApplication(), field, "Name", 3, 5));
        assertEquals("Name must be maximum 5 characters", toast());
        field.setText(" abc ");
        assertEquals(true, ValidationHelper.isValid(RuntimeEnvironment.getApplication(), field, "Name", 3, 5));
        field.setText("abcde");
        assertEquals(true, ValidationHelper.isValid(RuntimeEnvironment.getApplication(), field, "Name", 3, 5));
    }

    @Test
    public void formatterConvertsTheServersDatesAndAmounts() {
        assertEquals("01-03-2024", Formatter.stringToDate("2024-03-01 10:00:00"));
        assertEquals("Mar 05, 2024 10:00:00 AM", Formatter.stringToDateTimeHalf("2024-03-05 10:00:00"));
        assertEquals("March 01, 2024 03:30:00 PM", Formatter.stringToDateTime("2024-03-01 15:30:00"));
        assertEquals("2025-01-15 15:30:00", Formatter.stringToDBDate("01-15-2025 03:30:00 PM"));
        // Empty or unparsable input gives null rather than throwing.
        assertNull(Formatter.stringToDBDate(""));
        assertNull(Formatter.stringToDate("0000"));
        // twoDigitAfterDecimal pads 39.5 to "39.50", and rounded drops the fraction of 15.0 to
        // give "15".
        assertEquals("39.50", Formatter.twoDigitAfterDecimal(39.5));
        assertEquals("15", Formatter.rounded(15.0));
    }

    @Test
    public void badgeCountsEveryAddAndRemoveAndCheckoutResetsIt() {
        MainActivity main = startMain();
        TextView badge = main.findViewById(R.id.tv_cart_product_count);
        Products mug = product(4, "180", "9");
        main.addToCart(2, mug, null);
        assertEquals("2", badge.getText().toString());
        // A negative count lowers only the badge: it shows 1 while the cart still holds 2 mugs, so
        // the badge is counted apart from Cart.
        main.addToCart(-1, null, null);
        assertEquals("1", badge.getText().toString());
        assertEquals(2, CartHelper.getCart().getTotalQuantity());
        // cartClear sets both the badge and getCartItems back to zero.
        main.cartClear();
        assertEquals("0", badge.getText().toString());
        assertTrue(main.getCartItems() == 0);
    }

    @Test
    public void formatterKeepsNoonAndAfternoonTimes() {
        assertEquals("March 01, 2024 12:00:00 PM", Formatter.stringToDateTime("2024-03-01 12:00:00"));
        assertEquals("Mar 01, 2024 12:30:00 PM", Formatter.stringToDateTimeHalf("2024-03-01 12:30:00"));
        assertEquals("Mar 01, 2024 12:30:00 AM", Formatter.stringToDateTimeHalf("2024-03-01 00:30:00"));
        assertEquals("2025-01-15 12:00:00", Formatter.stringToDBDate("01-15-2025 12:00:00 PM"));
        assertEquals("2025-01-15 00:00:00", Formatter.stringToDBDate("01-15-2025 12:00:00 AM"));
        // The round trip from 03:30 PM to 15:30:00 and back gives 03:30 PM again.
        assertEquals("Jan 15, 2025 03:30:00 PM", Formatter.stringToDateTimeHalf(Formatter.stringToDBDate("01-15-2025 03:30:00 PM")));
    }
}
