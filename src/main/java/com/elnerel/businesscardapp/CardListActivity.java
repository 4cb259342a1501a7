/*
 * Lists the main card and every saved extra card, and keeps that list in step after a card screen
 * returns. On a fresh start, onCreate reads card names from the "BCA" preferences. After
 * recreation, it restores the list and currentPin from the state written by onSaveInstanceState.
 * onActivityResult treats a request code equal to the list size as a newly added card, and any
 * other code as an edit at that position.
 */
package com.elnerel.businesscardapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.cards.AddCardClickListener;
import app.cards.Card;
import app.cards.CardListAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class CardListActivity extends AppCompatActivity {
  /**
   * Request code matched in onActivityResult; it also serves as the list position of the card
   * concerned.
   */
  public static int cardRequestCode;
  public SharedPreferences prefs;
  public RecyclerView cardList;
  public final ArrayList<Card> items = new ArrayList<>();
  public int currentPin;

  @Override
  public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    if (requestCode == cardRequestCode
      && resultCode == Activity.RESULT_OK) { if (requestCode == items.size()) {
      int np = prefs.getInt("CARD_COUNT", 0);
      if (np!=currentPin) items.add(new Card(np,
        getString(R.string.alt_card, np)));
      Objects.requireNonNull(cardList.getAdapter()).observable.notifyItemRangeInserted(requestCode, 1); } else
      Objects.requireNonNull(cardList.getAdapter()).observable.notifyItemRangeChanged(requestCode, 1, null); }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    prefs = getSharedPreferences("BCA", MODE_PRIVATE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_list);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    cardList = findViewById(R.id.card_list);
    cardList.setAdapter(new CardListAdapter(this, items));
    FloatingActionButton fab = findViewById(R.id.fab);
    fab.setOnClickListener(new AddCardClickListener(this));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    if (savedInstanceState!=null) {
      items.addAll(savedInstanceState.getParcelableArrayList("curItems"));
      currentPin = savedInstanceState.getInt("curPIN");
      // The restored list goes to the adapter that was created empty above, so it must be told the
      // whole data set changed.
      if (cardList != null) Objects.requireNonNull(cardList.getAdapter()).observable.notifyChanged();
    } else { items.clear();
      String defN = prefs.getString("CARD_NAME0", getString(R.string.main_card));
      items.add(new Card(defN));
      // Indexes run from 1 to CARD_COUNT inclusive; those without a CARD_INDEX key were removed
      // and are skipped. With CARD_COUNT 3 and only 1 and 3 present, the list is main, 1, 3.
      for (int i = 1, n = prefs.getInt("CARD_COUNT", 0); i<=n; i++)
        if (prefs.contains("CARD_INDEX" + i)) {
          // A card without a saved name is labelled with the alt_card string formatted with its
          // index.
          String name = prefs.getString("CARD_NAME" + i,
            getString(R.string.alt_card, i));
          items.add(new Card(i, name)); }
      if (cardList != null) Objects.requireNonNull(cardList.getAdapter()).observable.notifyChanged(); } }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true; }
    return super.onOptionsItemSelected(item); }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putParcelableArrayList("curItems", items);
    outState.putInt("curPIN", currentPin);
    super.onSaveInstanceState(outState); }}
