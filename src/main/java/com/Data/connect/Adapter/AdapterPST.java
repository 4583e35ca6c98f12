/*
 * Binds a list of office-bearer records to RecyclerView rows. onCreateViewHolder inflates one
 * pst_list row, and its ViewHolder looks up the two text views and the round image once.
 * onBindViewHolder then fills them from the record at that position, while Picasso loads the photo
 * in the background. AdapterStateMembers reuses all of this for state members.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Data.connect.Retrofit_models.DistrictPSTdata;
import com.Data.connect.mybb.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * One row per district office bearer: name, designation and photo.
 */
public class AdapterPST extends RecyclerView.Adapter<AdapterPST.ViewHolder> {

    Context context;
    /**
     * The wildcard type lets a List<StateMemberData> be passed in. The adapter keeps the caller's
     * list itself, so later changes to it appear only after the adapter is notified.
     */
    List<? extends DistrictPSTdata> arrayList;

    public AdapterPST(Context context, List<? extends DistrictPSTdata> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pst_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DistrictPSTdata model = arrayList.get(position);

        holder.name.setText(model.getName());
        holder.designation.setText(model.getDesignation());
        // The photo name is appended to the member picture base path used for member photos.
        Picasso.with(context)
                .load("https://app-host.example/dataconnect/user/" + model.getImage())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, designation;
        CircleImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            designation = itemView.findViewById(R.id.tv_designation);
            image = itemView.findViewById(R.id.profile_image);
        }
    }
}
