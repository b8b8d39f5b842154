package com.kk.cleaner.packagemanager;

import android.view.View;

import com.kk.apppick.AdOffer;
import com.umeng.analytics.MobclickAgent;

final class PickClickListener implements View.OnClickListener {
    final PicksAdapter adapter;

    PickClickListener(PicksAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Records a click stat for the package, then opens the pick with the channel as the resolve
     * source. The AdOffer comes from the row tag set in PicksAdapter.getView.
     */
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.adapter.fragment.getActivity(), "click_app_manager_apppicks_item");
        AdOffer pick = (AdOffer) view.getTag();
        String clickUrl = pick.clickUrl;
        String referrer = pick.clickCallbackUrl;
        String packageName = pick.packageId;
        this.adapter.fragment.statsHelper.saveStat(packageName, 0);

        PicksFragment.openPickWithDialog(this.adapter.fragment.getActivity(), this.adapter.fragment.channel,
                clickUrl, referrer);
    }
}
