/*
 * Shows a list of user records as RecyclerView rows, each row offering dial, SMS and email actions
 * and a tap that opens Detail_Page with the record's fields packed as Intent extras. The
 * constructor keeps the caller's list as the displayed list and copies every record into a second
 * list. filter clears the displayed list and refills it from that copy, then tells the
 * RecyclerView to rebind. Click listeners are attached in onBindViewHolder and read the displayed
 * list when clicked, using the position captured at bind time.
 */
package com.Data.connect.mybb;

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

import com.Data.connect.Retrofit_models.UserListData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomCommitteRecyclerViewAdapter extends RecyclerView.Adapter<CustomCommitteRecyclerViewAdapter.MyViewHolder>{
    private List<Ourdata_ActiveOffer> albumList;
    /**
     * Displayed rows; this is the same list object the caller passed in, so filter's clear and add
     * calls change the caller's list as well.
     */
    private List<UserListData> userListData;
    private Context mContext;
    /**
     * Full set of records taken at construction; filter always reads from here, so a shorter query
     * can widen the results again after a longer one narrowed them.
     */
    private ArrayList<UserListData> arraylist;



    public CustomCommitteRecyclerViewAdapter(Context mContext,List<UserListData> userListData) {
        this.userListData = userListData;
        this.mContext = mContext;
        // Copying matters because userListData.clear() in filter would otherwise lose the records
        // for good.
        this.arraylist = new ArrayList();
        this.arraylist.addAll(userListData);
    }

    @Override
    public CustomCommitteRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is replaced by the parent's context, and the click handlers below
        // start activities with whichever context was stored last.
        mContext=parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.memberlist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomCommitteRecyclerViewAdapter.MyViewHolder holder, final int position) {
        // First and last names are uppercased and joined with one space; a null first or last name
        // throws a NullPointerException here.
        holder.name.setText((userListData.get(position).getFirstName().toUpperCase()+" "+(userListData.get(position).getLastName().toUpperCase())));
        // The location text is fixed and does not come from the record.
        holder.user_email.setText("Kerala, India");
        // The view held in name2 shows the email address.
        holder.name2.setText(userListData.get(position).getEmailId());
        holder.designation_tv.setText(userListData.get(position).getDesignationName());




        // Only the string "1" marks a dealer; the shop line then reads name and address joined by
        // a comma, for example "Shop,Main Road".
        if (userListData.get(position).getDealerStatus().equals("1")){
            holder.user_chapter.setVisibility(View.VISIBLE);
            holder.user_chapter.setText(userListData.get(position).getShopName() + "," + userListData.get(position).getShopAddr());

        }else {
            holder.user_chapter.setVisibility(View.GONE);
        }

        // The designation view stays visible only for a non-null, non-empty value, so an empty
        // designation leaves no blank gap in the row.
        if (userListData.get(position).getDesignationName()!=null &&
                !userListData.get(position).getDesignationName().equals("")){
            holder.designation_tv.setVisibility(View.VISIBLE);

        }else {
            holder.designation_tv.setVisibility(View.GONE);
        }
        holder.designation_tv.setText(userListData.get(position).getDesignationName());




        // The image URL is the fixed base path with the record's image value appended; the default
        // user drawable shows while loading and on any load error, and fit() makes Picasso wait
        // until the view has a size.
        Picasso.with(mContext)
                .load("https://app-host.example/dataconnect/user/"+userListData.get(position).getProfileImage())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(holder.circleImageView);


        // call
        holder.callmenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String number = userListData.get(position).getPhoneNumber();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + number));
                mContext.startActivity(callIntent);
            }
        });

        // sms

        holder.smsmenu.setOnClickListener(new View.OnClickListener()

        {
            public void onClick (View view){
                // The SMS app gets the recipient through the "address" extra and an empty message
                // body; if no app can take the intent, the exception is caught and a toast is
                // shown.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("address", userListData.get(position).getPhoneNumber());
                sendIntent.putExtra("sms_body","");
                try {
                    mContext.startActivity(sendIntent);
                } catch (Exception ex) {
                    Toast.makeText(mContext, "Your sms has failed...",
                            Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });


        // Tapping the row sends the extra keys that Detail_Page reads in onCreate; the shop line
        // is always sent, but Detail_Page shows it only when the dealer status is "1".
        holder.ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext,Detail_Page.class);
                intent.putExtra("profile_image",userListData.get(position).getProfileImage());
                intent.putExtra("profile_name",userListData.get(position).getFirstName()+" "+userListData.get(position).getLastName());
                intent.putExtra("profile_id",userListData.get(position).getUserId());
                intent.putExtra("profile_designation",userListData.get(position).getDesignationName());
                intent.putExtra("profile_mobile",userListData.get(position).getPhoneNumber());
                intent.putExtra("profile_email",userListData.get(position).getEmailId());
                intent.putExtra("profile_state","Kerala");
                intent.putExtra("profile_country","India");
                intent.putExtra("profile_gender",userListData.get(position).getGender());
                intent.putExtra("profile_dealer_status",userListData.get(position).getDealerStatus());
                intent.putExtra("profile_ShopName",userListData.get(position).getShopName()+","+userListData.get(position).getShopAddr());


                mContext.startActivity(intent);
            }
        });

        // email
        holder.email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The message/rfc822 type limits the chooser to apps that handle mail, and
                // EXTRA_EMAIL must be a String array even for a single recipient.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                String emailVal=userListData.get(position).getEmailId();
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailVal });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");
                mContext.startActivity(Intent.createChooser(emailIntent,
                        "Choose an Email client :"));
            }
        });




    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not the full copy.
        return userListData.size();
    }
    /**
     * Lowercases the query in the default locale. An empty query restores every record. Otherwise
     * a record is kept when its first name or phone number contains the query, and the first name
     * is checked first so a record is added once at most; for example "98" keeps a record whose
     * phone is "9812...".
     */
    public void filter(String characterText) {
        characterText = characterText.toLowerCase(Locale.getDefault());
        userListData.clear();
        if (characterText.length() == 0) {
            userListData.addAll(arraylist);
        } else {
            for (UserListData wp : arraylist) {
                try {
                    if (wp.getFirstName().toLowerCase(Locale.getDefault()).contains(characterText)) {
                        userListData.add(wp);
                    }else  if (wp.getPhoneNumber().toLowerCase(Locale.getDefault()).contains(characterText)) {
                        userListData.add(wp);
                    }
                }catch (Exception e){

                }

            }
        }
        // Rebinds every row, because the list contents may have changed anywhere.
        notifyDataSetChanged();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView shopName,msg;
        TextView shopAddress;
        TextView name2;
        TextView designation_tv;
        TextView user_chapter;
        TextView user_email;

        TextView callmenu,smsmenu,email;
        CircleImageView circleImageView;
        LinearLayout ly1;

        /**
         * Looks up the row views in the memberlist layout; the user_email field (tv_company) shows
         * the fixed location, not an email.
         */
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            name2 = view.findViewById(R.id.tv_job);
            callmenu=view.findViewById(R.id.tv_phone);
            smsmenu=view.findViewById(R.id.tv_message);
            circleImageView = view.findViewById(R.id.profile_image);
            ly1=view.findViewById(R.id.ly123);
            email=view.findViewById(R.id.tv_email);
            designation_tv=view.findViewById(R.id.tv_designation);
            user_email=view.findViewById(R.id.tv_company);
            user_chapter=view.findViewById(R.id.user_chapter);


        }
    }
}
