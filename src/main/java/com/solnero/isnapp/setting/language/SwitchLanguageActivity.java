/*
 * Screen for choosing between simplified and traditional Chinese. onCreate finds the views, builds
 * the two-row list from the application's current language, then binds the back, save and
 * row-click listeners. The views must be found before initData sets the adapter and before the
 * listeners are bound. The package-visible fields hold the state that the listener classes read
 * and write: the item list, the adapter, the context and selectedLanguage.
 */
package com.solnero.isnapp.setting.language;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SwitchLanguageActivity extends Activity {
    List languageItems;
    LanguageAdapter adapter;
    Context context;
    private Button saveButton;
    private ImageButton backButton;
    private ListView listView;
    
    // 1: simplified Chinese, 2: traditional Chinese
    int selectedLanguage = 1;

    private void initViews(){
        backButton = (ImageButton)findViewById(R.id.imgbtn_back);
        listView = (ListView)findViewById(R.id.list_setting_language);
        saveButton = (Button)findViewById(R.id.btn_save);
    }
    private void initData() {
        // context is this activity itself; SaveClickListener starts the main screen through it.
        context = this;
        languageItems = new ArrayList();

        LanguageItem simplifiedItem = new LanguageItem();
        simplifiedItem.setTitle(getResources().getString(R.string.txt_simplified));
        Logger.logInfo("jdoe", "language:"+ IsnappApplication.getInstance().getLanguage());
        // If the stored language is neither 1 nor 2, no row is marked selected and
        // selectedLanguage keeps its default of 1.
        if(IsnappApplication.getInstance().getLanguage() == 1){
            simplifiedItem.setSelected(true);
            selectedLanguage = 1;
        }
        else{
            simplifiedItem.setSelected(false);
        }

        languageItems.add(simplifiedItem);

        LanguageItem traditionalItem = new LanguageItem();
        traditionalItem.setTitle(getResources().getString(R.string.txt_traditional));
        if(IsnappApplication.getInstance().getLanguage() == 2){
            traditionalItem.setSelected(true);
            selectedLanguage = 2;
        }
        else{
            traditionalItem.setSelected(false);
        }

        languageItems.add(traditionalItem);


        adapter = new LanguageAdapter(context, languageItems);
        listView.setAdapter(adapter);
    }


    private void bindListeners(){
        backButton.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switch_language);

        initViews();
        initData();
        bindListeners();
    }
}
