package com.evrorex.tp005.activity;

public class PinPaiDetailsActivity extends NearByActivity {
}
