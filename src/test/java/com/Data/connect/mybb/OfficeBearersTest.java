/*
 * Checks the district and state office-bearer screens: the tiles each one lists, and the people
 * screen a tapped tile opens, with its title and its rows of names and designations. opens takes
 * people as alternating name and designation, so a screen with n people needs 2n strings; with
 * none, it checks only the title and an empty list. The last test stops the server and checks that
 * the members screen shows the network dialog.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.gdacciaro.iOSDialog.iOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficeBearersTest extends AppHarness {


    /** Taps the row (the list is laid out whole) and checks the screen it opens: its title and its people's names and designations. */
    private static void opens(Activity from, RecyclerView list, int row, Class<? extends Activity> screen,
                              int listId, String title, String... people) throws Exception {
        assertTrue(list.getChildAt(row).performClick());
        Activity opened = next(from, screen);
        assertEquals(title, text(opened.getWindow().getDecorView(), R.id.titleName));
        // For an empty screen, the list view is taken directly and only its adapter is awaited,
        // since there are no rows to wait for.
        RecyclerView rows = people.length == 0 ? opened.findViewById(listId) : list(opened, listId);
        if (people.length == 0) {
            waitFor(() -> rows.getAdapter() != null);
        }
        // Pairs make rows: six strings make three rows, and none make zero.
        assertEquals(people.length / 2, rows.getAdapter().getItemCount());
        for (int i = 0; i < people.length; i += 2) {
            // Row i/2 holds the pair at i and i+1; for example, i=4 is the third row, with its
            // name at 4 and its designation at 5.
            assertEquals(people[i], text(rows.getChildAt(i / 2), R.id.tv_name));
            assertEquals(people[i + 1], text(rows.getChildAt(i / 2), R.id.tv_designation));
        }
    }

    @Test
    public void aDistrictTileListsThatDistrictsOfficeBearers() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_district_pst);
        DistrictPST districts = next(home, DistrictPST.class);
        RecyclerView tiles = list(districts, R.id.rv_district);

        // All 14 tiles are laid out as children, so getChildAt reaches the last one at index 13.
        assertEquals(14, tiles.getChildCount());
        assertEquals("Alappuzha", text(tiles.getChildAt(0), R.id.tv_district_name));
        assertEquals("Wayanad", text(tiles.getChildAt(13), R.id.tv_district_name));
        // Tile 1, the second district, opens a PST screen that lists three office bearers.
        opens(districts, tiles, 1, PST.class, R.id.rv_pst, "Ernakulam",
                "Anil Varghese", "President", "Sajitha Rajan", "Secretary", "Vinod Mathew", "Treasurer");
    }

    @Test
    public void aStateGroupListsItsMembers() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_state_pst);
        StatePST state = next(home, StatePST.class);
        RecyclerView groups = list(state, R.id.rv_district);

        assertEquals(5, groups.getChildCount());
        String[] names = {"PST", "Past Office bearers", "Elected Members", "District Nominees", "Nominated Members"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(groups.getChildAt(i), R.id.tv_district_name));
        }
        // Group 2, the third tile, is Elected Members, with two people.
        opens(state, groups, 2, StateMembers.class, R.id.rv_state_members, "Elected Members",
                "Shaji Kurian", "Elected Member", "Divya Menon", "Elected Member");
    }

    @Test
    public void aDistrictOrGroupWithoutOfficeBearersListsNone() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_district_pst);
        DistrictPST districts = next(home, DistrictPST.class);
        // Tile 13, the last district, has no office bearers.
        opens(districts, list(districts, R.id.rv_district), 13, PST.class, R.id.rv_pst, "Wayanad");

        // Home's tile is clicked again after the district screen, and next reads the state screen
        // that home starts.
        click(home, R.id.home_state_pst);
        StatePST state = next(home, StatePST.class);
        opens(state, list(state, R.id.rv_district), 3, StateMembers.class, R.id.rv_state_members, "District Nominees");
    }

    @Test
    public void withoutTheServerAGroupsMembersGiveTheNetworkDialog() throws Exception {
        server.stop();
        // Built directly, without sign-in or a tile, the members screen still requests its data
        // from the server.
        Robolectric.buildActivity(StateMembers.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof iOSDialog);
    }
}
