package com.evrorex.tp005.activity;

/**
 * 地区: a plain screen with its title.
 */
public class AreaListActivity extends NearByActivity {
}
