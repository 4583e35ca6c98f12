/*
 * Supplies one ViewPager page per advertisement, each inflated from a layout with its image loaded
 * by Picasso from a fixed address plus the advertisement's image name. The inflated view is also
 * the page key: instantiateItem returns it, isViewFromObject compares against it, and destroyItem
 * removes it.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Data.connect.Retrofit_models.AdvertisementData;
import com.Data.connect.mybb.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeSlidingImage_Adapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<AdvertisementData> advertisementData ;

    public HomeSlidingImage_Adapter(Context context, List<AdvertisementData> advertisementData) {

        this.context = context;
        this.advertisementData = advertisementData;
        inflater = LayoutInflater.from(context);


    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return advertisementData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The view is inflated without being attached so that it can be added to the container
        // explicitly below. The list must not be null, since getCount reads its size.
        View v = inflater.inflate(R.layout.advert_layout, view, false);

        ImageView imageView = v.findViewById(R.id.add_image);
        // The placeholder shows while the image loads, and the no_image drawable replaces it if
        // the load fails.
        Picasso.with(context).load("https://api.example/connect/adv/" + advertisementData.get(position).getAdvertisement_image()).placeholder(R.drawable.default_placeholder).error(R.drawable.no_image).into(imageView);

        view.addView(v, 0);
        return v;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
