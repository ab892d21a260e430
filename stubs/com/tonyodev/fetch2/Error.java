package com.tonyodev.fetch2;

/** Stand-in for Fetch2's (not served) download error codes: the ones the stand-in reports. */
public enum Error {
    REQUEST_NOT_SUCCESSFUL,
    UNKNOWN
}
