/*
 * Opens the color settings for one card, titled with the card's name when the launching intent
 * supplies one. The card index from the intent, 0 when absent, reaches ColorSettingsFragment as
 * argument "AP1". The fragment is put into settings_container through a back stack record that is
 * committed directly.
 */
package com.elnerel.businesscardapp;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.cards.ColorSettingsFragment;

public class MySettingsActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settingslayout);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    final int cardIndex = getIntent().getIntExtra("com.elnerel.bca.INDEX", 0);
    final String cardName = getIntent().getStringExtra("com.elnerel.bca.PL");
    // With no name extra, the title is just the colors string.
    setTitle(getString(R.string.colors) + ((cardName !=null)? " - "+ cardName : ""));
    FragmentManager fragmentManager = getSupportFragmentManager();
    BackStackRecord transaction = new BackStackRecord(fragmentManager);
    Fragment fragment = new ColorSettingsFragment();
    Bundle args = new Bundle();
    args.putInt("AP1", cardIndex);
    fragment.setArguments(args);
    // 2 = replace operation
    transaction.doAddOp(R.id.settings_container, fragment, null, 2);
    transaction.commitInternal(false); }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) { finish();
      return true; }
    return super.onOptionsItemSelected(item); }}
