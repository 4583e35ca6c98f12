/*
 * Lists the user's photo albums and shows an advertisement pager above them. onCreate sets up the
 * toolbar and a vertical list, then enqueues the gallery and advertisement requests, which may
 * finish in either order and touch separate views. The advertisement callback calls init, which
 * creates a Timer whose ticks go through a Handler to change the page. onDestroy cancels that
 * Timer.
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

import com.Data.connect.Adapter.AdapterPhoto_Album;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.GalleryData;
import com.Data.connect.Retrofit_models.GalleryResponse;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PhotoGallery extends AppCompatActivity {

    /**
     * Replaced by the response's list on a 200; until then the RecyclerView has no adapter.
     */
    List<GalleryData> arrayList = new ArrayList<>();

    RecyclerView rv_photo_album;

    AdapterPhoto_Album adapter;
    private Retrofit retrofit;
    private UserInterface userInterface;
    private String userId;
    private List<AdvertisementData> advertisementData;
    private ViewPager mPager;
    private Timer swipeTimer;
    /**
     * currentPage is the next position to show and NUM_PAGES the ad count, shared by init and its
     * Runnable.
     */
    private int currentPage = 0, NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        rv_photo_album = findViewById(R.id.rv_photo_album);
        mPager = findViewById(R.id.pager);
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));


        // Vertical and not reversed, so albums appear in the order the server sent them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_photo_album.setLayoutManager(layoutManager);
        rv_photo_album.setHasFixedSize(true);

            // This request and the advertisement request run independently. On a non-200 code the
            // album list gets no adapter; a failure shows the network dialog.
            userInterface.gallery(userId).enqueue(new Callback<GalleryResponse>() {
                @Override
                public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                    if (response.code() == 200) {
                        GalleryResponse galleryResponse = response.body();
                        arrayList = galleryResponse.getData();
                        adapter = new AdapterPhoto_Album(PhotoGallery.this, arrayList);
                        // Set only on a 200; any other code leaves the album list blank with no
                        // message.
                        rv_photo_album.setAdapter(adapter);
                    }
                }
                @Override
                public void onFailure(Call<GalleryResponse> call, Throwable t) {
                    Utility.showNetworkDialog(PhotoGallery.this);
                }
            });

            // Failures and non-200 codes are ignored, so the pager stays empty and no Timer exists
            // for onDestroy to cancel.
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
        mPager.setAdapter(new HomeSlidingImage_Adapter(PhotoGallery.this,advertisementData));
        // An empty list gives 0, so every tick resets currentPage and asks for page 0.
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        // A Handler made without a Looper argument binds to the thread running init, and the
        // Runnable and setCurrentItem run on that thread.
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // With 4 ads, currentPage moves 0 to 1, 1 to 2, 2 to 3 and 3 to 4, then resets at
                // 4 so the next tick shows page 0 again.
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // The first run comes 3000 ms after scheduling and then every 3000 ms on the Timer's
        // background thread.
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
        // swipeTimer stays null if init never ran; cancel stops any further ticks for this
        // activity.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
