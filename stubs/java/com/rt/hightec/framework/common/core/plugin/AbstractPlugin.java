/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * the base of a plug-in, giving its texts, configuration and preference store, and running its
 * start-up work on the UI thread.
 */
package com.rt.hightec.framework.common.core.plugin;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.BundleContext;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.Exception.SystemRuntimeException;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionLoader;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionPointImplementation;
import com.rt.hightec.framework.common.core.properties.HTProperties;

public abstract class AbstractPlugin {

    private HTProperties languageProperties;
    private HTProperties configProperties;
    private PreferenceStore preferenceStore;
    private File preferenceFile;

    /** Queues initPlugin on the UI thread, so it runs after the subclass's start has finished. */
    public void start(BundleContext context) throws Exception {
        Display.getDefault().asyncExec(this::initPlugin);
    }

    /** Saves the preference store, if it was used. */
    public void stop(BundleContext context) throws Exception {
        if (preferenceStore != null) {
            preferenceFile.getParentFile().mkdirs();
            preferenceStore.save();
        }
    }

    /** Start-up work of the plug-in; runs on the UI thread. */
    protected void initPlugin() {
    }

    /** The loader that finds the plug-in's resources. */
    protected abstract ClassLoader getClassLoader();

    protected abstract String getPluginID();

    /** The texts of language.properties. */
    public HTProperties getLanguageProperties() {
        if (languageProperties == null) {
            languageProperties = loadProperties("language.properties");
        }
        return languageProperties;
    }

    public String getTranslation(String key) {
        return getLanguageProperties().getProperty(key);
    }

    /** A value of config.properties. */
    public String getConfigElement(String key) {
        if (configProperties == null) {
            configProperties = loadProperties("config.properties");
        }
        return configProperties.getProperty(key);
    }

    /**
     * The store kept in .settings/<plugin id>.prefs under the workspace (or the home folder). On
     * first use the registered preference initializers set its defaults.
     */
    public IPreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            preferenceFile = new File(baseDir(), ".settings" + File.separator + getPluginID() + ".prefs");
            preferenceStore = new PreferenceStore(preferenceFile.getPath());
            try {
                if (preferenceFile.exists()) {
                    preferenceStore.load();
                }
                runPreferenceInitializers();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
        return preferenceStore;
    }

    private HTProperties loadProperties(String name) {
        try {
            return new HTProperties(getClassLoader().getResourceAsStream(name));
        } catch (IOException e) {
            throw new SystemRuntimeException(e);
        }
    }

    /** The workspace folder, which Eclipse gives as a file: URL, or else the home folder. */
    private static String baseDir() {
        String dir = System.getProperty("osgi.instance.area");
        if (dir == null) {
            return System.getProperty("user.home");
        }
        return dir.startsWith("file:") ? dir.substring("file:".length()) : dir;
    }

    /** Runs this plug-in's own initializers (their classes lie in its id's package), as Eclipse does. */
    private void runPreferenceInitializers() throws Exception {
        List<ExtensionPointImplementation> initializers =
                new ExtensionLoader("org.eclipse.core.runtime.preferences", "initializer").loadImplementations();
        for (ExtensionPointImplementation initializer : initializers) {
            if (!initializer.getClassName().startsWith(getPluginID() + ".")) {
                continue;
            }
            try {
                ((AbstractPreferenceInitializer) initializer.loadClass()).initializeDefaultPreferences();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
    }
}
