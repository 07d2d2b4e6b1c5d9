package com.obrato;

import android.app.Activity;

/** The activity that app.device.FinishOnClickListener closes. */
public class MyCustomActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
}
