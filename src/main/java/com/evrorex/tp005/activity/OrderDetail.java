package com.evrorex.tp005.activity;

public class OrderDetail extends NearByActivity {
}
