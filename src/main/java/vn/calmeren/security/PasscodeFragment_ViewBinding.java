/*
 * Wires a PasscodeFragment to its layout. The step label, passcode field and next button go into
 * the fragment's fields, and each of the twelve buttons (next, the digits zero to nine, backspace)
 * gets a debouncing click listener that calls the matching fragment method. Each button view is
 * also kept here because unbind must detach those listeners: they capture the fragment, so
 * listeners left on the views would keep it reachable. Construct once per inflated view, then call
 * unbind once.
 */
package vn.calmeren.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class PasscodeFragment_ViewBinding implements Unbinder {
  private PasscodeFragment target;

  /**
   * Held only so unbind can remove each listener; of these, only next is also given to the
   * fragment, as mNext.
   */
  private View nextButton;
  private View oneButton;
  private View twoButton;
  private View threeButton;
  private View fourButton;
  private View fiveButton;
  private View sixButton;
  private View sevenButton;
  private View eightButton;
  private View nineButton;
  private View zeroButton;
  private View backspaceButton;

  /**
   * target is final because the anonymous listeners below capture it. Every lookup throws through
   * ButterKnife if its id is absent, so a layout missing any of these ids fails at bind time
   * rather than on the first click.
   */
  public PasscodeFragment_ViewBinding(final PasscodeFragment target, View source) {
    this.target = target;

    target.mCurrentStep = Utils.findRequiredViewAsType(source, R.id.current_step, "field 'mCurrentStep'", TextView.class);
    target.mPasscode = Utils.findRequiredViewAsType(source, R.id.passcode, "field 'mPasscode'", EditText.class);
    // The description names both the field and the method, because this one view serves as mNext
    // and also triggers next().
    View view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = view;
    nextButton = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been released, so a quick double tap reaches next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // The digit buttons reuse the same local view variable; only the kept field distinguishes them
    // for unbind.
    view = Utils.findRequiredView(source, R.id.one, "method 'one'");
    oneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'two'");
    twoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'three'");
    threeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'four'");
    fourButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'five'");
    fiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'six'");
    sixButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'seven'");
    sevenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'eight'");
    eightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'nine'");
    nineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'zero'");
    zeroButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });
    view = Utils.findRequiredView(source, R.id.backspace, "method 'backspace'");
    backspaceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backspace();
      }
    });
  }

  @Override
  public void unbind() {
    PasscodeFragment target = this.target;
    // Calling unbind twice throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped first, then each kept button loses its listener and reference,
    // which releases the captured fragment.
    target.mCurrentStep = null;
    target.mPasscode = null;
    target.mNext = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
    oneButton.setOnClickListener(null);
    oneButton = null;
    twoButton.setOnClickListener(null);
    twoButton = null;
    threeButton.setOnClickListener(null);
    threeButton = null;
    fourButton.setOnClickListener(null);
    fourButton = null;
    fiveButton.setOnClickListener(null);
    fiveButton = null;
    sixButton.setOnClickListener(null);
    sixButton = null;
    sevenButton.setOnClickListener(null);
    sevenButton = null;
    eightButton.setOnClickListener(null);
    eightButton = null;
    nineButton.setOnClickListener(null);
    nineButton = null;
    zeroButton.setOnClickListener(null);
    zeroButton = null;
    backspaceButton.setOnClickListener(null);
    backspaceButton = null;
  }
}
