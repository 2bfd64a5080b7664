/*
 * Turns a cursor over the city table into Meteo objects. Each row's Meteo column is decoded with
 * the Base64 serializer, and then the Date and Favoris columns overwrite the matching fields.
 */
package com.dalsano.meteo.mapping;

import android.database.Cursor;

import com.dalsano.meteo.data.VilleTable;
import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.serialization.Base64MeteoSerializer;
import com.dalsano.meteo.serialization.ISerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CursorToMeteoMapper implements IMapper<Cursor, List<Meteo>> {

    private static final ISerializer<Meteo> _serializer = new Base64MeteoSerializer();

    @Override
    public List<Meteo> Map(Cursor item) {
        List<Meteo> result;

        // An empty cursor yields an immutable empty list, so callers must not add to the result.
        if (item.getCount() == 0) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<Meteo>();
            // Each index is -1 if the query did not select that column; the repository's queries
            // select all three.
            int meteoColumnIndex = item.getColumnIndex(VilleTable.COL_METEO);
            int dateColumnIndex = item.getColumnIndex(VilleTable.COL_DATE);
            int favorisColumnIndex = item.getColumnIndex(VilleTable.COL_FAVORIS);


            while (item.moveToNext()) {
                String meteoEncoded = item.getString(meteoColumnIndex);
                // Désérialisation des data météo
                Meteo current = _serializer.Deserialize(meteoEncoded);

                // Dates are stored as yyyy-MM-dd text; if parsing fails, the date decoded from the
                // record is kept.
                try {
                    // Lecture de la date
                    current.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(item.getString(dateColumnIndex)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Mise a jour du flag de favoris
                current.setFavoris((item.getInt(favorisColumnIndex) == 1));

                result.add(current);
            }
        }

        return result;
    }
}
