package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.content.Intent;

import app.groupmessage.GroupSearchFragment;
import app.groupmessage.SearchFragment;

/**
 * Group search: SearchActivity with the fragment that searches groups by number or name.
 */
public class GroupSessionSearchActivity extends SearchActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupSessionSearchActivity.class));
    }

    @Override
    public SearchFragment createSearchFragment() {
        // SearchActivity calls this only when the container holds no fragment, so a restored
        // screen keeps its existing one.
        return new GroupSearchFragment();
    }
}
