/*
 * Runs passcode entry from digit buttons, a backspace and, during creation, a next button. Digit
 * clicks go through appendDigit, which caps the field at six characters. In unlock mode a text
 * watcher compares each full entry with the session's password and reports the result. In creation
 * mode next() takes a first entry, then a confirmation, and saves on a match. Wrong codes go
 * through showWrongPasscode, which empties the field when its shake ends.
 */
package vn.calmeren.security;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import unnamed.BasePasswordFragment;
import unnamed.LockSession;

import vn.calmeren.messenger.R;

/**
 * Six-digit keypad, the fragment counterpart of PasscodeView. With CREATE_PASSWORD the code is
 * entered twice and saved only when both entries match. Otherwise it is checked against the stored
 * password as soon as six digits are in.
 */
public class PasscodeFragment extends BasePasswordFragment {
    @BindView(R.id.current_step)
    TextView mCurrentStep;
    @BindView(R.id.passcode)
    EditText mPasscode;
    @BindView(R.id.next)
    View mNext;

    /**
     * The session whose password is checked or set; fetched in onCreate.
     */
    private LockSession lockSettings;
    /**
     * The first entry during creation. It stays null until next() accepts six digits and is then
     * kept through later mismatches, so only the confirmation has to be typed again.
     */
    private String firstPassword;

    public PasscodeFragment() {
    }

    public static PasscodeFragment newInstance(String sessionId, Action action) {
        Bundle args = new Bundle();
        args.putString("session_id", sessionId);
        // The action is read back from this ordinal, so reordering Action would change its
        // meaning.
        args.putInt("action", action.ordinal());
        PasscodeFragment fragment = new PasscodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockSettings = getSessionLock();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passcode;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only creation shows the next button and the step text.
        if (getAction() == Action.CREATE_PASSWORD) {
            // Reports the first step to the listeners and, through the override below, sets the
            // step label to the set-password text.
            notifyPasswordCreated(StepCreatePassword.SET_PASSWORD);
            mNext.setVisibility(View.VISIBLE);
            mCurrentStep.setVisibility(View.VISIBLE);
        } else {
            mNext.setVisibility(View.GONE);
            mCurrentStep.setVisibility(View.GONE);
            // Unlocking needs no button, because the check runs from the text itself.
            mPasscode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit, including backspace and the clearing after a wrong code,
                    // but only a six-digit entry is checked; appendDigit keeps keypad input from
                    // going past six.
                    if (s.length() == 6) {
                        // Plain string comparison with the stored password; a null stored password
                        // never matches.
                        boolean unlocked = s.toString().equals(lockSettings.getPassword());
                        notifyLockChanged(unlocked);
                        if (!unlocked) {
                            showWrongPasscode();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void notifyPasswordCreated(StepCreatePassword step) {
        // The base class gets every step, but only the two entry steps change the label, so
        // CREATE_PASSWORD_SUCCESS leaves it as it was.
        super.notifyPasswordCreated(step);
        if (step == StepCreatePassword.SET_PASSWORD) {
            mCurrentStep.setText(R.string.set_password);
        } else if (step == StepCreatePassword.CONFIRM_PASSWORD) {
            mCurrentStep.setText(R.string.confirm_password);
        }
    }

    /**
     * The code turns red and shakes; when the shake ends the field is emptied and black again.
     */
    private void showWrongPasscode() {
        mPasscode.setTextColor(Color.RED);
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The field is emptied only when the shake ends, so the wrong code stays visible
                // while it shakes; the empty text fires the watcher with length 0, which checks
                // nothing.
                mPasscode.setText("");
                mPasscode.setTextColor(Color.BLACK);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mPasscode.startAnimation(shakeAnimation);
    }

    @OnClick(R.id.next)
    void next() {
        String passcode = mPasscode.getText().toString();
        // A short entry such as "1234" only shows the toast and changes no state.
        if (passcode.length() < 6) {
            Toast.makeText(getContext(), R.string.alert_not_enough_digits, Toast.LENGTH_SHORT).show();
        } else if (firstPassword == null) {
            firstPassword = passcode;
            mPasscode.setText("");
            notifyPasswordCreated(StepCreatePassword.CONFIRM_PASSWORD);
        } else if (firstPassword.equals(passcode)) {
            lockSettings.setPassword(firstPassword);
            lockSettings.setTypeLock(TypeLock.PASSCODE);
            notifyPasswordCreated(StepCreatePassword.CREATE_PASSWORD_SUCCESS);
        } else {
            showWrongPasscode();
        }
    }

    private void appendDigit(String digit) {
        // Digits after the sixth are ignored, so keypad input never makes the field longer than
        // six characters.
        if (mPasscode.length() < 6) {
            mPasscode.append(digit);
        }
    }

    @OnClick(R.id.zero)
    void zero() {
        appendDigit("0");
    }

    @OnClick(R.id.one)
    void one() {
        appendDigit("1");
    }

    @OnClick(R.id.two)
    void two() {
        appendDigit("2");
    }

    @OnClick(R.id.three)
    void three() {
        appendDigit("3");
    }

    @OnClick(R.id.four)
    void four() {
        appendDigit("4");
    }

    @OnClick(R.id.five)
    void five() {
        appendDigit("5");
    }

    @OnClick(R.id.six)
    void six() {
        appendDigit("6");
    }

    @OnClick(R.id.seven)
    void seven() {
        appendDigit("7");
    }

    @OnClick(R.id.eight)
    void eight() {
        appendDigit("8");
    }

    @OnClick(R.id.nine)
    void nine() {
        appendDigit("9");
    }

    @OnClick(R.id.backspace)
    void backspace() {
        int length = mPasscode.length();
        if (length > 0) {
            // Sets the text one character shorter, e.g. "1234" becomes "123"; in unlock mode the
            // watcher then sees fewer than six digits and checks nothing.
            mPasscode.setText(mPasscode.getText().subSequence(0, length - 1));
        }
    }
}
