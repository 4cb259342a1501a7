/*
 * Turns an array of permission names into a request intent that carries them under the PERMISSIONS
 * extra. It turns the reply into a map from each name to whether it was granted. b decides whether
 * launching is needed at all and returns null when it is. c reads the names and grant results back
 * from the reply intent and pairs them in order.
 */
package d;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.n_2;
import androidx.fragment.app.o_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import p3.q_2;

import u.g_2;

/**
 * Requests a set of permissions; the output maps each permission to whether it was granted.
 */
public final class b_2 extends a_2<String[], Map<String, Boolean>> {

  @Override
  public final Intent a(n_2 context, String[] input) {
    q_2.n(context, "context");
    q_2.n(input, "input");
    Intent i = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    q_2.m(i, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
    return i;
  }

  /** Answers at once when nothing is asked for or every permission is already granted. */
  @Override
  public final o_2 b(n_2 context, String[] input) {
    q_2.n(context, "context");
    q_2.n(input, "input");
    // An empty array yields the g4.g_2.a value without launching anything.
    if (input.length == 0)
      return new o_2(g4.g_2.a);
    // A single permission that does not check as PERMISSION_GRANTED is enough to return null and
    // launch the full request.
    for (String permission : input)
      if (g_2.a(context, permission) != PackageManager.PERMISSION_GRANTED)
        return null;
    int capacity = q_2.B(input.length);
    Map<String, Boolean> permissionsMap =
        new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
    for (String permission : input)
      permissionsMap.put(permission, Boolean.TRUE);
    return new o_2(permissionsMap);
  }

  @Override
  public final Map<String, Boolean> c(Intent intent, int resultCode) {
    Map result = g4.g_2.a;
    // -1 is Activity.RESULT_OK; a cancelled request or missing extras leave the g4.g_2.a default.
    if (resultCode == -1 && intent != null) {
      String[] permissions =
          intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
      int[] grantResults =
          intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
      if (grantResults != null && permissions != null) {
        ArrayList<Boolean> granted = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults)
          granted.add(grantResult == PackageManager.PERMISSION_GRANTED);
        ArrayList<String> names = new ArrayList<>();
        // Null names are dropped before pairing.
        for (String permission : permissions)
          if (permission != null) names.add(permission);
        // pair permission names with their grant results
        Iterator<String> nameIterator = names.iterator();
        Iterator<Boolean> grantedIterator = granted.iterator();
        ArrayList pairs = new ArrayList<>(Math.min(names.size(), granted.size()));
        // Pairing stops at the shorter list, so a name without a grant result is left out.
        while (nameIterator.hasNext() && grantedIterator.hasNext())
          pairs.add(new f4.a_2(nameIterator.next(), grantedIterator.next()));
        result = g4.d_2.Z(pairs);
      }
    }
    return result;
  }
}
