package com.lorvivel.nearbyshare.core.adapter;

/**
 * Collects the MIME types of several files and names the one type that covers them all, as an
 * intent carrying those files needs.
 */
public class MimeTypeSet {
    private static final String ANY_TYPE = "*/*";

    private String coveringType;

    public boolean isEmpty() {
        return coveringType == null;
    }

    /**
     * A null type is unknown, so it widens the set to any type.
     */
    public void add(String mimeType) {
        String type = mimeType == null ? ANY_TYPE : mimeType;
        if (coveringType == null || coveringType.equals(type)) {
            coveringType = type;
        } else if (majorType(coveringType).equals(majorType(type))) {
            coveringType = majorType(type) + "/*";
        } else {
            coveringType = ANY_TYPE;
        }
    }

    private static String majorType(String mimeType) {
        return mimeType.split("/", 2)[0];
    }

    // The shared type when all are equal, "major/*" when only the major type is shared, and
    // "*/*" when the set is empty or mixed.
    @Override
    public String toString() {
        return coveringType == null ? ANY_TYPE : coveringType;
    }
}
