/*
 * Robolectric tests of the list screens opened from the home rows and of the settings screen. Each
 * test writes its files under external storage or the cache folder first, then starts the home
 * screen, gives consent and, where needed, grants the storage permissions before tapping a row.
 * Screens.next builds the screen the home started, and the test reads that screen's list rows.
 */
package com.example.phoneclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phoneclean.activity.ActivitySettings;
import com.example.phoneclean.activity.MainActivity;
import com.example.phoneclean.activity.PhoneWeightLossActivity;
import com.example.phoneclean.activity.PictureCleanActivity;
import com.example.phoneclean.activity.TrashDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The external storage root, which PhoneWeightLossActivity and PictureCleanActivity walk.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    /** The home screen with consent given and, if granted, the storage permission. */
    private static MainActivity consentedHome(boolean granted) {
        // Permissions are granted before the home screen starts, so chekPermissions finds none
        // missing and the feature goes ahead without a request.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        MainActivity home = Screens.home();
        Screens.agree();
        return home;
    }

    private static <T extends Activity> ListView openList(MainActivity home, int row, Class<T> type) {
        home.findViewById(row).performClick();
        // Returns the list of the opened screen, which is built from the intent the home screen
        // started.
        return Screens.next(home, type).findViewById(R.id.list_files);
    }

    private static String name(ListView list, int position) {
        // Each row is a map built in PhoneWeightLossActivity, and its name entry is the file name
        // shown on the row's first line.
        return (String) ((Map<?, ?>) list.getItemAtPosition(position)).get("name");
    }

    @Test
    public void phoneSlimmingListsLargeFilesAndDeletesTheTappedOne() throws Exception {
        File large = new File(storage, "Movies/film.mp4");
        HomeTest.writeFile(large, 12 * 1024 * 1024);
        HomeTest.writeFile(new File(storage, "Movies/larger.mkv"), 20 * 1024 * 1024);
        // The 12 MB and 20 MB files reach the 10 MB limit; the 9 MB file falls short and is not
        // listed.
        HomeTest.writeFile(new File(storage, "notes.txt"), 9 * 1024 * 1024);

        ListView list = openList(consentedHome(true), R.id.phoneweightloss_lv, PhoneWeightLossActivity.class);

        assertEquals(2, list.getCount());
        // Rows are sorted by length, largest first.
        assertEquals("larger.mkv", name(list, 0));
        assertEquals("film.mp4", name(list, 1));
        // Position 1 is film.mp4, and a successful delete removes its row.
        list.performItemClick(null, 1, 1);
        assertFalse(large.exists());
        assertEquals(1, list.getCount());
    }

    @Test
    public void phoneSlimmingRefusedPermission() {
        MainActivity home = consentedHome(false);
        home.findViewById(R.id.phoneweightloss_lv).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Two denied results make granted false, so forbitPermissons runs and the home screen
        // shows its refusal toast.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限不通过!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureCleanListsPictures() throws Exception {
        // The name is lower-cased before matching, so .JPG counts while .mp3 does not match.
        HomeTest.writeFile(new File(storage, "DCIM/photo.JPG"), 100);
        HomeTest.writeFile(new File(storage, "Download/song.mp3"), 100);

        ListView list = openList(consentedHome(true), R.id.pictureclean_lv, PictureCleanActivity.class);

        assertEquals(1, list.getCount());
        assertEquals("photo.JPG", name(list, 0));
    }

    @Test
    public void junkDetailListsCacheFiles() throws Exception {
        HomeTest.writeFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp"), 100);

        // The screen is opened from a home screen where no consent was given and no permission was
        // granted.
        ListView list = openList(Screens.home(), R.id.trashdetail_lv, TrashDetailActivity.class);

        assertEquals("junk.tmp", name(list, 0));
    }

    @Test
    public void settingsShowTheVersion() {
        MainActivity home = Screens.home();
        home.findViewById(R.id.linear_settings).performClick();
        TextView version = Screens.next(home, ActivitySettings.class).findViewById(R.id.txt_version);
        // The label is 当前版本 followed by BuildConfig.VERSION_NAME, which this test expects to be
        // V1.0.
        assertEquals("当前版本 V1.0", version.getText().toString());
    }
}
