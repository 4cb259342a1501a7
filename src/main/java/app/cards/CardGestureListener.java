/*
 * Turns gestures on the card screen into actions on MainActivity. Single taps, double taps and
 * long presses all toggle fullscreen. A mostly horizontal fling picks the neighbouring card,
 * wrapping at either end, saves it under SEL_CARD_INDEX and starts the outgoing slide, whose
 * listener reloads the card and slides it back in.
 */
package app.cards;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;

public final class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
    public CardGestureListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        activity.setFullscreen(!activity.needsSetup);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true claims the gesture at touch down, so later events in the same sequence,
        // such as a fling, are still reported.
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        activity.setFullscreen(!activity.needsSetup);
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        activity.setFullscreen(!activity.needsSetup);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With fewer than two cards there is nothing to switch to, so the fling is ignored.
        if (activity.cardIndexes.size() < 2)
            return false;
        final float deltaY = Math.abs(e2.getY() - e1.getY());
        final float deltaX = Math.abs(e2.getX() - e1.getX());
        // A fling counts only if it moves more than 100 px sideways, more sideways than
        // vertically, and faster than 100 px/s horizontally.
        if ((deltaX > 100.0 && deltaX > deltaY) && Math.abs(velocityX) > 100.0) {
            // Negative horizontal velocity is a leftward swipe and means the next card.
            boolean next = velocityX < 0.0f;
            int idx = activity.cardIndex;
            // idx now holds the current card's position in cardIndexes, not the card index itself.
            idx = activity.cardIndexes.indexOf(idx);
            // The wrap checks compare the card index itself: next from lastCardIndex gives 0, and
            // previous from 0 gives lastCardIndex. Otherwise the neighbour's entry is read, so
            // with cardIndexes [0, 3, 5] and card 3, next gives 5.
            if (next && activity.cardIndex == activity.lastCardIndex)
                idx = 0;
            else if (!next && activity.cardIndex == 0)
                idx = activity.lastCardIndex;
            else {
                idx = activity.cardIndexes.get(next ? idx + 1 : idx - 1);
            }
            // apply updates the in-memory preferences at once, so the new selection is in place
            // before the outgoing slide ends.
            activity.prefs.edit().putInt("SEL_CARD_INDEX", idx).apply();
            final View v = activity.findViewById(R.id.mainLayout);
            Animation slideLeft = AnimationUtils.loadAnimation(activity,
                    next ? R.anim.sol : R.anim.sor);
            slideLeft.setAnimationListener(new CardAnimationListener(activity, next, v));
            v.startAnimation(slideLeft);
            return true;
        }
        return false;
    }

    public final MainActivity activity;
}
