/*
 * Connects LoginFragment to its layout: the two EditText fields are looked up and assigned, and
 * each of the four buttons gets a click listener that calls the matching fragment method. Every
 * lookup is required, so a layout missing one of these ids fails at injection, with the quoted
 * description in the message. reset clears only the two fields; the click listeners stay on the
 * views.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edtLoginPassword, "field 'edtPassword'");
        target.edtPassword = finder.castView(view, R.id.edtLoginPassword, "field 'edtPassword'");
        view = finder.findRequiredView(source, R.id.edtLoginUsername, "field 'edtUserName'");
        target.edtUserName = finder.castView(view, R.id.edtLoginUsername, "field 'edtUserName'");

        view = finder.findRequiredView(source, R.id.btnLoginLoginToApp, "method 'onLoginBtnClicked'");
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a fast double tap calls onLoginBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginBtnClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.btnLoginForgottenPassword, "method 'onForgottenPwClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onForgottenPwClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.btnLoginRegister, "method 'onRegisterBtnClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRegisterBtnClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.btnLoginViaFb, "method 'btnLoginViaFbClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnLoginViaFbClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.edtPassword = null;
        target.edtUserName = null;
    }

}
