/*
 * Search activity that differs from its superclass only in the fragment it returns, a
 * SearchSessionFragment; the static launch method opens it with an explicit intent.
 */
package com.peltemex.ds.messageui;

import android.content.Context;
import android.content.Intent;

import com.peltemex.ds.groupmessage.SearchActivity;

import app.groupmessage.SearchFragment;
import app.session.SearchSessionFragment;

public class SessionSearchActivity extends SearchActivity
{
	public static void launch(final Context context) {
        Intent intent = new Intent(context, SessionSearchActivity.class);
        context.startActivity(intent);
    }
	
	@Override
	public SearchFragment createSearchFragment() {
		// Each call builds a new fragment, so no instance is shared between calls.
		return new SearchSessionFragment();
	}
}
