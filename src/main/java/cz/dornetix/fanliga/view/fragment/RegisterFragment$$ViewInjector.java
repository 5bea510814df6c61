/*
 * Connects RegisterFragment to its layout. inject looks up each required view by id, casts it into
 * the matching field, and attaches click listeners that call the fragment's handlers. reset nulls
 * the seven view fields. The register and Facebook buttons get a listener but no field, so reset
 * has nothing to clear for them.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class RegisterFragment$$ViewInjector<T extends RegisterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id. A removed
    // view therefore shows up at inject time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.edtLoginEmail, "field 'edtLoginEmail'");
    target.edtLoginEmail = finder.castView(view, R.id.edtLoginEmail, "field 'edtLoginEmail'");
    view = finder.findRequiredView(source, R.id.edtLoginPassword, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edtLoginPassword, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.edtLoginPasswordAgain, "field 'edtLoginPasswordAgain'");
    target.edtLoginPasswordAgain = finder.castView(view, R.id.edtLoginPasswordAgain, "field 'edtLoginPasswordAgain'");
    view = finder.findRequiredView(source, R.id.edtLoginNickname, "field 'edtLoginNickname'");
    target.edtLoginNickname = finder.castView(view, R.id.edtLoginNickname, "field 'edtLoginNickname'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.txtAgreements, "field 'txtAgreements' and method 'txtAgreementsClick'");
    target.txtAgreements = finder.castView(view, R.id.txtAgreements, "field 'txtAgreements'");
    // DebouncingOnClickListener ignores further taps until the main thread has moved on, so a
    // quick double tap results in a single handler call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.txtAgreementsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edtRegisterAge, "field 'edtRegisterAge'");
    target.edtRegisterAge = finder.castView(view, R.id.edtRegisterAge, "field 'edtRegisterAge'");
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'btnRegisterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnRegisterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnRegisterViaFb, "method 'btnRegisterViaFbClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnRegisterViaFbClick();
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.edtLoginEmail = null;
    target.edtLoginPassword = null;
    target.edtLoginPasswordAgain = null;
    target.edtLoginNickname = null;
    target.txtError = null;
    target.txtAgreements = null;
    target.edtRegisterAge = null;
  }
}
