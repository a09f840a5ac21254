package com.rt.hightec.licensing;

import com.rt.hightec.framework.common.core.extensionpoints.ExtensionLoader;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionPointImplementation;
import com.rt.hightec.licensing.domain.LicenseDomain;
import com.rt.hightec.licensing.preferences.LicensingPreferenceConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs each test on the display with the default data-binding realm, as the IDE does, after the
 * plug-in was started once (its start-up check skipped) on a fresh licence container.
 */
public class Fixture implements TestRule {

    public static final File CONTAINER = new File("target/test-licenses").getAbsoluteFile();
    public static final String KEY_A = "AAAA-1111-BBBB-2222";
    public static final String KEY_B = "CCCC-3333-DDDD-4444";

    private static Display display;

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                if (display == null) {
                    display = Display.getDefault();
                    resetContainer();
                    restart(false);
                }
                Throwable[] failure = new Throwable[1];
                Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
                    try {
                        base.evaluate();
                    }
                    catch (Throwable t) {
                        failure[0] = t;
                    }
                });
                if (failure[0] != null) {
                    throw failure[0];
                }
            }
        };
    }

    /** Empties the container but for the evaluation keys of prod_a and prod_b. */
    public static void resetContainer() throws Exception {
        if (CONTAINER.exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(CONTAINER.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        CONTAINER.mkdirs();
        Files.writeString(new File(CONTAINER, "evaluation.properties").toPath(), "prod_a=" + KEY_A + "\nprod_b=" + KEY_B + "\n");
    }

    /**
     * Stores the start-up check setting, stops the running plug-in and starts a new one as the IDE
     * does, running what its start queued on the UI thread.
     */
    public static LicensingPlugin restart(boolean startUpCheck) throws Exception {
        LicensingPlugin running = LicensingPlugin.getDefault();
        if (running != null) {
            running.getPreferenceStore().setValue(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK, startUpCheck);
            running.stop(null);
        }
        LicensingPlugin plugin = new LicensingPlugin();
        plugin.start(null);
        if (running == null) {
            plugin.getPreferenceStore().setValue(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK, startUpCheck);
        }
        while (display.readAndDispatch()) {
            // runs the queued work
        }
        return plugin;
    }

    public static LicenseDomain domain() {
        return LicensingPlugin.getDefault().getLicenseDomainController().getLicenseDomains().get(0);
    }

    /** The preference page that the plug-in's plugin.xml registers, in an open preference dialog. */
    public static PreferenceDialog openPreferencePage() throws Exception {
        PreferenceManager manager = new PreferenceManager();
        for (ExtensionPointImplementation page : new ExtensionLoader("org.eclipse.ui.preferencePages", "page").loadImplementations()) {
            if (page.getClassName().startsWith(LicensingPlugin.PLUGIN_ID)) {
                manager.addToRoot(new PreferenceNode(page.getClassName(), (IPreferencePage) page.loadClass()));
            }
        }
        PreferenceDialog dialog = new PreferenceDialog(null, manager);
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }
}
