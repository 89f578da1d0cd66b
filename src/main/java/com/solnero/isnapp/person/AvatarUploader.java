/*
 * Runs on the thread that PersonFragment.uploadIcon starts. It sends the avatar file from the app
 * directory, parses the JSON reply and, on a "Success" status, stores the returned avatar URL. Any
 * other status calls uploadIcon again, which starts another thread that repeats this whole method.
 */
package com.solnero.isnapp.person;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploader implements Runnable {
    final PersonFragment fragment;

    AvatarUploader(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    @Override
    public void run() {
        String response = ApiClient.updateAvatar(CommonUtils.appDir + File.separator + "/icon.jpg");
        try {
            JSONObject json = new JSONObject(response);
            // The URL is read before the status is checked, so a reply without data.avatar throws
            // JSONException and neither the save nor the new upload happens.
            String avatarUrl = json.getJSONObject("data").getString("avatar");
            Logger.logInfo("result", avatarUrl);
            if (json.getString("status").equals("Success")) {
                // Keeps entries 0 and 1 of the stored person info and replaces entry 2 with the
                // new URL; LoginReceiver reads entry 2 as the head image address.
                UserPrefs.savePersonInfo(this.fragment.getMainActivity(), UserPrefs.getPersonInfo(this.fragment.getMainActivity())[0], UserPrefs.getPersonInfo(this.fragment.getMainActivity())[1], avatarUrl);
            } else {
                this.fragment.uploadIcon();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // updateAvatar returns null when the upload fails or the status is not 200
            e.printStackTrace();
        }
    }
}
