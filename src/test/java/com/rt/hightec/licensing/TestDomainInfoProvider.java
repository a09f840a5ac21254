/*
 * Describes the licence domain the tests run against: it is named "Test Domain", keeps its
 * licences in the fixture's container folder, requires prod_a and prod_b, and offers prod_opt as
 * optional, each at version 2026.12.
 */
package com.rt.hightec.licensing;

import com.rt.hightec.licensing.iface.AbstractLicenseDomainInfoProvider;
import com.rt.hightec.licensing.iface.LicProduct;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/** The product plug-in of the tests: two required products and an optional one. */
public class TestDomainInfoProvider extends AbstractLicenseDomainInfoProvider {

    @Override
    public String getDomainName() {
        return "Test Domain";
    }

    @Override
    public String getDomainDescription() {
        return "Products of the tests";
    }

    @Override
    public IPath getLicenseContainer() {
        // The container is the same folder the tests empty and fill, so any file created there is
        // what this domain sees.
        return new Path(Fixture.CONTAINER.getPath());
    }

    @Override
    public LicProduct[] getProductKeys() {
        return new LicProduct[] {new LicProduct("prod_a", "2026.12"), new LicProduct("prod_b", "2026.12")};
    }

    @Override
    public LicProduct[] getOptionalProductKeys() {
        return new LicProduct[] {new LicProduct("prod_opt", "2026.12")};
    }
}
