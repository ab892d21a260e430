package app.core;

/**
 * Stand-in for Play Core's internal parcel codec holder (not served): read by the asset-pack
 * proxy before it writes each Bundle; its value is not used.
 */
public final class ParcelConstants {
    public static int FLAG;
}
