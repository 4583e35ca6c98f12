/*
 * Checks the home screen of a signed-in member: each tile must start its own screen, and the
 * message list must bind its rows, including a message with status "0" added to the seeded ones. A
 * second test stops the server after sign-in and checks that the home screen, reached through the
 * launcher, shows the network dialog. held and server come from the harness that both tests share.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHarness {

    @Test
    public void homeOpensEveryScreenAndListsTheMessages() throws Exception {
        // A message that is not shown (status "0") follows the two seeded ones.
        JsonObject hidden = new JsonObject();
        hidden.addProperty("status", "0");
        ((JsonArray) held("messages")).add(hidden);
        MainActivity home = signIn("9000000001", "secret1");

        // entries and screens are parallel arrays: the tile at each index must start the screen
        // class at the same index.
        int[] entries = {R.id.home_directory, R.id.home_posts, R.id.home_add_post, R.id.home_articles,
                R.id.home_journal, R.id.home_gallery, R.id.home_district_pst, R.id.home_state_pst,
                R.id.home_complaints, R.id.home_edit_profile, R.id.home_about};
        Class<?>[] screens = {BussinessDirectory.class, NotificationActivity.class, AddPostActivity.class,
                ArticleActivity.class, AssociationJournal.class, PhotoGallery.class, DistrictPST.class,
                StatePST.class, Complaints.class, EditProfileActivity.class, About.class};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            // getNextStartedActivity takes the intent off the queue, so each click is checked only
            // against the intent it started.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        RecyclerView messages = list(home, R.id.rv_message);
        // There are three rows because the adapter still counts the hidden message; only its
        // content is hidden.
        assertEquals(3, messages.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = messages.findViewHolderForAdapterPosition(0);
        assertEquals("WELCOME", text(row, R.id.tv_name));
        assertEquals("Welcome to the association's app.", text(row, R.id.tv_job));
        assertEquals("Posted By : MOHAN DAS", text(row, R.id.tv_company));

        // The first row, reused for the hidden message, keeps nothing of the first message.
        messages.getAdapter().bindViewHolder(row, 2);
        // Joining the three texts lets one assert cover all three being empty.
        assertEquals("", text(row, R.id.tv_name) + text(row, R.id.tv_job) + text(row, R.id.tv_company));
        assertNull(((ImageView) row.itemView.findViewById(R.id.profile_image)).getDrawable());
    }

    @Test
    public void homeWithoutTheServerShowsTheNetworkDialog() throws Exception {
        signIn("9000000001", "secret1");
        // Stopping the server after sign-in keeps the stored sign-in, so only the home screen's
        // own requests fail.
        server.stop();

        // Signed in, the launcher goes straight on to the home screen.
        Robolectric.buildActivity(Activity_Login.class).setup();
        // The launcher starts home as its next activity, and building that intent runs home the
        // way the app would.
        Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.gdacciaro.iOSDialog.iOSDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds one layout, and its second child is the subtitle text
        // checked here.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_sub_title),
                ((TextView) content.getChildAt(1)).getText().toString());
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
