/*
 * Registration screen for new users. On creation it loads designations from the server into one
 * spinner and fills a fixed gender spinner. Checking the checkbox loads districts into a second
 * spinner inside a layout that starts hidden. A picked profile image is decoded, saved as a JPEG
 * in external storage and marked for upload. The register button reads every field and runs the
 * checks in a fixed order, stopping at the first failure. If all pass, it sends the form either as
 * a plain part map or as a multipart upload with the saved image. Listeners write the shared
 * fields designation_v, gender_v, selected_district_id, check_status, image_status and file, and
 * registerClick reads them at submit time.
 */
package com.Data.connect.mybb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.Data.connect.Retrofit_models.Register_TokenResponse;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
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

/**
 * Acts as the click listener for the image row and the register button, and as the IPickResult
 * callback that receives the image chosen in PickImageDialog.
 */
public class RegisterPage extends AppCompatActivity implements View.OnClickListener,IPickResult {
    Spinner spinnerCategory, gender, spinnerState, spinnerCountry;
    ArrayList<String> categoryList;
    /**
     * Filled in onCreate with a placeholder at index 0, followed by the two real choices.
     */
    ArrayList<String> genderList = new ArrayList<String>();
    private String gender_v;

    private UserInterface userInterface;
    private Retrofit retrofit;
    private String userId;
    Bitmap bitmap;
    Uri uri;
    Spinner chapter_spinner;

    TextView reg_btn;

    CircleImageView profile_image;

    private List<ChapterData> chapterData;

    TextInputLayout fnameWrapper, PasswordWrapper, EmailWrapper, LastWrapper, CountryWrapper, shop;

    private EditText fname, lname, email, mobile, password, cpassword, shop_name, shop_address,
            designation, country;

    private CheckBox checkbox_ch;


    /**
     * Snapshots of the form fields, refreshed from the EditTexts each time registerClick runs.
     */
    private String fname_v, lname_v, email_v, mobile_v, password_v, cpassword_v, state_v, country_v, address_v, catr;
    private EditText address;

    private String device_id;

    LinearLayout click_image_layout, gallery_layout, camera_layout, chapter_layout;
    File file;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    LayoutInflater inflater1;

    /**
     * selected_district_id stays "" until the user picks a district whose name matches the server
     * list. While it is empty, a dealer registration stops at "District Required".
     */
    String selected_district = "", selected_district_id = "";
    private int selected_chapter_id;

    /**
     * image_status becomes 1 only after a picked image has been written to file, and it selects
     * the multipart call. check_status is 1 while the checkbox is checked; it is sent as
     * dealer_status and turns on the shop and district checks.
     */
    private int image_status = 0, check_status = 0;
    private String imagepath = null;

    /**
     * designation_v holds the server id of the chosen designation, not its name. While it is
     * empty, registration stops at "Designation Required".
     */
    private String designation_v = "", shop_name_v = "", shop_address_v = "";

    /**
     * Backing list for the district spinner, reused across fetches.
     */
    List<String> district = new ArrayList<String>();

