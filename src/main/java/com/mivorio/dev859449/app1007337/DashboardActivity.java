package com.mivorio.dev859449.app1007337;

/**
 * Base of the dashboard screens, which list the app's other screens.
 */
public abstract class DashboardActivity extends MivorioActivity {
}
