package com.evrorex.tp005.activity;

/**
 * 历史: a plain screen with its title.
 */
public class HistoryActivity extends NearByActivity {
}
