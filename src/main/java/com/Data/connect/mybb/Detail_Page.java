/*
 * Shows one member's profile, built entirely from Intent extras that
 * CustomCommitteRecyclerViewAdapter writes when a row is tapped. onCreate reads every extra, looks
 * up the views, fills them in, loads the profile image with Picasso and attaches dial and email
 * actions. The toolbar's up button and the back key both just finish the activity, returning to
 * whichever screen started it.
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

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Util.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Retrofit;

public class Detail_Page extends AppCompatActivity {

    TextView profile_txt;
    TextView shopName,location,location1,designation,mobile,company,email;
    CircleImageView image_view;
    TextView titleName,ed2,ed3;

    private String pr_image;
    private String pr_id;
    private String profile_name;
    private String profile_designation;
    private String profile_mobile;
    private String profile_email;
    private String profile_ShopName;
    private String profile_dealer_status;
    private String profile_gender;
    private String profile_state;
    private String profile_country;

    private String userId;

    private Retrofit retrofit;
    private UserInterface userInterface;
    private String mob;

    LinearLayout pro_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail__page);

        // Each key matches the one the adapter puts; an extra that is missing comes back as null.
        pr_image=getIntent().getStringExtra("profile_image");
        pr_id=getIntent().getStringExtra("profile_id");
        profile_name=getIntent().getStringExtra("profile_name");
        profile_designation=getIntent().getStringExtra("profile_designation");
        profile_mobile=getIntent().getStringExtra("profile_mobile");
        profile_email=getIntent().getStringExtra("profile_email");
        profile_gender=getIntent().getStringExtra("profile_gender");
        profile_state=getIntent().getStringExtra("profile_state");
        profile_country=getIntent().getStringExtra("profile_country");
        profile_ShopName=getIntent().getStringExtra("profile_ShopName");
        profile_dealer_status=getIntent().getStringExtra("profile_dealer_status");



        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());

        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        ImageView bck=findViewById(R.id.back_customerfinal_id);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden; the title goes in a TextView inside the toolbar layout
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.titleName);
        titleName = toolbar.findViewById(R.id.titleName);
        image_view=findViewById(R.id.image_view);
        designation=findViewById(R.id.designation);

        mobile=findViewById(R.id.mobile);
        company=findViewById(R.id.company);
        email=findViewById(R.id.email);
        shopName=findViewById(R.id.et_shop_name);
        location =findViewById(R.id.location);
        location1 =findViewById(R.id.location1);
        ed2=findViewById(R.id.ed2);
        ed3=findViewById(R.id.ed3);
        profile_txt=findViewById(R.id.profile_txt);
        pro_layout =findViewById(R.id.pro_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The custom arrow serves as the up button, and a press reaches onOptionsItemSelected as
        // android.R.id.home.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        // Throws if the dealer-status extra is missing; the shop text already arrives as
        // "name,address" from the adapter.
        if(profile_dealer_status.equals("1")) {
            shopName.setVisibility(View.VISIBLE);
            shopName.setText(profile_ShopName);
        }else {
            shopName.setVisibility(View.GONE);
        }
        // The company view carries the designation, so an empty designation hides only that view.
        if (profile_designation== null|| profile_designation.equals("")) {
            company.setVisibility(View.GONE);
        }
        // The profile layout is always made visible once the fields are set.
        pro_layout.setVisibility(View.VISIBLE);



        // Uses the same base URL and default drawable as the list row, so both screens show the
        // same picture.
        Picasso.with(Detail_Page.this)
                .load("https://app-host.example/dataconnect/user/"+pr_image)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(image_view);

        // The view named designation holds the uppercased member name, while company holds the
        // designation.
        designation.setText(profile_name.toUpperCase());
        mobile.setText(profile_mobile);
        email.setText(profile_email);
        // With the extras the adapter sends, this reads "Kerala,India".
        location.setText(profile_state+","+profile_country);
        company.setText(profile_designation);




        //call
        ed2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the dialer with the number filled in; the user still has to press call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + profile_mobile));
                startActivity(callIntent);
            }
        });

//email
        ed3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The recipient goes in as a one-element array and the subject and body are empty;
                // the chooser lists only apps that take message/rfc822.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { profile_email });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");

                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent,"Choose an Email client :"));

            }
        });





    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {

        // Finishes directly, with the same effect as the up button.
        finish();
        return;

    }


}
