/*
 * Refreshes the profile's name and head image whenever the broadcast registered in
 * PersonFragment.onResume arrives. It reads the stored person info and writes straight into the
 * fragment's package-private views, using the fragment's rounded imageOptions.
 */
package com.solnero.isnapp.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.database.UserPrefs;

class LoginReceiver extends BroadcastReceiver {
    final PersonFragment fragment;

    LoginReceiver(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty first entry shows the login prompt and the default head drawable; otherwise
        // entry 1 becomes the name and entry 2 the image address. Each getPersonInfo call reads
        // the stored values again.
        if (UserPrefs.getPersonInfo(this.fragment.getMainActivity())[0].equals("")) {
            this.fragment.nameView.setText(this.fragment.getMainActivity().getResources().getString(R.string.txt_login));
            this.fragment.headImage.setImageResource(R.drawable.profile_head);
        } else {
            this.fragment.nameView.setText(UserPrefs.getPersonInfo(this.fragment.getMainActivity())[1]);
            ImageLoader.getInstance().displayImage(UserPrefs.getPersonInfo(this.fragment.getMainActivity())[2], this.fragment.headImage, this.fragment.imageOptions);
        }
    }
}
