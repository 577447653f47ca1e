/*
 * Shows a splash screen that fetches the base path and UI messages when the network is reachable,
 * stores them through Apps and moves on to MainActivity. With no network, or when the request or
 * its parsing fails, it hides the loader and shows a panel whose retry button repeats the check
 * and the request. Back presses do nothing here.
 */
package com.seltavik.online.shop.view.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.model.ApiMessage;
import com.seltavik.online.shop.networks.volley.HttpRequest;
import com.seltavik.online.shop.networks.volley.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash Screen
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * pbApiLoader spins during the first load; progressBars shows only while a retry runs.
     */
    private ProgressBar pbApiLoader, progressBars;

    private RelativeLayout rlEventNoNetMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        View tvRetry = findViewById(R.id.tv_retry);

        tvRetry.setOnClickListener(v -> retry());

        rlEventNoNetMsg = findViewById(R.id.rl_no_net_msg);

        RelativeLayout rlSplashContainer = findViewById(R.id.rl_splash_container);

        pbApiLoader = findViewById(R.id.pb_api_loader);

        progressBars = findViewById(R.id.progress_bars);

        // Tints the first-load spinner; retry gives its own bar the same tint.
        pbApiLoader.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FAA519"), PorterDuff.Mode.SRC_ATOP);

        if(Apps.isNetworkAvailable()) {

            getBasePath();

        } else {

            // Offline at start: the loader hides and the background changes before the retry panel
            // appears, and no request is sent.
            pbApiLoader.setVisibility(View.GONE);

            rlSplashContainer.setBackgroundResource(R.color.bg_view_light);

            if(rlEventNoNetMsg.getVisibility() != View.VISIBLE) {
                rlEventNoNetMsg.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Retries loading the base path when the network is back
     */

    void retry() {

        progressBars.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FAA519"), PorterDuff.Mode.SRC_ATOP);
        progressBars.setVisibility(View.VISIBLE);

        if(Apps.isNetworkAvailable()) {

            getBasePath();

        } else {

            // With the network still down, the retry bar hides after one second, through a Handler
            // on the thread that handled the click.
            new Handler().postDelayed(() -> progressBars.setVisibility(View.GONE), 1000);

            if(rlEventNoNetMsg.getVisibility() != View.VISIBLE) {
                rlEventNoNetMsg.setVisibility(View.VISIBLE);
            }

        }



    }

    /**
     * Base Path generator
     */

    private void getBasePath() {

        // This endpoint returns the base path and UI messages that the rest of the app reads. The
        // system property shop.base_path_url points it at another server.
        String url = System.getProperty("shop.base_path_url", "https://www.shop-host.example/api-cus-basepath/api-base-path.php");

        // The reply goes to onSuccess or onError below; neither one retries by itself, so only the
        // retry button sends the request again.
        HttpRequest.GET(this, url,null, new HttpResponse() {
            @Override
            public void onSuccess(String response) {

                try {

                    JSONObject responseObj = new JSONObject(response);

                    // getString throws on any missing key. All seven fields must be present, or
                    // nothing is stored and the splash screen shows an error toast and the retry
                    // panel.
                    String basePath = responseObj.getString("base_path");
                    String welcomeMessage = responseObj.getString("welcome_message");
                    String pageStatus = responseObj.getString("page_status");
                    String loginMessage = responseObj.getString("login_message");
                    String signUpMessage = responseObj.getString("sign_up_message");
                    String addProductMessage = responseObj.getString("add_product_message");
                    String marqueeMessage = responseObj.getString("marquee_message");

                    Apps.setApiMessage(new ApiMessage(basePath, welcomeMessage, pageStatus, loginMessage, signUpMessage, addProductMessage, marqueeMessage));


                    // Hides the retry panel in case this success came after a retry.
                    if(rlEventNoNetMsg.getVisibility() == View.VISIBLE) {
                        rlEventNoNetMsg.setVisibility(View.GONE);
                    }

                    pbApiLoader.setVisibility(View.GONE);

                    // The redirect comes only after setApiMessage has stored all seven values.
                    Apps.redirect(SplashActivity.this, MainActivity.class);

                }catch (JSONException e){

                    // A parse failure leaves the screen in the same state as a request error in
                    // onError.
                    pbApiLoader.setVisibility(View.GONE);
                    progressBars.setVisibility(View.GONE);
                    rlEventNoNetMsg.setVisibility(View.VISIBLE);

                    Toast.makeText(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG).show();

                    e.printStackTrace();

                }

            }

            @Override
            public void onError(String error) {

                // On a request error the loaders hide and the panel with the retry button is shown.
                pbApiLoader.setVisibility(View.GONE);
                progressBars.setVisibility(View.GONE);
                rlEventNoNetMsg.setVisibility(View.VISIBLE);

                Toast.makeText(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Empty override: the splash screen ignores back presses.
     */
    @Override
    public void onBackPressed() {

    }
}
