/*
 * Shows a list of members fetched from the server for an id passed in the launching intent, with a
 * rotating advertisement banner above it. onCreate sets up the toolbar and list, then enqueues two
 * independent Retrofit calls whose callbacks may arrive in either order. The advertisement call
 * fills the pager and starts a repeating timer through init, and the member call builds the list
 * adapter. The timer thread never touches views itself: it posts to a main-thread Handler, and
 * onDestroy cancels it.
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

import com.Data.connect.Adapter.AdapterStateMembers;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.StateMemberData;
import com.Data.connect.Retrofit_models.StateMemberResponse;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StateMembers extends AppCompatActivity {
    /**
     * Replaced wholesale by the server list when the member call succeeds; until then no adapter
     * is set, so the list is empty.
     */
    List<StateMemberData> arrayList = new ArrayList<>();
    AdapterStateMembers adapter;
    int i;
RecyclerView rv_state_members;
    private UserInterface userInterface;
    private Retrofit retrofit;
String id;
    private String userId;
    private ViewPager mPager;
    private Timer swipeTimer;
    /**
     * Index of the next page the carousel will select; it climbs from 0 up to NUM_PAGES and is
     * wrapped back to 0 inside the runnable.
     */
    private int currentPage = 0;
    /**
     * Set from the advertisement count in init; stays 0 if the advertisement call never succeeds.
     */
    private int NUM_PAGES = 0;
    private List<AdvertisementData> advertisementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_members);
        rv_state_members =findViewById(R.id.rv_state_members);
        Intent intent=getIntent();
        // "member" only feeds the toolbar title, while "id" is sent with the stored user id to
        // choose which members to load.
        String member=intent.getStringExtra("member");
         id=intent.getStringExtra("id");
        mPager =  findViewById(R.id.pager);
        // The user id is read from shared preferences under "BB_USER_ID", so it must already be
        // saved before this screen opens.
        userId = Utility.getPrefs("BB_USER_ID",getApplicationContext());
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        Toolbar toolbar =  findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the custom TextView inside the toolbar can show the
        // member heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.titleName);
        title.setText(member);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StateMembers.this, LinearLayoutManager.VERTICAL, false);
        rv_state_members.setHasFixedSize(true);
        rv_state_members.setLayoutManager(linearLayoutManager);
        // Only a 200 response is handled; any other code and any failure leave the banner empty
        // and the timer unstarted, with no message.
        userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
            @Override
            public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                if (response.code() == 200) {
                    Advertisement_TokenResponse advertisement_tokenResponse = response.body();
                    advertisementData = advertisement_tokenResponse.getData();
                    // init reads advertisementData, so it may only run after the assignment above.
                    init();


                }
            }

            @Override
            public void onFailure(Call<Advertisement_TokenResponse> call, Throwable t) {


            }
        });
        // Unlike the advertisement call, a failure here shows the network dialog; a non-200
        // response still shows nothing.
        userInterface.statemembers(userId,id).enqueue(new Callback<StateMemberResponse>() {
            @Override
            public void onResponse(Call<StateMemberResponse> call, Response<StateMemberResponse> response) {
                if (response.code() == 200) {
                    StateMemberResponse stateMemberResponse = response.body();
                    arrayList = stateMemberResponse.getData();
                    // The adapter is created only once the data is in hand, so the RecyclerView
                    // stays empty until then.
                    adapter = new AdapterStateMembers(StateMembers.this,arrayList);
                    rv_state_members.setAdapter(adapter);

                }
            }


            @Override
            public void onFailure(Call<StateMemberResponse> call, Throwable t) {
                Utility.showNetworkDialog(StateMembers.this);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            // The toolbar's back arrow reports as android.R.id.home; it simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mPager.setAdapter(new HomeSlidingImage_Adapter(StateMembers.this,advertisementData));
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        // Created inside the response callback, which Retrofit runs on the Android main thread, so
        // the Handler binds to the main looper and the posted runnable may change the pager.
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // With 3 ads, ticks select pages 0, 1 and 2 while currentPage climbs to 3; the
                // next tick sees 3 == 3, resets to 0 and selects page 0 again. The very first tick
                // re-selects page 0, which is already showing.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }

                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // First tick after 3000 ms, then every 3000 ms, on the Timer's own background thread.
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
        // swipeTimer is still null when the advertisement response failed or has not arrived, so
        // cancel is guarded.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
