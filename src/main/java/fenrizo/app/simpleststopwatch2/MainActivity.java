/*
 * Runs a minutes-seconds-hundredths stopwatch on one screen whose face is a coloured shape drawn
 * into a bitmap and set as the background of the digits view. onCreate builds the colour tables,
 * the colour and shape picker strips and the small icons. onResume reloads the chosen hue, digit
 * shade and shape from private preferences and redraws the face through bm, and each picker writes
 * its choice back to the same preferences. Tapping the digits starts or stops a CountDownTimer
 * whose ticks add elapsed time to the total in current_time, and a long press while stopped clears
 * it. Orientation sensor readings, received only between onResume and onPause, turn the digits
 * upright.
 */
package fenrizo.app.simpleststopwatch2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calldorado.Calldorado;
import com.calldorado.android.ui.SettingsActivity;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SensorEventListener {
    /**
     * Also names the private preferences file opened in onCreate.
     */
    static final String TAG = "SIMPLEST_STOPWATCH_2";
    LinearLayout ll_BGColor, ll_DigitalColor, ll_Shape, ll_customBlock;
    /**
     * Lookup tables indexed by the ids of the picker strip children: 360 hues for the face and 15
     * grey levels for the digits.
     */
    int[] BGColorArray, DigitsColorArray;
    FrameLayout FLDayMode;
    /**
     * n is the run state (0 stopped, 1 running); col_n, col_d and shape are the persisted indices
     * into BGColorArray, DigitsColorArray and ShapeArray; size is the side of the square face
     * bitmap in pixels.
     */
    int col_n, col_d, n, size,display_width,display_height,textSize,dpi,shape;
    int[] ShapeArray = {0, 1, 2, 3};
    CountDownTimer CDT;
    TextView tv_digits, tv_button, tv_title, tv_grab;
    /**
     * dayMode picks a white or black surround for shapes 0 to 2; fullScreen is true when shape 3
     * fills the whole background with the hue.
     */
    Boolean donated, dayMode, customBlockVisible, fullScreen,comment;
    RelativeLayout RLMain;
    Sensor mOrientation;
    SensorManager sensorManager;
    float sensorTempValue;

    SharedPreferences SP;
    SharedPreferences.Editor SPE;
    Long buffer, last_saved, time_on_stop;
    /**
     * Length of each countdown run, 24 hours in milliseconds; ticks turn into elapsed time by
     * subtracting the remaining time from it.
     */
    Long time = 86400000L;
    /**
     * Accumulated elapsed milliseconds shown on the face; it is kept across stops so the next
     * start continues from it.
     */
    Long current_time;


    private void initializeCalldorado() {
        Calldorado.startCalldorado(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //CALLDORADO INIT
        initializeCalldorado();

        //CRASHLYTICS INIT
        Fabric.with(this, new Crashlytics());

        // Below API 16 the window full-screen flag hides the status bar; the decor view call after
        // setContentView clears all system UI visibility flags.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.main);
        getWindow().getDecorView().setSystemUiVisibility(0);

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorTempValue = 0.0f;

        comment=false;
        SP = getSharedPreferences(TAG, MODE_PRIVATE);
        SPE = SP.edit();

        // Launch counter for the support dialog: the default 6 makes the first onCreate show it
        // and reset to 0, the next six increment 1 through 6, and the seventh shows it again. No
        // dialog appears once donated is stored true.
        if (SP.getBoolean("donated", false) == false) {
            int dc = SP.getInt("donation_count", 6);
            if (dc > 5) {
                SPE.putInt("donation_count", 0);
                SPE.apply();
                Fdialog();
            } else {
                dc++;
                SPE.putInt("donation_count", dc);
                SPE.apply();
            }
        }
        final Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
         dpi = metrics.densityDpi;

         display_height = display.getHeight();
         display_width = display.getWidth();

        // size is the shorter screen side minus 4 px, so the square face fits in either
        // orientation.
        if (display_height > display_width) {
            size = display_width - 4;
        } else {
            size = display_height - 4;
        }

        // Integer division truncates before scaling, e.g. size 716 at 320 dpi gives 716/320 = 2,
        // so textSize is 80.
        textSize = (size / dpi) * 40;
        BGColorArray = new int[360];
        // Hue i in degrees for i 0 to 359, so a strip child's id maps directly to its hue.
        for (int i = 0; i < 360; i++) {
            BGColorArray[i] = Color.HSVToColor(new float[]{i, 80, 100});
        }

        DigitsColorArray = new int[15];
        // Grey ramp from white at index 0 down in steps of 16, ending at 255 - 14*16 = 31 for
        // index 14.
        for (int i = 0; i < 15; i++) {
            DigitsColorArray[i] = Color.rgb((255 - (i * 16)), (255 - (i * 16)), (255 - (i * 16)));
        }


        dayMode = SP.getBoolean("dayMode", true);
        fullScreen = SP.getBoolean("fullScreen", false);
        RLMain = (RelativeLayout) findViewById(R.id.RL_main);

        // Initial surround only; bm repaints RLMain again on every face redraw.
        if (dayMode == true) {
            RLMain.setBackgroundColor(Color.WHITE);
        } else {
            RLMain.setBackgroundColor(Color.BLACK);
        }

        FLDayMode = (FrameLayout) findViewById(R.id.FLDayMode);

        // Day/night toggle icon: a 60 px dark disc of radius 60/2.2 whose left half (arc from 90
        // to 270 degrees) is overdrawn light. It stays hidden until the settings block opens.
        Bitmap dayModeIco = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas dayModeCanvas = new Canvas(dayModeIco);
        Paint paintDay = new Paint();
        paintDay.setColor(Color.DKGRAY);
        paintDay.setAntiAlias(true);
        dayModeCanvas.drawCircle(30F, 30F, 27.272726F, paintDay);
        Paint paintNight = new Paint();
        paintNight.setColor(Color.LTGRAY);
        paintNight.setAntiAlias(true);
        int size2 = 60;

        RectF oval = new RectF();
        oval.set(30 - size2 / 2.2F, 30 - size2 / 2.2F, 30 + size2 / 2.2F, 30 + size2 / 2.2F);

        dayModeCanvas.drawArc(oval, 90, 180, true, paintNight);
        FLDayMode.setBackgroundDrawable(new BitmapDrawable(getResources(), dayModeIco));
        FLDayMode.setOnClickListener(this);
        FLDayMode.setVisibility(View.INVISIBLE);

        tv_digits = (TextView) findViewById(R.id.tv_digits);
        tv_digits.setOnClickListener(this);
        tv_digits.setOnLongClickListener(this);
        tv_digits.setTextSize(textSize);

        tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);

        tv_grab = (TextView) findViewById(R.id.tv_grab);
        tv_grab.setOnClickListener(this);

        ll_BGColor = (LinearLayout) findViewById(R.id.ll_BGColor);
        ll_DigitalColor = (LinearLayout) findViewById(R.id.ll_DigitalColor);
        ll_Shape = (LinearLayout) findViewById(R.id.ll_shape);

        // Hue strip: each child's id is its hue index, which the click handler reads back to pick
        // the colour, redraw the face and commit it as "color".
        for (int i = 0; i < 360; i++) {
            LinearLayout ll = new LinearLayout(this);
            // Equal weights of 1 share the row width evenly among the 360 cells.
            ll.setLayoutParams(new LinearLayout.LayoutParams(display_width / 360, 60, 1F));
            ll.setBackgroundColor(BGColorArray[i]);
            ll.setId(i);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    col_n = v.getId();
                    tv_digits.setBackgroundDrawable(new BitmapDrawable(getResources(), bm(shape, size, col_n)));
                    SPE.putInt("color", col_n);
                    SPE.commit();

                }
            });
            ll_BGColor.addView(ll);
        }

        // Digit shade strip: the id indexes DigitsColorArray and recolours both the digits and the
        // grab handle before committing it as "digitsColor".
        for (int i = 0; i < 15; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new LinearLayout.LayoutParams(display_width / 15, 60, 1F));
            ll.setBackgroundColor(DigitsColorArray[i]);
            ll.setId(i);
            ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    col_d = v.getId();
                    tv_digits.setTextColor(DigitsColorArray[col_d]);
                    tv_grab.setTextColor(DigitsColorArray[col_d]);
                    SPE.putInt("digitsColor", col_d);
                    SPE.commit();

                }
            });
            ll_DigitalColor.addView(ll);
        }
        // Shape picker previews: 0 square, 1 circle, 2 rounded square, 3 rounded square with a
        // light disc, matching the case numbers drawn by bm.
        for (int i = 0; i < 4; i++) {
            LinearLayout ll = new LinearLayout(this);
            RectF rect = new RectF();
            rect.set(0, 0, 60, 60);
            Bitmap bm3 = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(bm3);
            Paint paint = new Paint();
            paint.setColor(Color.DKGRAY);
            paint.setAntiAlias(true);

            ll.setLayoutParams(new LinearLayout.LayoutParams(60, 60, 1F));

            ImageView im = new ImageView(this);
            im.setImageBitmap(bm3);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60, 1F);
            layoutParams.gravity = Gravity.CENTER;
            im.setLayoutParams(layoutParams);

            if (i == 1) {
                cs.drawCircle(30F, 30F, 30F, paint);
            }
            if (i == 2) {
                cs.drawRoundRect(rect, 10, 10, paint);
            }
            if (i == 0) {
                cs.drawRect(rect, paint);
            }
            if (i == 3) {
                Paint paint2 = new Paint();
                paint2.setColor(Color.LTGRAY);
                paint2.setAntiAlias(true);
                cs.drawRoundRect(rect, 10, 10, paint);
                cs.drawCircle(30F, 30F, 27F, paint2);

            }

            ll.setId(i);
            ll.addView(im);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shape 3 fills RLMain with the hue, so the day/night toggle is hidden as
                    // there is no white or black surround to switch; the fullScreen choice is
                    // stored with the shape.
                    shape = v.getId();
                    tv_digits.setBackgroundDrawable(new BitmapDrawable(getResources(), bm(shape, size, col_n)));
                    if (shape == 3) {
                        FLDayMode.setVisibility(View.INVISIBLE);
                        fullScreen = true;
                    } else {
                        FLDayMode.setVisibility(View.VISIBLE);
                        fullScreen = false;
                    }
                    SPE.putBoolean("fullScreen", fullScreen);
                    SPE.putInt("shape", shape);
                    SPE.commit();

                }
            });
            ll_Shape.addView(ll);
        }

        // The settings block starts collapsed; tv_grab toggles it in onClick, and its V or ^ text
        // shows which way it will move.
        ll_customBlock = (LinearLayout) findViewById(R.id.ll_custom_block);
        ll_customBlock.setVisibility(View.GONE);
        customBlockVisible = false;
        tv_grab.setText("V");
        // Grab handle background: a translucent black disc centred on the top edge of a 70x35
        // bitmap, so only its lower half is visible.
        Bitmap bm3 = Bitmap.createBitmap(70, 35, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(bm3);
        Paint paint = new Paint();
        paint.setColor(Color.argb(34, 0, 0, 0));
        paint.setAntiAlias(true);
        cs.drawCircle(35F, 0, 35, paint);
        tv_grab.setBackgroundDrawable(new BitmapDrawable(getResources(), bm3));

        // The stopwatch starts stopped at zero; current_time is not read from preferences, so a
        // recreated activity begins at 0.
        n = 0;
        current_time = 0L;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // settings1 opens the imported SettingsActivity as a new task with the stack cleared above
        // it and kept out of recents; settings2 opens the terms page in a browser.
        switch (item.getItemId()) {
            case R.id.action_settings1:
                Intent i = new Intent(this, SettingsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(i);
                return true;
            case R.id.action_settings2:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://ciamedia.com/general-terms-conditions/"));
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterListener in onPause so orientation events arrive only while the
        // screen is in front.
        sensorManager.registerListener(this, mOrientation, SensorManager.SENSOR_DELAY_NORMAL);


        // Defaults when nothing is stored: hue 195, white digits (shade 0) and the circle face.
        col_n = SP.getInt("color", 195);
        col_d = SP.getInt("digitsColor", 0);
        shape = SP.getInt("shape", 1);
        comment =SP.getBoolean("comment",false);

        tv_grab.setTextColor(DigitsColorArray[col_d]);

        // The digits view is four fifths of the face side, e.g. size 716 gives 716 - 143 = 573 px,
        // and the face bitmap is scaled into it as a background.
        tv_digits.setHeight(size - size / 5);
        tv_digits.setWidth(size - size / 5);
        tv_digits.setTextColor(DigitsColorArray[col_d]);

        tv_digits.setBackgroundDrawable(new BitmapDrawable(getResources(), bm(shape, size, col_n)));
    }

    /**
     * Draws the face into a side x side bitmap and, as a side effect, repaints RLMain: white or
     * black by dayMode for shapes 0 to 2, or the chosen hue for shape 3, whose bitmap stays
     * transparent. Shapes are centred with half-width side/2.2, e.g. side 716 gives half-width
     * 325.45 around centre 358, about 32.5 px of margin on each side.
     */
    public Bitmap bm(int shapeKind, int side, int colorIndex) {
        Bitmap bm2 = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(bm2);
        Paint paint = new Paint();
        int BGNoFullScreen;
        if (dayMode) {
            BGNoFullScreen = Color.WHITE;
        } else {
            BGNoFullScreen = Color.BLACK;
        }
        paint.setColor(BGColorArray[colorIndex]);
        paint.setAntiAlias(true);
        RectF rect = new RectF();
        rect.set(side / 2 - side / 2.2F, side / 2 - side / 2.2F, side / 2 + side / 2.2F, side / 2 + side / 2.2F);
        if (ShapeArray[shapeKind] == 1) {
            cs.drawCircle(side / 2, side / 2, side / 2.2F, paint);
            RLMain.setBackgroundColor(BGNoFullScreen);
        }
        if (ShapeArray[shapeKind] == 2) {
            // Corner radius is a twentieth of the side, e.g. 35 px for side 716.
            cs.drawRoundRect(rect, side / 20, side / 20, paint);
            RLMain.setBackgroundColor(BGNoFullScreen);
        }
        if (ShapeArray[shapeKind] == 0) {
            cs.drawRect(rect, paint);
            RLMain.setBackgroundColor(BGNoFullScreen);
        }
        if (ShapeArray[shapeKind] == 3) {
            RLMain.setBackgroundColor(BGColorArray[colorIndex]);
        }
        return bm2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_digits:
                // n toggles between running and stopped; the screen is kept awake only while the
                // timer runs.
                if (n == 0) {
                    set(time);
                    n = 1;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else if (n == 1) {
                    if (CDT != null) {
                        CDT.cancel();
                    }
                    // time_on_stop records the total at the moment of stopping; the next start
                    // resumes from current_time through set.
                    time_on_stop = current_time;
                    n = 0;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;

            // Opening the settings block shows the action bar and, unless the full-screen shape is
            // chosen, the day/night toggle; closing hides both.
            case R.id.tv_grab:
                if (customBlockVisible) {
                    ll_customBlock.setVisibility(View.GONE);
                    if (getActionBar() != null) {
                        getActionBar().hide();
                    }
                    FLDayMode.setVisibility(View.INVISIBLE);
                    tv_grab.setText("V");
                } else {
                    ll_customBlock.setVisibility(View.VISIBLE);
                    if (getActionBar() != null) {
                        getActionBar().show();
                    }
                    if (fullScreen == false) {
                        FLDayMode.setVisibility(View.VISIBLE);
                    }
                    tv_grab.setText("^");
                }
                customBlockVisible = !customBlockVisible;
                break;


            // Flips the surround directly; the face bitmap for shapes 0 to 2 does not depend on
            // dayMode, so no redraw is needed, and the toggle is hidden for shape 3.
            case R.id.FLDayMode:
                if (dayMode) {
                    RLMain.setBackgroundColor(Color.BLACK);
                } else {
                    RLMain.setBackgroundColor(Color.WHITE);
                }
                dayMode = !dayMode;
                SPE.putBoolean("dayMode", dayMode);
                SPE.commit();


        }
    }

    /**
     * Starts a 24 h countdown ticking every 10 ms. buf captures the total at start, so each tick
     * shows that total plus the time elapsed in this run: buf 5000 and millisUntilFinished
     * 86398770 give 86400000 - 86398770 + 5000 = 6230 ms.
     */
    public void set(long duration) {
        final long buf = current_time;

        CDT = new CountDownTimer(duration, 10) {

            @Override
            public void onFinish() {
                // Restarts the same timer when the 24 h run ends so ticks keep arriving.
                CDT.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                current_time = time - millisUntilFinished + buf;
                tv_digits.setText(correction(current_time));
                // Records the latest total and the wall-clock time of that tick.
                buffer = current_time;
                last_saved = System.currentTimeMillis();
            }
        };
        CDT.start();
    }

    /**
     * Formats milliseconds as mm:ss.hh, dropping whole hours: 3723456 ms gives 62 min, shown as
     * 02, then 3723 s % 60 = 03 and 456/10 = 45, so "02:03.45".
     */
    public String correction(long millis) {

        int minutes = (int) (millis / 1000 / 60);

        if (minutes > 59) {
            minutes = minutes % 60;
        }

        String mn, sc, ms;

        mn = String.valueOf(minutes);
        // Each field is at most two digits after the modulo and division, so one leading zero is
        // all the padding needed.
        if (mn.length() == 1) {
            mn = "0" + mn;
        }
        sc = String.valueOf((millis / 1000) % 60);
        if (sc.length() == 1) {
            sc = "0" + sc;
        }
        ms = String.valueOf((millis % 1000) / 10);
        if (ms.length() == 1) {
            ms = "0" + ms;
        }
        return mn + ":" + sc + "." + ms;

    }

    /**
     * Support dialog with a scrollable about text. Rate stores the comment flag and opens the
     * app's store page, later stores donated false so the launch counter keeps running, and donate
     * stores donated true, which stops onCreate from showing the dialog again, then opens a
     * payment page.
     */
    public void Fdialog() {
        TextView S = new TextView(this);
        S.setText(getResources().getString(R.string.about));
        S.setTextColor(Color.BLACK);
        ScrollView svS = new ScrollView(this);
        svS.addView(S);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("");
        dialog.setView(svS);

         dialog.setNegativeButton(getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                comment =true;
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fenrizo.app.simpleststopwatch2")));
                SPE.putBoolean("comment",comment);
                SPE.commit();
            }
        });


        dialog.setNeutralButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPE.putBoolean("donated", false);
                SPE.commit();
                dialog.cancel();
            }
        });

        dialog.setPositiveButton(getResources().getString(R.string.donate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SPE.putBoolean("donated", true);
                SPE.commit();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID")));
                dialog.cancel();
            }
        });

        dialog.show();

    }

    @Override
    public boolean onLongClick(View v) {
        // Reset only acts while stopped, so a running timer is not cleared by a long press;
        // returning true consumes the press so no click follows.
        if (n == 0) {
            tv_digits.setText("00:00.00");
            current_time = 0L;
            n = 0;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending ticks so the timer stops updating views once the activity is destroyed.
        if (CDT != null) {
            CDT.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        // diff compares the first sensor value with the previous event's and is only logged.
        float diff = (Math.abs(sensorTempValue) - Math.abs(event.values[SensorManager.DATA_X]));

        // Rotates the digits by the sensor's third value: within 42 either way upright, at 48 or
        // more 90 degrees, at -48 or less 270; readings between 42 and 48 in size leave the
        // rotation unchanged.
        if (z < 42 && z > -42) {
            tv_digits.setRotation(0F);
        }

        if (z >= 48) {
            tv_digits.setRotation(90F);
        }

        if (z <=- 48) {
            tv_digits.setRotation(270F);
        }
        Log.i("   | x= "+x +"|  y= "+ y+"|  z= "+ z+"|", "diff = " + Math.abs(diff));
        // Kept for the next event's diff.
        sensorTempValue = event.values[SensorManager.DATA_X];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
