/*
 * Runs a PiracyChecker only for Play Store builds, showing the not_licensed_app layout as an
 * activity when a check fails.
 */
package io.galdavan.presentation.util.license;

import android.content.Context;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;

public class LicenseChecker {

    /**
     * Does nothing when isPlayStoreVersion is false.
     */
    public static void checkLicense(boolean isPlayStoreVersion, Context context, boolean enableApplicationSignatureVerification) {
        if (isPlayStoreVersion) {
            runCheck(context, enableApplicationSignatureVerification);
        }
    }

    private static void runCheck(Context context, boolean enableApplicationSignatureVerification) {
        // Both branches check for unauthorized apps and require installation from Google Play or
        // the Amazon Appstore. Only the false branch also adds Google Play licensing and a
        // signing-certificate check.
        if (enableApplicationSignatureVerification) {
            new PiracyChecker(context).display(Display.ACTIVITY).enableUnauthorizedAppsCheck(true)
                    .enableInstallerId(InstallerID.GOOGLE_PLAY, InstallerID.AMAZON_APP_STORE).withActivityLayout(io.galdavan.app.R.layout.not_licensed_app).start();
        } else {
            new PiracyChecker(context).display(Display.ACTIVITY).enableUnauthorizedAppsCheck(true).enableGooglePlayLicensing("YOUR_GOOGLE_PLAY_LICENSE_KEY").enableSigningCertificate("YOUR_APP_SIGNATURE")
                    .enableInstallerId(InstallerID.GOOGLE_PLAY, InstallerID.AMAZON_APP_STORE).withActivityLayout(io.galdavan.app.R.layout.not_licensed_app).start();
        }
    }
}
