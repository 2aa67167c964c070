/*
 * Pins the two status rules to string inputs: JudgeWaimaiOrderStatus and JudgeRunOrderStatus each
 * map a pair of strings to one of their STATUS constants, and a null pair falls to a default.
 */
package com.rendavik.waimaistaff;

import com.rendavik.waimaistaff.utils.JudgeRunOrderStatus;
import com.rendavik.waimaistaff.utils.JudgeWaimaiOrderStatus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RulesTest {
    @Test
    public void waimaiOrderStatus() {
        // With 7 as the first value, the second picks the state: 1 and 2 give START_SEND, 3 gives
        // WILL_COMPLETE_SEND and 4 gives SHOW_LABEL, which is also the result for nulls.
        assertEquals(JudgeWaimaiOrderStatus.STATUS_RECEIVE, JudgeWaimaiOrderStatus.result("0", "3"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_START_SEND, JudgeWaimaiOrderStatus.result("7", "1"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_START_SEND, JudgeWaimaiOrderStatus.result("7", "2"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_WILL_COMPLETE_SEND, JudgeWaimaiOrderStatus.result("7", "3"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_SHOW_LABEL, JudgeWaimaiOrderStatus.result("7", "4"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_SHOW_LABEL, JudgeWaimaiOrderStatus.result(null, null));
    }

    @Test
    public void runOrderStatus() {
        // In these cases the second value changes the result only at 4 and 5: with buy they give
        // the money states, and with send they fall to OTHER, as nulls do.
        assertEquals(JudgeRunOrderStatus.STATUS_RECEIVE, JudgeRunOrderStatus.result("0", "buy"));
        assertEquals(JudgeRunOrderStatus.STATUS_TO_DO, JudgeRunOrderStatus.result("1", "send"));
        assertEquals(JudgeRunOrderStatus.STATUS_TO_DO, JudgeRunOrderStatus.result("2", "send"));
        assertEquals(JudgeRunOrderStatus.STATUS_DONE, JudgeRunOrderStatus.result("3", "send"));
        assertEquals(JudgeRunOrderStatus.STATUS_SET_MONEY, JudgeRunOrderStatus.result("4", "buy"));
        assertEquals(JudgeRunOrderStatus.STATUS_SET_MONEY_COMPLETE, JudgeRunOrderStatus.result("5", "buy"));
        assertEquals(JudgeRunOrderStatus.STATUS_OTHER, JudgeRunOrderStatus.result("4", "send"));
        assertEquals(JudgeRunOrderStatus.STATUS_OTHER, JudgeRunOrderStatus.result("5", "send"));
        assertEquals(JudgeRunOrderStatus.STATUS_COMPLETE, JudgeRunOrderStatus.result("8", "send"));
        assertEquals(JudgeRunOrderStatus.STATUS_OTHER, JudgeRunOrderStatus.result(null, null));
    }
}
