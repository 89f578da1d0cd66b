/*
 * Collection screen with two tabs over one XListView. History (mode 0) reads recognition records
 * from DbManager, filtered by categoryId. Favourites (mode 1) pages UserData results from
 * SearchExecutor into favoriteItems through handler. initViews must run before initData, which
 * sets up tabs, listeners, the DAO and the history broadcast receiver; onResume then rebuilds both
 * adapters and picks one by mode. The favourite tab's paging state is offset, filterKey and
 * favoriteItems: onRefresh and the tab switch reset it, and appendFavorites grows it.
 */
package com.solnero.isnapp.collection;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.Category;
import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.base.BaseFragment;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.pla.pullrefresh.XListView;
import com.solnero.isnapp.pla.pullrefresh.XListViewListener;
import com.solnero.isnapp.recognize.RecognitionController;
import com.solnero.isnapp.recognize.RecognitionListener;
import com.solnero.isnapp.search.SearchExecutor;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CollectionFragment extends BaseFragment implements View.OnClickListener,XListViewListener {

    private LinearLayout categoryLayout;
    TextView categoryText;
    ImageView arrowImage;
    private TextView clearText;
    private Button historyButton;
    private Button favoriteButton;
    XListView listView;

    //pop-up窗口
    private ListView categoryListView;
    List<Category> categoryList;
    CategoryAdapter categoryAdapter;

    //history dao
    DbManager historyDao;
    LinearLayout noHistoryLayout;
    HistoryAdapter historyAdapter;
    List<PhotoRecognizeInfo> historyRecords;

    RecognitionController dataLoader;
    private HistoryUpdateReceiver historyReceiver;
    LinearLayout noFavoriteLayout;

    private SearchExecutor favoriteSearch;
    LinkedList<UserData> favoriteItems;
    private CollectionAdapter favoriteAdapter;

    // 0: history, 1: favorite
    int mode = 0;
    PopupWindow categoryPopup = null;

    //category filter
    boolean categoryExpanded = false;
    /**
     * -4 means all categories. It is the oid of the popup's "All" entry and the value both tab
     * buttons reset to, and it makes the clear button ask for a full clear. Any other value
     * filters history through getPhotosByOid.
     */
    int categoryId = -4;

    /**
     * Count of favourites loaded so far, sent as the start position of the next page. It is 0
     * after onRefresh or after switching to favourites.
     */
    int offset = 0;
    /**
     * Product type sent with every favourites request. Switching to the favourite tab resets it to
     * null.
     */
    String filterKey = null;

    /**
     * Needs initViews to have filled the view fields. The list listeners are the field instances
     * created with the fragment.
     */
    private void bindListeners() {
        categoryLayout.setOnClickListener(this);
        clearText.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * Applies mode to the tab buttons and the list. History disables pull refresh and load more
     * and shows the clear text. Favourites enables both and registers this fragment as the
     * XListView listener for onRefresh and onLoadMore. Values other than 0 and 1 change nothing.
     */
    private void updateTabs() {
        switch(mode) {
        case 0:
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshClickEnable(false);
            historyButton.setBackgroundResource(R.drawable.bg_collect_control_left_heighlighted);
            historyButton.setTextColor(getMainActivity().getResources().getColor(R.color.white));
            favoriteButton.setBackgroundResource(R.drawable.bg_collect_control_right);
            favoriteButton.setTextColor(getMainActivity().getResources().getColor(R.color.red));
            clearText.setVisibility(View.VISIBLE);
            break;

        case 1:
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setPullRefreshClickEnable(false);
            historyButton.setBackgroundResource(R.drawable.bg_collect_control_left);
            historyButton.setTextColor(getMainActivity().getResources().getColor(R.color.red));
            favoriteButton.setBackgroundResource(R.drawable.bg_collect_control_right_heighlighted);
            favoriteButton.setTextColor(getMainActivity().getResources().getColor(R.color.white));
            clearText.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    /**
     * Runs LoadCategoriesTask on a new plain thread and returns at once, so the click that calls
     * it goes on to show the popup with categoryList as it is at that moment.
     */
    private void loadCategories() {
        new Thread(new LoadCategoriesTask(this)).start();
    }

    void requestData(int pullDown, String productType) {
        // pullDown is 0 from onRefresh and 1 everywhere else. offset counts the favourites already loaded.
        favoriteSearch.startSearch(handler, pullDown, "interaction_product", offset, productType);
    }

    /**
     * Passed to SearchExecutor.startSearch with each favourites request.
     */
    Handler handler = new CollectionHandler(this);
    private RecognitionListener dataListener = new CategoryQueryCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new CollectionItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new CollectionItemLongClickListener(this);

    /**
     * Builds the popup the first time the category bar expands. It inflates the popup layout,
     * binds a new CategoryAdapter over categoryList and shows it under the title bar. Later clicks
     * reuse categoryPopup and categoryAdapter.
     */
    private void showCategoryPopup(View view)
    {
        LayoutInflater inflater = LayoutInflater.from(getMainActivity());
        View popupView = inflater.inflate(R.layout.popup_collection_category, null);
        categoryListView = (ListView)popupView.findViewById(R.id.list_category);
        categoryAdapter = new CategoryAdapter(getMainActivity(), categoryList);
        categoryListView.setAdapter(categoryAdapter);
        // Focusable true lets the popup take touches and the back key.
        categoryPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the popup be dismissed with back.
        categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryPopup.setOutsideTouchable(false);
        // The y offset is the title height in px plus 30, e.g. 96 + 30 = 126 px.
        categoryPopup.showAtLocation(view, Gravity.TOP, 0, (int)getMainActivity().getResources().getDimension(R.dimen.title_head_height) + 30);
        categoryPopup.setOnDismissListener(new CategoryPopupDismissListener(this));
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    /**
     * Runs in onCreateView after initViews. It gives the list history-mode behaviour, opens the
     * DAO and the RecognitionController, rewrites pending records, registers the history receiver,
     * and creates the empty favourites list and the search executor that onResume and the click
     * handlers use.
     */
    @Override
    protected void initData() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshClickEnable(false);
        updateTabs();
        bindListeners();
        historyDao = DbManager.getInstance(getMainActivity());
        dataLoader = new RecognitionController();
        dataLoader.setListener(dataListener);
        historyRecords = historyDao.getPhotosBySourceFlag(-1);

        // A null result skips the loop.
        if(historyRecords!=null) {
            for(int i = 0; i < historyRecords.size(); i++) {
                // A record still at status 0 is rewritten through a new PhotoRecognizeInfo. It
                // carries only the record's photo name plus status -1, oid -3, the no-category
                // name, read = true and the current time. Records with any other status are left
                // as they are.
                if(historyRecords.get(i).getStatus() == 0) {
                    PhotoRecognizeInfo info = new PhotoRecognizeInfo();
                    info.setPhotoName(historyRecords.get(i).getPhotoName());
                    info.setStatus(-1);
                    info.setRecognizeTime(CommonUtils.getCurrentTime());
                    info.setOid(-3);
                    info.setOptName(getMainActivity().getResources().getString(R.string.txt_no_category));

                    info.setRead(true);
                    historyDao.updatePhoto(info);
                }
            }

        }
        historyReceiver = new HistoryUpdateReceiver(this);
        IntentFilter historyFilter = new IntentFilter();
        // The receiver only gets broadcasts whose action equals this string resource.
        historyFilter.addAction(getMainActivity().getResources().getString(R.string.action_history_refresh_broadcast_receiver));
        // Unregistered in onDestroy().
        getMainActivity().registerReceiver(historyReceiver, historyFilter);
        // Created here so onResume and the favourite tab always find a list and an executor.
        favoriteItems = new LinkedList();
        favoriteSearch = new SearchExecutor();
    }

    /**
     * Pull-down refresh starts over at offset 0 with a new, empty list. For example, if 30 items
     * were loaded, the next appendFavorites leaves only the first page.
     */
    @Override
    public void onRefresh()
    {
        offset = 0;
        favoriteItems = new LinkedList();
        Logger.logInfo("hardy", (new StringBuilder("CollectionFragment onRefresh index:")).append(offset).toString());
        requestData(0, filterKey);
    }

    /**
     * Keeps offset and favoriteItems, so the next page is appended after the items already shown,
     * e.g. from offset 20.
     */
    @Override
    public void onLoadMore()
    {
        Logger.logInfo("hardy", (new StringBuilder("CollectionFragment onLoadMore index:")).append(offset).toString());
        requestData(1, filterKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        getMainActivity();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews(View v) {
        categoryLayout = (LinearLayout)v.findViewById(R.id.ll_category);
        categoryText = (TextView)v.findViewById(R.id.text_category);
        arrowImage = (ImageView)v.findViewById(R.id.img_arrow);
        clearText = (TextView)v.findViewById(R.id.text_clear);
        historyButton = (Button)v.findViewById(R.id.btn_history);
        favoriteButton = (Button)v.findViewById(R.id.btn_favorite);
        listView = (XListView)v.findViewById(R.id.xlist_collection);
        noFavoriteLayout = (LinearLayout)v.findViewById(R.id.ll_no_favorite);
        noHistoryLayout = (LinearLayout)v.findViewById(R.id.ll_no_history);
    }

    /**
     * Expects UserData elements. Each element is cast and marked, so any other type throws
     * ClassCastException.
     */
    public void appendFavorites(List list)
    {
        // Each item gets interaction status "1". offset grows by the count, e.g. 10 items at 20 gives
        // 30. An empty list changes nothing but still refreshes the adapter.
        if(list.size() != 0) {
            for(int i = 0; i < list.size(); i++) {
                ( (UserData) list.get(i)).setInterStatus("1");
            }
            offset += list.size();
            favoriteItems.addAll(list);
            Logger.logInfo("hardy", (new StringBuilder("list length:")).append(favoriteItems.size()).toString());
        }
        // favoriteAdapter is assigned in onResume().
        favoriteAdapter.setItems(favoriteItems);
        favoriteAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads history for the current categoryId on every resume, so changes made while another
     * activity was in front, such as the delete dialog, show when the fragment comes back. Both
     * adapters are rebuilt, and the one for mode is set on the list.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Logger.logInfo("hardy", "CollectionFragment onResume");
        historyRecords = historyDao.getPhotosByOid(categoryId);
        // In history mode a null result means there is nothing to show, and the empty layout
        // replaces the list. Otherwise the records are reversed in place, e.g. DAO order A, B, C
        // is shown as C, B, A.
        if(mode == 0)
            if(historyRecords == null)
            {
                noHistoryLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else
            {
                noHistoryLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                Collections.reverse(historyRecords);
            }
        historyAdapter = new HistoryAdapter(getMainActivity(), historyRecords);
        // favoriteAdapter is bound to the current favoriteItems. appendFavorites re-sends the list
        // after onRefresh or the tab switch replaces it.
        favoriteAdapter = new CollectionAdapter(getMainActivity(), favoriteItems);
        if(mode == 0)
        {
            Logger.logInfo("hardy", "CollectionFragment HISTORY");
            listView.setAdapter(historyAdapter);
        } else
        {
            Logger.logInfo("hardy", "CollectionFragment Favorite");
            listView.setAdapter(favoriteAdapter);
            // Favorites mode requests a page at the current offset.
            requestData(1, filterKey);
        }
    }

    @Override
    public void onDestroy()
    {
        Logger.logInfo("hardy", "CollectionFragment onDestory");
        getMainActivity().unregisterReceiver(historyReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        // Each click flips categoryExpanded and the arrow. Only a click that sets it true builds
        // the list and shows or dismisses the popup; a click that sets it false only turns the
        // arrow down.
        case R.id.ll_category:
            Logger.logInfo("hardy", "CollectionFragment click category");
            if(!categoryExpanded) {
                arrowImage.setBackgroundResource(R.drawable.ic_collect_arrow_up);
                categoryExpanded = true;
            } else {
                arrowImage.setBackgroundResource(R.drawable.ic_collect_arrow_down);
                categoryExpanded = false;
            }
            if(categoryExpanded)
            {
                // History builds its categories synchronously from the database. Favourites start
                // with a new empty categoryList and leave loading to loadCategories.
                if(mode == 0)
                {
                    // Counts always come from all records (-4), whatever the current filter. The
                    // records the list shows stay in historyRecords.
                    List<PhotoRecognizeInfo> allRecords = historyDao.getPhotosByOid(-4);
                    List categoryCounts = CommonUtils.countByCategory(allRecords);
                    categoryList = new ArrayList();
                    Category allCategory = new Category();
                    // The "All" entry has oid -4 and the total as its count, e.g. 12 records make
                    // it show 12.
                    allCategory.setOid(-4);
                    allCategory.setName(getMainActivity().getResources().getString(R.string.txt_all_category));
                    if(allRecords != null)
                        allCategory.setCount(allRecords.size());
                    else
                        allCategory.setCount(0);
                    // "All" is added first, so it is row 0 of the popup, followed by one entry per
                    // counted category.
                    categoryList.add(allCategory);
                    categoryList.addAll(categoryCounts);
                    Logger.logInfo("hardy", "get history category end");
                } else
                {
                    categoryList = new ArrayList();
                    loadCategories();
                }
                // The popup is built once. After that a click toggles it, and before reshowing it
                // the adapter is pointed at categoryList, since that field was just replaced.
                if(categoryPopup == null)
                {
                    showCategoryPopup(v);
                    Logger.logInfo("hardy", "initPopupwindow");
                } else
                {
                    Logger.logInfo("hardy", "show Popupwindow");
                    if(categoryPopup.isShowing())
                        categoryPopup.dismiss();
                    else
                    {
                        categoryAdapter.setCategories(categoryList);
                        categoryAdapter.notifyDataSetChanged();
                        categoryPopup.showAtLocation(v, Gravity.TOP, 0, (int)getMainActivity().getResources().getDimension(R.dimen.title_head_height) + 30);
                    }
                }
            }
            break;
        case R.id.text_clear: {
            Intent intent = new Intent(getMainActivity(), HistoryItemDelDialogActivity.class);
            // A filtered category sends the names of the current records for deletion, none when
            // it has no records left. All categories (-4) asks the dialog to clear everything.
            if (categoryId != -4) {
                intent.putExtra("history_clear_flag_key", false);
                int count = historyRecords == null ? 0 : historyRecords.size();
                String keyStrings[] = new String[count];
                int j = 0;
                for (int i = 0; i < count; i++) {
                    keyStrings[j] = historyRecords.get(i).getPhotoName();
                    j++;
                }

                intent.putExtra("history_item_del_key", keyStrings);
            } else {
                intent.putExtra("history_clear_flag_key", true);
            }

            getMainActivity().startActivityForResult(intent, 1);
            break;
        }
        case R.id.btn_history:
            // Only acts when coming from favourites. It resets the filter to all, reloads history
            // and feeds the reversed records to the historyAdapter built in onResume. With no
            // records it shows the empty layout and stops before touching the adapter.
            if(mode == 1) {
                mode = 0;
                updateTabs();
                categoryId = -4;
                categoryText.setText(getMainActivity().getResources().getString(R.string.txt_all_category));
                historyRecords = historyDao.getPhotosByOid(categoryId);
                noFavoriteLayout.setVisibility(View.GONE);
                if(historyRecords == null)
                {
                    noHistoryLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    break;
                }
                Collections.reverse(historyRecords);
                listView.setAdapter(historyAdapter);
                historyAdapter.setItems(historyRecords);
                historyAdapter.notifyDataSetChanged();
            }
            break;
        case R.id.btn_favorite:
            // Only acts when coming from history. It resets category, filterKey, offset and
            // favoriteItems, then requests the page at offset 0; the favoriteAdapter from onResume
            // receives the new list in appendFavorites.
            if(mode == 0) {
                mode = 1;
                updateTabs();
                categoryId = -4;
                categoryText.setText(getMainActivity().getResources().getString(R.string.txt_all_category));
                filterKey = null;
                offset = 0;
                favoriteItems = new LinkedList();
                noHistoryLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(favoriteAdapter);
                requestData(1, filterKey);
            }
            break;
        default:
            Logger.logInfo("hardy", "CollectionFragment click default");
            break;
        }
    }

}
