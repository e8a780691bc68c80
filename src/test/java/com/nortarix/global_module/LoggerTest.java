/*
 * Checks, under Robolectric with ShadowLog capturing Android logs, how the global Logger formats
 * messages and when it stays silent. It also checks that the on/off flag is stored in preferences,
 * and that the monetization Logger obeys only its own flag. tearDown switches both loggers off
 * after every test so their static flags do not leak into the next one.
 */
package com.nortarix.global_module;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private static final String PREFIX = Logger.NORTARIX_QA_LOGS;

    @After
    public void tearDown() {
        Logger.setJavaLogFlagEnable(false);
        com.nortarix.monetization.Logger.setJavaLogFlagEnable(false);
    }

    /**
     * Collects INFO entries whose tag starts with the QA prefix as "tag|message", then clears the
     * shadow log. Each call therefore sees only what was logged since the previous call.
     */
    private static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.INFO && item.tag.startsWith(PREFIX)) out.add(item.tag + "|" + item.msg);
        }
        ShadowLog.clear();
        return out;
    }

    @Test
    public void enabledLoggerFormatsUnderPrefixedTag() {
        Logger.setJavaLogFlagEnable(true);
        // Drains the line that enabling the flag logs by itself, the "SetJavaLogFlagEnable  =
        // true." line seen in flagPersistsInPreferences.
        logs();
        Logger.logmsg("AdsModule", "loaded %d ads in %s", 3, "zone1");
        // The tag gets the prefix, the format arguments are applied, the first letter is
        // upper-cased and a full stop is added.
        assertEquals(Arrays.asList(PREFIX + "AdsModule|Loaded 3 ads in zone1."), logs());
    }

    @Test
    public void loggerRules() {
        // With the flag off, nothing is logged.
        Logger.logmsg("AdsModule", "off");
        assertEquals(Arrays.asList(), logs());

        Logger.setJavaLogFlagEnable(true);
        logs();
        // Only five lines are expected. A tag equal to the prefix is not doubled, and an existing
        // full stop is not repeated. A mismatched argument, a stray percent sign, an empty tag and
        // an empty message each log nothing. The JNI variant logs normally. The class overload
        // puts the simple class name before the message, and an array of tags logs the message
        // once per tag.
        Logger.logmsg(PREFIX, "done.");
        Logger.logmsg("T", "bad %d", "x");
        Logger.logmsg("T", "100%");
        Logger.logmsg("", "no tag");
        Logger.logmsg("T", "");
        Logger.logmsgJni("T", "jni");
        Logger.logmsg(LoggerTest.class, "C", "value %b", true);
        Logger.logmsg(new String[]{"A", "B"}, "two");
        assertEquals(Arrays.asList(PREFIX + "|Done.", PREFIX + "T|Jni.", PREFIX + "C|LoggerTest - Value true.", PREFIX + "A|Two.", PREFIX + "B|Two."), logs());
    }

    @Test
    public void flagPersistsInPreferences() throws Exception {
        Logger.setJavaLogFlagEnable(true);
        assertEquals(true, SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false));
        Logger.setJavaLogFlagEnable(false);
        assertEquals(false, SharedPreferncesManager.getBool(Logger.KEY_LOGGING, true));
        assertEquals(false, Logger.isLoggingEnabled());

        // Writing the preference directly does not change the cached flag. The test expects the
        // next logmsg to pick up the stored true, log only the enabling line in place of its own
        // message, and leave logging on from then on.
        SharedPreferncesManager.setBool(Logger.KEY_LOGGING, true);
        Logger.logmsg("T", "cached flag still off");
        assertEquals(Arrays.asList(PREFIX + "|SetJavaLogFlagEnable  = true."), logs());
        assertEquals(true, Logger.isLoggingEnabled());
        Logger.logmsg("T", "on");
        assertEquals(Arrays.asList(PREFIX + "T|On."), logs());
    }

    @Test
    public void monetizationLoggerFollowsItsOwnFlag() {
        // The monetization logger ignores the global flag both ways. Its first message is dropped
        // while only the global flag is on. After its own flag is enabled and the global one
        // disabled, its message appears under its own tag, unformatted, with the prefix inside the
        // message.
        Logger.setJavaLogFlagEnable(true);
        ShadowLog.clear();
        com.nortarix.monetization.Logger.logmsg("AdMobAds", "loaded");
        com.nortarix.monetization.Logger.setJavaLogFlagEnable(true);
        Logger.setJavaLogFlagEnable(false);
        com.nortarix.monetization.Logger.logmsg("AdMobAds", "loaded %d");
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdMobAds")) out.add(item.msg);
        assertEquals(Arrays.asList(PREFIX + "loaded %d"), out);
    }
}
