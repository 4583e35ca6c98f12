/*
 * Follows the seeded gallery from home: the album list, one album's photo grid, and the
 * full-screen pager opened on the tapped picture. Each screen is reached by a real click and taken
 * from the activity the screen before it started.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppHarness {

    @Test
    public void anAlbumsPictureOpensFullScreenAndCloses() throws Exception {
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_gallery);
        PhotoGallery gallery = next(home, PhotoGallery.class);
        RecyclerView albums = list(gallery, R.id.rv_photo_album);
        // The second album is the one opened, and its title carries over to the photo screen.
        assertEquals(2, albums.getAdapter().getItemCount());
        View row = albums.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Trade Fair 2020", ((TextView) row.findViewById(R.id.tv_album_name)).getText().toString());

        assertTrue(row.performClick());
        Photo photo = next(gallery, Photo.class);
        assertEquals("Trade Fair 2020", ((TextView) photo.findViewById(R.id.titleName)).getText().toString());
        RecyclerView grid = list(photo, R.id.rv_photo);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping the third picture, at position 2, must open the pager on that same position over
        // all three pictures.
        assertTrue(grid.findViewHolderForAdapterPosition(2).itemView.performClick());
        final ViewImage view = next(photo, ViewImage.class);
        final ViewPager pager = view.findViewById(R.id.image1);
        // The pager gets its adapter only after the screen has started, so the count is read only
        // once the adapter is set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        click(view, R.id.close);
        // Close finishes the viewer rather than starting another screen.
        assertTrue(view.isFinishing());
    }
}
