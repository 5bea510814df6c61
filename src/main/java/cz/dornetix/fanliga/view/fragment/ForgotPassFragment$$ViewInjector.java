/*
 * Binds ForgotPassFragment's four views by id, failing if any is missing, and routes debounced
 * clicks on the submit button to btnRegisterClick; reset nulls all four fields.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class ForgotPassFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.ForgotPassFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgotPassPreviousYear, "field 'forgotPassPreviousYear'");
    target.forgotPassPreviousYear = finder.castView(view, R.id.forgotPassPreviousYear, "field 'forgotPassPreviousYear'");
    view = finder.findRequiredView(source, R.id.edtEmail, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edtEmail, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    // This one lookup serves both the field binding and the click binding, so the required-view
    // message names both.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'btnRegisterClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    // The debouncing listener drops rapid repeat clicks before doClick reaches the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnRegisterClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.forgotPassPreviousYear = null;
    target.edtEmail = null;
    target.txtError = null;
    target.btnRegister = null;
  }
}
