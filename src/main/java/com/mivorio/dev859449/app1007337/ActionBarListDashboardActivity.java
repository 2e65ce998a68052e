/*
 * Abstract dashboard base whose subclasses must also handle adapter item clicks.
 */
package com.mivorio.dev859449.app1007337;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
