/*
 * Checks the rules behind the add-licence action and the activation-key validator. Each add runs
 * the action in a display-sync transaction and folds its result into one status, so severity and
 * message can be compared directly. The container is emptied first, so the copy check starts from
 * a clean folder.
 */
package com.rt.hightec.licensing.preferences.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.transaction.AbstractTransaction.TransactionType;
import com.rt.hightec.framework.common.core.transaction.Transaction;
import com.rt.hightec.licensing.Fixture;
import com.rt.hightec.licensing.preferences.wizards.add.AddLicenseAction;
import com.rt.hightec.licensing.preferences.wizards.add.AddLicenseModel;
import com.rt.hightec.licensing.preferences.wizards.create.ActivationKeyValidator;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.junit.Rule;
import org.junit.Test;

/** The rules the add and activate wizards rest on. */
public class AddLicenseActionTest {

    @Rule
    public Fixture fixture = new Fixture();

    /**
     * A new model for the fixture's domain is built on every call, so no state carries over
     * between the three adds.
     */
    private HTStatus add(String path) {
        return new Transaction(new AddLicenseAction(new AddLicenseModel(path, Fixture.domain()), "Add License", 1))
                .run(TransactionType.DISPLAY_SYNC).convertToSingleStatus();
    }

    @Test
    public void addRefusesAMissingFileAndOneAlreadyInTheContainer() throws Exception {
        Fixture.resetContainer();
        HTStatus missing = add("/no/such/file.lic");
        assertEquals(IStatus.ERROR, missing.getSeverity());
        assertEquals("File path: \"/no/such/file.lic\" does not exist", missing.getMessage());

        // A temporary .lic file outside the container is copied in under its own name and reported
        // with INFO severity.
        File licence = File.createTempFile("copied", ".lic");
        HTStatus copied = add(licence.getPath());
        assertEquals(IStatus.INFO, copied.getSeverity());
        assertTrue(new File(Fixture.CONTAINER, licence.getName()).exists());

        // Adding the copy that now lies in the container is refused rather than copied onto
        // itself.
        HTStatus same = add(new File(Fixture.CONTAINER, licence.getName()).getPath());
        assertEquals(IStatus.ERROR, same.getSeverity());
        assertEquals("The license file is already in the license folder of this domain.", same.getMessage());
    }

    @Test
    public void activationKeyNeedsFourGroupsOfFour() {
        ActivationKeyValidator validator = new ActivationKeyValidator("test");
        assertTrue(validator.validate("ABCD-EFGH-IJKL-MNOP").isOK());
        assertEquals("The activation key \"ABCD-EFGH-IJKL\" is not of the form XXXX-XXXX-XXXX-XXXX.",
                validator.validate("ABCD-EFGH-IJKL").getMessage());
        // Sixteen letters are not enough: each of the four groups must have exactly four.
        assertFalse(validator.validate("ABCDE-FGH-IJKL-MNOP").isOK());
        assertEquals("The activation key must be text.", validator.validate(null).getMessage());
    }
}
