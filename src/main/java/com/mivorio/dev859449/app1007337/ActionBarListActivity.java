/*
 * Abstract list-screen base: any subclass must also handle adapter item clicks.
 */
package com.mivorio.dev859449.app1007337;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
