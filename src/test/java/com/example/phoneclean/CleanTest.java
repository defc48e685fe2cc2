/*
 * Robolectric tests of the speed-up and junk-clean flows, which go from the home screen through
 * the cleaning screen to the result screen, plus the steps of size formatting. Each test starts a
 * fresh home screen through Screens and uses a faked ActivityManager for memory and running
 * processes. A 5 MB cache file is written before each test runs. runAnimation advances the main
 * looper's clock so the timed cleaning finishes. Screens.next checks which screen was started and
 * builds it, so each step also checks which screen comes next.
 */
package com.example.phoneclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.phoneclean.activity.ActivityCleanResult;
import com.example.phoneclean.activity.ActivityCleanSpeed;
import com.example.phoneclean.activity.MainActivity;
import com.example.phoneclean.utils.SystemResourcesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    /**
     * 1024 * 1024 is computed as an int and then widened, giving 1048576.
     */
    private static final long MB = 1024 * 1024;
    /**
     * The memory info and process list set on this shadow are what the screens under test receive
     * from the activity service.
     */
    private final ShadowActivityManager activityManager = shadowOf((ActivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));

    /**
     * Total memory stays at 4000 MB and only available memory changes; for example, 1000 sets
     * availMem to 1048576000 bytes.
     */
    private void setAvailMemory(long availMb) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = availMb * MB;
        memoryInfo.totalMem = 4000 * MB;
        activityManager.setMemoryInfo(memoryInfo);
    }

    /**
     * Builds a process with pid 1 whose package list holds only its own name, which is the list
     * that exitRunningAppProcess reads.
     */
    private static ActivityManager.RunningAppProcessInfo process(String packageName) {
        return new ActivityManager.RunningAppProcessInfo(packageName, 1, new String[]{packageName});
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Thirty virtual seconds on the main looper, with no real time passing, let the cleaning
     * screen's timed steps run out.
     */
    private static void runAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /** The speed-up from the home screen; RAM is read, other apps are killed, RAM is read again. */
    private ActivityCleanResult speedUp(long availAfterMb) {
        // Memory before the speed-up reads 1000 MB, and the process list holds this app and one
        // other app.
        setAvailMemory(1000);
        activityManager.setProcesses(Arrays.asList(process("com.example.phoneclean"), process("com.other.app")));
        MainActivity home = Screens.home();
        home.findViewById(R.id.btn_memory_speed).performClick();
        ActivityCleanSpeed speed = Screens.next(home, ActivityCleanSpeed.class);
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses, which
        // here must be the other app's.
        assertEquals("com.other.app", activityManager.getBackgroundPackage());
        // Memory is changed after the speed screen starts, so the second reading can differ from
        // the first.
        setAvailMemory(availAfterMb);
        runAnimation();
        assertEquals("清理结束", text(speed, R.id.txt_current_status));
        return Screens.next(speed, ActivityCleanResult.class);
    }

    @Test
    public void speedUpShowsFreedMemory() {
        // Here 1200 MB after minus 1000 MB before gives 200 MB freed, which prints with two
        // decimals.
        ActivityCleanResult result = speedUp(1200);
        assertEquals("成功释放 200.00MB", text(result, R.id.txt_clean_hint));
        assertEquals("加速成功", text(result, R.id.txt_clean_type));

        // Pressing back on the result screen must set RESULT_OK for the screen that started it.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
    }

    @Test
    public void speedUpWithNothingFreed() {
        // Equal readings mean nothing was freed, so the result screen shows the no-speed-up text
        // instead of a size.
        ActivityCleanResult result = speedUp(1000);
        assertEquals("性能已经很快了，无需加速", text(result, R.id.txt_clean_hint));
    }

    /**
     * Kept by cleanJunk so that a test can later hand results back through the cleaning screen.
     */
    private ActivityCleanSpeed speed;

    private ActivityCleanResult cleanJunk(MainActivity home) {
        home.findViewById(R.id.btn_main_clean).performClick();
        speed = Screens.next(home, ActivityCleanSpeed.class);
        runAnimation();
        return Screens.next(speed, ActivityCleanResult.class);
    }

    /** Several megabytes of junk, as a phone's caches hold; the clean still ends within seconds. */
    @Before
    public void leaveJunk() throws Exception {
        // Written before each test, including the speed and format tests; HomeTest.writeFile sets
        // the file's length rather than writing its bytes.
        HomeTest.writeFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp"), 5 * MB);
    }

    @Test
    public void junkCleanShowsTheJunkCleaned() {
        MainActivity home = Screens.home();
        ActivityCleanResult result = cleanJunk(home);
        // The result screen must report the same size text that the home screen showed before the
        // clean.
        assertEquals("成功清理 " + text(home, R.id.txt_occupyMemory), text(result, R.id.txt_clean_hint));
        assertEquals("清理完毕", text(result, R.id.txt_clean_type));
    }

    @Test
    public void backFromResultLeavesAnEmptyJunkSize() {
        MainActivity home = Screens.home();
        ActivityCleanResult result = cleanJunk(home);
        result.findViewById(R.id.img_back).performClick();
        // Results go back one step at a time, from the result screen to the cleaning screen and
        // then from the cleaning screen to home.
        Screens.returnTo(speed, result);
        Screens.returnTo(home, speed);
        // With the cache emptied, home shows zero bytes, which getFormatSize writes as 0B, and a
        // further clean only shows a toast.
        assertEquals("0B", text(home, R.id.txt_occupyMemory));

        home.findViewById(R.id.btn_main_clean).performClick();
        assertEquals("已经很干净了，无需清理！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDuringTheCleanOpensNoResult() {
        MainActivity home = Screens.home();
        home.findViewById(R.id.btn_main_clean).performClick();
        // The screen is built by hand instead of with Screens.next so the test can back out and
        // destroy it before its timers run.
        ActivityController<ActivityCleanSpeed> cleaning = Robolectric.buildActivity(
                ActivityCleanSpeed.class, shadowOf(home).getNextStartedActivity()).setup();
        cleaning.get().onBackPressed();
        cleaning.pause().stop().destroy();
        runAnimation();
        // The start taken above has already been consumed, so a null here means no result screen
        // was started once the time passed.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void formatSizeSteps() {
        // Each step divides by 1024: 1536 becomes 1.5 and prints as 1.50KB, 1023 stays whole
        // bytes, and 1024 to the fourth power reaches TB.
        assertEquals("0B", SystemResourcesUtils.getFormatSize(0));
        assertEquals("1023B", SystemResourcesUtils.getFormatSize(1023));
        assertEquals("1.50KB", SystemResourcesUtils.getFormatSize(1536));
        assertEquals("1.00MB", SystemResourcesUtils.getFormatSize(MB));
        assertEquals("2.50GB", SystemResourcesUtils.getFormatSize(2.5 * 1024 * MB));
        assertEquals("1.00TB", SystemResourcesUtils.getFormatSize(1024.0 * 1024 * MB));
    }
}
