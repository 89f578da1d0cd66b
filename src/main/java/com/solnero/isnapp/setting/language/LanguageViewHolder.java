/*
 * Cached views of one language row, kept in the row's tag.
 */
package com.solnero.isnapp.setting.language;

import android.widget.ImageView;
import android.widget.TextView;

class LanguageViewHolder {
    public TextView textView;
    public ImageView checkIcon;
}
