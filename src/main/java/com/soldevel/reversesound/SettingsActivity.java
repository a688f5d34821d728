/*
 * Settings screen with four tappable views. Back closes it, rate opens RateGuideActivity, feedback
 * opens a mail draft, and privacy opens the policy page in a viewer app. onCreate looks up each
 * view and registers this activity as the click listener for all four. onClick tells them apart by
 * view id and logs a named event before acting.
 */
package com.soldevel.reversesound;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.b.k.h_2;

import com.ht.commons.rate.RateGuideActivity;

import app.core.AppHelper;

import util.text.StringUtils;

public class SettingsActivity extends h_2 implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView;
    public RelativeLayout rateButton;
    public RelativeLayout feedbackButton;
    public RelativeLayout privacyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //back button
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        //title show
        titleView = findViewById(R.id.settings);
        // The title is drawn in a typeface that AppHelper loads from the given asset path, with
        // this activity as context.
        titleView.setTypeface(AppHelper.loadTypeface("fonts/Pacifico.ttf", this));

        //rate button
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(this);

        //feedback button
        feedbackButton = findViewById(R.id.feedback);
        feedbackButton.setOnClickListener(this);

        //privacy policy button
        privacyButton = findViewById(R.id.privacy);
        privacyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rate:
                AppHelper.logEvent("Settings_Rate_Clicked");
                intent = new Intent(this, RateGuideActivity.class);
                // These keys match the ones RateGuideActivity reads in onCreate, and its bad
                // button uses them for its mail draft. With an app name of "Demo", the subject is
                // "Demo Feedback" and the body is "Android Demo".
                intent.putExtra("EXTRA_EMAIL", "feedback@app.example");
                intent.putExtra("EXTRA_SUBJECT", getString(R.string.app_name) + " Feedback");
                intent.putExtra("EXTRA_BODY", "Android " + getString(R.string.app_name));
                startActivity(intent);
                break;
            case R.id.feedback:
                AppHelper.logEvent("Settings_Feedback_Clicked");
                String subject = getString(R.string.app_name) + " feedback";
                // Here the body starts with "--Android ", so with an app name of "Demo" the draft
                // has the subject "Demo feedback" and the body "--Android Demo".
                StringBuilder body = StringUtils.newBuilderFrom("--Android ");
                body.append(getString(R.string.app_name));
                try {
                    final String email = "feedback@app.example";
                    Uri uri = Uri.parse("mailto:" + email);
                    intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Without an app that handles mailto links, startActivity throws. The
                    // exception is dropped and this screen stays open.
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.privacy:
                AppHelper.logEvent("Settings_Privacy_Clicked");
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://files.app.example/website/privay_policy.html"));
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
