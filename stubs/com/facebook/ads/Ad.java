package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad (the SDK is not served): an ad for one placement id. */
public interface Ad {
    String getPlacementId();
}
