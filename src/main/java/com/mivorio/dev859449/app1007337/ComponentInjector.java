package com.mivorio.dev859449.app1007337;

/**
 * Gives a screen part its collaborators. The podcast settings take none from it: their
 * preferences come from the XML, so nothing is set here.
 */
public final class ComponentInjector {

    private ComponentInjector() { }

    public static void inject(final PodcastPreferencesFragment fragment) {
    }
}
