/*
 * Wraps an intent sender request in an intent under the INTENT_SENDER_REQUEST action and extra. It
 * returns the finished activity's data and result code together as a c.a_2 value.
 */
package d;

import android.content.Intent;

import androidx.activity.n_2;

import c.k_2;

import p3.q_2;

/**
 * Starts an intent sender request and hands back its result code and data.
 */
public final class d_2 extends a_2<k_2, c.a_2> {

  @Override
  public final Intent a(n_2 context, k_2 input) {
    q_2.n(context, "context");
    q_2.n(input, "input");
    Intent i = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
        .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
    q_2.m(i, "Intent(ACTION_INTENT_SEN\u2026NT_SENDER_REQUEST, input)");
    return i;
  }

  @Override
  public final c.a_2 c(Intent intent, int resultCode) {
    return new c.a_2(intent, resultCode);
  }
}
