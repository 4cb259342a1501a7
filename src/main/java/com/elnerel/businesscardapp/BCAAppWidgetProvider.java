/*
 * Shows one business card at a time on home-screen widgets and steps to the next saved card on
 * each update. onUpdate builds the list of card indexes from the "BCA" preferences and draws the
 * card at "CIDEX", its QR image and name. It then stores the following index in "CIDEX" and saves
 * the updated widget ids as a comma-separated "AWIDS" string. onDeleted resets "CIDEX" to the main
 * card and strips the removed ids from "AWIDS". Tapping the name broadcasts an update back to this
 * provider, and that broadcast is what advances the card.
 */
package com.elnerel.businesscardapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import app.cards.BusinessCard;

import java.io.File;
import java.util.ArrayList;

public class BCAAppWidgetProvider extends AppWidgetProvider {
  @Override public final void onDeleted(Context context, int[] awId) {
    super.onDeleted(context, awId);
    SharedPreferences sp = context.getSharedPreferences("BCA", Context.MODE_PRIVATE);
    sp.edit().putInt("CIDEX", 0).apply();
    final String awidsKey = "AWIDS";
    if (sp.contains(awidsKey)) {
      String[] aws = sp.getString(awidsKey, "").split(",");
      if (aws.length > 0) {
        int[] appWidgetIds = new int[aws.length];
        for (int i = 0; i < aws.length; i++) appWidgetIds[i] = Integer.parseInt(aws[i]);
        // keep only the stored ids that are not among the deleted ones
        ArrayList<Integer> awi = new ArrayList<>();
        // The labeled block lets break inner skip the add for any id found among the deleted ones,
        // so "4,7,9" with 7 deleted is saved as "4,9".
        for (int j = 0; j < appWidgetIds.length; j++) inner: {
          for (int i = 0; i < awId.length; i++)
            if (appWidgetIds[j] == awId[i]) break inner;
          awi.add(appWidgetIds[j]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i : awi) sb.append(i).append(",");
        // Drops the trailing comma; if every stored id was deleted, the list is saved as an empty
        // string.
        if (sb.length() > 0) sb = sb.replace(sb.length() - 1, sb.length(), "");
        sp.edit().putString(awidsKey, sb.toString()).apply();
      }
    }
  }

  @Override public final void onUpdate(Context ctx, AppWidgetManager awm, int[] awId) {
    super.onUpdate(ctx, awm, awId);
    SharedPreferences sp = ctx.getSharedPreferences("BCA", Context.MODE_PRIVATE);
    int n = sp.getInt("CARD_COUNT", 0);
    ArrayList<Integer> pl = new ArrayList<>(n + 1);
    // Index 0, the main card, always comes first. The loop then adds each index up to CARD_COUNT
    // whose CARD_INDEX key exists, so removed cards leave gaps, for example [0, 1, 3].
    pl.add(0);
    for (int i = 0; i <= n; i++)
      if (sp.contains("CARD_INDEX" + i)) pl.add(i);
    int i = sp.getInt("CIDEX", 0);
    String name = MainActivity.cardName(i, sp, pl.get(pl.size() - 1), ctx);
    File bci = ctx.getFileStreamPath(BusinessCard.qrFileName(i));
    Bitmap bmp = BitmapFactory.decodeFile(bci.getAbsolutePath());
    // Tapping the name sends ACTION_APPWIDGET_UPDATE with the same widget ids back to this
    // provider, so onUpdate runs again and shows the next card.
    Intent abp = new Intent(ctx, BCAAppWidgetProvider.class);
    abp.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    abp.putExtra("com.elnerel.bca.INDEX", i);
    abp.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, awId);
    // From Android 12 on, a PendingIntent must declare its mutability, hence the extra flag on S
    // and later. FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
    // the current index is the one sent.
    PendingIntent bcp = PendingIntent.getBroadcast(ctx, 0, abp,
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            : PendingIntent.FLAG_UPDATE_CURRENT);
    Intent abpMIA = new Intent(ctx, MainActivity.class);
    abpMIA.setAction("com.elnerel.bca.SCT");
    abpMIA.putExtra("com.elnerel.bca.INDEX", i);
    abpMIA.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent mia = PendingIntent.getActivity(ctx, 0, abpMIA,
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            : PendingIntent.FLAG_UPDATE_CURRENT);
    RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.bca_appwidget);
    // Without a QR file, the image view keeps whatever the layout gives it.
    if (bci.exists()) views.setImageViewBitmap(R.id.wImg, bmp);
    views.setTextViewText(R.id.wTxt, name);
    views.setOnClickPendingIntent(R.id.wImg, mia);
    views.setOnClickPendingIntent(R.id.wTxt, bcp);
    // The next-card arrow appears only when there is a card besides the main one.
    views.setTextViewCompoundDrawablesRelative(R.id.wTxt, 0, 0,
        pl.size() > 1 ? R.drawable.ic_next_card : 0, 0);
    // the next update shows the following card
    i = pl.indexOf(i) + 1;
    // Wraps to the start: with [0, 1, 3] and CIDEX 3, indexOf gives 2, and 3 is out of range, so 0
    // is stored. A CIDEX no longer in the list gives indexOf -1, which also lands on 0.
    if (i >= pl.size()) i = 0;
    sp.edit().putInt("CIDEX", pl.get(i)).apply();
    StringBuilder sb = new StringBuilder();
    for (int j : awId) {
      awm.updateAppWidget(j, views);
      sb.append(j).append(",");
    }
    // Removes the trailing comma before saving the ids of the widgets just updated.
    String sb_str = sb.substring(0, sb.length() - 1);
    SharedPreferences.Editor ed;
    if (sb_str.length() > 0) ed = sp.edit().putString("AWIDS", sb_str);
    else ed = sp.edit().remove("AWIDS");
    ed.apply();
  }}
