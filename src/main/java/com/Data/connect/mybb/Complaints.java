/*
 * Lets a user file a complaint and shows the same kind of ad carousel as the directory screen.
 * onCreate pre-fills the name from stored preferences and fills the category spinner. It also
 * wires the submit button and starts an ads request whose 200 response calls init() to start the
 * paging timer. Submitting checks the fields in a fixed order and then sends a multipart request.
 * The screen closes when the server confirms, and onDestroy cancels the timer.
 */
package com.Data.connect.mybb;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.ComplaintResponse;
import com.Data.connect.Util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Complaints extends AppCompatActivity {
    EditText et_name, et_email, et_complaint;
    Spinner complaint_category;
    Button bt_submit;
    private String first,last, name, email, complaint, NAME, EMAIL,userId;
    /**
     * Text of the chosen spinner entry. It stays empty until the spinner reports a selection.
     */
    String catr = "";
    private List<AdvertisementData> advertisementData;
    private Retrofit retrofit;
    private UserInterface userInterface;
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private ViewPager mPager;
    private Timer swipeTimer;

    /**
     * Entry 0 is a placeholder that the submit check treats the same as no choice.
     */
    String[] complaintList = {"--Select Complaint Category__", "About Product", "About Warranty", "About Dealer",
            "About Payment", "About Sales", "Pricing", "Support",
            "Others"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        bt_submit = findViewById(R.id.bt_submit);
        complaint_category = findViewById(R.id.complaint_category);
        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        mPager = findViewById(R.id.pager);

        // The stored user id goes into both the complaint request and the ads request.
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        first = Utility.getPrefs("BB_USER_NAME", getApplicationContext());
        NAME= first +" "+ last;


        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        et_name = findViewById(R.id.et_name);
        // The name field starts with the stored user name, so the user normally needs to enter
        // only the email and complaint.
        et_name.setText(first);
        et_email = findViewById(R.id.et_email);
        et_complaint = findViewById(R.id.et_complaint);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));


        // selecting category
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, complaintList);

        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        complaint_category.setAdapter(adapter);
        complaint_category
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Every selection, including the placeholder at position 0, overwrites
                        // catr.
                        catr = complaint_category.getSelectedItem().toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is trimmed, so a name of spaces counts as empty while an email or
                // complaint of spaces passes the checks.
                name = et_name.getText().toString().trim();
                email = et_email.getText().toString();
                complaint = et_complaint.getText().toString();
                // Checks run in order: name, email, complaint, then category. Only the first empty
                // one gets an error, and nothing is sent until all pass. For the category, the
                // error is set on the spinner's shown row.
                if (name.equals("")) {
                    et_name.setError("Cannot be empty");
                } else if (email.equals("")) {
                    et_email.setError("Cannot be empty");
                } else if (complaint.equals("")) {
                    et_complaint.setError("Cannot be empty");
                } else if (catr.equals("") || catr.equals("--Select Complaint Category__")) {
                    ((TextView) complaint_category.getSelectedView()).setError("Cannot be empty");
                }else {
                    // Each value becomes a text/plain part. The request carries the user id, the
                    // chosen category and the complaint text.
                    HashMap<String, RequestBody> params = new HashMap<>();
                    params.put("user_id", RequestBody.create(MediaType.parse("text/plain"), userId));
                    params.put("category", RequestBody.create(MediaType.parse("text/plain"), catr));
                    params.put("discription", RequestBody.create(MediaType.parse("text/plain"), complaint));
                    userInterface.complaints(params).enqueue(new Callback<ComplaintResponse>() {
                        @Override
                        public void onResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                            // Success needs both a 201 code and a true status in the body. Then
                            // the screen closes. Other codes show nothing.
                            if (response.code() == 201) {
                                // A 201 whose status is false shows a retry message and keeps the
                                // form open, so the user can resend it.
                                if (response.body().getStatus()) {
                                    Toast.makeText(Complaints.this, "Complaint Registered", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(Complaints.this, "Oops.. Something happened...\nPlease try again later", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                            // Only transport failures reach here. Server error codes go to
                            // onResponse and show nothing.
                            Utility.showNetworkDialog(Complaints.this);
                        }
                    });



                }
            }

        });



        // Ads are requested for this user's id. Only a 200 starts the carousel, and failures are
        // ignored.
        userInterface.getAdds(userId).enqueue(new Callback<Advertisement_TokenResponse>() {
            @Override
            public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                if (response.code() == 200) {
                    Advertisement_TokenResponse advertisement_tokenResponse = response.body();
                    advertisementData = advertisement_tokenResponse.getData();
                    init();
                }
            }
            @Override
            public void onFailure(Call<Advertisement_TokenResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            // Finishing the activity also runs onDestroy, which stops the carousel timer.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same carousel as the directory screen: the pager is filled from advertisementData, and the
     * timer advances one page every 3 seconds.
     */
    private void init() {
        mPager.setAdapter(new HomeSlidingImage_Adapter(Complaints.this, advertisementData));

        // Auto start of viewpager
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        // Created on the callback's main thread, so the posted page changes run on the UI thread.
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            @Override
            public void run() {
                // With 2 ads, ticks show pages 0 and 1, currentPage reaches 2, and the next tick
                // resets it to show page 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // First move after 3000 ms, then one every 3000 ms until cancelled.
        swipeTimer.schedule(new TimerTask() {

            public void run() {
                mhandler.post(mUpdate);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) {
            // The timer exists only if the ads call returned 200. Cancelling stops further posts
            // to the pager.
            swipeTimer.cancel();
        }
    }
}
