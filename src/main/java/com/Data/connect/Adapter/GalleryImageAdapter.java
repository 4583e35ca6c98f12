/*
 * Pages through an album's images in a ViewPager, with one pinch-zoomable image per page.
 * instantiateItem inflates a page, starts a Picasso load of the image at that position and adds
 * the page to the container, returning the page view itself as the key. destroyItem removes that
 * same view, and isViewFromObject matches pages by identity. Pager state is neither saved nor
 * restored.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Data.connect.Retrofit_models.Image;
import com.Data.connect.mybb.R;
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryImageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    List<Image> images;
    /**
     * Position given by the caller; instantiateItem copies it into currentPosition.
     */
    int pos;


    int currentPosition;

    public GalleryImageAdapter(Context context, List<Image> images, int pos) {
        this.context = context;
        this.images = images;
        this.pos = pos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=inflater.inflate(R.layout.gallery_layout,container,false);
        ImageView imageView=view.findViewById(R.id.add_image);

        // The image name at this page's position is appended to a fixed gallery path, and a
        // no-image drawable shows if the load fails.
        Picasso.with(context).load("https://media.example/dataconnect/gallery/"+images.get(position).getGalleryImages()).error(R.drawable.no_image)
                .into(imageView);
        // The touch handler lets the user pinch to zoom and pan the image.
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(context.getApplicationContext()));

        currentPosition = pos;

        // The page is added to the container before it is returned so that the pager can display
        // it.
        container.addView(view, 0);

        //returns an object, which is View, as the key
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // An identity match works because instantiateItem returns the page view itself as its key.
        return view==o;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }
}
