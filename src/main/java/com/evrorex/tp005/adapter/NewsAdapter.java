package com.evrorex.tp005.adapter;

import android.widget.BaseAdapter;

/**
 * Named only as the type of fields that no screen here fills.
 */
public abstract class NewsAdapter extends BaseAdapter {
}
