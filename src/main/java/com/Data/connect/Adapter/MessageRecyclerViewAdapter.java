/*
 * Fills RecyclerView rows from a list of messages. Only a status of exactly "1" fills a row with
 * the uppercased title, the description, an author line and the author picture; any other status
 * blanks the row. Each time a holder is created, the context is taken from the RecyclerView
 * itself, replacing the one given to the constructor, and Picasso uses that context when binding.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Retrofit_models.MessageData;
import com.Data.connect.mybb.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter.MyViewHolder> {

    private Context mContext;

    private List<MessageData> messageData;


    /**
     * Looks up each row's views once so that binding does not repeat findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,name2;
        ImageView circleImageView;
        TextView msg,designation_tv,user_email;
        LinearLayout ly1;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            name2 = view.findViewById(R.id.tv_job);
            circleImageView = view.findViewById(R.id.profile_image);
            ly1 =view.findViewById(R.id.ly123);
            msg = view.findViewById(R.id.tv_message);
            designation_tv = view.findViewById(R.id.tv_designation);
            user_email = view.findViewById(R.id.tv_company);

        }
    }

    public MessageRecyclerViewAdapter(Context mContext, List<MessageData> messageData) {
        this.messageData = messageData;
        this.mContext = mContext;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {

        // This overwrites the constructor's context with the parent's context.
        mContext=recyclerView.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View rowItem = inflater.inflate(R.layout.message_list, recyclerView, false);

        return new MyViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // only messages with status "1" are filled in
        if (messageData.get(position).getStatus().equals("1")){


            holder.name.setText(messageData.get(position).getMessageTitle().toUpperCase());
            holder.name2.setText(messageData.get(position).getMessageDesc());
            // For example, author "sam" shows as "Posted By : SAM". toUpperCase uses the device's
            // default locale.
            holder.user_email.setText("Posted By : "+messageData.get(position).getAuthor_name().toUpperCase());
            // The author image address is used as stored, with no prefix added. fit waits for the
            // view's measured size, and centerCrop fills it.
            Picasso.with(mContext).load(messageData.get(position).getAuthor_image()).fit().centerCrop().placeholder(R.drawable.ic_edit_profile).error(R.drawable.ic_edit_profile).into(holder.circleImageView);

        } else {
            // A reused row is emptied, as a new row starts.
            holder.name.setText("");
            holder.name2.setText("");
            holder.user_email.setText("");
            // Cancelling a pending load stops an image fetched for an earlier message from landing
            // in this row after it has been cleared.
            Picasso.with(mContext).cancelRequest(holder.circleImageView);
            holder.circleImageView.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {

        return messageData.size();
    }



}
