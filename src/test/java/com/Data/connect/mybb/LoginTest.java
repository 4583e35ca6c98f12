package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.Data.connect.Util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHarness {

    @Test
    public void launcherShowsTheSignInForm() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();

        for (int id : new int[]{R.id.username_id, R.id.password, R.id.signinid, R.id.signupid, R.id.forgot_pass}) {
            assertNotNull(login.findViewById(id));
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aSeededMemberSignsIn() throws Exception {
        signIn("9000000001", "secret1");

        assertEquals("1", Utility.getPrefs("BB_USER_ID", RuntimeEnvironment.getApplication()));
        assertEquals("Arun Kumar", Utility.getPrefs("BB_USER_NAME", RuntimeEnvironment.getApplication()));
    }
}
