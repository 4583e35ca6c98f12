/*
 * Shows an about screen whose pager cycles through advertisements fetched from the server.
 * onCreate builds the Retrofit service and requests the ads. Only a 200 reply stores the list and
 * calls init, which attaches the adapter and starts a timer. The timer ticks on its own thread and
 * posts each page change to a Handler, so the pager is only touched on the thread that ran init.
 * onDestroy cancels the timer.
 */
package com.Data.connect.mybb;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Util.Utility;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class About extends AppCompatActivity {

    private ViewPager mPager;
    private Timer swipeTimer;
    private Retrofit retrofit;
    private UserInterface userInterface;
    private List<AdvertisementData> advertisementData;
    private String userId;
    /**
     * Index of the next page to show; the runnable wraps it back to 0 once it reaches NUM_PAGES.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        mPager = findViewById(R.id.pager);

        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        Toolbar mToolbar = findViewById(R.id.toolbar3);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = mToolbar.findViewById(R.id.titleName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));


        // The ads request runs asynchronously. Non-200 replies and failures leave the pager
        // without an adapter, and no timer is started.
        userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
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

    private void init() {

        mPager.setAdapter(new HomeSlidingImage_Adapter(this, advertisementData));
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);

        // Auto start of viewpager
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // Example with 3 ads: ticks show pages 0, 1 and 2 while currentPage climbs to 3.
                // The next tick resets it to 0 and the pager wraps to page 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // The first tick comes after 3000 ms, then one every 3000 ms. A TimerTask runs off the UI
        // thread, so it only posts mUpdate instead of moving the pager itself.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mhandler.post(mUpdate);
            }
        }, 3000, 3000);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // swipeTimer is null when init never ran, for example when the ads reply was not 200.
        // Cancelling it stops further posts to the destroyed pager.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
