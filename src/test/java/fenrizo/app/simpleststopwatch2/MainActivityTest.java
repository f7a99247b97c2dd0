/*
 * Drives MainActivity under Robolectric with simulated taps and long presses, moves the main
 * looper's fake clock forward so the running count ticks, and reads back digit text, pixels,
 * colours, window flags, shown dialogs, started intents and stored preferences. The helpers at the
 * top wrap those reads so each test can compare plain values. Every launch within one test shares
 * the application's preferences, so a later launch sees the choices and the launch count left by
 * an earlier one.
 */
package fenrizo.app.simpleststopwatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.calldorado.android.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode is needed so that getPixel on the shape bitmap returns the colours the
 * activity actually drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Expected opaque pixels for full-saturation, full-value hues 195, 120 and 0; for example, hue
     * 195 lies between cyan and blue, so green is 255 × (240 − 195) / 60 ≈ 191 = 0xBF.
     */
    static final int HUE_195 = 0xFF00BFFF, HUE_120 = 0xFF00FF00, HUE_0 = 0xFFFF0000;

    private static MainActivity launch() {
        // setup() runs create, start, resume and visible, so the views are laid out and their
        // listeners are attached before any click.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Advances the looper's clock and runs every task due within that span, which is how a
        // running count moves forward without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.TAG, Context.MODE_PRIVATE);
    }

    private static Bitmap shapeBitmap(MainActivity a) {
        // The cast throws if the digits view's background is not a bitmap drawable, so every
        // caller depends on the activity painting its shape into a bitmap.
        return ((BitmapDrawable) a.tv_digits.getBackground()).getBitmap();
    }

    private static int centre(MainActivity a) {
        Bitmap b = shapeBitmap(a);
        // For a 400-pixel-square bitmap this reads the pixel at (200, 200).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int background(MainActivity a) {
        return ((ColorDrawable) a.RLMain.getBackground()).getColor();
    }

    private static boolean keepsScreenOn(MainActivity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static AlertDialog clickPrompt(int button) {
        // Button clicks on an AlertDialog are delivered through a looper message, so the 100 ms
        // idle that follows lets the app's click handler run and the dialog close before the
        // caller checks anything.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(button).performClick();
        idle(100);
        return prompt;
    }

    @Test
    public void launchShowsZeroOnTheDefaultCircleWithPanelAndActionBarHidden() {
        MainActivity a = launch();
        assertEquals("00:00.00", a.tv_digits.getText().toString());
        assertEquals(HUE_195, centre(a));
        // A zero pixel is fully transparent, so the default shape leaves its corner clear.
        assertEquals(0, shapeBitmap(a).getPixel(2, 2));
        assertEquals(Color.WHITE, background(a));
        assertEquals("V", a.tv_grab.getText().toString());
        assertEquals(View.GONE, a.ll_customBlock.getVisibility());
        assertEquals(View.INVISIBLE, a.FLDayMode.getVisibility());
        assertFalse(a.getActionBar().isShowing());
        // These log tags show that both SDK start calls ran during launch.
        assertFalse(ShadowLog.getLogsForTag("Calldorado").isEmpty());
        assertEquals("Crashlytics started (stand-in)", ShadowLog.getLogsForTag("Fabric").get(0).msg);
    }

    /** The host's clock moves a few ms while a tap changes the window's flags, so a shown time is checked within 50 ms. */
    private static void assertShownFrom(long millis, MainActivity a) {
        String t = a.tv_digits.getText().toString();
        // Reads the MM:SS.CC text back as milliseconds, so "00:01.23" gives 0 × 60000 + 1 × 1000 +
        // 23 × 10 = 1230.
        long shown = Long.parseLong(t.substring(0, 2)) * 60000 + Long.parseLong(t.substring(3, 5)) * 1000 + Long.parseLong(t.substring(6)) * 10;
        // The lower bound is inclusive and the upper bound exclusive, so with millis 1230 the
        // accepted readings run from 00:01.23 to 00:01.27.
        assertTrue(t + " from " + millis, shown >= millis && shown < millis + 50);
    }

    @Test
    public void tapsStartStopAndContinueTheCount() {
        MainActivity a = launch();
        a.tv_digits.performClick();
        idle(1230);
        assertShownFrom(1230, a);
        // While the count runs, the window's keep-screen-on flag must be set; stopping clears it
        // again.
        assertTrue(keepsScreenOn(a));

        a.tv_digits.performClick();
        assertFalse(keepsScreenOn(a));
        String stopped = a.tv_digits.getText().toString();
        idle(5000);
        // Five idle seconds leave a stopped count unchanged, which shows that no tick is still
        // scheduled.
        assertEquals(stopped, a.tv_digits.getText().toString());

        a.tv_digits.performClick();
        idle(500);
        // The count resumes from its stopped value rather than from zero: 1230 + 500 = 1730.
        assertShownFrom(1730, a);
    }

    @Test
    public void destroyingTheActivityEndsARunningCount() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        a.tv_digits.performClick();
        idle(1000);
        // After destroy, a further idle second must leave the text unchanged, so no tick may
        // outlive the activity.
        controller.pause().stop().destroy();
        String shown = a.tv_digits.getText().toString();
        idle(1000);
        assertEquals(shown, a.tv_digits.getText().toString());
    }

    @Test
    public void longPressResetsOnlyWhileStopped() {
        MainActivity a = launch();
        a.tv_digits.performClick();
        idle(1000);
        // A long press returns true even while the count runs, yet it leaves the count alone: 1000
        // + 500 = 1500.
        assertTrue(a.tv_digits.performLongClick());
        idle(500);
        assertShownFrom(1500, a);

        a.tv_digits.performClick();
        a.tv_digits.performLongClick();
        assertEquals("00:00.00", a.tv_digits.getText().toString());
        a.tv_digits.performClick();
        idle(100);
        assertShownFrom(100, a);
    }

    @Test
    public void correctionWrapsMinutesAndPadsEachField() {
        MainActivity a = launch();
        // 3723450 ms is one hour, 2 min and 3.45 s, and the hour is dropped; exactly one hour
        // shows zero; 61010 ms gives 10 ms, which is one centisecond padded to "01".
        assertEquals("02:03.45", a.correction(3723450L));
        assertEquals("00:00.00", a.correction(3600000L));
        assertEquals("01:01.01", a.correction(61010L));
    }

    @Test
    public void tabShowsAndHidesThePanelActionBarAndToggle() {
        MainActivity a = launch();
        a.tv_grab.performClick();
        assertEquals(View.VISIBLE, a.ll_customBlock.getVisibility());
        // There are 360 hue swatches, 15 digit-colour swatches and 4 shapes; swatch 120 gives hue
        // 120, as the next test checks.
        assertEquals(360, a.ll_BGColor.getChildCount());
        assertEquals(15, a.ll_DigitalColor.getChildCount());
        assertEquals(4, a.ll_Shape.getChildCount());
        assertTrue(a.getActionBar().isShowing());
        assertEquals(View.VISIBLE, a.FLDayMode.getVisibility());
        assertEquals("^", a.tv_grab.getText().toString());

        a.tv_grab.performClick();
        assertEquals(View.GONE, a.ll_customBlock.getVisibility());
        assertFalse(a.getActionBar().isShowing());
        assertEquals(View.INVISIBLE, a.FLDayMode.getVisibility());
        assertEquals("V", a.tv_grab.getText().toString());
    }

    @Test
    public void hueSwatchRepaintsTheShapeAndStoresColor() {
        MainActivity a = launch();
        a.ll_BGColor.getChildAt(120).performClick();
        assertEquals(HUE_120, centre(a));
        // The default of −1 is there so that a missing key cannot pass as a stored index.
        assertEquals(120, prefs().getInt("color", -1));
    }

    @Test
    public void greySwatchColoursDigitsAndTabAndStoresDigitsColor() {
        MainActivity a = launch();
        a.ll_DigitalColor.getChildAt(14).performClick();
        assertEquals(Color.rgb(31, 31, 31), a.tv_digits.getCurrentTextColor());
        assertEquals(Color.rgb(31, 31, 31), a.tv_grab.getCurrentTextColor());
        assertEquals(14, prefs().getInt("digitsColor", -1));
    }

    @Test
    public void shapesDrawAndFullScreenColoursTheLayoutAndHidesTheToggle() {
        MainActivity a = launch();
        a.tv_grab.performClick();
        // For a side of 400 pixels, corner is 20 and inner is 48, so shapes are told apart by
        // whether they fill a point 5% or 12% in from the top-left.
        int side = shapeBitmap(a).getWidth(), corner = side * 5 / 100, inner = side * 12 / 100;

        a.ll_Shape.getChildAt(0).performClick();
        assertEquals(HUE_195, shapeBitmap(a).getPixel(corner, corner));
        a.ll_Shape.getChildAt(2).performClick();
        // Shape 2 clears the 5% point but fills the 12% point; shape 1 clears both and still fills
        // the centre.
        assertEquals(0, shapeBitmap(a).getPixel(corner, corner));
        assertEquals(HUE_195, shapeBitmap(a).getPixel(inner, inner));
        a.ll_Shape.getChildAt(1).performClick();
        assertEquals(0, shapeBitmap(a).getPixel(inner, inner));
        assertEquals(HUE_195, centre(a));

        a.ll_Shape.getChildAt(3).performClick();
        // Shape 3 leaves the bitmap clear and puts the hue on the whole layout instead, while
        // storing both the shape index and the fullScreen flag.
        assertEquals(0, centre(a));
        assertEquals(HUE_195, background(a));
        assertEquals(View.INVISIBLE, a.FLDayMode.getVisibility());
        assertEquals(3, prefs().getInt("shape", -1));
        assertTrue(prefs().getBoolean("fullScreen", false));
        a.tv_grab.performClick();
        // Opening and closing the panel again must not bring the day/night toggle back while full
        // screen is on.
        a.tv_grab.performClick();
        assertEquals(View.INVISIBLE, a.FLDayMode.getVisibility());

        a.ll_Shape.getChildAt(1).performClick();
        assertEquals(Color.WHITE, background(a));
        assertEquals(View.VISIBLE, a.FLDayMode.getVisibility());
        // The default of true means this check passes only if false was actually written.
        assertFalse(prefs().getBoolean("fullScreen", true));
    }

    @Test
    public void dayNightToggleSwitchesTheBackgroundAndStoresDayMode() {
        MainActivity a = launch();
        a.tv_grab.performClick();
        a.FLDayMode.performClick();
        assertEquals(Color.BLACK, background(a));
        assertFalse(prefs().getBoolean("dayMode", true));
        a.FLDayMode.performClick();
        assertEquals(Color.WHITE, background(a));
        assertTrue(prefs().getBoolean("dayMode", false));
    }

    @Test
    public void storedChoicesComeBackOnTheNextLaunchAndOnResume() {
        MainActivity first = launch();
        first.tv_grab.performClick();
        first.FLDayMode.performClick();
        first.ll_BGColor.getChildAt(120).performClick();
        first.ll_DigitalColor.getChildAt(14).performClick();
        first.ll_Shape.getChildAt(3).performClick();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity next = controller.get();
        // In full screen the stored hue 120 colours the layout itself, so the background shows it
        // on the next launch.
        assertEquals(HUE_120, background(next));
        assertEquals(Color.rgb(31, 31, 31), next.tv_digits.getCurrentTextColor());
        next.tv_grab.performClick();
        assertEquals(View.INVISIBLE, next.FLDayMode.getVisibility());
        next.ll_Shape.getChildAt(1).performClick();
        // Leaving full screen shows black because the night mode chosen in the first launch was
        // stored.
        assertEquals(Color.BLACK, background(next));

        prefs().edit().putInt("color", 0).commit();
        // commit() writes at once, so the colour read during resume is already 0, which shows that
        // onResume repaints the shape from the stored colour.
        controller.pause().resume();
        assertEquals(HUE_0, centre(next));
    }

    @Test
    public void promptShowsOnTheFirstLaunchAndEverySeventhAfter() {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            int before = ShadowDialog.getShownDialogs().size();
            launch();
            // A launch counts as showing the prompt when the total number of shown dialogs has
            // grown during it.
            shown.add(ShadowDialog.getShownDialogs().size() > before);
        }
        assertEquals(Arrays.asList(true, false, false, false, false, false, false, true), shown);
    }

    @Test
    public void rateOpensTheStorePageAndStoresComment() {
        MainActivity a = launch();
        clickPrompt(AlertDialog.BUTTON_NEGATIVE);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("details?id=fenrizo.app.simpleststopwatch2"));
        assertTrue(prefs().getBoolean("comment", false));
    }

    @Test
    public void laterClosesThePrompt() {
        MainActivity a = launch();
        AlertDialog prompt = clickPrompt(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Because the default is true, this passes only if launching already stored donated as
        // false.
        assertFalse(prefs().getBoolean("donated", true));
    }

    @Test
    public void donateOpensTheDonationPageAndThePromptNeverComesBack() {
        MainActivity a = launch();
        clickPrompt(AlertDialog.BUTTON_POSITIVE);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://www.paypal.com/cgi-bin/webscr"));
        assertTrue(prefs().getBoolean("donated", false));

        int before = ShadowDialog.getShownDialogs().size();
        // Eight launches reach past the eighth launch, where the prompt would otherwise come back,
        // as the prompt test shows.
        for (int i = 0; i < 8; i++) {
            launch();
        }
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void menuOpensCallerIdSettingsAndTheTermsPage() {
        MainActivity a = launch();
        RoboMenu menu = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(menu));

        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.action_settings1)));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The intent must resolve to an activity that builds and stays open.
        assertFalse(Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().isFinishing());

        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.action_settings2)));
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://ciamedia.com/general-terms-conditions/", terms.getDataString());
    }

    @Test
    public void tiltTurnsTheDigitsPastTheThresholdsAndHoldsInBetween() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is registered before launch so that the activity can find it when it asks the
        // sensor manager.
        shadowOf(sensors).addSensor(orientation);
        MainActivity a = launch();

        float[][] rollAndRotation = {
                {48, 90}, {45, 90}, {42, 90}, {41.9f, 0}, {-45, 0}, {-48, 270}, {-42, 270}, {-41.9f, 0}};
        for (float[] step : rollAndRotation) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{0, 0, step[0]}).build());
            assertEquals("roll " + step[0], step[1], a.tv_digits.getRotation(), 0f);
        }
    }
}
