package com.inmobi.configsdk

import org.junit.Assert.assertEquals

/** Saves run in the background: polls [read] until it gives [expected], for at most ten seconds. */
fun <T> awaitValue(expected: T, read: () -> T) {
    val deadline = System.currentTimeMillis() + 10_000
    while (read() != expected && System.currentTimeMillis() < deadline) Thread.sleep(20)
    // Reads once more after the loop, so a timeout fails showing the last value.
    assertEquals(expected, read())
}
