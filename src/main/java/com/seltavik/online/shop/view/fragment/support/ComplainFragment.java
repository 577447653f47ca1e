/*
 * Lets a customer file a support complaint for one of their products. onViewCreated reads the
 * customer name and mobile from the "session" preferences and loads that customer's products into
 * the spinner. Picking a product fetches its support topics as checkboxes, and ticked topics build
 * up in complainList. The three date fields are filled through a date picker followed by a time
 * picker. On submit the click handler checks the product, the text or topics and the first date,
 * then onSupportSubmit posts everything. context and changer come from onAttach, which the
 * Fragment lifecycle runs before any view callback here.
 */
package com.seltavik.online.shop.view.fragment.support;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.model.ProductRemark;
import com.seltavik.online.shop.networks.ApiUrl;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.utils.Formatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields shared between the listeners feed the POST body built in getParams, so they must hold the
 * latest selection when submit is pressed.
 */
public class ComplainFragment extends Fragment implements Constraints, View.OnClickListener {
	private static final String ARG_PARAM = "param";
	/**
	 * Records which date field, 1 to 3, the picker result goes to; onClick sets it just before
	 * opening the picker. It is static, so all instances share one value.
	 */
	private static int REQUEST_CODE;
	// Bound by ComplainFragment$$ViewBinder
	TextView tvToolBarMsg;
	ImageView ivCompanyLogo;
	ProgressBar pbComplain;
	Spinner spProductList;
	LinearLayout llComplain;
	EditText etComments;
	TextView tvDate;
	TextView tvDate2;
	TextView tvDate3;
	TextView tvComplainSubmit;
	private String mParam;
	/**
	 * Assigned in onSupportSubmit and reused by doneMsg, so doneMsg must only run after a submit
	 * has started.
	 */
	private LinearLayout.LayoutParams params;
	private ArrayAdapter<ProductRemark> adapterProduct;
	/**
	 * Semicolon-joined ticked topics; null means none are ticked, and the validation and getParams
	 * both treat it that way.
	 */
	private String complainList = null;
	private String product = null;
	/**
	 * Comma-joined summary of the selected product's non-empty attributes, sent as
	 * "product_details".
	 */
	private String productDetails = null;
	private String comments, customer, mobile, firstDate, secondDate, thirdDate;
	private Calendar calendarDate;
	private Context context;
	private FragmentChanger changer;
	
	public ComplainFragment() {
	}
	
