/*
 * Covers the posts screens: the list a member opens from home, the search box that filters it, one
 * post's view with its call and message actions, and the empty and failing list. openPosts first
 * creates a post through the app's own Retrofit interface under user id 3, so the list holds that
 * post above the seeded one. held("posts") is the server's store, so changing it before openPosts
 * changes what the screen loads.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class PostsTest extends AppHarness {

    @Test
    public void postsAreListedNewestFirstAndARowOpensThePost() throws Exception {
        NotificationActivity posts = openPosts();
        RecyclerView list = list(posts, R.id.recyclerviewid);
        // The post just added comes first and the seeded one second, so the newest is on top.
        assertEquals("Requirement : Selling 10 washing machines", text(list.getChildAt(0), R.id.tv_job));
        assertEquals("Requirement : Need 20 ceiling fans", text(list.getChildAt(1), R.id.tv_job));

        // The click goes to the ly123 view inside the row, not to the row itself.
        list.getChildAt(1).findViewById(R.id.ly123).performClick();
        final ViewPostActivity post = next(posts, ViewPostActivity.class);
        View screen = post.getWindow().getDecorView();
        assertEquals("Requirement : Need 20 ceiling fans", text(screen, R.id.requirement_tv));
        assertEquals("Category : Buy", text(screen, R.id.category_tv));
        // The optional space lets the name match whether or not its parts are separated by a
        // space.
        assertTrue(text(screen, R.id.member_tv).matches("Posted By : Meera ?Nair"));
        assertEquals("Looking for a wholesale offer on 20 ceiling fans.", text(screen, R.id.description));
        // Picasso wraps the picture it loaded (placeholder and error are shown as they are).
        final ImageView picture = post.findViewById(R.id.post_image);
        // Each poll idles the main looper for 100 ms so that Picasso's batch can be delivered, and
        // the drawable's class name tells the loaded picture apart from a placeholder.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers in 200 ms batches
            return picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        click(post, R.id.call_layout);
        Intent dial = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the author's mobile as a tel: URI and places no call.
        assertEquals("tel:9000000002", dial.getDataString());
        click(post, R.id.message_layout);
        Intent sms = shadowOf(post).getNextStartedActivity();
        // The message action uses the SMS type, with the number in the address extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("9000000002", sms.getStringExtra("address"));
    }

    @Test
    public void typingFiltersByTitleNameOrCategory() throws Exception {
        // Meera's post gets a title shorter than her first name.
        ((JsonObject) this.<List<?>>held("posts").get(0)).addProperty("title", "Fans");
        NotificationActivity posts = openPosts();
        RecyclerView list = list(posts, R.id.recyclerviewid);
        // Each case pairs a search text with the one title it must leave, or null when both posts
        // stay; the cases show that matching ignores case and looks at the title, the member's
        // name and the category.
        String[][] cases = {{"FANS", "Fans"}, {"rahul", "Selling 10 washing machines"},
                {"manager", "Selling 10 washing machines"}, {"meera", "Fans"}, {"", null}};
        for (String[] c : cases) {
            type(posts, R.id.item_searchid, c[0]);
            // The list is fetched again after each search, since filtering may replace its rows.
            list = list(posts, R.id.recyclerviewid);
            // The search text is the assert message, so a failure names its case.
            assertEquals(c[0], c[1] == null ? 2 : 1, list.getAdapter().getItemCount());
            if (c[1] != null) {
                assertEquals("Requirement : " + c[1], text(list.getChildAt(0), R.id.tv_job));
            }
        }
    }

    @Test
    public void noPostsShowTheEmptyTextAndAFailureTheDialog() throws Exception {
        // The server replacement holds no posts.
        this.<List<?>>held("posts").clear();
        MainActivity home = signIn("9000000001", "secret1");
        // Waiting for home's message list lets its loading finish before the posts tile is
        // clicked.
        list(home, R.id.rv_message);
        click(home, R.id.home_posts);
        final NotificationActivity empty = next(home, NotificationActivity.class);
        waitFor(() -> empty.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        // With no posts, the empty text shows and the comple view is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.comple).getVisibility());

        server.stop();
        click(home, R.id.home_posts);
        next(home, NotificationActivity.class);
        // A ProgressDialog can be the latest dialog while loading, so the wait needs a showing
        // dialog that is not one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please check your network connection", ((TextView) content.getChildAt(1)).getText().toString());
    }

    /** Rahul posts through the server, then Arun opens the posts from home. */
    private NotificationActivity openPosts() throws Exception {
        Map<String, RequestBody> form = new HashMap<>();
        // The server's field is spelled discription, and the category Manager is what the filter
        // test's "manager" case finds.
        String[][] fields = {{"user_id", "3"}, {"title", "Selling 10 washing machines"}, {"category", "Manager"},
                {"discription", "Front loading, unused."}};
        for (String[] f : fields) {
            form.put(f[0], RequestBody.create(MediaType.parse("text/plain"), f[1]));
        }
        // 201 means the server created the post; execute runs the call synchronously on the test
        // thread.
        assertEquals(201, ServiceGenerator.builder.build().create(UserInterface.class).addPost1(form).execute().code());
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_posts);
        return next(home, NotificationActivity.class);
    }

}
