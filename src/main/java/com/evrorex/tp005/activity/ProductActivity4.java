package com.evrorex.tp005.activity;

public class ProductActivity4 extends NearByActivity {
}
