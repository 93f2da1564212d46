package com.evrorex.tp005.activity;

/**
 * 摇一摇: a plain screen with its title.
 */
public class YaoYiYaoActivity extends NearByActivity {
}
