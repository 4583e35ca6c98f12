/*
 * Lists state office-bearer groups, each row showing a name from one list and an image from a
 * second list at the same position, and opens the members screen for that group on tap. The two
 * lists are paired only by index. getItemCount uses the SOBData list, so the image list needs at
 * least as many entries, or binding throws IndexOutOfBoundsException.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.Data.connect.Model.ModelStatePST;
import com.Data.connect.Retrofit_models.SOBData;
import com.Data.connect.mybb.R;
import com.Data.connect.mybb.StateMembers;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterStatePST extends RecyclerView.Adapter<AdapterStatePST.ViewHolder> {
    Context context;
    List<SOBData> arrayList;
    /**
     * Supplies only the row images; entry i is paired with entry i of arrayList.
     */
    List<ModelStatePST> list;
    public AdapterStatePST(Context context, List<SOBData> arrayList,List<ModelStatePST> list) {
        this.context = context;
        this.arrayList = arrayList;
        this.list = list;
    }

    @NonNull
    @Override
    public AdapterStatePST.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_state, parent, false);
        AdapterStatePST.ViewHolder viewHolder = new AdapterStatePST.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterStatePST.ViewHolder holder, int position) {
        final SOBData model = arrayList.get(position);

        holder.tv_district_name.setText(model.getStateOfficeBearersName());
        // The image comes from the local model list at the same position, not from the SOBData
        // record.
        Glide.with(context).load(list.get(position).getImage()).into(holder.imageView);

        holder.layout_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the group's name and id so that the members screen knows which group was
                // chosen.
                Intent intent = new Intent(context, StateMembers.class);
                intent.putExtra("member", model.getStateOfficeBearersName());
                intent.putExtra("id",model.getStateOfficeBearersId());

                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the SOBData list alone.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_district_name;
        ConstraintLayout layout_district;
        ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_district_name = itemView.findViewById(R.id.tv_district_name);
            layout_district = itemView.findViewById(R.id.layout_district);
            imageView = itemView.findViewById(R.id.img_image);
        }
    }
}
