package com.huyanh.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the maker's library base screen (com.huyanh.base, not served): an
 * AppCompatActivity with the fragment-transaction helper its subclasses call.
 */
public class BaseActivity extends AppCompatActivity {

    public void commitTransaction(FragmentTransaction transaction) {
        transaction.commit();
    }
}
