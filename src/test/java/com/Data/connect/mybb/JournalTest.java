/*
 * Drives the journal screens. It covers the grid of two seeded journals and the viewer that
 * downloads the tapped file into the app's PDFfiles folder. It also covers how the viewer handles
 * a file that is not a PDF, a pending storage permission and an unreachable server. Downloads run
 * on a thread named FileLoader, so downloaded waits for the file and for that thread to end, then
 * waits once more for the main thread. open grants storage first; the permission test instead
 * builds the viewer directly and answers Dexter's request itself.
 */
package com.Data.connect.mybb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class JournalTest extends AppHarness {

    /** Opens the journal grid from home, checks its names and taps the given journal. */
    private ViewPDF open(int row) throws Exception {
        // The member has granted storage; otherwise Dexter starts its own screen, which stays
        // pending here and leaves Dexter's static request state busy for later tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = signIn("9000000001", "secret1");
        click(home, R.id.home_journal);
        AssociationJournal journals = next(home, AssociationJournal.class);
        RecyclerView grid = list(journals, R.id.rv_pdf);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Journal 2019", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_pdf_name)).getText());
        assertEquals("Notice 2020", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_pdf_name)).getText());
        // row is a child index in the laid-out grid: 0 for the first journal, 1 for the second.
        assertTrue(grid.getChildAt(row).performClick());
        return next(journals, ViewPDF.class);
    }

    /** Waits until the download has ended and its callback has run on the main thread. */
    private static void downloaded(File file) throws Exception {
        // The file can exist while the thread is still writing it, so both conditions must hold
        // before the bytes are compared.
        waitFor(() -> file.exists() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("FileLoader")));
        // The condition is always true; the wait is there only for the main-thread work it runs
        // before returning.
        waitFor(() -> true);
    }

    private static File pdfDir() {
        // This is the same path the viewer writes to: the app's external files folder plus
        // PDFfiles.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PDFfiles");
    }

    @Test
    public void aJournalOpensDownloadedAndShown() throws Exception {
        ViewPDF pdf = open(0);
        File file = new File(pdfDir(), "journal_2019.pdf");
        downloaded(file);
        // The downloaded file must match, byte for byte, the file the test server serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/dataconnect/journal/journal_2019.pdf")),
                Files.readAllBytes(file.toPath()));
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast()); // the sign-in toast: no error toast

        click(pdf, R.id.img_close);
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void aFileThatIsNotAPdfGivesTheErrorToast() throws Exception {
        open(1);
        // The second journal is a .txt file, and the toast quotes its file name.
        downloaded(new File(pdfDir(), "notice_2020.txt"));
        assertEquals("File is not a PDF document: notice_2020.txt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDownloadWaitsForTheStoragePermission() throws Exception {
        // The viewer is built without sign-in and without storage granted, with the file name
        // passed as the "file" extra.
        ViewPDF pdf = Robolectric.buildActivity(ViewPDF.class, new Intent().putExtra("file", "journal_2019.pdf")).setup().get();
        File file = new File(pdfDir(), "journal_2019.pdf");
        // Waiting until no FileLoader thread is left lets any download that did start finish
        // before checking that nothing was written.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("FileLoader")));
        assertFalse(file.exists());

        // Dexter asks through its own screen, and the member grants storage there.
        Intent ask = shadowOf(pdf).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grants array marks both permissions granted, matching the grants made on the
        // application just before.
        dexter.onRequestPermissionsResult(42, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the download run and the file appear.
        downloaded(file);
    }

    @Test
    public void withoutTheServerTheJournalGivesTheNetworkDialog() throws Exception {
        server.stop();
        Robolectric.buildActivity(AssociationJournal.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof iOSDialog);
        // No ProgressDialog may still be showing once the network dialog is up, so the failure
        // path must dismiss its progress dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
