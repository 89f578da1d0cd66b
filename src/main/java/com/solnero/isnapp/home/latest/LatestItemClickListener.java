package com.solnero.isnapp.home.latest;

import android.content.Intent;
import android.view.View;

import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.detail.ProductDetailActivity;
import com.solnero.isnapp.pla.widget.ListAdapterView;
import com.solnero.isnapp.pla.widget.ListItemClickListener;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

class LatestItemClickListener implements ListItemClickListener {

    final LatestFragment fragment;

    LatestItemClickListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The item is the row the list shows at that position, header counted. It is copied
     * into a PhotoDetailInfo and sent to ProductDetailActivity under "product_detail_key".
     */
    @Override
    public void onItemClick(ListAdapterView parent, View view, int position, long id) {
        Logger.logInfo("devlog", "HotestFragment item click position:" + position);

        PhotoDetailInfo detailInfo = new PhotoDetailInfo();
        CommonUtils.copyHistoryFields((UserData) parent.getItemAtPosition(position), detailInfo);

        Intent intent = new Intent(fragment.getMainActivity(), ProductDetailActivity.class);
        intent.putExtra("product_detail_key", detailInfo);
        fragment.startActivity(intent);
    }

}
