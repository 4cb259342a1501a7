/*
 * Robolectric tests of card navigation in MainActivity. A synthetic horizontal swipe moves to the
 * next or previous card and wraps at both ends. Loading the activity publishes dynamic launcher
 * shortcuts for the cards. An SCT intent with an INDEX extra selects that card, both at launch and
 * through a later new intent. Cards are seeded with CardListTest.addCard before each activity is
 * built, so that its setup sees them.
 */
package com.elnerel.businesscardapp;

import static com.elnerel.businesscardapp.CardListTest.addCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Swiping between cards, shortcuts and SCT intents. */
@RunWith(RobolectricTestRunner.class)
public class SwipeShortcutTest {
    // Flings across the screen (dx < 0: to the next card), then plays the slide out to its end.
    static void fling(MainActivity main, float dx) {
        // Down, move and up share one down time and are 10 ms apart, so the whole swipe covers dx
        // pixels in 20 ms and reads as a fast horizontal fling.
        long t = SystemClock.uptimeMillis();
        main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        main.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx / 2, 500, 0));
        main.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 + dx, 500, 0));
        Animation out = main.findViewById(R.id.mainLayout).getAnimation();
        // No animation means the fling started no slide, as with a single card; the caller asserts
        // on that case.
        if (out == null) return;
        // Transformations at the start time and 1000 ms later drive the slide-out past its end, so
        // its end handling runs. The assertion then checks that the finished animation is no
        // longer the layout's.
        out.getTransformation(t, new Transformation());
        out.getTransformation(t + 1000, new Transformation());
        assertNotSame(out, main.findViewById(R.id.mainLayout).getAnimation());
    }

    /**
     * Builds the intent the app reacts to: action SCT, with the target card's index in the INDEX
     * extra.
     */
    static Intent sct(int index) {
        return new Intent("com.elnerel.bca.SCT").putExtra("com.elnerel.bca.INDEX", index);
    }

    @Test
    public void flingMovesBetweenCardsAndWraps() {
        addCard(0, "Ann");
        MainActivity one = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With only one card, a fling must not animate anything.
        fling(one, -400);
        assertNull(one.findViewById(R.id.mainLayout).getAnimation());
        addCard(1, "Bob");
        addCard(2, "Cy");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A positive dx goes to the previous card, so from card 0 it wraps to the last, 2. The two
        // negative flings then go 2 to 0 (wrapping) and 0 to 1.
        fling(main, 400);
        assertEquals(2, main.cardIndex);
        fling(main, -400);
        assertEquals(0, main.cardIndex);
        fling(main, -400);
        assertEquals(1, main.cardIndex);
        assertTrue(((TextView) main.findViewById(R.id.texView)).getText().toString().contains("Bob"));
    }

    @Test
    public void loadCardPublishesUpToFourShortcutsAndDropsThemForOneCard() {
        // Five cards exist (indices 0 to 4), yet only four dynamic shortcuts are expected. The
        // fourth, s.get(3), points at card 3 through an SCT intent.
        for (int i = 0; i < 5; i++) addCard(i, "P" + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShortcutManager sm = main.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> s = sm.getDynamicShortcuts();
        assertEquals(4, s.size());
        assertEquals("com.elnerel.bca.SCT", s.get(3).getIntent().getAction());
        assertEquals(3, s.get(3).getIntent().getIntExtra("com.elnerel.bca.INDEX", 0));
        CardListActivity list = CardListTest.list();
        // Four confirmed deletes at list position 1 bring the five cards down to one, and
        // reloading must then leave no dynamic shortcuts.
        for (int i = 0; i < 4; i++) CardListTest.confirm(list, 1, R.id.card_delete, null);
        main.loadCard(false, false);
        assertEquals(0, sm.getDynamicShortcuts().size());
    }

    @Test
    public void sctIntentOpensItsCardAtStartAndLater() {
        addCard(0, "Ann");
        addCard(1, "Bob");
        addCard(2, "Cy");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, sct(2)).setup();
        assertEquals(2, c.get().cardIndex);
        // newIntent delivers a second SCT to the running activity, which must switch to card 1 and
        // show Bob's text.
        c.newIntent(sct(1));
        assertEquals(1, c.get().cardIndex);
        assertTrue(((TextView) c.get().findViewById(R.id.texView)).getText().toString().contains("Bob"));
    }
}
