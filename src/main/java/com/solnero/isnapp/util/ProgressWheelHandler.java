/*
 * Drives a ProgressWheel's spin: each message redraws the wheel and, while it is spinning, adds
 * spinSpeed to progress, resets it to 0 once past 360, and posts message 0 to the wheel's
 * spinHandler after delayMillis.
 */
package com.solnero.isnapp.util;

import android.os.Handler;
import android.os.Message;

class ProgressWheelHandler extends Handler {
    
    final ProgressWheel wheel;
    
    ProgressWheelHandler(ProgressWheel wheel) {
        this.wheel = wheel;
    }
    
    @Override
    public void handleMessage(Message msg) {
        wheel.invalidate();
        if (wheel.spinning) {
            wheel.progress += wheel.spinSpeed;
            
            if (wheel.progress > 360) {
                wheel.progress = 0;
            }
            
            wheel.spinHandler.sendEmptyMessageDelayed(0, wheel.delayMillis);
        }
    }
}
