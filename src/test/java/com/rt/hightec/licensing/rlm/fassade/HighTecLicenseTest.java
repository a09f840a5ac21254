/*
 * Checks how a licence's state follows its days left and its maintenance end, and how
 * ProductAccess chooses among several domains. Licences are built directly with dates relative to
 * today, so the thresholds are tested without a licence server. ProductAccess is given dynamic
 * proxies that hand back a chosen licence on every call. The expected pick is the licence of
 * lowest severity, with the earlier domain winning ties.
 */
package com.rt.hightec.licensing.rlm.fassade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rt.hightec.licensing.Fixture;
import com.rt.hightec.licensing.domain.ILicenseDomain;
import com.rt.hightec.licensing.domain.ProductAccess;
import com.rt.hightec.licensing.iface.LicProduct;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.Rule;
import org.junit.Test;

/** The licence states, and how ProductAccess picks the best licence over several domains. */
public class HighTecLicenseTest {

    @Rule
    public Fixture fixture = new Fixture();

    private static GregorianCalendar inDays(int days) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * The licence expires days from today and counts as expired when days is zero or less; the
     * other arguments pass straight through.
     */
    private static HighTecLicense licence(int days, GregorianCalendar maintenanceEnd, boolean permanent, int returnCode) {
        return new HighTecLicense(days, "host", "prod", maintenanceEnd, inDays(days), permanent, days <= 0, returnCode);
    }

    private static int severity(HighTecLicense licence) {
        return licence.getLicenseStatus().getSeverity();
    }

    @Test
    public void stateFollowsDaysLeftThenMaintenance() {
        GregorianCalendar maintained = inDays(200);
        assertEquals(IStatus.ERROR, severity(licence(0, maintained, false, 0)));
        assertFalse(licence(0, maintained, false, 0).isValid());
        HighTecLicense expiring = licence(30, maintained, false, 0);
        // Thirty days left is a warning yet still valid; at 31 the state is OK, so the warning
        // begins at 30 days.
        assertEquals(IStatus.WARNING, severity(expiring));
        assertEquals("The license of prod expires in 30 days.", expiring.getLicenseStatus().getMessage());
        assertTrue(expiring.isValid());
        assertEquals(IStatus.OK, severity(licence(31, maintained, false, 0)));

        // With 31 days left the days rule passes, so the maintenance end decides: ended yesterday
        // gives the ended message, and ending in ten days gives a warning.
        HighTecLicense elapsed = licence(31, inDays(-1), false, 0);
        assertTrue(elapsed.isMaintenanceElapsed());
        assertTrue(elapsed.getLicenseStatus().getMessage().startsWith("The maintenance of prod ended on"));
        HighTecLicense elapsingSoon = licence(31, inDays(10), false, 0);
        assertEquals(IStatus.WARNING, severity(elapsingSoon));
        assertTrue(elapsingSoon.getLicenseStatus().getMessage().startsWith("The maintenance of prod ends on"));

        // Permanent overrides zero days left: the state is OK and 365 days are reported.
        HighTecLicense permanent = licence(0, maintained, true, 0);
        assertEquals(IStatus.OK, severity(permanent));
        assertEquals(365, permanent.getExpDays());
        // With no expiry date, a permanent licence shows the text "permanent".
        assertEquals("permanent", new HighTecLicense(0, "host", "prod", maintained, null, true, false, 0).getExpDateTranslation());

        // a negative return code keeps the initial state
        assertEquals(IStatus.OK, severity(licence(0, maintained, false, -5)));
        // GregorianCalendar months start at zero, yet MARCH gives month 03 in the key.
        assertEquals("2025.03",
                licence(31, new GregorianCalendar(2025, Calendar.MARCH, 1), false, 0).getMaintenanceEndDateKey());
    }

    /**
     * Every method of the domain proxy returns the facade, and every method of the facade proxy
     * returns the licence, so whatever ProductAccess asks, each domain grants that one licence.
     */
    private static ILicenseDomain domainGranting(IHighTecLicense licence) {
        IRLMFassade fassade = (IRLMFassade) Proxy.newProxyInstance(IRLMFassade.class.getClassLoader(),
                new Class<?>[] {IRLMFassade.class}, (proxy, method, args) -> licence);
        return (ILicenseDomain) Proxy.newProxyInstance(ILicenseDomain.class.getClassLoader(),
                new Class<?>[] {ILicenseDomain.class}, (proxy, method, args) -> fassade);
    }

    @Test
    public void productAccessTakesTheLowestSeverityAndTheEarlierDomainOnTies() throws Exception {
        HighTecLicense refused = licence(0, inDays(200), false, 0);
        HighTecLicense valid = licence(100, inDays(200), false, 0);
        HighTecLicense alsoValid = licence(100, inDays(200), false, 0);
        LicProduct product = new LicProduct("prod");
        // valid and alsoValid are equal but distinct objects, so the identity check proves that
        // the earlier of two tied domains wins, while the refused first domain loses on severity.
        assertTrue(valid == new ProductAccess(List.of(domainGranting(refused), domainGranting(valid), domainGranting(alsoValid)))
                .validate(product));
    }
}
