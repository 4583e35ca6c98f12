/*
 * Robolectric tests of the complaint form. The first signs in as member 1, files a complaint with
 * a chosen category and checks what the server stored, the toast and that the screen closes. The
 * second builds the screen directly and submits again and again, checking the order of the marks.
 * Only the first empty field is marked each time, in the order name, email, complaint text, then
 * category. Nothing is sent until all four are filled.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Data.connect.Util.Utility;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends AppHarness {

    /**
     * The server's live list of complaints, read through the harness.
     */
    private List<JsonObject> stored() throws Exception {
        return held("complaints");
    }

    /**
     * The error text set on a form field, or null if none is set.
     */
    private static CharSequence error(Complaints screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void aComplaintIsRegisteredAndTheScreenCloses() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_complaints);
        final Complaints screen = next(home, Complaints.class);
        // The name comes already filled in from the signed-in member.
        assertEquals("Arun Kumar", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        type(screen, R.id.et_email, "arun@example.com");
        type(screen, R.id.et_complaint, "The warranty card was not stamped.");
        ((Spinner) screen.findViewById(R.id.complaint_category)).setSelection(2);
        // Idling runs the spinner's selection callback; position 2 is stored as "About Warranty".
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.bt_submit);

        // The screen finishes itself once the server has taken the complaint.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("Complaint Registered", ShadowToast.getTextOfLatestToast());
        // The server starts with no complaints, so the new one is first.
        JsonObject c = stored().get(0);
        assertEquals("1", c.get("user_id").getAsString());
        assertEquals("About Warranty", c.get("category").getAsString());
        // The keys are read as the server stores them.
        assertEquals("The warranty card was not stamped.", c.get("discription").getAsString());
    }

    @Test
    public void eachEmptyFieldAndTheUnchosenCategoryAreMarked() throws Exception {
        // Without sign-in, the member's id and name are put into the app's preferences by hand.
        Utility.setPrefs("BB_USER_ID", "1", RuntimeEnvironment.getApplication());
        Utility.setPrefs("BB_USER_NAME", "Arun Kumar", RuntimeEnvironment.getApplication());
        Complaints screen = Robolectric.buildActivity(Complaints.class).setup().get();

        // A name of only spaces counts as empty.
        type(screen, R.id.et_name, "  ");
        click(screen, R.id.bt_submit);
        assertEquals("Cannot be empty", error(screen, R.id.et_name).toString());
        // Only the first failing field is marked; email keeps no error.
        assertNull(error(screen, R.id.et_email));

        type(screen, R.id.et_name, "Arun Kumar");
        click(screen, R.id.bt_submit);
        assertEquals("Cannot be empty", error(screen, R.id.et_email).toString());
        assertNull(error(screen, R.id.et_complaint));

        type(screen, R.id.et_email, "arun@example.com");
        click(screen, R.id.bt_submit);
        assertEquals("Cannot be empty", error(screen, R.id.et_complaint).toString());

        type(screen, R.id.et_complaint, "Late delivery");
        click(screen, R.id.bt_submit);
        // The category mark is set on the spinner's selected view as a TextView error.
        View category = ((Spinner) screen.findViewById(R.id.complaint_category)).getSelectedView();
        assertEquals("Cannot be empty", ((TextView) category).getError().toString());

        // Real time and an idle give any answer the chance to arrive; the screen must stay open
        // with nothing stored.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(stored().isEmpty());
    }
}
