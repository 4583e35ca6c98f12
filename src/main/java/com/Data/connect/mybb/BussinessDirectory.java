/*
 * Shows a searchable list of users under a rotating advertisement banner. When the screen is
 * created it starts two Retrofit requests: one for the full user list, which fills the
 * RecyclerView, and one for advertisements, which start a ViewPager carousel through init(). Each
 * edit of the search field cancels the previous search call. It then either restores the stored
 * full list or requests server results for the new text. The carousel's Timer lives in a field so
 * that onDestroy can stop it.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Adapter.HomeSlidingImage_Adapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.UserListData;
import com.Data.connect.Retrofit_models.UserList_TokenResponse;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BussinessDirectory extends AppCompatActivity {
    TextView navUsername;
    /**
     * Full user list from getUserList. It starts as an empty list, so clearing the search box
     * before the response arrives shows no rows. Clearing the search text puts this list back.
     */
    private List<UserListData> userListData = new ArrayList<>();
    private UserInterface userInterface;
    private Retrofit retrofit;
    private String userId, userName,userImage;
    RecyclerView recyclerView;
    CustomCommitteRecyclerViewAdapter recadapter1;
    ImageView search, profile_image;
    EditText item_searchid;
    LinearLayout search_layout, search_button,ly1;
    /**
     * Holds only the rows of the most recent successful search response.
     */
    private List<UserListData> searchListData;
    /**
     * The latest search call, kept so that the next edit of the search field can cancel it.
     */
    private Call<UserList_TokenResponse> searchResponse;
    private List<AdvertisementData> advertisementData;
    private ViewPager mPager;
    private Timer swipeTimer;
    /**
     * Index of the next page the carousel will show. It wraps back to 0 once it reaches NUM_PAGES.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout contains the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_bussiness_directory);

        // userId is the key for both the full-list request and every search request.
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        userName = Utility.getPrefs("BB_USER_NAME", getApplicationContext());
        userImage = Utility.getPrefs("BB_USER_IMAGE", getApplicationContext());

        mPager = findViewById(R.id.pager);
        // One Retrofit instance is built per screen, and userInterface issues every request below.
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        hideSoftKeyboard();
        item_searchid = findViewById(R.id.item_searchid);
        search_layout =  findViewById(R.id.search_layout);
        search_button = findViewById(R.id.searchbuttonid);
        recyclerView = findViewById(R.id.rv_user);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);


        // Asynchronous. Until it answers, the RecyclerView has no adapter and shows nothing.
        Call<UserList_TokenResponse> userListResponseCall = userInterface.getUserList(userId);
        userListResponseCall.enqueue(new Callback<UserList_TokenResponse>() {
            @Override
            public void onResponse(Call<UserList_TokenResponse> call, Response<UserList_TokenResponse> response) {
                Log.i("USER_LIST_RESPONSE", "<==" + response.code());
                Log.i("USER_LIST_RESPONSE", "<==" + response.message());
                // Only a 200 fills the list. Any other code leaves the screen as it was, with no
                // message.
                if (response.code() == 200) {
                    UserList_TokenResponse userList_tokenResponse = response.body();
                    userListData = userList_tokenResponse.getData();
                    for (UserListData obj : userListData) {
                        Log.i("CCC", "<==" + obj.getFirstName());
                    }
                    // A fresh adapter is set rather than updating the old one, so the list is
                    // replaced as a whole.
                    recadapter1 = new CustomCommitteRecyclerViewAdapter(BussinessDirectory.this, userListData);
                    recyclerView.setAdapter(recadapter1);

                }
            }

            @Override
            public void onFailure(Call<UserList_TokenResponse> call, Throwable t) {
                // On a network failure the progress dialog is closed and an alert shows the
                // throwable's message. The alert is not cancelable, so only its OK button closes
                // it.
                Utility.dismissProgressDialog();
                new iOSDialogBuilder(BussinessDirectory.this)
                        .setTitle(getString(R.string.alert_title))
                        .setSubtitle(t.getMessage())
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }
        });

        // Fetches the banner ads. Only a 200 stores them and starts the carousel. Other codes and
        // failures leave the pager empty.
        userInterface.getAdds("128").enqueue(new Callback<Advertisement_TokenResponse>() {
            @Override
            public void onResponse(Call<Advertisement_TokenResponse> call, Response<Advertisement_TokenResponse> response) {
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.code());
                Log.i("ADVERTISEMENT_RESPONSE", "<==" + response.message());
                if (response.code() == 200) {
                    Utility.dismissProgressDialog();
                    Advertisement_TokenResponse advertisement_tokenResponse = response.body();
                    advertisementData = advertisement_tokenResponse.getData();
                    // init runs only after the data has arrived because it reads
                    // advertisementData's size.
                    init();
                }
            }

            @Override
            public void onFailure(Call<Advertisement_TokenResponse> call, Throwable t) {
                Utility.dismissProgressDialog();
            }
        });

        item_searchid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is lowercased with the device locale, so searches are sent in
                // lowercase; for example, "Ravi" is sent as "ravi".
                String text = item_searchid.getText().toString().toLowerCase(Locale.getDefault());
                // A search still under way is for older text; cancelled, it ends in onFailure.
                if (searchResponse != null) {
                    searchResponse.cancel();
                }
                // Empty text sends no request and shows the stored full list again.
                if(text.isEmpty()){
                    if(text.equals("")){
                        recadapter1 = new CustomCommitteRecyclerViewAdapter(getApplicationContext(), userListData);
                        recyclerView.setAdapter(recadapter1);
                    }
                }else {
                    // Each edit sends its own request, and the next edit cancels it, so only the
                    // current text's response fills the list.
                    searchResponse = userInterface.getSearchResult(userId, text);
                    searchResponse.enqueue(new Callback<UserList_TokenResponse>() {
                        @Override
                        public void onResponse(Call<UserList_TokenResponse> call, Response<UserList_TokenResponse> response) {
                            Log.i("SEARCH_RESPONSE", "<==" + response.code());
                            Log.i("SEARCH_RESPONSE", "<==" + response.message());
                            // A 200 replaces the list with the search rows. Other codes keep
                            // whatever was shown before.
                            if (response.code() == 200) {
                                UserList_TokenResponse userList_tokenResponse = response.body();
                                searchListData = userList_tokenResponse.getData();
                                recadapter1 = new CustomCommitteRecyclerViewAdapter(getApplicationContext(), searchListData);
                                recyclerView.setAdapter(recadapter1);

                            }
                        }

                        @Override
                        public void onFailure(Call<UserList_TokenResponse> call, Throwable t) {

                        }
                    });
                }

            }
        });


    }

    /**
     * Does nothing when no view has focus, because hiding the keyboard needs that view's window
     * token.
     */
    private void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
    }

    /**
     * Binds the ads to the pager and starts a timer that moves to the next page every 3 seconds.
     * It is called once, from the ads callback.
     */
    private void init() {

        mPager.setAdapter(new HomeSlidingImage_Adapter(BussinessDirectory.this, advertisementData));

        // Auto start of mViewPager
        NUM_PAGES = advertisementData.size();
        Log.i("NUM_PAGES", "<==" + NUM_PAGES);
        // The Handler is tied to the calling thread. Retrofit on Android runs callbacks on the
        // main thread, so mUpdate touches the pager on the UI thread even though the Timer ticks
        // on its own thread.
        final Handler mhandler = new Handler();
        final Runnable mUpdate = new Runnable() {
            @Override
            public void run() {
                // With 3 pages, successive ticks show 0, 1 and 2, leaving currentPage at 3. That
                // equals NUM_PAGES, so the next tick resets it and shows page 0 again.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                Log.i("Mount_PAGES", "<==" + currentPage);
            }
        };
        // Kept in a field so that onDestroy cancels it.
        swipeTimer = new Timer();
        // The first tick comes 3000 ms after scheduling, and later ticks follow every 3000 ms.
        swipeTimer.schedule(new TimerTask() {

            public void run() {
                mhandler.post(mUpdate);
            }
        }, 3000, 3000);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes this screen.
        // The toolbar back arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            // Closing the screen also triggers onDestroy, which stops the carousel timer.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) {
            // swipeTimer is still null if the ads never arrived. Cancelling stops the timer thread
            // so it posts no page changes after the screen is gone.
            swipeTimer.cancel();
        }
    }
}
