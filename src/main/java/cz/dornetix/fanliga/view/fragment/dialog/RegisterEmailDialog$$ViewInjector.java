/*
 * Binds the title, email field, error text and register button of the email dialog from a view
 * source through ButterKnife's finder, and routes register clicks to btnRegisterClick. inject must
 * run before the dialog reads these fields, and reset sets all four back to null.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class RegisterEmailDialog$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.dialog.RegisterEmailDialog>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edtLoginEmail, "field 'edtLoginEmail'");
    target.edtLoginEmail = finder.castView(view, R.id.edtLoginEmail, "field 'edtLoginEmail'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    // The button view is both cast into its field and given the click listener.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'btnRegisterClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls btnRegisterClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(

      android.view.View p0
) {
        target.btnRegisterClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.edtLoginEmail = null;
    target.txtError = null;
    target.btnRegister = null;
  }
}
