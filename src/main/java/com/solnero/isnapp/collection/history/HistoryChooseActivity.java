/*
 * Lets the user pick history entries for deletion. initData loads the records for source flag -1,
 * reverses them and wraps each in an unchosen ChooseItem shown by ChooseAdapter. The delete button
 * sends the IDs of the chosen items to HistoryChooseDialogActivity for confirmation. A RESULT_OK
 * reply removes those items from chosenItems, and onResume then refreshes the adapter or closes
 * the screen once no items remain.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.pla.pullrefresh.XListView;
import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryChooseActivity extends Activity implements View.OnClickListener
{
	private Context context;
	private XListView listView;
	private TextView cancelText;
	private ImageButton deleteButton;

	private DbManager photoStore;
	private List<PhotoRecognizeInfo> historyList;
	private List<ChooseItem> chosenItems;
	private ChooseAdapter chooseAdapter;

	private void findViews()
	{
		// 初始化listview
		listView = (XListView) findViewById(R.id.xlist_history_choose);

		cancelText = (TextView) findViewById(R.id.text_history_choose_cancel);

		deleteButton = (ImageButton) findViewById(R.id.imgbtn_delete);
	}

	private void initData()
	{
		context = this;
		photoStore = DbManager.getInstance(context);

		historyList = photoStore.getPhotosBySourceFlag(-1);

		chosenItems = new ArrayList<ChooseItem>();
		// A null result leaves chosenItems empty and chooseAdapter unset; onResume then finishes
		// before it touches the adapter.
		if (historyList != null)
		{
			Collections.reverse(historyList);

			for (int i = 0; i < historyList.size(); i++)
			{
				// 这里不用判空，因为上面判空过一次了
				ChooseItem item = new ChooseItem();

				item.setId(historyList.get(i).getPhotoName());
				item.setTime(historyList.get(i).getRecognizeTime());
				item.setType(historyList.get(i).getPhotoSourceFlag());
				item.setStatus(historyList.get(i).getStatus());
				item.setChosen(false);
				chosenItems.add(item);
			}

			chooseAdapter = new ChooseAdapter(context, chosenItems);
			listView.setAdapter(chooseAdapter);
		}

		// 设置不能上拉刷新和点击刷新
		listView.setPullLoadEnable(false);
		listView.setPullRefreshClickEnable(false);
	}

	private void setListeners()
	{
		deleteButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 返回了删除成功的结果, 去除所有被选中的内容
		if (RESULT_OK == resultCode)
		{
			Logger
					.logDebug("hardy", "HistoryChooseActivity onActivityResult delete success");
			// Any request code is accepted. Stepping i back after a removal re-checks the element
			// that shifted into slot i: for [A chosen, B chosen, C], A and B are both removed at
			// index 0 and C stays. The adapter is not told here; onResume runs after this callback
			// and refreshes it.
			for (int i = 0; i < chosenItems.size(); i++)
			{
				if (chosenItems.get(i).isChosen())
				{
					chosenItems.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.text_history_choose_cancel:
			finish();
			break;
		case R.id.imgbtn_delete:
			// 弹出对话框，在对话框中进行确认删除
			int totalNum = 0;
			Intent intent = new Intent(context,
					HistoryChooseDialogActivity.class);
			for (int i = 0; i < chosenItems.size(); i++)
			{
				if (chosenItems.get(i).isChosen())
				{
					totalNum++;
				}
			}

			// With nothing chosen the button does nothing.
			if (totalNum == 0)
			{
				break;
			}

			// IDs go into the array in list order, sized by the count from the first pass.
			String[] keys = new String[totalNum];

			int num = 0;
			for (int i = 0; i < chosenItems.size(); i++)
			{
				if (chosenItems.get(i).isChosen())
				{
					keys[num] = chosenItems.get(i).getId();
					num++;
				}
			}
			// 此处需要收集所有被选择的item，并将它们的键集合传进去
			intent.putExtra("history_choose_list_key", keys);
			// Request code 0; the reply lands in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xlist_history_choose);
		findViews();
		initData();
		setListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (chosenItems != null)
		{
			// An empty list, whether from having no history or from deleting everything, closes
			// the screen.
			if (chosenItems.size() == 0)
			{
				finish();
			}
			else
			{
				chooseAdapter.setItems(chosenItems);
				chooseAdapter.notifyDataSetChanged();
			}
			Logger.logDebug("hardy", "HistoryChooseActivity onResume");
		}
	}

}
