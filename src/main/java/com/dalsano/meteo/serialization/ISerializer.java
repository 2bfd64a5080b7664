package com.dalsano.meteo.serialization;

/**
 * Turns a value into text and back; Deserialize gives null when the text can't be read.
 */
public interface ISerializer<T> {

    /**
     * Serialize gives null when the value can't be written as text.
     */
    String Serialize(T item);

    T Deserialize(String data);
}
