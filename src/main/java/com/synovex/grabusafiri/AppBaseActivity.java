/*
 * Common superclass that caches the support action bar once super.onCreate has run, so subclasses
 * read the field instead of calling getSupportActionBar themselves.
 */
package com.synovex.grabusafiri;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * The screens' base: keeps the support action bar in actionBar.
 */
public class AppBaseActivity extends AppCompatActivity {
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
    }
}
