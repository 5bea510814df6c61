/*
 * Binds LoginFacebookFragment's txtError field to the txtError view found in the source and nulls
 * it again on reset; findRequiredView fails when the view is absent, naming the field.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class LoginFacebookFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.LoginFacebookFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
        target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    }

    @Override
    public void reset(T target) {
        target.txtError = null;
    }

}
