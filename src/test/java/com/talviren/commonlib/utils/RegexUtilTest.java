/*
 * findGroup returns group 1 of the first match, "x" from "x=1; y=2", and an empty string rather
 * than null when nothing matches.
 */
package com.talviren.commonlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RegexUtilTest {

    @Test
    public void findsFirstGroupOfFirstMatchOrEmpty() {
        assertEquals("x", RegexUtil.findGroup("(\\w+)=(\\d+)", "x=1; y=2"));
        assertEquals("", RegexUtil.findGroup("(\\w+)=(\\d+)", "no pairs here"));
    }
}
