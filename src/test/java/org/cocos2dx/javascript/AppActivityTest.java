package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Exact script strings. They are compared for equality with whole log messages, not as
     * substrings.
     */
    private static final String SUCCESS = "AndroidBridge.VideoSuccessCallback(\"true\");";
    private static final String FAIL = "AndroidBridge.VideoFailCallback();";

    /** What the script was sent through the engine's bridge. */
    private static List<String> scriptCalls() {
        List<String> calls = new ArrayList<>();
        // Each evalString call in the bridge stub logs one message under this tag, so the list
        // holds the script calls in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static boolean logged(String text) {
        // Matches a substring in any tag's log. The tests use it for the ad classes' own log
        // lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Moves the paused main Looper's clock on by 300 ms and runs every task due by then,
        // including those that the run tasks post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The native ad's container, laid over the content last. */
    private static FrameLayout container(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of content. This relies on the native ad's container being the
        // newest view added there.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static Activity start() {
        // The tests expect all three ads to have loaded by the time setup() returns; the launcher
        // test asserts this directly.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void launcherStartsAppActivityAndItsThreeAdsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry resolves to AppActivity.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();

        assertTrue(AppActivity.hasVideo());
        assertTrue(scriptCalls().contains("AndroidBridge && AndroidBridge.VideoChangedCallback()"));
        assertTrue(AppActivity.isPalyInster());
        FrameLayout container = container(activity);
        assertTrue(container.getChildAt(0) instanceof VivoNativeExpressView);
        // A loaded native ad is expected to wait in a hidden container until it is shown.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void rewardedVideoPlaysReportsTheVerifiedRewardAndPreloadsTheNext() {
        start();
        AppActivity.showVideo();
        idle();

        assertTrue(scriptCalls().contains(SUCCESS));
        assertFalse(scriptCalls().contains(FAIL));
        assertTrue(AppActivity.hasVideo());
    }

    @Test
    public void rewardedVideoShownBeforeItHasLoadedFails() {
        // create() alone leaves the stub's load answer queued. The stub's show reads its loaded
        // flag at call time, so this show fails even though the load answer runs first during
        // idle().
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.showVideo();
        idle();

        assertTrue(scriptCalls().contains(FAIL));
        assertFalse(scriptCalls().contains(SUCCESS));
    }

    @Test
    public void rewardedVideoRequestedAfterAFailedLoadLoadsAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the stub's load fails with its no-network error. The network is
        // restored before the first showVideo, so any reload can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        AppActivity.showVideo();
        idle();
        // The first show fails. The test expects it to have started a fresh load that has now
        // completed.
        assertTrue(AppActivity.hasVideo());
        AppActivity.showVideo();
        idle();

        assertTrue(scriptCalls().contains(SUCCESS));
    }

    @Test
    public void hasVideoTellsWhetherALoadedVideoIsWaiting() {
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(AppActivity.hasVideo());
        idle();
        assertTrue(AppActivity.hasVideo());
        AppActivity.showVideo();
        // Checked before idle(): the test expects hasVideo to turn false as soon as a show is
        // asked for.
        assertFalse(AppActivity.hasVideo());
    }

    @Test
    public void readyInterstitialIsShown() {
        start();
        AppActivity.showInster();
        idle();

        assertTrue(logged("插屏加载结果====1"));
        assertTrue(logged("视频插屏展示"));
        assertFalse(AppActivity.isPalyInster());
    }

    @Test
    public void interstitialNotReadyReportsZeroShowsNothingAndLoads() {
        // The interstitial's load answer is still queued, so it is not ready yet.
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(AppActivity.isPalyInster());
        AppActivity.showInster();
        idle();

        assertTrue(logged("插屏加载结果====0"));
        assertFalse(logged("视频插屏展示"));
        assertTrue(AppActivity.isPalyInster());
    }

    @Test
    public void nativeExpressShowsTheCachedViewCentred() {
        FrameLayout container = container(start());
        View cached = container.getChildAt(0);
        AppActivity.showNativeExpress();
        idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        // For type 1 the view cached at load time is reused, not reloaded.
        assertSame(cached, container.getChildAt(0));
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void everyFourthNativeShowLoadsANewViewAndTheCountIsKept() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putInt("NativeValue", 3).commit();
        FrameLayout container = container(start());
        View cached = container.getChildAt(0);
        // The preset count of 3 makes this the fourth show. The test expects a fresh view to
        // replace the cached one, and the stored count to become 4.
        AppActivity.showNativeExpress();
        idle();

        assertEquals(1, container.getChildCount());
        assertNotSame(cached, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .getInt("NativeValue", 0));
    }

    @Test
    public void nativeTypesOtherThanOneAndTwoSitAtTheBottom() {
        Activity activity = start();
        // Type 3 with a valid id. After idle() this ad's container is the newest child of content.
        new NativeAd().initAd(activity, Constants.NATIVE_ID, 300, 240, 3);
        idle();

        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container(activity).getLayoutParams()).gravity);
    }

    @Test
    public void failedNativeLoadLeavesNothingShown() {
        Activity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        NativeAd nativeAd = new NativeAd();
        // An empty position id makes the stub's load fail with its no-position-id error.
        nativeAd.initAd(activity, "", 300, 240, 1);
        nativeAd.showNativeExpress();
        idle();

        // The only child is AppActivity's own native container, so the failed ad added no view.
        assertEquals(1, content.getChildCount());
        assertTrue(logged("原生错误"));
    }

    @Test
    public void hideNativeExpressHidesTheAd() {
        FrameLayout container = container(start());
        AppActivity.showNativeExpress();
        idle();
        AppActivity.hideNativeExpress();
        idle();

        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void hideNativeExpressBeforeSetUpDoesNothing() {
        // No initAd has run. The test passes only if this call does not throw.
        new NativeAd().hideNativeExpress();
    }

    @Test
    public void closingTheNativeAdEmptiesItAndReloadsHiddenThirtySecondsLater() throws InterruptedException {
        FrameLayout container = container(start());
        AppActivity.showNativeExpress();
        idle();
        ArrayList<View> close = new ArrayList<>();
        // Finds the stub view's "Close" control. Clicking it calls the listener's onAdClose.
        container.getChildAt(0).findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();

        // Expected at once, without idling: the closed view is removed and the container hidden.
        assertEquals(0, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());
        long closedAt = System.currentTimeMillis();
        // Polls for up to 40 s of real time, sleeping 100 ms and idling each round. idle() moves
        // the Looper clock 300 ms per round, so a 30 s Looper delay would pass after about 10 s of
        // real time.
        while ((container.getChildCount() == 0) && (System.currentTimeMillis() - closedAt < 40000)) {
            Thread.sleep(100);
            idle();
        }
        // Requiring about 29 s of real time means the reload must wait on wall-clock time, not
        // only on the Looper's clock.
        assertTrue(System.currentTimeMillis() - closedAt >= 29000);
        assertEquals(1, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());
    }
}
