package com.selvobex.tiku;

import com.selvobex.http.Address;

/**
 * The question screen of TikuTiA without saving progress when it closes. Opens the VIP 高频考点/精品试卷 papers
 * (type 13, with tikuType 1 高频考点 / 2 精品试卷 and the paper id) through 付费做, and continues records of
 * other types like TikuTiA.
 */
public class TikuTiNoSaveA extends TikuTiA {

    @Override
    protected void setup() {
        super.setup();
        saveOnLeave = false;
        if (getIntent().getIntExtra("type", 1) == 13 && getIntent().getLongExtra("recordid", 0) <= 0) {
            loadUrl = Address.TKMONEYDO;
            params.put("id", getIntent().getLongExtra("id", 0));
            params.put("tikuType", getIntent().getIntExtra("tikuType", 1));
        }
    }
}
