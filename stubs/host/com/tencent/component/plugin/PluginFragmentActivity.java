// Stand-in for the host app's platform: the host's activity that holds a plug-in fragment. The host starts
// it for PluginHelper.startActivity; it shows the fragment the plug-in named, with the intent's extras as
// the fragment's arguments, and asks the fragment first when back is pressed.
package com.tencent.component.plugin;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public class PluginFragmentActivity extends Activity {

    /** The extra that names the plug-in's fragment class. */
    static final String FRAGMENT_CLASS = "plugin_fragment_class";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            Fragment fragment = Fragment.instantiate(this, args.getString(FRAGMENT_CLASS), null);
            args.remove(FRAGMENT_CLASS);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof PluginFragment) || !((PluginFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
