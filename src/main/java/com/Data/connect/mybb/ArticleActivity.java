/*
 * Shows a list of articles under an auto-advancing carousel of advertisements. Two independent
 * requests start in onCreate. The article reply fills the RecyclerView in reverse order, and a 404
 * swaps the list for an empty-state view. The advertisement reply hands its list to init, which
 * attaches the pager adapter and starts a Timer that flips pages every three seconds until
 * onDestroy cancels it.
 */
package com.Data.connect.mybb;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Adapter.ArticleRecyclerViewAdapter;
import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.ArticleData;
import com.Data.connect.Retrofit_models.Article_TokenResponse;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * State is filled by the network callbacks; the carousel fields are used only after init runs.
 */
public class ArticleActivity extends AppCompatActivity {
    private ViewPager mPager;
    private Timer swipeTimer;
    private String userId;
    private UserInterface userInterface;
    private Retrofit retrofit;
    List<ArticleData> articleData;
    RecyclerView recyclerView;
    TextView empty_tv;
    LinearLayout comple;

    EditText item_searchid;
    ArticleRecyclerViewAdapter mRecycler;
    private List<AdvertisementData> advertisementData;
    /**
     * currentPage is the next pager index to show, and NUM_PAGES is the advertisement count that
     * it wraps at.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        retrofit= ServiceGenerator.builder.build();
        userInterface=retrofit.create(UserInterface.class);
        mPager = findViewById(R.id.pager);
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = toolbar.findViewById(R.id.titleName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        item_searchid = findViewById(R.id.item_searchid);
        empty_tv = findViewById(R.id.empty_tv);
        comple = findViewById(R.id.comple);

        recyclerView = findViewById(R.id.recyclerviewid);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that item changes don't resize the list view itself,
        // so it can skip relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecorator);


        // The progress dialog covers only the article request; the advertisement request runs
        // alongside it without one.
        Utility.showProgressDialog(ArticleActivity.this);
        userInterface.getArticle("128").enqueue(new Callback<Article_TokenResponse>() {
            @Override
            public void onResponse(Call<Article_TokenResponse> call, Response<Article_TokenResponse> response)
            {
                Utility.dismissProgressDialog();
                Log.i("ARTICLE_RESPONSE", "<==" + response.code());
                Log.i("ARTICLE_RESPONSE", "<==" + response.message());
                int status_code=response.code();
                if(status_code == 200)
                {
                    Article_TokenResponse article_tokenResponse=response.body();
                    articleData=article_tokenResponse.getData();
                    // Reverses in place before display, so a server order of A, B, C is listed as
                    // C, B, A.
                    Collections.reverse(articleData);
                    mRecycler = new ArticleRecyclerViewAdapter(ArticleActivity.this.getApplicationContext(), articleData);
                    recyclerView.setAdapter(mRecycler);
                }
                else if(status_code == 404)
                {
                    empty_tv.setVisibility(View.VISIBLE);
                    comple.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<Article_TokenResponse> call, Throwable t) {
                // The dialog shows the failure message and can only be closed with its OK button,
                // because it is not cancelable.
                Utility.dismissProgressDialog();
                iOSDialog dialog = new iOSDialogBuilder(ArticleActivity.this)
                        .setTitle(getString(R.string.alert_title))
                        .setSubtitle(t.getMessage())
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            }
        });

        // A non-200 reply or a failure leaves the pager without an adapter and never starts the
        // timer.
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
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Called only after advertisementData is set from a 200 reply.
     */
    private void init() {

        mPager.setAdapter(new HomeSlidingImage_Adapter(ArticleActivity.this, advertisementData));

        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);

        // Auto start of viewpager
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            public void run() {
                // The index wraps before use: with three ads the pages shown are 0, 1, 2, then
                // currentPage reaches 3, resets, and 0 shows again.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and advances the counter for the next
                // tick.
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        swipeTimer = new Timer();
        // TimerTask runs on a background thread, so it posts mUpdate to a Handler created on the
        // thread that ran init, which changes the pager there; the first tick comes after 3000 ms,
        // then one every 3000 ms.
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
        // Stops the ticks so that no page flips are posted after the activity is destroyed; the
        // timer is null when init never ran.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
