/*
 * Sets up an ad-supported screen whose behaviour depends on a small line-based config fetched over
 * HTTP on a background thread. The thread packs the parsed values into a Bundle and sends them to
 * a main-thread Handler, which copies them into the dialog fields and decides from the consent
 * code whether a consent dialog must come first. After consent is answered, or if it was recorded
 * earlier or is not needed, the ad splash is shown and, for status 3 with a URL starting with
 * "mark", a delayed dialog that opens that URL. Without an active network an exit dialog closes
 * the activity instead, and no config is fetched.
 */
package com.jalvitor.mods_guns_weapons;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * Preferences file used by both saveConsent and runWithConsent, so the flag written by one is
     * the flag read by the other.
     */
    public static final String MYPREFS_PRGD_INFO = "prgd_myprefs";
    /**
     * Key of the boolean that saveConsent sets to true; while it is absent, getBoolean returns the
     * default false and runWithConsent shows the dialog when consent is required.
     */
    private static final String SHARED_MYPREFS_PRGD_DELEGSHOWN ="prgd_delegshown";
    /**
     * Set in handleMessage on the main thread and read by showUrlDialog when it runs, so that
     * dialog only has real text after the config message has been handled.
     */
    String dialogUrl;
    String dialogTitle;
    String dialogMessage;
    String remoteExtraText;
    String countryConsentInfo;
    /**
     * Written on the main thread after the worker thread has started; volatile makes that write
     * visible to the worker's spin loop, which would otherwise be allowed to spin forever on a
     * stale null.
     */
    volatile Handler messageHandler;
    /**
     * Only membership matters: a locale country found here makes the consent code start with "1",
     * which asks for the consent dialog.
     */
    String[] euCountryCodes ={  "NO", "DK", "EE", "IT", "LV", "LT", "MC", "AT", "ME", "YT", "RE", "MF", "BG", "FI",
                                "HR", "CY", "IE", "CZ", "BE", "FR", "DE", "GR", "BM", "AX", "PL", "NC", "TF", "AI",
                                "SE", "GB", "GI", "HU", "PN", "SX", "AW", "CW", "SM", "VA", "JE", "GG", "PM", "GL",
                                "BL", "SI", "ES", "AD", "MQ", "WF", "PF", "IO", "VG", "KY", "FK", "MS", "GF", "GP",
                                "TC", "IS", "LI", "EU", "SK", "SH", "LU", "MT", "GS", "NL", "PT", "RO" };

    /**
     * Non-cancelable info dialog built from the fetched title and message; its OK button opens
     * dialogUrl through ACTION_VIEW.
     */
    final Runnable showUrlDialog =new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder builder;
                // Material alert theme from API 21 up, the builder's default theme below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(MainActivity.this);
                }
                builder.setTitle(dialogTitle)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL is parsed at click time, so it uses whatever dialogUrl
                                // holds then.
                                final Uri localUri = Uri.parse(dialogUrl);
                                final Intent intentToShow = new Intent(Intent.ACTION_VIEW, localUri);
                                try {
                                    // Throws if no installed app handles the URI; that exception
                                    // is swallowed, leaving the dialog simply dismissed.
                                    startActivity(intentToShow);
                                } catch (Exception er) {
                                }
                            }
                        })
                        .setMessage(dialogMessage)
                        .show();
            } catch (Exception exc) {}
        }
    };

    /**
     * Shown from onCreate when no active network exists; since the dialog cannot be cancelled, OK
     * is the only way out and it finishes the activity.
     */
    final Runnable showExitDialog =new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(MainActivity.this);
                }
                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(getString(R.string.Maid5pi4)).setCancelable(false)
                        .setTitle(getString(R.string.Alktcssj60fx7dr))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            } catch (Exception exc) {}
        }
    };

    /**
     * Returning true makes the inflated menu visible; its items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qlsuvzoys6et13t, menu);
        return true;
    }

    public void onBackPressed()
    {
        // The ad SDK gets the back press first, then the default behaviour finishes the activity
        // as usual.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Stores the given choice with the ad SDK and marks the dialog as shown, so runWithConsent skips
     * it on later launches. commit() writes synchronously, so the flag is saved before the dialog
     * is dismissed.
     */
    private void saveConsent(final boolean consent){
        StartAppSDK.setUserConsent(MainActivity.this, "pas", System.currentTimeMillis(),consent);
        getSharedPreferences(MYPREFS_PRGD_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_PRGD_DELEGSHOWN, true).commit();
    }

    /**
     * Shows a full-screen consent layout with decline and accept buttons; consentRunnable is the
     * deferred work from runWithConsent, or null when the dialog is reopened from the menu.
     */
    private void showConsentDialog( final Runnable consentRunnable){
        View view = getLayoutInflater().inflate(R.layout.ex43vhmkqyptq, null);
        final Dialog consentDialog = new Dialog(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
        consentDialog.setContentView(view);

        Button buttonDecline = view.findViewById(R.id.hnnrucvhz);
        buttonDecline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The deferred work runs before the choice is saved, so the splash starts while
                // the dialog is still being dismissed.
                if (null != consentRunnable) consentRunnable.run();
                saveConsent(false);
                consentDialog.dismiss();
            }});

        Button buttonAccept = view.findViewById(R.id.Vgh4kvsmx);
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (null != consentRunnable) consentRunnable.run();
                saveConsent(true);
                consentDialog.dismiss();
            }});

        // Back press cancels the dialog; with a runnable this counts as a decline, but with null
        // (the menu case) nothing is saved and the stored choice stays unchanged.
        consentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != consentRunnable) {
                    consentRunnable.run();
                    saveConsent(false);
                }
            }});
        consentDialog.show();
    }

    /**
     * Example: the flag is already true, so the work runs at once even for "1:FR"; with the flag
     * false and shouldShowConsent true, the work is deferred until a button or cancel in the
     * consent dialog.
     */
    private void runWithConsent(final boolean shouldShowConsent,final Runnable afterConsentFunction){
        if (getSharedPreferences(MYPREFS_PRGD_INFO, Context.MODE_PRIVATE).getBoolean(SHARED_MYPREFS_PRGD_DELEGSHOWN,false)||!shouldShowConsent) afterConsentFunction.run();
        else {
            showConsentDialog(afterConsentFunction);
        }
    }

    /**
     * The worker thread is started before messageHandler is assigned; the worker's spin loop
     * covers that gap, and handleMessage can only run after onCreate returns because both use the
     * main thread.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String AppId = getString(R.string.V0uqwp8wqy9mmmg);
        StartAppSDK.init(this, AppId, true);
        // Turns off the SDK's own splash, so the splash shown here is the explicit showSplash call
        // made after consent.
        StartAppAd.disableSplash();
        // Runs on its own thread because network I/O on the main thread throws
        // NetworkOnMainThreadException. Every field it sends is non-null, since the defaults are
        // empty strings, so the handler can call startsWith on them.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String messageSt=  "";
                String extraSt=  "";
                String urlSt=  "";
                String titleSt=  "";
                // Sent as the "i" query parameter of the config request.
                String consentKey= getString(R.string.Vttpmbza0);
                String countryCode = "";
                int res = 0;
                // Starts as "0" and gains a leading "1" only for listed countries.
                String countryConsentCode="0";

                // From API 24 the primary locale comes from the locale list; older versions expose
                // a single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    countryCode = getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    countryCode = getResources().getConfiguration().locale.getCountry();
                }

                // Example: country "FR" gives "1:FR", "US" gives "0:US", and an empty country
                // gives "0:".
                if (Arrays.asList(euCountryCodes).contains(countryCode)) countryConsentCode="1";
                countryConsentCode+=":"+countryCode;

                try {
                    // Request URL is the base from resources plus "?i=" and the key; any failure
                    // to connect or read lands in the empty catch, keeping the defaults.
                    URL DataUrl = new URL(getString(R.string.Sgdh9lpka4)+ "?i="+ consentKey);
                    HttpURLConnection connection = (HttpURLConnection) DataUrl.openConnection();
                    connection.connect();
                    // Any response code other than 200 leaves all defaults, including the
                    // locale-based consent code, in place.
                    int response = connection.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        try {
                            // Pre-filled with empty strings so lines the server omits read as ""
                            // rather than null; only the first ten slots can be filled.
                            String[] arr = {"", "", "", "", "", "", "", "","","","","",""};
                            String resLine;
                            int lineCount = 0;
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            // & does not short-circuit, so when lineCount reaches 10 one more line
                            // is read and discarded before the loop ends.
                            while(((resLine = bufferedReader.readLine()) != null) & (lineCount < 10)) {
                                arr[lineCount] = resLine;
                                lineCount += 1;
                            }
                            res = Integer.parseInt(arr[0]);
                            // Reply layout used here: 0 status, 1 consent code, 2 extra text, 3
                            // title, 4 message, 5 URL.
                            if (res!=0) {
                                countryConsentCode = arr[1];
                                titleSt = arr[3];
                                urlSt = arr[5];
                                extraSt = arr[2];
                                messageSt = arr[4];
                            }else{
                                // With status 0 only the consent code is taken from the server;
                                // title, message and URL stay empty.
                                countryConsentCode = arr[1];
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                    else {
                        connection.disconnect();
                    }
                }catch (Exception e) {}

                // Wait until the UI thread has created the handler.
                while (messageHandler ==null){};
                // These keys must match the ones read in handleMessage; getString on a missing key
                // would return null and break the startsWith calls.
                Message message = messageHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("y2x8ptb80",extraSt);
                bundle.putInt("Hm1snopzwda8huwdb",res);
                bundle.putString("gevggsniq38elcsmu",countryConsentCode);
                bundle.putString("Wcey3xcbm",messageSt);
                bundle.putString("pi0vy0tjv",titleSt);
                bundle.putString("Sr88d5pwzrtw",urlSt);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }
        };

        // Only the presence of an active network is checked, not whether it is actually connected
        // or reachable.
        Boolean isConnected ;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) isConnected = true;
        else isConnected = false;
        // Without a network no message is ever sent, so the consent dialog, splash and URL dialog
        // never appear on this path.
        if(isConnected){ new Thread(runnable).start();}
        else {  showExitDialog.run(); }  
        // Created on the main thread in onCreate, so it is bound to the main looper and
        // handleMessage runs where dialogs can be shown.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Bundle bundle = message.getData();
                int status;
                dialogUrl = bundle.getString("Sr88d5pwzrtw");
                dialogTitle = bundle.getString("pi0vy0tjv");
                status = bundle.getInt("Hm1snopzwda8huwdb");
                remoteExtraText = bundle.getString("y2x8ptb80");
                countryConsentInfo = bundle.getString("gevggsniq38elcsmu");
                dialogMessage = bundle.getString("Wcey3xcbm");

                // Example: "1:FR" or a server reply of "1" gives true; "0:US" or an empty string
                // gives false.
                boolean shouldShowConsent = countryConsentInfo.startsWith("1");
            
            runWithConsent(shouldShowConsent, new Runnable(){
                public void run(){    
                    // savedInstanceState is the Bundle passed to onCreate; the splash uses the SKY
                    // theme.
                    StartAppAd.showSplash(MainActivity.this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.SKY)
                    );

                    StartAppAd.disableAutoInterstitial();
                    // Automatic interstitials are disabled here, but the preference still sets 64
                    // seconds between them.
                    StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(64));
                    // The non-short-circuit & is harmless because dialogUrl defaults to "" and is
                    // never null; the dialog is posted 264 ms later on the main thread, after the
                    // splash call.
                    if ((status == 3)&(dialogUrl.startsWith("mark"))) new Handler().postDelayed(showUrlDialog,264);
                }});           
            }
        };

        setContentView(R.layout.activity_main);
        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each level has a text button and an image button that open SplashActivity with the
        // same extra, the level number "1" to "6" as a string.
        Button buttonlevel1a = findViewById(R.id.Jlntcjlfoan9kj4a);
        // Each text button is labelled with the same resource string followed by its level number.
        buttonlevel1a.setText(getString(R.string.qeya83a)+" 1");
        Button imageButtonlevel1 = findViewById(R.id.ky2mnxrhwa8mcbzc);
        buttonlevel1a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(MainActivity.this, SplashActivity.class);
                // SplashActivity reads this extra to learn which level was chosen.
                intent1.putExtra("smqef660pyf83", "1");
                startActivity(intent1);
            }
        });
        imageButtonlevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
                intent2.putExtra("smqef660pyf83", "1");
                startActivity(intent2);
            }
        });
        Button buttonlevel2a = findViewById(R.id.nthghnk5x975xi);
        buttonlevel2a.setText(getString(R.string.qeya83a)+" 2");
        Button imageButtonlevel2 = findViewById(R.id.gtv6hrsaxuvoidq9);
        buttonlevel2a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(MainActivity.this, SplashActivity.class);
                intent1.putExtra("smqef660pyf83", "2");
                startActivity(intent1);
            }
        });
        imageButtonlevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
                intent2.putExtra("smqef660pyf83", "2");
                startActivity(intent2);
            }
        });
        Button buttonlevel3a = findViewById(R.id.Hy4q08j);
        buttonlevel3a.setText(getString(R.string.qeya83a)+" 3");
        Button imageButtonlevel3 = findViewById(R.id.yfyqvv4p3vlc);
        buttonlevel3a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(MainActivity.this, SplashActivity.class);
                intent1.putExtra("smqef660pyf83", "3");
                startActivity(intent1);
            }
        });
        imageButtonlevel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
                intent2.putExtra("smqef660pyf83", "3");
                startActivity(intent2);
            }
        });
        Button buttonlevel4a = findViewById(R.id.Zpnov86tj);
        buttonlevel4a.setText(getString(R.string.qeya83a)+" 4");
        Button imageButtonlevel4 = findViewById(R.id.uiisokaynin);
        buttonlevel4a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(MainActivity.this, SplashActivity.class);
                intent1.putExtra("smqef660pyf83", "4");
                startActivity(intent1);
            }
        });
        imageButtonlevel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
                intent2.putExtra("smqef660pyf83", "4");
                startActivity(intent2);
            }
        });
        Button buttonlevel5a = findViewById(R.id.bh1wegmabt8);
        buttonlevel5a.setText(getString(R.string.qeya83a)+" 5");
        Button imageButtonlevel5 = findViewById(R.id.Iccpfuw);
        buttonlevel5a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(MainActivity.this, SplashActivity.class);
                intent1.putExtra("smqef660pyf83", "5");
                startActivity(intent1);
            }
        });
        imageButtonlevel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
                intent2.putExtra("smqef660pyf83", "5");
                startActivity(intent2);
            }
        });
        Button buttonlevel6a = findViewById(R.id.Dmmb83fvcswaxqyg);
        buttonlevel6a.setText(getString(R.string.qeya83a)+" 6");
        Button imageButtonlevel6 = findViewById(R.id.ybz3g3hulritls);
        buttonlevel6a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(MainActivity.this, SplashActivity.class);
                intent1.putExtra("smqef660pyf83", "6");
                startActivity(intent1);
            }
        });
        imageButtonlevel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
                intent2.putExtra("smqef660pyf83", "6");
                startActivity(intent2);
            }
        });

    }


    /**
     * Every path returns true, so all menu selections, including unknown ids, count as handled
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {

            // Opens a URL stored in resources; if no app can view it, the exception is ignored.
            case R.id.zaxtqzxswddqwxwo: {
                final Uri localUri = Uri.parse(getString(R.string.zreelgx));
                final Intent intentToShow = new Intent(Intent.ACTION_VIEW, localUri);
                try {
                    startActivity(intentToShow);
                } catch (Exception er) {
                }
            }
            return true;
            // Same handling as the item above, with a different URL resource.
            case R.id.bcpq52sadz8p9zp: {
                final Uri localUri = Uri.parse(getString(R.string.Sqkmoywj));
                final Intent intentToShow = new Intent(Intent.ACTION_VIEW, localUri);
                try {
                    startActivity(intentToShow);
                } catch (Exception er) {
                }
            }
            return true;
            // Reopens the consent dialog with no deferred work, so a button press only records the
            // new choice and does not show the splash again.
            case R.id.Ncovxkbaxhzcyl:
                try {
                    showConsentDialog(null);
                } catch (Exception e) {}
                return true;
        }
        return true;
    }
}
