/*
 * Stores Meteo records in the SQLite city table, keyed by city name. Each row keeps the whole
 * record Base64-encoded in the Meteo column, plus Nom, Country, Date and Favoris columns used for
 * lookups. Reads go through CursorToMeteoMapper, which decodes the record and then applies Date
 * and Favoris. One instance is built lazily, and building it seeds default cities when the table
 * is empty.
 */
package com.dalsano.meteo.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsano.meteo.application.CloudatorApplication;
import com.dalsano.meteo.data.CloudatorBDD;
import com.dalsano.meteo.data.VilleTable;
import com.dalsano.meteo.mapping.CursorToMeteoMapper;
import com.dalsano.meteo.mapping.IMapper;
import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.serialization.Base64MeteoSerializer;
import com.dalsano.meteo.serialization.ISerializer;
import com.dalsano.meteo.views.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDDMeteoRepository implements IMeteoRepository {

    private static BDDMeteoRepository _instance;
    private static final SQLiteDatabase _villeBdd;
    private static final ISerializer<Meteo> _serializer;
    private static final IMapper<Cursor, List<Meteo>> _mapper;

    static {
        // Runs on first use of the class, before the constructor, so the writable database is open
        // when the constructor queries it.
        _villeBdd = CloudatorBDD.getVilleTable().getWritableDatabase();
        _serializer = new Base64MeteoSerializer();
        _mapper = new CursorToMeteoMapper();
    }

    // Constructeur prive permettant d'appliquer le patterne singleton.
    private BDDMeteoRepository() {
        // Seeding happens only when getAll finds no rows, so existing cities are left untouched.
        if (getAll().isEmpty()) {
            initDefaultVille();
        }
    }

    public static BDDMeteoRepository GetInstance() {
        if (_instance == null) {
            _instance = new BDDMeteoRepository();
        }

        return _instance;
    }

    @Override
    public void insert(Meteo meteo) {

        ContentValues values;
        String encodedMeteo;

        // Serialization des data en base 64
        encodedMeteo = _serializer.Serialize(meteo);

        values = new ContentValues();

        values.put(VilleTable.COL_COUNTRY, meteo.getCountry());
        values.put(VilleTable.COL_NOM, meteo.getVille());
        // Dates are written as yyyy-MM-dd text, the format the mapper parses back; a null date
        // throws here.
        values.put(VilleTable.COL_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(meteo.getDate()));
        values.put(VilleTable.COL_METEO, encodedMeteo);
        values.put(VilleTable.COL_FAVORIS, meteo.isFavoris());

        // Insertion
        _villeBdd.insert(VilleTable.TABLE, null, values);

    }

    @Override
    public List<Meteo> getAll() {

        List<Meteo> result = null;
        // Nom and Country are not read back, because the mapper rebuilds each record from the
        // encoded data plus Date and Favoris.
        String[] columns = {VilleTable.COL_METEO, VilleTable.COL_DATE, VilleTable.COL_FAVORIS};
        // Sélection des villes
        Cursor c = _villeBdd.query(VilleTable.TABLE, columns, null, null, null, null, null);

        result = _mapper.Map(c);
        c.close();

        return result;
    }

    @Override
    public Meteo getByVille(String ville) {

        Meteo result;
        List<Meteo> mapperResult;
        String[] columns = new String[]{VilleTable.COL_NOM, VilleTable.COL_METEO, VilleTable.COL_DATE, VilleTable.COL_FAVORIS};

        String whereClause = VilleTable.COL_NOM + " = ?";
        // String.valueOf turns a null name into the text "null", so a null name matches only a
        // city stored under that text.
        Cursor c = _villeBdd.query(VilleTable.TABLE, columns, whereClause, new String[]{String.valueOf(ville)}, null, null, null);

        mapperResult = _mapper.Map(c);
        c.close();
        // If several rows share the name, the first row returned wins; if no row matches, the
        // result is null.
        result = mapperResult.size() > 0 ? mapperResult.get(0) : null;


        return result;
    }

    @Override
    public void update(Meteo meteo) {
        // Rows are found by the record's current city name, so every row with that name is
        // rewritten.
        String whereClause = String.format("%s = ?", VilleTable.COL_NOM);

        ContentValues values = new ContentValues();
        values.put(VilleTable.COL_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(meteo.getDate()));
        values.put(VilleTable.COL_METEO, _serializer.Serialize(meteo));
        // Favoris is written as 1 or 0, the values that the mapper and getFavoris test for.
        values.put(VilleTable.COL_FAVORIS, meteo.isFavoris() ? 1 : 0);

        _villeBdd.update(VilleTable.TABLE, values, whereClause, new String[]{String.valueOf(meteo.getVille())});
    }

    @Override
    public void delete(Meteo meteo) {
        String whereClause = String.format("%s = ?", VilleTable.COL_NOM);
        _villeBdd.delete(VilleTable.TABLE, whereClause, new String[]{String.valueOf(meteo.getVille())});
    }

    @Override
    public void clearAll() {
        // With no selection, every row is deleted; only the constructor reseeds the defaults.
        _villeBdd.delete(VilleTable.TABLE, null, null);
    }

    @Override
    public List<Meteo> getFavoris() {

        // Definition variables
        List<Meteo> result;
        String[] columns = {VilleTable.COL_METEO, VilleTable.COL_FAVORIS, VilleTable.COL_DATE};

        // Construction requete
        String whereClause = VilleTable.COL_FAVORIS + " = 1";

        // Execution requete
        Cursor c = _villeBdd.query(VilleTable.TABLE, columns, whereClause, null, null, null, null);

        // Mapping reponse SQL
        result = _mapper.Map(c);
        c.close();

        return result;
    }

    @Override
    public void initDefaultVille() {

        // Each name in default_cities becomes one row, and every row gets the same country from
        // the lang string.
        String[] arrayCities = CloudatorApplication.getContext().getResources().getStringArray(R.array.default_cities);
        String lang = CloudatorApplication.getContext().getResources().getString(R.string.lang);

        Calendar cal = Calendar.getInstance();
        // Lowering the day of month by two relies on lenient rollover: on the 1st it becomes -1,
        // which resolves to the second-to-last day of the previous month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 2);
        Date avantHier = cal.getTime();

        for (int i = 0; i < arrayCities.length; i++) {
            Meteo meteo = new Meteo();
            meteo.setVille(arrayCities[i]);
            meteo.setCountry(lang);
            meteo.setFavoris(false);
            meteo.setTemperature(15.0);
            meteo.setDate(avantHier);
            // The temperature and weather code are fixed starting values shared by every seeded
            // city.
            meteo.setWeather(800);
            insert(meteo);
        }
    }
}
