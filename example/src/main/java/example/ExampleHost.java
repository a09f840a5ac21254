package example;

import com.rt.hightec.framework.common.core.extensionpoints.ExtensionLoader;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionPointImplementation;
import com.rt.hightec.licensing.LicensingPlugin;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;

/**
 * Plays the IDE's part: starts the licensing plug-in (its start-up check runs), then opens the
 * preference pages that the plug-ins register, and stops the plug-in when the dialog closes.
 */
public class ExampleHost {

    public static void main(String[] args) {
        Display display = new Display();
        Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
            try {
                LicensingPlugin plugin = new LicensingPlugin();
                plugin.start(null);
                // runs what start queued on the UI thread: the start-up check
                while (display.readAndDispatch()) {
                    // nothing else to do
                }
                PreferenceManager manager = new PreferenceManager();
                for (ExtensionPointImplementation page : new ExtensionLoader("org.eclipse.ui.preferencePages", "page").loadImplementations()) {
                    // the licensing plug-in's pages only: the workbench's own need a running workbench
                    if (page.getClassName().startsWith(LicensingPlugin.PLUGIN_ID + ".")) {
                        manager.addToRoot(new PreferenceNode(page.getClassName(), (IPreferencePage) page.loadClass()));
                    }
                }
                new PreferenceDialog(null, manager).open();
                plugin.stop(null);
            }
            catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        display.dispose();
    }
}
