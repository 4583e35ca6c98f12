/*
 * Shows each photo album as a row with its name, cover image and creation date, and opens the
 * photo screen for that album on tap. onCreateViewHolder inflates the album row and the ViewHolder
 * finds its views. onBindViewHolder fills them from the GalleryData at the position and hands the
 * album's image list to the next activity through the Intent.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Data.connect.Retrofit_models.GalleryData;
import com.Data.connect.Retrofit_models.Image;
import com.Data.connect.mybb.Photo;
import com.Data.connect.mybb.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class AdapterPhoto_Album extends RecyclerView.Adapter<AdapterPhoto_Album.ViewHolder> {

    Context context;
    List<GalleryData> arrayList;
    /**
     * Overwritten on every bind, so it holds the image list of whichever album was bound most
     * recently.
     */
    List<Image> images;

    public AdapterPhoto_Album(Context context, List<GalleryData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_photo_album, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final GalleryData album = arrayList.get(position);

        holder.albumName.setText(album.getGalleryName());

        // The cover image name is appended to a fixed gallery path and loaded by Glide into the
        // row's circular image.
        Glide.with(context).load("https://media.example/dataconnect//gallery/" + album.getGalleryImage())
                .into(holder.albumImage);

        holder.date.setText(album.getCreatedDate());
        images =  album.getImages();
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Photo.class);
                intent.putExtra("album", album.getGalleryName());
                intent.putExtra("gallery_id", album.getGalleryId());
                // Both img_position and no carry the album's row position, so the third album
                // sends 2 for each.
                intent.putExtra("img_position",position);
                intent.putExtra("no", position);
                // The list travels as a Serializable extra; the cast throws ClassCastException if
                // the list's concrete class is not Serializable.
                intent.putExtra("images", (Serializable) album.getImages());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView albumName, date;
        CircleImageView albumImage;
        ConstraintLayout layout;

        /**
         * Looks up the row's views once, when the row is inflated.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            albumImage = itemView.findViewById(R.id.img_album_pic);
            albumName = itemView.findViewById(R.id.tv_album_name);
            layout = itemView.findViewById(R.id.layout);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
