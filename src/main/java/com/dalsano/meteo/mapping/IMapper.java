/*
 * Generic one-way conversion from a TSource value into a TResult.
 */
package com.dalsano.meteo.mapping;

public interface IMapper<TSource, TResult> {

    TResult Map(TSource item);
}
