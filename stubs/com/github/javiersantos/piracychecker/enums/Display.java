// Stand-in for PiracyChecker's Display (how a refusal is shown); see PiracyChecker.
package com.github.javiersantos.piracychecker.enums;

public enum Display {
    /**
     * The library also has DIALOG, its default.
     */
    ACTIVITY
}
