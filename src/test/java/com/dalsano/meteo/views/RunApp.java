package com.dalsano.meteo.views;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalsano.meteo.models.Meteo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Demarre l'application dans Robolectric comme le ferait le telephone (mvn -q test -Dtest=RunApp) :
 * avec -Dposition=lat,lon le GPS donne cette position ; les reponses du service meteo arrivent,
 * puis les lignes de la liste sont affichees et l'ecran enregistre dans target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String position = System.getProperty("position");
        if (position != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // position is "lat,lon" with dots for decimals, e.g. -Dposition=47.22,-1.55; a missing
            // part throws.
            fix.setLatitude(Double.parseDouble(position.split(",")[0]));
            fix.setLongitude(Double.parseDouble(position.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            // Set on the application's LocationManager before the activity starts, so onCreate can
            // find the fix.
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }

        // Replies come only if the url_meteo service can be reached; otherwise the list keeps the
        // stored rows.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Laisse arriver les reponses du service (trois secondes au plus)
        for (int i = 0; i < 30; i++) {
            // Idling lets onPostExecute of finished requests run: 30 rounds of 100 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listVilles)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Meteo meteo = (Meteo) adapter.getItem(i);
            System.out.println((meteo.isFavoris() ? "[*] " : "[ ] ") + meteo.getVille() + " " + meteo.getTemperature() + " C");
        }

        View ecran = activity.getWindow().getDecorView();
        // The decor view has a size only once laid out by setup; a zero size makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(bitmap));
        // The target folder must exist; the Maven build creates it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Ecran : target/screen.png");
    }
}
