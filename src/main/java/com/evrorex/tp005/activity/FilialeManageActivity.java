package com.evrorex.tp005.activity;

/**
 * 分公司管理: a plain screen with its title.
 */
public class FilialeManageActivity extends NearByActivity {
}
