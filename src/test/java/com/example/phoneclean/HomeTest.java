/*
 * Robolectric tests of what the home screen shows on start: the junk size counted from both cache
 * folders, and the consent dialog that appears on each start until the user agrees.
 */
package com.example.phoneclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.example.phoneclean.activity.MainActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Makes the parent folders and then sets the length, so a file of any size exists without its
     * bytes being written; the other test classes use this too.
     */
    static void writeFile(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }

    @Test
    public void homeShowsBothCachesAsJunk() throws Exception {
        // External storage is marked mounted before the app's external cache folder is asked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        // 20480 plus 10240 bytes makes 30720 bytes, which is 30.00 KB.
        writeFile(new File(app.getCacheDir(), "a/page.tmp"), 20480);
        writeFile(new File(app.getExternalCacheDir(), "img.tmp"), 10240);

        MainActivity home = Screens.home();

        // 30 KB of files plus the 0 to 10239 bytes the home screen adds.
        String shown = ((TextView) home.findViewById(R.id.txt_occupyMemory)).getText().toString();
        // The regex accepts a two-decimal KB value in the thirties, since the added bytes vary.
        assertTrue(shown, shown.matches("3\\d\\.\\d\\dKB"));
    }

    @Test
    public void consentIsAskedUntilAgreed() {
        MainActivity home = Screens.home();
        // The first start must show the consent dialog.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        Screens.answerConsent(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        // Refusing consent leaves the picture row locked, so tapping it only shows the consent
        // toast.
        home.findViewById(R.id.pictureclean_lv).performClick();
        assertEquals("请先同意隐私政策，才能获取该功能的使用权限，谢谢！", ShadowToast.getTextOfLatestToast());

        // Preferences persist between starts within a test, so this second start asks again and
        // the agreement is stored.
        Screens.home();
        Screens.agree();
        int dialogs = ShadowAlertDialog.getShownDialogs().size();

        // A third start must show no new dialog, and UMConfigure must report that it was
        // initialised.
        Screens.home();
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(UMConfigure.getInitStatus());
    }
}
