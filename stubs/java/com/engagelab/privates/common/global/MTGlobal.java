package com.engagelab.privates.common.global;

/** Stand-in for EngageLab push's global settings. */
public class MTGlobal {
    public static void setCountryCode(String countryCode) {
    }
}
