/*
 * Lists state office-bearer groups by giving an adapter a server list together with five fixed
 * labelled icons, and shows a rotating advertisement banner above it. onCreate builds the fixed
 * rows first, then enqueues the office-bearer call and the advertisement call independently, so
 * either may finish first. A successful office-bearer response hands both lists to one adapter. A
 * successful advertisement response starts the banner through init, whose Timer posts page changes
 * to a main-thread Handler until onDestroy cancels it.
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

import com.Data.connect.Adapter.AdapterStatePST;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Model.ModelStatePST;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.SOBData;
import com.Data.connect.Retrofit_models.SOBResponse;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatePST extends AppCompatActivity {
    List<SOBData> arrayList = new ArrayList<>();
    /**
     * Fixed rows built locally in onCreate; their insertion order is the order the adapter
     * receives them in.
     */
    List<ModelStatePST> arrayList1 = new ArrayList<>();
    RecyclerView recyclerView;
    AdapterStatePST adapter;
    private UserInterface userInterface;
    private Retrofit retrofit;
    private String userId;
    private ViewPager mPager;
    private Timer swipeTimer;
    /**
     * Next page the carousel will select; wraps to 0 once it reaches NUM_PAGES.
     */
    private int currentPage = 0;
    /**
     * Stays 0 until init runs with the advertisement list.
     */
    private int NUM_PAGES = 0;
    private List<AdvertisementData> advertisementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_pst);
        Toolbar toolbar =  findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        // Hides the default title so the custom title view inside toolbar3 is what shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        mPager =  findViewById(R.id.pager);
        // The stored user id read from "BB_USER_ID" is the only argument to the office-bearer
        // request.
        userId = Utility.getPrefs("BB_USER_ID",getApplicationContext());
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        recyclerView =  findViewById(R.id.rv_district);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StatePST.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Five entries, each a label and a drawable resource; they are built before the call is
        // enqueued, so they are ready whenever the response arrives.
        arrayList1.add(new ModelStatePST("PST", R.drawable.ic_pst));
        arrayList1.add(new ModelStatePST("Past Office bearers", R.drawable.ic_past_president));
        arrayList1.add(new ModelStatePST("Elected Members", R.drawable.elected_member));
        arrayList1.add(new ModelStatePST("District Nominees", R.drawable.ic_nominated_member));
        arrayList1.add(new ModelStatePST("Nominated Members", R.drawable.ic_nominated));
        // A non-200 response is ignored and leaves the list empty; a network failure shows the
        // network dialog.
        Call<SOBResponse> call = userInterface.stateOfficeBearers(userId);
        call.enqueue(new Callback<SOBResponse>() {
            @Override
            public void onResponse(Call<SOBResponse> call, Response<SOBResponse> response) {
                if (response.code() == 200) {
                    SOBResponse sobResponse = response.body();
                    arrayList = sobResponse.getData();
                    // Both lists go into one adapter, created only after the server data has
                    // arrived.
                    adapter = new AdapterStatePST(StatePST.this, arrayList, arrayList1);
                    recyclerView.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<SOBResponse> call, Throwable t) {
                Utility.showNetworkDialog(StatePST.this);
            }
        });
        // Only a 200 response starts the banner; other codes and failures are dropped silently,
        // leaving the pager empty and no timer running.
        userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
            @Override
            public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                if (response.code() == 200) {
                    Advertisement_TokenResponse advertisement_tokenResponse = response.body();
                    advertisementData = advertisement_tokenResponse.getData();
                    // Must follow the assignment above, because init reads advertisementData at
                    // once.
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
        int id=item.getItemId();
        switch (id){
            // The toolbar back arrow arrives as android.R.id.home and closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mPager.setAdapter(new HomeSlidingImage_Adapter(StatePST.this,advertisementData));
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        // Built in a Retrofit callback on the main thread, so it posts to the main looper, where
        // changing the pager is allowed.
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // With 2 ads, ticks select 0 then 1 because currentPage++ passes the value before
                // incrementing; currentPage then equals 2, so the next tick resets it and selects
                // 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }

                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // 3000 ms before the first tick and between later ticks; the TimerTask only posts, leaving
        // view work to the Handler.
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
        // Null when the advertisement call failed or had not answered, because swipeTimer is only
        // created in init.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
