// Stand-in for the host app's platform API: a fragment the host shows in its own activity.
package com.tencent.component.plugin;

import android.app.Fragment;

public class PluginFragment extends Fragment {

    /** The host asks the fragment first when back is pressed; true means it was handled. */
    protected boolean onBackPressed() {
        return false;
    }
}
