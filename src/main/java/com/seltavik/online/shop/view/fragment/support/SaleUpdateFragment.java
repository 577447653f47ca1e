/*
 * Shows the signed-in user's products for sale in a plain ListView. onCreate sets the title and
 * the logo, reads the user name from the session preferences, and sends one GET for the product
 * list. The reply callback turns each product into one line of text, or shows a toast for an error
 * code, a bad reply or a failed request. The loader is hidden in every one of these outcomes.
 */
package com.seltavik.online.shop.view.fragment.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An activity, despite its name: Login and Sign Up start it when a seller signs in from the Add
 * Product tab. It lists the signed-in seller's products for sale.
 */
public class SaleUpdateFragment extends AppCompatActivity implements Constraints {

    /**
     * Shown by the layout while the request runs, and hidden by both callbacks.
     */
    private ProgressBar pbLoader;
    private ListView listViewItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_update);

        TextView tvToolBarMsg = findViewById(R.id.tv_tools_bar_msg);
        ImageView ivCompanyLogo = findViewById(R.id.iv_company_logos);
        pbLoader = findViewById(R.id.pb_loader);
        listViewItems = findViewById(R.id.list_view_items);

        tvToolBarMsg.setText("Products for Sale");
        // The logo URL can be null if it was never loaded; Glide then shows the bundled
        // company_logo, which is used both as placeholder and as error image.
        String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
        Glide.with(this).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);

        // When no one is signed in, the lookup gives "" and that empty id is still sent.
        getSaleProducts(getSharedPreferences(SESSION, Context.MODE_PRIVATE).getString(USER_NAME, ""));
    }

    /**
     * Each row shows the product's name, code, price and quantity left.
     */
    private void getSaleProducts(String seller) {
        Map<String, String> params = new HashMap<>();
        // The seller's user name goes under customer_id, the key this endpoint expects.
        params.put("customer_id", seller);
        HttpRequest.GET(this, ApiUrl.PRODUCT_LIST_URL, params, new HttpResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // Only code 200 fills the list; any other code shows the server's own message,
                    // and the list keeps whatever it showed before.
                    if (CODE_200 == responseObj.getInt(CODE)) {
                        List<String> rows = new ArrayList<>();
                        JSONArray products = responseObj.getJSONArray(P_LIST);
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject product = products.getJSONObject(i);
                            // The display name comes before the code in parentheses, then the
                            // currency, the price and the stock. For example, names "Yoga Mat",
                            // name "MAT-6", price "950.00" and qty_left "7" give "Yoga Mat
                            // (MAT-6)\nBDT 950.00, 7 left".
                            rows.add(product.getString(NAMES) + " (" + product.getString(NAME) + ")\n"
                                    + BDT + " " + product.getString(PRICE) + ", " + product.getString(QUANTITY_LEFT) + " left");
                        }
                        // Builds a new adapter on each reply, so the rows always match the latest
                        // list.
                        listViewItems.setAdapter(new ArrayAdapter<>(SaleUpdateFragment.this, android.R.layout.simple_list_item_1, rows));
                    } else {
                        Toast.makeText(getApplicationContext(), responseObj.getString(MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks any key read above, ends here with
                    // the generic error toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                // Placed after the try and catch so that the loader is hidden whether the reply
                // filled the list, showed a message or failed to parse.
                pbLoader.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                pbLoader.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
