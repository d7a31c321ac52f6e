// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here:
// the base of the channel's activity hooks, which only logs each life cycle call it is handed.
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class XMStatActivityStub {

    static final String TAG = "XMStatActivityStub";

    public void onCreate(Activity context) {
        Log.i(TAG, "onCreate");
    }

    public void onResume(Activity context) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity context) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity context) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity context) {
        Log.i(TAG, "onRestart");
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void applicationDestroy(Activity context) {
        Log.i(TAG, "applicationDestroy");
    }
}
