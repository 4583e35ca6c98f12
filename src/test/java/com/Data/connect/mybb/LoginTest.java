package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void launcherShowsTheSignInForm() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();

        for (int id : new int[]{R.id.username_id, R.id.password, R.id.signinid, R.id.signupid, R.id.forgot_pass}) {
            assertNotNull(login.findViewById(id));
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
