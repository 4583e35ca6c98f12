/*
 * Shows the user's journals as a three-column grid of PDF entries beneath an auto-advancing
 * advertisement carousel. The advertisement reply hands its list to init, which starts a Timer
 * that flips pages every three seconds until onDestroy cancels it. The journal request is sent
 * with the stored user id, and each returned item is turned into a Model_pdf of thumbnail, name
 * and file for Adapter_pdf.
 */
package com.Data.connect.mybb;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.Data.connect.Adapter.Adapter_pdf;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Model.Model_pdf;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.JounalData;
import com.Data.connect.Retrofit_models.JournalResponse;
import com.Data.connect.Util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AssociationJournal extends AppCompatActivity{

    /**
     * Items are appended to this list on each 200 reply; it is never cleared here.
     */
    List<Model_pdf> arrayList = new ArrayList<>();
    Adapter_pdf adapter;
    RecyclerView rv_pdf;

    private String userId;
    private ViewPager mPager;
    private Timer swipeTimer;
    private UserInterface userInterface;
    private Retrofit retrofit;

    private List<AdvertisementData> advertisementData;
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_journal);

        mPager = findViewById(R.id.pager);
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        retrofit=ServiceGenerator.builder.build();
        userInterface=retrofit.create(UserInterface.class);

        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = toolbar.findViewById(R.id.titleName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));


        // A non-200 reply or a failure leaves the carousel empty and starts no timer.
        userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
            @Override
            public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                if (response.code() == 200) {
                    Advertisement_TokenResponse addtokenResponse = response.body();
                    advertisementData = addtokenResponse.getData();
                    init();

                }
            }

            @Override
            public void onFailure(Call<Advertisement_TokenResponse> call, Throwable t) {
            }
        });

        rv_pdf = findViewById(R.id.rv_pdf);

        // Lays out the journal items three per row.
        rv_pdf.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pdf.setHasFixedSize(true);

        // get journal data via retrofit

        Utility.showProgressDialog(AssociationJournal.this);
        userInterface.journal(userId).enqueue(new Callback<JournalResponse>() {
            @Override
            public void onResponse(Call<JournalResponse> call, Response<JournalResponse> response)
            {
                // The progress dialog is dismissed whatever the status code.
                Utility.dismissProgressDialog();
                if(response.code() == 200)
                {
                    JournalResponse journalResponse=response.body();
                    List<JounalData> jounalData=journalResponse.getData();
                    for(JounalData jounalData1:jounalData) {
                        // The constructor order is thumbnail, name and then file, as Model_pdf
                        // expects them.
                        Model_pdf journalModel = new Model_pdf(jounalData1.getJournalThumbFile(),jounalData1.getJournalName(),jounalData1.getJournalFile());
                        arrayList.add(journalModel);
                    }
                    // A new adapter is created over the full list each time a reply arrives.
                    adapter =new Adapter_pdf(AssociationJournal.this,arrayList);
                    rv_pdf.setAdapter(adapter);
                }


            }

            @Override
            public void onFailure(Call<JournalResponse> call, Throwable t)
            {
                Utility.dismissProgressDialog();
                // Only transport failures show the network dialog; a non-200 status leaves the
                // grid empty with no message.
                Utility.showNetworkDialog(AssociationJournal.this);
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void init() {

        mPager.setAdapter(new HomeSlidingImage_Adapter(AssociationJournal.this, advertisementData));

        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);

        // Auto start of viewpager
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // The index wraps at the advertisement count: with two ads the pages cycle 0, 1,
                // 0, 1.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // Ticks run off the main thread, so each one posts the page change to the Handler; the
        // first comes after 3000 ms, then one every 3000 ms.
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
        // The timer exists only if init ran, so it is null-checked before being cancelled.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
