/*
 * Checks that a joomob reward video reports show, reward, complete and close, with the reward
 * ahead of complete, unlike the CSJ agents. A new ad must be cached afterwards.
 */
package com.obnorex.merge.agent.joomob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnorex.merge.AdTestBase;
import com.obnorex.merge.SdkManager;

import org.junit.Test;

import java.util.Arrays;

public class CacheJoomobUtilTest extends AdTestBase {

    @Test
    public void rewardVideoRewardsThenCachesAgain() throws Exception {
        init("{agents: {joomob: {}}, RVideo: [{agent: 'joomob', appId: 'j1', adSid: 'jm-r'}]}");
        Recorder recorder = new Recorder();
        SdkManager.showRewardVideo("bonus", recorder);
        idle();
        assertEquals(Arrays.asList("show", "reward bonus  1", "complete", "close"), recorder.events);
        assertEquals(1, count("show", "bonus", "jm-r"));
        assertTrue(agent("RVideo", 0).hasRewardVideoCache());
    }
}
