/*
 * Displays one article whose image address, title, description and name all arrive as intent
 * extras. Nothing is fetched from the server except the image, which Picasso loads asynchronously
 * into the header view. The toolbar's back arrow closes the screen.
 */
package com.Data.connect.mybb;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ViewArticleActivity extends AppCompatActivity {
    TextView requirement_tv, category_tv, description;
    ImageView p_image;
    private String name, post_image;
    private LinearLayout message_layout, call_layout;
    private String title, descr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_article);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title_tv = toolbar.findViewById(R.id.titleName);
        requirement_tv = findViewById(R.id.requirement_tv);
        category_tv = findViewById(R.id.category_tv);
        description = findViewById(R.id.description);
        p_image =  findViewById(R.id.post_image);
        message_layout= findViewById(R.id.message_layout);
        call_layout= findViewById(R.id.call_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
         // All four extras are read as strings and shown as passed, with no server call.
         post_image = getIntent().getStringExtra("post_image");
        title = getIntent().getStringExtra("title");
         descr = getIntent().getStringExtra("descr");
        name = getIntent().getStringExtra("name");
        // fit waits until p_image is measured and scales the image to its size, centerCrop fills
        // it by cropping, and the placeholder shows while loading, replaced by the broken-file
        // icon if loading fails.
        Picasso.with(ViewArticleActivity.this)
                .load(post_image)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.file_broken_icon)
                .into(p_image);
        requirement_tv.setText(title);
        category_tv.setText(name);
        description.setText(descr);
        // The toolbar shows the title upper-cased while the body shows it as given; the "title"
        // extra must be set, since toUpperCase is called on it directly.
        title_tv.setText(title.toUpperCase());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            // The back arrow in the toolbar reports android.R.id.home and finishes the activity.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
