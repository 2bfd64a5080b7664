/*
 * Binds each Meteo to a row showing the city name and a favorite star; tapping the star flips the
 * favorite flag, saves it through the repository and redraws the icon. Rows read the same list
 * that was handed to the ArrayAdapter base class.
 */
package com.dalsano.meteo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.repository.BDDMeteoRepository;
import com.dalsano.meteo.repository.IMeteoRepository;
import com.dalsano.meteo.views.R;

import java.util.List;

public class VilleAdapter extends ArrayAdapter<Meteo> {

    /**
     * Fetched when the adapter is built; the first GetInstance call opens the database and seeds
     * default cities if the table is empty.
     */
    IMeteoRepository _repo = BDDMeteoRepository.GetInstance();
    private List<Meteo> _source;

    public VilleAdapter(Context context, int textViewResourceId, List<Meteo> objects) {
        super(context, textViewResourceId, objects);
        _source = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_ville, null);
        }

        final Meteo meteo = _source.get(position);
        if (meteo != null) {

            // The click listener is attached on every bind, so a recycled row's star always acts
            // on the Meteo now at this position.
            final ImageView image = v.findViewById(R.id.iconFav);
            TextView nomVille = v.findViewById(R.id.NomVille);

            nomVille.setText(meteo.getVille());

            boolean isFav = meteo.isFavoris();
            image.setImageResource(isFav ? R.drawable.favoris : R.drawable.favoris_off);

            // Mise en favori
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time instead of reusing the bind-time value,
                    // so repeated taps keep toggling: false, true, false.
                    boolean isFav = meteo.isFavoris();
                    meteo.setFavoris(!isFav);
                    _repo.update(meteo);

                    image.setImageResource(!isFav ? R.drawable.favoris : R.drawable.favoris_off);
                }
            });

        }

        return v;
    }

}
