/*
 * Robolectric tests for the About screen's text and its two-page banner, and for the banner timer
 * that several screens run. The first test signs in, opens About from home, checks the text shown
 * beside the pager and watches a timer turn the pager. The second builds each listed screen
 * directly and checks that each starts exactly one new "Timer-" thread. It then checks that the
 * thread ends once the activity is destroyed. Each wait goes through the harness's waitFor, which
 * idles the main looper between checks.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppHarness {

    @Test
    public void theAboutPageShowsItsTextAndTheBannerTurns() throws Exception {
        MainActivity home = signIn("9000000002", "secret2");
        click(home, R.id.home_about);
        About about = next(home, About.class);
        final ViewPager pager = about.findViewById(R.id.pager);
        // The text view is found by position, as the third child of the pager's parent, so any
        // change to that layout's child order breaks this lookup.
        TextView text = (TextView) ((ViewGroup) pager.getParent()).getChildAt(2);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());

        // The adapter is not yet set when setup returns, so the main looper is idled until it is.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The first tick (3 s) shows page 0 again; the second (6 s) turns to page 1.
        Thread.sleep(4500);
        // Sleeping lets real time pass for the timer thread, and idling then runs whatever it
        // queued on the main looper, so the pager shows that before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // 4.5 s plus 3 s makes 7.5 s, which is past the 6 s tick, so page 1 should now show.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void leavingAScreenStopsItsBannerTimer() throws Exception {
        // The twelve screens are each built without sign-in, with the same extra "no" = 0.
        for (Class<? extends Activity> screen : Arrays.asList(About.class, ArticleActivity.class,
                AssociationJournal.class, BussinessDirectory.class, Complaints.class, DistrictPST.class,
                MainActivity.class, PST.class, Photo.class, PhotoGallery.class, StateMembers.class, StatePST.class)) {
            // A snapshot taken before the screen starts, so timer threads left over from earlier
            // screens are not counted.
            Set<Thread> before = timers();
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, new Intent().putExtra("no", 0)).setup();
            ViewPager pager = controller.get().findViewById(R.id.pager);
            waitFor(() -> pager.getAdapter() != null);
            Set<Thread> started = timers();
            started.removeAll(before);
            // The screen's class name is the failure message, which shows which screen started
            // none or more than one.
            assertEquals(screen.getName(), 1, started.size());
            controller.destroy();
            // Destroying must end the timer thread; this waits up to the harness's 15 s limit for
            // it to die.
            waitFor(() -> !started.iterator().next().isAlive());
        }
    }

    /**
     * Picks out timer threads by the "Timer-" prefix, which java.util.Timer gives its threads by
     * default.
     */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }
}
