/*
 * Turns a Meteo into text by Java object serialisation followed by Base64 encoding, and back by
 * decoding and then reading the object. A failure in either direction prints the stack trace and
 * gives null.
 */
package com.dalsano.meteo.serialization;

import android.util.Base64;

import com.dalsano.meteo.models.Meteo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialisation of the whole Meteo, as Base64 text; this is what the Meteo column holds.
 */
public class Base64MeteoSerializer implements ISerializer<Meteo> {

    @Override
    public String Serialize(Meteo item) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(item);
            // Closing flushes the object stream's buffered bytes into the array, so toByteArray
            // must come after it or the encoded stream could be cut short.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Meteo Deserialize(String data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            return (Meteo) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
