// Stand-in for PiracyChecker's InstallerID (accepted installer stores); see PiracyChecker.
package com.github.javiersantos.piracychecker.enums;

public enum InstallerID {
    GOOGLE_PLAY,
    AMAZON_APP_STORE
}
