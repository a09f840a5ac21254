/*
 * Checks the licence queries of a domain against a licence library that grants nothing: every
 * checkout fails with code -1 and every activation with -1018. Each test starts from an emptied
 * container and the test provider's domain, so evaluation keys count as unused until a
 * lic_<key>.lic file names them. The later tests cover the errors for unknown keys and products.
 * They also check that a refused activation writes no licence file and comes back through the
 * transaction as an error status.
 */
package com.rt.hightec.licensing.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.transaction.AbstractTransaction.TransactionType;
import com.rt.hightec.framework.common.core.transaction.Transaction;
import com.rt.hightec.licensing.Fixture;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.iface.LicProduct;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicenseAction;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicenseModel;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;
import com.rt.hightec.licensing.rlm.fassade.LicenseCreationResult;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Jobs 9 and 12: the licence queries of product plug-ins, and the rules they rest on. */
public class LicenseDomainTest {

    /**
     * The rule is applied around every test, and its container folder is also where the domain
     * reads its licences.
     */
    @Rule
    public Fixture fixture = new Fixture();

    private LicenseDomainController controller;
    private LicenseDomain domain;

    @Before
    public void setUp() throws Exception {
        // The container is emptied first, so files left by an earlier test cannot mark keys as
        // used or change the counts below.
        Fixture.resetContainer();
        controller = LicensingPlugin.getDefault().getLicenseDomainController();
        domain = Fixture.domain();
    }

    @Test
    public void queriesReportEveryProductRefused() throws Exception {
        assertEquals(1, controller.getLicenseDomains().size());
        assertEquals("Test Domain", domain.getComboName());
        // Three matches the two required products plus the optional one, and two matches the
        // required ones alone; the CANCEL query returns none.
        assertEquals(3, controller.getLicenseInformations(IStatus.WARNING, true).size());
        assertEquals(2, controller.getLicenseInformations(IStatus.ERROR, false).size());
        assertEquals(0, controller.getLicenseInformations(IStatus.CANCEL, true).size());

        IHighTecLicense licence = controller.getLicenseInformations(IStatus.OK, false).get(0);
        assertEquals("prod_a", licence.getlicenseNameID());
        // -1 is the code the refused checkout throws, and the message adds the product key in
        // parentheses to the library's text.
        assertEquals(-1, licence.getLicenseStatus().getCode());
        assertEquals("No authorization for product (prod_a)", licence.getLicenseStatus().getMessage());
        assertFalse(licence.isValid());

        // a refused licence has no days left, so an elapsed maintenance does not lower it
        HTStatus status = domain.getDomainStatus(false, true);
        assertEquals(IStatus.ERROR, status.getSeverity());
        // There are two children, as many as the required products, and both are refused, so the
        // domain status is an error and the domain is invalid.
        assertEquals(2, status.getChildren().length);
        assertFalse(domain.isDomainValid(true, true, true));

        // The optional key comes first, then the required keys in the provider's order.
        assertEquals("prod_opt prod_a prod_b", String.join(" ",
                Arrays.stream(domain.getAllProductKeys()).map(LicProduct::getKey).toArray(String[]::new)));
        // With only this domain to ask, ProductAccess can only return its refused licence, hence
        // ERROR.
        assertEquals(IStatus.ERROR, new ProductAccess(List.of(domain)).validate(new LicProduct("prod_b", "2026.12"))
                .getLicenseStatus().getSeverity());
    }

    @Test
    public void evaluationKeysAreUnusedUntilALicenceFileNamesThem() throws Exception {
        // The evaluation keys come from the fixture, one per required product, and they map both
        // ways between key and product.
        assertEquals(Fixture.KEY_A, domain.getEvaluationActivationKey(new LicProduct("prod_a")));
        assertEquals("prod_b", domain.getProductKeyForEvalActivtionKey(Fixture.KEY_B));
        assertEquals("[prod_a, prod_b]", domain.getNotUsedEvaluationKeys().keySet().stream().sorted().toList().toString());

        // The licence file is put in a subfolder, so the domain must search below the container's
        // top level to count KEY_A as used.
        File folder = new File(Fixture.CONTAINER, "sub");
        folder.mkdirs();
        new File(folder, "lic_" + Fixture.KEY_A + ".lic").createNewFile();
        assertEquals("[prod_b]", domain.getNotUsedEvaluationKeys().keySet().toString());
        // KEY_B is still unused, so an evaluation licence is still needed; once its file exists
        // too, none is.
        assertTrue(domain.isEvalCreationNeeded());

        new File(folder, "lic_" + Fixture.KEY_B + ".lic").createNewFile();
        assertFalse(domain.isEvalCreationNeeded());
    }

    /**
     * Only required products have evaluation keys, so asking for the optional product's key raises
     * LicensingException.
     */
    @Test(expected = LicensingException.class)
    public void optionalProductHasNoEvaluationKey() throws Exception {
        domain.getEvaluationActivationKey(new LicProduct("prod_opt"));
    }

    /**
     * A key of the right form that the fixture does not know maps to no product and raises
     * LicensingException.
     */
    @Test(expected = LicensingException.class)
    public void unknownActivationKeyHasNoProduct() throws Exception {
        domain.getProductKeyForEvalActivtionKey("ZZZZ-ZZZZ-ZZZZ-ZZZZ");
    }

    @Test
    public void refusedActivationCarriesTheNegativeCodeAndWritesNoFile() throws Exception {
        // The activation request is refused with -1018, so the result is an error carrying that
        // negative code, and no licence file reaches the container.
        CreateLicenseModel model = new CreateLicenseModel("ABCD-EFGH-IJKL-MNOP", domain);
        LicenseCreationResult result = domain.getRlmFassade().activateKey(model, model);
        assertEquals(-1018, result.getResultStatus().getCode());
        assertEquals(IStatus.ERROR, result.getResultStatus().getSeverity());
        assertNull(result.getLicenseFile());
        assertEquals(0, Fixture.CONTAINER.listFiles((dir, name) -> name.endsWith(".lic")).length);

        HTStatus status = new Transaction(new CreateLicenseAction(model, model, 1)).run(TransactionType.DISPLAY_SYNC);
        assertEquals(IStatus.ERROR, status.getSeverity());
        // The message keeps the key in parentheses with two spaces before it, and the assertion
        // compares the text exactly.
        assertEquals("HTTP request denied  (ABCD-EFGH-IJKL-MNOP)", status.convertToSingleStatus().getMessage());

        // without a domain the action fails, and the transaction reports it instead of crashing
        HTStatus noDomain = new Transaction(new CreateLicenseAction(new CreateLicenseModel(), model, 1)).run(TransactionType.DISPLAY_SYNC);
        assertTrue(noDomain.isError());
    }
}
