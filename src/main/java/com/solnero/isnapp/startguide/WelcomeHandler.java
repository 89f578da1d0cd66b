/*
 * Routes the welcome page's delayed message to the held WelcomeActivity: 1000 calls goToMain, 1001
 * calls goToGuide, and any other value does nothing before the base handling runs.
 */
package com.solnero.isnapp.startguide;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    
    final WelcomeActivity activity;
    
    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            activity.goToMain();
            break;
        case 1001:
            activity.goToGuide();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
