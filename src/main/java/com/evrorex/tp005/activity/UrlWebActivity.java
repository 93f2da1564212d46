package com.evrorex.tp005.activity;

/**
 * 网页: a plain screen with its title.
 */
public class UrlWebActivity extends NearByActivity {
}
