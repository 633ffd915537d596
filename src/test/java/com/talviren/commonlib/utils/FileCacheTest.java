/*
 * Writes entries through FileCache into the Robolectric application's storage and reads them back,
 * with and without an expiry.
 */
package com.talviren.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @Test
    public void readsBackWhatWasWrittenUntilItExpires() throws Exception {
        Context cxt = RuntimeEnvironment.getApplication();
        FileCache.writeCache(cxt, "names", "{\"name\":\"子涵\"}");
        assertEquals("{\"name\":\"子涵\"}", FileCache.readCache(cxt, "names"));

        // A lifetime of 60000 survives an immediate read, while a lifetime of 1 has run out after
        // a 20 ms sleep, so readCache then gives null.
        FileCache.writeCacheWithExpiry(cxt, "later", "kept", 60000);
        assertEquals("kept", FileCache.readCache(cxt, "later"));
        FileCache.writeCacheWithExpiry(cxt, "soon", "gone", 1);
        Thread.sleep(20);
        assertNull(FileCache.readCache(cxt, "soon"));

        assertNull(FileCache.readCache(cxt, "never"));
    }
}
