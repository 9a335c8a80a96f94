/*
 * Checks that values written through one SessionPreference built on the application context can be
 * read back through a second instance, so the values live outside the object that wrote them. It
 * writes a string by two setters, an int, a boolean and a long, reads each back, then makes one
 * clear call and expects every key to return its empty, zero or false default.
 */
package com.synovex.grabusafiri.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synovex.grabusafiri.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionPreferenceTest {

    @Test
    public void valuesAreKeptAcrossInstancesUntilCleared() {
        SessionPreference writer = new SessionPreference(Screens.app());
        writer.setSession("city", "Dar es Salaam");
        writer.setSessionString("station", "Kariakoo");
        writer.setSessionInteger("ViewsCount", 7);
        writer.setSessionBoolean("liked", true);
        writer.setLongValue("since", 1234567890123L);

        // A fresh instance is used so the reads show the values were stored beyond the writer
        // object itself.
        SessionPreference reader = new SessionPreference(Screens.app());
        assertEquals("Dar es Salaam", reader.getSessionValue("city"));
        assertEquals("Kariakoo", reader.getSessionString("station"));
        assertEquals(7, reader.getSessionInteger("ViewsCount"));
        assertTrue(reader.getSessionBoolean("liked"));
        assertEquals(1234567890123L, reader.getLongValue("since"));

        // clearLongValue on the reader is expected to reset every kind of key, as the writer's
        // reads show: strings come back empty, numbers zero and booleans false.
        reader.clearLongValue();
        assertEquals("", writer.getSessionString("station"));
        assertEquals(0, writer.getSessionInteger("ViewsCount"));
        assertFalse(writer.getSessionBoolean("liked"));
        assertEquals(0, writer.getLongValue("since"));
    }
}
