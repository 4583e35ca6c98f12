/*
 * Robolectric tests of the business directory. Members are listed with the shop line only for
 * dealers, and typing searches the server. Clearing the box restores all members, even with a
 * search still in flight. A row opens Detail_Page, where a dealer's shop line and dial button are
 * checked. Detail_Page is also built from extras alone to check the name when no designation is
 * given. The list opens from home after signing in as member 9000000002 through openDirectory().
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends AppHarness {

    private BussinessDirectory openDirectory() throws Exception {
        MainActivity home = signIn("9000000002", "secret2");
        click(home, R.id.home_directory);
        return next(home, BussinessDirectory.class);
    }

    @Test
    public void directoryListsSearchesAndRestoresTheMembers() throws Exception {
        BussinessDirectory directory = openDirectory();
        // The server holds three members.
        RecyclerView rows = list(directory, R.id.rv_user);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The harness's list() has laid the rows out, so holders exist for these positions.
        View dealer = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ARUN KUMAR", text(dealer, R.id.tv_name));
        assertEquals("Proprietor", text(dealer, R.id.tv_designation));
        // A dealer's row shows the shop name and address joined by a comma; the non-dealer in row
        // 1 hides that line.
        assertEquals(View.VISIBLE, dealer.findViewById(R.id.user_chapter).getVisibility());
        assertEquals("Arun Electronics,MG Road, Kochi", text(dealer, R.id.user_chapter));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.user_chapter).getVisibility());

        // Typing starts a search; the rows change only when the answer comes, hence the wait for
        // one row.
        type(directory, R.id.item_searchid, "Meera");
        waitFor(() -> rows(directory) == 1);
        // list() runs again so the new rows are laid out before a holder is read.
        assertEquals("MEERA NAIR", text(list(directory, R.id.rv_user)
                .findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));

        type(directory, R.id.item_searchid, "nobody");
        waitFor(() -> rows(directory) == 0);

        // Clearing the box restores all three rows at once, without a wait.
        type(directory, R.id.item_searchid, "");
        assertEquals(3, rows(directory));

        // A search still under way when the box is emptied does not come back over the list.
        type(directory, R.id.item_searchid, "Meera");
        type(directory, R.id.item_searchid, "");
        // This waits until the search's call has finished and none is queued.
        waitFor(() -> client().dispatcher().runningCallsCount() + client().dispatcher().queuedCallsCount() == 0);
        // One more idle pass runs any answer the call handed to the main looper, so the last
        // assert sees its effect.
        waitFor(() -> true);
        assertEquals(3, rows(directory));
    }

    @Test
    public void aRowOpensTheMemberDetailWithTheShopLineOnlyForADealer() throws Exception {
        BussinessDirectory directory = openDirectory();
        RecyclerView rows = list(directory, R.id.rv_user);

        // The click goes to the view inside the row, not to the row itself.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly123).performClick();
        Detail_Page dealer = next(directory, Detail_Page.class);
        // The designation view shows the upper-cased name and the company view shows the
        // designation.
        assertEquals("ARUN KUMAR", text(dealer.findViewById(R.id.designation)));
        assertEquals("Proprietor", text(dealer.findViewById(R.id.company)));
        assertEquals("9000000001", text(dealer.findViewById(R.id.mobile)));
        assertEquals("arun@example.com", text(dealer.findViewById(R.id.email)));
        // The location is shown as state and country joined by a comma.
        assertEquals("Kerala,India", text(dealer.findViewById(R.id.location)));
        assertEquals(View.VISIBLE, dealer.findViewById(R.id.et_shop_name).getVisibility());
        assertEquals("Arun Electronics,MG Road, Kochi", text(dealer.findViewById(R.id.et_shop_name)));
        // The call button starts a dial intent for the member's mobile, not a direct call.
        click(dealer, R.id.ed2);
        Intent dial = shadowOf(dealer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());

        // Row 2 is a non-dealer, so its detail page hides the shop line.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ly123).performClick();
        Detail_Page member = next(directory, Detail_Page.class);
        assertEquals("RAHUL MENON", text(member.findViewById(R.id.designation)));
        assertEquals("Technician", text(member.findViewById(R.id.company)));
        assertEquals(View.GONE, member.findViewById(R.id.et_shop_name).getVisibility());
    }

    @Test
    public void aMemberWithoutADesignationKeepsTheName() {
        // Built from extras alone, with an empty designation and dealer status "0".
        Intent member = new Intent().putExtra("profile_name", "Asha Das").putExtra("profile_designation", "")
                .putExtra("profile_dealer_status", "0");
        Detail_Page page = Robolectric.buildActivity(Detail_Page.class, member).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.designation).getVisibility());
        assertEquals("ASHA DAS", text(page.findViewById(R.id.designation)));
        // With no designation, the company view is hidden while the name still shows upper-cased.
        assertEquals(View.GONE, page.findViewById(R.id.company).getVisibility());
    }

    /**
     * Reads the adapter's count at once, without waiting or laying out.
     */
    private static int rows(BussinessDirectory directory) {
        return ((RecyclerView) directory.findViewById(R.id.rv_user)).getAdapter().getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
