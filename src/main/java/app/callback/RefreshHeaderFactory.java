package app.callback;

import a.b.H;

import android.content.Context;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.view.refreshrecycler.FireEntRefreshHeader;

import d.u.a.a.a.b_2;
import d.u.a.a.a.g_2;
import d.u.a.a.a.j_2;

/**
 * Builds a new FireEntRefreshHeader on every call, from the context alone, with null attributes
 * and style 0.
 */
public class RefreshHeaderFactory implements b_2 {

    public final FireEntApplication application;

    public RefreshHeaderFactory(FireEntApplication application) {
        this.application = application;
    }

    @H
    @Override
    public g_2 a(@H Context context, @H j_2 layout) {
        FireEntRefreshHeader header = new FireEntRefreshHeader(context, null, 0);
        return header;
    }
}
