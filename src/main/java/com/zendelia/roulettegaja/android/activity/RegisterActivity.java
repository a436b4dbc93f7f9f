package com.zendelia.roulettegaja.android.activity;

import android.app.Activity;

public class RegisterActivity extends Activity {
}
