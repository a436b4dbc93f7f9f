/*
 * Shows the pay-in page the server prepared. The launching intent carries a serialized
 * PreparedPayment inside a bundle, and its URL is loaded into the layout's WebView.
 */
package com.zendelia.roulettegaja.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendelia.ruletgaja.json.PreparedPayment;

/**
 * The page of a pay-in the server has prepared, shown in a WebView.
 */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // The payment must sit under "PREPARED_PAYMENT" inside the bundle extra
        // "PREPARED_PAYMENT_BUNDLE". If either is absent, a NullPointerException ends onCreate.
        PreparedPayment preparedPayment = (PreparedPayment) getIntent()
                .getBundleExtra("PREPARED_PAYMENT_BUNDLE").getSerializable("PREPARED_PAYMENT");

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages the site navigates to inside this WebView rather than
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(preparedPayment.getUrl());
    }
}
