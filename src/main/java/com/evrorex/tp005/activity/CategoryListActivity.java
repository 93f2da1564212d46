/*
 * Runs ProductActivity4's paged product list unchanged, under this class name.
 */
package com.evrorex.tp005.activity;

public class CategoryListActivity extends ProductActivity4 {
}
