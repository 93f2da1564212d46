package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evrorex.tp005.activity.AboutUs;

import org.junit.Test;

public class FrameworkTest extends ShopTestBase {

    @Test
    public void plainScreenShowsItsTitle() {
        AboutUs about = launch(AboutUs.class, new Intent());
        assertEquals("关于我们 v1.0", text(about, "title_tv"));
    }
}
