/*
 * Robolectric tests of Add Post, each signed in as member 9000000001 through open(). They cover a
 * post with a picture, a picture whose folder cannot be written, and the alerts for each missing
 * field. The stored result is read back from the server through the app's own Retrofit interface.
 * The server starts with one post, so index 1 of posts() is always the one the test made.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.PostData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddPostTest extends AppHarness {

    @Test
    public void aPostWithAPictureIsStoredAndListed() throws Exception {
        AddPostActivity add = open();
        // fill selects spinner position 2, which the stored category shows to be "Partner".
        fill(add, "Need 5 mixers", "Bulk order of mixer grinders.");
        click(add, R.id.select_image_layout);
        // Answers the picker the click started with a content URI backed by this PNG file.
        pick(add, "stubs/server/data/files/app/user_post/post1.png");
        click(add, R.id.post_submit_button);

        RecyclerView list = list(next(add, NotificationActivity.class), R.id.recyclerviewid);
        // The list holds the one post already on the server plus the new one, and the new post
        // comes first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Requirement : Need 5 mixers", ((TextView) list.getChildAt(0).findViewById(R.id.tv_job)).getText());
        // posts() is oldest first, so the new post sits at index 1 behind the one the server
        // started with.
        PostData stored = posts().get(1);
        assertEquals("Partner", stored.getCategory());
        // The stored file name is joined to the server's user_post path. The picture comes back as
        // JPEG even though a PNG was picked.
        HttpURLConnection image = (HttpURLConnection) new URL("http://posts.example/app/user_post/" + stored.getImage()).openConnection();
        assertEquals(200, image.getResponseCode());
        assertEquals("image/jpeg", image.getContentType());
    }

    @Test
    public void aPictureThatCannotBeSavedIsLeftOutOfThePost() throws Exception {
        AddPostActivity add = open();
        fill(add, "Need 2 irons", "Steam irons.");
        // A plain file stands where the saved pictures' folder goes, so the picture is not written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "BB_saved_images").createNewFile());
        click(add, R.id.select_image_layout);
        pick(add, "stubs/server/data/files/app/user_post/post1.png");
        // The toast that reports the failed save names the folder.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("BB_saved_images"));
        click(add, R.id.post_submit_button);

        list(next(add, NotificationActivity.class), R.id.recyclerviewid);
        // The post is still stored, with an empty image name instead of a picture.
        assertEquals("", posts().get(1).getImage());
    }

    @Test
    public void eachEmptyFieldAlertsThenAPostWithoutAPictureIsStored() throws Exception {
        AddPostActivity add = open();
        // With every field empty, the requirement is checked first.
        alerts(add, "Requirement Required");
        type(add, R.id.requirement_text, "Need 3 fridges");
        // A typed requirement with no category chosen gives the category alert, so checks run
        // requirement, category, description in that order.
        alerts(add, "Select Business Category");
        fill(add, "Need 3 fridges", "");
        alerts(add, "Description Required");
        // None of the three refused submits reached the server; only the starting post is held.
        assertEquals(1, posts().size());

        fill(add, "Need 3 fridges", "Double door, for a showroom.");
        click(add, R.id.post_submit_button);
        list(next(add, NotificationActivity.class), R.id.recyclerviewid);
        PostData stored = posts().get(1);
        assertEquals("Need 3 fridges", stored.getTitle());
        assertEquals("Double door, for a showroom.", stored.getDiscription());
        // The first name is not typed on this screen; it comes from the signed-in member.
        assertEquals("Arun", stored.getFirst_name());
        assertEquals("", stored.getImage());
    }

    /** Signs in and opens Add Post from home, once its categories have come. */
    private AddPostActivity open() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_add_post);
        final AddPostActivity add = next(home, AddPostActivity.class);
        // fill selects position 2, so this waits until the spinner holds entries beyond its first.
        waitFor(() -> ((Spinner) add.findViewById(R.id.spinnerCategory)).getCount() > 1);
        return add;
    }

    /** Types the requirement and description and picks the second category ("Partner"). */
    private static void fill(AddPostActivity add, String requirement, String description) {
        type(add, R.id.requirement_text, requirement);
        ((Spinner) add.findViewById(R.id.spinnerCategory)).setSelection(2);
        type(add, R.id.description_text, description);
        // Idling lets the spinner's selection callback run before any submit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Submits, expects an alert dialog with exactly this message, and dismisses it. It then checks
     * that no other screen was started.
     */
    private static void alerts(AddPostActivity add, String message) {
        click(add, R.id.post_submit_button);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(message, shown.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** The posts the server holds, oldest first. */
    private static List<PostData> posts() throws Exception {
        // Builds a fresh Retrofit from the app's builder and runs the call blocking on the test
        // thread, reading "1" as the app does.
        return ServiceGenerator.builder.build().create(UserInterface.class).getPost("1").execute().body().getData();
    }
}
