package d;

import android.content.Intent;

import androidx.activity.n_2;

import p3.q_2;

/**
 * Starts the given intent as is and hands back its result code and data.
 */
public final class c_2 extends a_2<Intent, c.a_2> {

  @Override
  public final Intent a(n_2 context, Intent input) {
    q_2.n(context, "context");
    q_2.n(input, "input");
    // The caller's intent is launched unchanged.
    return input;
  }

  @Override
  public final c.a_2 c(Intent intent, int resultCode) {
    // The result code and data are passed through unmodified.
    return new c.a_2(intent, resultCode);
  }
}
