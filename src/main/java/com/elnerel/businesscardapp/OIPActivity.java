package com.elnerel.businesscardapp;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClientBuilder;
import com.google.android.gms.common.api.ConnectionCallbacks;
import com.google.android.gms.wearable.Wearable;

/**
 * Wearable activity with an OIP button that sends a request through the wearable API client.
 */
public class OIPActivity extends WearableActivity implements ConnectionCallbacks {

    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_oip);
        setAmbientEnabled();
    }

    /**
     * Sends the request once the client is connected.
     */
    @Override
    public final void onConnected(Bundle connectionHint) {
        MainActivity.sendOipRequest(apiClient, this, true, null);
    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public void onDestroy() {
        // apiClient stays null until the first OIP click, so an activity closed without one skips
        // this.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The OIP button sends the request, connecting the client first if needed;
     * any other view closes the activity.
     */
    public void processClick(View view) {
        if (view.getId() == R.id.oip) {
            // Built once on the first OIP click and reused for every later click.
            if (apiClient == null) {
                apiClient = new GoogleApiClientBuilder(this)
                        .addConnectionCallbacks(this)
                        .addApi(Wearable.API)
                        .build();
            }

            // Only the isConnected() branch sends the request from this click; otherwise connect()
            // is called and nothing is sent here.
            if (apiClient.isConnected()) {
                MainActivity.sendOipRequest(apiClient, this, true, null);
            } else {
                apiClient.connect();
            }

            // run the delayed action after one second
            getWindow().getDecorView().postDelayed(new DelayedAction(this), 1000L);
        } else {
            finish();
            // Called right after finish() so the exit uses R.anim.sor; 0 means no enter animation.
            overridePendingTransition(0, R.anim.sor);
        }
    }

    @Override
    public final void onEnterAmbient(Bundle savedInstanceState) {
        // let the base class handle it, then close
        super.onEnterAmbient(savedInstanceState);
        finish();
    }
}
