package com.lorvivel.nearbyshare.core.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
    @Test
    public void stringNeverSetReadsEmptySoCallersCanCompareIt() {
        PreferenceHelper helper = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", helper.getString("SHARED_TYPE"));
        helper.putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
        assertEquals("SHARED_WITH_DEVICE", helper.getString("SHARED_TYPE"));
    }
}
