/*
 * Shows a product's existing reviews alongside a form for adding a new one. The caller passes the
 * review list, product code and product name as arguments. onViewCreated binds the list to a
 * RecyclerView and fetches review options from the server, turning each semicolon-separated option
 * into a checkbox whose ticked texts are kept in the reviewList field. Submitting validates the
 * contact fields, requires either typed text or a ticked option, then posts everything as form
 * parameters. A 200 code swaps in ReviewSuccessFragment through the host's FragmentChanger, and
 * any other outcome restores the submit button and shows a toast.
 */
package com.seltavik.online.shop.view.fragment.productDetails;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.ReviewAdapter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.ProductReview;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.utils.KeyboardUtils;
import com.seltavik.online.shop.utils.ValidationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the submit text and the marketing checkbox send their clicks to onClick, which branches on
 * the view id.
 */
public class ReviewFragment extends Fragment implements View.OnClickListener {

    private ProgressBar progressBar;
    
    private AppCompatEditText acEtReviewerName, acEtReviewerTelephone, acEtReviewerEmail, acEtCustomerReview;

    private RecyclerView rvProductReview;
    private LinearLayoutCompat llcReviewContent;
    private AppCompatTextView acTvSubmitReview;
    private AppCompatCheckBox acCbMarketingEmail;
    
    /**
     * Holds the semicolon-joined texts of the ticked option checkboxes, newest first; null means
     * none is ticked, which reviewProcess treats as no selection and getParams sends as an empty
     * string.
     */
    private String reviewList = null;
    /**
     * emailSend stays null until the marketing checkbox is first clicked and is then "1" or "0";
     * getParams sends "0" for null. The other strings are filled by reviewProcess or from the
     * arguments before they are posted.
     */
    private String review, customer, email, telephone, emailSend = null, productCode, productName;

    private Context context;
    private FragmentChanger changer;

    public static ReviewFragment getInstance() {
        return new ReviewFragment();
    }

