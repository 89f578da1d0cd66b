/*
 * Binds each ActivityItem to a row with two prize slots, each showing an image, a title, a terms
 * link and a button labelled with a coin threshold. The coin balance is copied from CoinBalance
 * once at construction. getView compares it with the item's two thresholds to choose which buttons
 * get the active background and a Prize1 or Prize2 listener. Those listeners call showPrize, which
 * builds the shared prizeDialog that the confirm and cancel listeners later dismiss. The terms
 * links call showRules.
 */
package com.solnero.isnapp.bonus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.news.ActivityItem;

import java.util.List;

public class MoneyAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw list whose elements getView and showPrize cast to ActivityItem; null makes getCount
     * return 0.
     */
    private List items = null;
    /**
     * Holds the most recent dialog built by showPrize and stays null until the first call; the
     * confirm and cancel listeners dismiss whatever it holds when clicked.
     */
    Dialog prizeDialog;
    /**
     * Suffix appended to each threshold on the prize buttons, e.g. "100" followed by this text.
     */
    private String unit = "闪币积分抽大奖";
    /**
     * Suffix placed after the threshold in the prize dialog message.
     */
    private String tipText = "闪币即可获得抽奖机会一次！";
    /**
     * The API action that AwardTask passes to ApiClient.fetchItems together with the prize type.
     */
    String takeBonusAction = "take_bonus";
    /**
     * Snapshot of CoinBalance taken in the constructor; later setCoins calls change no rows until
     * a new adapter is built.
     */
    private int coins = 0;

    public MoneyAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        coins = CoinBalance.getCoins();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows read the list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MoneyViewHolder holder;
        // Only a fresh row is inflated and has its eight child views looked up; a recycled row
        // reuses the holder stored in its tag.
        if (view == null) {
            holder = new MoneyViewHolder(this);
            // The context must be an Activity for this cast to succeed.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_person_money, parent, false);
            holder.activity1Image = (ImageView) view.findViewById(R.id.iv_activity1);
            holder.activity1Title = (TextView) view.findViewById(R.id.tv_activity1_title);
            holder.activity1Terms = (TextView) view.findViewById(R.id.tv_activity1_terms);
            holder.activity1Button = (Button) view.findViewById(R.id.btn_activity1_prize);
            holder.activity2Image = (ImageView) view.findViewById(R.id.iv_activity2);
            holder.activity2Title = (TextView) view.findViewById(R.id.tv_activity2_title);
            holder.activity2Terms = (TextView) view.findViewById(R.id.tv_activity2_terms);
            holder.activity2Button = (Button) view.findViewById(R.id.btn_activity2_prize);
            view.setTag(holder);
        } else {
            holder = (MoneyViewHolder) view.getTag();
        }
        if (items != null) {
            ImageLoader.getInstance().displayImage(((ActivityItem) items.get(position)).getImageUrl1(), holder.activity1Image);
            holder.activity1Title.setText(((ActivityItem) items.get(position)).getTitle());
            ImageLoader.getInstance().displayImage(((ActivityItem) items.get(position)).getImageUrl2(), holder.activity2Image);
            // Slot 2 shows the same item title as slot 1; only the images differ.
            holder.activity2Title.setText(((ActivityItem) items.get(position)).getTitle());
            holder.activity1Terms.setText(Html.fromHtml("<u>活动条款</u>"));
            // A new listener is attached on each bind; it dispatches by view id, and both terms
            // views match its rules case.
            holder.activity1Terms.setOnClickListener(new TermsClickListener(this));
            holder.activity2Terms.setText(Html.fromHtml("<u>活动条款</u>"));
            holder.activity2Terms.setOnClickListener(new TermsClickListener(this));
            // Thresholds are strings on the item; the comparisons below parse them with
            // Integer.parseInt, which throws NumberFormatException on a null or non-numeric value.
            holder.activity1Button.setText(((ActivityItem) items.get(position)).getLevel1Coins() + unit);
            holder.activity2Button.setText(((ActivityItem) items.get(position)).getLevel2Coins() + unit);
            // Enable only the prize buttons whose coin threshold the current balance reaches
            if (coins < Integer.parseInt(((ActivityItem) items.get(position)).getLevel1Coins())) {
                // Below level 1, both buttons get the plain background and lose any listener a
                // recycled row had.
                holder.activity1Button.setBackgroundResource(R.drawable.profile_btn);
                holder.activity1Button.setOnClickListener(null);
                holder.activity2Button.setBackgroundResource(R.drawable.profile_btn);
                holder.activity2Button.setOnClickListener(null);
            } else if (coins >= Integer.parseInt(((ActivityItem) items.get(position)).getLevel2Coins())) {
                // At or above level 2, e.g. 300 coins with levels 100 and 300, both buttons are
                // active and slot 1 uses Prize1ClickListener.
                holder.activity1Button.setBackgroundResource(R.drawable.profile_btn_a);
                holder.activity1Button.setOnClickListener(new Prize1ClickListener(this, position));
                holder.activity2Button.setBackgroundResource(R.drawable.profile_btn_a);
                holder.activity2Button.setOnClickListener(new Prize2ClickListener(this, position));
            } else if (coins >= Integer.parseInt(((ActivityItem) items.get(position)).getLevel1Coins())
                    && coins < Integer.parseInt(((ActivityItem) items.get(position)).getLevel2Coins())) {
                // Between the levels, e.g. 150 coins with levels 100 and 300, only slot 1 is
                // active and slot 2 is reset as in the first branch.
                holder.activity1Button.setBackgroundResource(R.drawable.profile_btn_a);
                holder.activity1Button.setOnClickListener(new Prize1ClickListener(this, position));
                holder.activity2Button.setBackgroundResource(R.drawable.profile_btn);
                holder.activity2Button.setOnClickListener(null);
            }
        }
        return view;
    }

    /**
     * Builds a new rules dialog on each call; it closes on an outside touch or when tv_know is
     * clicked, through DismissDialogListener.
     */
    final void showRules() {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rules_view, null);
        TextView knowView = (TextView) view.findViewById(R.id.tv_know);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        knowView.setOnClickListener(new DismissDialogListener(this, dialog));
    }

    /**
     * Shows the prize confirmation for slot type of the item at position, storing the dialog in
     * prizeDialog before attaching the listeners that read it.
     */
    final void showPrize(int type, int position) {
        // Overwrites any earlier reference, so CloseDialogListener and ConfirmAwardListener act on
        // this new dialog.
        prizeDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prize, null);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        TextView messageView = (TextView) view.findViewById(R.id.tv_dialog_msg);
        // Type 1 shows the level 1 threshold and any other value shows level 2, e.g. type 2 with
        // levels "100" and "300" gives "300" followed by tipText.
        if (type == 1)
            messageView.setText(((ActivityItem) items.get(position)).getLevel1Coins() + tipText);
        else
            messageView.setText(((ActivityItem) items.get(position)).getLevel2Coins() + tipText);
        TextView moreView = (TextView) view.findViewById(R.id.tv_more_money);
        // The tv_more_money view serves as the confirm button and carries the type on to
        // AwardTask.
        moreView.setOnClickListener(new ConfirmAwardListener(this, type));
        cancelView.setOnClickListener(new CloseDialogListener(this));
        prizeDialog.setCanceledOnTouchOutside(true);
        prizeDialog.setContentView(view);
        prizeDialog.show();
    }
}
