/*
 * Declares the REST endpoints as Retrofit methods, each returning a Call that a caller executes or
 * enqueues to get the parsed response type. Reads use GET with the user id as a query parameter.
 * Sign-in, sign-up, profile edits, posts and complaints use multipart POST, with form fields
 * passed as a map of RequestBody parts. Sign-up, profile edit and add-post each have two methods
 * on the same path: one uploads a file part plus the fields, and the one ending in 1 sends the
 * fields only.
 */
package com.Data.connect.Retrofit_interface;

import com.Data.connect.Retrofit_models.AddPost_TokenResponse;
import com.Data.connect.Retrofit_models.Advertisement_TokenResponse;
import com.Data.connect.Retrofit_models.Article_TokenResponse;
import com.Data.connect.Retrofit_models.Chapter_TokenResponse;
import com.Data.connect.Retrofit_models.ComplaintResponse;
import com.Data.connect.Retrofit_models.DesignationResponse;
import com.Data.connect.Retrofit_models.DistrictPSTResponse;
import com.Data.connect.Retrofit_models.DistrictResponse;
import com.Data.connect.Retrofit_models.EditProfile_TokenResponse;
import com.Data.connect.Retrofit_models.GalleryResponse;
import com.Data.connect.Retrofit_models.GetProfile_TokenResponse;
import com.Data.connect.Retrofit_models.JournalResponse;
import com.Data.connect.Retrofit_models.Message_TokenResponse;
import com.Data.connect.Retrofit_models.Post_TokenResponse;
import com.Data.connect.Retrofit_models.QuestionResponse;
import com.Data.connect.Retrofit_models.Register_TokenResponse;
import com.Data.connect.Retrofit_models.SOBResponse;
import com.Data.connect.Retrofit_models.SignIn_TokenResponse;
import com.Data.connect.Retrofit_models.StateMemberResponse;
import com.Data.connect.Retrofit_models.UserDetail_TokenResponse;
import com.Data.connect.Retrofit_models.UserList_TokenResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserInterface {

   /**
    * Interface fields are implicitly public static final. This base URL matches the one in
    * ServiceGenerator, and its trailing slash lets relative paths such as "signin" resolve under
    * rest/.
    */
   String API_BASE_URL = "https://api.example/connect/index.php/api/rest/";
    String AUTHENTICATION_USERNAME = "YOUR_API_USERNAME";
    String AUTHENTICATION_PASSWORD = "YOUR_API_PASSWORD";


    /**
     * Each map entry becomes one part named by its key, so the caller chooses the field names the
     * server reads.
     */
    @Multipart
    @POST("signin")
    Call<SignIn_TokenResponse> signIn(@PartMap Map<String, RequestBody> map);

    /**
     * The MultipartBody.Part carries its own name and headers. The separate RequestBody is sent as
     * a part named "userfile", followed by the map's fields.
     */
    @Multipart
    @POST("signup")
    Call<Register_TokenResponse> register(@Part MultipartBody.Part file, @Part("userfile") RequestBody file1, @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("signup")
    Call<Register_TokenResponse> register1(@PartMap Map<String, RequestBody> map);


    @GET("profile")
    Call<GetProfile_TokenResponse> getProfile(@Query("user_id") String user_id);


    @Multipart
    @POST("editprofile")
    Call<EditProfile_TokenResponse> editProfile(@Part MultipartBody.Part file, @Part("userfile") RequestBody file1, @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("editprofile")
    Call<EditProfile_TokenResponse> editProfile1(@PartMap Map<String, RequestBody> map);


    @GET("advertisement")
    Call<Advertisement_TokenResponse> getAdds(@Query("user_id") String user_id);


    @GET("userlist")
    Call<UserList_TokenResponse> getUserList(@Query("user_id") String user_id);

    @GET("search")
    Call<UserList_TokenResponse> getSearchResult(@Query("user_id") String user_id, @Query("search_text") String search_text);

    /**
     * {id} is replaced by the path-encoded id, so id "7" with user "3" requests
     * userlist/7?user_id=3.
     */
    @GET("userlist/{id}")
    Call<UserDetail_TokenResponse> getDetail(@Path("id") String id, @Query("user_id") String user_id);


    @GET("articles")
    Call<Article_TokenResponse> getArticle(@Query("user_id") String user_id);


    @GET("userposts")
    Call<Post_TokenResponse> getPost(@Query("user_id") String user_id);


    @GET("chapter")
    Call<Chapter_TokenResponse> getChapter(@Query("user_id") String user_id);


    @GET("message")
    Call<Message_TokenResponse> getMessage(@Query("user_id") String user_id);


    @GET("designation")
    Call<DesignationResponse> getDesignation(@Query("user_id") String user_id);


    @GET("assosiationjournal")
    Call<JournalResponse> journal(@Query("user_id") String user_id);

    @GET("gallery")
    Call<GalleryResponse> gallery(@Query("user_id") String user_id);

    @GET("stateofficebearers")
    Call<SOBResponse> stateOfficeBearers(@Query("user_id") String user_id);

    @GET("question")
    Call<QuestionResponse> question(@Query("user_id") String user_id);


    @Multipart
    @POST("addpost")
    Call<AddPost_TokenResponse> addPost1(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("addpost")
    Call<AddPost_TokenResponse> addPost(@Part MultipartBody.Part file, @Part("userfile")RequestBody file1, @PartMap Map<String, RequestBody> map);


    @GET("stateofficebearersdetails")
    Call<StateMemberResponse> statemembers(@Query("user_id") String user_id, @Query("state_office_bearers_id") String state_office_bearers_id);


    /**
     * This is the only endpoint with no parameters, so no user id is sent.
     */
    @GET("district")
    Call<DistrictResponse> getDistrict();

    /**
     * The int district id is written as text in the query, so 12 becomes district_id=12.
     */
    @GET("districtpst")
    Call<DistrictPSTResponse> districtPST(@Query("user_id") String user_id, @Query("district_id") int district_id);

    @Multipart
    @POST("complaints")
    Call<ComplaintResponse> complaints(@PartMap Map<String, RequestBody> map);
}
