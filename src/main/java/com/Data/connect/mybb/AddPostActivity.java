/*
 * Lets the user post a requirement with a business category, a description and an optional image.
 * The category spinner starts with a placeholder entry, and designation names fetched from the
 * server are appended after it. Picking an image goes through PickImageDialog to onPickResult,
 * which re-encodes the picture as a JPEG on external storage and sets image_status. submitPost
 * checks the fields, then sends either a text-only multipart request or one that also carries the
 * file. The image_status, p_intent, file, fileToUpload and filename fields carry the image choice
 * from the pick step to the submit step.
 */
package com.Data.connect.mybb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.AddPost_TokenResponse;
import com.Data.connect.Retrofit_models.DesignationData;
import com.Data.connect.Retrofit_models.DesignationResponse;
import com.Data.connect.Util.Utility;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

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
 * Handles clicks on the submit button and the image area itself, and receives the image picker's
 * result through IPickResult.
 */
public class AddPostActivity extends AppCompatActivity implements View.OnClickListener, IPickResult {

    private EditText requirement_text,description_text;
    TextView post_submit_button;
    private String requirement, description, spinner_value;
    ArrayList<String> categoryList;
    Spinner spinnerCategory;
    LinearLayout select_image_layout, gallery_layout, camera_layout;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    LayoutInflater inflater1;
    Bitmap bitmap;
    ImageView profile_image;
    Uri uri;
    private Retrofit retrofit;
    private UserInterface userInterface;
    Call<AddPost_TokenResponse> addPost_tokenResponseCall;
    MultipartBody.Part fileToUpload;
    RequestBody filename;
    File file;
    private Uri fileUri;
    private String fle_name;

