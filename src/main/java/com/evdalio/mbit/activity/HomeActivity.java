/*
 * Home screen whose buttons start the creation flow, open the store page, open the other-apps
 * screen, compose a support mail or share the app. onCreate sets up ads through the application
 * object, configures and starts OneSignal push from manifest meta-data, requests storage
 * permissions on API 23+, shows a one-step showcase on the start button and loads stored rating
 * answers. Those answers decide what a second back press within two seconds shows: the rating
 * dialog or an exit dialog. The rating dialog writes new answers back and closes every activity in
 * the task.
 */
package com.evdalio.mbit.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evdalio.mbit.R;
import com.evdalio.mbit.utility.UniBaseApp;

import app.listeners.DismissDialogListener;
import app.listeners.FinishAffinityListener;
import app.video.core.showcase.FallbackAnimationFactory;
import app.video.core.showcase.ModernAnimationFactory;
import app.video.core.showcase.ShowcaseSequence;
import app.video.core.showcase.ShowcaseView;
import com.onesignal.OneSignal;
import d.g.a.e.layout.ViewBoundsProvider;
import d.g.a.e.sizing.ViewSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public UniBaseApp app;
    public ImageView start;
    public ImageView share;
    public ImageView more;
    public ImageView rate;
    public ImageView con;
    /**
     * Preference key under which the "later" answer is stored; laterValue holds what was read from
     * it.
     */
    public String laterKey = "true";
    public String laterValue;
    public String prefFileName = "MyPref";
    public SharedPreferences prefs;
    public String rateKey = "rate";
    public String rateValue;
    /**
     * Set by the first back press and cleared two seconds later by a posted Runnable.
     */
    public boolean backPressedOnce = false;
    public String noKey = "no";
    public String noValue;

    @Override
    public void onBackPressed() {
        // On a second press, no stored answer or a later answer leads to the rating dialog, while
        // a no or rate answer leads to the exit dialog. The dialog's later button removes the
        // later key, so on the next launch the rating dialog comes up again.
        if (this.backPressedOnce) {
            if (!"rateThisApp".equals(rateValue) && !"laterThisApp".equals(laterValue) && !"noThisApp".equals(noValue))
            {
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                showRateDialog();
            }else if("laterThisApp".equals(laterValue)){
                showRateDialog();
            }else if ("noThisApp".equals(noValue) || "rateThisApp".equals(rateValue)) {
                final View exitView = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
                // Uses the inflated layout as the dialog's custom view.
                final AlertDialog exitDialog = new AlertDialog.Builder(this).setView(exitView).create();
                ((LinearLayout) exitView.findViewById(R.id.ll_Yes)).setOnClickListener(new FinishAffinityListener(this));
                ((LinearLayout) exitView.findViewById(R.id.ll_No)).setOnClickListener(new DismissDialogListener(this,exitDialog));
                // A transparent window, so only the custom layout's own background is drawn.
                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                exitDialog.show();
            }
        }else {
            // The first press only arms the flag, so the second press must arrive within the 2000
            // ms before the Runnable resets it.
            this.backPressedOnce = true;
            Toast.makeText(getApplicationContext(), "Please Click Again", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both this check and the chain below match cv_start, so tapping start replays the
        // tutorial and then tries to open MainActivity.
        if(v.getId()==R.id.cv_start)
        {
            showTutorial();
        }

        if (id == R.id.cv_start) {
            Intent intent;
            // Below API 23 there are no runtime permissions. Without read access on newer systems
            // the request is sent and the method returns, so the user has to tap again once it is
            // granted.
            if (Build.VERSION.SDK_INT < 23) {
                intent = new Intent(this, MainActivity.class);
            } else if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this, MainActivity.class);
            } else {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 36);
                }
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The launch goes through the application object, which handles any ad before starting
            // the intent.
            app.startActivityWithAd(intent,this);

        } else if (id == R.id.rate) {
            // Tries the store app's scheme first; if no app handles it, the exception branch opens
            // the web page for the same package.
            Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
            Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
            // The store opens as its own task and document and is kept out of the history.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
            }
        } else if (id == R.id.more) {
            Intent moreIntent = new Intent(this, MoreAppActivity.class);
            moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivityWithAd(moreIntent,this);
        } else if (id == R.id.con) {
            Intent mailIntent = new Intent("android.intent.action.SEND");
            mailIntent.setType("message/rfc822");
            mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            mailIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
            mailIntent.putExtra("android.intent.extra.TEXT", "");
            // If starting the chooser throws, the exception is dropped and the tap does nothing.
            try {
                startActivity(Intent.createChooser(mailIntent, "Send mail..."));
            }catch (ActivityNotFoundException e) {
            }
        } else if (id == R.id.share) {
            int labelRes = getApplicationInfo().labelRes;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", getString(labelRes));
            // The share text is the string resource followed directly by the package name, with no
            // separator added here.
            shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.share) + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share link:"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        app = (UniBaseApp) this.getApplicationContext();
        app.initAdMob();
        app.loadFacebookAd();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.mDisplayOptionCarryOver = false;
        builder.mDisplayOption = OneSignal.OSInFocusDisplayOption.Notification;
        builder.mUnsubscribeWhenNotificationsAreDisabled = true;

        // Reads the builder stored earlier before this one overwrites it.
        OneSignal.Builder currentBuilder = OneSignal.mInitBuilder;
        // A previously stored builder's display option wins if its carry-over flag was set.
        if (currentBuilder.mDisplayOptionCarryOver) {
            builder.mDisplayOption = currentBuilder.mDisplayOption;
        }
        OneSignal.mInitBuilder = builder;
        // The context is taken out before init, so the builder stored in mInitBuilder holds none.
        Context context = builder.mContext;
        builder.mContext = null;
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = bundle.getString("onesignal_google_project_number");
            // A project number longer than four characters loses its first four, so a 10-character
            // value passes its last six; null or four characters or fewer pass unchanged. Missing
            // meta-data, such as a null bundle, throws into the catch, which only prints the
            // trace, and the screen carries on.
            OneSignal.init(context, (projectNumber == null || projectNumber.length() <= 4) ? projectNumber : projectNumber.substring(4), bundle.getString("onesignal_app_id"), OneSignal.mInitBuilder.mNotificationOpenedHandler, OneSignal.mInitBuilder.mNotificationReceivedHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.start = (ImageView) findViewById(R.id.cv_start);
        this.share = (ImageView) findViewById(R.id.share);
        this.more = (ImageView) findViewById(R.id.more);
        this.rate = (ImageView) findViewById(R.id.rate);
        this.con = (ImageView) findViewById(R.id.con);
        // Spins the rate icon from 360 to 0 degrees in 2 s; a repeat count of 1000 means 1001
        // runs, about 2002 s in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.rate, "rotation", new float[]{360.0f, 0.0f});
        animator.setRepeatCount(1000);
        animator.setDuration(2000);
        animator.start();
        this.share.setOnClickListener(this);
        this.more.setOnClickListener(this);
        this.rate.setOnClickListener(this);
        this.con.setOnClickListener(this);
        this.start.setOnClickListener(this);
        // Only permissions not yet granted are requested, together under code 111, which
        // onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> labels = new ArrayList<>();
            ArrayList<String> missing = new ArrayList<>();
            if (addPermissionIfMissing(missing, "android.permission.READ_EXTERNAL_STORAGE")) {
                labels.add("Read Storage");
            }
            if (addPermissionIfMissing(missing, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                labels.add("Write Storage");
            }
            if (missing.size() > 0) {
                requestPermissions(missing.toArray(new String[missing.size()]), 111);
            }
        }
        showTutorial();



        // Each stored value stays null when its key is absent, which onBackPressed treats as no
        // answer given.
        prefs = getSharedPreferences(prefFileName, MODE_PRIVATE);
        if(prefs.contains(rateKey)) {
            rateValue = prefs.getString(rateKey, null);
        }
        if(prefs.contains(laterKey)) {
            laterValue = prefs.getString(laterKey, null);
        }
        if(prefs.contains(noKey)) {
            noValue = prefs.getString(noKey, null);
        }
        if ("rateThisApp".equals(rateValue) || "latterThisApp".equals(laterValue) || "noThisApp".equals(noValue)) {
            return;
        }
    }

    /**
     * Builds a one-item showcase sequence on the start button with its title, text and dismiss
     * label. A shape from the target's bounds and an animation factory are set only when none is
     * present; API 21+ gets the modern factory unless fallback is requested.
     */
    public final void showTutorial() {

        String gotItColor = "#9A181531";

        Color.parseColor(gotItColor);
        ShowcaseSequence sequence = new ShowcaseSequence(this, "Home");


        ShowcaseView startShowcase = new ShowcaseView(HomeActivity.this);
        startShowcase.setTarget(new ViewBoundsProvider(start));
        ShowcaseView.applyDismissText(startShowcase, "Got It");
        ShowcaseView.applyTitleText(startShowcase, "MBit");
        ShowcaseView.applyContentText(startShowcase, "Start to Create \nDifferent type of lyrical Status Video.");
        if (startShowcase.shape == null) {
            startShowcase.setShape(new ViewSize(startShowcase.target));
        }
        if (startShowcase.animationFactory == null) {
            startShowcase.setAnimationFactory(Build.VERSION.SDK_INT >= 21 && !startShowcase.useFallbackAnimation ? new ModernAnimationFactory() : new FallbackAnimationFactory());
        }
        sequence.showcases.add(startShowcase);
        sequence.start();
    }

    /**
     * A rating of 3 or more, e.g. 3.0 or 4.5, or the rate-now button, stores the rate and no
     * answers, clears later, opens the store page and closes the whole task. A lower rating does
     * nothing and leaves the dialog open. Putting null removes the later key.
     */
    public void showRateDialog() {
        final View rateView = LayoutInflater.from(this).inflate(R.layout.rate, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(rateView).create();
        ImageView tvLater = rateView.findViewById(R.id.tvLater);
        RatingBar ratUs = rateView.findViewById(R.id.ratUs);
        final TextView tvRate = rateView.findViewById(R.id.tvRateNow);
        ratUs.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The listener does not check fromUser, so any rating change at 3 or above
                // triggers the store path.
                if (rating >= 3.0f) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(rateKey, "rateThisApp");
                    edit.putString(noKey, "noThisApp");
                    edit.putString(laterKey, null);
                    // commit writes synchronously, so the answers are saved before finishAffinity
                    // closes the task.
                    edit.commit();
                    String storeUrl = new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString();
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                    }
                    finishAffinity();
                }
            }
        });
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = prefs.edit();
                // Removing the key leaves laterValue null on the next launch, which onBackPressed
                // treats like no answer.
                edit.putString(laterKey, null);
                edit.commit();
                finishAffinity();
            }
        });
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(rateKey, "rateThisApp");
                edit.putString(noKey, "noThisApp");
                edit.putString(laterKey, null);
                edit.commit();
                String storeUrl = new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString();
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
                finishAffinity();
            }
        });
        // The style's window animations play when the dialog opens and closes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 re-requests read access while it is still missing. Code 111 checks the onCreate
        // request. Any other code, such as 36 from the start button, goes to the superclass.
        if (requestCode != 1) {
            if (requestCode != 111) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            // Both permissions default to granted, so one missing from the result arrays does
            // not count as denied.
            HashMap<String, Integer> results = new HashMap<>();
            results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            // The two arrays are parallel, so index i of grantResults is the result for
            // permissions[i].
            for (int index = 0; index < permissions.length; index++) {
                results.put(permissions[index], grantResults[index]);
            }
            // If either storage permission was denied, a long toast explains why and the activity
            // finishes.
            if ((results.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= 23) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
    }

    @SuppressLint("WrongConstant")
    public final boolean addPermissionIfMissing(List<String> list, String permission) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
            return !shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }
}
