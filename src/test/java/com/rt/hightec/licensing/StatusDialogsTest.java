/*
 * Opens both status dialogs without blocking on one root status with a single WARNING child, and
 * checks the title and whether details are offered for the given severity. buttons() lists the
 * button labels without '&', sorted and joined by commas, so the order in which they were created
 * does not matter.
 */
package com.rt.hightec.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.licensing.preferences.wizards.evaluation.EvaluationRequestDialog;
import com.rt.hightec.licensing.preferences.wizards.evaluation.LicensingStartUpDialog;

import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Button;
import org.junit.Rule;
import org.junit.Test;

/** Job 11: the status dialogs for callers. */
public class StatusDialogsTest {

    @Rule
    public Fixture fixture = new Fixture();

    private static String buttons(Dialog dialog) {
        return Dialogs.find(dialog.getShell(), Button.class).stream().map(b -> b.getText().replace("&", "")).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void dialogsOfferDetailsOnlyForChildrenAtTheGivenSeverity() {
        HTStatus status = HTStatus.createRootStatus("Licences");
        status.addChildren(new HTStatus(IStatus.WARNING, "test", "expires soon"));

        // With WARNING as the threshold the WARNING child qualifies, so the Details button is
        // present.
        LicensingStartUpDialog startUp = new LicensingStartUpDialog(UI.getShell(), status, IStatus.WARNING);
        startUp.setBlockOnOpen(false);
        startUp.open();
        assertEquals("Licensing", startUp.getShell().getText());
        assertNotNull(Dialogs.button(startUp.getShell(), "Details >>"));
        startUp.close();

        // The ERROR threshold is above the WARNING child, so only OK and Cancel appear.
        EvaluationRequestDialog request = new EvaluationRequestDialog(UI.getShell(), status, IStatus.ERROR);
        request.setBlockOnOpen(false);
        request.open();
        assertEquals("Cancel,OK", buttons(request));
        request.close();

        // INFO is below WARNING, so the child qualifies and details are offered.
        request = new EvaluationRequestDialog(UI.getShell(), status, IStatus.INFO);
        request.setBlockOnOpen(false);
        request.open();
        assertEquals("Cancel,Details >>,OK", buttons(request));
        Dialogs.click(Dialogs.button(request.getShell(), "Details >>"));
        // Expanding shows a list whose first item holds the child's message.
        assertTrue(Dialogs.find(request.getShell(), org.eclipse.swt.widgets.List.class).get(0).getItem(0).contains("expires soon"));
        request.close();
    }
}
