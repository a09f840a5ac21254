/*
 * Tests the licence preference page in a non-blocking preference dialog, opened anew for each test
 * on a freshly reset container while the Fixture rule runs everything on the display. The table is
 * the first one on the page, and buttons are clicked by sending them a Selection event. Clicking a
 * button that opens a wizard blocks until the wizard closes, so each such test starts a Dialogs
 * script first and checks its recorded texts afterwards.
 */
package com.rt.hightec.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rt.hightec.licensing.preferences.LicensingPreferenceConstants;
import com.rt.hightec.licensing.preferences.LicensingPreferencePage;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Jobs 3 to 8: the licence overview and its buttons. */
public class LicensingPreferencePageTest {

    @Rule
    public Fixture fixture = new Fixture();

    private PreferenceDialog dialog;
    private Table table;

    @Before
    public void openPage() throws Exception {
        // Reset before opening, so the table is built from the evaluation keys alone.
        Fixture.resetContainer();
        dialog = Fixture.openPreferencePage();
        // The first table in creation order is the licence overview.
        table = Dialogs.find(dialog.getShell(), Table.class).get(0);
    }

    @After
    public void closePage() {
        // The shell is null once the dialog has closed, for example after "Apply and Close".
        if (dialog.getShell() != null) {
            dialog.close();
        }
    }

    private Button startUpCheckBox() {
        // The start-up setting is taken as the first check-style button on the page.
        return Dialogs.find(dialog.getShell(), Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).findFirst().get();
    }

    private void click(String label) {
        Dialogs.click(Dialogs.button(dialog.getShell(), label));
    }

    @Test
    public void overviewListsEveryLicenceWithTheDetailsOfTheSelectedOne() {
        // Three rows: prod_a, prod_b and the optional prod_opt; row 0 shows prod_opt with "0",
        // "expired", "expired" in columns 1 to 3.
        assertEquals(3, table.getItemCount());
        assertEquals("prod_opt 0 expired expired", table.getItem(0).getText(0) + " " + table.getItem(0).getText(1) + " "
                + table.getItem(0).getText(2) + " " + table.getItem(0).getText(3));
        assertEquals("prod_b", table.getItem(2).getText(0));
        StringBuilder details = new StringBuilder();
        // Each label ends with '|', so contains() only matches whole label texts at their end.
        for (Label label : Dialogs.find(dialog.getShell(), Label.class)) {
            details.append(label.getText()).append('|');
        }
        assertTrue(details.toString(), details.toString().contains("Test Domain|"));
        assertTrue(details.toString(), details.toString().contains("No authorization for product (prod_opt)|"));
    }

    @Test
    public void recertifyReadsEveryLicenceAgain() {
        // Emptying the table first shows that the three rows come from a new read.
        table.removeAll();
        click("Recertify");
        assertEquals(3, table.getItemCount());
    }

    @Test
    public void activatingAKeyShowsTheRefusal() {
        // Steps: type six values into the activation wizard, press Finish, then OK on the result
        // message; started before the click because the click blocks in the wizard's modal loop.
        Dialogs dialogs = new Dialogs()
                .on("Finish", shell -> Dialogs.type(shell, "ABCD-EFGH-IJKL-MNOP", "Jane", "jane@example.com", "Acme", "QA", "12"))
                .press("Finish").press("OK").start();
        table.removeAll();
        // Returns only once the wizard and its message have closed.
        click("Activate key");
        assertTrue(dialogs.texts(), dialogs.done());
        assertTrue(dialogs.texts(), dialogs.texts().contains("HTTP request denied  (ABCD-EFGH-IJKL-MNOP)"));
        // the table is read again after the wizard
        assertEquals(3, table.getItemCount());
    }

    @Test
    public void addingALicenceFileCopiesItIntoTheContainerOnce() throws Exception {
        // A temporary file outside the container; its copy is expected under the same name inside
        // it.
        File licence = File.createTempFile("added", ".lic");
        Files.writeString(licence.toPath(), "LICENSE prod_a");
        File copy = new File(Fixture.CONTAINER, licence.getName());
        Dialogs dialogs = new Dialogs().on("Finish", shell -> Dialogs.type(shell, licence.getPath())).press("Finish").press("OK").start();
        click("Add file");
        assertTrue(dialogs.texts(), dialogs.done());
        assertTrue(dialogs.texts(), dialogs.texts().contains("The license file was added."));
        assertTrue(copy.exists());

        // a file that is already in the domain's folder is refused and the wizard stays open
        Dialogs again = new Dialogs().on("Finish", shell -> Dialogs.type(shell, copy.getPath())).press("Finish").press("Cancel").start();
        click("Add file");
        assertTrue(again.texts(), again.done());
        assertTrue(again.texts(), again.texts().contains("The license file is already in the license folder of this domain."));
    }

    @Test
    public void contactHandsTheMailWithTheProductsAndTheHostIdToTheMailProgram() throws Exception {
        // the tests' mail program (src/test/resources/xdg) writes the link it is handed to this file
        File handed = new File("target/test-classes/xdg/mailto.txt");
        handed.delete();
        click("Contact support");
        Display display = Display.getCurrent();
        // Dispatches events for up to ten seconds until the mail program has written the file,
        // sleeping 50 ms only when no event is pending.
        for (long end = System.currentTimeMillis() + 10000; !handed.exists() && System.currentTimeMillis() < end;) {
            if (!display.readAndDispatch()) {
                Thread.sleep(50);
            }
        }
        assertNull(((LicensingPreferencePage) dialog.getSelectedPage()).getErrorMessage());
        String link = URLDecoder.decode(Files.readString(handed.toPath()), StandardCharsets.UTF_8);
        // The expected host ID is taken from the first licence of the domain.
        String hostId = Fixture.domain().getLicenseInformation(true).get(0).getHostID();
        // Products are named in table row order: "a, b and c".
        String products = table.getItem(0).getText(0) + ", " + table.getItem(1).getText(0) + " and " + table.getItem(2).getText(0);
        assertEquals("mailto:support@localhost?subject=License request&body=Hello,\n\nplease help me with the licenses of " + products
                + ".\nThe host id of my computer is " + hostId + ".\n\nKind regards", link);
    }

    @Test
    public void startUpCheckSettingIsStoredAndHoldsAtTheNextStart() throws Exception {
        Button check = startUpCheckBox();
        check.setSelection(false);
        click("Apply and Close");
        // A new plug-in instance reading false shows that the value was stored, not only held by
        // the page.
        LicensingPlugin.getDefault().stop(null);
        LicensingPlugin next = new LicensingPlugin();
        next.start(null);
        assertFalse(next.getPreferenceStore().getBoolean(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK));

        dialog = Fixture.openPreferencePage();
        check = startUpCheckBox();
        assertFalse(check.getSelection());
        // The default value of the setting is checked.
        click("Restore Defaults");
        assertTrue(check.getSelection());
        // Leaves a running plug-in with the check off, so later restarts open no dialogs.
        Fixture.restart(false);
    }
}
