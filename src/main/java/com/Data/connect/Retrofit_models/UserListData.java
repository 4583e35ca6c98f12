/*
 * The Gson target for one entry of a user list. It has the same profile keys as GetProfileData
 * minus password and district, plus "user_id". Every field is a private string filled from its
 * @SerializedName key, null when absent, and exposed by a getter.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserListData {

    /**
     * Read as a string, like every id in these models, so comparisons must use equals.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("email_id")
    private String emailId;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("designation_name")
    private String designationName;

    /**
     * Text, not a boolean, as in GetProfileData.
     */
    @Expose
    @SerializedName("dealer_status")
    private String dealerStatus;

    @Expose
    @SerializedName("shop_name")
    private String shopName;

    @Expose
    @SerializedName("shop_addr")
    private String shopAddr;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getGender() {
        return gender;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getDealerStatus() {
        return dealerStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
