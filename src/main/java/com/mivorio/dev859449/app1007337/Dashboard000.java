/*
 * Launcher screen that lists the activities named in the activity_000_classes string array by
 * their titles and starts the tapped one by its class name. onCreate builds the titles in array
 * order, so a list position equals an array index, and onItemClick relies on that to rebuild the
 * class name.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the screens named in activity_000_classes by their titles and opens the
 * chosen one.
 */
public class Dashboard000 extends ActionBarListDashboardActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        String[] classNames = getParentClassNamesArray();
        String[] titles = new String[classNames.length];
        for (int i = 0; i < classNames.length; i++) {
            // Each title comes from a string resource named after its class, looked up at run
            // time: class Foo needs Foo_activity_title. When that resource is absent,
            // getIdentifier returns 0 and getString(0) throws Resources.NotFoundException.
            titles[i] = getString(getResources().getIdentifier(classNames[i] + "_activity_title", "string", getPackageName()));
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The array is read again here rather than kept from onCreate. The class must sit directly
        // in the app package, so Foo opens com.mivorio.dev859449.app1007337.Foo.
        intent.setClassName(this, getPackageName() + "." + getParentClassNamesArray()[position]);
        startActivity(intent);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
