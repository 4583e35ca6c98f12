/*
 * The Gson target for one user's full profile: names, phone, email, password, gender, designation,
 * dealer status, shop name and address, district and profile image, all as strings. Each private
 * field is filled from the JSON key in its @SerializedName and read back through a getter. A key
 * missing from the reply leaves its field null.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileData {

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
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("designation_name")
    private String designationName;

    /**
     * Kept as a string, so any check of it compares text, not a boolean.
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

    /**
     * Only the district's name comes here, not the district_id that DistrictData carries.
     */
    @Expose
    @SerializedName("district_name")
    private String districtName;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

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

    public String getPassword() {
        return password;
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

    public String getDistrictName() {
        return districtName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
