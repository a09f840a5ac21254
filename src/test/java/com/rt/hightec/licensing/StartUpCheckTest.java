/*
 * Tests the start-up check by restarting the plug-in with the check on, while a Dialogs script
 * started beforehand answers the dialogs it opens. Fixture.restart dispatches the work the start
 * queued, so the dialogs open and are answered inside that call. The container is reset before
 * each test, so both evaluation keys are unused.
 */
package com.rt.hightec.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Job 1 (start-up licence check), job 2 (evaluation licence request) and their skips. */
public class StartUpCheckTest {

    @Rule
    public Fixture fixture = new Fixture();

    @Before
    public void resetContainer() throws Exception {
        Fixture.resetContainer();
    }

    @Test
    public void startUpAsksForEvaluationThenShowsTheLicenceStatus() throws Exception {
        // "No" declines the evaluation request; "Details >>" expands the status dialog before OK
        // closes it.
        Dialogs dialogs = new Dialogs().press("No").press("Details >>").press("OK").start();
        Fixture.restart(true);
        assertTrue(dialogs.texts(), dialogs.done());
        String texts = dialogs.texts();
        assertTrue(texts, texts.contains("request evaluation licenses"));
        assertTrue(texts, texts.contains("Some products have no valid license."));
        assertTrue(texts, texts.contains("License check (prod_a): No authorization for product (prod_a)"));
        // optional products are not part of the start-up check
        assertFalse(texts, texts.contains("prod_opt"));
    }

    @Test
    public void yesRequestsOneEvaluationLicencePerUnusedKey() throws Exception {
        // One slot for each row of entries below.
        boolean[] finishEnabled = new boolean[6];
        Dialogs dialogs = new Dialogs().press("Yes").on("Finish", shell -> {
            // Each of the first five rows makes one field just too short or, for the e-mail,
            // removes the domain part; only the last row is valid.
            String[][] entries = {
                {"Jan", "jane@example.com", "Acme", "QA", "12"},
                {"Jane", "jane@example", "Acme", "QA", "12"},
                {"Jane", "jane@example.com", "Acm", "QA", "12"},
                {"Jane", "jane@example.com", "Acme", "Q", "12"},
                {"Jane", "jane@example.com", "Acme", "QA", "1"},
                {"Jane", "jane@example.com", "Acme", "QA", "12"}};
            for (int i = 0; i < entries.length; i++) {
                Dialogs.type(shell, entries[i]);
                // The Finish state is read right after typing each row, before the next row
                // replaces the fields.
                finishEnabled[i] = Dialogs.button(shell, "Finish").isEnabled();
            }
        }).press("Finish").press("Details >>").press("OK").press("OK").start();
        Fixture.restart(true);
        assertTrue(dialogs.texts(), dialogs.done());
        // name and company need 4 characters, department and telephone 2, the e-mail a domain
        assertEquals("[false, false, false, false, false, true]", java.util.Arrays.toString(finishEnabled));
        String texts = dialogs.texts();
        assertTrue(texts, texts.contains("prod_a " + Fixture.KEY_A + " Test Domain"));
        assertTrue(texts, texts.contains("prod_b " + Fixture.KEY_B + " Test Domain"));
        // Both activations are refused, and each message names its key.
        assertTrue(texts, texts.contains("HTTP request denied  (" + Fixture.KEY_A + ")"));
        assertTrue(texts, texts.contains("HTTP request denied  (" + Fixture.KEY_B + ")"));
        assertTrue(texts, texts.contains("Some products have no valid license."));
    }

    @Test
    public void checkIsSkippedByThePreferenceAndByTheSystemProperty() throws Exception {
        // Would answer a start-up dialog; none should open in either restart below.
        Dialogs dialogs = new Dialogs().press("No").press("OK").start();
        Fixture.restart(false);
        // The property skips the check even though the preference turns it on.
        System.setProperty(LicensingPlugin.SKIP_STARTUP_CHECK_ENV_KEY, "true");
        try {
            Fixture.restart(true);
        }
        finally {
            // Cleared in finally, so later restarts are not skipped.
            System.clearProperty(LicensingPlugin.SKIP_STARTUP_CHECK_ENV_KEY);
        }
        // Ends the polling, so the timeout text is never added and the texts stay empty.
        dialogs.stop();
        assertEquals("", dialogs.texts());
    }
}
