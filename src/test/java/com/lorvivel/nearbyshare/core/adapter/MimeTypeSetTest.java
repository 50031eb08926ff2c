package com.lorvivel.nearbyshare.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MimeTypeSetTest {
    @Test
    public void equalTypesStayAndASharedMajorTypeWidensToItsSubtypes() {
        MimeTypeSet mimeTypeSet = new MimeTypeSet();
        mimeTypeSet.add("image/png");
        mimeTypeSet.add("image/png");
        assertFalse(mimeTypeSet.isEmpty());
        assertEquals("image/png", mimeTypeSet.toString());
        mimeTypeSet.add("image/jpeg");
        assertEquals("image/*", mimeTypeSet.toString());
    }

    @Test
    public void anEmptySetOrMixedMajorTypesCoverAnyType() {
        MimeTypeSet mimeTypeSet = new MimeTypeSet();
        assertTrue(mimeTypeSet.isEmpty());
        assertEquals("*/*", mimeTypeSet.toString());
        mimeTypeSet.add("image/png");
        mimeTypeSet.add("audio/mpeg");
        assertEquals("*/*", mimeTypeSet.toString());
        mimeTypeSet.add("image/png");
        assertEquals("*/*", mimeTypeSet.toString());
    }
}
