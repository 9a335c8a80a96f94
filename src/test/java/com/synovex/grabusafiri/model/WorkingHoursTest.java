/*
 * Sets start and finish times on a taxi and a bajaj and expects each to be cut to hours and
 * minutes. 06:30:00 reads back as 06:30, 22:15 stays, 23:59:59 becomes 23:59, and a start never
 * set stays null.
 */
package com.synovex.grabusafiri.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajaj;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxi;

import org.junit.Test;

public class WorkingHoursTest {

    @Test
    public void hoursAreTrimmedToHoursAndMinutes() {
        AndroidUsafiriTaxi taxi = new AndroidUsafiriTaxi();
        taxi.setTimeStart("06:30:00");
        taxi.setTimeFinish("22:15");
        assertEquals("06:30", taxi.getTimeStart());
        assertEquals("22:15", taxi.getTimeFinish());

        AndroidUsafiriBajaj bajaj = new AndroidUsafiriBajaj();
        bajaj.setTimeFinish("23:59:59");
        assertEquals("23:59", bajaj.getTimeFinish());
        assertNull(bajaj.getTimeStart());
    }
}
