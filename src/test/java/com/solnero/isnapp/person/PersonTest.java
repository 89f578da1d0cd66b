/*
 * Drives MainActivity's person tab, its news and money lists, the lottery page in AboutUsActivity
 * and the avatar flow, against a fresh StubServer, a zero CoinBalance and a fresh database for
 * each test. openPersonTab builds MainActivity once per test and waits until the coins label
 * contains a colon; the balance also reaches MoneyAdapter through CoinBalance. The avatar tests
 * replay album, camera and crop results through the activity shadow, then check the saved icon
 * file and the avatar the server stores. Two tests build MoneyAdapter directly to check which
 * prize buttons open a dialog at a given balance, including rows recycled between items.
 */
package com.solnero.isnapp.person;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.AboutUsActivity;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.bonus.CoinBalance;
import com.solnero.isnapp.bonus.MoneyAdapter;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.news.ActivityItem;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The person tab (name, coins, news, lottery, money) and the avatar, through MainActivity and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private StubServer server;
    private String gid;
    /**
     * Built on the first openPersonTab call and kept, so repeated visits in a test use the same
     * activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // The gid the app holds at start. The server's credit and avatar are keyed by it.
        gid = IsnappApplication.getInstance().getGid();
        // Starts at zero so no balance from an earlier test opens prize buttons.
        CoinBalance.setCoins(0);
        freshDb();
    }

    /** Opens the person tab and waits for the coins label. */
    private PersonFragment openPersonTab() throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        PersonFragment person = tab(main, R.id.tab_person);
        // The label reads like "金币:150" once filled, and the colon marks that.
        assertTrue(waitFor(() -> person.moneyTab.getText().toString().contains(":")));
        return person;
    }

    private static ListView loadedList(PersonFragment person, int id) throws Exception {
        ListView list = (ListView) person.getView().findViewById(id);
        // Waits until an adapter is set, and fails if it never is.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return list;
    }

    private Intent nextStarted() {
        // Consumes the next intent MainActivity started, or returns null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void personTabShowsNameCoinsNewsAndLottery() throws Exception {
        // Credit is set before the tab opens so that the first fetch sees 150.
        server.setCredit(gid, 150);
        PersonFragment person = openPersonTab();
        // The shown name is "isn_" followed by the gid.
        assertEquals("isn_" + gid, person.nameView.getText().toString());
        assertEquals("金币:150", person.moneyTab.getText().toString());
        assertEquals(150, CoinBalance.getCoins());

        ListView news = loadedList(person, R.id.lv_person_activity);
        assertEquals(1, news.getFooterViewsCount());
        // The count includes the footer, so 4 - 1 = 3 news items.
        assertEquals(3, news.getAdapter().getCount() - 1);
        // Position 1 is the second news item, built without a recycled view.
        View row = news.getAdapter().getView(1, null, news);
        assertEquals("Invite", text(row, R.id.tv_zxzd_title).getText().toString());
        news.performItemClick(row, 1, 1);
        Intent page = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("最新活动", page.getStringExtra("title"));
        // The url carries that item's aid 2 and country_id 0.
        assertEquals("http://query.portal.example/all_in_one/Activity_display.html?aid=2&country_id=0", page.getStringExtra("url"));

        // Position 3 is the footer, after items 0 to 2.
        View footer = news.getAdapter().getView(3, null, news);
        assertTrue(waitFor(() -> text(footer, R.id.text_lottery_time).getText().length() > 0));
        footer.performClick();
        page = nextStarted();
        assertEquals("开奖专区", page.getStringExtra("title"));
        assertEquals("http://query.portal.example/all_in_one/Lottery_list.html?country_id=0", page.getStringExtra("url"));

        // Opening the page intent shows its title and loads its url into the WebView.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, page).setup().get();
        assertEquals("开奖专区", text(about.getWindow().getDecorView(), R.id.text_shopping_title).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        about.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(about.isFinishing());
    }

    // money tab between the two levels (100 and 300); the adapter reads the balance the first visit stored
    @Test
    public void moneyTabPrizeDialogTakesTheCredit() throws Exception {
        server.setCredit(gid, 150);
        openPersonTab();
        // The second call reuses the same MainActivity.
        PersonFragment person = openPersonTab();
        person.getView().findViewById(R.id.text_money).performClick();
        idle();
        // Tapping text_money moves the pager to page 1.
        assertEquals(1, person.viewPager.getCurrentItem());
        ListView money = loadedList(person, R.id.lv_person_money);
        assertEquals(3, money.getAdapter().getCount());
        View row = money.getAdapter().getView(0, null, money);

        // The terms link shows a rules dialog, which tv_know closes.
        row.findViewById(R.id.tv_activity1_terms).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_know).performClick();
        assertFalse(rules.isShowing());

        // With 150 coins, slot 2 (300) stays closed and slot 1 (100) opens the prize dialog.
        assertFalse(row.findViewById(R.id.btn_activity2_prize).performClick());
        assertTrue(row.findViewById(R.id.btn_activity1_prize).performClick());
        Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("100闪币即可获得抽奖机会一次！", text(prize.getWindow().getDecorView(), R.id.tv_dialog_msg).getText().toString());
        // Cancel closes the dialog without a request.
        prize.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prize.isShowing());

        row.findViewById(R.id.btn_activity1_prize).performClick();
        prize = ShadowDialog.getLatestDialog();
        // Confirming spends level 1: 150 - 100 = 50 on the server.
        prize.findViewById(R.id.tv_more_money).performClick();
        assertFalse(prize.isShowing());
        assertTrue(waitFor(() -> server.credit(gid) == 50));
        List<Map<String, String>> requests = server.requests();
        Map<String, String> take = requests.get(requests.size() - 1);
        // The newest request is take_bonus for slot 1 and this gid.
        assertEquals("take_bonus", take.get("type"));
        assertEquals("1", take.get("itype"));
        assertEquals(gid, take.get("gid"));
    }

    // language 2: no lottery footer, money tab shows its empty state
    @Test
    public void languageTwoHasNoLotteryAndAnEmptyMoneyTab() throws Exception {
        // The language is set before the tab opens.
        IsnappApplication.getInstance().setLanguage(2);
        PersonFragment person = openPersonTab();
        ListView news = loadedList(person, R.id.lv_person_activity);
        // No footer and a single news item.
        assertEquals(0, news.getFooterViewsCount());
        assertEquals(1, news.getAdapter().getCount());
        person.viewPager.setCurrentItem(1);
        idle();
        View page = person.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_no_money).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_money).getVisibility());
        assertEquals("暂无金币活动", text(page, R.id.tv_no_money).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.iv_no_money)).getDrawable());
        // The empty list is INVISIBLE while the empty-state views show.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.lv_person_money).getVisibility());
    }

    /**
     * Native graphics mode gives the bitmap real pixels to save.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromAlbumOrCameraIsCroppedSavedAndUploaded() throws Exception {
        PersonFragment person = openPersonTab();
        // a fresh install: no photo taken yet, so no app folder
        CommonUtils.deleteRecursively(new File(CommonUtils.appDir));
        // icon.jpg under appDir is both the camera output and the saved avatar.
        File icon = new File(CommonUtils.appDir, "icon.jpg");
        // A 60x60 blue bitmap is used as the crop result.
        Bitmap cropped = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);

        person.headImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the chooser without starting anything.
        assertNull(nextStarted());

        person.headImage.performClick();
        assertEquals("从相册选择", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_photo_album).getText().toString());
        assertEquals("拍照", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_photo).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The album result returns the picked uri, and that uri becomes the crop intent's data.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop returns its bitmap under the extra "data". It is written to icon.jpg and
        // uploaded.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(icon.length() > 0);
        assertTrue(waitFor(() -> server.avatar(gid) != null));

        person.headImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to icon.jpg through the output extra, and the crop then reads that
        // file.
        assertEquals(Uri.fromFile(icon), camera.getParcelableExtra("output"));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        crop = nextStarted();
        assertEquals(Uri.fromFile(icon), crop.getData());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The uploaded bytes match the saved file's length.
        assertEquals(icon.length(), server.avatar(gid).length);
        String url = server.userRecord(gid).get("avatar");
        // The avatar url the server recorded must reach index 2 of the saved person info.
        assertTrue(waitFor(() -> url.equals(UserPrefs.getPersonInfo(main)[2])));
    }

    // Prize buttons against the balance: below level 1 none, between the levels slot 1, at level 2 both
    @Test
    public void prizeButtonsFollowTheBalance() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityItem item = new ActivityItem();
        item.setTitle("t");
        item.setLevel1Coins("100");
        item.setLevel2Coins("300");
        List<ActivityItem> items = new ArrayList<ActivityItem>();
        items.add(item);
        // Balances at and around the levels. open[i] holds the expected click result of each slot:
        // 99 opens none, 100 opens slot 1, and 300 opens both.
        int[] balances = {0, 99, 100, 299, 300, 1000};
        boolean[][] open = {{false, false}, {false, false}, {true, false}, {true, false}, {true, true}, {true, true}};
        for (int i = 0; i < balances.length; i++) {
            CoinBalance.setCoins(balances[i]);
            // A new adapter and row for each balance, with no recycling.
            View row = new MoneyAdapter(activity, items).getView(0, null, null);
            Button[] buttons = {(Button) row.findViewById(R.id.btn_activity1_prize), (Button) row.findViewById(R.id.btn_activity2_prize)};
            for (int slot = 0; slot < 2; slot++) {
                // performClick reports whether a listener ran. The message names the balance and
                // slot on failure.
                assertEquals(balances[i] + " slot " + (slot + 1), open[i][slot], buttons[slot].performClick());
                if (open[i][slot]) {
                    Dialog prize = ShadowDialog.getLatestDialog();
                    assertNotNull(prize);
                    assertEquals((slot == 0 ? "100" : "300") + "闪币即可获得抽奖机会一次！",
                            text(prize.getWindow().getDecorView(), R.id.tv_dialog_msg).getText().toString());
                    // Dismissed before the next click.
                    prize.dismiss();
                }
            }
        }
    }

    // avatar: a cancelled camera starts no crop
    @Test
    public void cancelledCameraStartsNoCrop() throws Exception {
        PersonFragment person = openPersonTab();
        person.headImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // A cancelled camera result, with no data.
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertNull(nextStarted());
    }

    // money tab: a recycled row keeps no prize button of its earlier item open
    @Test
    public void recycledRowOpensNoPrizeAboveTheBalance() {
        List<ActivityItem> items = new ArrayList<ActivityItem>();
        // At 300 coins: item 0 (100/200) opens both slots, item 1 (100/400) only slot 1, and item
        // 2 (500/900) neither.
        for (String[] levels : new String[][] {{"100", "200"}, {"100", "400"}, {"500", "900"}}) {
            ActivityItem item = new ActivityItem();
            item.setTitle("t");
            item.setLevel1Coins(levels[0]);
            item.setLevel2Coins(levels[1]);
            items.add(item);
        }
        CoinBalance.setCoins(300);
        MoneyAdapter adapter = new MoneyAdapter(Robolectric.setupActivity(Activity.class), items);
        // The row of item 0, with both slots open, is reused for item 1, whose slot 2 needs 400.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertFalse(row.findViewById(R.id.btn_activity2_prize).performClick());
        // Reused again for item 2, whose levels are both above 300.
        row = adapter.getView(2, row, null);
        assertFalse(row.findViewById(R.id.btn_activity1_prize).performClick());
        assertFalse(row.findViewById(R.id.btn_activity2_prize).performClick());
    }
}
