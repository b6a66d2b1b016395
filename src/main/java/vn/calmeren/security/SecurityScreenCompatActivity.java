/*
 * Activity base that implements both listener interfaces SecurityFragment looks for in onAttach,
 * with empty handlers, so a subclass can override only the callbacks it needs.
 */
package vn.calmeren.security;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.LockStateCallback;
import unnamed.OnLockToggleListener;

public class SecurityScreenCompatActivity extends AppCompatActivity implements LockStateCallback, OnLockToggleListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUnlockSuccess() {
        //do nothing
    }

    @Override
    public void onUnlockFail() {
        //do nothing
    }

    @Override
    public void onCreatePasswordSuccess() {
        //do nothing
    }
}
