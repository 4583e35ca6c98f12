/*
 * Shows user posts as rows with the poster's name, requirement, category, description and picture,
 * and attaches three tap actions to each row. Tapping the row opens ViewPostActivity with the
 * post's details as extras, the message area opens an SMS composer addressed to the post's phone
 * number, and the call area opens the dialer with that number. Each listener reads the list item
 * at the bound position when it is tapped. One fixed prefix builds both the row picture's address
 * and the image extra.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.connect.Retrofit_models.PostData;
import com.Data.connect.mybb.R;
import com.Data.connect.mybb.ViewPostActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostRecyclerViewAdapter extends RecyclerView.Adapter<PostRecyclerViewAdapter.MyViewHolder> {

    private Context mContext;

    private List<PostData> postData;


    /**
     * Holds the row's text views, its picture, the whole-row layout and the message and call
     * areas, all looked up once per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,name2;
        TextView msg,designation_tv,user_email,desc;
        CircleImageView circleImageView;
        LinearLayout ly1;
        private LinearLayout message_layout, call_layout;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            name2 = view.findViewById(R.id.tv_job);
            desc = view.findViewById(R.id.desc);

            circleImageView = view.findViewById(R.id.profile_image);
            ly1 =view.findViewById(R.id.ly123);
            msg = view.findViewById(R.id.tv_message);
            designation_tv = view.findViewById(R.id.tv_designation);
            user_email = view.findViewById(R.id.tv_company);
            message_layout = view.findViewById(R.id.message_layout);

            call_layout = view.findViewById(R.id.call_layout);




        }
    }

    public PostRecyclerViewAdapter(Context mContext, List<PostData> postData) {
        this.postData = postData;
        this.mContext = mContext;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {

        // This replaces the constructor's context with the RecyclerView's context. Picasso and all
        // three startActivity calls use it.
        mContext=recyclerView.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View rowItem = inflater.inflate(R.layout.postlist, recyclerView, false);

        return new MyViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // For example, first name "ana" and last name "ray" give "Posted By : ANA RAY". Both names
        // must be non-null.
        holder.name.setText("Posted By : "+postData.get(position).getFirst_name().toUpperCase()+" "+
                postData.get(position).getLast_name().toUpperCase());

        holder.name2.setText("Requirement : "+postData.get(position).getTitle());
        holder.user_email.setText("Category : "+postData.get(position).getCategory());
        // A leading space is prepended to the description text.
        holder.desc.setText(" "+postData.get(position).getDiscription());

        // The default user icon shows while the picture loads, and the broken-file icon replaces
        // it if the load fails.
        Picasso.with(mContext).load("http://posts.example/app/user_post/" +
                postData.get(position).getImage()).fit().centerCrop().placeholder(R.drawable.ic_default_user).error(R.drawable.file_broken_icon).into(holder.circleImageView);


        // A tap anywhere on the row opens the post's detail screen.
        holder.ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ViewPostActivity.class);

                // The full image address is passed, built with the same prefix as the row picture,
                // so the detail screen receives it ready to load.
                intent.putExtra("post_image","http://posts.example/app/user_post/" +
                        postData.get(position).getImage());

                intent.putExtra("post_requirement",postData.get(position).getTitle());
                intent.putExtra("post_category",postData.get(position).getCategory());
                intent.putExtra("post_phone",postData.get(position).getPhone_number());
                intent.putExtra("post_email",postData.get(position).getEmail_id());
                intent.putExtra("post_description",postData.get(position).getDiscription());
                // The names are joined with no separator, so "Ana" and "Ray" become "AnaRay",
                // unlike the spaced name in the row title.
                intent.putExtra("post_member",postData.get(position).getFirst_name()+
                        postData.get(position).getLast_name());

                mContext.startActivity(intent);
            }
        });


        holder.message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the SMS MIME type asks for a messaging app. The "address" extra
                // fills in the recipient, and the message body starts empty.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("address", postData.get(position).getPhone_number());
                intent.putExtra("sms_body", "");
                // If no app accepts the intent, startActivity throws. The catch shows a long toast
                // and prints the stack trace instead of letting the tap crash.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext,"Your sms has failed...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // press call, so no calling permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + postData.get(position).getPhone_number()));
                mContext.startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {

        return postData.size();
    }



}
