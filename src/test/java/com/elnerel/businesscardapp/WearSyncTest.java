/*
 * Robolectric tests of what phone and watch code sends through the static Watch lists (nodes,
 * messages, items). Saving a card writes an /image asset and a /count data item, and messages a
 * connected node. OIPActivity's button sends /oip and then closes. Showing or renaming a card
 * reaches the watch. Data items are decoded by a minimal protobuf reader (fields, varint) into
 * key-to-field maps, and messages are flattened into node+path+bytes strings by sent. Because
 * Watch state is static and shared, reset clears it before each test.
 */
package com.elnerel.businesscardapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.wearable.Asset;

import datalayer.DataRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import wearable.Watch;

@RunWith(RobolectricTestRunner.class)
public class WearSyncTest {
    @Before
    public void reset() {
        // Watch keeps its nodes, messages and items in static fields that outlive a test, so they
        // are cleared before each test.
        Watch.clear();
    }

    // Saves card 2 through the editor and lets the watch answer.
    private static void saveCard2() {
        // INDEX 2 together with the ADD extra opens the editor for a new card 2. Idling the main
        // looper after doneAction lets posted work run before the assertions.
        Intent intent = new Intent().putExtra("com.elnerel.bca.INDEX", 2).putExtra("com.elnerel.bca.ADD", true);
        CreateCardActivity editor = Robolectric.buildActivity(CreateCardActivity.class, intent).setup().get();
        ((TextView) editor.findViewById(R.id.first_name)).setText("Ada");
        editor.doneAction(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        // Each message becomes one string such as n1/index[2]: the node, then the path, then
        // Arrays.toString of its data.
        for (Watch.Message m : Watch.messages) out.add(m.node() + m.path() + Arrays.toString(m.data()));
        return out;
    }

    // Protobuf fields of a message: varints as Long, length-delimited as byte[].
    private static Map<Integer, List<Object>> fields(byte[] b) {
        Map<Integer, List<Object>> out = new HashMap<>();
        // The read position sits in a one-element array so that varint can advance it for the
        // caller.
        int[] p = {0};
        while (p[0] < b.length) {
            // Each field is a tag varint followed by a second varint. For wire type 0 that varint
            // is the value; for any other wire type it is read as a byte length. For example, tag
            // 0x18 is field 3 of type 0, and tag 0x0A is field 1, length-delimited.
            long tag = varint(b, p), n = varint(b, p);
            // The from argument is evaluated before p[0] += n, so the copy covers exactly the n
            // bytes and the position moves past them.
            Object v = (tag & 7) == 0 ? (Object) n : Arrays.copyOfRange(b, p[0], p[0] += (int) n);
            // Repeated fields collect in wire order, so each list holds every occurrence of its
            // field number.
            out.computeIfAbsent((int) (tag >>> 3), k -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static long varint(byte[] b, int[] p) {
        long v = 0;
        // Seven bits per byte, lowest group first. A byte with its top bit clear is non-negative
        // as a Java byte and ends the number. For example, bytes 0xAC 0x02 give 0x2C | 2 << 7 =
        // 300.
        for (int shift = 0; ; shift += 7) {
            byte x = b[p[0]++];
            v |= (long) (x & 0x7F) << shift;
            if (x >= 0) return v;
        }
    }

    // Key -> fields of the typed value (1 bytes, 2 strings, 3 int, 4 asset index).
    private static Map<String, Map<Integer, List<Object>>> dataMap(String path) {
        Map<String, Map<Integer, List<Object>>> out = new HashMap<>();
        // Field 1 of the item payload repeats once per map entry. Within an entry, field 1 holds
        // the key bytes and field 2 the typed value message.
        for (Object e : fields(Watch.items.get(path).payload).get(1)) {
            Map<Integer, List<Object>> entry = fields((byte[]) e);
            out.put(new String((byte[]) entry.get(1).get(0), UTF_8), fields((byte[]) entry.get(2).get(0)));
        }
        return out;
    }

    @Test
    public void savedCardGoesToTheWatch() {
        // One connected node, n1, gives the index message a destination.
        Watch.nodes.add("n1");
        saveCard2();
        DataRequest image = Watch.items.get("/image2");
        Asset png = image.assets.getParcelable("0");
        // The asset stored under key 0 must start with the PNG signature bytes.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png.data, 4));
        Map<String, Map<Integer, List<Object>>> count = dataMap("/count");
        // COUNT is an int value (field 3) of 2, which the reader returns as a Long.
        assertEquals(List.of(2L), count.get("COUNT").get(3));
        // INDICES is a bytes value holding card indices 0 and 2. CNAMES is a repeated string field
        // whose entries are Main card and Card 2.
        assertArrayEquals(new byte[] {0, 2}, (byte[]) count.get("INDICES").get(1).get(0));
        List<Object> names = count.get("CNAMES").get(2);
        assertEquals("Main card|Card 2", new String((byte[]) names.get(0), UTF_8) + "|" + new String((byte[]) names.get(1), UTF_8));
        // Exactly one message goes out: path index with data [2], to node n1.
        assertEquals(List.of("n1/index[2]"), sent());
    }

    @Test
    public void withNoNodeNothingIsSent() {
        // With no node in Watch.nodes the data item is still written, but no message is sent.
        saveCard2();
        assertTrue(Watch.items.containsKey("/count"));
        assertTrue(Watch.messages.isEmpty());
    }

    @Test
    public void openOnPhoneSendsThenCloses() {
        Watch.nodes.add("phone");
        OIPActivity oip = Robolectric.buildActivity(OIPActivity.class).setup().get();
        // The click sends oip with data [1] at once. The activity only starts finishing after one
        // second of main looper time has passed.
        oip.findViewById(R.id.oip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("phone/oip[1]"), sent());
        assertFalse(oip.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(oip.isFinishing());

        OIPActivity other = Robolectric.buildActivity(OIPActivity.class).setup().get();
        ((View) other.findViewById(R.id.oip).getParent()).performClick();
        assertTrue(other.isFinishing());
        assertEquals(R.anim.sor, shadowOf(other).getPendingTransitionExitAnimationResourceId());

        OIPActivity ambient = Robolectric.buildActivity(OIPActivity.class).setup().get();
        // Entering ambient mode must finish the activity as well.
        ambient.enterAmbient(new Bundle());
        assertTrue(ambient.isFinishing());
    }

    @Test
    public void shownIndexAndRenameReachTheWatch() {
        saveCard2();
        // These preferences make card 2 the selected card and turn off INFP, SHAREFIX and MULTIC
        // before MainActivity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("BCA", Context.MODE_PRIVATE).edit()
                .putInt("SEL_CARD_INDEX", 2).putBoolean("INFP", false).putBoolean("SHAREFIX", false).putBoolean("MULTIC", false).apply();
        Watch.nodes.add("n1");
        // Starting MainActivity with a node present must send the shown index, 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("n1/index[2]"), sent());

        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        ((ViewGroup) list.cardList.getChildAt(1)).findViewById(R.id.card_rename).performClick();
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("Work");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rename rewrites /count, so the second CNAMES entry must now be Work.
        List<Object> names = dataMap("/count").get("CNAMES").get(2);
        assertEquals("Work", new String((byte[]) names.get(1), UTF_8));
    }
}
