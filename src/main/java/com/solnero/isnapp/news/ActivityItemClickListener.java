/*
 * Opens AboutUsActivity for a tapped news row. It passes a title string resource and a page
 * address built from the item's id and a country id equal to the app language code minus one, e.g.
 * language 1 gives country_id 0. The position indexes fragment.items directly.
 */
package com.solnero.isnapp.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.AboutUsActivity;
import com.solnero.isnapp.application.IsnappApplication;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    ActivityItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getMainActivity(), AboutUsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", fragment.getMainActivity().getResources().getString(R.string.txt_zxzd));
        bundle.putString("url", "http://query.portal.example/all_in_one/Activity_display.html?aid="
                + ((ActivityItem) fragment.items.get(position)).getId()
                + "&country_id=" + (IsnappApplication.getInstance().getLanguage() - 1));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
