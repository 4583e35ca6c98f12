/*
 * Fetches the signed-in user's posts, shows them newest first in a list, and lets the user filter
 * them by typing in a search box. onCreate reads the user id from preferences, resets the stored
 * badge count, sets up the toolbar and list, then enqueues one request. That request's callback
 * fills the postData field and installs an adapter. The search watcher reads the same field, so it
 * does nothing until a 200 response has arrived, and it rebuilds the adapter from the full list on
 * every keystroke. Leaving by the toolbar arrow or the back key opens MainActivity and closes this
 * screen.
 */
package com.Data.connect.mybb;

import android.content.Intent;
import android.os.Bundle;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Adapter.PostRecyclerViewAdapter;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.PostData;
import com.Data.connect.Retrofit_models.Post_TokenResponse;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NotificationActivity extends AppCompatActivity {
    /**
     * Never updated in place: a new adapter replaces it on each load and on each keystroke.
     */
    PostRecyclerViewAdapter postAdapter;
    RecyclerView recyclerView;
    EditText item_searchid,phonenumber;
    TextView empty_tv;
    LinearLayout comple;
    private Retrofit retrofit;
    private UserInterface userInterface;
    private String userId;
    /**
     * Full list from the last 200 response, already reversed; it stays null until then, which the
     * search watcher checks.
     */
    private List<PostData> postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout holds the search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_notification);

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        // Writes "0" under badgeCount every time the screen is created, whatever the request later
        // returns.
        Utility.setPrefs("badgeCount", "0", getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        item_searchid = findViewById(R.id.item_searchid);
        empty_tv = findViewById(R.id.empty_tv);
        comple = findViewById(R.id.comple);

        recyclerView = findViewById(R.id.recyclerviewid);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Both onResponse and onFailure dismiss this dialog, so it closes once the request ends
        // either way.
        Utility.showProgressDialog(NotificationActivity.this);

            // The request is asynchronous, so the list stays empty until this callback runs.
            userInterface.getPost(userId).enqueue(new Callback<Post_TokenResponse>() {
                @Override
                public void onResponse(Call<Post_TokenResponse> call, Response<Post_TokenResponse> response) {
                    Utility.dismissProgressDialog();
                    Log.i("NOTI_RESPONSE", "<==" + response.code());
                    Log.i("NOTI_RESPONSE", "<==" + response.message());

                    // Only 200 and 404 change the views; any other code just closes the progress
                    // dialog and leaves empty_tv and comple as the layout set them.
                    if (response.code()==200){
                        Post_TokenResponse post_response = response.body();
                        postData = post_response.getData();
                        empty_tv.setVisibility(View.GONE);
                        comple.setVisibility(View.VISIBLE);
                        // Newest posts first
                        Collections.reverse(postData);
                        // The reverse above works in place, so postData itself keeps the
                        // newest-first order that the search later filters.
                        postAdapter = new PostRecyclerViewAdapter(getApplicationContext(),postData);
                        recyclerView.setAdapter(postAdapter);
                    }else if (response.code()==404){
                        // A 404 shows empty_tv and hides comple; postData stays null, so typing in
                        // the search box then changes nothing.
                        empty_tv.setVisibility(View.VISIBLE);
                        comple.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onFailure(Call<Post_TokenResponse> call, Throwable t) {
                    Utility.dismissProgressDialog();
                    // This dialog can't be cancelled and closes only through its OK button; the
                    // list stays empty afterwards.
                    new iOSDialogBuilder(NotificationActivity.this).
                            setTitle(getString(R.string.alert_title)).
                            setSubtitle(getString(R.string.network_sub_title)).
                            setCancelable(false).
                            setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).build().show();
                }
            });


        item_searchid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to filter until the posts have been loaded
                if (postData == null) {
                    return;
                }
                // s is the whole current text, not just the change, so each call filters from
                // scratch. For empty text, length 0 passes the title length check and contains("")
                // is true, so every post comes back.
                int textlength = s.length();
                // Matches are added in postData order, so the filtered list is still newest first.
                ArrayList<PostData> array_sort=new ArrayList<>();

                for (int i=0; i<postData.size(); i++){

                    // The title length is checked for the title match only, so typing "electronics"
                    // (11 chars) still finds a post titled "Phone" by its category or first name.
                    // The match is case-insensitive: both sides are lowercased in the default
                    // locale.
                    if ((textlength <= postData.get(i).getTitle().length() && postData.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase()))||
                            postData.get(i).getFirst_name().toLowerCase().contains(s.toString().toLowerCase())||
                            postData.get(i).getCategory().toLowerCase().contains(s.toString().toLowerCase())){
                        array_sort.add(postData.get(i));
                    }
                }
                // postData itself is never narrowed, so deleting characters widens the results
                // again.
                postAdapter = new PostRecyclerViewAdapter(getApplicationContext(),array_sort);
                recyclerView.setAdapter(postAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow starts MainActivity before finishing, the same as the back key
                // below.
                Intent add = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(add);
                finish();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key opens MainActivity and then finishes
        // this screen.
        Intent add = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(add);
        finish();
    }
}
