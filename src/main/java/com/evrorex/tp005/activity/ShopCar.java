package com.evrorex.tp005.activity;

public class ShopCar extends NearByActivity {
}
