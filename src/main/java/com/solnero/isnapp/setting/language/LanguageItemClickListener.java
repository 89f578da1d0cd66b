/*
 * Handles a tap on a language row by making it the only selected item, redrawing the list, and
 * recording the chosen language code on the activity for the save button to apply.
 */
package com.solnero.isnapp.setting.language;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SwitchLanguageActivity activity;

    LanguageItemClickListener(SwitchLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.languageItems.size(); i++) {
            LanguageItem item = (LanguageItem) activity.languageItems.get(i);
            item.setSelected(false);
        }
        LanguageItem item = (LanguageItem) activity.languageItems.get(position);
        item.setSelected(true);
        activity.adapter.setItems(activity.languageItems);
        activity.adapter.notifyDataSetChanged();
        // Position 0 maps to code 1 and position 1 to code 2; any other position leaves the
        // previous code in place, even though its row is still marked selected.
        switch (position + 1) {
            case 1:
                activity.selectedLanguage = 1;
                break;
            case 2:
                activity.selectedLanguage = 2;
                break;
        }
    }
}
