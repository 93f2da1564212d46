package com.evrorex.tp005.activity;

/**
 * 店铺: a plain screen with its title.
 */
public class DianPuActivity1 extends NearByActivity {
}
