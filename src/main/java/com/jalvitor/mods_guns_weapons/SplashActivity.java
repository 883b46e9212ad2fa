/*
 * Shows a portrait screen with a bitmap read from the app's assets, a load button and a hidden
 * continue button. Pressing load starts a background thread that counts the shared progress field
 * to 100 twice with random sleeps, posting each step to the UI thread through uiHandler, and then
 * reveals the continue button. Continue resets the widgets and opens ContentActivity, forwarding
 * the image code extra this activity received. The options menu opens one of two URLs from string
 * resources or shows a consent dialog whose choice goes to the StartApp SDK and is recorded in
 * private shared preferences.
 */
package com.jalvitor.mods_guns_weapons;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    public static final String MYPREFS_PRGD_INFO = "prgd_myprefs";
    /**
     * Preference key that saveConsent sets to true once a consent choice has been saved.
     */
    private static final String SHARED_MYPREFS_PRGD_DELEGSHOWN = "prgd_delegshown";
    /**
     * Read from the launching intent; it becomes part of the asset file name and is passed on to
     * ContentActivity.
     */
    String imageCode;
    /**
     * Inserted into the asset path just before imageCode.
     */
    String imageVersion = "2";

    private TextView progressText;
    private ProgressBar progressBar;
    private Button loadButton;
    private Button continueButton;
    /**
     * Created during field initialisation on the thread that builds the activity, so runnables
     * posted to it run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by the loader thread and by runnables on the UI thread; counts from 0 to 100 in each
     * loading phase.
     */
    private int progress = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qlsuvzoys6et13t, menu);
        return true;
    }

    /**
     * Passes the user's consent selection to Start.io and remembers that the consent dialog was shown.
     */
    private void saveConsent(boolean consent) {
        // The timestamp stored with the consent is the current wall-clock time in milliseconds.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                consent);
        // commit writes the flag synchronously before returning.
        getSharedPreferences(MYPREFS_PRGD_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_PRGD_DELEGSHOWN, true).commit();
    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is only printed, or
     * when BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAssetBitmap(Context  ctx, String fileName) {
        Bitmap bitmap = null;
        AssetManager assetManager = ctx.getResources().getAssets();
        InputStream inputStream;

        try {
            inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Shows a consent dialog with two buttons. Depending which button was clicked,
     * {@link #saveConsent(boolean)} is called to pass that information to Start.io.
     */
    private void showConsentDialog(final Runnable callback) {

        View view = getLayoutInflater().inflate(R.layout.ex43vhmkqyptq, null);
        // The dialog uses a light, full-screen theme with no title bar.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(view);

        // cuando el usuario acepta
        Button buttonAccept = view.findViewById(R.id.Vgh4kvsmx);
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the options menu passes null, so only the consent is
                // saved.
                if (callback != null) {
                    callback.run();
                }
                // Save the user’s consent
                saveConsent(true);
                dialog.dismiss();
            }
        });

        // cuando el usuario rechaza
        Button buttonDecline = view.findViewById(R.id.hnnrucvhz);
        buttonDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                // Save the user’s consent
                saveConsent(false);
                dialog.dismiss();
            }
        });

        // cuando el usuario sale con el boton de atras o cancelar
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    // Save the user’s consent
                    saveConsent(false);
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The SDK is told about the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yxycytqns);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        // If the extra is absent, imageCode is null and string concatenation puts the text null
        // into the asset path.
        imageCode = intent.getStringExtra("smqef660pyf83");


        progressText = findViewById(R.id.Bihpirds);
        progressBar = findViewById(R.id.z8tgrg7airwb5d);

        final ImageView imageView = findViewById(R.id.dle5jzgetkej8);
        continueButton = findViewById(R.id.Z5bqmsmhktx2i);

        // The name is the fixed prefix, then imageVersion, then imageCode, then .jpg; for an
        // imageCode of 7 it ends in 27.jpg.
        Bitmap bitmap = loadAssetBitmap(this, "main/kpv6lcw7yltw54rlj"+imageVersion+imageCode+".jpg");

        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Hidden until the second loading phase finishes.
        continueButton.setVisibility(View.INVISIBLE);

        loadButton = findViewById(R.id.mmzy9sjg1ofyfrg);

        // Runs two simulated loading phases with random delays, then shows the continue button.
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Phase one waits 631 ms, then each of the 100 steps sleeps 8 to 331 ms, since
                // nextInt(324) returns 0 to 323.
                SystemClock.sleep(631);
                while (progress <100) {
                    progress++;
                    SystemClock.sleep(new Random().nextInt(324) + 8);

                    // The posted runnable reads progress when it runs, not when it is posted, so a
                    // later value can be shown.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.Fwtilgmwhbez));
                            progressBar.setProgress(progress);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.ddiy2ntkifhmhn));
                        // The second loop only runs if this reset reaches the UI thread during the
                        // 714 ms sleep that follows; otherwise progress is still 100 there.
                        progress = 0;
                    }
                });

                SystemClock.sleep(714);
                while (progress <100) {
                    progress++;
                    // Phase two is faster: each step sleeps 5 to 154 ms.
                    SystemClock.sleep(new Random().nextInt(150) + 5);

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.bhpdpndfx3ewl5esm));
                            progressBar.setProgress(progress);
                        }
                    });
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Showing continue here makes it available only after both phases have
                        // been posted.
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.Ffaayegl8mu4meg));

                    }
                });
            }
        };

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling load keeps a second loader thread from starting; the continue handler
                // enables it again.
                loadButton.setEnabled(false);
                new Thread(progressRunnable).start();

            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setText("");
                    progress = 0;
                    loadButton.setEnabled(true);
                    continueButton.setVisibility(View.INVISIBLE);

                    // The image code is forwarded under the same extra key that this activity
                    // read.
                    Intent contentIntent = new Intent(SplashActivity.this, ContentActivity.class);
                    contentIntent.putExtra("smqef660pyf83",imageCode);
                    startActivity(contentIntent);
                }


            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.zaxtqzxswddqwxwo: {
                // Any exception from startActivity, such as when no app can open the URL, is
                // swallowed, so the menu click does nothing visible.
                String url = getString(R.string.zreelgx);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                }catch (Exception e){}
                break;
            }
            case R.id.bcpq52sadz8p9zp: {
                String url = getString(R.string.Sqkmoywj);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                }catch (Exception e){}
                break;
            }
            case R.id.Ncovxkbaxhzcyl:{
                try
                {
                    // Passing null means closing the dialog runs no follow-up action.
                    showConsentDialog(null);
                }catch (Exception e){}
                break;
            }
        }
        // Every item, including ids not matched above, is reported as handled.
        return true;
    }

}
