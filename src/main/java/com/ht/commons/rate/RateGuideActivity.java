/*
 * Shows a rating prompt with three buttons. Each button logs a click event carrying its choice.
 * The bad choice opens a mail draft built from the email, subject and body extras, and the good
 * choice opens FinalRateActivity. Every click then closes the screen, and any failure while
 * setting up the layout or reading the extras closes it too. finish is guarded, so repeated calls
 * close the screen and run the fade-out only once.
 */
package com.ht.commons.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.core.AppHelper;
import app.core.AnimIds;
import app.core.ResourceIds;
import app.core.LayoutIds;

import java.util.HashMap;

public class RateGuideActivity extends Activity implements View.OnClickListener {
    public boolean finished;
    public String email;
    public String subject;
    public String body;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(LayoutIds.activity_rate_guide);
            findViewById(ResourceIds.guide_rate_bad_button).setOnClickListener(this);
            findViewById(ResourceIds.guide_rate_ok_button).setOnClickListener(this);
            findViewById(ResourceIds.guide_rate_good_button).setOnClickListener(this);

            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                email = intentExtras.getString("EXTRA_EMAIL");
                subject = intentExtras.getString("EXTRA_SUBJECT");
                body = intentExtras.getString("EXTRA_BODY");
            }

        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh map per click holds only the type label sent with the shared event name.
        HashMap<String, String> map = new HashMap<>();
        int id = view.getId();
        if (id == ResourceIds.guide_rate_bad_button) {
            map.put("type", "Feedback");
            AppHelper.logEvent("Guide_Rate_Dialog_Clicked", map);
            // send problem
            // Without a mail app, startActivity throws and the exception is ignored. The screen
            // still closes below.
            try {
                Uri uri = Uri.parse("mailto:" + email);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == ResourceIds.guide_rate_ok_button) {
            map.put("type", "OK");
            AppHelper.logEvent("Guide_Rate_Dialog_Clicked", map);
        } else if (id == ResourceIds.guide_rate_good_button) {
            map.put("type", "Rate for us");
            AppHelper.logEvent("Guide_Rate_Dialog_Clicked", map);
            Intent intent = new Intent(this, FinalRateActivity.class);
            startActivity(intent);
        }
        // Runs after every branch, including ids not listed above, so any click closes the screen.
        finish();
    }

    @Override
    public void finish() {
        // Later calls return here early, so super.finish and the transition run at most once per
        // instance.
        if (finished) {
            return;
        }

        finished = true;
        super.finish();
        // Passing 0 gives the screen underneath no enter animation, while this one fades out.
        overridePendingTransition(0, AnimIds.fade_out);
    }
}
