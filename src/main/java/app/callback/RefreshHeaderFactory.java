/*
 * Supplies SmartRefreshLayout's default refresh header. Each call to createRefreshHeader returns a
 * new FireEntRefreshHeader built for the given context.
 */
package app.callback;

import androidx.annotation.NonNull;

import android.content.Context;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.view.refreshrecycler.FireEntRefreshHeader;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshHeaderFactory implements DefaultRefreshHeaderCreator {

    public final FireEntApplication application;

    public RefreshHeaderFactory(FireEntApplication application) {
        this.application = application;
    }

    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Passing a null attribute set and a style of 0 builds the header as a view created in
        // code, with no XML attributes.
        FireEntRefreshHeader header = new FireEntRefreshHeader(context, null, 0);
        return header;
    }
}
