/*
 * Robolectric tests of the article list. They check that articles show newest first with
 * upper-cased titles and "Posted By" lines, and that a row opens ViewArticleActivity with the full
 * article. They also check that an empty list shows the empty text and an unreachable server
 * brings up the app's alert dialog. The last test rebinds a holder to show that an unpublished
 * article hides a row that was visible before.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends AppHarness {

    @Test
    public void articlesShowNewestFirstAndARowOpensTheArticle() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_articles);
        ArticleActivity articles = next(home, ArticleActivity.class);
        RecyclerView list = list(articles, R.id.recyclerviewid);

        assertEquals(3, list.getAdapter().getItemCount());
        // Titles show upper-cased with their month and year; Mar 2020 is row 0 and Jan 2019 row 2,
        // which is newest first.
        assertEquals("MONSOON STOCK PLANNING (MAR 2020)", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Posted By : ARUN KUMAR", text(list.getChildAt(0), R.id.tv_job));
        assertEquals("GST FILING FOR SMALL TRADERS (JAN 2019)", text(list.getChildAt(2), R.id.tv_name));

        // The middle row (Jun 2019) opens. Its page shows the title upper-cased, the title as
        // stored, the author's name and the description.
        assertTrue(list.getChildAt(1).performClick());
        ViewArticleActivity article = next(articles, ViewArticleActivity.class);
        View page = article.getWindow().getDecorView();
        assertEquals("ANNUAL MEETING REPORT (JUN 2019)", text(page, R.id.titleName));
        assertEquals("Annual meeting report (Jun 2019)", text(page, R.id.requirement_tv));
        assertEquals("Meera Nair", text(page, R.id.category_tv));
        assertEquals("Minutes and decisions of the annual general meeting.", text(page, R.id.description));
    }

    @Test
    public void noArticlesShowTheEmptyTextAndAFailureTheDialog() throws Exception {
        // The server replacement holds no articles.
        Field articles = StubServer.class.getDeclaredField("articles");
        // The field is private, so access is forced before the list is replaced with an empty
        // array.
        articles.setAccessible(true);
        articles.set(server, new JsonArray());
        MainActivity home = signIn("9000000001", "secret1");

        click(home, R.id.home_articles);
        final ArticleActivity empty = next(home, ArticleActivity.class);
        // With no articles, the empty text shows and the list container is gone.
        waitFor(() -> empty.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.comple).getVisibility());

        server.stop(); // the server is unreachable
        // A second list screen is opened from the same home screen, now with the server down.
        click(home, R.id.home_articles);
        ArticleActivity failed = next(home, ArticleActivity.class);
        // The wait is for an iOSDialog in particular, since the progress dialog can be the latest
        // dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.gdacciaro.iOSDialog.iOSDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title is the first child of the first view inside its content frame.
        LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(failed.getString(R.string.alert_title), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void anUnpublishedArticlesRowIsHiddenInAHolderThatShowedAnother() throws Exception {
        ((JsonArray) held("articles")).get(0).getAsJsonObject().addProperty("status", "0"); // the last row
        // Built directly, without sign-in; the list needs no member.
        RecyclerView list = list(Robolectric.buildActivity(ArticleActivity.class).setup().get(), R.id.recyclerviewid);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Binding position 2 (status "0") into the holder that showed position 0 proves the row is
        // set GONE rather than left visible from before.
        list.getAdapter().bindViewHolder(first, 2);
        assertEquals(View.GONE, first.itemView.getVisibility());
    }
}
