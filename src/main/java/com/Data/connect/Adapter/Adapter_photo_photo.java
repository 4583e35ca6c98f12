/*
 * Shows an album's pictures in a RecyclerView. Each bind loads one picture by name through
 * Picasso, cropped to fill its cell, with a placeholder while loading and a fallback image on
 * error. It also sets a tap listener that starts ViewImage with the picture's index.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Data.connect.Retrofit_models.Image;
import com.Data.connect.mybb.R;
import com.Data.connect.mybb.ViewImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One grid cell per picture of an album. A tap opens ViewImage at that picture; ViewImage finds
 * the album itself through the "no" preference that Photo stores.
 */
public class Adapter_photo_photo extends RecyclerView.Adapter<Adapter_photo_photo.ViewHolder> {

    Context context;
    /**
     * Row positions index this list directly, and the same index becomes the "pos" extra on a tap.
     */
    List<Image> images;

    public Adapter_photo_photo(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Same gallery base path as GalleryImageAdapter.
        Picasso.with(context).load("https://media.example/dataconnect/gallery/" + images.get(position).getGalleryImages())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.no_image)
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewImage.class);
                // The intent carries just this index and no image name; the album comes from the
                // stored preference.
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cells, so neither the bind code nor the tap code runs.
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_photo);
        }
    }
}
