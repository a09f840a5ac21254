/*
 * Sets the default of the implicit startup check preference to true in the plugin's preference
 * store.
 */
package com.rt.hightec.licensing.preferences;

import com.rt.hightec.licensing.LicensingPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * This class initializes the default Preference Store values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer 
{

	public void initializeDefaultPreferences() 
	{
		// Only the default; a value already stored still wins.
		LicensingPlugin.getDefault().getPreferenceStore().setDefault(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK, true);
	}
}
