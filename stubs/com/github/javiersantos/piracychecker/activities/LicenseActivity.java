// Stand-in for PiracyChecker's LicenseActivity: shows the layout passed in the "layoutXML" extra.
package com.github.javiersantos.piracychecker.activities;

import android.app.Activity;
import android.os.Bundle;

public class LicenseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getIntent().getIntExtra("layoutXML", -1);
        if (layout != -1) setContentView(layout);
    }
}
