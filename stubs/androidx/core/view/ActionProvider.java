// Stand-in for AndroidX support ActionProvider: the framework ActionProvider, so menu XML can name its subclasses.
package androidx.core.view;

import android.content.Context;

public abstract class ActionProvider extends android.view.ActionProvider {
    public ActionProvider(Context context) {
        super(context);
    }
}
