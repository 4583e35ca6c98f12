/*
 * Loads the signed-in user's profile, the designation list and the district list from the server,
 * fills an edit form with them, checks the user's edits and submits them with an optional new
 * profile picture. onCreate starts three asynchronous requests (districts through
 * chapterDataRetrieve, designations, profile) and then wires up the views. Retrofit delivers
 * Android callbacks on the main thread after onCreate returns, so every view field is assigned
 * before any response handler uses it. The profile and the lists can arrive in either order, so
 * both the list handlers and the profile handler try to restore the saved selection, and whichever
 * runs last succeeds. Spinner and checkbox listeners keep designation_v, selected_district_id,
 * gender_v and check_status current; registerClick snapshots the text fields and validates them,
 * and updateProfile sends everything, using the saved image file when onPickResult has set
 * image_status.
 */
package com.Data.connect.mybb;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.ChapterData;
import com.Data.connect.Retrofit_models.DesignationData;
import com.Data.connect.Retrofit_models.DesignationResponse;
import com.Data.connect.Retrofit_models.DistrictData;
import com.Data.connect.Retrofit_models.DistrictResponse;
import com.Data.connect.Retrofit_models.EditProfile_TokenResponse;
import com.Data.connect.Retrofit_models.GetProfileData;
import com.Data.connect.Retrofit_models.GetProfile_TokenResponse;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener, IPickResult {
    private TextView mobile;
    private String userId;
    Spinner spinnerCategory, spinnerState, spinnerCountry;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    LayoutInflater inflater1;
    Call<EditProfile_TokenResponse> editProfile_tokenResponseCall;
    LinearLayout
            gallery_layout, camera_layout, confirm;
    private Retrofit retrofit;
    private UserInterface userInterface;
    private LinearLayout chapter_layout;
    private LinearLayout click_image_layout;
    private CircleImageView profile_image;
    Bitmap bitmap;
    Uri uri;
    private EditText fname, lname, email, password, shop_name, shop_address, confirm_password;
    /**
     * Values copied out of the form by registerClick at submit time and read by updateProfile and
     * its success handler; they are not kept in step with the fields while the user types.
     */
    private String fname_v, lname_v, email_v, mobile_v, password_v, shop_name_v = "", shop_address_v = "", confirm_password_v;
    private TextView reg_btn;
    private int selected_chapter_id;
    private int chaptr_id = 0, chaptr_idd = 0;
    private String device_id, catr, address_v, country_v;
    /**
     * genderList is fixed to a placeholder at index 0 followed by two choices; categoryList backs
     * the designation spinner and is replaced in onCreate (see the note at its re-creation).
     */
    ArrayList<String> categoryList, genderList = new ArrayList<>();
    ArrayAdapter spinnerAdapter;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-z]+";
    /**
     * 1 while the dealer checkbox is ticked and 0 otherwise; it is sent as dealer_status and makes
     * district, shop name and shop address required.
     */
    private int check_status = 0;
    Spinner gender, chapter_spinner;
    private EditText country;
    private String gender_v;
    private String imagepath = null;
    /**
     * Set to 1 once a picked image has been written to file, and back to 0 if that write throws;
     * updateProfile uses it to choose between the plain and the multipart edit call.
     */
    private int image_status = 0;
    /**
     * Stays empty until a designation spinner selection is matched to a server id; while it is
     * empty, registerClick stops at "Designation Required".
     */
    private String designation_v = "";
    private List<ChapterData> chapterData;
    /**
     * Labels for the district spinner: a placeholder at index 0, then the district names in server
     * order.
     */
    List<String> district = new ArrayList<>();
    String selected_district = "";
    /**
     * Filled by the district spinner listener with the id whose name matches the selected label,
     * and sent as district_id.
     */
    String selected_district_id = "";
    private String BB_USER_NAME, BB_USER_PASS;
    private int stat_position, cat_position, district_position, dist, gender_position;
    private CheckBox checkbox_ch;
    File file;
    /**
     * The profile as last loaded from the server; BB_USER_PASSWORD is the baseline for deciding
     * whether the password was changed, and BB_USER_DEALER_STATUS decides whether the dealer
     * fields are restored.
     */
    private String BB_USER_MOB, BB_USER_FIRST,BB_USER_IMAGE, BB_USER_LAST, BB_USER_EMAIL, BB_USER_COUNTRY, BB_USER_GENDER, BB_USER_STATE, BB_USER_DESIGNATION, BB_USER_SHOP_ADDRESS, BB_USER_SHOPNAME, BB_USER_DISTRICT,BB_USER_PASSWORD,BB_USER_DEALER_STATUS, BB_USER_CATEGORY;
    ProgressDialog progressDialog;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_edit_profile);
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);
        categoryList = new ArrayList<>();
        // The stored user id is the key for getProfile and is also sent back as user_id on update.
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        BB_USER_PASS = Utility.getPrefs("BB_USER_PASS", getApplicationContext());
        // The placeholder must stay at index 0; registerClick rejects a gender equal to this exact
        // text.
        genderList.add("--Select Gender--");
        genderList.add("Male");
        genderList.add("Female");
        shop_name = findViewById(R.id.et_shop_name);
        shop_address = findViewById(R.id.et_shop_address);
        confirm_password = findViewById(R.id.confirm_password);
        confirm = findViewById(R.id.layout_conform);
        // Starts the district request before the views are looked up; its callback only touches
        // chapter_spinner after onCreate has assigned it.
        chapterDataRetrieve();

        // This non-cancelable dialog covers the designation request and is dismissed on both
        // success and failure; the profile request uses Utility's own dialog.
        progressDialog = new ProgressDialog(EditProfileActivity.this, R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show();


        userInterface.getDesignation("1").enqueue(new Callback<DesignationResponse>() {
            @Override
            public void onResponse(Call<DesignationResponse> call, Response<DesignationResponse> response) {
                progressDialog.dismiss();
                Log.i("CATEGORY_RESPONSE", "<==" + response.code());
                Log.i("CATEGORY_RESPONSE", "<==" + response.message());
                // The list is filled only on status 200. For any other status the designation
                // spinner gets no adapter, so designation_v stays empty and submission is blocked.
                if (response.code() == 200) {
                    final List<DesignationData> categoryData = response.body().getData();
                    for (DesignationData data : categoryData) {
                        // Appends to the categoryList that exists when the callback runs, which is
                        // the list re-created later in onCreate with the placeholder first. For
                        // example, with designations A and B the spinner shows placeholder at 0, A
                        // at 1 and B at 2.
                        categoryList.add(data.getDesignationName());
                    }

                    ArrayAdapter adapter = new ArrayAdapter(EditProfileActivity.this, R.layout.support_simple_spinner_dropdown_item, categoryList);
                    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    spinnerCategory.setAdapter(adapter);
                    // Covers the case where the profile arrived first; if it arrives later, the
                    // profile handler restores the selection instead.
                    if (BB_USER_DESIGNATION != null) {
                        spinnerCategory.setSelection(categoryList.indexOf(BB_USER_DESIGNATION));
                    }
                    spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Maps the displayed name back to its server id by scanning the full
                            // response; the loop does not stop at the first match, so the last
                            // designation with that name wins.
                            catr = spinnerCategory.getSelectedItem().toString();
                            for (DesignationData data : categoryData) {
                                if (catr.equals(data.getDesignationName())) {
                                    designation_v = data.getDesignationId();

                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DesignationResponse> call, Throwable t) {
                progressDialog.dismiss();
                new iOSDialogBuilder(EditProfileActivity.this)
                        .setTitle(getString(R.string.alert_title))
                        .setSubtitle(getString(R.string.network_sub_title))
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }
        });


        // A second progress dialog, managed by Utility, covers the profile request independently
        // of the designation dialog.
        Utility.showProgressDialog(EditProfileActivity.this);
        userInterface.getProfile(userId).enqueue(new Callback<GetProfile_TokenResponse>() {
            @Override
            public void onResponse(Call<GetProfile_TokenResponse> call, Response<GetProfile_TokenResponse> response) {
                Utility.dismissProgressDialog();
                Log.i("GET_PROFILE_RESPONSE", "<==" + response.code());
                Log.i("GET_PROFILE_RESPONSE", "<==" + response.message());
                // Only status 200 fills the form; any other code leaves it empty after the dialog
                // is dismissed.
                if (response.code() == 200) {
                    GetProfileData data = response.body().getData();
                    BB_USER_MOB = data.getPhoneNumber();
                    BB_USER_FIRST = data.getFirstName();
                    BB_USER_LAST = data.getLastName();
                    BB_USER_EMAIL = data.getEmailId();
                    // Country and state are fixed here rather than read from the response,
                    // matching the fixed values updateProfile sends.
                    BB_USER_COUNTRY = "India";
                    BB_USER_GENDER = data.getGender();
                    BB_USER_DESIGNATION = data.getDesignationName();
                    BB_USER_SHOP_ADDRESS = data.getShopAddr();
                    BB_USER_SHOPNAME = data.getShopName();
                    BB_USER_IMAGE = data.getProfileImage();
                    BB_USER_DISTRICT = data.getDistrictName();
                    BB_USER_PASSWORD = data.getPassword();
                    BB_USER_DEALER_STATUS = data.getDealerStatus();
                    // The position is the index in genderList; for example, "Female" gives 2, and
                    // a value not in the list gives -1.
                    gender_position = genderList.indexOf(BB_USER_GENDER);
                    gender.setSelection(gender_position);
                    BB_USER_STATE = "Kerala";
                    fname.setText(BB_USER_FIRST);
                    lname.setText(BB_USER_LAST);
                    // indexOf finds the designation only if the designation handler has already
                    // filled categoryList; otherwise that handler restores the selection when it
                    // runs.
                    cat_position = categoryList.indexOf(BB_USER_DESIGNATION);
                    spinnerCategory.setSelection(cat_position);
                    email.setText(BB_USER_EMAIL);
                    mobile.setText(BB_USER_MOB);
                    // Filling in the stored password fires the password watcher with matching
                    // text, which keeps the confirm block hidden until the user changes it.
                    password.setText(BB_USER_PASSWORD);
                    // For dealers, this restores the district and the shop fields; setChecked also
                    // runs the checkbox listener registered in onCreate, which sets check_status
                    // to 1 and shows chapter_layout.
                    if (BB_USER_DEALER_STATUS.equals("1")) {
                        district_position = district.indexOf(BB_USER_DISTRICT);
                        chapter_spinner.setSelection(district_position);
                        checkbox_ch.setChecked(true);
                        shop_name.setText(BB_USER_SHOPNAME);
                        shop_address.setText(BB_USER_SHOP_ADDRESS);

                    }
                    // The image is loaded by appending the stored file name to the base path; if
                    // loading fails, Picasso shows the default user drawable.
                    Picasso.with(EditProfileActivity.this).load("https://server.example/dataconnect/user/" + BB_USER_IMAGE).error(R.drawable.ic_default_user).into(profile_image);
                }


            }

            @Override
            public void onFailure(Call<GetProfile_TokenResponse> call, Throwable t) {
                // A failed profile request only shows the error text in a toast, leaving the form
                // empty.
                Toast.makeText(EditProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                Utility.dismissProgressDialog();
            }
        });


        // Replaces the action bar with the layout's toolbar, hides the default title and shows a
        // custom back arrow, which is handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back_arrow);
        toolbar.setNavigationIcon(drawable);


        // Sent as device_id with every profile update.
        device_id = Utility.getDeviceId(EditProfileActivity.this);

        click_image_layout = findViewById(R.id.click_image_layout);
        chapter_layout = findViewById(R.id.chapter_layout);
        profile_image = findViewById(R.id.profile_image);
        gender = findViewById(R.id.spinnerid);
        chapter_spinner = findViewById(R.id.chapter_spinner);
        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        checkbox_ch = findViewById(R.id.checkbox_ch);
        reg_btn = findViewById(R.id.reg_btn);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        spinnerState = findViewById(R.id.spinnerState);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        // Re-creates categoryList with a placeholder at index 0. The designation handler runs
        // after onCreate returns, so it appends to this new list, not the one created at the top
        // of onCreate.
        categoryList = new ArrayList<>();
        categoryList.add("--SelectDesignation--");

        // The confirm field is only shown while the password differs from the stored one
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The typed text is trimmed before it is compared, so trailing spaces alone do not
                // reveal the confirm field.
                if (editable.toString().trim().equals(BB_USER_PASSWORD)) {

                    confirm.setVisibility(View.GONE);
                } else {
                    confirm.setVisibility(View.VISIBLE);

                }
            }
        });


        spinnerAdapter = new ArrayAdapter(EditProfileActivity.this, R.layout.support_simple_spinner_dropdown_item, genderList);
        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        gender.setAdapter(spinnerAdapter);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the displayed label, including the placeholder, which registerClick
                // checks for.
                gender_v = gender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        checkbox_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Keeps check_status and the visibility of the district and shop section in step
                // with the checkbox, whether it is changed by the user or by the profile handler.
                if (b) {
                    check_status = 1;
                    chapter_layout.setVisibility(View.VISIBLE);
                } else {
                    check_status = 0;
                    chapter_layout.setVisibility(View.GONE);
                }
            }
        });


        // Both the image area and the submit button are routed through onClick, which tells them
        // apart by view id.
        click_image_layout.setOnClickListener(this);
        reg_btn.setOnClickListener(this);
    }

    /**
     * Fetches the districts, builds the district labels and spinner, and maps each selection to
     * selected_district_id; unlike the other requests, it shows no progress dialog.
     */
    private void chapterDataRetrieve() {

        userInterface.getDistrict().enqueue(new Callback<DistrictResponse>() {
            @Override
            public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {

                if (response.code() == 200) {
                    // The placeholder is added only on a 200 response, so on any other status the
                    // district spinner has no adapter and selected_district_id stays empty.
                    district.add("--Select District--");
                    final DistrictResponse districtResponse = response.body();
                    for (DistrictData data : districtResponse.getData()) {
                        district.add(data.getDistrictName());

                    }
                    spinnerAdapter = new ArrayAdapter(EditProfileActivity.this, R.layout.support_simple_spinner_dropdown_item, district);
                    spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    chapter_spinner.setAdapter(spinnerAdapter);
                    // Putting the constant first means the check is false while
                    // BB_USER_DEALER_STATUS is still null, that is, before the profile has loaded;
                    // in that case the profile handler selects the district instead.
                    if ("1".equals(BB_USER_DEALER_STATUS)) {
                        chapter_spinner.setSelection(district.indexOf(BB_USER_DISTRICT));
                    }
                    chapter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selected_district = chapter_spinner.getSelectedItem().toString();
                            // Searches the captured response rather than the label list, because
                            // only the response holds the ids; the last matching name wins.
                            for (DistrictData data : districtResponse.getData()) {
                                if (selected_district.equals(data.getDistrictName())) {
                                    selected_district_id = data.getDistrictId();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<DistrictResponse> call, Throwable t) {
                // On failure only a toast is shown, and the district spinner is left without
                // entries.
                Toast.makeText(EditProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The image area opens the library's pick dialog, whose result comes back through
        // onPickResult because this activity implements IPickResult.
        switch (v.getId()) {
            case R.id.click_image_layout:
                PickImageDialog.build(new PickSetup()).show(this);
                break;
            case R.id.reg_btn:
                registerClick();
                break;
        }
    }

    /**
     * Snapshots every text field, then runs the checks in a fixed order; the first failing check
     * shows its alert and stops, and updateProfile runs only when all checks pass.
     */
    private void registerClick() {

        fname_v = fname.getText().toString();
        lname_v = lname.getText().toString();
        confirm_password_v = confirm_password.getText().toString();
        email_v = email.getText().toString();
        mobile_v = mobile.getText().toString();
        password_v = password.getText().toString();
        shop_name_v = shop_name.getText().toString();
        shop_address_v = shop_address.getText().toString();

        Log.i("fname_v", "<==" + fname_v);
        Log.i("lname_v", "<==" + lname_v);
        Log.i("address_v", "<==" + address_v);
        Log.i("designation_v", "<==" + designation_v);
        Log.i("email_v", "<==" + email_v);
        Log.i("mobile_v", "<==" + mobile_v);
        Log.i("country_v", "<==" + country_v);
        Log.i("selected_chapter_id", "<==" + selected_chapter_id);
        Log.i("gender_v", "<==" + gender_v);

        shop_name_v = shop_name.getText().toString();

        if (fname_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "First Name Required").show();
        } else if (lname_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "Last Name Required").show();
        } else if (designation_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "Designation Required").show();
        } else if (email_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "Email Required").show();
        } else if (!email_v.matches(emailPattern)) {
            Utility.alertD(EditProfileActivity.this, "Invalid Email").show();
        } else if (mobile_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "Mobile Required").show();
        } else if (mobile_v.length() != 10) {
            Utility.alertD(EditProfileActivity.this, "Invalid Mobile Number").show();
        } else if (password_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "Password Required").show();
        } else if (!password_v.equals(BB_USER_PASSWORD) && confirm_password_v.equals("")) {
            Utility.alertD(EditProfileActivity.this, "Please confirm new password").show();
        } else if (!password_v.equals(BB_USER_PASSWORD) && !password_v.equals(confirm_password_v)) {
            Utility.alertD(EditProfileActivity.this, "Passwords do not match").show();
        } else if (gender_v.equals("--Select Gender--")) {
            Utility.alertD(EditProfileActivity.this, "Gender Required").show();
        } else if (check_status == 1) {
            if (selected_district_id.equals("")) {
                Utility.alertD(EditProfileActivity.this, "District Required").show();
            } else if (shop_name_v.equals("")) {
                Utility.alertD(EditProfileActivity.this, "ShopName Required").show();
            } else if (shop_address_v.equals("")) {
                Utility.alertD(EditProfileActivity.this, "Shop Address Required").show();
            } else {
                updateProfile();
            }
        } else {
            updateProfile();
        }
    }

    private void test() {
        Toast.makeText(this, "test", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the text parts of the update as a map keyed by form field name, then sends either the
     * text-only call or the multipart call with the saved image, and stores the new values locally
     * on success.
     */
    private void updateProfile() {

        Utility.showProgressDialog(EditProfileActivity.this);
        RequestBody request_user_id = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody request_mob = RequestBody.create(MediaType.parse("text/plain"), mobile_v);
        RequestBody request_password = RequestBody.create(MediaType.parse("text/plain"), password_v);
        RequestBody request_fname = RequestBody.create(MediaType.parse("text/plain"), fname_v);
        RequestBody request_lname = RequestBody.create(MediaType.parse("text/plain"), lname_v);
        RequestBody request_email = RequestBody.create(MediaType.parse("text/plain"), email_v);
        RequestBody request_country = RequestBody.create(MediaType.parse("text/plain"), "india");
        RequestBody request_gender = RequestBody.create(MediaType.parse("text/plain"), gender_v);
        RequestBody request_state = RequestBody.create(MediaType.parse("text/plain"), "Kerala");
        RequestBody request_designation = RequestBody.create(MediaType.parse("text/plain"), designation_v);
        RequestBody request_deviceId = RequestBody.create(MediaType.parse("text/plain"), device_id);
        RequestBody request_deviceType = RequestBody.create(MediaType.parse("text/plain"), "android");

        // Each entry becomes a text/plain part named by its key, which is the request format both
        // edit calls accept.
        HashMap<String, RequestBody> map = new HashMap<>();

        map.put("user_id", RequestBody.create(MediaType.parse("text/plain"), userId));
        map.put("phone_number", RequestBody.create(MediaType.parse("text/plain"), mobile_v));
        map.put("password", RequestBody.create(MediaType.parse("text/plain"), password_v));
        map.put("first_name", RequestBody.create(MediaType.parse("text/plain"), fname_v));
        map.put("last_name", RequestBody.create(MediaType.parse("text/plain"), lname_v));
        map.put("email_id", RequestBody.create(MediaType.parse("text/plain"), email_v));
        map.put("gender", RequestBody.create(MediaType.parse("text/plain"), gender_v));
        map.put("designation", RequestBody.create(MediaType.parse("text/plain"), designation_v));
        // Country and state are sent as fixed values regardless of the form.
        map.put("country_id", RequestBody.create(MediaType.parse("text/plain"), "india"));
        map.put("state_id", RequestBody.create(MediaType.parse("text/plain"), "Kerala"));
        // Sends whatever selected_district_id holds, whatever the value of check_status; for
        // non-dealers this may be empty.
        map.put("district_id", RequestBody.create(MediaType.parse("text/plain"), selected_district_id));
        map.put("shop_name", RequestBody.create(MediaType.parse("text/plain"), shop_name_v));
        map.put("shop_addr", RequestBody.create(MediaType.parse("text/plain"), shop_address_v));
        // Sent as "1" for dealers and "0" otherwise.
        map.put("dealer_status", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(check_status)));
        map.put("device_id", request_deviceId);
        map.put("device_type", request_deviceType);

        // With no saved image, editProfile1 receives only the map. Otherwise the saved file goes
        // in a part named "userfile", and its name is also sent as a separate text part.
        if (image_status == 0) {
            editProfile_tokenResponseCall = userInterface.editProfile1(map);
        } else {
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("userfile",
                    file.getName(),
                    requestFile);

            RequestBody request = RequestBody.create(
                    MediaType.parse("text/plain"), file.getName());
            editProfile_tokenResponseCall = userInterface.editProfile(body, request, map);
        }

        editProfile_tokenResponseCall.enqueue(new Callback<EditProfile_TokenResponse>() {
            @Override
            public void onResponse(Call<EditProfile_TokenResponse> call, Response<EditProfile_TokenResponse> response) {
                Utility.dismissProgressDialog();
                Log.i("EDIT_RESPONSE", "<==" + response.code());
                Log.i("EDIT_RESPONSE", "<==" + response.message());
                // Only status 201 counts as success. Any other status just dismisses the dialog
                // without a message, so the form stays as the user left it.
                if (response.code() == 201) {
                    EditProfile_TokenResponse response1 = response.body();
                    Log.i("AAAAAAAA", "<==" + response1.getFile_name());

                    // The server's returned image file name, when present, replaces the cached
                    // one.
                    if (response1.getFile_name() != null) {
                        Utility.setPrefs("BB_USER_IMAGE", response1.getFile_name(), EditProfileActivity.this);
                    }
                    // Stores the result of Utility.hash on the submitted password under
                    // BB_USER_PASS, the same key onCreate reads.
                    Utility.setPrefs("BB_USER_PASS", Utility.hash(password_v), getApplicationContext());
                    Utility.setPrefs("BB_USER_MEM_STATUS", String.valueOf(check_status), getApplicationContext());
                    Utility.setPrefs("BB_USER_FIRST", fname_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_LAST", lname_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_EMAIL", email_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_COUNTRY", country_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_GENDER", gender_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_DESIGNATION", designation_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_ADDRESS", address_v, getApplicationContext());
                    Utility.setPrefs("BB_USER_CATEGORY", catr, getApplicationContext());
                    // The display name is the first and last names joined by one space, for
                    // example "Asha Nair".
                    Utility.setPrefs("BB_USER_NAME", fname_v + " " + lname_v, getApplicationContext());
                    if (check_status == 1) {
                        // The district id is cached as the chapter id only for dealers; for
                        // non-dealers the earlier cached value is left in place.
                        Utility.setPrefs("BB_USER_CHAPTER_ID", selected_district_id, getApplicationContext());
                    }
                    Toast.makeText(EditProfileActivity.this, "Update Successfull", Toast.LENGTH_SHORT).show();
                    // Restarts this screen so the form reloads from the server, and finish removes
                    // the current instance from the back stack.
                    startActivity(new Intent(EditProfileActivity.this, EditProfileActivity.class));
                    finish();
                }

            }

            @Override
            public void onFailure(Call<EditProfile_TokenResponse> call, Throwable t) {
                Utility.dismissProgressDialog();
                // A failed update shows the same network alert as a failed designation load; the
                // user's input stays in the form.
                new iOSDialogBuilder(EditProfileActivity.this)
                        .setTitle(getString(R.string.alert_title))
                        .setSubtitle(getString(R.string.network_sub_title))
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }
        });

    }

    private void selectAction() {
        // Shows a custom dialog with gallery and camera options; alertDialog is assigned before
        // the dialog is shown, so the click handlers can dismiss it.
        dialogBuilder = new AlertDialog.Builder(EditProfileActivity.this);
        inflater1 = this.getLayoutInflater();
        View dialogView = inflater1.inflate(R.layout.camera_action, null);
        dialogBuilder.setView(dialogView);
        gallery_layout = dialogView.findViewById(R.id.gallery_layout);
        camera_layout = dialogView.findViewById(R.id.camera_layout);

        gallery_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetImageFromGallery();
                alertDialog.dismiss();
            }
        });

        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetImageFromCamera();
                alertDialog.dismiss();
            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    private void GetImageFromGallery() {

        // Opens a chooser over apps that can pick from external images, using request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "select image from Gallery"), 2);
    }

    private void GetImageFromCamera() {
        Intent cam_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches the camera capture intent with request code 0.
        startActivityForResult(cam_intent, 0);
    }

    public String getPath(Uri uri) {
        // Reads the DATA column of the first row the Uri resolves to, which is the file path the
        // media provider records for it.
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void ImageCropFunction() {

        try {
            // Asks a crop activity for a 3:4 crop of uri with the data returned inline, using
            // request code 1; if no activity can handle the intent, the exception is caught and
            // only printed.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(uri, "image/*");

            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("OutputX", 180);
            cropIntent.putExtra("OutputY", 180);
            cropIntent.putExtra("aspectX", 3);
            cropIntent.putExtra("aspectY", 4);
            cropIntent.putExtra("scaleUpIfneeded", true);
            cropIntent.putExtra("return-data", true);

            startActivityForResult(cropIntent, 1);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow opens MainActivity and closes this screen, the same as the back
        // key.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(EditProfileActivity.this, MainActivity.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes, instead of just popping this screen.
        startActivity(new Intent(EditProfileActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onPickResult(PickResult result) {
        // On success the picked image is decoded from its path, shown, and copied as a JPEG into
        // an app folder so updateProfile can upload it; on error only the library's message is
        // shown.
        if (result.getError() == null) {
            profile_image.setImageBitmap(result.getBitmap());
            bitmap = BitmapFactory.decodeFile(result.getPath());
            profile_image.setImageBitmap(bitmap);
            // Set before the write is attempted; the catch below resets it to 0 if writing fails.
            image_status = 1;
            String root = Environment.getExternalStorageDirectory().toString();

            File myDir = new File(root + "/BB_saved_images");
            // Creates the folder under external storage when it does not yet exist.
            myDir.mkdirs();
            Random generator = new Random();
            int n = 10000;
            // The file name uses a random number from 0 to 9999; for example, 427 gives
            // "Image-427.jpg". An existing file with that name is deleted first.
            n = generator.nextInt(n);
            String fname = "Image-" + n + ".jpg";
            file = new File(myDir, fname);

            Log.i("mediaPath1", "<==" + "" + file);
            if (file.exists())
                file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes the decoded bitmap as a JPEG at quality 90; the try-with-resources block
                // closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
                image_status = 0;
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
