/*
 * Shows the final rating screen with both buttons on one click handler; the store button tries to
 * open this app's store page by its package name, and either button then closes the screen.
 */
package com.ht.commons.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.core.AnimIds;
import app.core.LayoutIds;
import app.core.ResourceIds;

/**
 * Last step of the rating prompt: OK opens the app's store page, later only closes the screen.
 */
public class FinalRateActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_final_rate);
        findViewById(ResourceIds.final_rate_ok_button).setOnClickListener(this);
        findViewById(ResourceIds.final_rate_later_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.final_rate_ok_button) {
            // Without a store app, startActivity throws and the exception is ignored.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
            }
        }
        // Both buttons reach finish, so the screen always closes, whether or not the store opened.
        finish();
        // Called after finish: no enter animation, and the closing screen fades out.
        overridePendingTransition(0, AnimIds.fade_out);
    }
}
