/*
 * On creation it wires each home entry to its screen and then starts two Retrofit calls side by
 * side. The first fetches the messages for the stored user id and shows them in a list; the second
 * fetches the advertisements that fill a ViewPager. Only the messages call shows the progress
 * dialog and reports network failure. Once advertisements arrive, init starts a Timer whose ticks
 * are posted back to the main thread to move the pager, and onDestroy cancels that Timer.
 */
package com.Data.connect.mybb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Adapter.MessageRecyclerViewAdapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.MessageData;
import com.Data.connect.Retrofit_models.Message_TokenResponse;
import com.Data.connect.Util.Utility;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Home screen: one entry per screen of the app, the association's messages and an advertisement
 * pager that advances on its own.
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager mPager;
    private Timer swipeTimer;
    private String userId;
    private UserInterface userInterface;
    private Retrofit retrofit;
    RecyclerView recyclerView;
    MessageRecyclerViewAdapter mRecycler;
    List<MessageData> messageData;
    private List<AdvertisementData> advertisementData;
    /**
     * Index of the page the next tick selects; it runs from 0 up to NUM_PAGES before wrapping.
     */
    private int currentPage = 0;
    /**
     * The advertisement count, set in init; it stays 0 until then.
     */
    private int NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        mPager = findViewById(R.id.pager);
        // Null when no "BB_USER_ID" preference was stored; it is passed to getMessage as is.
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // entries and screens are parallel arrays: the view at index i opens the activity at index
        // i. Adding an entry means adding to both at the same index, and a screens array shorter
        // than entries would throw in the loop below.
        int[] entries = {R.id.home_directory, R.id.home_posts, R.id.home_add_post, R.id.home_articles,
                R.id.home_journal, R.id.home_gallery, R.id.home_district_pst, R.id.home_state_pst,
                R.id.home_complaints, R.id.home_edit_profile, R.id.home_about};
        Class<?>[] screens = {BussinessDirectory.class, NotificationActivity.class, AddPostActivity.class,
                ArticleActivity.class, AssociationJournal.class, PhotoGallery.class, DistrictPST.class,
                StatePST.class, Complaints.class, EditProfileActivity.class, About.class};
        for (int i = 0; i < entries.length; i++) {
            // Copied into a final local so the anonymous listener captures the class for this
            // iteration.
            final Class<?> screen = screens[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }

        recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The list sits inside the screen's ScrollView, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL));

        Utility.showProgressDialog(MainActivity.this);
        // Both callbacks dismiss the progress dialog opened just above.
        userInterface.getMessage(userId).enqueue(new Callback<Message_TokenResponse>() {
            @Override
            public void onResponse(Call<Message_TokenResponse> call, Response<Message_TokenResponse> response) {
                Utility.dismissProgressDialog();
                Log.i("MESSAGE_RESPONSE", "<==" + response.code());
                Log.i("MESSAGE_RESPONSE", "<==" + response.message());
                // Only code 200 fills the list. Any other code leaves it empty with no message to
                // the user, though the dialog is already closed.
                if (response.code() == 200) {
                    Message_TokenResponse message_tokenResponse = response.body();
                    messageData = message_tokenResponse.getData();
                    mRecycler = new MessageRecyclerViewAdapter(MainActivity.this, messageData);
                    recyclerView.setAdapter(mRecycler);
                }
            }

            @Override
            public void onFailure(Call<Message_TokenResponse> call, Throwable t) {
                Utility.dismissProgressDialog();
                Utility.showNetworkDialog(MainActivity.this);
            }
        });

        // A failed advertisement call is silent: the pager stays empty and no timer starts.
        userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
            @Override
            public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                if (response.code() == 200) {
                    Advertisement_TokenResponse addtokenResponse = response.body();
                    advertisementData = addtokenResponse.getData();
                    // init runs on the main thread here, since Retrofit on Android delivers
                    // callbacks there, and the Handler it creates depends on that.
                    init();
                }
            }

            @Override
            public void onFailure(Call<Advertisement_TokenResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Attaches the advertisement pages and advances one page every 3000 ms, starting after the
     * first 3000 ms.
     */
    private void init() {
        mPager.setAdapter(new HomeSlidingImage_Adapter(MainActivity.this, advertisementData));

        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);

        // Created on the main thread, so posted runnables change the pager there; the Timer thread
        // itself must not touch views.
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // Wraps after the last page. With 3 pages the ticks select 0, 1 and 2, then reset
                // and select 0. The first tick selects page 0, which is already shown, so the
                // first visible move comes at about 6000 ms.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // The Timer runs on its own background thread, and each tick only posts mUpdate.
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
        // Null when advertisements never arrived. Cancelling stops further ticks from posting to a
        // pager whose activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
