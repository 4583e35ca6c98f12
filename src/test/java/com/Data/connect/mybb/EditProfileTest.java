/*
 * Drives a seeded member's edit-profile screen through the app's own sign-in and home screens,
 * against the server the harness runs. One test checks that the form shows the stored profile,
 * saves a changed last name to preferences and shows it again on reopening. Another saves a picked
 * photo and fetches it back from the server. A third walks the form's alerts in order and saves a
 * new password. The helpers share one rhythm: open waits for a filled form, saved taps Register
 * and waits for the success toast, and assertAlert puts each field back so the next check starts
 * from a valid form.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.Data.connect.Util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AppHarness {

    @Test
    public void theFormShowsTheStoredMemberAndSavesAChange() throws Exception {
        // The member with this mobile has a designation, gender, dealer box, district and shop on
        // record, which the asserts below read back from the form.
        EditProfileActivity edit = open("9000000001", "secret1");

        assertEquals("Arun", text(edit, R.id.fname));
        assertEquals("Kumar", text(edit, R.id.lname));
        assertEquals("arun@example.com", text(edit, R.id.email));
        assertEquals("9000000001", text(edit, R.id.mobile));
        assertEquals("Proprietor", selected(edit, R.id.spinnerCategory));
        assertEquals("Male", selected(edit, R.id.spinnerid));
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox_ch)).isChecked());
        assertEquals("Ernakulam", selected(edit, R.id.chapter_spinner));
        assertEquals("Arun Electronics", text(edit, R.id.et_shop_name));

        type(edit, R.id.lname, "Kumaran");
        saved(edit);
        // The stored display name is first and last name joined by a space, so the new last name
        // appears in it only once the save has gone through.
        assertEquals("Arun Kumaran", Utility.getPrefs("BB_USER_NAME", RuntimeEnvironment.getApplication()));
        // The save goes on to a fresh edit form; filled waits until that form has loaded the
        // member again, so its fields show what was saved.
        EditProfileActivity again = filled(next(edit, EditProfileActivity.class));
        assertEquals("Kumaran", text(again, R.id.lname));
        assertEquals("Ernakulam", selected(again, R.id.chapter_spinner));
    }

    @Test
    public void aPickedPhotoIsUploadedAndServed() throws Exception {
        EditProfileActivity edit = open("9000000002", "secret2");

        click(edit, R.id.click_image_layout);
        pick(edit, "stubs/server/data/files/dataconnect/user/member1.png");
        saved(edit);
        String image = Utility.getPrefs("BB_USER_IMAGE", edit);
        // The stored image name must begin with user2_; if it does not, the assert's message shows
        // the name that was actually stored.
        assertTrue(image, image.startsWith("user2_"));
        // A 200 for that name under the server's user folder shows the file reached the server,
        // not only the preferences.
        assertEquals(200, ((HttpURLConnection) new URL(
                "https://server.example/dataconnect/user/" + image).openConnection()).getResponseCode());
    }

    @Test
    public void eachFieldAndANewPasswordNeedTheirEntries() throws Exception {
        EditProfileActivity edit = open("9000000003", "secret3");

        // The checks run in this order because each one needs the fields checked before it to be
        // valid again.
        assertAlert(edit, R.id.fname, "", "First Name Required");
        assertAlert(edit, R.id.lname, "", "Last Name Required");
        assertAlert(edit, R.id.email, "rahul@", "Invalid Email");
        assertAlert(edit, R.id.password, "", "Password Required");
        // A new password with an empty confirmation gets its own alert and reveals the
        // confirmation field, which is checked next.
        assertAlert(edit, R.id.password, "newpass3", "Please confirm new password");
        assertTrue(edit.findViewById(R.id.layout_conform).isShown());
        // The password typed above is still in place, so a different confirmation gives the
        // mismatch alert.
        assertAlert(edit, R.id.confirm_password, "other", "Passwords do not match");
        ((CheckBox) edit.findViewById(R.id.checkbox_ch)).setChecked(true);
        // With the dealer box ticked and the passwords matching, the district is the next thing
        // the form requires.
        assertAlert(edit, R.id.confirm_password, "newpass3", "District Required");
        ((CheckBox) edit.findViewById(R.id.checkbox_ch)).setChecked(false);

        // The save goes through with the new password, its matching confirmation still typed, and
        // the dealer box cleared.
        saved(edit);
        // The preferences hold the password in a different form from the one typed, while the
        // reopened form shows it as typed.
        assertNotEquals("newpass3", Utility.getPrefs("BB_USER_PASS", edit));
        assertEquals("newpass3", text(filled(next(edit, EditProfileActivity.class)), R.id.password));
    }

    private static EditProfileActivity open(String mobile, String password) throws Exception {
        MainActivity home = signIn(mobile, password);
        click(home, R.id.home_edit_profile);
        return filled(next(home, EditProfileActivity.class));
    }

    private static void saved(EditProfileActivity edit) throws Exception {
        click(edit, R.id.reg_btn);
        waitFor(() -> "Update Successfull".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the value, submits and checks the alert; then restores the field, but for the passwords. */
    private static void assertAlert(EditProfileActivity edit, int id, String value, String message) {
        // The old value is read first so that it can be typed back after the alert.
        String before = text(edit, id);
        type(edit, id, value);
        click(edit, R.id.reg_btn);
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString());
        // The passwords are left as typed so that the next check in the sequence builds on them.
        if (id != R.id.password && id != R.id.confirm_password) {
            type(edit, id, before);
        }
    }

    /** Waits for the stored member and both lists, then lets the spinners take their selection. */
    private static EditProfileActivity filled(final EditProfileActivity edit) throws Exception {
        // The mobile field fills only once the stored member has arrived, and each spinner gets an
        // adapter once its list has loaded; all three must hold before selections are read.
        waitFor(() -> !text(edit, R.id.mobile).isEmpty()
                && ((Spinner) edit.findViewById(R.id.spinnerCategory)).getAdapter() != null
                && ((Spinner) edit.findViewById(R.id.chapter_spinner)).getAdapter() != null);
        // Without this idle, the spinners may still show their first row when selected reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return edit;
    }

    private static String selected(Activity activity, int id) {
        // String.valueOf turns a null selection into the text "null" instead of throwing, so a
        // missing selection fails the comparison.
        return String.valueOf(((Spinner) activity.findViewById(id)).getSelectedItem());
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
