package com.rt.hightec.licensing;

import com.rt.hightec.framework.common.core.plugin.AbstractPlugin;
import com.rt.hightec.licensing.domain.LicenseDomainController;

import org.osgi.framework.BundleContext;

/**
 * Plugin class of the licensing plugin.
 */
public class LicensingPlugin extends AbstractPlugin {

	/**
	 * System property that forces the startup check to be skipped; only the exact value "true" has
	 * an effect.
	 */
	public static final String SKIP_STARTUP_CHECK_ENV_KEY = "skip.license.check";

	/** The plugin ID String to this plugin */
	public static final String PLUGIN_ID = "com.rt.hightec.licensing";
 
	/**
	 * Set in start and cleared in stop, so getDefault returns null before start and after stop.
	 */
	private static LicensingPlugin plugin;

	private LicenseDomainController licenseDomainController;

	/*
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// Call the AbstractPlugin start method
		super.start(context);
		// Set the plugin reference
		plugin = this;
	}

	/*
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Unset the plugin reference
		plugin = null;
		// Call the AbstractPlugin stop method
		super.stop(context);
	}

	/**
	 * Returns the default plugin object.
	 * @return the default plugin object.
	 */
	public static LicensingPlugin getDefault() {
		return plugin;
	}

	@Override
	protected ClassLoader getClassLoader() {
		return LicensingPlugin.class.getClassLoader();
	}

	@Override
	protected String getPluginID() {
		return PLUGIN_ID;
	}

	
    public LicenseDomainController getLicenseDomainController() {
        // createInstance returns the shared controller, so this and initPlugin always hold the
        // same object.
        if (licenseDomainController == null) {
            licenseDomainController = LicenseDomainController.createInstance();
        }
        return licenseDomainController;
    }
	
    
    private boolean isSkipStartUpCheck() {
        // The check is skipped when the preference "implicitStartUPCheck" is false; the system
        // property can only add a skip, never re-enable the check.
        boolean result = !getDefault().getPreferenceStore().getBoolean("implicitStartUPCheck");
        String prop = System.getProperty(SKIP_STARTUP_CHECK_ENV_KEY);
        if (prop != null && prop.equals("true")) {
        	result = true;
        }
        return result;
    }

	/* (non-Javadoc)
	 * @see com.rt.hightec.framework.common.core.plugin.AbstractPlugin#initPlugin()
	 */
	protected void initPlugin() {
		// Building the controller loads all license domains, so they exist before the check reads
		// them.
		licenseDomainController = LicenseDomainController.createInstance();
        if (!isSkipStartUpCheck()) {
            licenseDomainController.performStartUPCheck();
        }
	}
}
