/*
 * Six-digit keypad lock view. Digit buttons append to a field capped at six characters. In unlock
 * action, a text watcher checks each full entry against the session's stored password, and on a
 * mismatch shakes the field and clears it. In create action, the Next button drives two entries:
 * the first is held, and a matching second one saves the password and passcode type to the session
 * and announces success.
 */
package vn.calmeren.security.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.LockSession;

import vn.calmeren.messenger.R;
import vn.calmeren.security.Action;
import vn.calmeren.security.StepCreatePassword;
import vn.calmeren.security.TypeLock;

public class PasscodeView extends BaseSecurityView implements View.OnClickListener {
    private final String tag = this.getClass().getSimpleName();

    private TextView currentStepText;
    private EditText passcodeField;
    private View nextButton;

    private LockSession lockSetting;
    /**
     * Null until the first six-digit entry is accepted by Next in create action. Holds that entry
     * while the user confirms.
     */
    private String firstPassword;

    public PasscodeView(Context context, String sessionId, Action action) {
        super(context, sessionId, action);
    }

    @Override
    public void initViews() {
        Log.wtf("PasscodeView", "initViews");
        lockSetting = getSettingForSessionById();
        inflate(getContext(), R.layout.fragment_passcode, this);

        passcodeField = (EditText) findViewById(R.id.passcode);
        currentStepText = (TextView) findViewById(R.id.current_step);
        nextButton = findViewById(R.id.next);

        findViewById(R.id.zero).setOnClickListener(this);
        findViewById(R.id.one).setOnClickListener(this);
        findViewById(R.id.two).setOnClickListener(this);
        findViewById(R.id.three).setOnClickListener(this);
        findViewById(R.id.four).setOnClickListener(this);
        findViewById(R.id.five).setOnClickListener(this);
        findViewById(R.id.six).setOnClickListener(this);
        findViewById(R.id.seven).setOnClickListener(this);
        findViewById(R.id.eight).setOnClickListener(this);
        findViewById(R.id.nine).setOnClickListener(this);
        findViewById(R.id.backspace).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);

        // Create action starts at the set step and shows Next and the step label. Unlock hides
        // both, because its check runs automatically at six digits.
        if (getAction() == Action.CREATE_PASSWORD) {
            onCreatePasswordStep(StepCreatePassword.SET_PASSWORD);

            nextButton.setVisibility(VISIBLE);
            currentStepText.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
            currentStepText.setVisibility(GONE);
        }

        passcodeField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only unlock is checked here. Create action waits for the Next button instead.
                if (getAction() == Action.UNLOCK) {
                    String password = passcodeField.getText().toString();
                    // This fires when the sixth digit lands. appendDigit never goes past six, so
                    // only a full entry is compared, and each time the length returns to six it is
                    // checked again.
                    if (password.length() == 6) {
                        if (password.equals(lockSetting.getPassword())) {
                            onUnlockResult(true);
                        } else {
                            onUnlockResult(false);
                            // The text stays red only until the shake ends.
                            passcodeField.setTextColor(Color.RED);
                            Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Clearing after the shake keeps the wrong digits visible
                                    // while it plays. The empty text fires the watcher again, but
                                    // at length 0 no check runs.
                                    passcodeField.setText("");
                                    passcodeField.setTextColor(Color.BLACK);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            passcodeField.startAnimation(shakeAnimation);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void appendDigit(String digit) {
        // With "12345" entered, pressing 6 gives "123456", and further digit presses are ignored.
        if (passcodeField.length() < 6) {
            passcodeField.append(digit);
        }
    }

    @Override
    protected void onCreatePasswordStep(StepCreatePassword stepCreatePassword) {
        // The base class handles the step first. CREATE_PASSWORD_SUCCESS matches neither branch,
        // so the label keeps its last text.
        super.onCreatePasswordStep(stepCreatePassword);
        if (stepCreatePassword == StepCreatePassword.SET_PASSWORD)
            currentStepText.setText(R.string.set_password);
        else if (stepCreatePassword == StepCreatePassword.CONFIRM_PASSWORD)
            currentStepText.setText(R.string.confirm_password);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.zero) {
            appendDigit("0");
        } else if (id == R.id.one) {
            appendDigit("1");
        } else if (id == R.id.two) {
            appendDigit("2");
        } else if (id == R.id.three) {
            appendDigit("3");
        } else if (id == R.id.four) {
            appendDigit("4");
        } else if (id == R.id.five) {
            appendDigit("5");
        } else if (id == R.id.six) {
            appendDigit("6");
        } else if (id == R.id.seven) {
            appendDigit("7");
        } else if (id == R.id.eight) {
            appendDigit("8");
        } else if (id == R.id.nine) {
            appendDigit("9");
        } else if (id == R.id.backspace) {
            // An empty field is left alone. Otherwise the last digit is dropped, so "1234" becomes
            // "123".
            if (passcodeField.length() > 0) {
                String previousText = passcodeField.getText().toString();
                passcodeField.setText(previousText.substring(0, previousText.length() - 1));
            }
        } else if (id == R.id.next) {
            // A short entry only shows a toast and changes no state. In unlock action the Next
            // button is hidden.
            if (passcodeField.length() < 6) {
                Toast.makeText(getContext(), R.string.alert_not_enough_digits, Toast.LENGTH_SHORT).show();
            } else if (getAction() == Action.CREATE_PASSWORD) {
                if (firstPassword == null) {
                    // First full entry: it is kept, the field is cleared, and the label switches
                    // to the confirmation prompt.
                    this.firstPassword = passcodeField.getText().toString();
                    passcodeField.setText("");
                    onCreatePasswordStep(StepCreatePassword.CONFIRM_PASSWORD);
                } else if (firstPassword.equals(passcodeField.getText().toString())) {
                    // Reached only when the second entry equals the first. A mismatch takes no
                    // branch, so firstPassword and the typed digits stay as they are.
                    lockSetting.setPassword(this.firstPassword);
                    onCreatePasswordStep(StepCreatePassword.CREATE_PASSWORD_SUCCESS);
                    // Stores the type that LockView and SecurityFragment read back from the
                    // session in unlock action.
                    lockSetting.setTypeLock(TypeLock.PASSCODE);
                }
            }
        }
    }
}
