// Stand-in for the Zong payment SDK's payment activity (not available), started by this app with the
// action com.galmelio.client.zong.PAYMENT and the request as the extra "com.zong.intent.Request". It
// shows the request's price points and that no payment can be made here, and ends unpaid
// (RESULT_CANCELED) on back or on its button; it never confirms a payment.
package com.zong.android.engine.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZongPaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Pay by phone");
		setResult(RESULT_CANCELED);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ZongPaymentRequest request = (ZongPaymentRequest) getIntent().getSerializableExtra("com.zong.intent.Request");
		if (request != null) {
			for (String label : request.getPricePointLabels()) {
				TextView point = new TextView(this);
				point.setText(label);
				layout.addView(point);
			}
		}
		TextView note = new TextView(this);
		note.setText("Carrier billing is not available: no payment can be made here.");
		layout.addView(note);
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}
}
