/*
 * Checks the sign-in screen. It covers the launcher's form and the skip to home when login_state
 * is "1". It covers a seeded member's sign-in, with what it stores in preferences and on the
 * server, and the alert for each bad entry. It also covers the network dialog when the server is
 * down and the forgot-password popup. alert reads the latest dialog's message only while that
 * dialog is showing, giving null otherwise.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.connect.Util.Utility;
import com.gdacciaro.iOSDialog.iOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHarness {

    @Test
    public void launcherShowsTheSignInForm() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();

        // Each of the five views must exist and be visible; checking findViewById alone would also
        // pass for a hidden view.
        for (int id : new int[]{R.id.username_id, R.id.password, R.id.signinid, R.id.signupid, R.id.forgot_pass}) {
            assertNotNull(login.findViewById(id));
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aSignedInMemberGoesOnToHome() throws Exception {
        // login_state "1" is the preference the launcher checks here; nothing is sent to the
        // server.
        Utility.setPrefs("login_state", "1", RuntimeEnvironment.getApplication());

        // The launcher is expected to start home, and next takes that started screen.
        next(Robolectric.buildActivity(Activity_Login.class).setup().get(), MainActivity.class);
    }

    @Test
    public void aSeededMemberSignsIn() throws Exception {
        signIn("9000000001", "secret1");

        assertEquals("1", Utility.getPrefs("BB_USER_ID", RuntimeEnvironment.getApplication()));
        assertEquals("Arun Kumar", Utility.getPrefs("BB_USER_NAME", RuntimeEnvironment.getApplication()));
        // The stored password must differ from the one typed.
        assertNotEquals("secret1", Utility.getPrefs("BB_USER_PASS", RuntimeEnvironment.getApplication()));
        // Sign-in sends this device's id, and the server records it on the member.
        assertEquals(DEVICE, member("9000000001").get("device_id").getAsString());
    }

    @Test
    public void eachBadSignInShowsItsAlert() throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();

        // The empty mobile is reported before the password, so the alerts come in this order.
        click(login, R.id.signinid);
        assertEquals("Mobile No. Required", alert());
        type(login, R.id.username_id, "9000000001");
        click(login, R.id.signinid);
        assertEquals("Password Required", alert());
        type(login, R.id.password, "wrong");
        click(login, R.id.signinid);
        // The wrong-password alert depends on the server's answer, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> "Sorry, could not match that mobile number & password.".equals(alert()));
        // A failed sign-in stores no user id; an unset key reads back as null here.
        assertNull(Utility.getPrefs("BB_USER_ID", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withoutTheServerTheNetworkDialogShows() throws Exception {
        server.stop();
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.username_id, "9000000001");
        type(login, R.id.password, "secret1");
        click(login, R.id.signinid);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof iOSDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The iOS-style dialog's content is a LinearLayout, and its second child holds the
        // subtitle.
        LinearLayout box = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.network_sub_title), ((TextView) box.getChildAt(1)).getText().toString());
    }

    @Test
    public void forgotPasswordPopupIsPrefilledSendsAndCancels() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.username_id, "9000000002");

        click(login, R.id.forgot_pass);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup copies the mobile number already typed into the sign-in form.
        assertEquals("9000000002", ((EditText) popup.findViewById(R.id.add_mobile)).getText().toString());
        popup.findViewById(R.id.send_request).performClick();
        // The toast is checked at once, with no wait, and sending also dismisses the popup.
        assertEquals("Dear User, \n\t Your Password has been send to your mobile number.", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // A second popup is opened so that cancel is tested on a fresh one.
        click(login, R.id.forgot_pass);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.cancel_request).performClick();
        assertFalse(popup.isShowing());
    }

    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each step guards against null: no dialog, a dialog without a message view, or a
        // dismissed dialog all give null, so a polling caller keeps waiting until a showing alert
        // has text.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }
}
