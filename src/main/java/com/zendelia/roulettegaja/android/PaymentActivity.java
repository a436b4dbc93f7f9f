package com.zendelia.roulettegaja.android;

import android.app.Activity;

public class PaymentActivity extends Activity {
}
