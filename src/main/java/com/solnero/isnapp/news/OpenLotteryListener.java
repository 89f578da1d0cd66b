/*
 * Opens AboutUsActivity on the lottery list page when the footer is tapped. It passes a title
 * string resource and a country id equal to the app language code minus one, e.g. language 1 gives
 * country_id 0.
 */
package com.solnero.isnapp.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.AboutUsActivity;
import com.solnero.isnapp.application.IsnappApplication;

class OpenLotteryListener implements View.OnClickListener {
    final NewsFragment fragment;

    OpenLotteryListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getMainActivity(), AboutUsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", fragment.getMainActivity().getResources().getString(R.string.txt_kjzd));
        bundle.putString("url", "http://query.portal.example/all_in_one/Lottery_list.html?country_id=" + (IsnappApplication.getInstance().getLanguage() - 1));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
