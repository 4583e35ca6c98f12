/*
 * Shows one album's images in a three-column grid in a full-screen window, with an advertisement
 * pager that turns its own pages. The album position comes from the intent. It is written to
 * preferences under "no" and read back as selectedIndex, which picks the album out of the gallery
 * response. onCreate enqueues the gallery and advertisement requests independently: the first
 * builds the grid, and the second runs init, whose Timer posts page changes to a Handler.
 * onDestroy cancels that Timer.
 */
package com.Data.connect.mybb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Data.connect.Adapter.Adapter_photo_photo;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Model.ModelPhoto;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.GalleryData;
import com.Data.connect.Retrofit_models.GalleryResponse;
import com.Data.connect.Retrofit_models.Image;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Photo extends AppCompatActivity {

    List<ModelPhoto> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    Adapter_photo_photo adapter;
    /**
     * Position of the shown album within the gallery data, parsed from the stored "no" value.
     */
    int selectedIndex;
    private Retrofit retrofit;
    private UserInterface userInterface;
    private String userId;
    List<GalleryData> galleryList = new ArrayList<>();
    List<Image> imageList = new ArrayList<>();
    private List<AdvertisementData> advertisementData;
    private int albumNo, currentPage = 0, NUM_PAGES = 0;
    private ViewPager mPager;
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);

        Intent intent = getIntent();
        String album = intent.getStringExtra("album");
        // Is -1 when the intent has no "no" extra, and that value is still stored and parsed into
        // selectedIndex.
        albumNo = intent.getIntExtra("no", -1);

        mPager = findViewById(R.id.pager);
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        // Overwrites any earlier "no" value. For example, album 2 is stored as "2" and parsed back
        // to 2 below.
        Utility.setPrefs("no", String.valueOf(albumNo), getApplicationContext());

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        // Integer.parseInt throws NumberFormatException on text that isn't a whole number; here it
        // reads back the value written just above.
        selectedIndex = Integer.parseInt(Utility.getPrefs("no", getApplicationContext()));

        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = toolbar.findViewById(R.id.titleName);
        textView.setText(album);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        userInterface.gallery(userId).enqueue(new Callback<GalleryResponse>() {
            @Override
            public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                if (response.code() == 200) {
                    GalleryResponse galleryResponse = response.body();
                    galleryList = galleryResponse.getData();
                    // selectedIndex must lie within the returned list, so the intent's "no" has to
                    // be a position in this same gallery data.
                    imageList = galleryList.get(selectedIndex).getImages();
                    // The grid is looked up and set up only on a 200, so on any other code it
                    // never gets a layout manager or an adapter.
                    recyclerView = findViewById(R.id.rv_photo);
                    // Three columns: for example, 7 images fill rows of 3, 3 and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(Photo.this, 3));
                    recyclerView.setHasFixedSize(true);
                    adapter = new Adapter_photo_photo(Photo.this, imageList);
                    recyclerView.setAdapter(adapter);
                }
            }
            @Override
            public void onFailure(Call<GalleryResponse> call, Throwable t) {
                Utility.showNetworkDialog(Photo.this);
            }
        });

        // Only a 200 reaches init; a failure is ignored, leaving the pager empty and swipeTimer
        // null.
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
        mPager.setAdapter(new HomeSlidingImage_Adapter(Photo.this,advertisementData));
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // With 2 ads the ticks show 0, 1, 0, 1, because currentPage reaches 2 and resets
                // before the next move.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posting keeps setCurrentItem off the Timer thread; it runs on the thread whose
                // Looper the Handler took in init.
                mhandler.post(mUpdate);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the advertisement request failed or returned a non-200 code, because init
        // never ran.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