    /**
     * Holds whichever of the two register calls registerClick builds, so the enqueue code below
     * serves both.
     */
    Call<Register_TokenResponse> register_tokenResponseCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_page);
        // Keeps the keyboard from opening when the window first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Has an effect only if some view already has focus.
        hideSoftKeyboard();

        // Read again in registerClick, so a token saved while this screen is open is still used.
        device_id = Utility.getPrefs("device_token", getApplicationContext());

        categoryList = new ArrayList<String>();
        // The placeholder at index 0 matches no DesignationData name, so selecting it never sets
        // designation_v.
        categoryList.add("--Select Designation--");

        genderList.add("--Select Gender--");
        genderList.add("Male");
        genderList.add("Female");

        // Both server calls on this screen go through this UserInterface instance.
        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);

        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        // toolbar of activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden; the back arrow set below is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleName = toolbar.findViewById(R.id.titleName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        // Linear layout

        click_image_layout = findViewById(R.id.click_image_layout);


        chapter_layout = findViewById(R.id.chapter_layout);

        // image view

        profile_image = findViewById(R.id.profile_image);

        // EditTexts

        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        designation = findViewById(R.id.designation);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        cpassword = findViewById(R.id.cpassword);
        shop_name = findViewById(R.id.et_shop_name);
        shop_address = findViewById(R.id.et_shop_address);



        // Checkbox

        checkbox_ch = findViewById(R.id.checkbox_ch);

        // textview

        reg_btn = findViewById(R.id.reg_btn);
        fnameWrapper = findViewById(R.id.fnameWrapper);
        shop = findViewById(R.id.shop_name);
        fnameWrapper.setHint("First Name");


        PasswordWrapper = findViewById(R.id.pwdWrapper);
        PasswordWrapper.setHint("Password");

        EmailWrapper = findViewById(R.id.emailWrapper);
        EmailWrapper.setHint("Email");

        LastWrapper = findViewById(R.id.LnameWrapper);
        LastWrapper.setHint("Last Name");

        gender = findViewById(R.id.spinnerid);
        chapter_spinner = findViewById(R.id.chapter_spinner);
        spinnerCategory = findViewById(R.id.spinnerCategory);

        spinnerState = findViewById(R.id.spinnerState);

        spinnerCountry = findViewById(R.id.spinnerCountry);
        // The progress dialog stays up until the designation call returns, whether it succeeds or
        // fails.
        Utility.showProgressDialog(this);
        userInterface.getDesignation("1").enqueue(new Callback<DesignationResponse>() {
            @Override
            public void onResponse(Call<DesignationResponse> call, Response<DesignationResponse> response) {
                Utility.dismissProgressDialog();
                Log.i("CATEGORY_RESPONSE", "<==" + response.code());
                Log.i("CATEGORY_RESPONSE", "<==" + response.message());
                // Only a 200 fills the spinner. Any other code dismisses the dialog and leaves the
                // spinner without an adapter, so designation_v stays "" and registration cannot
                // pass the designation check.
                if (response.code() == 200) {
                    final List<DesignationData> categoryData = response.body().getData();

                    for (DesignationData data : categoryData) {
                        categoryList.add(data.getDesignationName());
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterPage.this, R.layout.support_simple_spinner_dropdown_item, categoryList);

                    // Drop down layout style
                    dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spinnerCategory.setAdapter(dataAdapter);

                    // Set after the adapter. The spinner reports its initial placeholder selection
                    // when it lays out, and that matches nothing.
                    spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // on selecting a spinner item
                            String catgName = spinnerCategory.getSelectedItem().toString();
                            // Looks up the id by display name. If two designations share a name,
                            // the last match wins. Choosing the placeholder after a real entry
                            // matches nothing, so designation_v keeps the earlier id.
                            for (DesignationData data : categoryData) {
                                if (catgName.equals(data.getDesignationName())) {
                                    designation_v = (data.getDesignationId());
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
                // A network failure leaves the designation spinner empty and shows a dialog that
                // only dismisses itself.
                Utility.dismissProgressDialog();
                new iOSDialogBuilder(RegisterPage.this)
                        .setTitle(getString(R.string.alert_title))
                        .setSubtitle(getString(R.string.network_sub_title))
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
            dialog.dismiss();
                            }
                        }).build().show();
            }
        });


        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(RegisterPage.this, R.layout.support_simple_spinner_dropdown_item, genderList);

        // Drop down layout style
        genderAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        gender.setAdapter(genderAdapter);
        // This preselects index 1 ("Male"), so the listener sets gender_v when the spinner first
        // lays out. The "--Select Gender--" check fires only if the user picks index 0.
        gender.setSelection(1);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the display text, for example "Male", which is sent unchanged as the
                // gender field.
                gender_v = gender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Each check triggers a fresh district fetch. Unchecking only hides the layout and resets
        // check_status; selected_district_id keeps its value and is still sent as district_id.
        checkbox_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_status = 1;
                    chapterDataRetrieve();
                } else {
                    check_status = 0;
                    chapter_layout.setVisibility(View.GONE);
                }
            }
        });

        // OnClick method

        click_image_layout.setOnClickListener(this);

        // Both clicks are routed to this activity's onClick, which switches on the view id.
        reg_btn.setOnClickListener(this);
    }

    /**
     * Looks up the shop fields again by the same ids used in onCreate, then shows the district
     * layout before the request returns. The spinner is refilled only when the server answers with
     * 200.
     */
    private void chapterDataRetrieve() {
        shop_name = findViewById(R.id.et_shop_name);
        shop_address = findViewById(R.id.et_shop_address);
        chapter_layout.setVisibility(View.VISIBLE);

        Utility.showProgressDialog(this);
        Call<DistrictResponse> chapterDataCall = userInterface.getDistrict();
        chapterDataCall.enqueue(new Callback<DistrictResponse>() {
            @Override
            public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                Utility.dismissProgressDialog();
                if (response.code() == 200) {
                    // Clearing first and then re-adding the placeholder stops entries from piling
                    // up when the checkbox is toggled several times.
                    district.clear();
                    district.add("--Select District--");
                    final DistrictResponse districtResponse = response.body();
                    for (DistrictData data : districtResponse.getData()) {
                        district.add(data.getDistrictName());
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterPage.this, R.layout.support_simple_spinner_dropdown_item, district);

                    // Drop down layout style
                    dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    chapter_spinner.setAdapter(dataAdapter);

                    // Maps the chosen name back to its id by scanning the response. For example,
                    // picking the entry at index 1 matches the first DistrictData name and copies
                    // that district's id. The placeholder matches nothing.
                    chapter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selected_district = chapter_spinner.getSelectedItem().toString();
                            for (DistrictData data: districtResponse.getData()) {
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
                Utility.dismissProgressDialog();
                // On failure the layout stays visible, showing whatever the spinner held before,
                // or nothing on the first fetch.
                Utility.showNetworkDialog(RegisterPage.this);
            }
        });
    }

    /**
     * Checks getCurrentFocus first, because the window token comes from the focused view.
     */
    private void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * Requests focus before showSoftInput so the keyboard attaches to this view.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * The toolbar back arrow arrives as android.R.id.home and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_image_layout:
                // The activity implements IPickResult, so the picker delivers its result to
                // onPickResult.
                PickImageDialog.build(new PickSetup()).show(this);
                break;
            case R.id.reg_btn:
                registerClick();
                break;

        }
    }

    /**
     * Builds a two-option dialog. Each option starts its intent and then dismisses the dialog
     * through the alertDialog field, which is assigned before show, so it is set by the time a
     * click arrives.
     */
    private void selectAction() {
        dialogBuilder = new AlertDialog.Builder(this);

        inflater1 = getLayoutInflater();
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

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wraps the pick intent in a chooser and uses request code 2 for the gallery result.
        startActivityForResult(Intent.createChooser(intent, "select image from Gallery"), 2);

    }

    private void GetImageFromCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Uses request code 0 for the camera capture result.
        startActivityForResult(intent, 0);
    }


    /**
     * Reads the DATA column of the first row for the given content uri. It assumes the query
     * returns at least one row; on an empty cursor, getString throws.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Sends the current uri field to a crop activity with request code 1. If no app handles the
     * crop action, the exception is only printed and no crop happens.
     */
    private void ImageCropFunction() {

        // Image Crop Code
        try {
            Intent CropIntent = new Intent("com.android.camera.action.CROP");
            CropIntent.setDataAndType(uri, "image/*");
            CropIntent.putExtra("crop", true);
            CropIntent.putExtra("OutputX", 180);
            CropIntent.putExtra("OutputY", 180);
            CropIntent.putExtra("aspectX", 3);
            CropIntent.putExtra("aspectY", 4);
            CropIntent.putExtra("scaleUpIfneeded", true);
            CropIntent.putExtra("return-data", true);
            startActivityForResult(CropIntent, 1);

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }

    }

    /**
     * Reads all inputs, then runs the checks in order; only the first failing check shows its
     * alert, and nothing is sent until all pass.
     */
    private void registerClick() {
        device_id = Utility.getPrefs("device_token", getApplicationContext());
        fname_v = fname.getText().toString();
        lname_v = lname.getText().toString();
        email_v = email.getText().toString();
        mobile_v = mobile.getText().toString();
        password_v = password.getText().toString();
        cpassword_v = cpassword.getText().toString();
        shop_name_v = shop_name.getText().toString();
        shop_address_v = shop_address.getText().toString();
        if (fname_v.equals("")) {
            Utility.alertD(this, "First Name Required").show();
        } else if (lname_v.equals("")) {
            Utility.alertD(this, "Last Name Required").show();
        } else if (designation_v.equals("")) {
            Utility.alertD(this, "Designation Required").show();
        } else if (email_v.equals("")) {
            Utility.alertD(this, "Email Required").show();
        } else if (!email_v.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-z]+")) {
            Utility.alertD(this, "Invalid Email Address").show();
        } else if (mobile_v.equals("")) {
            Utility.alertD(this, "Mobile Required").show();
        } else if (mobile_v.length() != 10) {
            Utility.alertD(this, "Invalid Mobile No.").show();
        } else if (password_v.equals("")) {
            Utility.alertD(this, "Password Required").show();
        } else if (!password_v.equals(cpassword_v)) {
            Utility.alertD(this, "Password Mismatch").show();
        } else if (gender_v.equals("--Select Gender--")) {
            Utility.alertD(this, "Gender Required").show();
        } else if (check_status == 1 && shop_name_v.equals("")) {
           Utility.alertD(this, "ShopName Required").show();
        } else if (check_status == 1 && shop_address_v.equals("")) {
            Utility.alertD(this, "Shop Address Required").show();
        }  else if (check_status == 1 && selected_district_id.equals("")) {
            Utility.alertD(this, "District Required").show();
        } else {
            // The progress dialog stays up until the register call answers or fails.
            Utility.showProgressDialog(this);
            RequestBody phone_no_a = RequestBody.create(MediaType.parse("text/plain"), mobile_v);
            RequestBody pass_rb = RequestBody.create(MediaType.parse("text/plain"), password_v);
            RequestBody fname_rb = RequestBody.create(MediaType.parse("text/plain"), fname_v);
            // Country and state_id are always sent as the fixed value "1".
            RequestBody country_rb = RequestBody.create(MediaType.parse("text/plain"),"1");
            RequestBody lname_rb = RequestBody.create(MediaType.parse("text/plain"), lname_v);
            RequestBody email_rb = RequestBody.create(MediaType.parse("text/plain"), email_v);
            RequestBody state_rb = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody gender_rb = RequestBody.create(MediaType.parse("text/plain"), gender_v);
            RequestBody designation_rb = RequestBody.create(MediaType.parse("text/plain"), designation_v);
            RequestBody check_status_rb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(check_status));
            RequestBody chapter_rb = RequestBody.create(MediaType.parse("text/plain"), selected_district_id);
            // Falls back to Utility.getDeviceId only when no device_token preference was found.
            RequestBody device_id_rb = RequestBody.create(MediaType.parse("text/plain"),
                    device_id != null ? device_id : Utility.getDeviceId(getApplicationContext()));
            RequestBody device_type_rb = RequestBody.create(MediaType.parse("text/plain"), "android");

            // The keys are the form field names the server receives, and the same map is used by
            // both register calls.
            final HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
            map.put("phone_number",phone_no_a);
            map.put("password",pass_rb);
            map.put("first_name",fname_rb);
            map.put("last_name",lname_rb);
            map.put("email_id",email_rb);
            map.put("country",country_rb);
            map.put("gender",gender_rb);
            map.put("designation",designation_rb);
            map.put("state_id",state_rb);
            // district_id is always included and is "" when no district was chosen.
            map.put("district_id",RequestBody.create(MediaType.parse("text/plain"), selected_district_id));
            map.put("shop_name",RequestBody.create(MediaType.parse("text/plain"), shop_name_v));
            map.put("shop_addr",RequestBody.create(MediaType.parse("text/plain"), shop_address_v));
            map.put("dealer_status",RequestBody.create(MediaType.parse("text/plain"), String.valueOf(check_status)));
            map.put("shop_addr",RequestBody.create(MediaType.parse("text/plain"), shop_address_v));
            map.put("device_id",device_id_rb);
            map.put("device_type",device_type_rb);
            // chapter_id is added only for dealers and carries the same district id.
            if (check_status == 1) { map.put("chapter_id", chapter_rb); }

            // image_status, set in onPickResult, decides whether the saved image file is uploaded.
            if (image_status == 0)
                register_tokenResponseCall = userInterface.register1(map);
            else {
                // Sends the file saved in onPickResult under the form field "userfile", and passes
                // its file name as a separate text part.
                RequestBody reqFile = RequestBody.create(MediaType.parse("*/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", file.getName(), reqFile);
                RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), file.getName());
                register_tokenResponseCall = userInterface.register(body, desc, map);
            }
            register_tokenResponseCall.enqueue(new Callback<Register_TokenResponse>() {
                @Override
                public void onResponse(Call<Register_TokenResponse> call, Response<Register_TokenResponse> response) {
                    Utility.dismissProgressDialog();
                    Log.i("", "<==" + response.code());
                    Log.i("", "<==" + response.message());
                    // A 201 shows a toast and opens the login screen without finishing this one. A
                    // 400 means the account exists. Any other code only dismisses the progress
                    // dialog.
                    if (response.code() == 201) {
                        Toast.makeText(RegisterPage.this, "Registration Success", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RegisterPage.this,Activity_Login.class));
                    } else if (response.code() == 400) {
                        Utility.alertD(RegisterPage.this, "Already exists").show();
                    }
                }

                @Override
                public void onFailure(Call<Register_TokenResponse> call, Throwable t) {
                    Utility.dismissProgressDialog();
                    new iOSDialogBuilder(RegisterPage.this)
                            .setTitle(getString(R.string.alert_title))
                            .setSubtitle(getString(R.string.network_sub_title))
                            .setCancelable(false)
                            .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).build().show();
                }
            });
        }
    }

    @Override
    public void onPickResult(PickResult r) {
        if (r.getError() == null) {
            profile_image.setImageBitmap(r.getBitmap());
            bitmap = BitmapFactory.decodeFile(r.getPath());
            // Replaces the picker's bitmap with one decoded from the picked path, which is the
            // bitmap that is saved below.
            profile_image.setImageBitmap(bitmap);
            image_status = 1;
            // Writes into a folder under the external storage root and creates that folder if it
            // does not exist.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/BB_saved_images");
            myDir.mkdirs();
            // A random number from 0 to 9999 names the file, for example "Image-4821.jpg". An
            // existing file with the same name is deleted and replaced.
            String fname = "Image-" + new Random().nextInt(10000) + ".jpg";
            file = new File(myDir, fname);
            Log.i("mediaPath1", "<==" + file);
            if (file.exists())
                file.delete();
            try (FileOutputStream out =
                        new FileOutputStream(file)) {
                // On a write failure image_status goes back to 0, so registration sends no file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                image_status = 0;
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // On a picker error, image_status is left as it was, so an image saved by an earlier
            // pick is still uploaded.
            Toast.makeText(this, r.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
