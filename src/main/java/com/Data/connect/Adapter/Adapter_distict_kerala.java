/*
 * Shows a list of districts, each as a row with the district name over its background image, and
 * opens the PST screen for a district on tap. Each Model_district supplies the name and a drawable
 * resource id. The id sent on tap comes from the row's position, not from the model.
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

import com.Data.connect.Model.Model_district;
import com.Data.connect.mybb.PST;
import com.Data.connect.mybb.R;

import java.util.ArrayList;

public class Adapter_distict_kerala extends RecyclerView.Adapter<Adapter_distict_kerala.ViewHolder> {

    Context context;
    ArrayList<Model_district> arrayList;



    public Adapter_distict_kerala(Context context, ArrayList<Model_district> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Adapter_distict_kerala.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.district_layout, parent, false);
        Adapter_distict_kerala.ViewHolder viewHolder = new Adapter_distict_kerala.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_distict_kerala.ViewHolder holder, final int position) {

        final Model_district model = arrayList.get(position);

        holder.tv_district_name.setText(model.getDistrict());
        // getDistrict_image is used as a drawable resource id for the row background.
        holder.layout_district.setBackgroundResource(model.getDistrict_image());

        holder.layout_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PST.class);
                intent.putExtra("district", model.getDistrict());
                // The id is the one-based row position: the first row sends 1 and the third row
                // sends 3. Reordering or filtering arrayList therefore changes the id that a
                // district sends.
                intent.putExtra("id",position+1);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list, which is held by reference.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_district_name;
        ConstraintLayout layout_district;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_district_name = itemView.findViewById(R.id.tv_district_name);
            layout_district = itemView.findViewById(R.id.layout_district);
        }
    }
}
