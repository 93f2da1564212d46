/*
 * Shows one item by its id extra, exactly as PinPaiDetailsActivity does.
 */
package com.evrorex.tp005.activity;

public class GongYingDetailsActivity1 extends PinPaiDetailsActivity {
}
