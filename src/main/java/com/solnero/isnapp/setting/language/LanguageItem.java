/*
 * Holder for one language row: its display title and whether it is the currently chosen entry.
 */
package com.solnero.isnapp.setting.language;

public class LanguageItem {
    private boolean selected;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return this.selected;
    }
}
