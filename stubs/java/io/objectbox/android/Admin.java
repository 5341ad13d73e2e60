// Stand-in for ObjectBox's browser admin (objectbox-android): not available here, so it never starts.
package io.objectbox.android;

import android.content.Context;

import io.objectbox.BoxStore;

public class Admin {
    public Admin(BoxStore boxStore) {
    }

    // False: the admin is not available
    public boolean start(Context context) {
        return false;
    }
}
