/*
 * Ends an outgoing card slide by reloading the current card on the activity and then starting the
 * incoming slide on the same view. The next flag picks the incoming direction so it matches the
 * outgoing slide chosen by the fling.
 */
package app.cards;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;

public final class CardAnimationListener implements Animation.AnimationListener {
    public CardAnimationListener(final MainActivity activity, boolean isNext, View v) {
        this.activity = activity;
        this.next = isNext;
        this.view = v;
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // Reloading before the incoming slide starts means the view slides in showing the newly
        // selected card.
        activity.loadCard(false, false);
        view.startAnimation(AnimationUtils.loadAnimation(activity,next ? R.anim.sir: R.anim.sil));
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    public final MainActivity activity;
    public final boolean next;
    public final View view;
}
