/*
 * Shows a full-screen, swipeable pager of one gallery album's images, opened at a position passed
 * by the caller. onCreate reads the album index from shared preferences and fetches the whole
 * gallery from the server. On a 200 response it picks that album's image list, reads the start
 * position from the intent, and only then sets the pager adapter and the close button. Closing and
 * the back key both end through supportFinishAfterTransition, so a shared-element return
 * transition can play.
 */
package com.Data.connect.mybb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Data.connect.Adapter.GalleryImageAdapter;
import com.Data.connect.Model.ModelPhoto;
import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.GalleryData;
import com.Data.connect.Retrofit_models.GalleryResponse;
import com.Data.connect.Retrofit_models.Image;
import com.Data.connect.Util.Utility;
import com.Data.connect.clickInterface.ClickInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ViewImage extends AppCompatActivity implements ClickInterface {
    ViewPager viewPager, im1;
    TextView close, description;
    int position;
    ArrayList<ModelPhoto> arrayList = new ArrayList<>();
    List<Image> images = new ArrayList<>();
    List<GalleryData> galleryList = new ArrayList<>();
    private String userId;
    private UserInterface userInterface;
    private Retrofit retrofit;
    int albumNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView; together with the fullscreen
        // flag it removes the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_image);

        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        im1 = findViewById(R.id.image1);
        close = findViewById(R.id.close);
        description = findViewById(R.id.tv_description);
        // The "no" preference is parsed as an int, so a missing or non-numeric value makes
        // parseInt throw NumberFormatException before any request is sent.
        albumNo = Integer.parseInt(Utility.getPrefs("no", getApplicationContext()));
        // The whole gallery for the user is fetched, and the album is picked on the client by
        // index.
        Call<GalleryResponse> call = userInterface.gallery(userId);
        call.enqueue(new Callback<GalleryResponse>() {
            @Override
            public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                if (response.code() == 200) {
                    GalleryResponse galleryResponse = response.body();
                    galleryList = galleryResponse.getData();
                    // albumNo must be a valid index into galleryList, or get throws.
                    images = galleryList.get(albumNo).getImages();

                    Intent intent = getIntent();
                    // Defaults to -1 when "pos" was not passed; the same value goes to the adapter
                    // and to setCurrentItem, which clamps a negative index to 0.
                    position = intent.getIntExtra("pos", -1);

                    im1.setAdapter(new GalleryImageAdapter(ViewImage.this, images, position));
                    im1.setCurrentItem(position);

                    // The listener is only attached after a 200 response, so before that, or after
                    // a failure, the close text does nothing while the back key still works.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewImage.this.supportFinishAfterTransition();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<GalleryResponse> call, Throwable t) {
                // A network failure shows the dialog; a non-200 response is ignored and leaves the
                // pager empty.
                Utility.showNetworkDialog(ViewImage.this);
            }
        });

    }

    @Override
    public void onClick(int position, View view, ArrayList<ModelPhoto> albumPhotos) {

    }

    @Override
    public void onBackPressed() {
        // Back runs the same finish as the close button instead of the default finish.
        supportFinishAfterTransition();
    }
}
