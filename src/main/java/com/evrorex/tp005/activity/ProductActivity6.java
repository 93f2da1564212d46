/*
 * Runs ProductActivity4's paged product list unchanged, as its own screen class.
 */
package com.evrorex.tp005.activity;

public class ProductActivity6 extends ProductActivity4 {
}
