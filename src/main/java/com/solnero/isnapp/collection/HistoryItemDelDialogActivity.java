/*
 * Confirmation dialog for deleting history photos. The collection screen starts it with a
 * clear-all flag and, when the flag is false, an array of photo names. onCreate sets the layout,
 * finds the views, reads the extras and binds clicks, in that order, since initData writes to
 * contentText. Confirming either deletes each named picture file and the matching database rows,
 * or clears the database and the whole picture directory. Both paths then send the unread-news
 * broadcast and finish with RESULT_OK; cancel finishes with RESULT_CANCELED.
 */
package com.solnero.isnapp.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.util.CommonUtils;

import java.io.File;

public class HistoryItemDelDialogActivity extends Activity implements View.OnClickListener {

    private Context context;
    private TextView cancelText;
    private TextView sureText;
    private TextView contentText;
    private String[] itemKeys;
    private DbManager dbManager;
    private boolean clearFlag = false;

    private void findViews() {
        cancelText = (TextView)findViewById(R.id.tv_cancel);
        contentText = (TextView)findViewById(R.id.tv_dialog_content);
        sureText = (TextView)findViewById(R.id.tv_sure);
    }

    private void initData() {
        context = this;
        //getUI Data
        Intent batchSelectIntent = getIntent();
        // Defaults to false, so a missing extra means the listed names are deleted.
        clearFlag = batchSelectIntent.getBooleanExtra("history_clear_flag_key", false);
        itemKeys = batchSelectIntent.getStringArrayExtra("history_item_del_key");
        dbManager = DbManager.getInstance(context);
        if(clearFlag){
            contentText.setText(getResources().getString(R.string.txt_history_clear_tip));
        }else {
            contentText.setText(getResources().getString(R.string.txt_history_del_tip));
        }
        // Touching outside does not close the dialog; only the two buttons finish it.
        setFinishOnTouchOutside(false);
    }

    private void bindListeners() {
        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_sure:
            File file = null;
            if(!clearFlag){
                for (int i = 0; i < itemKeys.length; i++) {
                    // Each key maps to pictureDir/<key>.jpg, e.g. key abc gives
                    // pictureDir/abc.jpg. Files that do not exist are skipped.
                    file = new File(CommonUtils.pictureDir+File.separator+itemKeys[i]+".jpg");
                    if(file!=null && file.exists()){
                        file.delete();
                    }
                }
                //更新数据库-删除id
                dbManager.deletePhotos(itemKeys);
                dbManager.removePhotos(itemKeys);
            }else{
                // Clearing empties the database first, then removes the whole picture directory
                // tree if it exists.
                dbManager.clearPhotos();
                dbManager.clearPhotos();
                file = new File(CommonUtils.pictureDir);
                if(file!=null && file.exists()){
                    CommonUtils.deleteRecursively(file);
                }            
            }
            CommonUtils.sendUnreadNewsBroadcast(context);
            setResult(Activity.RESULT_OK);
            finish();
            break;
        case R.id.tv_cancel:
            setResult(Activity.RESULT_CANCELED);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_view);
        findViews();
        initData();
        bindListeners();
    }
}
