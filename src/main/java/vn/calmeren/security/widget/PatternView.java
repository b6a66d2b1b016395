/*
 * Pattern lock view built on the patternlock library's PatternView. Each drawn pattern becomes a
 * string of row and column pairs. In create action, the first drawing is kept, and a matching
 * second one saves the pattern and pattern type to the session. In unlock action, the string is
 * compared with the stored password. Wrong drawings are shown in wrong mode and cleared one second
 * later by a posted runnable, which a new drawing cancels.
 */
package vn.calmeren.security.widget;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import unnamed.LockSession;

import vn.calmeren.messenger.R;

import vn.calmeren.security.Action;
import vn.calmeren.security.StepCreatePassword;
import vn.calmeren.security.TypeLock;

public class PatternView extends BaseSecurityView implements me.zhanghai.android.patternlock.PatternView.OnPatternListener {

    private me.zhanghai.android.patternlock.PatternView patternView;
    private TextView currentStepText;

    private LockSession lockSetting;
    /**
     * Null until the first pattern is drawn in create action. It stays set after a failed
     * confirmation.
     */
    private String firstPattern;

    /**
     * Kept as one instance so removeCallbacks can find and cancel the exact runnable that was
     * posted.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    public PatternView(Context context, String sessionId, Action action) {
        super(context, sessionId, action);
    }

    @Override
    public void initViews() {
        this.lockSetting = getSettingForSessionById();
        inflate(getContext(), R.layout.fragment_pattern, this);

        currentStepText = (TextView) findViewById(R.id.current_step);
        patternView = (me.zhanghai.android.patternlock.PatternView) findViewById(R.id.pattern);

        if (getAction() == Action.CREATE_PASSWORD) {
            onCreatePasswordStep(StepCreatePassword.SET_PASSWORD);
            currentStepText.setVisibility(VISIBLE);
        } else {
            currentStepText.setVisibility(GONE);
        }
        patternView.setOnPatternListener(this);
    }

    @Override
    protected void onCreatePasswordStep(StepCreatePassword stepCreatePassword) {
        super.onCreatePasswordStep(stepCreatePassword);
        if (stepCreatePassword == StepCreatePassword.SET_PASSWORD)
            currentStepText.setText(R.string.draw_pattern);
        else if (stepCreatePassword == StepCreatePassword.CONFIRM_PASSWORD)
            currentStepText.setText(R.string.confirm_pattern);
    }

    private void removeClearCallback() {
        patternView.removeCallbacks(clearPatternRunnable);
    }

    @Override
    public void onPatternStart() {
        removeClearCallback();
        // Starting a new drawing cancels any pending clear, so it cannot wipe the pattern being
        // drawn, and resets the mode from Wrong.
        patternView.setDisplayMode(me.zhanghai.android.patternlock.PatternView.DisplayMode.Correct);
    }

    protected void showWrongPatternDelayed() {
        // Removing first keeps at most one clear pending, so a second wrong attempt restarts the
        // 1000 ms delay.
        removeClearCallback();
        patternView.postDelayed(clearPatternRunnable, 1000L);
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<me.zhanghai.android.patternlock.PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<me.zhanghai.android.patternlock.PatternView.Cell> pattern) {
        if (getAction() == Action.CREATE_PASSWORD) {
            if (firstPattern == null) {
                // The first drawing is stored and cleared at once so the user can draw the
                // confirmation.
                firstPattern = patternToString(pattern);
                onCreatePasswordStep(StepCreatePassword.CONFIRM_PASSWORD);
                patternView.clearPattern();
            } else if (matchesFirstPattern(pattern)) {
                // Type and password are both saved before the success step is reported.
                lockSetting.setTypeLock(TypeLock.PATTERN);
                lockSetting.setPassword(firstPattern);

                onCreatePasswordStep(StepCreatePassword.CREATE_PASSWORD_SUCCESS);
            } else {
                // On a mismatch, firstPattern is kept, so the next drawing is compared against the
                // same first pattern.
                patternView.setDisplayMode(me.zhanghai.android.patternlock.PatternView.DisplayMode.Wrong);
                showWrongPatternDelayed();
            }
        } else {
            if (patternToString(pattern).equals(lockSetting.getPassword())) {
                onUnlockResult(true);
            } else {
                onUnlockResult(false);
                patternView.setDisplayMode(me.zhanghai.android.patternlock.PatternView.DisplayMode.Wrong);
                showWrongPatternDelayed();
            }
        }
    }

    private boolean matchesFirstPattern(List<me.zhanghai.android.patternlock.PatternView.Cell> pattern) {
        return firstPattern.equals(patternToString(pattern));
    }

    private String patternToString(List<me.zhanghai.android.patternlock.PatternView.Cell> pattern) {
        // An empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (me.zhanghai.android.patternlock.PatternView.Cell dot : pattern) {
            // The leading "" makes row and column concatenate as text instead of adding as ints.
            // Cells (0,0), (1,1) and (2,1) give "00-11-21-".
            sb.append("" + dot.getRow() + dot.getColumn() + "-");
        }
        return sb.toString();
    }
}
