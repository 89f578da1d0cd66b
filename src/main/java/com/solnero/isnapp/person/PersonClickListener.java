/*
 * Handles taps for the profile screen by view id. The settings button opens SettingActivity, and
 * the head image opens the avatar dialog. The dialog's three options start a gallery pick, start a
 * camera capture or just close the dialog.
 */
package com.solnero.isnapp.person;

import android.content.Intent;
import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.SettingActivity;

class PersonClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    PersonClickListener(PersonFragment personFragment) {
        fragment = personFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting:
                Intent intent = new Intent(this.fragment.getMainActivity(), SettingActivity.class);
                this.fragment.startActivity(intent);
                break;
            case R.id.ib_profile_head:
                this.fragment.showIconDialog();
                break;
            // This id and the next two exist only in the dialog layout that showIconDialog
            // inflates, so iconDialog is already set when these cases run.
            case R.id.tv_photo_album:
                fragment.openGallery();
                fragment.iconDialog.cancel();
                break;
            case R.id.tv_photo:
                this.fragment.takePhoto();
                this.fragment.iconDialog.cancel();
                break;
            case R.id.tv_cancel:
                this.fragment.iconDialog.cancel();
                break;
        }
    }
}
