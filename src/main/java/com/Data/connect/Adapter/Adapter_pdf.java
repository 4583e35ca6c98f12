/*
 * Lists journal PDFs as rows with a name and a cover image, and opens the PDF viewer for a row
 * when it is tapped. Each Model_pdf supplies the name, the cover image name and the file value
 * that is passed on to ViewPDF.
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

import com.Data.connect.Model.Model_pdf;
import com.Data.connect.mybb.R;
import com.Data.connect.mybb.ViewPDF;
import com.bumptech.glide.Glide;

import java.util.List;

public class Adapter_pdf extends RecyclerView.Adapter<Adapter_pdf.ViewHolder> {

    Context context;
    List< Model_pdf > arrayList;



    public Adapter_pdf(Context context, List<Model_pdf> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Adapter_pdf.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pdf, parent, false);
        ViewHolder viewHolder = new Adapter_pdf.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Model_pdf model_pdf = arrayList.get(position);

        holder.pdfName.setText(model_pdf.getPdfName());
        // The cover image name is appended to a fixed journal path; a generic PDF drawable is
        // shown if the load fails.
        Glide.with(context).load("https://media.example/dataconnect/journal/"+model_pdf.getPdf_image()).error(R.drawable.example_pdf).into(holder.pdfImage);

        holder.layout_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewPDF.class);
                // Only the file value is passed, so ViewPDF receives nothing else about the row.
                intent.putExtra("file", model_pdf.getPdfFile());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView pdfImage;
        TextView pdfName;
        ConstraintLayout layout_pdf;

        /**
         * Looks up the row views once per inflated row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfImage = itemView.findViewById(R.id.img_pdf);
            pdfName = itemView.findViewById(R.id.tv_pdf_name);
            layout_pdf = itemView.findViewById(R.id.layout_pdf);
        }
    }
}
