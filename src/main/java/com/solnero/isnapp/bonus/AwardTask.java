/*
 * Runs the bonus-award API request off the UI thread for the prize type picked in the prize
 * dialog. Parse and I/O failures are logged and printed, not rethrown.
 */
package com.solnero.isnapp.bonus;

import java.io.IOException;

import org.apache.http.ParseException;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.util.Logger;

class AwardTask implements Runnable {
	final ConfirmAwardListener confirmListener;
    private final int type;

    AwardTask(ConfirmAwardListener confirmListener, int type) {
        this.confirmListener = confirmListener;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // The type goes out as its decimal string, e.g. 2 becomes "2", along with the
            // adapter's takeBonusAction.
            ApiClient.fetchItems(confirmListener.adapter.takeBonusAction, type + "");
        } catch (ParseException e) {
            Logger.logInfo("devlog", "apiAward ParseException");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.logInfo("devlog", "apiAward IOException");
            e.printStackTrace();
        }
    }
}