	/**
	 * Stores param in the arguments Bundle so onCreate can read it back, and so it survives the
	 * fragment being recreated.
	 */
	public static ComplainFragment getInstance(String param) {
		ComplainFragment fragment = new ComplainFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam = getArguments().getString(ARG_PARAM);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_complain, container, false);
		// This must run before onViewCreated, which uses the bound views right away.
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		tvDate.setOnClickListener(this);
		tvDate2.setOnClickListener(this);
		tvDate3.setOnClickListener(this);
		tvComplainSubmit.setOnClickListener(this);
		// Missing session keys give empty strings, so the product request is then sent with an
		// empty customer id.
		SharedPreferences sp = context.getSharedPreferences("session", Context.MODE_PRIVATE);
		customer = sp.getString("userName", "");
		mobile = sp.getString("mobile", "");
		pbComplain.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_2), PorterDuff.Mode.SRC_ATOP);
		tvToolBarMsg.setText(getString(R.string.title2));
		String logo = AppsSingleton.getAppsSingletonInstance().getCompanyLogo();
		Glide.with(context).load(logo).placeholder(R.drawable.company_logo).error(R.drawable.company_logo).into(ivCompanyLogo);
		getProductByCustomer(customer);
		spProductList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Clear the previous product, its checkboxes and its ticked items before loading the
				// new selection. Rows with an empty id leave product null, which blocks submit in
				// onClick.
				product = null;
				complainList = null;
				llComplain.removeAllViews();
				ProductRemark info = (ProductRemark) parent.getItemAtPosition(position);
				String productId = info.getProductId();
				if (!productId.equals("")) {
					product = info.getProductId();
					// Each non-empty value except the last is followed by a comma. For example,
					// name "Fan", code "P1" and all others empty gives "Fan,P1,".
					productDetails = (info.getProductName().equals("") ? "" : info.getProductName() + ",") + (info.getProductCode().equals("") ? "" : info.getProductCode() + ",") + (info.getPurchaseDate().equals("") ? "" : info.getPurchaseDate() + ",") + (info.getDescription().equals("") ? "" : info.getDescription() + ",") + (info.getBatch().equals("") ? "" : info.getBatch() + ",") + (info.getWarranty().equals("") ? "" : info.getWarranty() + ",") + (info.getValidity().equals("") ? "" : info.getValidity() + ",") + (info.getNextServiceDate().equals("") ? "" : info.getNextServiceDate());
					pbComplain.setVisibility(View.VISIBLE);
					getSupportByProduct(info.getProductId());
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
	}
	
	/**
	 * Builds the spinner list from the server reply and attaches a new adapter. This replaces the
	 * current selection, which triggers onItemSelected again.
	 */
	private void getProductByCustomer(String cId) {
		RequestQueue queue = Apps.getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrl.PRODUCT_BY_CUSTOMER_URL + cId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					List<ProductRemark> cProductList = new ArrayList<>();
					// Two fixed rows always come first. The prompt row has an empty id, so
					// choosing it keeps product null. The "General Query" row uses that text as
					// its id, so it counts as a real product.
					cProductList.add(new ProductRemark("", "", context.getString(R.string.prod_msg),"", "", "", "", "", ""));
					cProductList.add(new ProductRemark("General Query", "", "General Query","", "", "", "", "", ""));
					spProductList.setSelection(0);
					JSONObject responseObj = new JSONObject(response);
					int code = responseObj.getInt("code");
					if (CODE_200 == code) {
						JSONArray proArray = responseObj.optJSONArray("product_list");
						// "product" fills both the id and the code. The service, next-service and
						// entry-time values get localized prefixes only when they are non-empty.
						for (int i = 0; i < proArray.length(); i++) {
							JSONObject productObj = proArray.getJSONObject(i);
							String id = productObj.getString("product");
							String pCode = productObj.getString("product");
							String name = productObj.getString("names");
							String batch = productObj.getString("batch");
							String warranty = productObj.getString("warranty");
							String description = productObj.getString("description");
							String validity = productObj.getString("item_service");
							// A value of 12 becomes the validity string, then " 12 ", then the
							// months string; an empty value stays empty, so the summary skips it.
							validity = (!validity.equalsIgnoreCase("") ? context.getString(R.string.validity) + " " + validity + " " + context.getString(R.string.months) : "");
							String nextServiceDate = productObj.getString("service_date");
							nextServiceDate = (!nextServiceDate.equalsIgnoreCase("") ? context.getString(R.string.next_service) + " " + nextServiceDate : "");
							String dates = productObj.getString("entry_time");
							dates = (!dates.equalsIgnoreCase("") ? context.getString(R.string.bought) + " " + Formatter.stringToDate(dates) : "");
							ProductRemark cProduct = new ProductRemark(id, pCode, name, batch, warranty, description, dates, validity, nextServiceDate);
							cProductList.add(cProduct);
						}
					} else {
						Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
					}
					// The adapter is set even when the code is not CODE_200, so the two fixed rows
					// still appear after the server message toast.
					adapterProduct = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cProductList);
					adapterProduct.setDropDownViewResource(R.layout.item_spinner);
					spProductList.setAdapter(adapterProduct);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Hides the spinner after a success, a server message or a JSON error alike; the
				// error listener hides it on network failure.
				pbComplain.setVisibility(View.GONE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pbComplain.setVisibility(View.GONE);
			}
		});
		// Volley treats the first argument as the initial timeout in milliseconds. Turning the
		// cache off means every call reaches the server.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setShouldCache(false);
		queue.add(stringRequest);
	}
	
	
	/**
	 * Adds one checkbox per topic to llComplain, which onItemSelected has already emptied.
	 */
	private void getSupportByProduct(String pId) {
		RequestQueue queue = Apps.getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrl.SUPPORT_LIST_URL + pId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject responseObj = new JSONObject(response);
					int code = responseObj.getInt("code");
					if (CODE_200 == code) {
						// A reply of "Noise;Leak" gives two checkboxes labelled Noise and Leak.
						String[] supportA = (responseObj.getString("support_list")).split(";");
						
						for (int j = 0; j < supportA.length; j++) {
							CheckBox chkSupport = new CheckBox(context);
							chkSupport.setText(String.valueOf(supportA[j]));
							chkSupport.setTypeface(Typeface.create("serif", Typeface.NORMAL));
							chkSupport.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							chkSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked) {
										// New ticks go to the front: ticking Noise and then Leak
										// gives "Leak;Noise".
										complainList = buttonView.getText().toString() + (complainList == null ? "" : ";" + complainList);
									} else {
										// Removes the first entry equal to the unticked label and
										// rejoins the rest. Unticking the last one sets
										// complainList back to null, so the validation again sees
										// no topics.
										List<String> checked = new ArrayList<>(Arrays.asList(complainList.split(";")));
										checked.remove(buttonView.getText().toString());
										complainList = checked.isEmpty() ? null : TextUtils.join(";", checked);
									}
								}
							});
							// Checks for null before adding, since the reply may arrive after the
							// bound views were cleared.
							if (llComplain != null) {
								llComplain.addView(chkSupport);
							}
						}
					} else {
						Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pbComplain.setVisibility(View.GONE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pbComplain.setVisibility(View.GONE);
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setShouldCache(false);
		queue.add(stringRequest);
	}
	
	@Override
	public void onClick(View v) {
		// The three date views differ only in the REQUEST_CODE they set before opening the shared
		// picker.
		switch (v.getId()) {
			case R.id.tv_date:
				REQUEST_CODE = 1;
				showDateTimePicker();
				break;
			case R.id.tv_date2:
				REQUEST_CODE = 2;
				showDateTimePicker();
				break;
			case R.id.tv_date3:
				REQUEST_CODE = 3;
				showDateTimePicker();
				break;
			case R.id.tv_complain_submit:
				comments = etComments.getText().toString();
				// Dates are converted from the displayed picker format; an empty or unparseable
				// field is expected to come back null, and only firstDate is required.
				firstDate = Formatter.stringToDBDate(tvDate.getText().toString());
				secondDate = Formatter.stringToDBDate(tvDate2.getText().toString());
				thirdDate = Formatter.stringToDBDate(tvDate3.getText().toString());
				// Checks run in a fixed order, and only the first failure is shown: missing
				// product shows msg3, no comment and no topic shows msg2, no first date shows
				// msg1.
				if (product != null) {
					if (!comments.equals("") || complainList != null) {
						if (firstDate != null) {
							onSupportSubmit();
						} else {
							Toast.makeText(context.getApplicationContext(), getString(R.string.msg1), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context.getApplicationContext(), getString(R.string.msg2), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context.getApplicationContext(), getString(R.string.msg3), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	/**
	 * Shows a date dialog, then a time dialog, both starting at the current moment; only after
	 * both are set is the chosen field filled in.
	 */
	private void showDateTimePicker() {
		
		final Calendar currentDate = Calendar.getInstance();
		calendarDate = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Year, month and day are set here and hour and minute in onTimeSet. Seconds stay
				// at the time the picker was opened.
				calendarDate.set(year, monthOfYear, dayOfMonth);
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						calendarDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendarDate.set(Calendar.MINUTE, minute);
						// Choosing 3:05 PM gives text ending in "03:05:ss PM", where ss is the
						// seconds kept from opening the picker. The submit click reads this text
						// back through Formatter.
						String selectedDate = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss aa", Locale.ENGLISH).format(calendarDate.getTime());
						if (REQUEST_CODE == 1) {
							tvDate.setText(selectedDate);
						} else if (REQUEST_CODE == 2) {
							tvDate2.setText(selectedDate);
						} else if (REQUEST_CODE == 3) {
							tvDate3.setText(selectedDate);
						}
					}
				}, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
			}
		}, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
	}
	
	private void onSupportSubmit() {
		//For submit animation
		params = (LinearLayout.LayoutParams) tvComplainSubmit.getLayoutParams();
		params.width = getResources().getDimensionPixelSize(R.dimen.tv_width);
		tvComplainSubmit.setBackgroundResource(R.drawable.bg_round_red);
		tvComplainSubmit.setClickable(false);
		tvComplainSubmit.setText(getString(R.string.loading));
		tvComplainSubmit.setLayoutParams(params);
		pbComplain.setVisibility(View.VISIBLE);
		RequestQueue queue = Apps.getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.POST, ApiUrl.SUPPORT_SUBMIT_URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject responseObj = new JSONObject(response);
					int code = responseObj.getInt("code");
					if (CODE_200 == code) {
						Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
						doneMsg();
						// Only a CODE_200 reply moves on to ChatFragment through the host
						// activity; every other outcome restores the button and leaves the form as
						// filled.
						changer.onChangeFragment(ChatFragment.getInstance());
					} else {
						doneMsg();
						Toast.makeText(context.getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					doneMsg();
					Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				doneMsg();
				Toast.makeText(context.getApplicationContext(), context.getString(R.string.server_error), Toast.LENGTH_LONG).show();
			}
		}) {
			// The form body is read when Volley sends the request, so it uses the field values
			// current at that moment. Null optional values are sent as empty strings.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("product", product);
				params.put("product_details", productDetails);
				params.put("customer", customer);
				params.put("mobile", mobile);
				params.put("complaint_list", complainList == null ? "" : complainList);
				params.put("comments", comments == null ? "" : comments);
				params.put("first_date", firstDate == null ? "" : firstDate);
				params.put("second_date", secondDate == null ? "" : secondDate);
				params.put("third_date", thirdDate == null ? "" : thirdDate);
				return params;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		queue.add(request);
	}
	
	private void doneMsg() {
		//For done response
		params.width = context.getResources().getDimensionPixelSize(R.dimen.tv_width2);
		tvComplainSubmit.setBackgroundResource(R.drawable.ic_send_black_24dp);
		tvComplainSubmit.setClickable(true);
		tvComplainSubmit.setText("");
		tvComplainSubmit.setLayoutParams(params);
		pbComplain.setVisibility(View.GONE);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		changer = (FragmentChanger) context;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
}
