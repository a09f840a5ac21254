package example;

import com.rt.hightec.licensing.iface.AbstractLicenseDomainInfoProvider;
import com.rt.hightec.licensing.iface.LicProduct;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * The licence domain of an example product plug-in: two required products and one optional one.
 * Its licence container (system property example.license.container) holds the evaluation keys.
 */
public class ExampleDomainInfoProvider extends AbstractLicenseDomainInfoProvider {

    @Override
    public String getDomainName() {
        return "Example Toolchain";
    }

    @Override
    public String getDomainDescription() {
        return "Compiler and debugger of the example toolchain";
    }

    @Override
    public IPath getLicenseContainer() {
        return new Path(System.getProperty("example.license.container", "licenses"));
    }

    @Override
    public LicProduct[] getProductKeys() {
        return new LicProduct[] {new LicProduct("example_compiler", "2026.12"), new LicProduct("example_debugger", "2026.12")};
    }

    @Override
    public LicProduct[] getOptionalProductKeys() {
        return new LicProduct[] {new LicProduct("example_profiler", "2026.12")};
    }
}
