/*
 * Exercises the registration page, reached from the sign-in screen's sign-up link. It covers a
 * plain member, one with a photo, one whose photo cannot be saved, and a dealer with district and
 * shop. It also covers each field's alert in order and the network dialog when the dealer box is
 * ticked without a server. Each success goes through registerAndSignIn, which taps Register,
 * expects the sign-in screen, checks the device id the server recorded and signs in with the new
 * mobile. fill sets every field a plain member needs, leaving the dealer box and photo to each
 * test, and select waits for a spinner's rows before choosing one.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Retrofit_interface.UserInterface;
import com.Data.connect.Retrofit_models.GetProfileData;
import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppHarness {

    @Test
    public void aNewMemberRegistersAndSignsIn() throws Exception {
        RegisterPage page = open();
        Spinner designations = page.findViewById(R.id.spinnerCategory);
        // Row 0 does not count as a designation; the list has six rows, with Proprietor at row 1.
        assertEquals("Proprietor", designations.getAdapter().getItem(1));
        assertEquals(6, designations.getAdapter().getCount());

        fill(page, "9000000010");
        registerAndSignIn(page, "9000000010");
        // With no photo picked, the stored image name is empty.
        assertEquals("", Utility.getPrefs("BB_USER_IMAGE", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aNewMemberRegistersWithAPhoto() throws Exception {
        RegisterPage page = open();
        fill(page, "9000000011");
        click(page, R.id.click_image_layout);
        pick(page, "stubs/server/data/files/dataconnect/user/member1.png");

        registerAndSignIn(page, "9000000011");
        // The stored name is requested from the host that serves uploads, and a 200 shows the
        // photo was uploaded.
        String served = "https://app-host.example/dataconnect/user/" + Utility.getPrefs("BB_USER_IMAGE", page);
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(served).build()).execute().code());
    }

    @Test
    public void aPhotoThatCannotBeSavedIsLeftOut() throws Exception {
        RegisterPage page = open();
        fill(page, "9000000013");
        // A file where the pictures' folder should be, so the picture cannot be saved.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "BB_saved_images").createNewFile());
        click(page, R.id.click_image_layout);
        pick(page, "stubs/server/data/files/dataconnect/user/member1.png");

        registerAndSignIn(page, "9000000013");
        // The member still registers, but with no image name stored.
        assertEquals("", Utility.getPrefs("BB_USER_IMAGE", page));
    }

    @Test
    public void withoutTheServerTheDealerBoxGivesTheNetworkDialog() throws Exception {
        RegisterPage page = open();
        // The page has already loaded its designations before the server stops, so only the
        // request made by ticking the box fails.
        server.stop();
        page.findViewById(R.id.checkbox_ch).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof iOSDialog);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Only the network dialog may still be showing; any other dialog, such as a progress
            // dialog, must have been dismissed.
            assertEquals(shown instanceof iOSDialog, shown.isShowing());
        }
    }

    @Test
    public void aDealerRegistersWithDistrictAndShop() throws Exception {
        RegisterPage page = open();
        fill(page, "9000000012");
        page.findViewById(R.id.checkbox_ch).performClick();
        // Row 2 of the district list is the district that the stored profile returns below.
        select(page, R.id.chapter_spinner, 2);
        type(page, R.id.et_shop_name, "Kochi Mobiles");
        type(page, R.id.et_shop_address, "Broadway, Kochi");

        registerAndSignIn(page, "9000000012");
        // The profile is read from the server by the stored user id, so these values are what was
        // saved rather than what the form shows.
        GetProfileData stored = ServiceGenerator.builder.build().create(UserInterface.class)
                .getProfile(Utility.getPrefs("BB_USER_ID", page)).execute().body().getData();
        // Dealer status "1" records the ticked box.
        assertEquals("1", stored.getDealerStatus());
        assertEquals("Ernakulam", stored.getDistrictName());
        assertEquals("Kochi Mobiles", stored.getShopName());
        assertEquals("Broadway, Kochi", stored.getShopAddr());
    }

    @Test
    public void eachMissingFieldGivesItsAlertAndATakenMobileIsRefused() throws Exception {
        // Each expect taps Register with the fields filled so far, so filling one field at a time
        // walks the alerts in this order.
        RegisterPage page = open();
        expect(page, "First Name Required");
        type(page, R.id.fname, "Asha");
        expect(page, "Last Name Required");
        type(page, R.id.lname, "Das");
        expect(page, "Designation Required");
        select(page, R.id.spinnerCategory, 1);
        expect(page, "Email Required");
        type(page, R.id.email, "asha");
        expect(page, "Invalid Email Address");
        type(page, R.id.email, "asha@example.com");
        expect(page, "Mobile Required");
        // Five digits give the invalid-number alert, while the ten-digit number typed next passes.
        type(page, R.id.mobile, "90000");
        expect(page, "Invalid Mobile No.");
        // This mobile belongs to a seeded member, which the final Already exists refusal relies
        // on.
        type(page, R.id.mobile, "9000000001");
        expect(page, "Password Required");
        type(page, R.id.password, "pw1");
        expect(page, "Password Mismatch");
        type(page, R.id.cpassword, "pw1");
        // Row 0 of the gender spinner gives the alert, and row 2 is then chosen so the check
        // passes.
        select(page, R.id.spinnerid, 0);
        expect(page, "Gender Required");
        select(page, R.id.spinnerid, 2);
        // Ticking the dealer box makes shop name, shop address and district required fields.
        page.findViewById(R.id.checkbox_ch).performClick();
        expect(page, "ShopName Required");
        type(page, R.id.et_shop_name, "Kochi Mobiles");
        expect(page, "Shop Address Required");
        type(page, R.id.et_shop_address, "Broadway, Kochi");
        expect(page, "District Required");
        select(page, R.id.chapter_spinner, 1);
        // With every field valid, the server refuses the mobile that is already registered.
        expect(page, "Already exists");
    }

    private RegisterPage open() throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        click(login, R.id.signupid);
        RegisterPage page = next(login, RegisterPage.class);
        // The designation adapter arriving shows the page has finished its first load.
        waitFor(() -> ((Spinner) page.findViewById(R.id.spinnerCategory)).getAdapter() != null);
        return page;
    }

    private static void fill(RegisterPage page, String mobile) throws Exception {
        type(page, R.id.fname, "Asha");
        type(page, R.id.lname, "Das");
        select(page, R.id.spinnerCategory, 2);
        type(page, R.id.email, "asha@example.com");
        type(page, R.id.mobile, mobile);
        type(page, R.id.password, "pw1");
        type(page, R.id.cpassword, "pw1");
    }

    private void registerAndSignIn(RegisterPage page, String mobile) throws Exception {
        click(page, R.id.reg_btn);
        Activity_Login login = next(page, Activity_Login.class);
        // Before sign-in, the server has already recorded this device's id on the new member.
        assertEquals(DEVICE, member(mobile).get("device_id").getAsString());
        type(login, R.id.username_id, mobile);
        type(login, R.id.password, "pw1");
        click(login, R.id.signinid);
        next(login, MainActivity.class);
        assertEquals("Asha Das", Utility.getPrefs("BB_USER_NAME", RuntimeEnvironment.getApplication()));
    }

    /** Picks a row of a spinner once its rows have arrived. */
    private static void select(Activity page, int id, int row) throws Exception {
        Spinner spinner = page.findViewById(id);
        // Waiting for more rows than the index means setSelection never asks for a row that has
        // not arrived.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > row);
        spinner.setSelection(row);
        // The selection may take effect later, so the position is waited for rather than assumed.
        waitFor(() -> spinner.getSelectedItemPosition() == row);
    }

    /** Taps Register and waits for the alert with that message. */
    private static void expect(RegisterPage page, String message) throws Exception {
        click(page, R.id.reg_btn);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
            // The alert must be showing and carry exactly this message, so an older, dismissed
            // alert does not count.
            return text != null && dialog.isShowing() && message.equals(text.getText().toString());
        });
    }
}
