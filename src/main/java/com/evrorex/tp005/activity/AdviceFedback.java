package com.evrorex.tp005.activity;

/**
 * 意见反馈: a plain screen with its title.
 */
public class AdviceFedback extends NearByActivity {
}
