/*
 * Binds each member record in a list into a card row of a RecyclerView, showing the name, email,
 * designation, shop details and profile picture, with four tap targets per row. onCreateViewHolder
 * inflates the member layout, and the ViewHolder looks up its child views once. onBindViewHolder
 * then fills those views for a position and attaches click listeners that read the record at that
 * position again when tapped. The list and context given to the constructor are held by reference,
 * so the row count and the data shown follow whatever the caller's list holds when the
 * RecyclerView asks.
 */
package com.Data.connect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.connect.Retrofit_models.UserListData;
import com.Data.connect.mybb.Detail_Page;
import com.Data.connect.mybb.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterBussinessDirectory extends RecyclerView.Adapter<AdapterBussinessDirectory.ViewHolder> {


    /**
     * Used for the Picasso loads and for starting every activity from the click listeners.
     */
    private Context mContext;
    /**
     * List shared with the caller; getItemCount reads its size, and each bind and click reads from
     * it by position.
     */
    private List<UserListData> userListData;

    public AdapterBussinessDirectory(Context context, List<UserListData> UserList) {
        mContext = context;
        userListData = UserList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {



        // Both names are upper-cased, so Anu and Das show as ANU DAS; a null first or last name
        // throws here.
        holder.name.setText(userListData.get(position).getFirstName().toUpperCase()
                + " " + userListData.get(position).getLastName().toUpperCase());
        // The view held as user_email is the tv_company view, and it always shows this fixed place
        // text rather than anything from the record.
        holder.user_email.setText("Kerala, India");




        // The email address goes into name2, which is the tv_job view.
        holder.name2.setText(userListData.get(position).getEmailId());



        holder.designation_tv.setText(userListData.get(position).getDesignationName());



        // Only a dealer status of exactly "1" shows the shop line, as name and address joined by a
        // comma. Any other value hides it, which also hides a shop line left over from a recycled
        // row. A null status throws.
        if (userListData.get(position).getDealerStatus().equals("1")) {

            holder.user_chapter.setVisibility(View.VISIBLE);
            holder.user_chapter.setText(userListData.get(position).getShopName() + "," +
                    userListData.get(position).getShopAddr());
        } else {
            holder.user_chapter.setVisibility(View.GONE);
        }

        // The designation is shown only when it is neither null nor empty, so a blank designation
        // takes no space in the row.
        if (userListData.get(position).getDesignationName() != null &&
                !userListData.get(position).getDesignationName().equals("")) {
            holder.designation_tv.setVisibility(View.VISIBLE);
        } else {
            holder.designation_tv.setVisibility(View.GONE);
        }


        holder.designation_tv.setText(userListData.get(position).getDesignationName());


        // The stored profile image name is appended to a fixed media path; the default user icon
        // shows while loading and also when the load fails.
        Picasso.with(mContext).load("https://media.example/dataconnect/user/" + userListData.get(position).getProfileImage()).fit().centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(holder.circleImageView);



        // Listeners are replaced on every bind, and each one reads the record at the position
        // captured for this bind.
        holder.callmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonenumber = userListData.get(position).getPhoneNumber();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callintent = new Intent(Intent.ACTION_DIAL);
                callintent.setData(Uri.parse("tel:" + phonenumber));
                mContext.startActivity(callintent);

            }
        });



        holder.smsmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a messaging app by the sms/mms directory type, with the phone number as
                // the recipient and an empty body.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("address", userListData.get(position).getPhoneNumber());
                sendIntent.putExtra("sms_body", "");
                // If starting the activity throws, for example because no app handles the request,
                // the exception is caught and a toast is shown instead.
                try {
                    mContext.startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Your sms has failed...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });




        holder.ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record's fields to the detail screen as separate extras; state and
                // country are fixed values, not taken from the record.
                Intent intent = new Intent(mContext, Detail_Page.class);
                intent.putExtra("profile_image", userListData.get(position).getProfileImage());

                intent.putExtra("profile_name", userListData.get(position).getFirstName() + " " + userListData.get(position).getLastName());
                intent.putExtra("profile_id", userListData.get(position).getUserId());
                intent.putExtra("profile_designation", userListData.get(position).getDesignationName());
                intent.putExtra("profile_mobile", userListData.get(position).getPhoneNumber());
                intent.putExtra("profile_email", userListData.get(position).getEmailId());
                intent.putExtra("profile_state", "Kerala");
                intent.putExtra("profile_country", "India");
                intent.putExtra("profile_gender", userListData.get(position).getGender());
                intent.putExtra("profile_dealer_status", userListData.get(position).getDealerStatus());
                // Shop name and address are joined here whatever the dealer status, so the detail
                // screen receives them even for non-dealers.
                intent.putExtra("profile_ShopName", userListData.get(position).getShopName() + "," + userListData.get(position).getShopAddr());
                mContext.startActivity(intent);
            }

        });

        holder.email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Addresses the mail to the record's email, with an empty subject and body.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{userListData.get(position).getEmailId()});
                Email.putExtra(Intent.EXTRA_SUBJECT, "");
                Email.putExtra(Intent.EXTRA_TEXT, "");

                //need this to prompts email client only
                Email.setType("message/rfc822");

                // The chooser lets the user pick among the apps that accept the rfc822 type each
                // time.
                mContext.startActivity(Intent.createChooser(Email, "Choose an Email client :"));

            }
        });

    }

    @Override
    public int getItemCount() {
        return userListData.size();
    }

    /**
     * Caches the row's child views so that each bind avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, user_email, name2, callmenu, smsmenu, msg, designation_tv, user_chapter,email;
        CircleImageView circleImageView;
        LinearLayout ly1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            name2 = itemView.findViewById(R.id.tv_job);
            callmenu = itemView.findViewById(R.id.tv_phone);
            smsmenu = itemView.findViewById(R.id.tv_message);
            circleImageView = itemView.findViewById(R.id.profile_image);
            ly1 = itemView.findViewById(R.id.ly123);
            email=itemView.findViewById(R.id.tv_email);
            designation_tv = itemView.findViewById(R.id.tv_designation);
            user_email = itemView.findViewById(R.id.tv_company);
            user_chapter = itemView.findViewById(R.id.user_chapter);
        }
    }
}
