/*
 * Lists articles as rows with an upper-cased title and the author's name and picture, and opens
 * the article screen on tap. onCreateViewHolder inflates the article row, and onBindViewHolder
 * fills it only for records whose status passes the check. The click listener copies the article's
 * fields into the Intent extras. The row count covers every record, including those hidden by
 * status.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Retrofit_models.ArticleData;
import com.Data.connect.mybb.R;
import com.Data.connect.mybb.ViewArticleActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ArticleRecyclerViewAdapter extends RecyclerView.Adapter<ArticleRecyclerViewAdapter.MyViewHolder> {


    private Context mContext;
    private List<ArticleData> articleData;

    public ArticleRecyclerViewAdapter(Context context, List<ArticleData> ArticleList) {

        articleData = ArticleList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating recycler item view
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.article_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only rows with status "1" are filled, given a click listener and shown. Other rows are
        // hidden, so a recycled holder shows nothing it held before. A null status throws here.
        if(articleData.get(position).getStatus().equals("1")) {
            holder.itemView.setVisibility(View.VISIBLE);
            // The title and author name are upper-cased, so a null value in either throws.
            holder.name.setText(articleData.get(position).getArticlesTitle().toUpperCase());
            holder.name2.setText("Posted By : " + articleData.get(position).getAuthor_name().toUpperCase());

            // The author image is loaded from the stored value as given; the profile-edit icon
            // shows while loading and on failure.
            Picasso.with(mContext).load(articleData.get(position).getAuthor_image()).fit().centerCrop()
                    .placeholder(R.drawable.ic_edit_profile)
                    .error(R.drawable.ic_edit_profile)
                    .into(holder.circleImageView);

            holder.ly1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the author image under post_image together with the title, description
                    // and author name; the name goes as stored, not upper-cased.
                    Intent intent = new Intent(mContext, ViewArticleActivity.class);
                    intent.putExtra("post_image", articleData.get(position).getAuthor_image());
                    intent.putExtra("title",articleData.get(position).getArticlesTitle());
                    intent.putExtra("descr",articleData.get(position).getArticlesDesc());
                    intent.putExtra("name",articleData.get(position).getAuthor_name());
                    mContext.startActivity(intent);
                }
            });


        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts all records, hidden ones included, so a hidden row still holds a position in the
        // adapter.
        return articleData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, name2, msg, designation_tv, user_email;
        CircleImageView circleImageView;
        LinearLayout ly1;

        /**
         * Looks up the row's views once per inflated row.
         */
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            name2 = view.findViewById(R.id.tv_job);
            circleImageView = view.findViewById(R.id.profile_image);
            ly1 = view.findViewById(R.id.ly123);
            msg = view.findViewById(R.id.tv_message);
            designation_tv = view.findViewById(R.id.tv_designation);
            user_email = view.findViewById(R.id.tv_company);
        }
    }
}