    /**
     * 0 means no image is attached; 1 means file holds a JPEG written by onPickResult, so
     * submitPost takes the upload branch.
     */
    private int image_status = 0;
    private String imagepath = null;
    private int MY_PERMISSIONS_REQUEST_STORAGE = 12;
    private String userId;
    /**
     * When 1, submitPost reuses the fileToUpload and filename parts already built by
     * onPhotosReturned instead of rebuilding them from file.
     */
    private int p_intent=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);

        retrofit=ServiceGenerator.builder.build();
        userInterface=retrofit.create(UserInterface.class);

        image_status=0;
        userId = Utility.getPrefs("BB_USER_ID", getApplicationContext());
        categoryList = new ArrayList<>();
        // Position 0 is a placeholder, so until the user picks a real category, submitPost rejects
        // the form.
        categoryList.add("Business Category");
        requirement_text = findViewById(R.id.requirement_text);
        description_text = findViewById(R.id.description_text);
        post_submit_button = findViewById(R.id.post_submit_button);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        select_image_layout = findViewById(R.id.select_image_layout);
        profile_image = findViewById(R.id.profile_image);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddPostActivity.this, R.layout.support_simple_spinner_dropdown_item,categoryList);
        dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(dataAdapter);
        // Designation names are appended after the placeholder as they arrive; a non-200 reply or
        // a failure leaves only the placeholder, so no category can pass validation.
        userInterface.getDesignation("1").enqueue(new Callback<DesignationResponse>() {
            @Override
            public void onResponse(Call<DesignationResponse> call, Response<DesignationResponse> response) {
                if (response.code() == 200) {
                    for (DesignationData data : response.body().getData()) {
                        categoryList.add(data.getDesignationName());
                    }
                    dataAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DesignationResponse> call, Throwable t) {
            }
        });
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the selected text, which submitPost compares with the placeholder and
                // sends as the category.
                spinner_value = spinnerCategory.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        select_image_layout.setOnClickListener(this);
        post_submit_button.setOnClickListener(this);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, because both registered views share this one listener.
        int id=view.getId();
        switch (id)
        {
            case R.id.post_submit_button:
                submitPost();
                break;
            case R.id.select_image_layout:
                // The dialog reports back to this activity, which implements IPickResult, so the
                // chosen image arrives in onPickResult.
                PickImageDialog.build(new PickSetup()).show(this);
                break;

        }

    }
    private void submitPost()
    {
        // The checks run in order, and only the first failing one shows its alert; nothing is sent
        // unless all three pass.
        requirement = requirement_text.getText().toString();
        description = description_text.getText().toString();

        if (requirement.equals("")) {
            Utility.alertD(AddPostActivity.this, "Requirement Required").show();
        } else if (spinner_value.equals("Business Category")) {
            Utility.alertD(AddPostActivity.this, "Select Business Category").show();
        } else if (description.equals("")) {
            Utility.alertD(AddPostActivity.this, "Description Required").show();
        }
        else
        {
            // The progress dialog is dismissed in both callbacks below, whatever the outcome.
            Utility.showProgressDialog(this);
            // Every text field goes as a text/plain part, keyed in postMap by the names the server
            // reads.
            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), userId);
            RequestBody title = RequestBody.create(MediaType.parse("text/plain"), requirement);
            RequestBody category = RequestBody.create(MediaType.parse("text/plain"), spinner_value);
            RequestBody  discription = RequestBody.create(MediaType.parse("text/plain"), description);
            HashMap<String, RequestBody> postMap = new HashMap<>();
            postMap.put("user_id", user_id);
            postMap.put("title", title);
            postMap.put("category", category);
            postMap.put("discription", discription);

            // With no image the text-only addPost1 call is used, and the map is the whole request.
            if (image_status == 0)
            {

                addPost_tokenResponseCall = userInterface.addPost1(postMap);

            } else {
                // The file part is built here from the JPEG that onPickResult wrote, under the
                // form field userfile, with its name also sent as a separate text part.
                if(p_intent==0) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
                    fileToUpload = MultipartBody.Part.createFormData("userfile", file.getName(), requestBody);
                    filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
                }
                addPost_tokenResponseCall = userInterface.addPost(fileToUpload, filename, postMap);
            }
            addPost_tokenResponseCall.enqueue(new Callback<AddPost_TokenResponse>() {
                @Override
                public void onResponse(Call<AddPost_TokenResponse> call, Response<AddPost_TokenResponse> response) {
                    Utility.dismissProgressDialog();
                    Log.i("POST_RESPONSE", "<==" + response.code());
                    Log.i("POST_RESPONSE", "<==" + response.message());
                    // Only 201 counts as success; any other code just dismisses the dialog and
                    // logs, leaving the form as it was.
                    if (response.code() == 201) {

                        Toast.makeText(AddPostActivity.this, "Successfuly Posted", Toast.LENGTH_SHORT).show();

                        // Opens NotificationActivity without finishing this one, so Back returns
                        // to the filled form.
                        startActivity(new Intent(AddPostActivity.this,NotificationActivity.class));

                    }
                }

                @Override
                public void onFailure(Call<AddPost_TokenResponse> call, Throwable t) {
                    Utility.dismissProgressDialog();
                    // A transport failure, rather than an error status, is the only case that
                    // shows the network dialog.
                    Utility.showNetworkDialog(AddPostActivity.this);
                }
            });

        }
    }

    /**
     * Builds a chooser dialog with gallery and camera options; alertDialog is assigned before
     * show, so each option can dismiss it after launching its intent.
     */
    private void selectAction() {
        dialogBuilder = new AlertDialog.Builder(AddPostActivity.this);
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

        // The gallery chooser uses request code 2, so its result can be told apart from the camera
        // (0) and crop (1) requests.
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent,"select image from Gallery"), 2);

    }
    private void GetImageFromCamera() {
        final int CAMERA_REQUEST = 0;
        Intent getCameraImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(getCameraImageIntent,CAMERA_REQUEST);
    }
    @Override
    public void onPickResult(PickResult r) {
        if (r.getError() == null) {

            // The picker's bitmap is shown first, then replaced by the one decoded from its file
            // path, which is also the bitmap compressed below.
            profile_image.setImageBitmap(r.getBitmap());

            bitmap = BitmapFactory.decodeFile(r.getPath());
            profile_image.setImageBitmap(bitmap);
            // From here on, submitPost uploads file, unless writing it fails below.
            image_status = 1;
            // The name is Image-n.jpg with n drawn from 0 to 9999, for example Image-42.jpg; a
            // file already holding that name is deleted and overwritten.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/BB_saved_images");
            myDir.mkdirs();
            Random generator = new Random();

            int n = 10000;
            n = generator.nextInt(n);
            String fname = "Image-" + n + ".jpg";
            file = new File(myDir, fname);
            Log.i("mediaPath1", "<==" + file);
            if (file.exists())
                file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Re-encodes as JPEG at quality 90, so the upload is always a JPEG, whatever
                // format was picked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Nothing usable was written, so submitPost sends no file.
                image_status = 0;
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, r.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the upload parts for each file in the list; each pass overwrites the same fields, so
     * only the last file is kept and shown.
     */
    private void onPhotosReturned(List<File> photn) {

        Bitmap bitmap1 = null;

        for (File file : photn) {
            bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());

            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            fileToUpload = MultipartBody.Part.createFormData("userfile", file.getName(), requestBody);
            filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
            // submitPost uses these prebuilt parts only when image_status is also 1.
            p_intent=1;

        }
        if (bitmap1 != null)
            profile_image.setImageBitmap(bitmap1);
    }

    /**
     * Create a file Uri for saving an image
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Create a File for saving an image
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile;
        String root = Environment.getExternalStorageDirectory().toString();
        File mediaStorageDir = new File(root + "/BB_saved_images");

        // Create the storage directory if it does not exist
        mediaStorageDir.mkdirs();

        // Create a media file name
        Random generator = new Random();

        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        mediaFile = new File(mediaStorageDir, fname);
        Log.i("mediaPath1", "<==" + mediaFile);
        if (mediaFile.exists())
            mediaFile.delete();
        return mediaFile;
    }
    /**
     * Reads the DATA column of the first row the content resolver returns for the uri, which gives
     * the file path stored for that media item.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Asks an external crop activity for a 3:4 crop, returning the data, under request code 1; if
     * no app handles the intent, the exception is only printed.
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
}
