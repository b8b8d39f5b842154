/*
 * Turns a tap on an ad cell into a recorded stat, an opened link, two analytics events and the
 * closing of the game folder screen. It needs the cell's tag to hold the AdOffer, which
 * FolderAdapter.getView sets on every bind.
 */
package com.kk.cleaner.gamefolder;

import android.view.View;

import com.kk.apppick.AdOffer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks on ad offer cells in the game folder.
 */
final class GameFolderAdClickListener implements View.OnClickListener {
    final FolderAdapter adapter;

    GameFolderAdClickListener(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // Dims the tapped cell as visible feedback, since the activity is finished right after.
        v.setAlpha(0.5f);
        AdOffer offer = (AdOffer) v.getTag();
        String clickUrl = offer.clickUrl;
        String clickCallbackUrl = offer.clickCallbackUrl;
        String trackingKey = offer.packageId;
        // Records the click against the offer's package id with the value 0.
        this.adapter.activity.statsStore.saveStat(trackingKey, 0);
        gamefodlerActivity.openAppLink(this.adapter.activity,
                this.adapter.activity.sourceTag, clickUrl, clickCallbackUrl);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", offer.name);
        // The first event carries the offer name as its "type" parameter; the second is a plain
        // count.
        MobclickAgent.onEvent(this.adapter.activity, "click_game_folder_ad_para", params);
        MobclickAgent.onEvent(this.adapter.activity, "click_game_folder_ad");
        this.adapter.activity.finish();
    }
}
