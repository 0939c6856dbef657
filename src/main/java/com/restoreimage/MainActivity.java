package com.restoreimage;

import android.support.v7.app.AppCompatActivity;

/**
 * The junk picture screen of the larger program that the toolbox opens; its own features are not part of this project.
 */
public class MainActivity extends AppCompatActivity {
}
