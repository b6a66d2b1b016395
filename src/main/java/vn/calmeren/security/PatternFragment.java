/*
 * Lets the user draw an unlock pattern, either to create a new one or to check it against the
 * stored password. Creating takes two drawings: the first is serialized and held, and the second
 * must match it before the pattern type and string are saved to the session lock. Checking
 * compares each drawing's string with the stored one and reports the outcome. A wrong drawing is
 * shown in error mode and cleared a second later by a posted runnable, which a new drawing
 * cancels.
 */
package vn.calmeren.security;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

import unnamed.BasePasswordFragment;
import unnamed.LockSession;

import vn.calmeren.messenger.R;

public class PatternFragment extends BasePasswordFragment implements PatternView.OnPatternListener {
    @BindView(R.id.current_step)
    TextView mCurrentStep;
    @BindView(R.id.pattern)
    PatternView mPatternView;
    private final String logTag = getClass().getSimpleName();
    private LockSession lockSettings;
    /**
     * Null until the first drawing in create mode; afterwards it survives a failed confirmation,
     * so the user only retries the second drawing.
     */
    private String firstPattern;
    // Clears the drawn pattern.
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            mPatternView.clearPattern();
        }
    };

    public PatternFragment() {
    }

    /**
     * The action is stored as its enum ordinal, so its meaning depends on the order of Action's
     * constants.
     */
    public static PatternFragment newInstance(String sessionId, Action action) {
        Bundle args = new Bundle();
        args.putString("session_id", sessionId);
        args.putInt("action", action.ordinal());
        PatternFragment fragment = new PatternFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, before any drawing can arrive, because onPatternDetected reads and writes
        // it without a null check.
        lockSettings = getSessionLock();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (getAction() == Action.CREATE_PASSWORD) {
            notifyPasswordCreated(StepCreatePassword.SET_PASSWORD);
            mCurrentStep.setVisibility(View.VISIBLE);
        } else {
            mCurrentStep.setVisibility(View.GONE);
        }

        mPatternView.setOnPatternListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pattern;
    }

    @Override
    protected void notifyPasswordCreated(StepCreatePassword step) {
        super.notifyPasswordCreated(step);
        // CREATE_PASSWORD_SUCCESS and any other step leave the label text unchanged.
        if (step == StepCreatePassword.SET_PASSWORD) {
            mCurrentStep.setText(R.string.draw_pattern);
        } else if (step == StepCreatePassword.CONFIRM_PASSWORD) {
            mCurrentStep.setText(R.string.confirm_pattern);
        }
    }

    private void cancelPendingReset() {
        mPatternView.removeCallbacks(resetRunnable);
    }

    @Override
    public void onPatternStart() {
        // Cancelling stops a reset queued after a wrong attempt from wiping the new drawing
        // partway through, and Correct mode clears the error display.
        cancelPendingReset();
        mPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    protected void scheduleReset() {
        // Removing first keeps at most one reset queued, so each wrong attempt restarts the 1000
        // ms wait.
        cancelPendingReset();
        mPatternView.postDelayed(resetRunnable, 1000);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (getAction() == Action.CREATE_PASSWORD) {
            if (firstPattern == null) {
                firstPattern = toPatternString(pattern);
                notifyPasswordCreated(StepCreatePassword.CONFIRM_PASSWORD);
                mPatternView.clearPattern();
            } else {
                if (matchesFirstPattern(pattern)) {
                    lockSettings.setTypeLock(TypeLock.PATTERN);
                    lockSettings.setPassword(firstPattern);
                    notifyPasswordCreated(StepCreatePassword.CREATE_PASSWORD_SUCCESS);
                } else {
                    mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    scheduleReset();
                }
            }
        } else {
            if (toPatternString(pattern).equals(lockSettings.getPassword())) {
                notifyLockChanged(true);
            } else {
                notifyLockChanged(false);
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                scheduleReset();
            }
        }
    }

    private boolean matchesFirstPattern(List<PatternView.Cell> pattern) {
        return firstPattern.equals(toPatternString(pattern));
    }

    // Serializes the cells in order, each followed by '-'.
    private String toPatternString(List<PatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternView.Cell cell : pattern) {
            // The leading empty string makes this string concatenation rather than int addition:
            // row 1, column 2 appends "12-", and cells (0,0),(1,1),(2,2) give "00-11-22-".
            sb.append("" + cell.getRow() + cell.getColumn() + "-");
        }
        return sb.toString();
    }
}
