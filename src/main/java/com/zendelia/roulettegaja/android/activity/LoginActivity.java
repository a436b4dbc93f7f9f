package com.zendelia.roulettegaja.android.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
