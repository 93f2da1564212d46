package com.evrorex.tp005;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import com.evrorex.tp005.activity.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmp extends ShopTestBase {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream f = new FileOutputStream("/tmp/shot_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, f); }
    }
    @Test public void shots() throws Exception {
        Activity home = launch(ShangChengActivity.class, new Intent());
        waitFor(() -> !text(home, "zd_title4").isEmpty());
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        shot(home, "home");
        Activity pl = launch(ProductActivity6.class, new Intent().putExtra("first", "low").putExtra("catname", "最低价"));
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        shot(pl, "products");
    }
}
