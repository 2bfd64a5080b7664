package com.dalsano.meteo.views;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalsano.meteo.models.Meteo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Demarre l'application dans Robolectric comme le ferait le telephone (mvn -q test -Dtest=RunApp) :
 * affiche les lignes de la liste et enregistre l'ecran dans target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listVilles)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Meteo meteo = (Meteo) adapter.getItem(i);
            System.out.println((meteo.isFavoris() ? "[*] " : "[ ] ") + meteo.getVille() + " " + meteo.getTemperature() + " C");
        }

        View ecran = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Ecran : target/screen.png");
    }
}
