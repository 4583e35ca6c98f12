/*
 * Lists the districts in a vertical RecyclerView and runs an advertisement pager that turns its
 * pages by itself. The district list is built at once from two arrays kept in the same order. Ads
 * are fetched asynchronously with Retrofit, and only a 200 response calls init, which sets the
 * pager adapter and starts a Timer. Every three seconds the Timer posts a step to the main thread
 * that moves to the next page and wraps back to the first. onDestroy cancels the Timer if one was
 * started.
 */
package com.Data.connect.mybb;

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

import com.Data.connect.Adapter.Adapter_distict_kerala;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Model.Model_district;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistrictPST extends AppCompatActivity {
    RecyclerView recyclerView;
    private ViewPager mPager;
    /**
     * Stays null until init runs, which happens only after a 200 ad response; that is why
     * onDestroy checks for null.
     */
    private Timer swipeTimer;
    String[] district = {"Alappuzha", "Ernakulam", "Idukki", "Kannur", "Kasaragod", "Kollam", "Kottayam", "Kozhikode", "Malappuram",
            "Palakkad", "Pathanamthitta", "Thiruvananthapuram", "Thrissur", "Wayanad"};
    int[] districtImage = {R.drawable.alappuzha, R.drawable.ernakulam, R.drawable.idukki, R.drawable.kannur,
            R.drawable.kasargod, R.drawable.kollam, R.drawable.kottayam, R.drawable.kozhikkode,
            R.drawable.malappuram, R.drawable.palakkad, R.drawable.pathanamthitta, R.drawable.thiruvananthapuram,
            R.drawable.thrissur, R.drawable.wayanad
    };
    /**
     * One Model_district per array index, in the order the arrays list them.
     */
    ArrayList<Model_district> arrayList = new ArrayList<Model_district>();
    Adapter_distict_kerala adapter;
    private List<AdvertisementData> advertisementData;
    private String userId;

    private Retrofit retrofit;
    private UserInterface userInterface;
    /**
     * Index of the next page to show; the step runnable reads and increments it.
     */
    private int currentPage = 0;
    /**
     * Set from the ad count in init; it stays 0 until the response arrives.
     */
    private int NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_pst);

        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.titleName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        mPager = findViewById(R.id.pager);

        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        recyclerView = findViewById(R.id.rv_district);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Tells RecyclerView that changes to items do not change the list's own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // districtImage must be as long as district, or an index goes out of range.
        for (int i = 0; i < district.length; i++) {
            arrayList.add(new Model_district(district[i], districtImage[i]));
        }
        adapter = new Adapter_distict_kerala(DistrictPST.this, arrayList);
        recyclerView.setAdapter(adapter);



        // enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
        // so init can touch the pager and create its Handler there.
        userInterface.getAdds("128")
                .enqueue(new Callback<Advertisement_TokenResponse>() {
                    @Override
                    public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {


                        Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                        Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());

                        // Any other status leaves the pager without an adapter and starts no
                        // timer.
                        if (response.code() == 200) {

                            Advertisement_TokenResponse mData = response.body();
                            advertisementData = mData.getData();
                            init();


                        }
                    }

                    // A network failure is ignored: no ads are shown and no timer runs.
                    @Override
                    public void onFailure(Call<Advertisement_TokenResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs once per successful response and must run on the main thread, because the Handler it
     * creates binds to the current thread's looper.
     */
    private void init() {

        mPager.setAdapter(new HomeSlidingImage_Adapter(DistrictPST.this, advertisementData));
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);

        final Handler mhandler = new Handler();
        // Wraps before showing, then post-increments; with three pages the pager shows 0, 1 and 2,
        // then currentPage equals 3, resets to 0, and page 0 shows again.
        final Runnable mUpdate = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };

        // TimerTask runs on the Timer's own background thread, so it only posts the step to the
        // main-thread Handler instead of touching the pager itself. The first step comes 3000 ms
        // after scheduling, and each later one 3000 ms after that.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mhandler.post(mUpdate);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks, so the Timer's thread does not keep posting to a
        // destroyed activity.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
