package com.braromex.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen of the larger program that the toolbox opens; its own features are not part of this project.
 */
public class BatteryCompletedActivity extends AppCompatActivity {
}
