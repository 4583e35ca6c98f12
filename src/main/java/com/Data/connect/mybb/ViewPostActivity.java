/*
 * In onCreate it reads seven string extras, loads the image and fills the toolbar title and text
 * views from them. It then sets two click listeners, and the up arrow finishes the activity.
 */
package com.Data.connect.mybb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

/**
 * Displays one post from the intent extras that PostRecyclerViewAdapter puts. The message and
 * call rows compose an SMS and open the dialer for "post_phone". Loading the image is its only
 * network access.
 */
public class ViewPostActivity extends AppCompatActivity {
    TextView requirement_tv, category_tv, member_tv, description, phone_tv, email_tv;
    ImageView p_image;
    /**
     * Each is null if the starting intent lacks that extra. The labelled rows then read, for
     * example, "Category : null", while the plain setText calls show an empty view.
     */
    private String post_image, post_requirement, post_category, post_member, post_description, post_phone, post_email;
    private LinearLayout message_layout, call_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_post);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that the custom titleName view inside the toolbar shows
        // the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title_tv = toolbar.findViewById(R.id.titleName);
        requirement_tv = findViewById(R.id.requirement_tv);
        category_tv = findViewById(R.id.category_tv);
        member_tv = findViewById(R.id.member_tv);
        description = findViewById(R.id.description);
        phone_tv = findViewById(R.id.phone_tv);
        email_tv = findViewById(R.id.email_tv);
        p_image = findViewById(R.id.post_image);
        message_layout = findViewById(R.id.message_layout);
        call_layout = findViewById(R.id.call_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        post_image = getIntent().getStringExtra("post_image");
        post_requirement = getIntent().getStringExtra("post_requirement");
        post_category = getIntent().getStringExtra("post_category");
        post_member = getIntent().getStringExtra("post_member");
        post_description = getIntent().getStringExtra("post_description");
        post_phone = getIntent().getStringExtra("post_phone");
        post_email = getIntent().getStringExtra("post_email");
        // "post_image" already holds the full address PostRecyclerViewAdapter built.
        Picasso.with(ViewPostActivity.this)
                .load(post_image)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.file_broken_icon)
                .into(p_image);
        // The requirement text doubles as the screen title in the toolbar.
        title_tv.setText(post_requirement);
        requirement_tv.setText("Requirement : " + post_requirement);
        category_tv.setText("Category : " + post_category);
        member_tv.setText("Posted By : " + post_member);
        description.setText(post_description);
        phone_tv.setText(post_phone);
        email_tv.setText(post_email);

        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The MIME type targets an SMS composer, which takes the recipient from "address"
                // and the prefilled text from "sms_body".
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("address", post_phone);
                // An empty body opens the composer with no prefilled text.
                intent.putExtra("sms_body", "");
                // If no installed app accepts this intent, startActivity throws, and the catch
                // turns that into a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ViewPostActivity.this, "Your sms has failed...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the dialer with the number and leaves placing the call to
                // the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + post_phone));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home; finishing
            // returns to the screen below.
            case android.R.id.home:
                finish();
                return true;
        }

        // Every other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
