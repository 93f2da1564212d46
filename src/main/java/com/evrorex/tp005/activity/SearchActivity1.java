package com.evrorex.tp005.activity;

public class SearchActivity1 extends NearByActivity {
}
