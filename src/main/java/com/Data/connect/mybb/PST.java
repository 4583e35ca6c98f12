/*
 * Shows a list of DistrictPSTdata items for the district id passed in the intent, under a toolbar
 * titled with the district name, with an advertisement pager that turns its own pages. onCreate
 * enqueues two independent requests: one fills the list through AdapterPST, and the other stores
 * the advertisement data and calls init. init starts a Timer that ticks on its own thread and
 * posts each page change to a Handler made in init. onDestroy cancels that Timer.
 */
package com.Data.connect.mybb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.Data.connect.Adapter.AdapterPST;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.DistrictPSTResponse;
import com.Data.connect.Retrofit_models.DistrictPSTdata;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PST extends AppCompatActivity {
    RecyclerView rv_pst;
    private UserInterface userInterface;
    private Retrofit retrofit;
    /**
     * Starts empty and is replaced, not added to, by the 200 response.
     */
    List<DistrictPSTdata> arrayList = new ArrayList<>();
    TextView titleName;
    AdapterPST adapter;
    String title;
    private List<AdvertisementData> advertisementData;
    int id;
    private String userId;
    private ViewPager mPager;
    private Timer swipeTimer;
    /**
     * currentPage is the next pager position to show and NUM_PAGES the advertisement count; only
     * init and its Runnable read or write them.
     */
    private int currentPage = 0, NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pst);

        rv_pst = findViewById(R.id.rv_pst);
        mPager = findViewById(R.id.pager);
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        Intent intent = getIntent();
        // "district" only sets the toolbar title; "id" is sent with the request and is 0 when the
        // extra is absent.
        title = intent.getStringExtra("district");
        id = intent.getIntExtra("id", 0);

        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = toolbar.findViewById(R.id.titleName);
        tv.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_pst.setLayoutManager(layoutManager);
        rv_pst.setHasFixedSize(true);

            // This request and the advertisement request below run independently, and either may
            // finish first. On a non-200 code the list gets no adapter and stays blank; a failure
            // shows the network dialog.
            userInterface.districtPST(userId, id).enqueue(new Callback<DistrictPSTResponse>() {
                @Override
                public void onResponse(Call<DistrictPSTResponse> call, Response<DistrictPSTResponse> response) {
                    if (response.code() == 200) {
                        DistrictPSTResponse districtResponse = response.body();
                        arrayList = districtResponse.getData();
                        adapter = new AdapterPST(PST.this, arrayList);
                        rv_pst.setAdapter(adapter);
                    }
                }
                @Override
                public void onFailure(Call<DistrictPSTResponse> call, Throwable t) {
                    Utility.showNetworkDialog(PST.this);
                }
            });

            // Only a 200 reaches init; any other code, or a failure, leaves the pager without an
            // adapter and no Timer is created.
            userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
                @Override
                public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                    Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                    Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                    if (response.code() == 200) {
                        Advertisement_TokenResponse add_response = response.body();
                        advertisementData = add_response.getData();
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
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // Shows the advertisements and advances the pager every 3 seconds
    private void init() {
        mPager.setAdapter(new HomeSlidingImage_Adapter(PST.this,advertisementData));
        // Read once here; the Runnable resets currentPage to 0 when it reaches this count.
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // With 3 ads the ticks show pages 0, 1, 2; currentPage then reaches 3 and resets,
                // so page 0 follows. The first tick shows page 0, which is already on screen. With
                // no ads NUM_PAGES is 0, so every tick resets and asks for page 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment moves to the old value, then leaves currentPage pointing at
                // the next page.
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // The first tick comes after 3000 ms and then one every 3000 ms, until cancel.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so it only posts the Runnable and leaves
                // the pager to the Handler's thread.
                mhandler.post(mUpdate);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when init never ran; cancel stops any further ticks.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
