// Stand-in for PiracyChecker (com.github.javiersantos:piracychecker), which asks a licence server
// (Google Play licensing) and checks the signing certificate and installer. There is no licence
// server here: the check ALWAYS refuses. With Display.ACTIVITY the refusal does what the library
// does: it starts LicenseActivity showing the layout given to withActivityLayout and finishes the
// calling activity.
package com.github.javiersantos.piracychecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.github.javiersantos.piracychecker.activities.LicenseActivity;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;

public class PiracyChecker {
    private final Context context;
    private Display display;
    private int layoutXML = -1;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker display(Display display) {
        this.display = display;
        return this;
    }

    /**
     * Ignored in this stub; the library turns on the matching check.
     */
    public PiracyChecker enableUnauthorizedAppsCheck(boolean enable) {
        return this;
    }

    public PiracyChecker enableGooglePlayLicensing(String licenseKeyBase64) {
        return this;
    }

    public PiracyChecker enableSigningCertificate(String signature) {
        return this;
    }

    public PiracyChecker enableInstallerId(InstallerID... installerID) {
        return this;
    }

    public PiracyChecker withActivityLayout(int layout) {
        this.layoutXML = layout;
        return this;
    }

    public void start() {
        // Other displays show nothing here; the library's default shows a dialog.
        if (display == Display.ACTIVITY) {
            Intent intent = new Intent(context, LicenseActivity.class).putExtra("layoutXML", layoutXML);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (context instanceof Activity) ((Activity) context).finish();
        }
    }
}
