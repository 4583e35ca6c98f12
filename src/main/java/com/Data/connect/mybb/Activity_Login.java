/*
 * Handles sign-in: it checks a stored login flag, offers a forgot-password dialog, and posts the
 * mobile number, password and device details to the sign-in endpoint. On a 200 reply it writes the
 * user's id, hashed password, mobile number, image and full name to preferences and sets
 * login_state to "1". Later launches then skip straight to MainActivity. Sign-up opens
 * RegisterPage, and back asks for confirmation before sending the user to the home screen.
 */
package com.Data.connect.mybb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.SignIn_TokenResponse;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Activity_Login extends AppCompatActivity {
    /**
     * Copied from the inputs at click time so the response callback can store them in preferences.
     */
    private String u_name, p_word;
    private EditText username_id, password;
    TextView sign, signup, forgot_pass;
    private UserInterface userInterface;
    private Retrofit retrofit;
    /**
     * Device token read from preferences on each sign-in click. It may be null, in which case the
     * request falls back to Utility.getDeviceId.
     */
    private String device_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__login);


        username_id = findViewById(R.id.username_id);
        password = findViewById(R.id.password);
        sign = findViewById(R.id.signinid);
        signup = findViewById(R.id.signupid);
        forgot_pass = findViewById(R.id.forgot_pass);


        retrofit = ServiceGenerator.builder.build();
        userInterface = retrofit.create(UserInterface.class);


        // A missing flag counts as "0" (not signed in), so the equals checks below never run on
        // null. "1" opens MainActivity at once, and any other value keeps the login form.
        String login_state = Utility.getPrefs("login_state", getApplicationContext());
        if (login_state == null) {
            login_state = "0";
        }
        if (login_state.equals("0")) {

        } else if (login_state.equals("1")) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
        }

        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh dialog from the forgot_password_popup layout on every tap; its
                // send and cancel buttons both dismiss it.
                View alertLayout = LayoutInflater.from(Activity_Login.this).inflate(R.layout.forgot_password_popup, null);
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Login.this);

                alert.setView(alertLayout);
                alert.setTitle("Forgot Passowrd");


                final AlertDialog alertDialog = alert.create();

                final EditText mobile_number = alertLayout.findViewById(R.id.add_mobile);
                Button send_request = alertLayout.findViewById(R.id.send_request);
                Button cancel_request = alertLayout.findViewById(R.id.cancel_request);

                // Prefills the dialog with whatever the user typed in the username field, which
                // holds the mobile number. An empty field leaves the dialog's input blank.
                String typedMobile = username_id.getText().toString();
                if(!typedMobile.isEmpty()){
                    mobile_number.setText(typedMobile);
                }

                send_request.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String mobNo = mobile_number.getText().toString();


                        // Rebuilds the Retrofit instance and overwrites the activity-wide
                        // userInterface field that the sign-in click also uses.
                        retrofit = ServiceGenerator.builder.build();
                        userInterface = retrofit.create(UserInterface.class);

                        Toast.makeText(Activity_Login.this, "Dear User, \n\t Your Password has been send to your mobile number.", Toast.LENGTH_SHORT).show();

                        alertDialog.dismiss();
                    }
                });
                cancel_request.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();


            }
        });

        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                device_id = Utility.getPrefs("device_token", getApplicationContext());

                u_name = username_id.getText().toString();
                p_word = password.getText().toString();

                // The empty checks run in order, so with both fields empty only the mobile number
                // alert shows. Input made only of spaces passes both checks.
                if (u_name.equals("")) {
                    Utility.alertD(Activity_Login.this, "Mobile No. Required").show();
                } else if (p_word.equals("")) {
                    Utility.alertD(Activity_Login.this, "Password Required").show();
                } else {
                    // Shown before the call and dismissed in both onResponse and onFailure, so
                    // every outcome closes it.
                    Utility.showProgressDialog(Activity_Login.this);

                    // Each value becomes a text/plain RequestBody keyed by its part name, and the
                    // whole map is handed to signIn.
                    RequestBody mobile_num = RequestBody.create(MediaType.parse("text/plain"), u_name);
                    RequestBody pass = RequestBody.create(MediaType.parse("text/plain"), p_word);
                    RequestBody device_type = RequestBody.create(MediaType.parse("text/plain"), "android");
                    // This local device_id shadows the field, so the stored token has to be read
                    // through Activity_Login.this.
                    RequestBody device_id = RequestBody.create(MediaType.parse("text/plain"), Activity_Login.this.device_id != null ? Activity_Login.this.device_id : Utility.getDeviceId(getApplicationContext()));
                    HashMap<String, RequestBody> hashMap = new HashMap<>();
                    hashMap.put("phone_number", mobile_num);
                    hashMap.put("password", pass);
                    hashMap.put("device_type", device_type);
                    hashMap.put("device_id", device_id);

                    userInterface.signIn(hashMap).enqueue(new Callback<SignIn_TokenResponse>() {
                        @Override
                        public void onResponse(Call<SignIn_TokenResponse> call, Response<SignIn_TokenResponse> response) {
                            Utility.dismissProgressDialog();
                            Log.i("SIGN_RESPONSE", "<==" + response.code());
                            Log.i("SIGN_RESPONSE", "<==" + response.message());
                            // Only 200 and 404 are handled; any other code just closes the
                            // progress dialog and leaves the user on this screen.
                            if (response.code() == 200) {
                                SignIn_TokenResponse signIn_tokenResponse = response.body();
                                // Setting login_state to "1" here is what makes a later onCreate
                                // jump directly to MainActivity.
                                Utility.setPrefs("login_state", "1", getApplicationContext());
                                Utility.setPrefs("BB_USER_ID", signIn_tokenResponse.getUserId(), getApplicationContext());
                                // The password is stored as the value Utility.hash returns rather
                                // than as the typed text.
                                Utility.setPrefs("BB_USER_PASS", Utility.hash(p_word), getApplicationContext());
                                Utility.setPrefs("BB_USER_MOB", u_name, getApplicationContext());
                                // String.valueOf turns a null image into the text "null". Null
                                // first or last names likewise appear as "null" in the joined
                                // name, so "first" and null give "first null".
                                Utility.setPrefs("BB_USER_IMAGE", String.valueOf(signIn_tokenResponse.getProfileImage()), getApplicationContext());
                                Utility.setPrefs("BB_USER_NAME", signIn_tokenResponse.getFirstName() + " " + signIn_tokenResponse.getLastName(), getApplicationContext());
                                Toast.makeText(Activity_Login.this, "Login Success", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(i);
                            } else if (response.code() == 404) {
                                Utility.alertD(Activity_Login.this, "Sorry, could not match that mobile number & password.").show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SignIn_TokenResponse> call, Throwable t) {
                            Utility.dismissProgressDialog();
                            iOSDialog iOSDialog = new iOSDialogBuilder(Activity_Login.this)
                                    .setTitle(getString(R.string.alert_title))
                                    .setSubtitle(getString(R.string.network_sub_title))
                                    .setCancelable(false)
                                    .setPositiveListener(getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .build();
                            iOSDialog.show();
                        }
                    });
                }

            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens registration without finishing this screen, so going back from
                // RegisterPage returns here.
                Intent intent = new Intent(getApplicationContext(), RegisterPage.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Does not call super, so back never finishes this activity. The "no" button has a null
        // listener and just closes the dialog.
        new android.app.AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // Launching the home category in a new task sends the app to the
                        // background rather than closing it.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).create().show();
    }


}