    public ReviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_review, container, false);

        // Takes the context from the parent container, so this relies on the view being inflated
        // into a non-null container; setReviewAdapter and the request callbacks reuse it.
        context = container.getContext();

        progressBar = view.findViewById(R.id.pd_review);
        rvProductReview = view.findViewById(R.id.rv_product_review);
        llcReviewContent = view.findViewById(R.id.llc_review_content);

        acEtReviewerName = view.findViewById(R.id.ac_et_reviewer_name);
        acEtReviewerTelephone = view.findViewById(R.id.ac_et_reviewer_telephone);
        acEtReviewerEmail = view.findViewById(R.id.ac_et_reviewer_email);
        acEtCustomerReview = view.findViewById(R.id.ac_et_customer_review);

        acTvSubmitReview = view.findViewById(R.id.ac_tv_submit_review);

        acCbMarketingEmail = view.findViewById(R.id.ac_cb_marketing_email);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement FragmentChanger, or this cast throws
        // ClassCastException; onReviewSubmit uses it to move to the success screen.
        changer = (FragmentChanger) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        acTvSubmitReview.setOnClickListener(this);
        acCbMarketingEmail.setOnClickListener(this);

        rvProductReview.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProductReview.setHasFixedSize(true);
        rvProductReview.setNestedScrollingEnabled(false);

        // The fragment cannot work without its arguments, so missing arguments fail at once with
        // AssertionError rather than with a later null dereference.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        // This local list shadows the reviewList String field: it holds the existing reviews,
        // while the field holds the ticked options. productCode and productName are not checked
        // and may be null when posted.
        List<ProductReview> reviewList = (List<ProductReview>) getArguments().getSerializable("reviewList"); // object of ProductReview
        productCode = (String) getArguments().getSerializable("productCode");
        productName = (String) getArguments().getSerializable("productName");

        if (reviewList == null) {
            throw new AssertionError();
        }
        setReviewAdapter(reviewList);
        // The option request starts only after the views are found, because its callback adds
        // checkboxes to llcReviewContent and hides progressBar.
        getReviewContent();
    }

    private void setReviewAdapter(List<ProductReview> reviewList) {

        ReviewAdapter adapter = new ReviewAdapter(context, reviewList);
        rvProductReview.setAdapter(adapter);
    }

    /**
     * Fetches the selectable review options with an uncached GET and adds one checkbox per option;
     * the progress bar is hidden whether the request succeeds, fails or returns JSON that cannot
     * be parsed.
     */
    private void getReviewContent() {

        RequestQueue queue = Apps.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrl.REVIEW_CONTENT_URL,
                response -> {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        int code = responseObj.getInt("code");

                        // Only a body whose own code field equals 200 produces checkboxes; any
                        // other code just hides the progress bar.
                        if (code == HttpsURLConnection.HTTP_OK){

                            JSONArray reviewArray = responseObj.optJSONArray("reviewContent");

                            for (int i=0; i<Objects.requireNonNull(reviewArray).length(); i++) {
                                JSONObject reviewObj = reviewArray.getJSONObject(i);
                                String reviewListStr = reviewObj.getString("name");
                                // Each entry's name may carry several options separated by
                                // semicolons, so "Good price;Fast delivery" yields two checkboxes.
                                // Because the texts come from this split, none contains a
                                // semicolon, which keeps the joined reviewList splittable.
                                String[] nameA = reviewListStr.split(";");
                                for (int j = 0; j < nameA.length; j++) {
                                    CheckBox chkReviewContent = new CheckBox(context);
                                    chkReviewContent.setText(String.valueOf(nameA[j]));
                                    chkReviewContent.setTypeface(Typeface.create("serif", Typeface.NORMAL));
                                    chkReviewContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    chkReviewContent.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                        if (isChecked) {
                                            // A newly ticked option is prepended: ticking "A" and
                                            // then "B" gives "B;A".
                                            reviewList = buttonView.getText().toString() + (reviewList == null ? "" : ";" + reviewList);

                                        } else {
                                            // Unticking splits the string, removes the first entry
                                            // equal to this checkbox's text and rejoins it. With
                                            // "B;A", unticking "B" leaves "A", and removing the
                                            // last entry resets the field to null so the submit
                                            // check sees no selection.
                                            List<String> checked = new ArrayList<>(Arrays.asList(reviewList.split(";")));
                                            checked.remove(buttonView.getText().toString());
                                            reviewList = checked.isEmpty() ? null : TextUtils.join(";", checked);
                                        }
                                    });

                                    // Options are added only while the container view exists.
                                    if (llcReviewContent != null) {
                                        llcReviewContent.addView(chkReviewContent);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    progressBar.setVisibility(View.GONE);
                }, error -> progressBar.setVisibility(View.GONE));

        // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, then the retry
        // count and the backoff multiplier; the library's default retry count and backoff are kept
        // here.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // With caching off, every visit asks the server for the current options.
        stringRequest.setShouldCache(false);

        queue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_cb_marketing_email:
                // The checkbox has already toggled when the click arrives, so isChecked is its new
                // state.
                boolean isChecked = ((CheckBox) v).isChecked();

                if (isChecked) {
                    emailSend = "1";
                } else {
                    emailSend = "0";
                }

                break;
            case R.id.ac_tv_submit_review:
                reviewProcess();
                break;
        }
    }

    /**
     * Reads all four text fields, then requires name, telephone and email to pass ValidationHelper
     * with bounds 3 and 20; the && chain stops at the first field that fails. The review text
     * itself is not validated, but it or at least one ticked option must be present before
     * posting.
     */
    private void reviewProcess() {
        KeyboardUtils.hideKeyboard(requireActivity());

        customer = Objects.requireNonNull(acEtReviewerName.getText()).toString();
        telephone = Objects.requireNonNull(acEtReviewerTelephone.getText()).toString();
        email = Objects.requireNonNull(acEtReviewerEmail.getText()).toString();
        review = Objects.requireNonNull(acEtCustomerReview.getText()).toString();


        if (ValidationHelper.isValid(context, acEtReviewerName, "Name", 3, 20)
                && ValidationHelper.isValid(context, acEtReviewerTelephone, "Telephone", 3, 20)
                && ValidationHelper.isValid(context, acEtReviewerEmail, "Email", 3, 20)){

            if (review.equalsIgnoreCase("") && reviewList == null){

                Toast.makeText(context.getApplicationContext(), "Please check any Review Check Box or write your review", Toast.LENGTH_LONG).show();
            } else {
                onReviewSubmit();
            }
        }
    }

    /**
     * Locks the submit control and shows progress before posting, so repeated taps cannot send the
     * review again while the request is pending; failedMsg undoes this on every failure path.
     */
    private void onReviewSubmit() {

        acTvSubmitReview.setBackgroundResource(R.drawable.bg_round_red);
        acTvSubmitReview.setClickable(false);
        acTvSubmitReview.setText("Loading...");
        progressBar.setVisibility(View.VISIBLE);

        RequestQueue queue = Apps.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrl.ADD_REVIEW_URL,
                response -> {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        int code = responseObj.getInt("code");

                        if (code == HttpsURLConnection.HTTP_OK) {
                            // On success the button stays locked, because the whole fragment is
                            // replaced.
                            changer.onChangeFragment(ReviewSuccessFragment.getInstance());
                        } else {
                            // failedMsg runs before message is read, so the button is restored
                            // even when message is absent; in that case getString throws into the
                            // JSONException branch, which shows the generic server error instead.
                            failedMsg();
                            String msg = responseObj.getString("message");

                            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        failedMsg();
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }, error -> {
                    failedMsg();

                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }) {
            // Volley calls getParams when it builds the POST body and sends these as form-encoded
            // fields. Optional values become empty strings or "0", customer, email and phone were
            // set by reviewProcess, and the product fields come from the arguments.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("product_code", productCode);
                params.put("product_name", productName);
                params.put("review_list", reviewList == null ? "" : reviewList);
                params.put("review", review == null ? "" : review);
                params.put("customer", customer);
                params.put("email", email);
                params.put("email_send", emailSend == null ? "0" : emailSend);
                params.put("phone", telephone);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequest.setShouldCache(false);

        queue.add(stringRequest);
    }
    
    /**
     * Returns the submit control to its green, clickable idle state and hides the progress bar,
     * reversing what onReviewSubmit set.
     */
    private void failedMsg() {
        acTvSubmitReview.setBackgroundResource(R.drawable.bg_round_green);
        acTvSubmitReview.setClickable(true);
        acTvSubmitReview.setText("Submit");

        progressBar.setVisibility(View.GONE);
    }
}
